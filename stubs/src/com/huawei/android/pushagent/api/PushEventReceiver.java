// Stand-in for the Huawei push SDK's PushEventReceiver: the receiver apps extend for token, message and event callbacks.
package com.huawei.android.pushagent.api;

import com.huawei.android.pushagent.PushReceiver;

public abstract class PushEventReceiver extends PushReceiver {
}

/*
 * On any service result, ignoring the code and the bundle, posts a ChatVisibilityEvent and then an
 * ActivityNumEvent to the default EventBus so subscribers elsewhere can update.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.eventbus.ActivityNumEvent;
import cn.ixverex.muguang.eventbus.ChatVisibilityEvent;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import de.greenrobot.event.EventBus;

class PostEventsResultHandler implements ServiceResultReceiver.ResultCallback {
        final BaseActivity owner;

        PostEventsResultHandler(BaseActivity owner) {
            this.owner = owner;
        }

        public void onResult(int resultCode, Bundle resultData) {
            EventBus.getDefault().post(new ChatVisibilityEvent(1));
            EventBus.getDefault().post(new ActivityNumEvent(1, 1L));
        }
    }

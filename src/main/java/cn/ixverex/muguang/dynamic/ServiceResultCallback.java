/*
 * Reads a string result from a database service call. Only "1" sets MainFragment.visible to true,
 * and any other, empty or missing value sets it false. In every case the last message time is
 * queried and the red dot updated afterwards.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;
import android.text.TextUtils;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ServiceResultCallback
	implements ServiceResultReceiver.ResultCallback
{
	final MainFragment host;

	ServiceResultCallback(MainFragment mainFragment)
	{
		host = mainFragment;
	}

	@Override
	public void onResult(int i, Bundle bundle)
	{
		String s = bundle.getString("result");
		if (!TextUtils.isEmpty(s))
		{
			if (s.equals("1"))
				host.visible = true;
			else
				host.visible = false;
		} else
		{
			host.visible = false;
		}
		host.queryLastMsgTime();
		host.updateRedDot();
	}
}

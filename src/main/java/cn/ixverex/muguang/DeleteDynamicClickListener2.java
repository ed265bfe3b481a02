package cn.ixverex.muguang;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class DeleteDynamicClickListener2 implements View.OnClickListener {

    final MainActivity activity;
    final View view;
    final Animation animation;

    DeleteDynamicClickListener2(MainActivity activity, View view, Animation animation) {
        this.activity = activity;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void onClick(View v) {
        // Deletes by the tagged bean's id. The animation waits for the service reply in
        // DeleteCompleteCallback, so the bar stays until that reply arrives.
        DBIntentService.startDeletePublishDynamicById(activity.context, ((PublishDynamicBean) view.getTag()).getId(), new ServiceResultReceiver(new Handler(), new DeleteCompleteCallback(this)));
    }
}

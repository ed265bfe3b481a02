package cn.ixverex.muguang;

import android.view.View;
import android.view.animation.Animation;

import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.service.PublishDynamicService;

class PublishClickListener implements View.OnClickListener {

    final MainActivity activity;
    final View view;
    final Animation animation;

    PublishClickListener(MainActivity activity, View view, Animation animation) {
        this.activity = activity;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void onClick(View v) {
        // The view tag must be a PublishDynamicBean or the cast throws. The animation starts right
        // after the publish request.
        PublishDynamicService.startPublish(activity.context, (PublishDynamicBean) view.getTag());
        view.startAnimation(animation);
    }
}

/*
 * Posted to a Handler to call addKeyboardLayoutListener on the activity held by the given
 * PublishClickListener2.
 */
package cn.ixverex.muguang;

class DelayedPublishTask implements Runnable {
    private final PublishClickListener2 listener;
    DelayedPublishTask(PublishClickListener2 publishClickListener2){
        this.listener = publishClickListener2;
    }
    @Override
    public void run() {
        listener.activity.addKeyboardLayoutListener();
    }
}

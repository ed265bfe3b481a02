/*
 * Runnable that shows a long-duration toast with the stored text, using the chat activity held by
 * the image chooser callback as the context.
 */
package cn.ixverex.muguang;

import android.widget.Toast;

class ChatToastRunnable implements Runnable {
    final ChatActivity.ImageChooserCallback chooserCallback;
    final String text;

    ChatToastRunnable(ChatActivity.ImageChooserCallback imageChooserCallback, String s) {
        this.chooserCallback = imageChooserCallback;
        this.text = s;
    }

    @Override
    public void run() {
        Toast.makeText(this.chooserCallback.activity,
                this.text,
                Toast.LENGTH_LONG).show();
    }
}

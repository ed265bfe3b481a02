/*
 * setText only stores the text. startTyping clears the TypeWriter and starts a chain in which each
 * handled message shows one more character and schedules the next one, until the whole text is
 * shown.
 */
package cn.ixverex.muguang.component;

import android.os.Handler;
import android.os.Message;

/**
 * Types the text into the TypeWriter one more character every 100 ms.
 */
class TypewriterHandler extends Handler {
    private static final int MSG_TYPE = 1;
    private static final long TYPE_DELAY = 100;

    final TypeWriter typeWriter;
    private CharSequence text = null;
    private int index = 0;

    TypewriterHandler(TypeWriter typeWriter) {
        this.typeWriter = typeWriter;
    }

    CharSequence getText() {
        return text;
    }

    /**
     * Changing the text while typing does not restart the chain; the next message continues from
     * the current index into the new text.
     */
    void setText(CharSequence text) {
        this.text = text;
    }

    void startTyping() {
        // Removing pending messages first stops a restart from running two chains at once, which
        // would type twice as fast.
        removeMessages(MSG_TYPE);
        index = 0;
        typeWriter.setText("");
        sendEmptyMessage(MSG_TYPE);
    }

    @Override
    public void handleMessage(Message msg) {
        // This ends the chain, since no further message is sent. For "abc" the view shows "a" at
        // once, "ab" after 100 ms and "abc" after 200 ms, and the message at 300 ms stops here.
        if (text == null || index >= text.length()) {
            return;
        }
        index++;
        typeWriter.setText(text.subSequence(0, index));
        sendEmptyMessageDelayed(MSG_TYPE, TYPE_DELAY);
    }
}

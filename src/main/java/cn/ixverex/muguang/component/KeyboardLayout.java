/*
 * The keyboard is inferred from size changes alone: onSizeChanged compares the new height with the
 * old one and reports through a single listener.
 */
package cn.ixverex.muguang.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根布局，高度变小（软键盘弹出）时通知 -3，变大（软键盘收起）时通知 -2。
 */
public class KeyboardLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;

    private KeyboardStateListener listener = null;

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(int state);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This skips the first sizing, where oldh is 0, and changes that leave the height the
        // same; with no listener nothing is reported.
        if (listener == null || oldh == 0 || h == oldh) {
            return;
        }
        // Any shrink counts as shown, so going from 1920 to 1100 px reports -3. Any growth reports
        // -2, even one not caused by the keyboard.
        listener.onKeyboardStateChanged(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
    }
}

/*
 * After each edit, trims the content field's text and, if it is longer than 140 characters, cuts
 * it back, puts the cursor at the end and shows a message. It then sets the left and right icons:
 * the default icons when empty, the white publish icons for one to three characters, and no change
 * from four characters on.
 */
package cn.ixverex.muguang;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * limits the content length and updates the side icons
 */
class ContentTextWatcher implements TextWatcher {
    private final PublishDynamicActivity activity;
    ContentTextWatcher(PublishDynamicActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = activity.contentEditText.getText().toString().trim();
        int length = input.length();
        if (length > 140) {
            // Calling setText here fires this watcher again, but the second pass sees at most 140
            // characters, so the recursion stops there.
            activity.contentEditText.setText(input.substring(0, 140));
            activity.contentEditText.setSelection(140);
            activity.showMessage("输入最多不能超过" + 140 + "字");
        }
        if (TextUtils.isEmpty(input)) {
            activity.leftImage.setImageResource(R.drawable.icon_left);
            activity.rightImage.setImageResource(R.drawable.icon_right);
        } else if (0 < length && length < 4) {
            activity.leftImage.setImageResource(R.drawable.icon_white_left_pub);
            activity.rightImage.setImageResource(R.drawable.icon_white_right_pub);
        }
    }
}

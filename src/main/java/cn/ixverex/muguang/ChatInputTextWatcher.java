/*
 * Switches the chat screen's send button icon as the user types; only the after-change callback
 * acts, so the icon is recomputed from the whole text once per edit.
 */
package cn.ixverex.muguang;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watcher on the chat input: the send icon shows selected while there is text to send.
 */
class ChatInputTextWatcher implements TextWatcher {
    final ChatActivity activity;

    ChatInputTextWatcher(ChatActivity activity) {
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
        // Trimming first means input of only spaces or newlines still counts as empty, e.g. "  "
        // keeps the unselected icon.
        activity.sendButton.setImageResource(TextUtils.isEmpty(s.toString().trim())
                ? R.drawable.send_unselect_icon : R.drawable.send_select_icon);
    }
}

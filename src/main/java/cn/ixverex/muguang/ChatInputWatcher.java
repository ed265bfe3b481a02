/*
 * A text watcher for ChatActivity's input whose three callbacks are all empty, so attaching it
 * changes nothing on the screen; it only keeps the activity it was built with.
 */
package cn.ixverex.muguang;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Second watcher on the chat input; nothing on the screen implies a reaction of its own
 * (ChatInputTextWatcher switches the send icon).
 */
class ChatInputWatcher implements TextWatcher {
    final ChatActivity activity;

    ChatInputWatcher(ChatActivity activity) {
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
        // Nothing on this screen depends on the input text.
    }
}

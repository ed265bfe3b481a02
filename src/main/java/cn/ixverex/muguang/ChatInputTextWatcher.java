package cn.ixverex.muguang;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher on the chat input. The screen keeps no state tied to the typed text (the send
 * button checks for empty input itself), so a change needs no reaction.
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
        // Nothing on this screen depends on the input text.
    }
}

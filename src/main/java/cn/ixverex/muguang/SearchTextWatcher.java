/*
 * Watches the search box on NearbyBusinessesActivity and sets the clear button's visibility after
 * every edit; the other two callbacks are empty.
 */
package cn.ixverex.muguang;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the search box holds text.
 */
class SearchTextWatcher implements TextWatcher {
    final NearbyBusinessesActivity activity;

    SearchTextWatcher(NearbyBusinessesActivity activity) {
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
        // The length is not trimmed, so a single space shows the button; INVISIBLE keeps the
        // button's layout space, so the box does not shift.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}

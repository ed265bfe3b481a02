/*
 * Shows or hides the tag editor's controls as the tag name changes: while the name has text, the
 * clear and OK buttons show and the history list is hidden.
 */
package cn.ixverex.muguang;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class TagTextWatcher implements TextWatcher {

    final TagEditActivity tagEditActivity;

    TagTextWatcher(TagEditActivity activity) {

        this.tagEditActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        if (charSequence.length() > 0) {

            tagEditActivity.clearTagNameButton.setVisibility(View.VISIBLE);
            tagEditActivity.tagsContainer.setVisibility(View.GONE);
            tagEditActivity.okButton.setVisibility(View.VISIBLE);

        } else {

            // When the name is cleared, the list returns and OK hides only if the price is empty
            // too, matching PriceTextWatcher, so OK stays visible while either field has text.
            tagEditActivity.clearTagNameButton.setVisibility(View.INVISIBLE);

            if (tagEditActivity.priceInput.getText().length() == 0) {
                tagEditActivity.tagsContainer.setVisibility(View.VISIBLE);
                tagEditActivity.okButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

/*
 * Keeps the tag editor's controls in step with the price field and normalises what is typed. A
 * non-empty price shows the clear and OK buttons and hides the history list. An empty price shows
 * the list again only if the tag name is empty too. Each rewrite calls setText, which notifies
 * this watcher again, so the nested call rechecks the shortened text.
 */
package cn.ixverex.muguang;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PriceTextWatcher implements TextWatcher {

    final TagEditActivity tagEditActivity;

    PriceTextWatcher(TagEditActivity activity) {

        this.tagEditActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        if (charSequence.length() > 0) {

            tagEditActivity.clearPriceButton.setVisibility(View.VISIBLE);
            tagEditActivity.tagsContainer.setVisibility(View.GONE);
            tagEditActivity.okButton.setVisibility(View.VISIBLE);

        } else {

            tagEditActivity.clearPriceButton.setVisibility(View.INVISIBLE);

            // The list and the OK button depend on both fields; TagTextWatcher applies the same
            // rule from the name side.
            if (tagEditActivity.tagNameInput.getText().length() == 0) {
                tagEditActivity.tagsContainer.setVisibility(View.VISIBLE);
                tagEditActivity.okButton.setVisibility(View.GONE);
            }

        }

        // at most two decimal places
        if (charSequence.toString().contains(".")) {

            // Digits after the point are length - 1 - index of ".". For "12.345" that is 6 - 1 - 2
            // = 3 > 2, so the text is cut to index + 3 = 5 characters, giving "12.34".
            if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {

                charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);

                tagEditActivity.priceInput.setText(charSequence);
                tagEditActivity.priceInput.setSelection(charSequence.length());
            }
        }

        // a lone "." becomes "0."
        if (charSequence.toString().trim().substring(0).equals(".")) {

            charSequence = "0" + charSequence;

            tagEditActivity.priceInput.setText(charSequence);
            // For a lone ".", the field becomes "0." and the cursor goes after the point, at
            // position 2.
            tagEditActivity.priceInput.setSelection(2);
        }

        // no further digits after a leading zero unless a "." follows
        if (charSequence.toString().startsWith("0")
                && charSequence.toString().trim().length() > 1) {

            // For "05", the character at index 1 is "5", so the field is cut to "0"; "0.5" is left
            // as it is.
            if (!charSequence.toString().substring(1, 2).equals(".")) {

                tagEditActivity.priceInput.setText(charSequence.subSequence(0, 1));
                tagEditActivity.priceInput.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

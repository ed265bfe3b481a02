/*
 * Empties the price field; setText notifies PriceTextWatcher, which hides the clear button and may
 * bring back the history list.
 */
package cn.ixverex.muguang;

import android.view.View;

class ClearPriceClickListener implements View.OnClickListener {

    final TagEditActivity tagEditActivity;

    ClearPriceClickListener(TagEditActivity activity) {

        this.tagEditActivity = activity;
    }

    @Override
    public void onClick(View view) {

        tagEditActivity.priceInput.setText("");
    }
}

/*
 * Empties the tag name field; setText notifies TagTextWatcher, which hides the clear button and
 * may bring back the history list.
 */
package cn.ixverex.muguang;

import android.view.View;

class ClearTagClickListener implements View.OnClickListener {

    final TagEditActivity tagEditActivity;

    ClearTagClickListener(TagEditActivity activity) {

        this.tagEditActivity = activity;
    }

    @Override
    public void onClick(View view) {

        tagEditActivity.tagNameInput.setText("");
    }
}

/*
 * Fills the tag name field with the tapped history entry; setText fires TagTextWatcher, which
 * shows the OK button. Adapter items must be Strings.
 */
package cn.ixverex.muguang;

import android.view.View;
import android.widget.AdapterView;

class TagHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final TagEditActivity tagEditActivity;

    TagHistoryItemClickListener(TagEditActivity activity) {

        this.tagEditActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        tagEditActivity.tagNameInput.setText(
                (String) tagEditActivity.historyAdapter.getItem(i));
    }
}

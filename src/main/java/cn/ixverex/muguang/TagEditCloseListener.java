/*
 * Closes the tag editor without posting a TagAddEvent, so nothing typed there is saved or added.
 */
package cn.ixverex.muguang;

import android.view.View;

class TagEditCloseListener implements View.OnClickListener {

    final TagEditActivity tagEditActivity;

    TagEditCloseListener(TagEditActivity activity) {

        this.tagEditActivity = activity;
    }

    @Override
    public void onClick(View view) {

        tagEditActivity.finish();
    }
}

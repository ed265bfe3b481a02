/*
 * Picks category 2: it records the value in selectedIndex, then closes the menu. The menu's close
 * callback in FabMenuListener opens the tag editor with this value.
 */
package cn.ixverex.muguang;

import android.view.View;

class CategoryType2ClickListener implements View.OnClickListener {

    final TagCategorySelectionActivity categoryActivity;

    CategoryType2ClickListener(TagCategorySelectionActivity activity) {

        this.categoryActivity = activity;
    }

    @Override
    public void onClick(View view) {

        categoryActivity.selectedIndex = 2;
        categoryActivity.floatingMenu.close(true);
    }
}

/*
 * Picks category 3: it records the value in selectedIndex, then closes the menu. The menu's close
 * callback in FabMenuListener opens the tag editor with this value.
 */
package cn.ixverex.muguang;

import android.view.View;

class CategoryType3ClickListener implements View.OnClickListener {

    final TagCategorySelectionActivity categoryActivity;

    CategoryType3ClickListener(TagCategorySelectionActivity activity) {

        this.categoryActivity = activity;
    }

    @Override
    public void onClick(View view) {

        categoryActivity.selectedIndex = 3;
        categoryActivity.floatingMenu.close(true);
    }
}

/*
 * After the category menu has closed, launches the tag editor through OpenTagEditRunnable with a
 * 600 ms delay; opening the menu does nothing.
 */
package cn.ixverex.muguang;

import android.os.Handler;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;

class FabMenuListener implements FloatingActionMenu.MenuStateChangeListener {

    final TagCategorySelectionActivity categoryActivity;

    FabMenuListener(TagCategorySelectionActivity activity) {

        this.categoryActivity = activity;
    }

    @Override
    public void onMenuOpened(FloatingActionMenu menu) {

    }

    @Override
    public void onMenuClosed(FloatingActionMenu menu) {

        // open the tag editor once the close animation has played
        new Handler().postDelayed(new OpenTagEditRunnable(this), 600);

    }
}

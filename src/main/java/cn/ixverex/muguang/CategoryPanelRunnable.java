/*
 * Opens the activity's floating category menu, with animation, when run.
 */
package cn.ixverex.muguang;

class CategoryPanelRunnable implements Runnable {

    final TagCategorySelectionActivity categoryActivity;

    CategoryPanelRunnable(TagCategorySelectionActivity activity) {

        this.categoryActivity = activity;
    }

    @Override
    public void run() {

        categoryActivity.floatingMenu.open(true);
    }
}

/*
 * Two callbacks: one asks for the next page, one opens an item.
 */
package cn.ixverex.muguang.listener;

/**
 * A swiped dynamic list item asks for more items or opens the item at a position.
 */
public interface ItemClickCallback {

    void onLoadMore();

    void onDynamicItemClick(int position);
}

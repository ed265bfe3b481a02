/*
 * Exposes a HorizontalScrollView's horizontal offset as an int "scrollTo" property, so an animator
 * can read the current offset and drive the view with smooth scrolls.
 */
package cn.ixverex.muguang.animator;

import android.widget.HorizontalScrollView;

/**
 * 把 HorizontalScrollView 的横向滚动位置包装成可做属性动画的 scrollTo 属性
 */
public class ScrollToObject implements IPropertyAnimatorValueObject {

    private HorizontalScrollView scrollView;

    public ScrollToObject(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public int getScrollTo() {
        return scrollView.getScrollX();
    }

    /**
     * Each set starts a smooth scroll with the vertical position fixed at 0, so getScrollTo can
     * report an in-between offset until that scroll settles.
     */
    public void setScrollTo(int scrollTo) {
        scrollView.smoothScrollTo(scrollTo, 0);
    }

}

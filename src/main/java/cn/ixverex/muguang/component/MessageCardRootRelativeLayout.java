/*
 * Adds no behaviour to RelativeLayout; it only supplies the two constructors used when the view is
 * created from code and from XML.
 */
package cn.ixverex.muguang.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 首页动态卡片的根布局（main_message_card_item2）。
 */
public class MessageCardRootRelativeLayout extends RelativeLayout {

    public MessageCardRootRelativeLayout(Context context) {
        super(context);
    }

    public MessageCardRootRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

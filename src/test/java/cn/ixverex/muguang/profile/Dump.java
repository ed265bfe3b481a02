package cn.ixverex.muguang.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Exploration aid: prints the visible view tree. */
class Dump {
    static void tree(View view, String indent) {
        String id = "";
        try {
            id = view.getId() > 0 ? " @" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            id = " #" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view.getVisibility() == View.VISIBLE) System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tree(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}

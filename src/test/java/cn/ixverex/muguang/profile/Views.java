/*
 * Walks a view tree depth first and collects the text of every TextView carrying a given id, in
 * the order the children are laid out.
 */
package cn.ixverex.muguang.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Reads what the screens show. */
final class Views {
    private Views() {
    }

    /** The texts of the shown TextViews with the given id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // A parent that is not VISIBLE hides its children as well, so the walk stops at that
        // parent.
        if (view.getVisibility() != View.VISIBLE) return;
        // A view with a matching id that isn't a TextView is skipped, but its children are still
        // walked.
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
    }
}

/*
 * Builds TagCategorySelectionActivity with no extras, waits for its menu to appear without any
 * tap, then picks the third category. The buttons are found as the LinearLayout children of the
 * window content. The chosen button must start TagEditActivity with its type and close the menu
 * screen.
 */
package cn.ixverex.muguang.legacy;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.TagCategorySelectionActivity;
import cn.ixverex.muguang.TagEditActivity;
import cn.ixverex.muguang.server.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circular menu opens on its own; the third category (shopping) opens TagEditActivity with type 3. */
@RunWith(RobolectricTestRunner.class)
public class TagCategorySelectionTest {

    @Test
    public void choosingACategoryOpensTheTagEditorWithItsType() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        TagCategorySelectionActivity activity = Robolectric.buildActivity(TagCategorySelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TagCategorySelectionActivity.class)).setup().get();
        // The 1500 ms settle lets the menu open on its own before its buttons are counted.
        AppLauncher.settle(1500);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        java.util.List<LinearLayout> buttons = new java.util.ArrayList<>();
        // Only direct children of the content view are scanned, and the button order is their
        // child order.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof LinearLayout) buttons.add((LinearLayout) content.getChildAt(i));
        }
        assertEquals(4, buttons.size());
        buttons.get(2).performClick();
        AppLauncher.settle(1500);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagEditActivity.class.getName(), next.getComponent().getClassName());
        // Index 2 maps to type 3. A result of 0, the default, would mean the bussinessType extra
        // is missing.
        assertEquals(3, next.getIntExtra("bussinessType", 0));
        assertTrue(activity.isFinishing());
        server.stop();
    }
}

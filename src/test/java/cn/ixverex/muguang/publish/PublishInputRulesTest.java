/*
 * Checks the input rules of the tag screen and the publish screen. On the tag screen, the price
 * field trims what is typed, and confirm refuses a name or a price over its limit. Accepted names
 * roll into a ten-entry history in shared preferences. On the publish screen, blank text is not
 * sent, and longer text is held to 140 characters. tagScreen builds a fresh TagEditActivity for
 * every save, so each save in the loop runs on its own screen, while the shared preferences carry
 * the history across them.
 */
package cn.ixverex.muguang.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.TagEditActivity;
import cn.ixverex.muguang.server.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The limits of the tag screen and of the publish text. */
@RunWith(RobolectricTestRunner.class)
public class PublishInputRulesTest {

    @Test
    public void tagsKeepTwoDecimalsRefuseTooLongOrTooDearAndTheHistoryHoldsTheLastTen() throws Exception {
        // The server is stopped right after it starts, so the tag rules are checked with no
        // backend running.
        AppLauncher.startServer().stop();
        Activity tags = tagScreen();
        EditText name = tags.findViewById(R.id.et_tag_name), price = tags.findViewById(R.id.et_price);
        // Each setText is rewritten by the field: "12.345" loses its third decimal, a lone "."
        // becomes "0.", and "05" collapses to "0".
        price.setText("12.345");
        assertEquals("12.34", price.getText().toString());
        price.setText(".");
        assertEquals("0.", price.getText().toString());
        price.setText("05");
        assertEquals("0", price.getText().toString());
        // Twenty-one letters, one past the 20-character limit that the toast names.
        name.setText("abcdefghijklmnopqrstu");
        tags.findViewById(R.id.btn_ok).performClick();
        assertEquals("标签字数限制20个字", ShadowToast.getTextOfLatestToast());
        name.setText("Latte");
        // 100000 is above 99999.99, so the save is refused and the screen stays open.
        price.setText("100000");
        tags.findViewById(R.id.btn_ok).performClick();
        assertEquals("价格不能超过99999.99", ShadowToast.getTextOfLatestToast());
        assertFalse(tags.isFinishing());
        // Saves t1 to t11, each on a new screen; a successful save finishes its screen.
        for (int i = 1; i <= 11; i++) {
            Activity next = tagScreen();
            ((EditText) next.findViewById(R.id.et_tag_name)).setText("t" + i);
            next.findViewById(R.id.btn_ok).performClick();
            assertTrue(next.isFinishing());
        }
        // Only the last ten names are kept, oldest first and each followed by a comma, so t1 has
        // dropped out; the refused names never entered. The first screen is used here only to
        // reach the preferences.
        assertEquals("t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,", tags.getSharedPreferences("taghistory", Context.MODE_PRIVATE)
                .getString("taghistory", ""));
    }

    @Test
    public void blankTextIsNotSentAndLongTextIsCutTo140Characters() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        // The publish screen is opened over a bare Activity, with an empty bannerId.
        Activity publish = Publishing.publishScreen(Robolectric.buildActivity(Activity.class).setup().get(), "");
        EditText content = publish.findViewById(R.id.et_content);
        // Drains the services already started, so the later checks see only what a send starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            continue; // services the start asked for
        }
        // Whitespace-only text: the send neither finishes the screen nor starts a service.
        content.setText("   ");
        publish.findViewById(R.id.btn_right).performClick();
        assertFalse(publish.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        // A leading space plus 141 letters gives 142 characters, and the field keeps 140 of them.
        content.setText(" " + new String(new char[141]).replace('\0', 'a'));
        assertEquals(140, content.getText().length());
        publish.findViewById(R.id.btn_right).performClick();
        assertTrue(publish.isFinishing());
        // A valid send starts PublishDynamicService and then finishes the screen.
        assertEquals("cn.ixverex.muguang.service.PublishDynamicService",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        server.stop();
    }

    private static Activity tagScreen() {
        // Every call runs the full setup of a new TagEditActivity, with the bussinessType extra
        // set to 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagEditActivity.class).putExtra("bussinessType", 1);
        return Robolectric.buildActivity(TagEditActivity.class, intent).setup().get();
    }
}

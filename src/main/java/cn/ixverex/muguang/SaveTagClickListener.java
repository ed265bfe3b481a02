/*
 * Validates the tag editor's input and records the tag name in a comma-separated history in
 * SharedPreferences. It then posts a TagAddEvent with the category, name and price, and closes the
 * editor. Validation stops at the first failure, shows a toast and leaves the editor open.
 */
package cn.ixverex.muguang;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import cn.ixverex.muguang.eventbus.TagAddEvent;

import de.greenrobot.event.EventBus;

class SaveTagClickListener implements View.OnClickListener {

    final TagEditActivity tagEditActivity;

    SaveTagClickListener(TagEditActivity activity) {

        this.tagEditActivity = activity;
    }

    @Override
    public void onClick(View view) {

        // If both fields are empty, the tap does nothing, not even a toast.
        if (tagEditActivity.tagNameInput.getText().length() == 0
                && tagEditActivity.priceInput.getText().length() == 0) {
            return;
        }

        // The price is parsed only when present; exactly 99999.99 passes, while 100000 fails.
        if (tagEditActivity.priceInput.getText().length() > 0 && Double.parseDouble(tagEditActivity.priceInput
                .getText().toString()) > 99999.99) {
            Toast.makeText(tagEditActivity.context, "价格不能超过99999.99", Toast.LENGTH_LONG).show();
            return;
        }

        if (tagEditActivity.tagNameInput.getText().length() > 20) {
            Toast.makeText(tagEditActivity.context, "标签字数限制20个字", Toast.LENGTH_LONG).show();
            return;
        }

        SharedPreferences.Editor editor = tagEditActivity.historyPrefs.edit();
        String tagHistories = tagEditActivity.historyPrefs.getString("taghistory", "");

        // History is stored oldest first with a trailing comma, for example "a,b,c,"; adding "d"
        // gives "a,b,c,d,".
        StringBuilder histories = new StringBuilder(tagHistories)
                .append(tagEditActivity.tagNameInput.getText() + ",");

        // If "d," already occurs in the stored string, the history is left as it is, and only the
        // event is posted.
        if (!tagHistories.contains(tagEditActivity.tagNameInput.getText() + ",")) {

            // keep only the ten most recent tags, stored oldest first
            String[] hisArray = histories.toString().split(",");

            StringBuilder newHistories = new StringBuilder();
            int count = 0;
            // Walking from the end collects the newest entries, skips empty pieces from split, and
            // stops at the eleventh. With t1..t12 stored and t13 added, it keeps t13 down to t4.
            for (int i = hisArray.length - 1; i >= 0; i--) {

                if (!hisArray[i].isEmpty()) {

                    count++;

                    if (count <= 10) {
                        newHistories = newHistories.append(hisArray[i]).append(",");
                    } else {
                        break;
                    }
                }
            }

            hisArray = newHistories.toString().split(",");
            newHistories = new StringBuilder();

            // The second reversal restores oldest-first order: "t4,...,t13,".
            for (int i = hisArray.length - 1; i >= 0; i--) {
                if (!hisArray[i].isEmpty()) {
                    newHistories = newHistories.append(hisArray[i]).append(",");
                }
            }

            editor.putString("taghistory", newHistories.toString());
            editor.commit();
        }

        TagAddEvent event = new TagAddEvent();
        event.setTagCategory(tagEditActivity.businessType);
        event.setBrand(tagEditActivity.tagNameInput.getText().toString());
        event.setPrice(tagEditActivity.priceInput.getText().toString());

        // Posted whether or not the history changed.
        EventBus.getDefault().post(event);

        tagEditActivity.finish();
    }
}

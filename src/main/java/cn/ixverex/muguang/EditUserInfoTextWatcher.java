/*
 * Keeps the activity's countText showing how many characters are left in inputEdit after each
 * edit, and does so only for input types 2 and 5.
 */
package cn.ixverex.muguang;

import android.text.Editable;
import android.text.TextWatcher;

class EditUserInfoTextWatcher implements TextWatcher {
	private final EditUserInfoActivity activity;

	EditUserInfoTextWatcher(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start,
			int before, int count) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before,
			int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Type 2 counts against a limit of 8 characters; for example, 3 typed characters shows 5.
		// The length is read from inputEdit, not from the editable argument.
		if (activity.inputType == 2) {
			int len = activity.inputEdit.getText().toString().length();
			activity.countText.setText((8 - len) + "");
		}

		// Type 5 counts against a limit of 20; any other input type leaves countText unchanged.
		if (activity.inputType == 5) {
			int len = activity.inputEdit.getText().toString().length();
			activity.countText.setText((20 - len) + "");
		}
	}
}

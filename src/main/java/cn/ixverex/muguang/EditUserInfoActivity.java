/*
 * Edits one text value of the user's profile: a nickname (type 2) or a signature (type 5). start
 * launches the screen for a result with request code 2 and passes the type and the current text.
 * onCreate reads these through onNewIntent before initViews fills the field, the title and the
 * remaining-character count. Saving trims the text and rejects empty input, nicknames over 8
 * characters and signatures over 20. It then returns the text and type both as the activity result
 * and as a UserInfoEvent on the default EventBus.
 */
package cn.ixverex.muguang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ixverex.muguang.eventbus.UserInfoEvent;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

import de.greenrobot.event.EventBus;

/** 
 *@构建一个用户编辑信息界面
 */
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton leftButton;
	private TextView titleView;
	EditText inputEdit;
	TextView countText; //统计字数

	private TextView saveText;
	
	private String content; //编辑信息，需要回填的内容
	
	/**
	 * Only 2 (nickname) and 5 (signature) get a title, a count and a length check; any other value
	 * leaves the title empty and skips validation.
	 */
	int inputType;//决定列表对象值改动用途
	
	/**
	 * The context must be an Activity because it is cast for startActivityForResult; the action
	 * string set here is what onNewIntent checks before it reads the extras.
	 */
	public static void start(Context context, int type, String content){
		Intent intent = new Intent(context, EditUserInfoActivity.class);
		intent.setAction("EditUserInfoActivity");
		intent.putExtra("input_type", type);
		intent.putExtra("input_content", content);
		((Activity)context).startActivityForResult(intent, 2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user_info);

		if(NavigationBarUtil.hasSmartBar()){
			NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
		}
		// The extras are read before initViews because initViews fills the field from content and
		// picks the title from inputType.
		onNewIntent(getIntent());

		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.currentPage = "EditUserInfoActivity";
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		leftButton = (ImageButton) findViewById(R.id.ibtn_left);

		saveText= (TextView) findViewById(R.id.tv_right);
		countText = (TextView) findViewById(R.id.text_count_remaining_textview);
		
		saveText.setText(getString(R.string.btn_save));
		saveText.setVisibility(View.VISIBLE);

		leftButton.setOnClickListener(this);
		saveText.setOnClickListener(this);
		
		inputEdit = (EditText) findViewById(R.id.et_input);
		inputEdit.setText(content);
		
		String title = "";
		switch(inputType){
		case 2:
			title = getString(R.string.edit_nick_name);
			break;
		case 5:
			title = getString(R.string.edit_signature);
			break;
		}
		inputEdit.addTextChangedListener(new EditUserInfoTextWatcher(this));
		
		titleView.setText(title);
		// content must be non-null here, which holds only when the launching intent carried the
		// EditUserInfoActivity action and an input_content extra.
		inputEdit.setSelection(content.length());//将光标移到最后
		
		if(inputType == 2){
			int count = inputEdit.getText().toString().length();
			// Shows the characters left; for example, a 3-character nickname gives 8-3 = 5.
			countText.setText((8-count)+"");
		}

		if(inputType == 5){
			int count = inputEdit.getText().toString().length();
			countText.setText((20-count)+"");
		}

		new Handler().postDelayed(new EditUserInfoFocusRunnable(this),
				500);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes later getIntent calls return this intent instead of the one that first
		// launched the screen.
		setIntent(intent);
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();

		if((action!=null)&&action.equals("EditUserInfoActivity")){
			inputType = bundle.getInt("input_type");
			content = bundle.getString("input_content");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_left:
			AppUtils.hideKeyboard(this, inputEdit);
			finish();
			break;
		case R.id.tv_right:
			AppUtils.hideKeyboard(this, inputEdit);
			// This local content shadows the field, so the field keeps the value that was
			// prefilled.
			String content = (String) inputEdit.getText().toString().trim();
			if(TextUtils.isEmpty(content)){
				showToast(getString(R.string.cotent_not_null));
				return;
			}
			if(inputType == 2){
				int count = content.length();
				// The length is counted on the trimmed text, so "  abc  " counts as 3.
				if(count < 1 || count > 8){
					showToast(getString(R.string.nickname_length_verify));
					return;
				}
			}
			if(inputType == 5){
				int count = content.length();
				if(count < 1 || count > 20){
					showToast(getString(R.string.nickname_length_signature));
					return;
				}
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("info_content", content);
			bundle.putInt("info_type", inputType);
			intent.putExtras(bundle);
			// The result reaches the caller's onActivityResult for request code 2, and the
			// EventBus post reaches any UserInfoEvent subscriber; both carry the same type and
			// trimmed text.
			setResult(RESULT_OK, intent);
			EventBus.getDefault().post(new UserInfoEvent(inputType, content));
			finish();
			break;
		default:
			break;
		}
		
	}

	
}

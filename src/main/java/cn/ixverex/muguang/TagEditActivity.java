/*
 * Form for entering a tag name and a price for one business category, with a list of tag names
 * used before. The category comes from the "bussinessType" extra, default 1, and it picks the icon
 * and the hint text. The history is one string stored under the key "taghistory" in the
 * preferences file of the same name. That string is split into the array behind
 * BusinessListAdapter. Closing, clearing either field, saving and choosing a history entry are
 * each handled by a separate listener class that holds this activity.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixverex.muguang.adapter.BusinessListAdapter;
import cn.ixverex.muguang.utils.PageTracker;

public class TagEditActivity extends BaseActivity {

	private ImageView closeButton;
	private ImageView tagIcon;
	EditText tagNameInput;
	EditText priceInput;
	ImageButton clearTagNameButton;
	ImageButton clearPriceButton;
	LinearLayout tagsContainer;
	private ListView tagsListView;
	Button okButton;
	Context context;
	int businessType;
	SharedPreferences historyPrefs;
	BusinessListAdapter historyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tag_edit);
		historyPrefs = getSharedPreferences("taghistory", Context.MODE_PRIVATE);
		businessType = getIntent().getIntExtra("bussinessType", 1);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		tagIcon = (ImageView) findViewById(R.id.iv_tag_icon);
		tagNameInput = (EditText) findViewById(R.id.et_tag_name);
		priceInput = (EditText) findViewById(R.id.et_price);
		clearTagNameButton = (ImageButton) findViewById(R.id.ib_clear_tag_name);
		clearPriceButton = (ImageButton) findViewById(R.id.ib_clear_price);
		tagsContainer = (LinearLayout) findViewById(R.id.ll_tags);
		tagsListView = (ListView) findViewById(R.id.lv_tags);
		okButton = (Button) findViewById(R.id.btn_ok);

		// Both clear buttons start hidden before any text has been typed.
		clearTagNameButton.setVisibility(View.INVISIBLE);
		clearPriceButton.setVisibility(View.INVISIBLE);
		String historyString = historyPrefs.getString("taghistory", "");
		String[] historyDatas = null;
		// Each entry is stored followed by a comma. "rice,tea," is cut at its last comma to
		// "rice,tea" and split into two entries. An empty value leaves historyDatas null for the
		// adapter.
		if (historyString != null && !historyString.equals("")) {
			historyString = historyString.substring(0,
					historyString.lastIndexOf(","));
			historyDatas = historyString.split(",");
		}
		historyAdapter = new BusinessListAdapter(context, historyDatas);
		tagsListView.setAdapter(historyAdapter);
		closeButton.setOnClickListener(new TagEditCloseListener(this));
		tagNameInput.addTextChangedListener(new TagTextWatcher(this));
		priceInput.addTextChangedListener(new PriceTextWatcher(this));
		clearTagNameButton.setOnClickListener(new ClearTagClickListener(this));
		clearPriceButton.setOnClickListener(new ClearPriceClickListener(this));
		// Types 1 to 4 set the category icon and hint. Any other value keeps whatever
		// activity_tag_edit declares.
		switch (businessType) {
		case 1:
			tagIcon.setImageResource(R.drawable.icon_bussiness_category_small1);
			tagNameInput.setHint("输入你照片上的美食");
			break;
		case 2:
			tagIcon.setImageResource(R.drawable.icon_bussiness_category_small2);
			tagNameInput.setHint("输入照片上你玩的东西");
			break;
		case 3:
			tagIcon.setImageResource(R.drawable.icon_bussiness_category_small3);
			tagNameInput.setHint("输入照片上的旅行地点");
			break;
		case 4:
			tagIcon.setImageResource(R.drawable.icon_bussiness_category_small4);
			tagNameInput.setHint("输入照片上的购物品牌");
			break;
		default:
			break;
		}

		okButton.setOnClickListener(new SaveTagClickListener(this));
		tagsListView.setOnItemClickListener(new TagHistoryItemClickListener(
				this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.currentPage = "TagEditActivity";
	}
}

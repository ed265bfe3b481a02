/*
 * Overlay screen for sending a quick chat message to the author of a dynamic post, with the post's
 * text and first image shown above the input. start passes a UserInfoBean and a DynamicBean;
 * onNewIntent copies the peer's id, nickname and avatar and the post's key, content and first
 * image URL, and builds fromJson to describe the post. Sending saves the message locally through
 * DBIntentService with status 1, then sends it with RemoteApi.addChatMsg, carrying the message id
 * in the request bundle. A 39 reply updates the stored row to status 2 with the server's key and
 * time; any error shows the message and closes the screen. onDestroy stores a dialogue record if a
 * message was sent.
 */
package cn.ixverex.muguang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixverex.muguang.bean.AddChatMsgBean;
import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicInfoBean;
import cn.ixverex.muguang.bean.ImageBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.JsonUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.PageTracker;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.UUID;

/** 
 *@构建一个快速聊天界面
 */
public class FastChatActivity extends BaseSupportActivity implements
		View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener{
	
	EmojiconEditText inputEdit;
	ImageView sendButton;
	EmojiconsFragment emojiKeyboard;
	LinearLayout emojiKeyboardLayout;
	private ImageButton expressionButton;
	private RelativeLayout fastChatLayout;
	private RelativeLayout dynamicLayout;
	/**
	 * Installed on the input as its touch listener while the emoji panel is showing.
	 */
	private FastChatActivity.TouchBlocker touchBlocker;
	private ImageView dynamicPic;
	private TextView dynamicContent;
	private ImageView deleteButton;
	
	 private Context context = null;
	 
	 /**
	  * Read by showEmojiKeyboard to decide whether to hide the keyboard first and wait 1000 ms.
	  */
	 boolean keyboardShown = false;
	 boolean emojiShown = false;
	 private PopupWindow popupWindow = null;
	private String dialogId = "";
	private long lastTime = 0;
	
	private String myUserId = "";
	private String toUserId = "";
	private String imageUrl = "";
	private String dynamicKey = "";
	private String contentText = "";
	private String toNickname = "";
	private String toHeadUrl = "";
	/**
	 * Message content type; 0 is the only value sent here, and it maps to display type 0 in the
	 * message and 1 in the dialogue record.
	 */
	private int sendType = 0;
	/**
	 * fromType and fromJson tag the message with the quoted post; the delete button clears both to
	 * empty strings so the message goes out without the post.
	 */
	private String fromType = "1";
	private String fromJson = "";//json串，代表快捷聊天的动态数据
	
	private UserInfoBean userInfo = null;
	private DynamicBean dynamic = null;
	private ChatMsgBean chatMsg = null;
	
	/**
	 * context must be an Activity for overridePendingTransition(0, 0), which turns off the opening
	 * animation; the beans travel as extras, so their types must be Serializable or Parcelable.
	 */
	public static void start(Context context, UserInfoBean userInfo, DynamicBean dynamic){
		Intent intent = new Intent(context, FastChatActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("cn.ixverex.muguang.FastChatActivity");
		intent.putExtra("UserInfo", userInfo);
		intent.putExtra("Dynamic", dynamic);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_fast_chat_view);
	    // Kept as the Context passed to the DBIntentService calls and to showKeyboard.
	    context=this;
	    
	    // Must run before initViews, which builds dialogId from toUserId and fills the preview
	    // from contentText and imageUrl.
	    onNewIntent(getIntent());
	    
	    initViews();
	}
	
	public void initViews(){
		fastChatLayout = (RelativeLayout) findViewById(R.id.rl_fast_chat);
		dynamicLayout = (RelativeLayout) findViewById(R.id.rl_dynamic);
		dynamicPic = (ImageView) findViewById(R.id.iv_dynamic_pic);
		dynamicContent = (TextView) findViewById(R.id.tv_dynamic_content);
		deleteButton = (ImageView) findViewById(R.id.iv_delete);
		deleteButton.setOnClickListener(this);
		fastChatLayout.setOnClickListener(this);
		myUserId = UserPreferences.getInstance(getApplicationContext()).getUserId();
		// dialogId has the form "<me>@<peer>", e.g. "12@34". It must be built after toUserId is
		// set and must match the format used in saveDialogue.
		dialogId = myUserId + "@" + toUserId;
		initInputViews();
		dynamicContent.setText(contentText);
		// Loads the post image into the preview, with default_dynamic_image as the placeholder.
		ImageLoader.getInstance().displayImage(imageUrl, dynamicPic, AppUtils.createImageOptions(R.drawable.default_dynamic_image));
		new Handler().postDelayed(new FastChatFocusRunnable(this), 500);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.currentPage = "FastChatActivity";
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		if((action!=null)&&action.equals("cn.ixverex.muguang.FastChatActivity")){
			userInfo = (UserInfoBean) bundle.get("UserInfo");
			dynamic = (DynamicBean) bundle.get("Dynamic");
			// Requires both extras and at least one image in the dynamic, since get(0) throws on
			// an empty image list.
			toUserId = userInfo.getUserId();
			toNickname = userInfo.getNickname();
			toHeadUrl = userInfo.getHeadUrl();
			dynamicKey = dynamic.getKey();
			imageUrl = ((ImageBean) dynamic.getImgList().get(0)).getUrl();
			contentText = dynamic.getKey();
			// buildFromJson reads dynamicKey, toUserId, contentText and imageUrl, so it runs after
			// all of them are set.
			contentText = dynamic.getContent();
			//目前转换为JSON串
			buildFromJson();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_fast_chat:
			// Closes whichever input is up before finishing.
			hideEmojiKeyboard(AppUtils.isKeyboardActive(getApplication()));
			finish();
			break;
		case R.id.iv_delete:
			fromType = "";
			fromJson = "";
			dynamicLayout.setVisibility(View.GONE);
			break;
		case R.id.favour_expression_keyboard_imageButton:
			AppUtils.hideKeyboard(this, inputEdit);
			if (!emojiShown) {// 显示表情
				showEmojiKeyboard(false);
				expressionButton.setImageResource(R.drawable.icon_keyboard);
			} else {//显示键盘
				switchToSoftKeyboard();
				expressionButton.setImageResource(R.drawable.icon_favour_expression_keyboard);
			}
			break;
		case R.id.iv_send:
			hideEmojiKeyboard(AppUtils.isKeyboardActive(getApplication()));
			String messageContent= inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(messageContent)) {
				openPath("发送信息不能为空");
				return;
			}
			// With no peer id nothing is saved or sent, and the text stays in the field.
			if(!TextUtils.isEmpty(toUserId)){
				sendType = 0;
				// The random UUID links the local row to the server reply: saveMessage stores it,
				// and the request bundle carries it back to onSuccess as requestData.
				String msgId = UUID.randomUUID().toString();
				saveMessage(msgId, messageContent, "", sendType);
				RemoteApi.getInstance(getApplicationContext()).addChatMsg(createMsgBundle(msgId),
						myUserId, toUserId, messageContent, sendType, "", fromType, fromJson, this);
				inputEdit.setText("");
			}
			
			break;
		}
	}
	
	private void hideEmojiKeyboard(boolean isKeyboardShown){
		if(isKeyboardShown){
			try {
				AppUtils.hideKeyboard(this, inputEdit);
				// Pauses 100 ms after hiding the soft keyboard, before the emoji panel check
				// below.
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// switchToSoftKeyboard hides the panel, clears the touch blocker and then calls
		// showKeyboard.
		if (emojiShown){
			switchToSoftKeyboard();
		}
	}
	
	private void saveMessage(String id, String content, String msgKey, int sendType){
		// chatMsg keeps the last message sent; onSuccess updates its createOn, and saveDialogue
		// copies its content, type and time.
		chatMsg = new ChatMsgBean();
		chatMsg.setId(id);
		chatMsg.setContent(content);
		chatMsg.setContentJson(content);
		chatMsg.setCreateOn(System.currentTimeMillis());
		chatMsg.setMsgKey("");
		chatMsg.setContentType(sendType);
		// Status 1 is the state before the server replies; onSuccess writes status 2 for the same
		// id.
		chatMsg.setStatus(1);
		if(sendType == 0){
			chatMsg.setDisplayContentType(0);
		}
		chatMsg.setDialogId(dialogId);
		chatMsg.setToUserId(toUserId);
		chatMsg.setToNickname(toNickname);
		chatMsg.setToVip(userInfo.getVip());
		chatMsg.setToHeadUrl(toHeadUrl);
		chatMsg.setFromUserId(myUserId);
		chatMsg.setFromVip(userInfo.getVip());
		chatMsg.setFromType(fromType);
		chatMsg.setFromJson(fromJson);//快捷聊天会话json串
		chatMsg.setFromNickname(UserPreferences.getInstance(this).getNickName());
		chatMsg.setFromHeadUrl(UserPreferences.getInstance(this).getAvator());
		DBIntentService.startSaveChatMessage(context, chatMsg, new ServiceResultReceiver(
				new Handler(), new FastChatNoopResultCallback(this)));
	}
	
	private Bundle createMsgBundle(String msgId) {
		Bundle passData = new Bundle();
		passData.putString("msgId", msgId);
		return passData;
	}
	
	@Override
	public void onError(Bundle requestData, int code,
			int requestType, String errorMessage) {
		super.onError(requestData, code, requestType, errorMessage);
		// Any failed request closes the screen after showing the message; the local row saved with
		// status 1 is not changed here.
		openPath(errorMessage);
		finish();
	}
	
	@Override
	public void onSuccess(Bundle requestData, int requestCode,
			DataBean result) {
		super.onSuccess(requestData, requestCode, result);
		switch (requestCode) {
		case 39:
			openPath("发送成功");
			AddChatMsgBean addCheckBean = (AddChatMsgBean) result.getData();
			// The server time replaces the local time on chatMsg, which saveDialogue later stores;
			// the same key and time go into the database update for msgId.
			chatMsg.setCreateOn(addCheckBean.getMsgCreateOn());
			String msgId = requestData.getString("msgId");
			DBIntentService.startUpdateChatMessageStatus(context, msgId,
					dialogId, 2,
					addCheckBean.getMsgKey(), addCheckBean.getMsgCreateOn(),
					new ServiceResultReceiver(new Handler(),
							new FastChatResultFinishCallback(this)));
			break;
		}
	}
	
	private void initInputViews() {
		touchBlocker = new TouchBlocker();
		inputEdit = (EmojiconEditText) findViewById(R.id.editText);
		emojiKeyboardLayout = (LinearLayout) findViewById(R.id.emoji_keyboard_LinearLayout);
		// This textWatcher field and the FastChatInputWatcher added below are both attached, and
		// each gets this activity.
		inputEdit.addTextChangedListener(textWatcher);
		expressionButton =  (ImageButton) findViewById(R.id.favour_expression_keyboard_imageButton);//表情按钮
		expressionButton.setOnClickListener(this);
		sendButton = (ImageView) findViewById(R.id.iv_send);
		sendButton.setOnClickListener(this);
		//绑定监听器
		View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
		// The global layout listener on the content view receives both that view and this
		// activity.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new FastChatLayoutListener(this, rootView));

        inputEdit.addTextChangedListener(new FastChatInputWatcher(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the emoji panel if it is showing and otherwise finishes; returning false in
		// both cases skips the default handling in super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (emojiShown) {
				switchToSoftKeyboard();
			} else {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showEmojiKeyboard(boolean delay) {
		int millionDelay = 0;
		// If the soft keyboard is up it is hidden and the panel runnable waits 1000 ms; otherwise
		// it runs with no delay, and delay is passed through to it.
		if (keyboardShown) {
			millionDelay = 1000;
			AppUtils.hideKeyboard(this, inputEdit);
		}
		// While the emoji panel is shown, touches on the field are swallowed so they don't raise
		// the keyboard. switchToSoftKeyboard removes the blocker.
		inputEdit.setOnTouchListener(touchBlocker);
		new Handler().postDelayed(new FastChatShowEmojiRunnable(this,
				delay), millionDelay);

	}
	
	private void switchToSoftKeyboard() {
		// Undoes showEmojiKeyboard: removes the blocker, hides the panel and resets emojiShown
		// before raising the keyboard.
		inputEdit.setOnTouchListener(null);
		emojiKeyboardLayout.setVisibility(View.GONE);
		emojiShown = false;
		// 显示弹出输入法
		AppUtils.showKeyboard(context, inputEdit);
	}
	
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// Both emoji callbacks edit inputEdit through the library's static helpers.
		EmojiconsFragment.backspace(inputEdit);
	}
	
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(inputEdit, emojicon);
	}
	
	private void buildFromJson() {
		// A failure here leaves fromJson at its earlier value, which is "" if it was never set,
		// and only prints the stack trace.
		try {
			DynamicInfoBean dynamicBean = new DynamicInfoBean();
			dynamicBean.setKey(dynamicKey);
			dynamicBean.setUserId(toUserId);
			dynamicBean.setContent(contentText);
			dynamicBean.setUrl(imageUrl);
			// 动态json串格式
			fromJson = JsonUtils.toDynamicInfoJson(dynamicBean);
			LogUtil.log("getFromJson", "fromJson:"+fromJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// saveDialogue runs on every exit, including the finish called from onError.
		saveDialogue();
	}
	
private void saveDialogue(){
		
		// Nothing is stored unless a message was sent here, because chatMsg is set only in
		// saveMessage.
		if(userInfo != null && chatMsg != null){
			//保存个人记录
				ChatNoticeBean chatNotice = new ChatNoticeBean();
				chatNotice.setFromUserId(userInfo.getUserId());
				chatNotice.setFromNickname(userInfo.getNickname());
				chatNotice.setFromHeadUrl(userInfo.getHeadUrl());
				chatNotice.setToUserId(myUserId);
				chatNotice.setToNickname(UserPreferences.getInstance(this).getNickName());
				chatNotice.setToHeadUrl(UserPreferences.getInstance(this).getAvator());
				// Uses the same "<me>@<peer>" form as dialogId, so the record matches the saved
				// messages.
				chatNotice.setDialogId(myUserId + "@" + userInfo.getUserId());
				
				// Content type 0 maps to display type 1, and 2 maps to 3; any other type leaves
				// the display type unset.
				if(chatMsg.getContentType() == 0){
					chatNotice.setDisplayContentType(1);
				}else if(chatMsg.getContentType() == 2){
					chatNotice.setDisplayContentType(3);
				}
				
				chatNotice.setContent(chatMsg.getContent());
				chatNotice.setCreateOn(chatMsg.getCreateOn());
				chatNotice.setUnreadNum(0);
				
				//更新或保存
				DBIntentService.startSaveDialogue(context, chatNotice, null);
		}
	}
	
	TextWatcher textWatcher = new FastChatTextWatcher(this);
	
	class TouchBlocker implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true consumes every touch, so tapping the field does nothing while the
			// emoji panel is showing.
			return true;
		}
	}
}

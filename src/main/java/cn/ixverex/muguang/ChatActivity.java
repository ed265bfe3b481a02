/*
 * Runs a one-to-one chat screen with one peer, who is passed in through the launching intent. Each
 * outgoing message is first written to the local database through DBIntentService and then sent
 * with RemoteApi. Every request carries the local message id in a Bundle, so the success and error
 * callbacks for request ids 39 and 45 can update that row's status; request 40 delivers a batch of
 * messages to save. Result receivers and EventBus events refresh the in-memory chatList shown by
 * ChatListAdapter. The input bar switches between the soft keyboard and an emoji panel, images
 * come from a camera or gallery chooser and are uploaded with a Qiniu UploadManager, and on
 * destroy the last message is saved as the dialog's notice.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixverex.muguang.adapter.ChatListAdapter;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.AddChatMsgBean;
import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.bean.ChatMsgListBean;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.PictureTokenBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.component.KeyboardLayout;
import cn.ixverex.muguang.component.PullDownRefreshListView;
import cn.ixverex.muguang.eventbus.ChatListEvent;
import cn.ixverex.muguang.eventbus.ChatReloadEvent;
import cn.ixverex.muguang.eventbus.DBActionResultMessageBean;
import cn.ixverex.muguang.listener.ChatActionListener;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.qiniu.android.storage.UploadManager;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * The activity is the target for clicks, list paging, resend requests and emoji input, so each of
 * these listeners calls back into this one instance and shares its fields.
 */
public class ChatActivity extends BaseSupportActivity implements View.OnClickListener, PullDownRefreshListView.PullDownListener,
        ChatActionListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    private ImageButton leftButton;
    private ImageButton rightButton;
    private ImageButton chatImageButton;
    private TextView titleView;
    /** 表情部分 */
    private ImageButton keyboardToggleButton;

    EmojiconEditText inputEditText;
    LinearLayout emojiKeyboardLayout;
    EmojiconsFragment emojiHelper;
    ImageView sendButton;
    private KeyboardLayout rootLayout;
    /**
     * Tells showEmojiKeyboard whether the soft keyboard is up; when it is, the emoji panel is
     * shown only after a 1000 ms delay so the keyboard can close first.
     */
    boolean keyboardOpen = false;
    /**
     * Cleared by hideEmojiKeyboard; the back key, the emoji toggle button and the image button all
     * read it to decide whether the panel must be closed first.
     */
    boolean emojiShowing = false;
    /**
     * Installed on the input field while the emoji panel is open and removed in hideEmojiKeyboard.
     */
    private BlockTouchListener touchBlocker;

    PullDownRefreshListView pullRefreshListView;
    ListView listView;
    ChatListAdapter chatAdapter = null;
    /**
     * The same list object is handed to the adapter in initViews, so adding to it and calling
     * notifyDataSetChanged is enough to update the screen.
     */
    ArrayList<ChatMsgBean> chatList = null;
    private ImageLoader imageLoader = null;
    private PauseOnScrollListener pauseScrollListener;

    /**
     * Stays "" until initViews reads it from UserPreferences, which happens before dialogId is
     * built.
     */
    String myUserId = "";
    String otherUserId = "";
    /**
     * 0 for a text message and 2 for a message with a local image path; onResend overwrites it
     * with the resent message's type.
     */
    int contentType = 0;
    String lastContent = "";
    UserInfoBean otherUser = null;
    /**
     * Built as "<own id>@<peer id>"; for example, own id 7 and peer 42 give "7@42". This key is
     * used for every database query and status update in this screen.
     */
    String dialogId = "";

    PopupWindow chooserPopup;

    Context context;
    UiPoster uiPoster = new UiPoster();

    private ImageChooserManager imageChooser = null;
    /**
     * 1 after takePicture and 2 after pickImage.
     */
    private int pickMode = 1;
    /**
     * Image file waiting to be uploaded once the token request (id 45) succeeds; cleared each time
     * a chooser is started.
     */
    String pendingImagePath = "";

    private UploadManager uploadManager = null;

    HashMap<String, ChatMsgBean> messageMap = null;
    /**
     * 0 makes loadChatHistory use the first-page receiver; ChatReloadEvent sets it back to 0.
     */
    long lastMsgTime = 0;
    /**
     * Read from the "item_position" extra in onNewIntent.
     */
    int itemPosition = -1;
    /**
     * In this file it is only set, to false, when the request with id 40 fails.
     */
    boolean loadingMore = false;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that are not activities start the chat. The
     * "ChatActivity" action is what onNewIntent checks before it reads the extras, so the action
     * and the extra keys must match that method.
     */
    public static void startChat(Context context, UserInfoBean otherUser, int itemPosition) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("ChatActivity");
        intent.putExtra("userInfo", otherUser);
        intent.putExtra("item_position", itemPosition);
        context.startActivity(intent);
    }

    /**
     * Initialized with the instance, before onCreate; initViews wraps it in a
     * PauseOnScrollListener, so it still gets the list's scroll events.
     */
    private AbsListView.OnScrollListener listScrollListener = new ChatListScrollListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registered here and unregistered in onDestroy; the onEventMainThread methods below
        // receive events only between those two calls.
        EventBus.getDefault().register(this);
        this.setContentView(R.layout.activity_chat);

        if (NavigationBarUtil.hasSmartBar()) {
            NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
        }
        // Reads otherUser from the launching intent before initViews, because initViews uses
        // otherUser for the title, dialogId and the first queries.
        onNewIntent(getIntent());
        initViews();
    }

    private void initViews() {
        imageLoader = ImageLoader.getInstance();
        uploadManager = AppUtils.newUploadManager(this);
        messageMap = new HashMap<String, ChatMsgBean>();
        rootLayout = (KeyboardLayout) findViewById(R.id.root_layout);
        titleView = (TextView) findViewById(R.id.tv_title);
        leftButton = (ImageButton) findViewById(R.id.ibtn_left);
        rightButton = (ImageButton) findViewById(R.id.btn_right);
        chatImageButton = (ImageButton) findViewById(R.id.ibtn_chat_image);
        // The keyboard state listener reports soft keyboard changes of the root layout.
        rootLayout.setOnkbdStateListener(new ChatKeyboardListener(this));

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        if (myUserId.equals("10000")) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }
        chatImageButton.setOnClickListener(this);

        rightButton.setImageResource(R.drawable.chat_male);

        pullRefreshListView = (PullDownRefreshListView) findViewById(R.id.listView);
        listView = pullRefreshListView.getListView();
        pullRefreshListView.setOnRefreshListener(this);
        // Only the footer is enabled, so paging goes through onLoadMore, while the pull-down
        // header, and with it onRefresh, stays off.
        pullRefreshListView.setFooterEnable(true);
        pullRefreshListView.setHeaderEnable(false);

        // Image loading pauses while the list scrolls or flings, and the scroll events are still
        // passed on to listScrollListener.
        pauseScrollListener = new PauseOnScrollListener(imageLoader, true, true, listScrollListener);

        myUserId = UserPreferences.getInstance(getApplicationContext()).getUserId();

        if (otherUser != null) {
            otherUserId = otherUser.getUserId();
            titleView.setText(otherUser.getNickname());
        }
        listView.setOnScrollListener(pauseScrollListener);
        chatAdapter = new ChatListAdapter(this, this);
        chatAdapter.setImageLoader(imageLoader);

        chatList = new ArrayList<ChatMsgBean>();
        // The adapter is given chatList itself, so later changes to the list are shown after
        // notifyDataSetChanged.
        chatAdapter.setMessages(chatList);
        listView.setAdapter(chatAdapter);

        initInputViews();
        if (otherUser != null) {
            // If no peer arrived in the intent, dialogId stays "".
            dialogId = myUserId + "@" + otherUser.getUserId();
        }
        // lastMsgTime is still 0 here, so the first page is loaded through the replace receiver.
        loadChatHistory();
        // Opening the dialog resets its stored unread count; no receiver is attached because the
        // result is not needed.
        DBIntentService.startResetChatNoticeUnreadCount(context, dialogId, null);
        DBIntentService.startGetNewestChatByDialogId(context, dialogId, otherUser.getUserId(),
                new ServiceResultReceiver(new Handler(), new ChatRefreshAfterSendReceiver(this)));
    }

    /**
     * Each time the screen comes to the foreground, PageTracker.currentPage is set to this
     * screen's name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.currentPage = "ChatActivity";
    }

    /**
     * The Bundle carries the local message id through a RemoteApi call and comes back as state in
     * onSuccess and onError, which is how the reply finds its database row.
     */
    final Bundle createMsgBundle(String msgId) {
        Bundle msgBundle = new Bundle();
        msgBundle.putString("msgId", msgId);
        return msgBundle;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        // Intents with another action or none leave otherUser and itemPosition as they were.
        if (action != null && action.equals("ChatActivity")) {
            otherUser = (UserInfoBean) extras.get("userInfo");
            itemPosition = extras.getInt("item_position");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                // The soft keyboard is hidden before finish so it does not stay open over the
                // previous screen.
                AppUtils.hideKeyboard(this, inputEditText);
                finish();
                break;
            case R.id.btn_right:
                // The profile screen does not open for the peer with id "10000".
                if (otherUser != null && !otherUser.getUserId().equals("10000")) {
                    OtherInfoActivity.start(this, otherUser);
                }
                break;
            case R.id.favour_expression_keyboard_imageButton:
                AppUtils.hideKeyboard(this, inputEditText);
                // The soft keyboard is hidden first; the toggle then opens or closes the emoji
                // panel, and its icon is switched to show the mode that another tap would open.
                if (!emojiShowing) {
                    showEmojiKeyboard(false);
                    keyboardToggleButton.setImageResource(R.drawable.icon_keyboard);
                } else {
                    hideEmojiKeyboard();
                    keyboardToggleButton.setImageResource(R.drawable.icon_favour_expression_keyboard);
                }
                break;
            case R.id.ibtn_chat_image:
                AppUtils.hideKeyboard(this, inputEditText);
                // An open emoji panel is closed and its icon reset before the image chooser popup
                // is shown.
                if (emojiShowing) {
                    hideEmojiKeyboard();
                    keyboardToggleButton.setImageResource(R.drawable.icon_favour_expression_keyboard);
                }
                showImagePicker();
                break;
            case R.id.iv_send:
                // hideEmojiKeyboard also brings up the soft keyboard, so after a send the input
                // field keeps the keyboard.
                hideEmojiKeyboard();
                String text = inputEditText.getText().toString().trim();
                // Input that is empty after trimming is not sent; the text stays and a toast is
                // shown.
                if (TextUtils.isEmpty(text)) {
                    showToast("发送信息不能为空");
                    return;
                }
                // Without a peer id nothing is sent and the input is not cleared.
                if (!TextUtils.isEmpty(otherUserId)) {
                    contentType = 0;
                    // A random UUID is the local id. The row is written to the database first,
                    // with status 1, and the same id travels in the request Bundle so that
                    // onSuccess or onError for request 39 can update that row.
                    String localMsgId = UUID.randomUUID().toString();
                    addLocalMessage(localMsgId, text, "", 0);
                    RemoteApi.getInstance(getApplicationContext()).addChatMsg(createMsgBundle(localMsgId), myUserId,
                            otherUserId, text, contentType, "", "", "", this);
                    inputEditText.setText("");
                }
                break;
        }
    }

    /**
     * Builds a message row from the peer and the stored user profile and saves it with
     * DBIntentService. The imagePath argument is kept only when contentType is 2, and
     * ChatNewMessageReceiver is given the message and its id to handle the save result.
     */
    void addLocalMessage(String localMsgId, String text, String imagePath, int contentType) {
        ChatMsgBean msg = new ChatMsgBean();
        msg.setId(localMsgId);
        msg.setContent(text);
        msg.setContentJson(text);
        msg.setCreateOn(System.currentTimeMillis());
        msg.setMsgKey("");
        msg.setContentType(contentType);
        // Status 1 is also the value onResend writes before it sends again; request 39 moves it to
        // 2 on success or 3 on failure, and request 45 moves it to 4 on failure.
        msg.setStatus(1);
        // The message's own types map to display types 0 (text) and 2 (image); any other content
        // type gets no display type here.
        if (contentType == 0) {
            msg.setDisplayContentType(0);
        } else if (contentType == 2) {
            msg.setDisplayContentType(2);
            msg.setLocalImagePath(imagePath);
        }
        msg.setDialogId(dialogId);
        msg.setToUserId(otherUser.getUserId());
        msg.setToNickname(otherUser.getNickname());
        msg.setToHeadUrl(otherUser.getHeadUrl());
        msg.setToVip(otherUser.getVip());

        msg.setFromUserId(myUserId);
        msg.setFromVip(otherUser.getVip());
        msg.setFromType("");
        msg.setFromJson("");
        msg.setFromNickname(UserPreferences.getInstance(this).getNickName());
        msg.setFromHeadUrl(UserPreferences.getInstance(this).getAvator());

        DBIntentService.startSaveChatMessage(context, msg,
                new ServiceResultReceiver(new Handler(), new ChatNewMessageReceiver(this, msg, localMsgId)));
    }

    /**
     * Handles replies by request id: 39 for a sent message, 40 for a batch of messages, 45 for an
     * image upload token.
     */
    @Override
    public void onSuccess(Bundle state, int requestId, DataBean responseBean) {
        super.onSuccess(state, requestId, responseBean);
        switch (requestId) {
            case 39:
                AddChatMsgBean data = (AddChatMsgBean) responseBean.getData();
                // Marks the row as status 2 and stores the server's msgKey and creation time in
                // place of the local values.
                final String msgId = state.getString("msgId");
                DBIntentService.startUpdateChatMessageStatus(context, msgId, dialogId, 2,
                        data.getMsgKey(), data.getMsgCreateOn(), new ServiceResultReceiver(new Handler(),
                                new ChatMessageStatusReceiver(this, msgId, data)));
                break;
            case 40:
                // The footer's loading state ends before the body is read, whether or not the
                // batch has messages.
                pullRefreshListView.finishRefresh();
                ChatMsgListBean body = (ChatMsgListBean) responseBean.getData();
                ArrayList<ChatMsgBean> list = body.getChatList();

                final ArrayList<ChatMsgBean> processedList = new ArrayList<ChatMsgBean>();
                if (list != null) {
                    // Every message gets this screen's dialogId. Display types depend on the
                    // sender: own messages 0 to 0 and 2 to 2; the peer's 0 to 1, 2 to 3 and 3 to
                    // 4. For example, a peer image (type 2) is shown with display type 3.
                    for (ChatMsgBean msg : list) {
                        String fromUserId = msg.getFromUserId();
                        msg.setDialogId(dialogId);
                        if (fromUserId.equals(myUserId)) {
                            int contentType = msg.getContentType();
                            if (contentType == 0) {
                                msg.setDisplayContentType(0);
                            } else if (contentType == 2) {
                                msg.setDisplayContentType(2);
                            }
                        } else {
                            int contentType = msg.getContentType();
                            if (contentType == 0) {
                                msg.setDisplayContentType(1);
                            } else if (contentType == 2) {
                                msg.setDisplayContentType(3);
                            } else if (contentType == 3) {
                                msg.setDisplayContentType(4);
                            }
                        }
                        processedList.add(msg);
                    }
                }
                // Nothing is saved, and ChatLoadMoreReceiver is not started, when the batch is
                // empty or null.
                if (processedList != null && processedList.size() > 0) {
                    DBIntentService.startSaveAllChatMessages(context, processedList,
                            new ServiceResultReceiver(new Handler(), new ChatLoadMoreReceiver(this)));
                }
                break;
            case 45:
                PictureTokenBean tokenBean = (PictureTokenBean) responseBean.getData();
                String url = tokenBean.getUrl();
                String token = tokenBean.getToken();
                String localMsgId = state.getString("msgId");
                // Uploads pendingImagePath, the file chosen last. The state Bundle gives the local
                // message id, so the upload result is tied to that message.
                uploadImage(uploadManager, pendingImagePath, url, token, localMsgId);
                break;
        }
    }

    @Override
    public void onError(Bundle state, int code, int requestType, String errorMessage) {
        super.onError(state, code, requestType, errorMessage);
        switch (requestType) {
            case 39: {
                showToast(errorMessage);
                final String msgId = state.getString("msgId");
                // Sets status 3, clears the msgKey and stamps the current time. onResend
                // uses status 3 to pick the resend path for images.
                DBIntentService.startUpdateChatMessageStatus(context, msgId, dialogId, 3, "",
                        System.currentTimeMillis(), new ServiceResultReceiver(new Handler(), new ChatMessageFailedReceiver(
                                this, msgId)));
                break;
            }
            // A failed batch ends the footer refresh and clears loadingMore; nothing is written to
            // the database.
            case 40: {
                pullRefreshListView.finishRefresh();
                loadingMore = false;
                break;
            }
            case 45: {
                showToast(errorMessage);
                final String msgId = state.getString("msgId");
                // Sets status 4. For images, onResend resends through a different path than
                // for status 3.
                DBIntentService.startUpdateChatMessageStatus(context, msgId, dialogId, 4, "",
                        System.currentTimeMillis(), new ServiceResultReceiver(new Handler(), new ChatMessageErrorReceiver(
                                this, msgId)));
                break;
            }
        }
    }

    /**
     * Appends the event's messages only when they belong to the peer of this screen; events for
     * other users are ignored.
     */
    public void onEventMainThread(ChatListEvent messageEvent) {
        if (otherUserId.equals(messageEvent.getUserId())) {
            ArrayList<ChatMsgBean> list = messageEvent.getMessages();
            if (list != null && list.size() > 0) {
                chatList.addAll(list);
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both branches query the same dialog from lastMsgTime and differ only in the receiver: with 0
     * the result goes to ChatHistoryReplaceReceiver, otherwise to ChatHistoryLoadReceiver.
     */
    final void loadChatHistory() {
        if (lastMsgTime == 0) {
            DBIntentService.startQueryChatMessages(context, dialogId, lastMsgTime, new ServiceResultReceiver(new Handler(),
                    new ChatHistoryReplaceReceiver(this)));
        } else {
            DBIntentService.startQueryChatMessages(context, dialogId, lastMsgTime, new ServiceResultReceiver(
                    new Handler(), new ChatHistoryLoadReceiver(this)));
        }
    }

    // Resends a message chosen in the list.
    @Override
    public void onResend(ChatMsgBean message, int position) {
        if (message != null) {
            // The type and content are kept in fields before the asynchronous status update, for
            // use by the receivers that send the message again.
            contentType = message.getContentType();
            lastContent = message.getContent();
            // Every resend first puts the row back to status 1 with a fresh timestamp; the
            // receiver chosen here then sends it again.
            if (contentType == 0) {
                DBIntentService.startUpdateChatMessageStatus(context, message.getId(), dialogId, 1, "",
                        System.currentTimeMillis(), new ServiceResultReceiver(new Handler(),
                                new ChatTextSendReceiver(this, message)));
            } else if (contentType == 2) {
                int msgStatus = message.getStatus();
                // An image that failed at request 39 (status 3) and one whose token or upload
                // failed (status 4) use different receivers; an image with any other status is not
                // resent.
                if (msgStatus == 3) {
                    DBIntentService.startUpdateChatMessageStatus(context, message.getId(), dialogId, 1, "",
                            System.currentTimeMillis(), new ServiceResultReceiver(new Handler(),
                                    new ChatSkeySendReceiver(this, message)));
                } else if (msgStatus == 4) {
                    DBIntentService.startUpdateChatMessageStatus(context, message.getId(), dialogId, 1, "",
                            System.currentTimeMillis(), new ServiceResultReceiver(new Handler(),
                                    new ChatImageSendReceiver(this, message)));
                }
            }

        }
    }

    /**
     * Qiniu's put takes the file path, the upload key (here the url from the token reply) and the
     * token; the handler gets msgId so the result can update the right message.
     */
    private void uploadImage(UploadManager uploadManager, String imagePath, String url, String token, String msgId) {
        uploadManager.put(imagePath, url, token, new ChatImageUploadHandler(this, msgId), null);
    }

    /**
     * Left empty; the pull-down header is turned off in initViews.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Triggered from the list footer; the result goes to ChatRefreshReceiver.
     */
    @Override
    public void onLoadMore() {
        DBIntentService.startGetNewestChatByDialogId(context, dialogId, otherUser.getUserId(), new ServiceResultReceiver(new Handler(),
                new ChatRefreshReceiver(this)));
    }

    /**
     * Lets helper classes post a list refresh for one adapter position to the UI thread through
     * this activity.
     */
    class UiPoster {
        final ChatActivity activity = ChatActivity.this;

        final void postToUi(final int adapterPosition) {
            runOnUiThread(new ChatListRefresher(this, adapterPosition));
        }
    }

    /**
     * Created with the instance, before initInputViews attaches it to the input field.
     */
    TextWatcher textWatcher = new ChatInputTextWatcher(this);

    /**
     * Consumes every touch, so taps on the input field do not bring up the soft keyboard while the
     * emoji panel is open.
     */
    class BlockTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    private void initInputViews() {
        touchBlocker = new BlockTouchListener();
        inputEditText = (EmojiconEditText) findViewById(R.id.editText);
        emojiKeyboardLayout = (LinearLayout) findViewById(R.id.emoji_keyboard_LinearLayout);

        // Two separate watchers are attached to the same field, and both get each text change.
        inputEditText.addTextChangedListener(textWatcher);
        keyboardToggleButton = (ImageButton) findViewById(R.id.favour_expression_keyboard_imageButton);
        keyboardToggleButton.setOnClickListener(this);

        inputEditText.addTextChangedListener(new ChatInputWatcher(this));

        sendButton = (ImageView) findViewById(R.id.iv_send);
        sendButton.setOnClickListener(this);

        // Watches layout changes of the content root, which is how ChatKeyboardVisibilityWatcher
        // detects the soft keyboard opening or closing.
        View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ChatKeyboardVisibilityWatcher(this, activityRootView));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open emoji panel and keeps the screen open; otherwise it finishes.
        // In both cases it returns false, and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (emojiShowing) {
                    hideEmojiKeyboard();
                } else {
                    finish();
                }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Input touches are blocked at once, even during the 1000 ms wait, so a tap cannot reopen the
     * keyboard before the panel appears. The delay argument is passed on to ChatShowEmojiRunnable.
     */
    private void showEmojiKeyboard(boolean delay) {
        int delayMills = 0;
        if (keyboardOpen) {
            delayMills = 1000;
            AppUtils.hideKeyboard(this, inputEditText);
        }

        inputEditText.setOnTouchListener(touchBlocker);

        new Handler().postDelayed(new ChatShowEmojiRunnable(this, delay), delayMills);
    }

    /**
     * Undoes showEmojiKeyboard in reverse: it restores input touches, hides the panel, clears the
     * flag and shows the soft keyboard.
     */
    private void hideEmojiKeyboard() {
        inputEditText.setOnTouchListener(null);
        emojiKeyboardLayout.setVisibility(View.GONE);
        emojiShowing = false;
        AppUtils.showKeyboard(context, inputEditText);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // The emoji panel's backspace edits inputEditText directly.
        EmojiconsFragment.backspace(inputEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // The chosen emoji is inserted into inputEditText by the emoji library.
        EmojiconsFragment.input(inputEditText, emojicon);
    }

    private void showImagePicker() {
        // The popup is built once and then reused; its four listeners are set only on this first
        // pass.
        if (chooserPopup == null) {
            View menuLayout = LayoutInflater.from(this).inflate(R.layout.pop_get_image_view, null);
            LinearLayout cameraLinearLayout = (LinearLayout) menuLayout
                    .findViewById(R.id.camera_LinearLayout);
            LinearLayout imageLinearLayout = (LinearLayout) menuLayout
                    .findViewById(R.id.image_LinearLayout);
            Button backButton = (Button) menuLayout.findViewById(R.id.btn_back);

            cameraLinearLayout.setOnClickListener(new ChatPopupFirstListener(this));
            imageLinearLayout.setOnClickListener(new ChatPopupSecondListener(this));
            backButton.setOnClickListener(new ChatPopupDismissListener(this));
            menuLayout.setOnClickListener(new ChatPopupCloseListener(this));

            chooserPopup = new PopupWindow(menuLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            chooserPopup.setClippingEnabled(false);
            chooserPopup.setTouchable(true);
            chooserPopup.setFocusable(true);
            chooserPopup.setBackgroundDrawable(new BitmapDrawable());
            chooserPopup.setOutsideTouchable(true);
        }

        // Checked so a second tap does not show the popup again while it is already on screen.
        if (chooserPopup.isShowing() == false) {
            chooserPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The chooser saves captured pictures under the camera directory plus "Muguang/camera"; an
     * exception from choose is printed and nothing more happens.
     */
    public void takePicture() {
        pickMode = 1;
        pendingImagePath = "";
        imageChooser = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE,
                AppUtils.getCameraDirectory() + "Muguang/camera", false);
        imageChooser.setImageChooserListener(new ImageChooserCallback());
        try {
            imageChooser.choose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as takePicture but opens the gallery; it sets pickMode 2 and uses the same output
     * folder.
     */
    public void pickImage() {
        pickMode = 2;
        pendingImagePath = "";
        imageChooser = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE,
                AppUtils.getCameraDirectory() + "Muguang/camera", false);
        imageChooser.setImageChooserListener(new ImageChooserCallback());
        try {
            imageChooser.choose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ImageChooserCallback implements ImageChooserListener {
        final ChatActivity activity = ChatActivity.this;
        /**
         * The constructor is private, so only this activity creates the callback.
         */
        private ImageChooserCallback() {
        }

        @Override
        public void onImageChosen(final ChosenImage image) {
            // The chooser may call back off the main thread, so handling the picture and showing
            // errors are posted to the UI thread.
            runOnUiThread(new ChatImageProcessRunnable(this, image));
        }

        @Override
        public void onError(String message) {
            runOnUiThread(new ChatToastRunnable(this, message));
        }
    }

    /**
     * Passes camera or gallery results back to the chooser; cancelled results and other request
     * codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ChooserType.REQUEST_PICK_PICTURE && resultCode == RESULT_OK) {
            // imageChooser can be null here, for example if the activity was recreated while
            // another app had the screen, so a manager of the matching type is rebuilt before
            // submit.
            if (imageChooser == null) {
                imageChooser = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE,
                        AppUtils.getCameraDirectory() + "Muguang/camera", false);
                imageChooser.setImageChooserListener(new ImageChooserCallback());
            }
            imageChooser.submit(requestCode, data);
        } else if (requestCode == ChooserType.REQUEST_CAPTURE_PICTURE && resultCode == RESULT_OK) {
            if (imageChooser == null) {
                imageChooser = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE,
                        AppUtils.getCameraDirectory() + "Muguang/camera", false);
                imageChooser.setImageChooserListener(new ImageChooserCallback());
            }
            imageChooser.submit(requestCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The notice is saved before the unread reset so both refer to the last state of chatList;
        // EventBus is unregistered before super.onDestroy.
        saveChatNotice();
        DBIntentService.startResetChatNoticeUnreadCount(context, dialogId, new ServiceResultReceiver(new Handler(),
                new ChatUnreadCountFetcher(this)));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A reload event for this peer sets lastMsgTime to 0, so the list is reloaded through the
     * first-page receiver.
     */
    public void onEventMainThread(ChatReloadEvent messageEvent) {
        if (otherUserId.equals(messageEvent.getUserId())) {
            lastMsgTime = 0;
            loadChatHistory();
        }
    }

    /**
     * Builds the dialog's notice from the newest entry in chatList, written from the peer's side:
     * the peer as sender and this user as receiver. Nothing is saved without a peer or with an
     * empty list.
     */
    private void saveChatNotice() {
        if (otherUser != null && chatList != null && chatList.size() > 0) {
            ChatMsgBean lastMsg = chatList.get(chatList.size() - 1);
            ChatNoticeBean noticeBean = new ChatNoticeBean();
            noticeBean.setFromUserId(otherUser.getUserId());
            noticeBean.setFromNickname(otherUser.getNickname());
            noticeBean.setFromHeadUrl(otherUser.getHeadUrl());
            noticeBean.setFromVip(otherUser.getVip());
            noticeBean.setToUserId(myUserId);
            noticeBean.setToNickname(UserPreferences.getInstance(this).getNickName());
            noticeBean.setToHeadUrl(UserPreferences.getInstance(this).getAvator());
            noticeBean.setToVip(otherUser.getVip());
            noticeBean.setDialogId(myUserId + "@" + otherUser.getUserId());
            // Text becomes display type 1 and image 3, the received-message types, whichever side
            // sent the last message.
            if (lastMsg.getContentType() == 0) {
                noticeBean.setDisplayContentType(1);
            } else if (lastMsg.getContentType() == 2) {
                noticeBean.setDisplayContentType(3);
            }
            noticeBean.setContent(lastMsg.getContent());
            noticeBean.setCreateOn(lastMsg.getCreateOn());
            // The unread count is 0 because the user has just seen this dialog.
            noticeBean.setUnreadNum(0);
            DBIntentService.startSaveDialogue(context, noticeBean, null);
        }
    }

    /**
     * Receives database result events and ignores them.
     */
    public void onEventMainThread(DBActionResultMessageBean resultBean) {
    }
}

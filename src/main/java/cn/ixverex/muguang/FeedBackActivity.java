/*
 * Screen for sending a feedback text together with a contact way. The submit button checks that
 * both trimmed fields are non-empty, then sends them with the stored user id through addFeedback.
 * The reply comes back to onSuccess or onError as request type 24, and both paths call refreshView
 * and show a toast. The back button hides the keyboard and closes the screen without sending
 * anything.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private Button submitButton;
    private TextView titleView;
    private EditText contentEdit;
    private EditText wayEdit;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // When hasSmartBar reports true, the navigation bar of the decor view is hidden before the
        // views are bound.
        if (NavigationBarUtil.hasSmartBar()) {
            NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
        }
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageButton) findViewById(R.id.ibtn_left);
        contentEdit = (EditText) findViewById(R.id.et_content);
        wayEdit = (EditText) findViewById(R.id.et_way);
        // The title bar's right-hand view, btn_right, serves as the submit button.
        submitButton = (Button) findViewById(R.id.btn_right);
        titleView.setText(getString(R.string.feedback_title));
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.currentPage = "FeedBackActivity";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                // The keyboard is dismissed through contentEdit before finishing, so it does not
                // stay up over the screen underneath.
                AppUtils.hideKeyboard(this, contentEdit);
                finish();
                break;
            case R.id.btn_right:
                // Both values are trimmed first, so input made only of spaces counts as empty.
                String content = contentEdit.getText().toString().trim();
                String way = wayEdit.getText().toString().trim();
                // Content is checked before contact, so when both are empty only the content toast
                // shows. Each break leaves the switch without sending anything.
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.feed_back_content_not_null));
                    break;
                }
                if (TextUtils.isEmpty(way)) {
                    showToast(getString(R.string.feed_back_way_not_null));
                    break;
                }
                // The user id is read from preferences at submit time rather than kept in a field.
                String uid = UserPreferences.getInstance(getApplicationContext()).getUserId();
                // A progress message shows before the request goes out; both reply paths call
                // refreshView afterwards.
                showMessage("提交中...");
                RemoteApi.getInstance(getApplicationContext()).addFeedback(uid, content, way, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Bundle data, int requestType, DataBean response) {
        super.onSuccess(data, requestType, response);
        switch (requestType) {
            // Only request type 24 is handled. On success the keyboard is hidden and the screen
            // closes; on error it stays open so the input can be sent again.
            case 24:
                refreshView();
                showToast(getString(R.string.feed_back_success));
                AppUtils.hideKeyboard(getApplicationContext(), wayEdit);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Bundle data, int code, int requestType, String errorMessage) {
        super.onError(data, code, requestType, errorMessage);
        switch (requestType) {
            case 24:
                refreshView();
                showToast(errorMessage);
                break;
            default:
                break;
        }
    }
}

package cn.ixverex.muguang.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.ixverex.muguang.service.push.PushDispatcher;
import cn.ixverex.muguang.utils.LogUtil;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ParseMsgIntentService extends IntentService {

    private static final String ACTION_PUSH = "cn.ixverex.muguang.service.action.PUSH";
    private static final String EXTRA_PUSH_MESSAGE = "muguang.Push";

    /**
     * Starts this service to parse the given push message. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void enqueueParse(Context context, String pushMsg) {
        // IntentService handles intents one at a time off the main thread, so messages are
        // dispatched in the order they were queued.
        Intent intent = new Intent(context, ParseMsgIntentService.class);
        intent.setAction(ACTION_PUSH);
        intent.putExtra(EXTRA_PUSH_MESSAGE, pushMsg);
        context.startService(intent);
    }

    public ParseMsgIntentService() {
        super("ParseMsgIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PUSH.equals(action)) {
                final String pushMessage = intent.getStringExtra(EXTRA_PUSH_MESSAGE);
                LogUtil.log("onHandleIntent", "pushMsg:" + pushMessage);
                // A new PushDispatcher is created for each message, with this service as its
                // context.
                new PushDispatcher(this).dispatch(pushMessage);
            }
        }
    }

}

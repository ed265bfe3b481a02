/*
 * Wraps one intent as a Runnable so that DBIntentService's onHandleIntent runs on whichever thread
 * executes the task.
 */
package cn.ixverex.muguang.service;

import android.content.Intent;

class DBIntentServiceTask implements Runnable {
    final DBIntentService service;
    final Intent intent;

    DBIntentServiceTask(DBIntentService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        service.onHandleIntent(intent);
    }
}

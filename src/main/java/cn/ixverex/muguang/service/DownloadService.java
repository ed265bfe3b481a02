/*
 * Downloads a URL to a file path on the IntentService worker thread and reports progress through
 * the caller's ResultReceiver. startDownload packs the url, path and receiver into an Intent.
 * onHandleIntent unpacks them for the download action and calls download, which sends
 * PROGRESS_UPDATE after each chunk it reads and PROGRESS_COMPLETE at the end.
 */
package cn.ixverex.muguang.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DownloadService extends IntentService {
    private static final String ACTION_DOWNLOAD = "cn.ixverex.muguang.service.action.DOWNLOAD";

    private static final String EXTRA_URL = "cn.ixverex.muguang.service.extra.URL";
    private static final String EXTRA_FILE_PATH = "cn.ixverex.muguang.service.extra.FILE_PATH";
    private static final String EXTRA_RESULT_RECEIVER = "cn.ixverex.muguang.service.extra.RESULT_RECEIVER";

    /**
     * Result codes for ResultReceiver.send; under either code the bundle holds an int percentage
     * keyed "progress".
     */
    private static final int PROGRESS_UPDATE = 1;
    private static final int PROGRESS_COMPLETE = 2;

    /**
     * Starts this service to perform action Download. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startDownload(Context context, String url, String filePath, ResultReceiver resultReceiver) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
        context.startService(intent);
    }

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A null intent, or an intent with any other action, is ignored.
            if (ACTION_DOWNLOAD.equals(action)) {
                final String url = intent.getStringExtra(EXTRA_URL);
                final String filePath = intent.getStringExtra(EXTRA_FILE_PATH);
                // ResultReceiver is Parcelable, so it can travel in the Intent and still deliver
                // results back to the caller's Handler.
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
                download(url, filePath, resultReceiver);
            }
        }
    }

    /**
     * 文件下载
     */
    private void download(String url, String filePath, ResultReceiver receiver) {
        try {

            URL u = new URL(url);
            URLConnection urlConnection = u.openConnection();
            urlConnection.connect();
            // This is the size the server reports, and it is the divisor for the percentage, so
            // progress is relative to that value.
            int fileLength = urlConnection.getContentLength();

            //下载读取流,写入文件
            InputStream input = new BufferedInputStream(
                    urlConnection.getInputStream());
            OutputStream output = new FileOutputStream(filePath);

            // Reads in chunks of up to 1024 bytes. Each chunk sends one progress update before it
            // is written to the file.
            byte data[] = new byte[1024];
            long total = 0;
            int count;

            while ((count = input.read(data)) != -1) {
                total += count;
                Bundle bundle = new Bundle();
                // total is a long, so total * 100 is computed in long before the int cast. For
                // example, 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                int pro = (int) ((total * 100) / fileLength);
                bundle.putInt("progress", pro);
                receiver.send(PROGRESS_UPDATE, bundle);
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is reached after the stream finishes or after an IOException is caught, so in both
        // cases the receiver gets PROGRESS_COMPLETE with progress 100.
        Bundle bundle = new Bundle();
        bundle.putInt("progress", 100);
        receiver.send(PROGRESS_COMPLETE, bundle);
    }
}

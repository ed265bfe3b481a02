/*
 * Drives the app's own RemoteApi from a test, so dynamics are created and listed the same way the
 * app does it, as the user stored in UserPreferences. Each request passes RemoteApi a
 * DataCallback3, then settles the main looper until the answer lands in a one-slot array or the
 * round limit runs out. picture stores JPEG bytes in the server's file map and returns a url that
 * can be passed to publish. pagerIntent packages a listed result into the extras the pager screens
 * read.
 */
package cn.ixverex.muguang.legacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.UserDynamicListBean;
import cn.ixverex.muguang.bean.PublishDynamicSuccessBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.server.BackendStandIn;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

/** Publishing through the app's RemoteApi as the signed-in user, for the legacy viewers' tests. */
final class Legacy {

    private Legacy() {
    }

    /** Publishes a dynamic at the given position as the signed-in user and returns its key. */
    static String publish(String content, double latitude, double longitude, String poiName) throws Exception {
        return publish("", content, latitude, longitude, poiName);
    }

    /** The same with a picture url (see picture). */
    static String publish(String url, String content, double latitude, double longitude, String poiName) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous callback hand back its result, because a local
        // variable captured by the callback must be effectively final.
        final DataBean[] answer = new DataBean[1];
        // Most arguments are fixed literals, including the region names. Only the user id, url,
        // position, content and poiName change from call to call.
        RemoteApi.getInstance(context).addDynamic(null, UserPreferences.getInstance(context).getUserId(), url, "", latitude, longitude, 0,
                content, "中国", "北京", "北京", "东城区", "", "", poiName, "", 0, "", "", "0", new DataCallback3() {
                    public void onSuccess(Bundle bundle, int requestType, DataBean data) {
                        answer[0] = data;
                    }

                    public void onError(Bundle bundle, int code, int requestType, String message) {
                        // Any error answer fails the test, with the code and message in the
                        // failure text.
                        throw new AssertionError(code + " " + message);
                    }
                });
        // Polls in 50 ms steps for at most 100 rounds, about 5 s in all. If no answer arrives,
        // answer[0] stays null and the next line throws NullPointerException.
        for (int i = 0; i < 100 && answer[0] == null; i++) AppLauncher.settle(50);
        // The cast relies on the add answer carrying a PublishDynamicSuccessBean.
        return ((PublishDynamicSuccessBean) answer[0].getData()).getKey();
    }

    /** Stores a JPEG picture on the stand-in's file host and returns its URL. */
    static String picture(BackendStandIn server, String key) {
        // A 640 by 640 bitmap filled with a single color, compressed at JPEG quality 90, yields
        // real JPEG bytes for the file host to serve.
        Bitmap bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The same key both names the stored bytes and builds the url that is returned.
        server.store.files.put(key, out.toByteArray());
        return server.fileUrl(key);
    }

    /** The user's dynamics, newest first, as the app's UserDynamicListBean lists them (36). */
    static ArrayList<DynamicListBean> dynamicsOf(String targetUserId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final DataBean[] answer = new DataBean[1];
        // Requests targetUserId's list as the signed-in user. The result is unwrapped only after
        // the same polling used by publish, so the same 5 s limit and null case apply.
        RemoteApi.getInstance(context).queryDynamicList(UserPreferences.getInstance(context).getUserId(), targetUserId, 0, new DataCallback3() {
            public void onSuccess(Bundle bundle, int requestType, DataBean data) {
                answer[0] = data;
            }

            public void onError(Bundle bundle, int code, int requestType, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++) AppLauncher.settle(50);
        return ((UserDynamicListBean) answer[0].getData()).getDynamicList();
    }

    /** The Intent the pager viewers read: their action, list_data holding the list as its first element, list_position. */
    static Intent pagerIntent(Class<?> screen, ArrayList<DynamicListBean> list, int position) {
        // The action is the package name plus the screen's simple name, so MyDynamicActivity gives
        // cn.ixverex.muguang.MyDynamicActivity. setClass then makes the intent explicit.
        Intent intent = new Intent("cn.ixverex.muguang." + screen.getSimpleName());
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        // The whole list goes in as the single element of an outer list, because list_data holds
        // the list in that shape.
        ArrayList data = new ArrayList();
        data.add(list);
        intent.putParcelableArrayListExtra("list_data", data);
        intent.putExtra("list_position", position);
        intent.putExtra("scroll_bottom", false);
        intent.putExtra("from_main_page", false);
        return intent;
    }
}

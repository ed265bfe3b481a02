/*
 * Checks that RemoteApi.queryVersion turns the backend's version answer into an UpdateVersionBean
 * whose VersionBean carries a code, a description and a download url. The server's advertised
 * version is set twice, first equal to the app's own and then newer. Each query is read through
 * RemoteApiStandInTest's Recorder.
 */
package cn.ixverex.muguang.api;

import cn.ixverex.muguang.AppLauncher;
import cn.ixverex.muguang.bean.UpdateVersionBean;
import cn.ixverex.muguang.bean.VersionBean;
import cn.ixverex.muguang.server.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** RemoteApi.queryVersion -> NetworkClient -> the stand-in's JSON -> DataParser -> UpdateVersionBean/VersionBean. */
@RunWith(RobolectricTestRunner.class)
public class VersionQueryTest {

    @Test
    public void versionAnswerBecomesVersionBean() throws Exception {
        BackendStandIn server = AppLauncher.startServer();
        RemoteApi api = RemoteApi.getInstance(RuntimeEnvironment.getApplication());
        // The app's own version name (1.0) is not newer than itself: code 0, no url.
        server.setVersion("1.0", 1, "same", new byte[]{1});
        RemoteApiStandInTest.Recorder same = new RemoteApiStandInTest.Recorder();
        api.queryVersion(same);
        VersionBean current = ((UpdateVersionBean) same.await().data.getData()).getVersion();
        // Request type 25 is what the callback reports for a version query.
        assertEquals(25, same.requestType);
        assertEquals(0, current.getCode());

        // A newer name with code 3 makes the answer carry that code, the description, and the
        // server's apkUrl for the given bytes.
        server.setVersion("1.2.0", 3, "new filters", new byte[]{1, 2, 3});
        RemoteApiStandInTest.Recorder newer = new RemoteApiStandInTest.Recorder();
        api.queryVersion(newer);
        VersionBean update = ((UpdateVersionBean) newer.await().data.getData()).getVersion();
        assertEquals(3, update.getCode());
        assertEquals("new filters", update.getDesc());
        assertEquals(server.apkUrl(), update.getUrl());
        server.stop();
    }
}

/*
 * Builds Store.Dynamic records and puts them straight into the store's dynamics map, so no server
 * call or want-to logic runs. Each record gets a fresh key from nextId, the store's current time,
 * and a file URL made from that key.
 */
package cn.ixverex.muguang.profile;

import cn.ixverex.muguang.server.BackendStandIn;
import cn.ixverex.muguang.server.Store;

/** Puts dynamics of a user straight into the stand-in's store, as if the user had published them. */
final class Seed {
    private Seed() {
    }

    static Store.Dynamic dynamic(BackendStandIn server, String userId, double lat, double lng, String businessId) {
        Store.Dynamic d = new Store.Dynamic();
        d.key = server.store.nextId();
        d.userId = userId;
        d.createOn = server.store.now();
        d.url = server.fileUrl("dynamic/" + d.key);
        d.latitude = lat;
        d.longitude = lng;
        d.city = "Hangzhou";
        d.businessId = businessId;
        server.store.dynamics.put(d.key, d);
        return d;
    }

    static void dynamics(BackendStandIn server, String userId, int n) {
        // Each dynamic lies 0.01 degrees of latitude north of the one before, so n = 3 gives
        // 30.25, 30.26 and 30.27.
        for (int i = 0; i < n; i++) dynamic(server, userId, 30.25 + i * 0.01, 120.15, "0");
    }
}

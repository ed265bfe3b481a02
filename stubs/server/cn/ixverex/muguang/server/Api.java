// Stands in for the app's backend: the handler table for every path RemoteApi calls, answering from the Store.
package cn.ixverex.muguang.server;

import cn.ixverex.muguang.server.BackendStandIn.Fail;
import cn.ixverex.muguang.server.BackendStandIn.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Answers in the JSON shapes the app's DataParser/JsonUtils read (keys are the beans' field names). */
final class Api {

    private Api() {
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static void register(BackendStandIn s) {
        Store st = s.store;
        Map<String, BackendStandIn.Handler> h = s.handlers;

        // ---- account ----
        h.put("account/adduserbysina", r -> signIn(s, r, "sina:" + r.p("sinaToken")));
        h.put("account/adduserbyqq", r -> signIn(s, r, "qq:" + r.p("qqToken")));
        h.put("account/getaccesstoken", r -> {
            Store.User u = st.users.get(r.p("userId"));
            if (u == null || u.refreshToken.isEmpty() || !u.refreshToken.equals(r.p("refreshToken"))
                    || u.refreshTokenExpire < System.currentTimeMillis())
                throw new Fail(413, "登录已失效,请重新登录");
            Store.Token t = s.issueAccessToken(u);
            return m("accessToken", t.token, "accessTokenExpire", t.expire);
        });
        h.put("account/getrefreshtoken", r -> {
            for (Store.User u : st.users.values()) {
                if (u.username.equals(r.p("userName")) && md5(md5(u.passwd)).equals(r.p("passwd"))) {
                    s.issueRefreshToken(u);
                    Store.Token t = s.issueAccessToken(u);
                    return m("accessToken", t.token, "accessTokenExpire", t.expire,
                            "refreshToken", u.refreshToken, "refreshTokenExpire", u.refreshTokenExpire);
                }
            }
            throw new Fail(403, "用户名或密码错误");
        });
        h.put("account/logout", r -> {
            Store.User u = st.users.get(r.p("userId"));
            if (u == null) throw new Fail(404, "用户不存在");
            st.tokens.values().removeIf(t -> t.userId.equals(u.userId));
            u.refreshToken = "";
            u.pushToken = "";
            u.pushChannel = "";
            return null;
        });

        // ---- user ----
        h.put("user/getme", r -> {
            Store.User u = r.caller;
            return m("user", user(u), "msgSetting", u.settings, "honor", honor(st, u.userId),
                    "dynamicList", items(st, r.me(), page(st, d -> d.userId.equals(u.userId), 0)));
        });
        h.put("user/getuser", r -> {
            Store.User t = target(st, r.p("targetUserId"));
            return m("user", user(t), "relation", relation(st, r.me(), t.userId), "honor", honor(st, t.userId),
                    "dynamicList", items(st, r.me(), page(st, d -> d.userId.equals(t.userId), 0)));
        });
        h.put("user/modifymsgsetting", r -> {
            for (String k : new String[]{"isOpenSound", "isOpenVibration", "isOpenSleep", "isChatWithAttention"})
                if (r.form.containsKey(k)) r.caller.settings.put(k, (int) r.l(k));
            return null;
        });
        h.put("user/modifyuserinfo", r -> {
            Store.User u = r.caller;
            if (r.form.containsKey("headUrl")) u.headUrl = r.p("headUrl");
            if (r.form.containsKey("nickname")) u.nickname = r.p("nickname");
            if (r.form.containsKey("sex")) u.sex = (int) r.l("sex");
            if (r.form.containsKey("location")) u.locationStr = r.p("location");
            if (r.form.containsKey("sign")) u.sign = r.p("sign");
            if (r.form.containsKey("featureWall")) u.featureWall = r.p("featureWall");
            return null;
        });
        h.put("user/gettoken/head", r -> uploadToken(s.issueUpload(r.caller, "head")));
        h.put("user/gettoken/featerwall", r -> uploadToken(s.issueUpload(r.caller, "featerwall")));
        h.put("user/modifytoken", r -> {
            r.caller.pushToken = r.p("pushToken");
            r.caller.pushChannel = r.p("pushChannel");
            return null;
        });

        // ---- relation ----
        h.put("relation/addattention", r -> {
            Store.User t = target(st, r.p("targetUserId"));
            if (st.blacks(t.userId, r.me())) throw new Fail(600, "对方已将你拉黑");
            st.follows.computeIfAbsent(r.me(), k -> new LinkedHashMap<>()).put(t.userId, st.now());
            notice(st, t.userId, r.me(), 3, "", m("attention", st.attention(t.userId, r.me())));
            return m("attention", st.attention(r.me(), t.userId));
        });
        h.put("relation/deleteattention", r -> {
            Store.User t = target(st, r.p("targetUserId"));
            Map<String, Long> f = st.follows.get(r.me());
            if (f != null && f.remove(t.userId) != null)
                notice(st, t.userId, r.me(), 3, "", m("attention", st.attention(t.userId, r.me())));
            return m("attention", st.attention(r.me(), t.userId));
        });
        h.put("relation/addblacker", r -> {
            Store.User t = target(st, r.p("targetUserId"));
            st.blacks.computeIfAbsent(r.me(), k -> new LinkedHashMap<>()).put(t.userId, st.now());
            Map<String, Long> f = st.follows.get(r.me());
            if (f != null) f.remove(t.userId);
            return m("blacker", st.blacker(r.me(), t.userId));
        });
        h.put("relation/deleteblacker", r -> {
            Store.User t = target(st, r.p("targetUserId"));
            Map<String, Long> b = st.blacks.get(r.me());
            if (b != null) b.remove(t.userId);
            return m("blacker", st.blacker(r.me(), t.userId));
        });
        h.put("relation/querymyattentionlist", r -> m("myAttentionList", followRows(st, r.me(), st.follows.get(r.me()), r.l("timestamp"))));
        h.put("relation/querymyfunslist", r -> m("attentionMeList", followRows(st, r.me(), fansOf(st, r.me()), r.l("timestamp"))));
        h.put("relation/queryuserattentionlist", r -> m("userAttentionList",
                followRows(st, r.me(), st.follows.get(target(st, r.p("targetUserId")).userId), r.l("timestamp"))));
        h.put("relation/queryuserfunslist", r -> m("attentionUserList",
                followRows(st, r.me(), fansOf(st, target(st, r.p("targetUserId")).userId), r.l("timestamp"))));
        h.put("relation/querymyblackerlist", r -> {
            List<Object> rows = new ArrayList<>();
            Map<String, Long> b = st.blacks.getOrDefault(r.me(), new HashMap<>());
            b.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e ->
                    rows.add(m("user", user(st.users.get(e.getKey())), "blacker", st.blacker(r.me(), e.getKey()), "createOn", e.getValue())));
            return m("myBlackerList", rows);
        });

        // ---- dynamic ----
        h.put("dynamic/querydynamicbylbs", r -> {
            double lat = r.d("latitude"), lng = r.d("longitude");
            long ts = r.l("timestamp");
            int size = r.l("cardSize") > 0 ? (int) r.l("cardSize") : BackendStandIn.PAGE;
            // newest first within the radius (km; the app sends 20), as the app pages by the last createOn
            List<Store.Dynamic> list = st.dynamics.values().stream()
                    .filter(d -> (ts <= 0 || d.createOn < ts) && visible(st, r.me(), d)
                            && distance(lat, lng, d.latitude, d.longitude) <= r.d("radius") * 1000)
                    .sorted(Comparator.comparingLong((Store.Dynamic d) -> d.createOn).reversed())
                    .limit(size).collect(Collectors.toList());
            return m("nearbyDynamicList", items(st, r.me(), list));
        });
        h.put("dynamic/querydynamicbycity", r -> {
            String city = r.p("city");
            List<Store.Dynamic> list = page(st, d -> (city.isEmpty() || city.equals(d.city)) && visible(st, r.me(), d), r.l("timestamp"));
            List<Object> users = st.dynamics.values().stream()
                    .filter(d -> (city.isEmpty() || city.equals(d.city)) && !d.userId.equals(r.me()) && d.isAnonymous == 0)
                    .map(d -> d.userId).distinct().limit(10).map(id -> user(st.users.get(id))).collect(Collectors.toList());
            return m("recommendUserList", users, "nearbyDynamicList", items(st, r.me(), list));
        });
        h.put("dynamic/querydynamicbyrecommend", r -> {
            long rt = r.l("recommendTime");
            List<Store.Dynamic> list = st.dynamics.values().stream()
                    .filter(d -> (rt <= 0 || recommendTime(d) < rt) && visible(st, r.me(), d))
                    .sorted(Comparator.comparingLong(Api::recommendTime).reversed())
                    .limit(BackendStandIn.PAGE).collect(Collectors.toList());
            List<Object> banners = st.banners.stream().map(b -> m("id", b.id, "name", b.name, "cover", b.cover,
                    "shareImg", b.shareImg, "type", b.type, "url", b.url)).collect(Collectors.toList());
            List<Object> users = st.users.values().stream()
                    .filter(u -> !u.userId.equals(r.me()) && !st.follows(r.me(), u.userId) && !st.blacks(r.me(), u.userId))
                    .sorted(Comparator.comparingInt((Store.User u) -> st.fans(u.userId)).reversed())
                    .limit(10).map(Api::user).collect(Collectors.toList());
            List<Map<String, Object>> out = items(st, r.me(), list);
            for (int i = 0; i < list.size(); i++) out.get(i).put("recommendTime", recommendTime(list.get(i)));
            return m("bannerList", banners, "recommendDynamicList", out, "recommendUserList", users);
        });
        h.put("dynamic/queryfrienddynamiclist", r -> m("friendDynamicList",
                items(st, r.me(), page(st, d -> st.follows(r.me(), d.userId) && visible(st, r.me(), d), r.l("timestamp"))),
                "user", user(r.caller), "dynamicUser", user(r.caller)));
        h.put("dynamic/querydynamiclist", r -> {
            Store.User t = target(st, r.p("targetUserId"));
            return m("dynamicList", items(st, r.me(), page(st, d -> d.userId.equals(t.userId)
                            && (d.isAnonymous == 0 || t.userId.equals(r.me())), r.l("timestamp"))),
                    "user", user(t), "dynamicUser", user(t));
        });
        h.put("dynamic/queryuserdynamiclistbymap", r -> {
            Store.User t = target(st, r.p("targetUserId"));
            return m("dynamicList", st.dynamics.values().stream()
                    .filter(d -> d.userId.equals(t.userId) && (d.isAnonymous == 0 || t.userId.equals(r.me())))
                    .sorted(Comparator.comparingLong((Store.Dynamic d) -> d.createOn).reversed())
                    .map(d -> m("dynamicKey", d.key, "userId", d.userId, "url", d.url, "latitude", d.latitude, "longitude", d.longitude))
                    .collect(Collectors.toList()));
        });
        h.put("dynamic/getdynamicdetail", r -> {
            Store.Dynamic d = dynamic(st, r.p("dynamicKey"));
            return item(st, r.me(), d, d.createOn);
        });
        h.put("dynamic/gettoken", r -> uploadToken(s.issueUpload(r.caller, "dynamic")));
        BackendStandIn.Handler add = r -> {
            Store.Dynamic d = new Store.Dynamic();
            d.key = st.nextId();
            d.userId = r.me();
            d.createOn = st.now();
            d.url = r.p("url");
            d.skey = r.p("skey");
            d.latitude = r.d("latitude");
            d.longitude = r.d("longitude");
            d.altitude = r.d("altitude");
            d.content = r.p("content");
            d.country = r.p("country");
            d.province = r.p("province");
            d.city = r.p("city");
            d.district = r.p("district");
            d.street = r.p("street");
            d.road = r.p("road");
            d.poiName = r.p("poiName");
            d.adCode = r.p("adCode");
            d.isAnonymous = (int) r.l("isAnonymous");
            d.tagJson = r.p("tagJson").equals("null") ? "" : r.p("tagJson");
            d.bannerId = r.p("bannerId");
            String bid = r.p("businessId");
            if (st.businesses.containsKey(bid)) {
                d.businessId = bid;
            } else if (!d.poiName.isEmpty()) {
                Store.Business b = new Store.Business();
                b.id = st.nextId();
                b.name = d.poiName;
                b.province = d.province;
                b.city = d.city;
                b.district = d.district;
                b.address = d.street + d.road;
                b.latitude = d.latitude;
                b.longitude = d.longitude;
                st.businesses.put(b.id, b);
                d.businessId = b.id;
            }
            st.dynamics.put(d.key, d);
            return m("key", d.key, "createOn", String.valueOf(d.createOn));
        };
        h.put("dynamic/adddynamic", add);
        h.put("dynamic/adddynamicbybanner", add);
        h.put("dynamic/deletedynamic", r -> {
            Store.Dynamic d = dynamic(st, r.p("dynamicKey"));
            if (!d.userId.equals(r.me())) throw new Fail(403, "只能删除自己的动态");
            st.dynamics.remove(d.key);
            return null;
        });
        h.put("dynamic/adddynamicpraise", r -> {
            Store.Dynamic d = dynamic(st, r.p("dynamicKey"));
            if (!d.praises.containsKey(r.me())) {
                d.praises.put(r.me(), st.now());
                if (!d.userId.equals(r.me()))
                    notice(st, d.userId, r.me(), 1, "", dynParams(d, m("emoji", (int) r.l("emoji"), "isReply", 0)));
            }
            return null;
        });
        for (String from : new String[]{"card", "user", "frienddynamiclist", "city", "recommend"}) {
            h.put("dynamic/viewdynamicfrom" + from, r -> {
                dynamic(st, r.p("dynamicKey")).views++;
                return null;
            });
        }

        // ---- msg ----
        h.put("msg/addchatmsg", r -> {
            Store.User t = target(st, r.p("targetUserId"));
            if (st.blacks(t.userId, r.me())) throw new Fail(600, "对方已将你拉黑");
            if (t.settings.get("isChatWithAttention") == 1 && !st.follows(t.userId, r.me()))
                throw new Fail(601, "对方只接收关注的人的私信");
            Store.Message msg = new Store.Message();
            msg.id = UUID.randomUUID().toString().replace("-", "");
            msg.fromUserId = r.me();
            msg.toUserId = t.userId;
            msg.content = r.p("content");
            msg.contentType = (int) r.l("contentType");
            msg.skey = r.p("skey");
            msg.fromType = r.p("fromType");
            msg.fromJson = r.p("fromJson");
            msg.createOn = st.now();
            st.messages.add(msg);
            return m("msgKey", msg.id, "msgCreateOn", msg.createOn);
        });
        h.put("msg/getnewchatmsg", r -> {
            Store.User t = target(st, r.p("targetUserId"));
            long ts = r.l("timestamp");
            List<Object> list = new ArrayList<>();
            for (Store.Message msg : st.messages) {
                // Only the partner's messages: the app's cursor is its newest stored message from the partner
                // (ChatMessageStore.findLatest), and its own sent rows are already stored under their local ids.
                boolean theirs = msg.fromUserId.equals(t.userId) && msg.toUserId.equals(r.me());
                if (theirs && msg.createOn > ts) {
                    list.add(message(st, msg));
                    if (theirs) msg.read = true;
                }
            }
            return m("targetUser", user(t), "msgList", list);
        });
        h.put("msg/getchatimgtoken", r -> uploadToken(s.issueUpload(r.caller, "chat")));
        h.put("msg/querynewmsgnotice", r -> {
            long since = r.l("lastRequestTime"), last = since;
            Map<String, Map<String, Object>> byPartner = new LinkedHashMap<>();
            for (Store.Message msg : st.messages) {
                if (!msg.toUserId.equals(r.me()) || msg.createOn <= since) continue;
                last = Math.max(last, msg.createOn);
                Store.User f = st.users.get(msg.fromUserId);
                Map<String, Object> row = byPartner.get(f.userId);
                int unread = (row == null ? 0 : (Integer) row.get("unreadNum")) + (msg.read ? 0 : 1);
                byPartner.put(f.userId, m("id", msg.id, "fromUserId", f.userId, "fromNickname", f.nickname,
                        "fromHeadUrl", f.headUrl, "fromVip", f.vip, "content", msg.content, "contentType", msg.contentType,
                        "createOn", msg.createOn, "unreadNum", unread));
            }
            return m("lastMsgTimeOfClient", last, "msgNoticeList", new ArrayList<>(byPartner.values()));
        });
        h.put("msg/querynewnotice", r -> {
            long since = r.l("lastNoticeTimeOfClient"), last = since;
            int fresh = 0;
            List<Store.Notice> mine = myNotices(st, r.me(), Long.MAX_VALUE);
            for (Store.Notice n : mine) {
                last = Math.max(last, n.createOn);
                if (n.createOn > since) fresh++;
            }
            return m("lastNoticeTimeOfClient", last, "newNoticeNum", fresh, "noticeList", notices(st, mine));
        });
        h.put("msg/queryearlynotice", r -> m("noticeList", notices(st, myNotices(st, r.me(), r.l("timestamp")))));
        h.put("msg/clearmsg", r -> {
            for (Store.Message msg : st.messages) if (msg.toUserId.equals(r.me())) msg.read = true;
            return null;
        });

        // ---- config ----
        h.put("config/ministart", r -> {
            if (!r.p("pushToken").isEmpty()) {
                r.caller.pushToken = r.p("pushToken");
                r.caller.pushChannel = r.p("pushChannel");
            }
            long lastMsg = 0, lastNotice = 0;
            for (Store.Message msg : st.messages) if (msg.toUserId.equals(r.me())) lastMsg = Math.max(lastMsg, msg.createOn);
            for (Store.Notice n : st.notices) if (n.toUserId.equals(r.me())) lastNotice = Math.max(lastNotice, n.createOn);
            return m("notice", m("lastMsgTime", lastMsg, "lastNoticeTime", lastNotice), "sysConf", m("activeUrl", ""),
                    "version", s.version(r.query.get("version")));
        });
        h.put("config/queryversion", r -> m("version", s.version(r.query.get("version"))));
        h.put("config/addfeedback", r -> {
            st.feedbacks.add(new LinkedHashMap<>(Map.of("userId", r.me(), "content", r.p("content"), "linkman", r.p("linkman"),
                    "createOn", String.valueOf(st.now()))));
            return null;
        });
        h.put("config/addreportdynamic", r -> {
            Store.Dynamic d = dynamic(st, r.p("dynamicKey"));
            st.reports.add(new LinkedHashMap<>(Map.of("userId", r.me(), "dynamicKey", d.key, "dynamicUserId", d.userId,
                    "reason", r.p("reason"), "createOn", String.valueOf(st.now()))));
            return null;
        });

        // ---- search / business ----
        h.put("search/searchshopbylbs", r -> {
            double lat = r.d("latitude"), lng = r.d("longitude");
            String kw = r.p("keyword");
            return m("businesses", st.businesses.values().stream()
                    .filter(b -> kw.isEmpty() ? distance(lat, lng, b.latitude, b.longitude) < 5000 : b.name.contains(kw))
                    .sorted(Comparator.comparingDouble(b -> distance(lat, lng, b.latitude, b.longitude)))
                    .limit(BackendStandIn.PAGE).map(Api::business).collect(Collectors.toList()));
        });
        h.put("business/getbusinessinfo", r -> {
            Store.Business b = st.businesses.get(r.p("businessId"));
            if (b == null) throw new Fail(604, "地点不存在");
            return m("business", business(b), "users", wantUsers(st, b.id, 0),
                    "dynamics", items(st, r.me(), page(st, d -> b.id.equals(d.businessId), 0)));
        });
        h.put("business/queryintobusinessdynamic", r -> m("dynamics",
                items(st, r.me(), page(st, d -> r.p("businessId").equals(d.businessId), r.l("timestamp")))));
        h.put("business/querybusinesswanttouser", r -> m("users", wantUsers(st, r.p("businessId"), r.l("timestamp"))));
        h.put("business/addiwanttodynamic", r -> {
            Store.Dynamic d = dynamic(st, r.p("dynamicKey"));
            if (!d.wants.containsKey(r.me())) {
                d.wants.put(r.me(), st.now());
                if (!d.userId.equals(r.me())) notice(st, d.userId, r.me(), 1, "想去", dynParams(d, m("emoji", 0, "isReply", 0)));
            }
            return null;
        });
        h.put("business/canceliwanttodynamic", r -> {
            dynamic(st, r.p("dynamicKey")).wants.remove(r.me());
            return null;
        });
        h.put("business/queryiwanttodynamics", r -> m("iWantToDynamics", wanted(st, r.me(), r.me(), r.l("timestamp"))));
        h.put("business/queryuserwanttodynamics", r -> m("iWantToDynamics",
                wanted(st, r.me(), target(st, r.p("targetUserId")).userId, r.l("timestamp"))));
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    private static Object signIn(BackendStandIn s, Req r, String platformKey) {
        Store st = s.store;
        Store.User u = null;
        for (Store.User x : st.users.values()) if (platformKey.equals(x.platformKey)) u = x;
        boolean isNew = u == null;
        if (isNew) {
            u = new Store.User();
            u.userId = st.nextId();
            u.platformKey = platformKey;
            u.nickname = r.p("nickName");
            u.sex = (int) r.l("sex");
            u.sign = r.p("sign");
            u.headUrl = r.p("headImg");
            u.locationStr = r.p("location");
            u.username = "u" + u.userId;
            u.passwd = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            u.createOn = st.now();
            st.users.put(u.userId, u);
        }
        s.kick(u.userId);
        u.lastLoginTime = System.currentTimeMillis();
        s.issueRefreshToken(u);
        Store.Token t = s.issueAccessToken(u);
        return m("user", user(u), "account", m("isnew", isNew ? 1 : 0, "username", u.username, "passwd", u.passwd,
                "accessToken", t.token, "accessTokenExpire", t.expire, "refreshToken", u.refreshToken,
                "refreshTokenExpire", u.refreshTokenExpire), "msgSetting", u.settings);
    }

    static Map<String, Object> user(Store.User u) {
        return m("userId", u.userId, "nickname", u.nickname, "sex", u.sex, "sign", u.sign, "headUrl", u.headUrl,
                "featureWall", u.featureWall, "location", u.location, "locationStr", u.locationStr,
                "lastLoginTime", u.lastLoginTime, "vip", u.vip, "vipDesc", u.vipDesc);
    }

    private static Store.User target(Store st, String id) throws Fail {
        Store.User u = st.users.get(id);
        if (u == null) throw new Fail(404, "用户不存在");
        return u;
    }

    private static Store.Dynamic dynamic(Store st, String key) throws Fail {
        Store.Dynamic d = st.dynamics.get(key);
        if (d == null) throw new Fail(603, "该动态已被删除");
        return d;
    }

    private static Map<String, Object> honor(Store st, String userId) {
        Map<String, Long> f = st.follows.get(userId);
        return m("attention", f == null ? 0 : f.size(), "funs", st.fans(userId));
    }

    /** say2me 1 = they take messages only from people they follow and don't follow me. */
    private static Map<String, Object> relation(Store st, String me, String other) {
        Store.User o = st.users.get(other);
        int say2me = o != null && o.settings.get("isChatWithAttention") == 1 && !st.follows(other, me) ? 1 : 0;
        return m("attention", st.attention(me, other), "say2me", say2me, "blacker", st.blacker(me, other));
    }

    private static boolean visible(Store st, String me, Store.Dynamic d) {
        return !st.blacks(me, d.userId) && !st.blacks(d.userId, me);
    }

    /** Newest first, strictly older than the cursor (0 = first page). */
    private static List<Store.Dynamic> page(Store st, Predicate<Store.Dynamic> filter, long ts) {
        return st.dynamics.values().stream().filter(d -> (ts <= 0 || d.createOn < ts) && filter.test(d))
                .sorted(Comparator.comparingLong((Store.Dynamic d) -> d.createOn).reversed())
                .limit(BackendStandIn.PAGE).collect(Collectors.toList());
    }

    private static long recommendTime(Store.Dynamic d) {
        return d.recommendTime > 0 ? d.recommendTime : d.createOn;
    }

    private static List<Map<String, Object>> items(Store st, String viewer, List<Store.Dynamic> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Dynamic d : list) out.add(item(st, viewer, d, d.createOn));
        return out;
    }

    private static Map<String, Object> item(Store st, String viewer, Store.Dynamic d, long timestamp) {
        Map<String, Object> author = user(st.users.get(d.userId));
        List<Object> praises = new ArrayList<>();
        for (String id : d.praises.keySet()) {
            Store.User p = st.users.get(id);
            if (p != null) praises.add(m("userId", p.userId, "nickname", p.nickname, "headUrl", p.headUrl));
        }
        // Comments are not kept in this stub, so totalCommentNum and isComment are fixed at 0 for
        // every dynamic, whatever has been posted under it; a backend that stores comments would
        // report their count and the viewer's own comment here.
        Map<String, Object> dyn = m("key", d.key, "userId", d.userId, "createOn", d.createOn, "content", d.content,
                "totalPraiseNum", d.praises.size(), "totalCommentNum", 0, "totalShowNum", d.views,
                "isPraise", d.praises.containsKey(viewer) ? 1 : 0, "isComment", 0, "imgList", List.of(m("url", d.url)),
                "longitude", d.longitude, "latitude", d.latitude, "altitude", d.altitude, "location", d.location(),
                "isAnonymous", d.isAnonymous, "tagJson", d.tagJson, "poiName", d.poiName, "businessId", d.businessId,
                "isWantTo", d.wants.containsKey(viewer) ? 1 : 0, "totalWantNum", d.wants.size());
        return m("timestamp", timestamp, "recommendTime", 0L, "user", author, "dynamicUser", author,
                "relation", relation(st, viewer, d.userId), "dynamic", dyn, "dynamicPraiseList", praises);
    }

    private static List<Object> wanted(Store st, String viewer, String who, long ts) {
        List<Object> out = new ArrayList<>();
        st.dynamics.values().stream().filter(d -> d.wants.containsKey(who) && (ts <= 0 || d.wants.get(who) < ts))
                .sorted(Comparator.comparingLong((Store.Dynamic d) -> d.wants.get(who)).reversed())
                .limit(BackendStandIn.PAGE).forEach(d -> out.add(item(st, viewer, d, d.wants.get(who))));
        return out;
    }

    /** Users who want to go to any dynamic of the business, newest mark first, with the mark time. */
    private static List<Object> wantUsers(Store st, String businessId, long ts) {
        Map<String, Long> latest = new HashMap<>();
        for (Store.Dynamic d : st.dynamics.values())
            if (businessId.equals(d.businessId)) d.wants.forEach((u, t) -> latest.merge(u, t, Math::max));
        return latest.entrySet().stream().filter(e -> ts <= 0 || e.getValue() < ts)
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(BackendStandIn.PAGE)
                .map(e -> m("user", user(st.users.get(e.getKey())), "timestamp", e.getValue())).collect(Collectors.toList());
    }

    private static Map<String, Object> business(Store.Business b) {
        return m("id", b.id, "name", b.name, "province", b.province, "city", b.city, "district", b.district,
                "address", b.address, "latitude", String.valueOf(b.latitude), "longitude", String.valueOf(b.longitude));
    }

    private static Map<String, Long> fansOf(Store st, String userId) {
        Map<String, Long> fans = new HashMap<>();
        st.follows.forEach((from, m) -> {
            if (m.containsKey(userId)) fans.put(from, m.get(userId));
        });
        return fans;
    }

    /** Follow/fan rows: attention is the viewer's relation to the row's user; createOn is the paging key. */
    private static List<Object> followRows(Store st, String viewer, Map<String, Long> rows, long ts) {
        if (rows == null) return new ArrayList<>();
        return rows.entrySet().stream().filter(e -> ts <= 0 || e.getValue() < ts)
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(BackendStandIn.PAGE)
                .map(e -> m("user", user(st.users.get(e.getKey())), "attention", st.attention(viewer, e.getKey()),
                        "createOn", e.getValue())).collect(Collectors.toList());
    }

    private static Map<String, Object> uploadToken(Store.Upload up) {
        return m("url", up.key, "token", up.token, "skey", up.key);
    }

    private static Map<String, Object> message(Store st, Store.Message msg) {
        Store.User f = st.users.get(msg.fromUserId), t = st.users.get(msg.toUserId);
        // The status field is always 2 in this stub for every returned message, whatever has
        // happened to the message; only isRead varies, following the read flag.
        return m("id", msg.id, "msgKey", msg.id, "fromUserId", f.userId, "fromNickname", f.nickname, "fromVip", f.vip,
                "fromHeadUrl", f.headUrl, "toUserId", t.userId, "toNickname", t.nickname, "toVip", t.vip,
                "toHeadUrl", t.headUrl, "skey", msg.skey, "content", msg.content, "contentJson", msg.content,
                "createOn", msg.createOn, "contentType", msg.contentType, "fromType", msg.fromType,
                "fromJson", msg.fromJson, "status", 2, "isRead", msg.read ? 1 : 0);
    }

    private static Map<String, Object> dynParams(Store.Dynamic d, Map<String, Object> extra) {
        Map<String, Object> p = m("dynamicKey", d.key, "dynamicUserId", d.userId, "dynamicUrl", d.url);
        p.putAll(extra);
        return p;
    }

    private static void notice(Store st, String to, String from, int type, String content, Map<String, Object> params) {
        Store.Notice n = new Store.Notice();
        n.id = st.nextId();
        n.toUserId = to;
        n.fromUserId = from;
        n.noticeType = type;
        n.content = content;
        n.jsonParams = BackendStandIn.GSON.toJson(params);
        n.createOn = st.now();
        st.notices.add(n);
    }

    private static List<Store.Notice> myNotices(Store st, String me, long before) {
        return st.notices.stream().filter(n -> n.toUserId.equals(me) && (before <= 0 || n.createOn < before))
                .sorted(Comparator.comparingLong((Store.Notice n) -> n.createOn).reversed())
                .limit(BackendStandIn.PAGE).collect(Collectors.toList());
    }

    private static List<Object> notices(Store st, List<Store.Notice> list) {
        List<Object> out = new ArrayList<>();
        for (Store.Notice n : list) {
            Store.User f = st.users.get(n.fromUserId);
            out.add(m("id", n.id, "fromUserId", f.userId, "fromNickname", f.nickname, "fromHeadUrl", f.headUrl,
                    "fromVip", f.vip, "content", n.content, "noticeType", n.noticeType, "jsonParams", n.jsonParams,
                    "createOn", n.createOn));
        }
        return out;
    }

    /** The app's AppUtils.md5: md5 over the low byte of each char, lower-case hex. */
    static String md5(String s) {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < b.length; i++) b[i] = (byte) s.charAt(i);
        return BackendStandIn.md5Hex(b);
    }

    /** Distance in metres between two positions. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.toRadians(lat2 - lat1), g = Math.toRadians(lng2 - lng1);
        double a = Math.sin(r / 2) * Math.sin(r / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(g / 2) * Math.sin(g / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

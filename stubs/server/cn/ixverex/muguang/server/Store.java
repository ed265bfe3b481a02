// Stands in for the app's backend: the data it keeps in memory (users, tokens, dynamics, relations, chat, notices, ...).
package cn.ixverex.muguang.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** In-memory state of the stand-in backend. Fields are public so a test can look at them. */
public class Store {

    public static class User {
        public String userId, platformKey, nickname = "", sign = "", headUrl = "", featureWall = "", locationStr = "", vipDesc = "";
        public String username, passwd, refreshToken = "", pushToken = "", pushChannel = "";
        public int sex, location, vip;
        public long lastLoginTime, refreshTokenExpire, createOn;
        public final Map<String, Integer> settings = new LinkedHashMap<>();

        User() {
            settings.put("isOpenSound", 1);
            settings.put("isOpenVibration", 1);
            settings.put("isChatWithAttention", 0);
            settings.put("isOpenSleep", 0);
            settings.put("sleepStartTime", 0);
            settings.put("sleepEndTime", 0);
        }
    }

    /** An access token; kicked = replaced by a sign-in elsewhere (code 410). */
    public static class Token {
        public String token, userId;
        public long expire;
        public boolean kicked;
    }

    public static class Dynamic {
        public String key, userId, content = "", url = "", skey = "", tagJson = "", poiName = "", businessId = "0", bannerId = "";
        public String country = "", province = "", city = "", district = "", street = "", road = "", adCode = "";
        public double latitude, longitude, altitude;
        public int isAnonymous, views;
        public long createOn, recommendTime;
        public final Map<String, Long> praises = new LinkedHashMap<>();
        public final Map<String, Long> wants = new LinkedHashMap<>();

        public String location() {
            if (!poiName.isEmpty()) return poiName;
            return city + district + street + road;
        }
    }

    public static class Business {
        public String id, name = "", province = "", city = "", district = "", address = "";
        public double latitude, longitude;
    }

    public static class Message {
        public String id, fromUserId, toUserId, content = "", skey = "", fromType = "", fromJson = "";
        public int contentType;
        public long createOn;
        public boolean read;
    }

    public static class Notice {
        public String id, toUserId, fromUserId, content = "", jsonParams = "{}";
        public int noticeType;
        public long createOn;
    }

    public static class Banner {
        public String id, name = "", cover = "", shareImg = "", url = "";
        public int type = 1;
    }

    /** An issued upload token: purpose is head, featerwall, dynamic or chat. */
    public static class Upload {
        public String token, key, purpose, userId;
        public long deadline;
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Token> tokens = new ConcurrentHashMap<>();
    public final Map<String, Dynamic> dynamics = new ConcurrentHashMap<>();
    public final Map<String, Business> businesses = new ConcurrentHashMap<>();
    /** follower -> (followed -> since) */
    public final Map<String, Map<String, Long>> follows = new ConcurrentHashMap<>();
    /** user -> (blacklisted user -> since) */
    public final Map<String, Map<String, Long>> blacks = new ConcurrentHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    public final List<Map<String, String>> feedbacks = new ArrayList<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    public final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** stored files by key (uploaded pictures, the apk) */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private long lastTime;
    private int seq = 100000;

    /** Strictly increasing epoch ms, so createOn values work as paging cursors. */
    public synchronized long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    public synchronized String nextId() {
        return String.valueOf(++seq);
    }

    public boolean follows(String from, String to) {
        Map<String, Long> m = follows.get(from);
        return m != null && m.containsKey(to);
    }

    public boolean blacks(String from, String to) {
        Map<String, Long> m = blacks.get(from);
        return m != null && m.containsKey(to);
    }

    /** 0 none, 1 they follow me, 2 I follow them, 3 both. */
    public int attention(String me, String other) {
        return (follows(me, other) ? 2 : 0) + (follows(other, me) ? 1 : 0);
    }

    /** 2 = I blacklisted them, 1 = they blacklisted me. */
    public int blacker(String me, String other) {
        return (blacks(me, other) ? 2 : 0) + (blacks(other, me) ? 1 : 0);
    }

    public int fans(String userId) {
        int n = 0;
        for (Map<String, Long> m : follows.values()) if (m.containsKey(userId)) n++;
        return n;
    }
}

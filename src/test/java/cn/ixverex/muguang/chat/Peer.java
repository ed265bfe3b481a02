/*
 * Acts as a second signed-in user by calling the server's form endpoints directly with
 * HttpURLConnection. The constructor registers the nickname through account/adduserbysina and
 * keeps the returned userId and accessToken. Every later call puts both in the query string and
 * puts userId at the head of the form body. call is the single path for endpoint requests.
 * sendText builds on it, and sendPicture first uploads to the server's qiniu/up form endpoint with
 * a token fetched through call.
 */
package cn.ixverex.muguang.chat;

import cn.ixverex.muguang.server.BackendStandIn;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The other user of a two-user test: signs in and acts through the stand-in's HTTP API, as another phone would. */
public class Peer {
    final BackendStandIn server;
    /**
     * accessToken starts empty so the registering call can build its URL before any token exists;
     * userId has no value until that call returns.
     */
    public String userId, accessToken = "";

    public Peer(BackendStandIn server, String nickname) throws Exception {
        this.server = server;
        // Deriving sinaToken from the nickname gives each nickname its own token.
        JsonObject data = call("account/adduserbysina", "sinaToken", "peer-" + nickname, "nickName", nickname, "sex", "1",
                "sign", "", "headImg", "", "location", "");
        userId = data.getAsJsonObject("user").get("userId").getAsString();
        accessToken = data.getAsJsonObject("account").get("accessToken").getAsString();
    }

    /** Posts the form to the endpoint as this user and returns the answer's data (fails on a code other than 200). */
    public JsonObject call(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder("userId=" + userId);
        // form holds name/value pairs in turn. Only values are URL-encoded, so names must already
        // be form-safe. An odd-length array throws ArrayIndexOutOfBoundsException when it reaches
        // the last name.
        for (int i = 0; i < form.length; i += 2) {
            body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + ".html?clientType=A&userId=" + userId
                + "&accessToken=" + accessToken).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Connection", "close"); // the stand-in routes each new connection by its first request
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The whole answer is parsed as JSON. A code other than 200 becomes an
            // IllegalStateException naming the path and the full answer; otherwise the data object
            // is returned.
            JsonObject answer = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            if (answer.get("code").getAsInt() != 200) {
                throw new IllegalStateException(path + ": " + answer);
            }
            return answer.getAsJsonObject("data");
        }
    }

    /** Sends a text to the user as the other phone's ChatActivity would; returns the message's create time. */
    public long sendText(String toUserId, String text) throws Exception {
        // The answer's data must carry msgCreateOn, or getAsLong fails.
        return call("msg/addchatmsg", "targetUserId", toUserId, "content", text, "contentType", "0", "skey", "",
                "fromType", "", "fromJson", "").get("msgCreateOn").getAsLong();
    }

    /** Uploads the picture with a chat upload token (as Qiniu's form upload) and sends it; returns the picture's URL. */
    public String sendPicture(String toUserId, byte[] jpeg) throws Exception {
        JsonObject token = call("msg/getchatimgtoken");
        // The token's url field serves as the upload key. The boundary includes nanoTime, so each
        // upload uses a different one.
        String key = token.get("url").getAsString(), b = "----peer" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "qiniu/up").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = c.getOutputStream()) {
            String head = "--" + b + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token.get("token").getAsString()
                    + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + key
                    + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.jpg\"\r\n\r\n";
            // Part headers and the closing boundary are encoded as ISO-8859-1, one byte per
            // character. The raw JPEG bytes between them go out unchanged.
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(jpeg);
            out.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        // This upload answer skips call's code check. Its data.url is then sent as the message
        // content, with the upload key as skey.
        String url = new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class)
                .getAsJsonObject("data").get("url").getAsString();
        call("msg/addchatmsg", "targetUserId", toUserId, "content", url, "contentType", "2", "skey", key, "fromType", "", "fromJson", "");
        return url;
    }
}

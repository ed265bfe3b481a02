/*
 * A Volley StringRequest that sends its params as a POST form and asks for gzip. It turns the
 * response into text in up to two stages. First it decompresses the body when Content-Encoding
 * mentions gzip. Then, if a key header is present, it decrypts the body with AES, using a key
 * obtained by passing that header through RsaDecryptor. Any failure in either stage becomes a
 * ParseError, which Volley hands to the error listener.
 */
package cn.ixverex.muguang.api;

import android.text.TextUtils;

import cn.ixverex.muguang.utils.AesUtils;
import cn.ixverex.muguang.utils.RsaDecryptor;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.util.ByteArrayBuffer;

class DecodingStringRequest extends StringRequest {
    final NetworkClient client;
    final Map params;

    DecodingStringRequest(NetworkClient client, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.client = client;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // The map supplied by NetworkClient.sendRequest becomes the form-encoded POST body.
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String str = "";
        Map<String, String> headers = response.headers;
        // str becomes non-empty only when this gzip branch succeeds with content. Later steps use
        // that emptiness to choose between the decompressed text and the raw bytes.
        if (!TextUtils.isEmpty(headers.get("Content-Encoding")) && headers.get("Content-Encoding").toLowerCase().contains("gzip")) {
            try {
                GZIPInputStream zipInputStream = new GZIPInputStream(new ByteArrayInputStream(response.data));
                // Reads the stream in 4 KB chunks until read returns -1, growing the buffer as
                // needed.
                ByteArrayBuffer bb = new ByteArrayBuffer(4 * 1024);
                byte[] buf = new byte[4 * 1024];
                int len;
                while ((len = zipInputStream.read(buf)) != -1) {
                    bb.append(buf, 0, len);
                }
                byte[] content = bb.toByteArray();
                // Decompressed bytes are always decoded as UTF-8, whatever charset the headers
                // declare.
                str = new String(content, "utf-8");
            } catch (IOException exception) {
                exception.printStackTrace();
                return Response.error(new ParseError());
            } catch (Exception e) {
                e.printStackTrace();
                return Response.error(new ParseError());
            }
        }

        Response<String> rt = null;
        // The value of this header is the encrypted session key, and its absence means the body is
        // plain text.
        String accesskey = headers.get("BXxXOkVv");
        // Without a key, decompressed text is returned directly; otherwise the superclass decodes
        // the raw bytes using the charset from the headers.
        if (TextUtils.isEmpty(accesskey)) {
            //	没有密钥头，不用解密
            if (!TextUtils.isEmpty(str))
                return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
            else
                return super.parseNetworkResponse(response);
        }

        try {
            byte[] datas = response.data;
            // Reuses the decompressed text if there is any, otherwise reads the raw bytes as
            // UTF-8.
            if (TextUtils.isEmpty(str))
                str = new String(datas, "UTF-8");
            String content = str;

            // The AES key is recovered from the header using the app context held by the client.
            String key = RsaDecryptor.decrypt(client.context, accesskey);
            String result = AesUtils.decrypt(key, content);
            // Builds a new response carrying the plaintext while keeping the original status and
            // headers, so StringRequest decodes it as usual. getBytes() uses the platform default
            // charset.
            NetworkResponse resp = new NetworkResponse(response.statusCode, result.getBytes(), headers, false);
            rt = super.parseNetworkResponse(resp);
        } catch (Exception e) {
            e.printStackTrace();
            rt = Response.error(new ParseError());
        }
        return rt;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // Replaces the whole header map, so Accept-Encoding is the only header this class adds.
        headers.put("Accept-Encoding", "gzip,deflate");
        return headers;
    }
}

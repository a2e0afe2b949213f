/*
 * Each call starts its own thread and returns at once, so the caller never waits for the post. The
 * body is a JSON object of appId, source and msg, and the response code or the exception goes only
 * to the log.
 */
package com.galravan.authbase.netutils;

import com.galravan.authbase.LogHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts error reports as JSON to the error endpoint, whose address is the system property
 * authbase.error.url. Each post runs off the calling thread; a failed post is only logged.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * Single shared instance; it holds no state, so every caller posts the same way.
     */
    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public void postOfferNumberError(final String appId, final String source, final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("appId", appId);
                    body.put("source", source);
                    body.put("msg", msg);
                    // The property is read at each post, so it can change between calls. When it
                    // is unset, new URL gets null and throws, and the catch logs that.
                    HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("authbase.error.url")).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // getResponseCode sends the request and waits for the answer, so the post
                    // completes here.
                    LogHelper.i(TAG, "postOfferNumberError:" + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    LogHelper.i(TAG, "postOfferNumberError failed:" + e);
                }
            }
        }).start();
    }
}

/*
 * Sends one JSON body by POST and parses the whole reply as JSON, blocking the calling thread
 * until both are done. The reply is read whether the status means success or error, so a server
 * error with a JSON body comes back as a normal result. Only transport failures and text that
 * isn't valid JSON throw.
 */
package com.bytedance.sdk.open.aweme.commonbase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A JSON request to the open platform server and its JSON answer. Call it off the main thread.
 */
public class OpenHttp {
    /** The code reported when the server could not be reached or its answer read. */
    public static final int NETWORK_ERROR = -1;

    public static JSONObject postJson(String url, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds each for connecting and for reading, so a server that doesn't answer
            // fails within a bounded time.
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // From status 400 up the body comes from the error stream, which can be null; the null
            // check then ends the loop at once, and try-with-resources skips closing a null
            // resource.
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; in != null && (read = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, read);
                }
                // Bytes are decoded only after all of them are read, so a UTF-8 character split
                // across two 4096-byte reads stays whole.
                return new JSONObject(answer.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }
}

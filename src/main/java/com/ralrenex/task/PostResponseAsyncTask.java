/*
 * Sends one form POST to ConstantUrl.url. doInBackground encodes postData as key=value pairs
 * joined by '&', writes them and reads the whole reply into memory as a UTF-8 string.
 * onPostExecute then passes that string to the AsyncResponse delegate on the UI thread. Any
 * exception along the way yields the empty string instead.
 */
package com.ralrenex.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the fields URL-encoded to the web service and hands the response body to the callback on
 * the UI thread. A failed request hands on an empty string.
 */
public class PostResponseAsyncTask extends AsyncTask<String, Void, String> {
    protected Context context;
    private HashMap<String, String> postData;
    private AsyncResponse delegate;

    public PostResponseAsyncTask(Context context, HashMap<String, String> postData, AsyncResponse delegate) {
        this.context = context;
        this.postData = postData;
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            StringBuilder body = new StringBuilder();
            // HashMap iteration order decides the field order, not insertion order. Null values
            // are sent as empty, so {a="1 2", b=null} encodes as a=1+2&b= in either order.
            for (Map.Entry<String, String> field : postData.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(ConstantUrl.url).openConnection();
            // Waits up to 15 s to connect and 30 s for each read; running past either throws and
            // produces the empty result.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws for HTTP error statuses, so a 4xx or 5xx reply also ends in
            // the catch with an empty string instead of its body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                response.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            return response.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String output) {
        delegate.processFinish(output);
    }
}

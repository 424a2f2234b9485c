/*
 * Builds a URL-encoded form from the name-value pairs, POSTs it with HttpURLConnection and returns
 * the whole reply body as one UTF-8 string. Connection failures, timeouts and HTTP error statuses
 * leave the method as IOException.
 */
package com.privalio.userone.picchartexampleinandroid.webService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends a request to the service and returns the body of its answer.
 */
public class ServiceHandler {
    /**
     * Every caller passes method 2, a POST: the pairs go in the body as a URL-encoded form.
     */
    public String makeServiceCallString(String url, int method, List<NameValuePair> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            // The separator goes only between pairs: pairs a=1 and b="x y" give the body
            // a=1&b=x+y, since URLEncoder turns spaces into plus signs.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Timeouts are in milliseconds: 15 s to connect and 10 s for each read. Reaching either
        // one throws SocketTimeoutException to the caller.
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("POST");
        // This must be set before getOutputStream, or the connection will not send a request body.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream stream = conn.getInputStream();
        // The \A delimiter matches only at the start of input, so a single next() returns the
        // entire body. An empty body has no token, which is why the result falls back to the empty
        // string.
        java.util.Scanner s = new java.util.Scanner(stream, "UTF-8").useDelimiter("\\A");
        String result = s.hasNext() ? s.next() : "";
        stream.close();
        return result;
    }
}

/*
 * get and post both go through execute. It opens a connection, sends a UTF-8 form body for post,
 * and returns the body of a 200 response as UTF-8 text. Any other status and any I/O failure reach
 * the caller as an IOException, after the listener's onError. A success calls onSuccess first. The
 * listener is looked up on every call, so a reporter set later still hears later calls.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.hub.NewsReporter;
import com.cmcm.onews.hub.OnewsSdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * One HTTP call to the news or report server. The reporter's request listener, when a reporter is set,
 * hears of its start and its result.
 */
public class HttpRequest {
    /**
     * Milliseconds, applied to the connect and to each read separately.
     */
    private static final int TIMEOUT = 10000;

    private final String url;
    private final String api;

    /**
     * api names the call in reports, e.g. "news/fresh".
     */
    public HttpRequest(String url, String api) {
        this.url = url;
        this.api = api;
    }

    public String getUrl() {
        return url;
    }

    public String getApi() {
        return api;
    }

    public String get() throws IOException {
        return execute(null);
    }

    /**
     * Posts the form-encoded params.
     */
    public String post(Map params) throws IOException {
        return execute(encodeParams(params));
    }

    private String execute(String body) throws IOException {
        NewsReporter reporter = OnewsSdk.INSTAMCE.getReporter();
        NewsLoader listener = reporter != null ? reporter.getLoader() : null;
        if (listener != null) {
            listener.onStart(this);
        }
        // Stays 0 when the failure comes before a status is read, which NewsLoader.onError takes
        // to mean no response came.
        int code = 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // A null body means GET: no method is set, and HttpURLConnection defaults to GET.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            code = conn.getResponseCode();
            // A non-200 status is turned into an IOException so it goes through the same catch,
            // and onError hears the status code, e.g. 503.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            String response = read(conn.getInputStream());
            if (listener != null) {
                listener.onSuccess(this, response);
            }
            return response;
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(this, e, code);
            }
            // Rethrown after reporting, so callers such as NewsLoaderManager.load see every
            // failure.
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads to the end of the stream in 4 KB chunks and decodes only at the end, so a
        // multi-byte character split across two chunks stays whole.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * key=value pairs joined by "&", each part URL-encoded; a value is sent as its toString(), a null one as "".
     */
    public static String encodeParams(Map params) {
        StringBuilder sb = new StringBuilder();
        try {
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Example: {q=a b, n=null} gives "q=a+b&n=". Pairs follow the map's iteration
                // order, which a HashMap does not fix.
                sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(entry.getValue() == null ? "" : URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this line is not expected to
            // be reached.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}

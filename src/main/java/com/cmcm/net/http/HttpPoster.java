/*
 * Posts a JSON string over HTTP and returns the response body, retrying by recursion until a
 * non-empty body arrives or the attempt count runs out. Each attempt opens a fresh
 * HttpURLConnection, writes the JSON, and reads the body only for status codes 200 through 207.
 * Any Exception, a status code outside that range and an empty body all leave the result null,
 * which starts the next attempt with retryCount lowered by one.
 */
package com.cmcm.net.http;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpPoster {
    public static String postJson(String url, int timeout, int retryCount, String json) {
        String result = null;
        BufferedWriter writer = null;
        // A null url, a timeout of zero or below, or a retryCount of zero or below skips the
        // request and returns null; this guard also ends the recursion, so retryCount 2 allows two
        // attempts before postJson(..., 0, ...) returns null.
        if (url != null && timeout > 0 && retryCount > 0) {
            HttpURLConnection httpURLConnection = null;
            BufferedReader reader = null;
            try {
                httpURLConnection = (HttpURLConnection)new URL(url).openConnection();
                // Only the connect phase is bounded by timeout, in milliseconds.
                httpURLConnection.setConnectTimeout(timeout);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Charset", "utf-8");
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.connect();
                OutputStream outputStream = httpURLConnection.getOutputStream();
                writer = new BufferedWriter(new OutputStreamWriter(outputStream));
                // A null json throws here and is handled like any other failed attempt.
                writer.write(json);
                writer.flush();
                int responseCode = httpURLConnection.getResponseCode();
                // Codes outside 200 to 207 leave result null without reading the body, which leads
                // to a retry.
                if (responseCode >= 200 && responseCode <= 207) {
                    StringBuilder sb = new StringBuilder();
                    char[] buf = new char[1024];
                    reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    // Reads in 1024-char chunks until read returns -1; a read of length 0 appends
                    // nothing.
                    for (int len = reader.read(buf); len >= 0; len = reader.read(buf)) {
                        if (len > 0) {
                            sb.append(buf, 0, len);
                        }
                    }
                    // An empty body keeps result null, so it counts as a failure and is retried.
                    if (sb.length() > 0) {
                        result = sb.toString();
                    }
                }
                // Cleanup after a normal run disconnects first, then closes the writer and the
                // reader; close errors are swallowed, except the writer's, whose stack trace is
                // printed.
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception e) {
                    }
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception e) {
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception ignored) {
                    }
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable th) {
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception ignored) {
                    }
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
                // Throwables that are not Exceptions are rethrown after the same cleanup, so they
                // end all retries.
                throw th;
            }
            // retry with one attempt less until a response body is received
            if (result == null) {
                return postJson(url, timeout, retryCount - 1, json);
            }
        }
        return result;
    }
}

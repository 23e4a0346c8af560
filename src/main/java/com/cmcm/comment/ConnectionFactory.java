/*
 * Creates HttpsURLConnection objects for HttpRequest, either directly or through a Proxy; DEFAULT
 * opens the connection from the URL and casts the result.
 */
package com.cmcm.comment;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Opens the connections of HttpRequest. Only https URLs can be opened.
 */
public interface ConnectionFactory {
    ConnectionFactory DEFAULT = new ConnectionFactory() {
        @Override
        public HttpsURLConnection create(URL url) throws IOException {
            // The cast throws ClassCastException for an http URL, whose connection is not an
            // HttpsURLConnection.
            return (HttpsURLConnection) url.openConnection();
        }

        @Override
        public HttpsURLConnection create(URL url, Proxy proxy) throws IOException {
            return (HttpsURLConnection) url.openConnection(proxy);
        }
    };

    HttpsURLConnection create(URL url) throws IOException;

    HttpsURLConnection create(URL url, Proxy proxy) throws IOException;
}

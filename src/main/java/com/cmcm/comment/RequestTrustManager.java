/*
 * TrustManager is a marker interface, so this class adds only the reference to its HttpRequest.
 */
package com.cmcm.comment;

import javax.net.ssl.TrustManager;

/**
 * Held by HttpRequest but never installed, so it trusts nothing: connections check the server
 * against the JVM's trust store (javax.net.ssl.trustStore).
 */
class RequestTrustManager implements TrustManager {
    final HttpRequest request;

    RequestTrustManager(HttpRequest request) {
        this.request = request;
    }
}

/*
 * HTTP methods with the integer code that RequestBuilder passes to RequestManager as the request
 * method.
 */
package com.cmcm.onews.network;

public enum HttpMethod {
    GET(0),
    POST(1)
    ;

    private HttpMethod(int code) {
        setCode(code);
    }

    private int code;
    private void setCode(int code) {
        this.code = code;
    }
    public int getCode() {
        return this.code;
    }
}

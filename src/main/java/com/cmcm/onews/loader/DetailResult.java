/*
 * Built by NewsLoaderManager.load. state tells either success or the kind of failure, and the two
 * lists let a caller tell new items apart from the whole response.
 */
package com.cmcm.onews.loader;

import java.util.List;

/**
 * The result of asking the server. Its list holds the items that the caller's list gains; response
 * holds the header and every item that the server sent.
 */
public class DetailResult extends LoadResult {
    public static final int STATE_SUCCESS = 0;

    /**
     * No response came: no connection, the server is down, or it answered with an HTTP error.
     */
    public static final int STATE_NO_NETWORK = 1;

    /**
     * The server reported a failure, or the load brought no items.
     */
    public static final int STATE_NO_DATA = 2;

    public final LoadResult response;

    private final int state;

    public DetailResult(int state, LoadResult response, List newsList) {
        // The header is taken from response, so response must not be null; a null newsList becomes
        // empty in LoadResult.
        super(response.getHeader(), newsList);
        this.state = state;
        this.response = response;
    }

    public int getState() {
        return state;
    }

    public boolean isNoNetwork() {
        return state == STATE_NO_NETWORK;
    }

    public boolean isNoData() {
        return state == STATE_NO_DATA;
    }

    static DetailResult noNetwork() {
        // No header and no items: getHeader() returns null on this result and on its response.
        return new DetailResult(STATE_NO_NETWORK, new LoadResult(null, null), null);
    }
}

/*
 * Overrides parse to keep only the key field, so the base total and items stay at their defaults.
 */
package com.cmcm.comment.model;

import org.json.JSONObject;

/**
 * Answer of a count/add request: {"ret":0, "key":count id, "count":n}. The key is the count the
 * server added to; it stays null when the request failed.
 */
public class KeyResult extends CommentListResult {
    private String key;

    @Override
    protected void parse(JSONObject root) {
        key = root.optString("key", null);
    }

    public String getKey() {
        return key;
    }
}

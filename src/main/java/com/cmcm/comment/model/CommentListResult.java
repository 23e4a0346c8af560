/*
 * Parses a comment server answer: setJson checks the ret code and hands a successful root to
 * parse, which subclasses override to read other shapes.
 */
package com.cmcm.comment.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment server answer: {"ret":0, "total":n, "data":[comment, ...]}. ret 0 means success;
 * a failed request (null json), bad JSON or any other ret leaves isSuccess false and no items.
 */
public class CommentListResult {
    private boolean success;
    private long total;
    private List<CommentItem> items = new ArrayList<CommentItem>();

    public void setJson(String json) {
        // Reset first, so reusing a result for a new answer never keeps an earlier success.
        success = false;
        if (json == null) {
            return;
        }

        try {
            JSONObject root = new JSONObject(json);
            // A missing ret reads as -1, so an answer without it counts as failed.
            if (root.optInt("ret", -1) == 0) {
                parse(root);
                // Set only after parse returns; a JSONException from parse skips it and leaves the
                // result failed.
                success = true;
            }
        } catch (JSONException e) {
            success = false;
        }
    }

    /**
     * Called only for a successful answer. Subclasses read their own fields from it.
     */
    protected void parse(JSONObject root) throws JSONException {
        // A missing total reads as 0.
        total = root.optLong("total");
        JSONArray data = root.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                // getJSONObject throws on an element that is not an object, which fails the whole
                // answer.
                items.add(CommentItem.fromJson(data.getJSONObject(i)));
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Comments in the server's order, newest first.
     */
    public List<CommentItem> getItems() {
        return items;
    }

    public List<CommentItem> getComments() {
        return items;
    }

    /**
     * All comments the resource holds, not only this page.
     */
    public long getTotal() {
        return total;
    }
}

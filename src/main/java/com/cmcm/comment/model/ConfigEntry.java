/*
 * Parses the vote counts of a count/get answer by overriding parse. The three key setters only
 * store names, and the two getters return the parsed values.
 */
package com.cmcm.comment.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Vote counts from a count/get request: {"ret":0, "data":[n, n, n]}, one count per queried key in
 * the order they were sent (type, first level, second level). The left and right values are the
 * first and second level counts, "0" until an answer gives them.
 */
public class ConfigEntry extends CommentListResult {
    private String commentType;
    private String firstLevelKey;
    private String secondLevelKey;
    private String leftValue = "0";
    private String rightValue = "0";

    @Override
    protected void parse(JSONObject root) {
        JSONArray data = root.optJSONArray("data");
        if (data != null) {
            // Index 0, the type count, is skipped. Example: data [7, 3, 5] gives left "3" and
            // right "5", while data [7] leaves both at "0".
            leftValue = data.optString(1, "0");
            rightValue = data.optString(2, "0");
        }
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setFirstLevelKey(String firstLevelKey) {
        this.firstLevelKey = firstLevelKey;
    }

    public void setSecondLevelKey(String secondLevelKey) {
        this.secondLevelKey = secondLevelKey;
    }

    public String getLeftValue() {
        return leftValue;
    }

    public String getRightValue() {
        return rightValue;
    }
}

/*
 * Holds one comment parsed from the server's JSON by fromJson. Several getters return the same
 * field under other names, one set for display and one for the paging cursors.
 */
package com.cmcm.comment.model;

import org.json.JSONObject;

/**
 * One comment as the comment server sends it: id, author key, text and creation time in seconds.
 * The id and time also serve as the paging cursor.
 */
public class CommentItem {
    private String commentId;
    private String userId;
    private String content;
    private String time;

    public CommentItem() {
    }

    /**
     * Reads {"cid", "uid", "content", "ctime"}; a missing field stays null.
     */
    static CommentItem fromJson(JSONObject json) {
        CommentItem item = new CommentItem();
        // optString with a null fallback keeps a missing field null, unlike the one-argument form,
        // so callers can test for null.
        item.commentId = json.optString("cid", null);
        item.userId = json.optString("uid", null);
        item.content = json.optString("content", null);
        item.time = json.optString("ctime", null);
        return item;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Same value as getCommentId; used as the id part of a before or after cursor.
     */
    public String getCursorId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The author is known only by the key the comment was posted with.
     */
    public String getAuthor() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Seconds since the epoch, as a decimal string.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreateTime() {
        return time;
    }

    /**
     * Same string as getTime; passed as the time part of a paging cursor.
     */
    public String getCursorTime() {
        return time;
    }
}

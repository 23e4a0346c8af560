/*
 * Fluent wrapper over one CommentQuery for the live comment list; each call sets the type or one
 * field, and matchId returns the query for building.
 */
package com.cmcm.comment;

/**
 * Request chains of the live comment list: first() for the newest page, after() for the comments
 * newer than a cursor, post() to add one. matchId(...) names the match and ends the chain.
 */
public class CommentRequestBuilder {
    private final CommentQuery request = new CommentQuery();

    public CommentRequestBuilder first() {
        this.request.forList();
        return this;
    }

    public CommentRequestBuilder after() {
        this.request.forRefresh();
        return this;
    }

    /**
     * ADD is the only type whose build sends the text given to content(...).
     */
    public CommentRequestBuilder post() {
        this.request.forAdd();
        return this;
    }

    /**
     * Cursor calls only set fields; they are sent only after after(), since REFRESH is the type
     * that reads the top cursor.
     */
    public CommentRequestBuilder afterId(String commentId) {
        this.request.setTopCommentId(commentId);
        return this;
    }

    public CommentRequestBuilder afterTime(String time) {
        this.request.setTopCreateTime(time);
        return this;
    }

    public CommentRequestBuilder content(String content) {
        this.request.setContent(content);
        return this;
    }

    public CommentQuery matchId(String matchId) {
        return this.request.setContentId(matchId);
    }
}

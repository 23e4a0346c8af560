/*
 * Wraps one CommentQuery and sets its type and cursor fields in a fluent chain. matchId sets the
 * content id and returns the query itself, ready for build or CommentLoader.load.
 */
package com.cmcm.comment;

/**
 * Request chains of the paged live text: first() for the newest page, before(...) for the page
 * older than a cursor, after() for the comments newer than a cursor. matchId(...) ends the chain.
 */
public class CommentPageRequestBuilder {
    /**
     * Every chain call edits this one query, so calling both first and after leaves the type of
     * whichever came last.
     */
    private final CommentQuery request = new CommentQuery();

    public CommentPageRequestBuilder first() {
        this.request.forList();
        return this;
    }

    public CommentPageRequestBuilder after() {
        this.request.forRefresh();
        return this;
    }

    /**
     * Only sets the cursor field; the type stays as set before, LIST by default. A REFRESH build
     * does not send this field.
     */
    public CommentPageRequestBuilder before(String commentId) {
        this.request.setLastCommentId(commentId);
        return this;
    }

    public CommentPageRequestBuilder beforeTime(String time) {
        this.request.setLastCreateTime(time);
        return this;
    }

    public CommentPageRequestBuilder afterId(String commentId) {
        this.request.setTopCommentId(commentId);
        return this;
    }

    public CommentPageRequestBuilder afterTime(String time) {
        this.request.setTopCreateTime(time);
        return this;
    }

    public CommentQuery matchId(String matchId) {
        return this.request.setContentId(matchId);
    }
}

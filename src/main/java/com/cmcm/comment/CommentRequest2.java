package com.cmcm.comment;

/**
 * Describes one comment server call; build() turns it into the signed CommentRequest. A list
 * request is the default. Empty values are left out of the request.
 */
public class CommentRequest2 {
    private static final int LIST = 0;
    private static final int ADD = 1;
    private static final int REFRESH = 2;
    private static final int KEY = 3;
    private static final int COUNT = 4;

    private int type = LIST;
    private String contentId;
    private String lastCommentId;
    private String lastCreateTime;
    private String topCommentId;
    private String topCreateTime;
    private String content;
    private String key;
    private String keys;

    /**
     * A page of comments, newest first, older than the last comment id / time when set.
     */
    public CommentRequest2 forList() {
        this.type = LIST;
        return this;
    }

    /**
     * Posts content as a new comment on the resource.
     */
    public CommentRequest2 forAdd() {
        this.type = ADD;
        return this;
    }

    /**
     * The comments newer than the top comment id / time.
     */
    public CommentRequest2 forRefresh() {
        this.type = REFRESH;
        return this;
    }

    /**
     * Adds one to the count named by key(); the answer is a KeyResult.
     */
    public CommentRequest2 keyQuery() {
        this.type = KEY;
        return this;
    }

    /**
     * Reads the counts named by keys(), a JSON array of names; the answer is a ConfigEntry.
     */
    public CommentRequest2 countQuery() {
        this.type = COUNT;
        return this;
    }

    public CommentRequest2 setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public CommentRequest2 setLastCommentId(String lastCommentId) {
        this.lastCommentId = lastCommentId;
        return this;
    }

    public CommentRequest2 setLastCreateTime(String lastCreateTime) {
        this.lastCreateTime = lastCreateTime;
        return this;
    }

    public CommentRequest2 setTopCommentId(String topCommentId) {
        this.topCommentId = topCommentId;
        return this;
    }

    public CommentRequest2 setTopCreateTime(String topCreateTime) {
        this.topCreateTime = topCreateTime;
        return this;
    }

    public CommentRequest2 setContent(String content) {
        this.content = content;
        return this;
    }

    public CommentRequest2 key(String key) {
        this.key = key;
        return this;
    }

    public CommentRequest2 keys(String keys) {
        this.keys = keys;
        return this;
    }

    public CommentRequest build() {
        CommentRequest request;
        switch (this.type) {
            case ADD:
                request = CommentRequest.commentPub();
                request.addResId(this.contentId);
                request.addContent(this.content);
                break;

            case REFRESH:
                request = CommentRequest.commentRefresh();
                request.addResId(this.contentId);
                request.addTopCid(this.topCommentId);
                request.addTopSt(this.topCreateTime);
                break;

            case KEY:
                request = CommentRequest.countAdd();
                request.addCountId(this.key);
                break;

            case COUNT:
                request = CommentRequest.countGet();
                request.addCountIds(this.keys);
                break;

            default:
                request = CommentRequest.commentGet();
                request.addResId(this.contentId);
                request.addLastCid(this.lastCommentId);
                request.addMaxSt(this.lastCreateTime);
                break;
        }

        return request;
    }
}

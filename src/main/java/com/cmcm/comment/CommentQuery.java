/*
 * Collects the fields of one comment server call and a type chosen by the for-, keyQuery and
 * countQuery methods. build reads only the fields its type needs and hands them to the matching
 * CommentRequest factory. The builders in this package fill it, and CommentLoader builds it off
 * the main thread.
 */
package com.cmcm.comment;

/**
 * Describes one comment server call; build() turns it into the signed CommentRequest. A list
 * request is the default. Empty values are left out of the request.
 */
public class CommentQuery {
    /**
     * Private type codes; any value other than ADD, REFRESH, KEY and COUNT builds a list request
     * through the default branch.
     */
    private static final int LIST = 0;
    private static final int ADD = 1;
    private static final int REFRESH = 2;
    private static final int KEY = 3;
    private static final int COUNT = 4;

    /**
     * The last type call wins; fields set for another type stay in the object but are not sent.
     */
    private int type = LIST;
    private String contentId;
    private String lastCommentId;
    private String lastCreateTime;
    private String topCommentId;
    private String topCreateTime;
    private String content;
    /**
     * The single count name for keyQuery, while keys holds the array for countQuery; each is read
     * only by its own type.
     */
    private String key;
    private String keys;

    /**
     * A page of comments, newest first, older than the last comment id / time when set.
     */
    public CommentQuery forList() {
        this.type = LIST;
        return this;
    }

    /**
     * Posts content as a new comment on the resource.
     */
    public CommentQuery forAdd() {
        this.type = ADD;
        return this;
    }

    /**
     * The comments newer than the top comment id / time.
     */
    public CommentQuery forRefresh() {
        this.type = REFRESH;
        return this;
    }

    /**
     * Adds one to the count named by key(); the answer is a KeyResult.
     */
    public CommentQuery keyQuery() {
        this.type = KEY;
        return this;
    }

    /**
     * Reads the counts named by keys(), a JSON array of names; the answer is a ConfigEntry.
     */
    public CommentQuery countQuery() {
        this.type = COUNT;
        return this;
    }

    public CommentQuery setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public CommentQuery setLastCommentId(String lastCommentId) {
        this.lastCommentId = lastCommentId;
        return this;
    }

    public CommentQuery setLastCreateTime(String lastCreateTime) {
        this.lastCreateTime = lastCreateTime;
        return this;
    }

    public CommentQuery setTopCommentId(String topCommentId) {
        this.topCommentId = topCommentId;
        return this;
    }

    public CommentQuery setTopCreateTime(String topCreateTime) {
        this.topCreateTime = topCreateTime;
        return this;
    }

    public CommentQuery setContent(String content) {
        this.content = content;
        return this;
    }

    public CommentQuery key(String key) {
        this.key = key;
        return this;
    }

    public CommentQuery keys(String keys) {
        this.keys = keys;
        return this;
    }

    /**
     * Each call makes a new CommentRequest from the current fields, so changing a field and
     * building again gives a different request.
     */
    public CommentRequest build() {
        CommentRequest request;
        switch (this.type) {
            case ADD:
                request = CommentRequest.commentPub();
                request.addResId(this.contentId);
                request.addContent(this.content);
                break;

            // Refresh sends the top cursor, the newest comment the client holds, where a list
            // sends the last cursor. Example:
            // forRefresh().setTopCommentId("42").setContentId("m1") builds commentRefresh with res
            // id m1, top cid 42 and a null top time.
            case REFRESH:
                request = CommentRequest.commentRefresh();
                request.addResId(this.contentId);
                request.addTopCid(this.topCommentId);
                request.addTopSt(this.topCreateTime);
                break;

            // Count requests carry no resource id; only the key or keys name what is counted.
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

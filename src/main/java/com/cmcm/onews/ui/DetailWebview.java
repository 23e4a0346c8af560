/*
 * Wraps a WebView around one NewsItem so the page's callers can read the article's title, source,
 * links and HTML body straight from the view. It also carries per-page state set from outside: the
 * owning Activity, a message Handler, a request start time, a load time and two flags, prepared
 * and titleSettable. setModel must run before any getter that reads the model, since those getters
 * dereference it directly.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import com.cmcm.onews.model.NewsItem;

public class DetailWebview extends WebView{
    private String tag = "DetailWebview";
    private Context context;
    public Long requestStartTime;
    private NewsItem model;
    private boolean prepared;
    private Activity activity;
    private int scrollOffset = 0;
    private Handler handler;
    private int minHeight = 0;
    private Long loadTime = 0l;
    private boolean titleSettable = true;

    public DetailWebview(Context c, AttributeSet attrs) {
        // Horizontal scrolling is turned off and vertical scrollbars are drawn over the content
        // instead of taking layout width.
        super(c, attrs);
        context = c;
        this.setHorizontalScrollBarEnabled(false);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

    }

    /**
     * True on a fresh view: the template's title may still be set.
     */
    public boolean isTitleSettable() {
        return titleSettable;
    }

    public void setTitleSettable(boolean titleSettable) {
        this.titleSettable = titleSettable;
    }

    public String getNewsTitle() {
        return model.getTitle();
    }

    public String getSource() {
        return model.getSource();
    }

    public String getLink() {
        return model.getLink();
    }

    public void setModel(NewsItem m) {
        model = m;
    }

    public NewsItem getModel() {
        return model;
    }

    public String getSourceUrl() {
        return model.getOriginalUrl();
    }

    /**
     * The article body as HTML; the translated body once there is one.
     */
    public String getArticleHtml() {
        // An empty translated body counts as none, so the original body is used; for example,
        // translated "" with body null gives null here and "" below.
        String body = TextUtils.isEmpty(model.getTranslatedBody()) ? model.getBody() : model.getTranslatedBody();
        return body == null ? "" : body;
    }

    public void setLoadTime(long time) {
        loadTime = time;
    }

    /**
     * Set once the article template has finished loading.
     */
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean hasTitle() {
        // False for both a null title and an empty string.
        return !(model.getTitle() == null || "".equals(model.getTitle()));
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity a) {
        activity = a;
    }

    public void setRequestStartTime(Long time) {
        requestStartTime = time;
    }

    public void setHandler(Handler h) {
        handler = h;
    }

    public Handler getMessageHandler() {
        return handler;
    }
}

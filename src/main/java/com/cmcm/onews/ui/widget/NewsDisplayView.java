/*
 * Shows the splash promo. attach(Activity) finds the picture, the skip button and the caption, has
 * SplashManager put its image into the picture, and wires the skip button to onClick and the
 * picture to its own listener. startAutoSkip posts a delayed runnable on a handler. skip() cancels
 * that runnable, opens NewsActivity, finishes the host activity and records the splash as shown.
 * skipReported is the shared state that lets setStatus send the outcome report in place of the one
 * skip() would send.
 */
package com.cmcm.onews.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newsindia.R;
import com.cmcm.onews.AppContext;
import com.cmcm.onews.report.StartViewReport;
import com.cmcm.onews.ui.NewsActivity;
import com.cmcm.onews.util.CacheManager;
import com.cmcm.splash.SplashManager;

/**
 * 闪屏展示View
 */
public class NewsDisplayView extends RelativeLayout implements View.OnClickListener{

    private LinearLayout skipLayout;
    /**
     * new Handler() binds to the looper of the thread that builds the view, so the delayed
     * runnable runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Set by setStatus; while it is true, skip() sends no report of its own.
     */
    public boolean skipReported = false;
    /**
     * True once the promo is on screen and its skip timer runs.
     */
    public boolean isDisplayed = false;
    private Runnable skipRunnable = new SkipRunnable(this);
    ImageView displayImage;
    Activity activity;
    private TextView displayText;

    public NewsDisplayView(Context context) {
        super(context);
    }

    public NewsDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDisplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Call this only after the layout is inflated, because the lookups need the child views.
     * bindListeners also needs findViews to have filled the fields first.
     */
    public void attach(Activity activity){
        this.activity = activity;
        findViews();
        bindListeners();
    }

    private void findViews() {
        displayImage = (ImageView) findViewById(R.id.image_display);
        skipLayout = (LinearLayout) findViewById(R.id.btn_display_skip);
        displayText = (TextView) findViewById(R.id.tv_display);
        SplashManager.getInstance().release();
        SplashManager.getInstance().showImage(displayImage);

    }
    
    public void setSkipText(){
        displayText.setText(R.string.onews__guide_categoty_skip);
    }

    private void bindListeners() {
        skipLayout.setOnClickListener(this);
        //设置图片点击事件
        displayImage.setOnClickListener(new DisplayClickListener(this));
    }

    public void startAutoSkip(){
        isDisplayed = true;
        // Removing the pending runnable first means a second call restarts the 2500 ms wait
        // instead of queueing a second run.
        handler.removeCallbacks(skipRunnable);
        handler.postDelayed(skipRunnable, 2500);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_display_skip:
                skip();
                break;
        }
    }
    
    final void skip() {
        // Nothing happens without an attached activity that is still alive, so a second tap or a
        // late call after finish() opens nothing.
        if (activity == null ||activity.isFinishing()) {
            return;
        }
        
        //取消
        handler.removeCallbacks(skipRunnable);
        //startActivity
        NewsActivity.start(activity);
        activity.finish();
        CacheManager.getInstance(AppContext.getContext()).setSplashShown();
        //汇报数据
        if (!skipReported) {
            reportSkip(2);
        }
    }

    /**
     * Sends the promo's report with this outcome instead of the skip's: 1 the picture was tapped,
     * 2 skipped, 3 left before the promo showed.
     */
    public void setStatus(int status) {
        skipReported = true;
        reportSkip(status);
    }

    public void reportSkip(int status) {
        StartViewReport report = new StartViewReport();
        report.setIfClick(status);
        report.setCtype(SplashManager.getInstance().getText());
        report.send();
    }

}

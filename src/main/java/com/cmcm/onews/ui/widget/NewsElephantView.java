/*
 * Runs the first-launch splash. The logo and elephant are sized against a 360 by 640 dp design,
 * and playIntro slides the logo off to the left while the elephant moves and grows.
 * showLanguageChoice inflates the English and Hindi choices with staggered slide-ins, plus the
 * view that follows: the splash promo when SplashManager has one, otherwise the category picker. A
 * tap on a language tells MainActivity, stores the language, and slides this view out while that
 * follow-up layout slides in. setup must run first, since every later step reads the views and
 * stubs it stores.
 */
package com.cmcm.onews.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newsindia.MainActivity;
import com.cmcm.newsindia.R;
import com.cmcm.onews.AppContext;
import com.cmcm.onews.ScenarioManager;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;
import com.cmcm.onews.util.CacheManager;
import com.cmcm.onews.util.Language;
import com.cmcm.onews.util.LanguagePersister;
import com.cmcm.onews.util.ThreadUtils;
import com.cmcm.onews.util.ViewUtils;
import com.cmcm.splash.SplashManager;

/**
 * 大象提示视图，Splash引导视图等
 */
public class NewsElephantView extends RelativeLayout implements View.OnClickListener {

    //区分不同分辨率需要用到
    //分辨率
    private static int designWidth = ViewUtils.dpToPx(360);
    private static int designHeight = ViewUtils.dpToPx(640);

    private static int elephantBaseWidth = ViewUtils.dpToPx(360);
    private static int elephantBaseHeight = ViewUtils.dpToPx(558);
    private static int elephantMarginTop = -ViewUtils.dpToPx(40);

    private static int logoBaseWidth = ViewUtils.dpToPx(220);
    private static int logoBaseHeight = ViewUtils.dpToPx(45);
    private static int logoMarginTop = ViewUtils.dpToPx(45);

    private static int languageBottomMargin = ViewUtils.dpToPx(72);

    private static int languageBaseWidth = ViewUtils.dpToPx(165);
    private static int languageBaseHeight = ViewUtils.dpToPx(42);

    /**
     * These are read once when the class loads, so later changes to the screen size are not picked
     * up.
     */
    public static int screenWidth = ViewUtils.getScreenWidth();
    public static int screenHeight = ViewUtils.getScreenHeight();

    /**
     * Width over height of the elephant, 360/558, about 0.645; it keeps the elephant's shape when
     * only one axis drives the size.
     */
    private float elephantRatioW = elephantBaseWidth * 1.0f / elephantBaseHeight;
    /**
     * Screen size over design size, per axis. Example: at density 2, a 720 by 1440 screen has a
     * 720 by 1280 design, so widthScale is 1.0 and heightScale is 1.125.
     */
    private float widthScale = (screenWidth * 1.0f) / designWidth;
    private float heightScale = (screenHeight * 1.0f) / designHeight;

    /**
     * Space left between each language item's right side and the screen edge once it has slid in,
     * before scaling.
     */
    private static int itemSlideDistance = ViewUtils.dpToPx(35);

    private FrameLayout logoView;
    private FrameLayout elephantView;
    private ViewStub languageStub;
    private View languageView;
    private NewsItemRootLayout englishItem;
    private NewsItemRootLayout hindiItem;
    private TextView languageTitle;
    private MainActivity mainActivity;
    private RelativeLayout categoryLayout;
    private RelativeLayout displayLayout;
    private ViewStub categoryStub;
    private ViewStub displayStub;
    NewsCategoryView categoryView;
    NewsDisplayView displayView;

    //Logo 滑出动画
    private ObjectAnimator logoSlideAnimator = null;
    //image 伸缩动画
    private AnimatorSet elephantAnimatorSet = null;
    private ObjectAnimator elephantSlideX = null;
    private ObjectAnimator elephantSlideY = null;
    private ObjectAnimator elephantScaleXAnimator = null;
    private ObjectAnimator elephantScaleYAnimator = null;
    private ObjectAnimator displaySlideIn = null;
    private ObjectAnimator viewSlideOut = null;
    private ObjectAnimator viewFadeOut = null;

    public NewsElephantView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewsElephantView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsElephantView(Context context) {
        super(context);
    }

    /**
     * 初始化启动界面View
     */
    public void setup(RelativeLayout categoryLayout,
                      ViewStub categoryStub,
                      RelativeLayout displayLayout,
                      ViewStub displayStub,
                      MainActivity mainActivity){
        this.mainActivity = mainActivity;
        this.categoryLayout = categoryLayout;
        this.categoryStub = categoryStub;
        this.displayLayout = displayLayout;
        this.displayStub = displayStub;
        logoView = (FrameLayout)findViewById(R.id.splash_logo);
        elephantView = (FrameLayout)findViewById(R.id.splash_elephant);
        languageStub = (ViewStub)findViewById(R.id.splash_choose_language);
    }

    /**
     * Splash界面动画
     */
    public void playIntro(){

        slideLogo();
        animateElephant();
    }

    /**
     * Shows this view and plays its intro.
     */
    public void show(){
        setVisibility(View.VISIBLE);
        playIntro();
    }

    public void layoutViews(){
        int elephantHeight = 0;
        int elephantWidth = 0;
        int logoHeight = 0;
        int logoWidth = 0;

        // Both margins start scaled by height alone; the unequal branch then reworks the
        // elephant's margin.
        int elephantTopMargin = (int) (heightScale * elephantMarginTop);
        int logoTopMargin = (int) (heightScale * logoMarginTop);

        // With unequal scales, each picture keeps its aspect ratio instead of stretching. Example
        // at 720 by 1440, density 2: the elephant is 720 wide and about 1116 tall, its margin of
        // -90 becomes about -139, and the logo is 495 wide and 101 tall.
        if (widthScale != heightScale) {
            elephantWidth = (int) (widthScale * elephantBaseWidth);
            elephantHeight = (int) (elephantWidth / elephantRatioW);

            elephantTopMargin = (int) (elephantTopMargin / elephantRatioW);

            logoWidth = (int) (heightScale * logoBaseWidth);
            float logoRatioW = logoBaseWidth * 1.0f / logoBaseHeight;
            logoHeight = (int) (logoWidth / logoRatioW);

        } else {
            // With equal scales, each size is simply the base size times its axis scale.
            elephantWidth = (int) (widthScale * elephantBaseWidth);
            elephantHeight = (int) (heightScale * elephantBaseHeight);

            logoWidth = (int) (heightScale * logoBaseWidth);
            logoHeight = (int) (heightScale * logoBaseHeight);
        }
        ViewUtils.setSize(elephantView, elephantWidth, elephantHeight);
        ViewUtils.setMargins(elephantView, -3, elephantTopMargin, -3, -3);

        ViewUtils.setSize(logoView, logoWidth, logoHeight);
        ViewUtils.setMargins(logoView, -3, logoTopMargin
                , -3, -3);
    }
    /**
     * 保存启动选择语言
     */
    private void saveLanguage(boolean isHindi){
        Language language;
        // Hindi is stored with both language and country, English with the language only.
        if (isHindi) {
            language = new Language(Language.LANG_HI, Language.COUNTRY_IN);
        } else {
            language = new Language(Language.LANG_EN);
        }
        CacheManager.getInstance(AppContext.getContext()).setLanguage(language);
        LanguagePersister.save(language, AppContext.getContext());
        //当切换语言后刷新一下场景
        if(isHindi){
            ScenarioManager.getInstance().refreshOnScreenOn();
        }else{
            ScenarioManager.getInstance().refreshOnNetworkChange();
        }
        ThreadUtils.execute(new LanguageSaveRunnable(this, language));
    }

    private void slideLogo(){
        if (logoView != null) {
            // The animator is built once and reused. Its target x is minus the logo's width as
            // read on that first call; before layout, that width is 0.
            if(logoSlideAnimator == null){
                logoSlideAnimator = ObjectAnimator.ofFloat(logoView,"x",-logoView.getWidth());
                logoSlideAnimator.setDuration(300);
                logoSlideAnimator.setInterpolator(new LinearInterpolator());
            }
            logoSlideAnimator.start();
        }
    }

    private void animateElephant(){
        if(elephantView != null){
            // New animators are made on each call. All four run together for 300 ms, moving the
            // elephant to x -50 dp and y 60 dp while both scales rise from 1 to 1.107.
            elephantSlideX = ObjectAnimator.ofFloat(elephantView,"x",-ViewUtils.dpToPx(50));
            elephantSlideX.setDuration(300);
            elephantSlideY = ObjectAnimator.ofFloat(elephantView,"y",ViewUtils.dpToPx(60));
            elephantSlideY.setDuration(300);
            elephantScaleXAnimator = ObjectAnimator.ofFloat(elephantView,"scaleX",1f,1.107f);
            elephantScaleXAnimator.setInterpolator(new AccelerateInterpolator(1.5f));
            elephantScaleXAnimator.setDuration(300);
            elephantScaleYAnimator = ObjectAnimator.ofFloat(elephantView,"scaleY",1f,1.107f);
            elephantScaleYAnimator.setInterpolator(new AccelerateInterpolator(1.5f));
            elephantScaleYAnimator.setDuration(300);
            elephantAnimatorSet = new AnimatorSet();
            elephantAnimatorSet.playTogether(
                    elephantSlideX,
                    elephantSlideY,
                    elephantScaleXAnimator,
                    elephantScaleYAnimator
            );
            elephantAnimatorSet.addListener(new ElephantAnimListener(this));
            elephantAnimatorSet.start();
        }
    }

    final void showLanguageChoice(){
        if (languageStub != null) {
            // ViewStub.inflate works only once, because the stub replaces itself in its parent;
            // this null check keeps later calls on the already inflated view.
            if(languageView == null){
                languageView = languageStub.inflate();
                englishItem = (NewsItemRootLayout) languageView.findViewById(R.id.choose_language_en);
                englishItem.setOnClickListener(this);
                hindiItem = (NewsItemRootLayout) languageView.findViewById(R.id.choose_language_hi);
                hindiItem.setOnClickListener(this);
                languageTitle = (TextView) languageView.findViewById(R.id.choose_language_title);

                int languageWidth = 0;
                int languageHeight = 0;
                // Same sizing rule as layoutViews: with unequal scales, the height follows the
                // 165:42 shape of the buttons.
                if (widthScale != heightScale) {
                    languageWidth = (int) (widthScale * languageBaseWidth);
                    float ratioLanguage = languageBaseWidth * 1.0f / languageBaseHeight;
                    languageHeight = (int) (languageWidth / ratioLanguage);
                } else {
                    languageWidth = (int) (widthScale * languageBaseWidth);
                    languageHeight = (int) (heightScale * languageBaseHeight);
                }
                int languageViewMarginBottom = languageBottomMargin;
                // Screens 800 px tall or shorter lose 22 dp of bottom margin before scaling.
                // Example at density 1.5 on 480 by 800: 108 - 33 = 75 px, times 800/960, gives
                // about 62 px.
                if(screenHeight <= 800){
                    languageViewMarginBottom -= ViewUtils.dpToPx(22);
                }
                ViewUtils.setMargins(languageView, -3
                        , -3, -3,
                        (int) (languageViewMarginBottom * heightScale));

                ViewUtils.setSize(englishItem,languageWidth,languageHeight);
                ViewUtils.setSize(hindiItem,languageWidth,languageHeight);
                ViewUtils.setSize(languageTitle,languageWidth, -3);
            }
        }

        // 有闪屏内容时显示闪屏视图，否则显示分类视图
        if (SplashManager.getInstance().isAvailable()){
            if (displayStub != null) {
                displayView = (NewsDisplayView) displayStub.inflate();
                displayView.attach(mainActivity);
                displayView.setSkipText();
            }
        }else {
            if(categoryStub != null){
                categoryView = (NewsCategoryView)categoryStub.inflate();
                categoryView.attach(mainActivity);
            }
        }

        // All three animations start together; the shorter durations make the title land first,
        // then English, then Hindi.
        fadeSlideIn(languageTitle, 150);
        fadeSlideIn(englishItem, 250);
        fadeSlideIn(hindiItem, 350);
    }

    private void fadeSlideIn(View view, long duration) {
        // Each item ends 35 dp plus its 165 dp width, both scaled by widthScale, in from the right
        // edge. Example: at density 2 with widthScale 1.0 on a 720 px screen, finalEndX is 400, so
        // x runs from 720 to 320.
        int finalEndX = (int) (itemSlideDistance * widthScale
                + languageBaseWidth * widthScale);
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "x", screenWidth, screenWidth - finalEndX);
        slide.setInterpolator(new LinearInterpolator());
        slide.setDuration(duration);
        // Alpha rises from 0 to 1 over the same duration, so the item is fully shown as it stops.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.setDuration(duration);
        slide.setInterpolator(new DecelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fadeIn, slide);
        set.start();
    }

    private void slideOutAll(){
        // This view moves left by a full screen width in 300 ms but fades out within 250 ms, so it
        // is transparent before it is off screen.
        viewSlideOut = ObjectAnimator.ofFloat(this, "x", -screenWidth);
        viewSlideOut.setInterpolator(new LinearInterpolator());
        viewSlideOut.setDuration(300);
        viewFadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f,0f);
        viewFadeOut.setInterpolator(new DecelerateInterpolator());
        viewFadeOut.setDuration(250);

        //判断是否有广告、显示不同的View slide in
        if (SplashManager.getInstance().isAvailable()){
            // The incoming layout is animated to x 0 from wherever it currently sits. It is the
            // same layout that showLanguageChoice filled, as long as SplashManager answered the
            // same both times.
            displaySlideIn = ObjectAnimator.ofFloat(displayLayout, "x", 0);
        }else{
            displaySlideIn = ObjectAnimator.ofFloat(categoryLayout, "x", 0);
        }
        displaySlideIn.setInterpolator(new LinearInterpolator());
        displaySlideIn.setDuration(300);

        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(
                viewSlideOut,
                displaySlideIn,
                viewFadeOut
        );
        set1.addListener(new SlideOutListener(this));
        set1.start();
    }

    /**
     * 汇报语言选择
     */
    final void reportLanguage(Language language){
        // Package-visible; the language's code is passed to resetUserKey on the SDK instance.
        OnewsSdk.INSTAMCE.resetUserKey(language.getCode());
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored, and ids other than the two language items do nothing.
        if (v != null)
        switch (v.getId()) {
            case R.id.choose_language_hi:
                // Order per tap: MainActivity hears 2 for Hindi or 1 for English, then the
                // language is saved, then the slide-out starts.
                notifyLanguageSelected(2);
                saveLanguage(true);
                slideOutAll();
                break;
            case R.id.choose_language_en:
                notifyLanguageSelected(1);
                saveLanguage(false);
                slideOutAll();
                break;
        }
    }

    private void notifyLanguageSelected(int lang){
        // Does nothing when setup has not supplied an activity.
        if (this.mainActivity != null) this.mainActivity.onLanguageSelected(lang);
    }

    public void refreshCategoryView(){
        // Does nothing until showLanguageChoice has inflated the category picker.
        if(categoryView != null){
            categoryView.refresh();
        }
    }
}

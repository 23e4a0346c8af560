/*
 * Hosts the news splash screen: onCreate shows a splash fragment and posts two startup tasks, and
 * onReady asks for an update once. Resume and pause forward lifecycle events to the Facebook
 * app-events logger, and pause also has the splash fragment send its report.
 */
package com.cmcm.newsindia;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cmcm.onews.MainEntry;
import com.cmcm.onews.fragment.NewsBaseSplFragment;
import com.cmcm.onews.ui.NewsBaseUIActivity;
import com.cmcm.onews.util.CacheManager;
import com.cmcm.onews.util.ThreadUtils;
import com.cmcm.onews.util.UpdatePolicy;
import com.cmcm.onews.util.UpdateRequester;
import com.facebook.appevents.AppEventsLogger;

public class MainActivity extends NewsBaseUIActivity {

    private NewsBaseSplFragment mSplashFragment;
    private FragmentManager mFragmentManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onews__activity_splash);
        // Must be assigned before showSplashFragment runs, because that method begins its
        // transaction on this manager.
        mFragmentManager = getSupportFragmentManager();
        // The source report runs 1000 ms later, while AppsFlyer tracking is posted with no delay.
        ThreadUtils.post(new ReportStartupRunnable(this), 1000L);
        ThreadUtils.post(new StartNewsRunnable(this));
        showSplashFragment();
    }

    @Override protected void onResume() {
        super.onResume();
        // Turns the stored start timestamp into elapsed milliseconds: a start of 1000 and a
        // current time of 1500 give 500. Values of zero or below are left unchanged.
        if (MainEntry.startTime > 0) {
            MainEntry.startTime = System.currentTimeMillis() - MainEntry.startTime;
        }
        AppEventsLogger.activateApp(this);
    }

    @Override protected void onPause() {
        super.onPause();
        if (mSplashFragment != null) {
            mSplashFragment.initReport();
        }
        AppEventsLogger.deactivateApp(this);
    }

    /**
     * The splash's language choice: 1 English, 2 Hindi.
     */
    public void onLanguageSelected(int language) {
        applyLanguage(language);
    }

    @Override protected void onReady() {
        requestUpdate();
    }

    private void requestUpdate() {
        // Nothing happens when the update policy is disabled; markUpdated runs right after the
        // request, so later onReady calls find isUpdated true and skip it.
        if (!UpdatePolicy.isDisabled(this)) {
            if (!CacheManager.getInstance(this).isUpdated()) {
                UpdateRequester.request(this);
                CacheManager.getInstance(this).markUpdated();
            }
        }
    }

    /**
     * A new fragment is added only once, tagged with its simple class name. If it already exists,
     * that instance is shown instead.
     */
    private void showSplashFragment() {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (mSplashFragment != null) {
            fragmentTransaction.show(mSplashFragment);
        } else {
            mSplashFragment = NewsBaseSplFragment.newInstance();
            fragmentTransaction.add(R.id.fragment_splash_content, mSplashFragment,
                    NewsBaseSplFragment.class.getSimpleName());
        }
        fragmentTransaction.commit();
    }
}

/*
 * Builds the splash from one layout. onCreateView parks the category and display layouts one
 * screen width to the right, then hands them and their ViewStubs to NewsElephantView, which lays
 * them out and later plays the intro. The fragment listens for the display stub's inflation so it
 * can keep the promo view. initReport is called separately and sends the start-up duration.
 */
package com.cmcm.onews.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.cmcm.newsindia.MainActivity;
import com.cmcm.newsindia.R;
import com.cmcm.onews.AppContext;
import com.cmcm.onews.MainEntry;
import com.cmcm.onews.report.AppTimeReport;
import com.cmcm.onews.ui.widget.NewsDisplayView;
import com.cmcm.onews.ui.widget.NewsElephantView;
import com.cmcm.onews.util.NetworkUtils;

/**
 * The splash shown by MainActivity at every start: the intro with the language choice, then the
 * splash promo or the channel chooser, which wait right of the screen until the intro slides
 * them in.
 */
public class NewsBaseSplFragment extends Fragment implements ViewStub.OnInflateListener {

    /**
     * Kept from onCreateView; setup casts it to MainActivity, so this fragment works only inside
     * that activity.
     */
    Activity activity;
    NewsElephantView mElephantView;
    NewsDisplayView mNewsDisplayView;

    public static NewsBaseSplFragment newInstance() {
        return new NewsBaseSplFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View root = inflater.inflate(R.layout.onews__fragment_splash, container, false);
        RelativeLayout categoryLayout = (RelativeLayout) root.findViewById(R.id.splash_category_layout);
        RelativeLayout displayLayout = (RelativeLayout) root.findViewById(R.id.splash_display_layout);
        ViewStub displayStub = (ViewStub) root.findViewById(R.id.splash_display_stub);
        // The listener is set before setup, so the later inflation that the intro triggers reaches
        // onInflate.
        displayStub.setOnInflateListener(this);
        categoryLayout.setX(NewsElephantView.screenWidth);
        displayLayout.setX(NewsElephantView.screenWidth);
        mElephantView = (NewsElephantView) root.findViewById(R.id.splash_elephant_view);
        mElephantView.setup(categoryLayout, (ViewStub) root.findViewById(R.id.splash_category_stub),
                displayLayout, displayStub, (MainActivity) activity);
        mElephantView.layoutViews();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so that it runs after the first layout: the logo's slide needs its width.
        view.post(new Runnable() {
            @Override
            public void run() {
                mElephantView.playIntro();
            }
        });
    }

    /**
     * The promo view, once the intro has inflated it.
     */
    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // The cast fails unless the root of the display stub's layout is a NewsDisplayView.
        mNewsDisplayView = (NewsDisplayView) inflated;
    }

    /**
     * Reports how long the start took: from the process start to the splash on screen, the time
     * MainActivity leaves in MainEntry.startTime on resume. Sent once; the reset keeps later
     * resumes from turning it back into a timestamp.
     */
    public void initReport() {
        if (MainEntry.startTime > 0) {
            AppTimeReport report = new AppTimeReport();
            // By now startTime holds a duration in milliseconds, not a timestamp. The int cast
            // holds up to 2147483647 ms, about 24.8 days.
            report.setDuration((int) MainEntry.startTime);
            // The network type is sent with the duration, read through the application context
            // rather than the fragment's activity.
            report.setNetwork(NetworkUtils.getNetworkType(AppContext.getContext()));
            report.report();
            MainEntry.startTime = 0;
        }
    }
}

package com.cmcm.onews.fragment;

import android.support.v4.app.Fragment;

/**
 * The splash shown by MainActivity at every start.
 */
public class NewsBaseSplFragment extends Fragment {

    public static NewsBaseSplFragment newInstance() {
        return new NewsBaseSplFragment();
    }

    /**
     * Sends the splash's report.
     */
    public void initReport() {
    }
}

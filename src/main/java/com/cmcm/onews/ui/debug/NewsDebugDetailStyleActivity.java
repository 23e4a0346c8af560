/*
 * Debug host for NewsDetailStyleFragment. It inflates a container layout and puts the fragment
 * into it on first creation.
 */
package com.cmcm.onews.ui.debug;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cmcm.newsindia.R;
import com.cmcm.onews.fragment.NewsDetailStyleFragment;

/**
 * Debug page for the article's font styles; the styles come back as the "data" extra of its
 * result.
 */
public class NewsDebugDetailStyleActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onews__activity_debug_detail_style);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.debug_style_container, new NewsDetailStyleFragment()).commit();
        }
    }
}

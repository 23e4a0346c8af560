/*
 * Debug screen that shows the id and key it was started with, followed by the static debug log
 * kept by NewsOnePageDetailActivity. start packs the two strings as intent extras, and onCreate
 * reads them back into one text view.
 */
package com.cmcm.onews.ui.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cmcm.newsindia.R;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;

/**
 * Debug page: the news id and key a detail page was opened with, and the steps its detail page
 * logged.
 */
public class NewsDebugDetailResultActivity extends Activity {

    /**
     * The extra names "id" and "key" must match the names onCreate reads.
     */
    public static void start(Activity activity, String id, String key) {
        Intent intent = new Intent(activity, NewsDebugDetailResultActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("key", key);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onews__activity_debug_detail_result);
        TextView text = (TextView) findViewById(R.id.debug_result_text);
        // The log is read only once here, so later entries do not appear until the page is opened
        // again. A missing extra prints as "null" through string concatenation.
        text.setText("id: " + getIntent().getStringExtra("id") + "\nkey: " + getIntent().getStringExtra("key")
                + "\n\n" + NewsOnePageDetailActivity.debugLog);
    }
}

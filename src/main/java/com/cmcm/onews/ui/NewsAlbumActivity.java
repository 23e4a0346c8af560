/*
 * Opens the page for one album, found by its content id, and hosts the fragment that lists it.
 * Either start method packs the extras, and onCreate reads them back. The content id comes from
 * the ":contentid" extra or else from the packed item. Without a scenario or an id, the page
 * closes before showing anything.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcm.newsindia.R;
import com.cmcm.onews.fragment.NewsAlbumFragment;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/**
 * The album page: the entries of one album item, listed by NewsAlbumFragment. An entry opens
 * through NewsNavigator with this album's content id.
 */
public class NewsAlbumActivity extends NewsBaseUIActivity {

    private String contentId;

    /**
     * Passes the whole item as ContentValues under ":news", so onCreate can read both the title
     * and the content id from it.
     */
    public static void start(Context context, NewsItem news, ONewsScenario scenario) {
        Intent intent = new Intent(context, NewsAlbumActivity.class);
        intent.putExtra(":news", news.toContentValues());
        intent.putExtra(":scenario", scenario);
        context.startActivity(intent);
    }

    /**
     * The album whose content id is uuid, with no list item to show it from.
     */
    public static void start(Context context, ONewsScenario scenario, String uuid) {
        Intent intent = new Intent(context, NewsAlbumActivity.class);
        intent.putExtra(":scenario", scenario);
        intent.putExtra(":contentid", uuid);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK. An Activity caller keeps the page in its own
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public String getContentId() {
        return contentId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        NewsItem news = NewsItem.fromContentValues((ContentValues) intent.getParcelableExtra(":news"));
        ONewsScenario scenario = intent.getParcelableExtra(":scenario");
        // An explicit ":contentid" wins. The packed item's id is used only when that extra is null
        // or empty.
        contentId = intent.getStringExtra(":contentid");
        if (TextUtils.isEmpty(contentId)) {
            contentId = news.getContentId();
        }
        // Both a scenario and a non-empty content id are needed for the fragment, so the page
        // finishes before setContentView when either is missing.
        if (scenario == null || TextUtils.isEmpty(contentId)) {
            finish();
            return;
        }

        setContentView(R.layout.onews__activity_album);
        ((TextView) findViewById(R.id.album_title)).setText(news.getTitle());
        findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // After a recreation, the fragment manager restores the fragment already in the container,
        // so adding it again would stack a second list. Neither start method puts ":from", so the
        // fragment gets 0 unless a caller adds it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.album_container, NewsAlbumFragment.newInstance(news, scenario, contentId,
                            intent.getIntExtra(":from", 0)))
                    .commit();
        }
    }
}

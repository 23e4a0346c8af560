/*
 * Shows one album's entries. newInstance packs the item, scenario, content id and origin into the
 * arguments, and onCreate reads them back. AlbumRefreshCallback loads off the main thread and
 * calls putLoadRefresh and loadFinish, which post their UI work through mHandler. The ViewAnimator
 * moves from the loading child to the list child once the adapter holds entries.
 */
package com.cmcm.onews.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cmcm.newsindia.R;
import com.cmcm.onews.loader.AlbumLoadParams;
import com.cmcm.onews.loader.LoadResult;
import com.cmcm.onews.loader.NewsRefreshInfo;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.request.AlbumRequest;
import com.cmcm.onews.ui.NewsListAdapter;
import com.cmcm.onews.ui.card.AlgorithmReporter;
import com.cmcm.onews.ui.card.CardTypes;
import com.cmcm.onews.ui.widget.MareriaProgressBar;
import com.cmcm.onews.util.PageTracker;

import java.util.List;

/**
 * The entries of one album, from news/album. With none to show it tells whether the network or
 * the album is empty, and a tap there loads again. Opened from a push, the load is reported.
 */
public class NewsAlbumFragment extends NewsBaseListFragment {
    /**
     * Index of the list in the ViewAnimator; child 0 holds the loading bar.
     */
    private static final int CHILD_LIST = 2;

    boolean isPullDown;
    MareriaProgressBar mMareria;
    ViewAnimator mAlbum;
    TextView mErrorR2;
    ImageView mError;

    private String mContentId;
    /**
     * Main-thread handler for results from the loading thread. onDestroyView clears it, so no
     * queued task touches views that are gone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static NewsAlbumFragment newInstance(NewsItem news, ONewsScenario scenario, String contentId, int from) {
        NewsAlbumFragment fragment = new NewsAlbumFragment();
        Bundle args = new Bundle();
        // Stored as ContentValues, which a Bundle holds as a Parcelable; onCreate rebuilds the
        // item with NewsItem.fromContentValues.
        args.putParcelable(":news", news.toContentValues());
        args.putParcelable(":scenario", scenario);
        args.putString(":contentid", contentId);
        // This value decides isFromGcm(): FROM_PUSH (4) makes gcmClickReport send a report.
        args.putInt(":from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mONews = NewsItem.fromContentValues((ContentValues) args.getParcelable(":news"));
        mScenario = args.getParcelable(":scenario");
        mContentId = args.getString(":contentid");
        mFrom = args.getInt(":from");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.onews__fragment_album, container, false);
        mAlbum = (ViewAnimator) root.findViewById(R.id.album_animator);
        mMareria = (MareriaProgressBar) root.findViewById(R.id.album_loading);
        mError = (ImageView) root.findViewById(R.id.album_notify_error);
        mErrorR2 = (TextView) root.findViewById(R.id.album_notify_text);
        ListView listView = (ListView) root.findViewById(R.id.album_list);

        mAdapter = new NewsListAdapter(getActivity(), listView,
                PageTracker.getInstance(getActivity()).isShowImage());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        root.findViewById(R.id.album_notify).setOnClickListener(new AlbumRefreshClickListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts only once the views exist, because refresh switches the animator
        // and starts the bar.
        refresh();
    }

    @Override
    public void onDestroyView() {
        // Drops any pending ShowNewsListRunnable and EmptyListRunnable, so neither reaches views
        // after they are destroyed; the bar's animation is stopped as well.
        mHandler.removeCallbacksAndMessages(null);
        mMareria.stop();
        super.onDestroyView();
    }

    /**
     * Loads the album's entries, unless a load is running.
     */
    void refresh() {
        if (isPullDown) {
            return;
        }
        // Goes back to the loading child, with the bar running, until showNewsList switches to the
        // list.
        mAlbum.setDisplayedChild(0);
        mMareria.start();
        new AlbumRefreshCallback(this).execute(new AlbumLoadParams(new AlbumRequest(mScenario, mContentId)));
    }

    /**
     * The loaded entries; called on the loading thread.
     */
    void putLoadRefresh(NewsRefreshInfo info) {
        // The cards are built on the loading thread, so only the adapter update goes to the main
        // thread.
        List list = CardTypes.createItems(info);
        mHandler.post(new ShowNewsListRunnable(this, list, info));
    }

    /**
     * The end of a load: the notice when there is nothing to show.
     */
    void loadFinish(LoadResult result) {
        // If putLoadRefresh posted first, its list is applied before this runs, because both go
        // through the same main-thread queue.
        mHandler.post(new EmptyListRunnable(this));
    }

    void refreshFinish() {
        mMareria.stop();
    }

    /**
     * Shows the list once it has entries.
     */
    void showNewsList() {
        // With an empty adapter, the loading child and the bar stay as they are.
        if (mAdapter.getCount() > 0) {
            refreshFinish();
            mAlbum.setDisplayedChild(CHILD_LIST);
        }
    }

    /**
     * An album opened from a push reports its load with the response's upack.
     */
    void gcmClickReport(NewsRefreshInfo info) {
        // Needs both a push origin and a response header, since the upack comes from that header;
        // a load without one sends no report.
        if (isFromGcm() && info.getResult().getHeader() != null) {
            AlgorithmReporter.reportGcmDetail(info.getResult().getHeader().getUpack(), mONews);
        }
    }
}

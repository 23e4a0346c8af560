/*
 * Keeps eight item views from the layout but fills only as many as CATEGORY_IDS has, tagging each
 * with its id. Taps toggle ids in selectedCategories, and refresh re-applies that selection, so
 * picks survive a later refresh. attach must run before refresh, because refresh uses the views it
 * finds. Each view slides in through slideIn with a growing start offset, and the start button
 * hands its work to a posted CacheClearRunnable.
 */
package com.cmcm.onews.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newsindia.MainActivity;
import com.cmcm.newsindia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-run channel chooser. Each channel is offered under the server id that
 * ScenarioManager orders by; the start button saves the picked ids, in the order they were
 * picked, and opens the news list.
 */
public class NewsCategoryView extends RelativeLayout implements View.OnClickListener {

    /**
     * The channels that a server id puts first (ScenarioManager.findScenarioById), in the
     * default channel order.
     */
    private static final int[] CATEGORY_IDS = {1000031, 6000007, 1000123, 1000931, 1000661, 1000001};
    /**
     * Parallel to CATEGORY_IDS: entry i names the channel whose id is CATEGORY_IDS[i], so both
     * arrays must keep the same length and order.
     */
    private static final int[] CATEGORY_NAMES = {
            R.string.onews__channel_deals,
            R.string.onews__channel_lifestyle,
            R.string.onews__channel_tech,
            R.string.onews__channel_sports,
            R.string.onews__channel_general,
            R.string.onews__channel_for_you
    };

    /**
     * Delay between one item coming in and the next.
     */
    private static final int ITEM_DELAY = 60;

    Activity activity;
    /**
     * Ids in the order they were tapped; an id appears at most once, because a tap on a picked
     * item removes it.
     */
    final List<Integer> selectedCategories = new ArrayList<Integer>();
    TextView titleView;
    View headerView;
    View footerView;
    View firstItem;
    View secondItem;
    View thirdItem;
    View fourthItem;
    View fifthItem;
    View sixthItem;
    View seventhItem;
    View eighthItem;

    public NewsCategoryView(Context context) {
        super(context);
    }

    public NewsCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called once the layout is inflated; the items stay hidden until refresh.
     */
    public void attach(MainActivity activity) {
        this.activity = activity;
        titleView = (TextView) findViewById(R.id.category_title);
        headerView = findViewById(R.id.category_header);
        footerView = findViewById(R.id.category_footer);
        firstItem = findViewById(R.id.category_item_1);
        secondItem = findViewById(R.id.category_item_2);
        thirdItem = findViewById(R.id.category_item_3);
        fourthItem = findViewById(R.id.category_item_4);
        fifthItem = findViewById(R.id.category_item_5);
        sixthItem = findViewById(R.id.category_item_6);
        seventhItem = findViewById(R.id.category_item_7);
        eighthItem = findViewById(R.id.category_item_8);
        View[] items = items();
        for (int i = 0; i < items.length; i++) {
            // All eight items get the listener, including the ones refresh later hides.
            items[i].setOnClickListener(this);
        }
        footerView.setOnClickListener(this);
    }

    /**
     * Sets the texts in the current language and brings in the header, the channels one after
     * another and the start button. Items without a channel stay out.
     */
    public void refresh() {
        titleView.setText(R.string.onews__category_title);
        ((TextView) headerView).setText(R.string.onews__category_header);
        ((TextView) footerView).setText(R.string.onews__category_start);
        post(new CategoryTitleAnimRunnable(this));
        slideIn(headerView, 99, 0);
        View[] items = items();
        for (int i = 0; i < items.length; i++) {
            if (i < CATEGORY_IDS.length) {
                ((TextView) items[i]).setText(CATEGORY_NAMES[i]);
                items[i].setTag(CATEGORY_IDS[i]);
                // The selection comes from the list rather than from the view's own state, so
                // earlier picks show again after a refresh.
                items[i].setSelected(selectedCategories.contains(CATEGORY_IDS[i]));
                // Item i starts after (i + 1) × 60 ms: the first at 60, the sixth at 360, and the
                // footer follows at 7 × 60 = 420.
                slideIn(items[i], i, (i + 1) * ITEM_DELAY);
            } else {
                // With six ids, the seventh and eighth items are removed from the layout.
                items[i].setVisibility(View.GONE);
            }
        }
        slideIn(footerView, 100, (CATEGORY_IDS.length + 1) * ITEM_DELAY);
    }

    private void slideIn(View view, int index, long delay) {
        // The animation is loaded with the activity given to attach, so slideIn needs attach to
        // have run.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.onews__slide_in_right);
        animation.setStartOffset(delay);
        animation.setAnimationListener(new CategoryAnimListener(this, index));
        view.startAnimation(animation);
    }

    private View[] items() {
        return new View[]{firstItem, secondItem, thirdItem, fourthItem, fifthItem, sixthItem,
                seventhItem, eighthItem};
    }

    @Override
    public void onClick(View v) {
        if (v == footerView) {
            // The tap time goes along with the work, which runs on a later pass of the view's
            // message queue rather than inside the click.
            post(new CacheClearRunnable(this, System.currentTimeMillis()));
            return;
        }
        // A tap picks the channel, a second tap drops it again.
        Integer id = (Integer) v.getTag();
        if (selectedCategories.contains(id)) {
            // id is an Integer, so this is List.remove(Object) and drops the value itself; an int
            // here would remove by index instead.
            selectedCategories.remove(id);
        } else {
            selectedCategories.add(id);
        }
        // The view's selected state mirrors list membership after the toggle.
        v.setSelected(selectedCategories.contains(id));
    }
}

/*
 * Shows up to two standings groups side by side. refresh binds the child views by id and sets the
 * click listener on the root. It must run after the children exist and before setItems, which
 * writes into the bound columns. setItems clears both columns, then fills the left one from the
 * first group and the right one from the second. Each row is inflated with its icon, name, played,
 * won and points.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.sports.StandingsGroup;
import com.cmcm.onews.model.sports.StandingsRow;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;
import com.cmcm.onews.util.ViewUtils;

import java.util.List;

public class ScoreboardLayout extends LinearLayout {
    private static final int ICON_SIZE = ViewUtils.dpToPx(15);
    private static final int ICON_SPACING = ViewUtils.dpToPx(9);

    /**
     * Elements are expected to be StandingsGroup; setItems casts each one.
     */
    private List items;

    private LinearLayout leftColumn;
    private LinearLayout rightColumn;
    private TextView leftTitle;
    private TextView rightTitle;

    ScoreboardListener listener;

    public ScoreboardLayout(Context context) {
        super(context);
    }

    public ScoreboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * This must be called before setItems, or the column fields are still null.
     */
    public void refresh() {
        bindViews();
        onInflated();
    }

    private void bindViews() {
        NewsItemRootLayout root = (NewsItemRootLayout) findViewById(ViewIds.scoreboardRoot);

        root.setOnClickListener(new ScoreboardClickListener(this));
        View ltContainer = findViewById(ViewIds.leftGroup);

        View rtContainer = findViewById(ViewIds.rightGroup);

        // Both containers use the same groupTitle id, so each lookup is scoped to its own
        // container rather than to this layout.
        leftTitle = (TextView) ltContainer.findViewById(ViewIds.groupTitle);

        rightTitle = (TextView) rtContainer.findViewById(ViewIds.groupTitle);

        leftColumn = (LinearLayout) findViewById(ViewIds.leftRows);

        rightColumn = (LinearLayout) findViewById(ViewIds.rightRows);
    }

    private void onInflated() {
    }

    public void setItems(List items) {
        // Clearing happens even for a null list, so null empties both columns but keeps the old
        // titles.
        leftColumn.removeAllViews();
        rightColumn.removeAllViews();
        this.items = items;
        if (items != null) {
            // With three groups, the third is ignored. With one group, the right column stays
            // empty and its title keeps its earlier text.
            for (int i = 0; i < items.size(); i++) {
                StandingsGroup group = (StandingsGroup) items.get(i);
                if (i == 0) {
                    fillLeftColumn(group);
                } else if (i == 1) {
                    fillRightColumn(group);
                }
            }
        }
    }

    private void fillRightColumn(StandingsGroup group) {
        rightTitle.setText(group.getGroupName());

        List rows = group.getRows();

        // A group with null rows still sets its title and leaves its column empty.
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                addItemView((StandingsRow) rows.get(i), this.rightColumn);
            }
        }
    }

    private void fillLeftColumn(StandingsGroup group) {
        leftTitle.setText(group.getGroupName());

        List rows = group.getRows();

        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                addItemView((StandingsRow) rows.get(i), this.leftColumn);
            }
        }
    }

    private void addItemView(StandingsRow standingsRow, ViewGroup container) {
        // A null row is skipped, so it adds no view and leaves no gap.
        if ((standingsRow != null) && (container != null)) {
            View itemView = View.inflate(getContext(), LayoutIds.scoreboardItem, null);

            AsyncImageView iconView = (AsyncImageView) itemView.findViewById(ViewIds.rowIcon);

            TextView teamNameView = (TextView) itemView.findViewById(ViewIds.rowName);

            TextView playedView = (TextView) itemView.findViewById(ViewIds.rowPlayed);

            TextView wonView = (TextView) itemView.findViewById(ViewIds.rowWon);

            TextView pointsView = (TextView) itemView.findViewById(ViewIds.rowPoints);

            ViewUtils.setSize(iconView, ICON_SIZE, ICON_SPACING);

            iconView.setDefaultImageResId(DrawableIds.defaultTeamIcon);

            iconView.loadImage(standingsRow.getIcon());

            teamNameView.setText(standingsRow.getName());
            playedView.setText(standingsRow.getPlayed());
            wonView.setText(standingsRow.getWon());
            pointsView.setText(standingsRow.getPoints());

            // Rows are appended in list order.
            container.addView(itemView);
        }
    }

    public void setListener(ScoreboardListener listener) {
        this.listener = listener;
    }
}

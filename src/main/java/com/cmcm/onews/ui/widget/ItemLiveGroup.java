/*
 * Inflates a fixed row layout once and then fills it from a Match: the title joins the match and
 * its group, the start time is formatted, and the first two teams each fill a logo and a name.
 * bindMatch only stores the match, so nothing shows until refreshView runs, and refreshView does
 * nothing while no match is bound.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.newsindia.R;
import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.model.sports.Match;
import com.cmcm.onews.model.sports.Team;

import java.util.List;

/**
 * One match of a live card: the match and its group, the two teams with their logos, and the start
 * time. bindMatch keeps the match and refreshView shows it.
 */
public class ItemLiveGroup extends LinearLayout {
    private TextView titleView;
    private TextView timeView;
    private AsyncImageView teamOneLogo;
    private TextView teamOneName;
    private AsyncImageView teamTwoLogo;
    private TextView teamTwoName;

    private Match match;

    public ItemLiveGroup(Context context) {
        this(context, null);
    }

    public ItemLiveGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.onews__item_live_group, this, true);
        titleView = (TextView) findViewById(R.id.live_group_title);
        timeView = (TextView) findViewById(R.id.live_group_time);
        teamOneLogo = (AsyncImageView) findViewById(R.id.live_team_one_logo);
        teamOneName = (TextView) findViewById(R.id.live_team_one_name);
        teamTwoLogo = (AsyncImageView) findViewById(R.id.live_team_two_logo);
        teamTwoName = (TextView) findViewById(R.id.live_team_two_name);
    }

    public void bindMatch(Match match, boolean adEnabled) {
        this.match = match;
    }

    public void refreshView() {
        if (match == null) {
            return;
        }
        String title = match.getMatch();
        if (!TextUtils.isEmpty(match.getGroup())) {
            // The group is added only when it is non-empty, giving "match · group".
            title = title + " · " + match.getGroup();
        }
        titleView.setText(title);
        // The start time is taken as seconds and turned into milliseconds for DateFormat; a value
        // of 0 or less leaves the time blank.
        timeView.setText(match.getStartTime() > 0
                ? DateFormat.format("dd MMM, HH:mm", match.getStartTime() * 1000L) : "");
        List teams = match.getTeams();
        // A missing first or second team blanks its slot, so a match with one team shows only one
        // side.
        bindTeam(teams.size() > 0 ? (Team) teams.get(0) : null, teamOneLogo, teamOneName);
        bindTeam(teams.size() > 1 ? (Team) teams.get(1) : null, teamTwoLogo, teamTwoName);
    }

    private void bindTeam(Team team, AsyncImageView logo, TextView name) {
        if (team == null) {
            // INVISIBLE rather than GONE keeps the row's layout the same with or without a team.
            logo.setVisibility(View.INVISIBLE);
            name.setText("");
            return;
        }
        logo.setVisibility(View.VISIBLE);
        logo.setDefaultImageResId(R.drawable.onews__default_team_icon);
        logo.loadImage(team.getLabel());
        name.setText(team.getTitle());
    }
}

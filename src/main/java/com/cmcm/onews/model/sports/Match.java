/*
 * Builds a sports match from one JSON object: id, match and group names, background, links, start
 * time, status and the "teams" string. That string is passed to NewsItem.parseJsonArray, and each
 * resulting object becomes a Team. teamOne and teamTwo are not set by the constructor and must be
 * assigned separately.
 */
package com.cmcm.onews.model.sports;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.cmcm.onews.model.NewsItem;

public class Match {

	private String id;
	private String match;
	private String group;
	private String background;
	private String url;
	private String vurl;
	/**
	 * Stays 0 when json is null or when parsing fails before "starttime" is read.
	 */
	private long startTime = 0;
	private int status;
	private String teamsJson;
	private List teams = new ArrayList();
	private Team teamOne, teamTwo;

	public Match(JSONObject json) {
		if (json != null) {
			// The get calls throw on a missing key; the catch then stops parsing, leaving later
			// fields at their defaults and the teams list empty. vurl is optional and becomes ""
			// when absent.
			try {
				id = json.getString("id");
				match = json.getString("match");
				group = json.getString("group");
				background = json.getString("background");
				url = json.getString("url");
				startTime = json.getLong("starttime");
				status = json.getInt("status");
				teamsJson = json.getString("teams");
				vurl = json.optString("vurl");
				teams.clear();
				for (JSONObject item : NewsItem.parseJsonArray(teamsJson)) {
					teams.add(new Team(item));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getMatch() {
		return match;
	}

	public String getGroup() {
		return group;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}

	public String getBackground() {
		return background;
	}

	public List getTeams() {
		return teams;
	}

	public String getVurl() {
		return vurl;
	}

	public void setTeamOne(Team teamOne) {
		this.teamOne = teamOne;
	}

	public Team getTeamOne() {
		return this.teamOne;
	}

	public void setTeamTwo(Team teamTwo) {
		this.teamTwo = teamTwo;
	}

	public Team getTeamTwo() {
		return this.teamTwo;
	}

}

/*
 * Holds one row of a standings table with every value as a string. fromJson fills it from the keys
 * "Name", "icon", "Pos", "P", "W", "Pts" and "NRR".
 */
package com.cmcm.onews.model.sports;

import org.json.JSONObject;

public class StandingsRow {

	private String name;
	private String icon;
	private String pos;
	private String played;
	private String won;
	private String points;
	private String nrr;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return this.icon;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public void setPlayed(String played) {
		this.played = played;
	}

	public String getPlayed() {
		return this.played;
	}

	public void setWon(String won) {
		this.won = won;
	}

	public String getWon() {
		return this.won;
	}

	public String getPoints() {
		return this.points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setNrr(String nrr) {
		this.nrr = nrr;
	}

	/**
	 * optString returns "" for absent keys, so missing fields become empty strings rather than
	 * failing. A null json makes the first call throw; that is caught and null is returned, which
	 * StandingsGroup skips.
	 */
	public static StandingsRow fromJson(JSONObject json) {
		StandingsRow mRow = null;
		try {
			mRow = new StandingsRow();
			mRow.setName(json.optString("Name"));
			mRow.setIcon(json.optString("icon"));
			mRow.setPos(json.optString("Pos"));
			mRow.setPlayed(json.optString("P"));
			mRow.setWon(json.optString("W"));
			mRow.setPoints(json.optString("Pts"));
			mRow.setNrr(json.optString("NRR"));
		} catch (Exception e) {
			e.printStackTrace();
			mRow = null;
		}
		return mRow;
	}

}

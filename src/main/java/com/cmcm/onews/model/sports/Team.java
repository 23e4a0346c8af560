/*
 * Reads one match team from its JSON object once, in the constructor, into three strings that the
 * getters return unchanged; nothing sets them afterwards.
 */
package com.cmcm.onews.model.sports;

import org.json.JSONObject;

/**
 * One team of a match: its id, its name and its logo url (the label).
 */
public class Team {

	private String id;
	private String title;
	private String label;

	/**
	 * Missing keys stay empty. A null json leaves every field null.
	 */
	public Team(JSONObject json) {
		if (json != null) {
			id = json.optString("id");
			title = json.optString("title");
			label = json.optString("label");
		}
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLabel() {
		return label;
	}
}

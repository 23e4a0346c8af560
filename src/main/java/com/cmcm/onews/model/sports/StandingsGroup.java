/*
 * Builds a named standings group from JSON, taking the name from "gname" and turning each element
 * of the "data" array into a StandingsRow; null rows are skipped.
 */
package com.cmcm.onews.model.sports;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandingsGroup {

	private String groupName;
	private List rows = new ArrayList();

	public StandingsGroup(JSONObject json) {
		if (json != null) {
			try {
				groupName = json.getString("gname");
				rows.clear();
				// A missing "data" key or a non-object element ends parsing, and the rows added
				// before it are kept.
				JSONArray jsonArray = json.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					StandingsRow row = StandingsRow.fromJson(jsonArray
							.getJSONObject(i));
					if (row != null) {
						rows.add(row);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getGroupName() {
		return this.groupName;
	}

	public List getRows() {
		return this.rows;
	}
}

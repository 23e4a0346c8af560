/*
 * Acts as a ResponseListener that turns a raw JSON news response into a ResponseHeader and a list
 * of NewsItem objects. parseResponse fills the shared header, and only when ret is 0 does it tag
 * the header with the scenario and parse the "data" array. setScenario and setKeepRaw must be
 * called before parseResponse to take effect. The header object and item list are reused, so a
 * second parse overwrites header fields and appends further items.
 */
package com.cmcm.onews.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cmcm.onews.hub.Logger;

public class ResponseParser implements com.cmcm.onews.model.ResponseListener {
	ONewsScenario scenario = null;

	public void setScenario(ONewsScenario scenario) {
		this.scenario = scenario;
	}

	public ONewsScenario getScenario() {
		return scenario;
	}
	
	ResponseHeader header = new ResponseHeader();
	List items = new ArrayList();

	private boolean keepRaw = false;
	private String rawResponse;

	@Override
	public void parseResponse(String response) {
		if (!TextUtils.isEmpty(response)) {
			// The raw text is kept only if setKeepRaw(true) was called before parsing.
			if (keepRaw) {
				rawResponse = response;
			}

			try {
				JSONObject jsonObject = new JSONObject(response);
				header.parseJson(jsonObject);
				if (header.isSuccess()) {
					header.setScenario(scenario);
					if (jsonObject.has("data")) {
						JSONArray array = jsonObject.getJSONArray("data");
						// Each item gets the header's stime. A JSON error part-way through the
						// array keeps the items already added and drops the rest.
						for (int i = 0; i < array.length(); i++) {
							NewsItem item = new NewsItem();
							item.parseJson(array.getJSONObject(i));
							item.setStime(header.getStime());
							items.add(item);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public ResponseHeader getHeader() {
		return header;
	}

	@Override
	public String toString() {
		StringBuilder response = new StringBuilder("[ONewsResponse]\n");
		StringBuilder body = new StringBuilder();
		body.append("* HEADER: " + header).append("\n");
		for (NewsItem item : (List<NewsItem>) items) {
			body.append(item.toDebugString(0)).append("\n");
		}
		response.append(Logger.formatMessage(null, body.toString(), 2));
		return response.toString();
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setKeepRaw(boolean keepRaw) {
		this.keepRaw = keepRaw;
	}

	public String getRawResponse() {
		return rawResponse;
	}
}

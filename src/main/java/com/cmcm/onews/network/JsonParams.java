/*
 * Implemented by beans that RequestBuilder.putJsonArray collects and DefaultRequest serializes
 * into JSON arrays.
 */
package com.cmcm.onews.network;

import org.json.JSONObject;

public interface JsonParams {
    public JSONObject toJson();
}

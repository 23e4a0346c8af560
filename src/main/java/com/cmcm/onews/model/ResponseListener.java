/*
 * A single callback that gets the raw text of a server response to parse.
 */
package com.cmcm.onews.model;

/**
 * Takes the text of a server response.
 */
public interface ResponseListener {

	void parseResponse(String response);
}

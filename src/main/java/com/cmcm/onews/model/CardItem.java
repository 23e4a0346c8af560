/*
 * Lets code reach a row's NewsItem without knowing the row's concrete class.
 */
package com.cmcm.onews.model;

/**
 * A row of the news list that may stand for a news item.
 */
public interface CardItem {

	NewsItem getItem();
}

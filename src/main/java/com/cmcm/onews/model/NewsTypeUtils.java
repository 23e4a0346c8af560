/*
 * Turns a news type or a product code into the hex string that FlagUtils.formatHex builds, the
 * form the server's keys and item types take.
 */
package com.cmcm.onews.model;

public class NewsTypeUtils {

	/**
	 * The news type code compared with NewsItem.getType(), e.g. 2 gives "0x02".
	 */
	public static String getType(int type) {
		return FlagUtils.formatHex(type);
	}

	/**
	 * The product key sent for a product code, e.g. 0x1f8f gives "0x1f8f".
	 */
	public static String toProductName(int productCode) {
		return FlagUtils.formatHex(productCode);
	}
}

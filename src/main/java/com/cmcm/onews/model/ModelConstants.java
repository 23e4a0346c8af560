/*
 * Turns content-type bit masks into the hex text that requests send, through FlagUtils.formatHex,
 * both for the default mask and for any other.
 */
package com.cmcm.onews.model;

public class ModelConstants {

	/**
	 * The ctype sent when no ctype holder is set: every content type the app shows (article 0x01,
	 * video 0x04, album 0x20, ad slot 0x40, sponsored 0x200).
	 */
	public static final String DEFAULT_CTYPE = FlagUtils.formatHex(0x01 | 0x04 | 0x20 | 0x40 | 0x200);

	public static String toContentType(int type) {
		return FlagUtils.formatHex(type);
	}
}

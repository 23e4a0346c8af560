/*
 * Turns the package-private ctype into lowercase hex with a 0x prefix, padding a single digit to
 * two. For example, 5 gives 0x05 and 31 gives 0x1f.
 */
package com.cmcm.onews.hub;

/**
 * CTYPE回调（可选）
 */
public class CtypeHolder {
	
	int ctype;

	/**
	 * 将ctype转换为十六进制字符串
	 * 
	 * @return
	 */
	public String getCtypeHex() {
		String s = Integer.toHexString(ctype);
		if (s.length() == 1) {
			s = String.format("0x0%s", s);
		} else {
			s = String.format("0x%s", s);
		}
		return s;
	}
	
}

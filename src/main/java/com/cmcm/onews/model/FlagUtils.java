/*
 * Formats an int as a "0x"-prefixed hex string padded to at least two digits, and tests whether
 * the bits in such a string overlap the SDK's current action value.
 */
package com.cmcm.onews.model;

import android.text.TextUtils;

import com.cmcm.onews.hub.OnewsSdk;

public class FlagUtils {

	public static String formatHex(int value){
		String hex=Integer.toHexString(value);
		if(hex.length()==1)
			return String.format("0x0%s",hex);
		else
			return String.format("0x%s",hex);
	}

	public static boolean isFlagSet(String flag){
		if(TextUtils.isEmpty(flag)||flag.length()<3) return false;
		int flagAction= OnewsSdk.INSTAMCE.getActionValue();
		String[] result=flag.split("0x");
		// The text after the last "0x" is parsed as hex, so "0x0a" gives 10; non-hex text throws
		// NumberFormatException.
		int bitValue=Integer.parseInt(result[result.length-1], 16);
		if((flagAction & bitValue)!=0){
			return true;
		}else{
			return false;
		}
	}
}

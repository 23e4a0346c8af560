/*
 * Fixed aliases for the onews__ animation resources, so code can name the slide and vote-label
 * animations briefly; each value is the generated R id, copied when the class loads.
 */
package com.cmcm.onews.hub;

import com.cmcm.newsindia.R;

/**
 * Animation ids. The names the code uses, handed on to the generated R ids.
 */
public final class Anims {

	public static final int slide_in_left = R.anim.onews__slide_in_left;
	public static final int slide_in_right = R.anim.onews__slide_in_right;
	public static final int slide_out_left = R.anim.onews__slide_out_left;
	public static final int slide_out_right = R.anim.onews__slide_out_right;
	public static final int voteLabelIn = R.anim.onews__vote_label_in;

}

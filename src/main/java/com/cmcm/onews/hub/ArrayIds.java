/*
 * Alias for the comment avatar array resource, holding its generated R id.
 */
package com.cmcm.onews.hub;

import com.cmcm.newsindia.R;

/**
 * Array ids. The names the code uses, handed on to the generated R ids.
 */
public final class ArrayIds {

	public static final int comment_avatars = R.array.onews__comment_avatars;

}

/*
 * Holds an action type that OnewsSdk.getActionValue returns in place of its default whenever a
 * holder is set.
 */
package com.cmcm.onews.hub;

/**
 * ACTION类型回调（可选）
 */
public class ActionTypeHolder {

	private int actionType;

	public int getActionType() {
		return actionType;
	}

}

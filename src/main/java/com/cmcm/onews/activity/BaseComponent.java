/*
 * Declares an empty abstract base type with no members.
 */
package com.cmcm.onews.activity;

public abstract class BaseComponent {
}

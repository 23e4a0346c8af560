/*
 * Declares an empty final class with no fields or methods.
 */
package com.cmcm.newsindia;

public final class NewsIndiaConstants {
}

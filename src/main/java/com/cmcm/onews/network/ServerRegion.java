/*
 * Server regions that BaseRequest subclasses use to pick a URL and method; the overloads without a
 * region use OVERSEAS.
 */
package com.cmcm.onews.network;

public enum ServerRegion {
    DOMESTIC,
    OVERSEAS
}

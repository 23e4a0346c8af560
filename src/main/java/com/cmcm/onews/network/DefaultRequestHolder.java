/*
 * Holds the single DefaultRequest, created when getInstance first loads this class.
 */
package com.cmcm.onews.network;

class DefaultRequestHolder {
    final static DefaultRequest INSTANCE = new DefaultRequest();
}

package com.cmcm.onews.event;

/**
 * The local news cache has been emptied (LocalService.clearCache).
 */
public class ClearCacheEvent extends NewsEvent {
}

package com.cmcm.onews.util;

public class CacheManager {
}

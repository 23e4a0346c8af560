package com.alterel.down;

/**
 * Callback of an ad's download; the market code takes one but reports nothing to it.
 */
public interface IDownloadCallback {
}

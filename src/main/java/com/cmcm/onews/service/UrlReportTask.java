/*
 * Wraps a report URL as a Runnable so an executor can send it: run builds an HttpRequest tagged
 * "report", calls get and swallows any IOException.
 */
package com.cmcm.onews.service;

import com.cmcm.onews.loader.HttpRequest;

import java.io.IOException;

/**
 * Sends a GET to a report URL. The answer does not matter, and a failed call is dropped.
 */
public class UrlReportTask implements Runnable {
    private final String url;

    public UrlReportTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            new HttpRequest(url, "report").get();
        } catch (IOException e) {
        }
    }
}

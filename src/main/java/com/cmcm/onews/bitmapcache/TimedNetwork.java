/*
 * A Volley network layer that records each request's outcome in an ImageTraceReport: status code,
 * body size, network time and host. The report is sent in finally, so one goes out per request
 * whether the request succeeds, throws a VolleyError or fails another way.
 */
package com.cmcm.onews.bitmapcache;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;
import com.cmcm.onews.report.ImageTraceReport;

class TimedNetwork extends BasicNetwork {
    final ImageCacheManager owner;

    TimedNetwork(ImageCacheManager owner, HttpStack httpStack) {
        super(httpStack);
        this.owner = owner;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        ImageTraceReport report = new ImageTraceReport();
        // This one-byte placeholder is returned when a non-Volley exception is caught. A
        // VolleyError is thrown on, so Volley delivers it as an error.
        NetworkResponse response = new NetworkResponse(new byte[1]);
        try {
            // Stays 1 when the request fails before a response arrives, so failed requests report
            // code 1.
            report.setHttpCode(1);
            response = super.performRequest(request);
            if (response != null) {
                report.setHttpCode(response.statusCode);
                // For example, a 200 response with a 5120-byte body and an 85 ms network time
                // reports code 200, size 5120, time 85 and only the host part of the URL.
                report.setDsize(response.data != null ? response.data.length : 0);
                report.setRtime((int) response.networkTimeMs);
                report.setUrl(Uri.parse(request.getUrl()).getHost());
            }
            return response;
        } catch (VolleyError vle) {
            throw vle;
        } catch (Exception e) {
            e.printStackTrace();
            return response;
        } finally {
            report.report();
        }
    }
}

package com.cmcm.onews.net.retry;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * 指数级超时
 */
public class ExponentialRetryPolicy implements RetryPolicy {

    /** The current timeout in milliseconds. */
    private int timeoutMs;

    /** The current retry count. */
    private int retryCount;

    /** The maximum number of retries. */
    private final int maxRetries;

    /** The backoff multiplier for the policy. */
    private final float backoffMultiplier;


    /**
     * 实例化
     */
    public ExponentialRetryPolicy() {
        // Defaults: 5000 ms first timeout, one retry, and multiplier 1, so the retry waits 10000
        // ms.
        this(5000, 1, 1f);
    }

    public ExponentialRetryPolicy(int initialTimeoutMs, int maxNumRetries,
                                  float backoffMultiplier) {
        this.timeoutMs = initialTimeoutMs;
        this.retryCount = 0;
        this.maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        retryCount++;
        // The timeout grows before the limit check, even on the call that then throws. The float
        // result is truncated back to int: 5000 * 1f gives 5000 + 5000 = 10000.
        timeoutMs += (timeoutMs * backoffMultiplier);
        if (!hasRetriesLeft()) {
            throw error;
        }
    }

    /**
     * Returns true if this policy has attempts left.
     * @return true if this policy has attempts left
     */
    protected boolean hasRetriesLeft() {
        // This allows exactly maxRetries retries. With maxRetries 1, the first retry makes the
        // count 1 and passes; the second makes it 2 and rethrows.
        return (retryCount <= maxRetries);
    }


}

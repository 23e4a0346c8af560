/*
 * A Runnable that, when run, posts one JSON payload, built by its TaskReporter from the stored
 * key, index, count and value, to the owner's URL.
 */
package com.cmcm.util.task;

import com.cmcm.util.StringUtils;
import com.cmcm.net.http.HttpPoster;

final class DelayedTask implements Runnable {
    final TaskReporter owner;
    final String key;
    final int index;
    final int count;
    final String value;

    DelayedTask(final TaskReporter owner, final String key, final int index,
                final int count, final String value) {
        super();
        this.owner = owner;
        this.key = key;
        this.index = index;
        this.count = count;
        this.value = value;
    }

    @Override
    public final void run() {
        // Nothing is sent while the owner's appId is empty.
        if(StringUtils.isNotEmpty(owner.appId)) {
            HttpPoster.postJson(owner.getUrl(), 1000, 3, owner.buildPayload(key, index, count, value));
        }
    }
}

/*
 * A static, process-wide event bus. Listeners may register or unregister from any thread, and post
 * queues one Runnable on the main looper that calls each listener in turn.
 */
package com.cmcm.onews.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the events that background work sends to the open screens. post() hands an event to
 * every registered listener on the main thread.
 */
public class NewsEvent {

    public interface Listener {
        void onEvent(NewsEvent event);
    }

    /**
     * Copy-on-write, so a listener that registers or unregisters during delivery does not break
     * the loop; the loop walks the snapshot taken when it began.
     */
    private static final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void register(Listener listener) {
        listeners.add(listener);
    }

    public static void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public static void post(final NewsEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onEvent(event);
                }
            }
        });
    }
}

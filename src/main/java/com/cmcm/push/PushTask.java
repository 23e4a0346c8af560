/*
 * Runnable that calls its dispatcher's dispatchPushes on whatever thread runs it.
 */
package com.cmcm.push;

class PushTask implements Runnable {
    final PushDispatcher dispatcher;

    PushTask(PushDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.dispatchPushes();
    }

}

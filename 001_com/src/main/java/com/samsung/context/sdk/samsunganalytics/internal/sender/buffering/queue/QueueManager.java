/*
 * Buffers SimpleLog entries in a bounded FIFO that evicts its oldest entry when full, and getAll
 * returns the live queue itself rather than a copy.
 */
package com.samsung.context.sdk.samsunganalytics.internal.sender.buffering.queue;

import com.samsung.context.sdk.samsunganalytics.internal.sender.SimpleLog;
import com.samsung.context.sdk.samsunganalytics.internal.util.Debug;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class QueueManager {
    protected LinkedBlockingQueue<SimpleLog> logQueue;

    public QueueManager() {
        logQueue = new LinkedBlockingQueue<>(25);
    }

    /**
     * Clamps the capacity to 25..100, so a request of 10 gives 25, 250 gives 100, and 60 stays 60.
     */
    public QueueManager(int capacity) {
        if (capacity < 25) {
            logQueue = new LinkedBlockingQueue<SimpleLog>(25);
        } else if (capacity > 100) {
            logQueue = new LinkedBlockingQueue<SimpleLog>(100);
        } else {
            logQueue = new LinkedBlockingQueue<SimpleLog>(capacity);
        }
    }

    public void insert(SimpleLog simpleLog) {

        // offer fails instead of blocking when the queue is full, so the head, which is the oldest
        // entry, is polled to free one slot before the retry.
        if (!logQueue.offer(simpleLog)) {
            Debug.LogD("QueueManager", "queue size over. remove oldest log");
            logQueue.poll();
            logQueue.offer(simpleLog);
        }
    }

    public Queue<SimpleLog> getAll() {
        return logQueue;
    }
}

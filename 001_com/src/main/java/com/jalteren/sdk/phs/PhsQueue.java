package com.jalteren.sdk.phs;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Queue of probe points. A queue made with a capacity drops its oldest point when a new one would
 * exceed it.
 */
public class PhsQueue extends ConcurrentLinkedQueue<Phs> {

    private static final long serialVersionUID = 1L;

    private final int capacity;

    public PhsQueue() {
        this(Integer.MAX_VALUE);
    }

    public PhsQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public synchronized boolean add(Phs point) {
        while (size() >= capacity) {
            poll();
        }
        return super.add(point);
    }
}

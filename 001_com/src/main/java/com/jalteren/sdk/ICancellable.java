package com.jalteren.sdk;

/**
 * An operation in progress (a request, an alert) that can be cancelled.
 */
public interface ICancellable {
    /**
     * Cancels the operation; its listener gets no further results.
     */
    void cancel();
}

package com.samsung.velvet.core;

/*
 * Notified when the analyzer core is closed. The method gets called in the
 * closeAnalyzer method of the analyzer.
 */
public interface DeintializeObserver {

    /**
     * Called from closeAnalyzer after the writer is closed and before the singleton is cleared.
     */
    void onClose();

}

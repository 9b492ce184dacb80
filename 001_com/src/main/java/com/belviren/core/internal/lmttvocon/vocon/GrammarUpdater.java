package com.belviren.core.internal.lmttvocon.vocon;

import com.belviren.core.internal.lmttvocon.UploadType;
import com.belviren.core.internal.lmttvocon.grammar.GrammarAction;
import com.belviren.core.internal.lmttvocon.grammar.GrammarActionIterator;

import java.util.Collection;

/**
 * Interface to update the grammar (VOCON slots)
 */
public interface GrammarUpdater {

    /**
     * Callback to get notified about the grammar update requests
     */
    public interface GrammarUpdateCallback {

        /**
         * Called when the grammar update process has started.
         */
        void onStarted();

        /**
         * Called when grammar update process has finished.
         * 
         * @param startedFromScratch tells if grammar update used from-scratch mechanism
         * @param failedCoreActions failed actions to apply grammar update to core or null if the whole update has succeeded.
         */
        void onFinished(boolean startedFromScratch, Collection<GrammarAction> failedCoreActions);

        /**
         * Called if an error occurred while applying grammar update to core. 
         */
        void onError();

        /**
         * Called if the grammar update process has been cancelled.
         */
        void onCancelled();
    }

    /**
     * Controlling entity to control the grammar update process.
     */
    public interface GrammarUpdateControl {

        /**
         * Cancels the on-going grammar update process.
         */
        void cancel();
    }

    /**
     * Updates the grammar on device.
     * 
     * @param uploadType {@link UploadType} to update the grammar for
     * @param callback {@link GrammarUpdateCallback} to get notified about grammar update process
     * @param startFromScratch if <code>true</code>, the forced from-scratch mechanism is used, else
     *            the strategy is used (if present)
     * @param grammarActions {@link GrammarActionIterator} that provides the granular actions
     * @return {@link GrammarUpdateControl} or <code>null</code> if the grammar cannot be updated
     */
    GrammarUpdateControl updateGrammar(UploadType uploadType, GrammarUpdateCallback callback,
            boolean startFromScratch, GrammarActionIterator grammarActions);

    /**
     * @param uploadType {@link UploadType}
     * @return checksum of the data existing on the device for the given upload type
     */
    int getCurrentChecksum(UploadType uploadType);
}

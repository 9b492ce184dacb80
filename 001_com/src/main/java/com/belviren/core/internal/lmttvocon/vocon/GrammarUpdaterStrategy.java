package com.belviren.core.internal.lmttvocon.vocon;

/**
 * Decides whether an incremental grammar update is better done from scratch.
 */
public interface GrammarUpdaterStrategy {
    /**
     * @param fromScratchCount items a from-scratch update would add
     * @param addedCount items the incremental update adds
     * @param modifiedCount items the incremental update modifies
     * @param removedCount items the incremental update removes
     * @return true to rebuild the slot from scratch
     */
    boolean startFromScratch(int fromScratchCount, int addedCount, int modifiedCount, int removedCount);
}

package com.belviren.core.internal.lmttvocon.vocon;

/**
 * For engines that cannot reliably remove terminals: any update that has to remove or change an
 * uploaded item rebuilds the slot from scratch; pure additions stay incremental.
 */
public class NoRemoveTerminalGrammarUpdaterStrategy implements GrammarUpdaterStrategy {

    @Override
    public boolean startFromScratch(int fromScratchCount, int addedCount, int modifiedCount, int removedCount) {
        return modifiedCount > 0 || removedCount > 0;
    }
}

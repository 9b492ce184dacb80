package com.belviren.sdk.trainingembedded;

import java.util.List;

/**
 * The changes to one slot: terminals to remove and to add, after clearing the slot when the
 * update starts from scratch.
 */
public class VLEmbeddedTrainerSlotsUpdate {
    private final String slotName;
    private final boolean startFromScratch;
    private final List<VLEmbeddedTrainerSlotTerminal> addedTerminals;
    private final List<VLEmbeddedTrainerSlotTerminal> removedTerminals;

    public VLEmbeddedTrainerSlotsUpdate(String slotName, boolean startFromScratch,
            List<VLEmbeddedTrainerSlotTerminal> addedTerminals, List<VLEmbeddedTrainerSlotTerminal> removedTerminals) {
        this.slotName = slotName;
        this.startFromScratch = startFromScratch;
        this.addedTerminals = addedTerminals;
        this.removedTerminals = removedTerminals;
    }

    public String getSlotName() {
        return slotName;
    }

    public boolean isStartFromScratch() {
        return startFromScratch;
    }

    public List<VLEmbeddedTrainerSlotTerminal> getAddedTerminals() {
        return addedTerminals;
    }

    public List<VLEmbeddedTrainerSlotTerminal> getRemovedTerminals() {
        return removedTerminals;
    }
}

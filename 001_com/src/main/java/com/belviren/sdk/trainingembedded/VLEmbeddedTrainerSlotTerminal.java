package com.belviren.sdk.trainingembedded;

/**
 * One entry of a slot: the id of the item it stands for and the text to recognize for it.
 */
public class VLEmbeddedTrainerSlotTerminal {
    private final long id;
    private final String orthography;

    public VLEmbeddedTrainerSlotTerminal(long id, String orthography) {
        this.id = id;
        this.orthography = orthography;
    }

    public long getId() {
        return id;
    }

    public String getOrthography() {
        return orthography;
    }

    @Override
    public String toString() {
        return id + ":" + orthography;
    }
}

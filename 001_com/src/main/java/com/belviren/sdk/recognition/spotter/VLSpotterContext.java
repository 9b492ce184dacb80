package com.belviren.sdk.recognition.spotter;

/**
 * What the spotter listens for: its acoustic model and grammar files, and the beam that sets how
 * readily it reports a phrase.
 */
public class VLSpotterContext {
    private final String acousticModelPath;
    private final String grammarPath;
    private final float beam;

    public VLSpotterContext(String acousticModelPath, String grammarPath, float beam) {
        this.acousticModelPath = acousticModelPath;
        this.grammarPath = grammarPath;
        this.beam = beam;
    }

    public String getAcousticModelPath() {
        return acousticModelPath;
    }

    public String getGrammarPath() {
        return grammarPath;
    }

    public float getBeam() {
        return beam;
    }
}

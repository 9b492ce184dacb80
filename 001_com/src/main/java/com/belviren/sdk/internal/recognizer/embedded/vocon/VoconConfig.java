package com.belviren.sdk.internal.recognizer.embedded.vocon;

/**
 * The files the Vocon engine loads: acoustic model, CLC (pronunciation) data and compiled
 * grammar.
 */
public final class VoconConfig {
    private final String modelFilename;
    private final String clcFilename;
    private final String grammarFilename;

    private VoconConfig(Builder builder) {
        this.modelFilename = builder.modelFilename;
        this.clcFilename = builder.clcFilename;
        this.grammarFilename = builder.grammarFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }

    public String getClcFilename() {
        return clcFilename;
    }

    public String getGrammarFilename() {
        return grammarFilename;
    }

    public static final class Builder {
        private String modelFilename;
        private String clcFilename;
        private String grammarFilename;

        public Builder(String modelFilename, String clcFilename, String grammarFilename) {
            this.modelFilename = modelFilename;
            this.clcFilename = clcFilename;
            this.grammarFilename = grammarFilename;
        }

        public Builder modelFilename(String modelFilename) {
            this.modelFilename = modelFilename;
            return this;
        }

        public Builder clcFilename(String clcFilename) {
            this.clcFilename = clcFilename;
            return this;
        }

        public Builder grammarFilename(String grammarFilename) {
            this.grammarFilename = grammarFilename;
            return this;
        }

        public VoconConfig build() {
            return new VoconConfig(this);
        }
    }
}

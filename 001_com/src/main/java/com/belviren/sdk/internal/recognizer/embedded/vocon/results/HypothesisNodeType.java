package com.belviren.sdk.internal.recognizer.embedded.vocon.results;

/**
 * Kinds of nodes in a Vocon hypothesis ("_type" in the result JSON).
 */
public enum HypothesisNodeType {
    TAG("tag"),
    TERMINAL("terminal"),
    UNKNOWN("");

    private final String jsonName;

    HypothesisNodeType(String jsonName) {
        this.jsonName = jsonName;
    }

    /** The type named in the JSON, or UNKNOWN. */
    public static HypothesisNodeType getFromString(String value) {
        for (HypothesisNodeType type : values()) {
            if (type != UNKNOWN && type.jsonName.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

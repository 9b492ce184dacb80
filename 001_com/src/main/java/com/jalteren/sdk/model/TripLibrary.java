package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class that represents a trip library.
 * The list of known terminals is available via the {@link #getTerminals()}.
 * Information about version and schema version of the trip library are added here for reference.
 */
public class TripLibrary extends JsonEntityBase {
    @SerializedName("result")
    private TripLibraryResult result;

    public TripLibrary() {

    }

    /**
     * Builds a library locally instead of from a parsed "result".
     */
    public TripLibrary(final String version,
                       final String schemaVersion,
                       final List<Terminal> terminals,
                       final boolean isSameVersion) {
        this.result = new TripLibraryResult(version, schemaVersion, terminals, isSameVersion);
    }

    /**
     * Each getter returns null when result is absent.
     */
    public String getTripLibraryVersion() {
        return result == null ? null : result.getTripLibraryVersion();
    }

    public String getSchemaVersion() {
        return result == null ? null : result.getSchemaVersion();
    }

    public List<Terminal> getTerminals() {
        return result == null ? null : result.getTerminals();
    }

    /**
     * Boxed, so null stands for an absent result or flag. Unboxing it directly can throw.
     */
    public Boolean isSameTripLibraryVersion() {
        return result == null ? null : result.isSameTripLibraryVersion();
    }

    @Override
    public String toString() {
        String s;
        try {
            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
            s = gson.toJson(this);
        } catch (Exception ex) {
            s = String.format("Failed to serialize %s to JSON. Reason: %s.", getClass().getSimpleName(), ex.toString());
        }
        return s;
    }
}

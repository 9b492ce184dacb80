package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Backs the "result" object of a trip library response. Any field stays null when the JSON omits
 * it.
 */
final class TripLibraryResult {
    @SerializedName("TripLibraryVersion")
    private String tripLibraryVersion;

    @SerializedName("SchemaVersion")
    private String schemaVersion;

    @SerializedName("Terminals")
    private List<Terminal> terminals;

    /**
     * Boxed, so an omitted flag stays null instead of reading as false.
     */
    @SerializedName("SameTripLibraryVersion")
    private Boolean sameTripLibraryVersion;

    public TripLibraryResult() {
    }

    public TripLibraryResult(final String version, final String schemaVersion, final List<Terminal> terminals, final Boolean isSameVersion) {
        this.tripLibraryVersion = version;
        this.schemaVersion = schemaVersion;
        // Stores the given list reference as is.
        this.terminals = terminals;
        this.sameTripLibraryVersion = isSameVersion;
    }

    /**
     * Returns the version of the current trip library.
     *
     * @return the version of the current trip library.
     */
    public final String getTripLibraryVersion() {
        return tripLibraryVersion;
    }

    /**
     * Returns the schema version for the information retrieved from the trip library service.
     *
     * @return the schema version for the trip library service.
     */
    public final String getSchemaVersion() {
        return schemaVersion;
    }

    /**
     * Returns the list of Terminals.
     */
    public final List<Terminal> getTerminals() {
        return terminals;
    }

    /**
     * Returns true if the provided trip library version is the most up-to-date one.
     *
     * @return true if the provided trip library version is the most up-to-date one.
     */
    public final Boolean isSameTripLibraryVersion() {
        return sameTripLibraryVersion;
    }
}

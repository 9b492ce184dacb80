/*
 * Holds the parking lots parsed from the JSON result field and hands out only those whose id was
 * set. Entries that kept the MIN_VALUE default are dropped.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class ParkingLotCollection extends JsonEntityBase {
    @SuppressWarnings("unused")
    @SerializedName("result")
    private List<ParkingLot> parkingLots;

    public List<ParkingLot> getParkingLots() {
        // Filtering runs on every call and builds a new list, so changes to the returned list do
        // not reach the stored one.
        return preFilter(parkingLots);
    }

    private List<ParkingLot> preFilter(final List<ParkingLot> list) {
        final List<ParkingLot> filtered = new LinkedList<ParkingLot>();
        for (ParkingLot lot : list) {
            // For example, a lot parsed without an Id keeps MIN_VALUE and is skipped.
            if (lot.getId() != Integer.MIN_VALUE) {
                filtered.add(lot);
            }
        }
        return filtered;
    }

    @Override
    public final String toString() {
        try {
            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues()
                    .create();

            return gson.toJson(this);
        } catch (Exception e) {
            return String.format("Failed to serialize %s to JSON. Reason: %s.",
                    getClass().getSimpleName(),
                    e.toString());
        }
    }
}

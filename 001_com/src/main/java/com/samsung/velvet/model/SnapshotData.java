/*
 * Models a snapshot as a tree in which each node has a title, an average time and a list of child
 * snapshots.
 */
package com.samsung.velvet.model;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO class representing a Snapshot of the system.
 */
public class SnapshotData {
    private String title;
    private float avgTime;
    private List<SnapshotData> nestedData;

    /**
     * Starts with an empty child list, so getNestedData returns a list until setNestedData
     * replaces it.
     */
    public SnapshotData() {
        nestedData = new ArrayList<>();
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(float avgTime) {
        this.avgTime = avgTime;
    }


    /**
     * Returns this node's own list, so children added to it become part of this node.
     */
    public List<SnapshotData> getNestedData() {
        return nestedData;
    }

    public void setNestedData(List<SnapshotData> nestedData) {
        this.nestedData = nestedData;
    }


}

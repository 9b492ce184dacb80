/*
 * Holds one named milestone with its start time, duration, associated method and timestamp;
 * equality and hashing depend on the title alone.
 */
package com.samsung.velvet.model;

/**
 * POJO class representing a MileStone
 */
public class MileStoneData {
    private Long startTimeinMs;
    private Long timeTakenInMs;
    private String title;
    private String associatedMethod;
    private Long timestamp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getTimeTakenInMs() {
        return timeTakenInMs;
    }

    public void setTimeTakenInMs(Long timeTakenInMs) {
        this.timeTakenInMs = timeTakenInMs;
    }

    public void setStartTimeinMs(Long startTimeinMs) {
        this.startTimeinMs = startTimeinMs;
    }

    public String getAssociatedMethod() {
        return associatedMethod;
    }

    public void setAssociatedMethod(String associatedMethod) {
        this.associatedMethod = associatedMethod;
    }

    /**
     * Only title feeds the hash, so it must be set before hashing; a title of "a" (hash 97) gives
     * 21 + 97 = 118.
     */
    @Override
    public int hashCode() {
        int hashString = 21;
        hashString += title.hashCode();
        return hashString;
    }

    /**
     * Two milestones are equal when their titles match, whatever their times, so a hash set keeps
     * one entry per title; the getClass check keeps subclasses unequal, and this.title must be
     * non-null.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (o != null && o.getClass() == this.getClass()) {
            MileStoneData data = (MileStoneData)o;
            if (this.title.equals(data.getTitle())) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}

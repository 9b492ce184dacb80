package com.sec.android.automotive.drivelink.driving.service.gps.engine;

/**
 * Class to store speed samples
 */
class SpeedSample {
    /**
     * Holds the speed.
     */
    public float speed;

    /**
     * Holds the timestamp on when this sample was taken.
     */
    public long timestamp;

    /**
     * One speed reading paired with the time it was taken; both fields are public and can be
     * changed after construction.
     */
    public SpeedSample(float speedSample, long timestamp) {
        this.speed = speedSample;
        this.timestamp = timestamp;
    }
}

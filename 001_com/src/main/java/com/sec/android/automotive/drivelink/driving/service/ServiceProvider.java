/*
 * Identifies which provider a driving service belongs to; GPSDrivingService reports GPSProvider.
 */
package com.sec.android.automotive.drivelink.driving.service;

public enum ServiceProvider {
        GPSProvider("GPSProvider"), MLProvider("DrabeFenProvider");

        private String name = "NONE";

        private ServiceProvider(String name) {
                this.name = name;
        }
}

package com.sec.android.automotive.drivelink.driving.service;

/**
 * Makes the driving service of one ServiceProvider.
 */
public interface IDrivingProvider {
        public IDrivingService newService();
}

package com.sec.android.automotive.drivelink.driving.service;

import com.sec.android.automotive.drivelink.driving.service.drabefen.MLDrivingProvider;
import com.sec.android.automotive.drivelink.driving.service.gps.GPSDrivingProvider;

import java.util.HashMap;

/**
 * Hands out one driving service per provider until finish drops them all.
 */
public class Services {
        private static HashMap<ServiceProvider, IDrivingService> mServices = new HashMap<ServiceProvider, IDrivingService>();

        public static synchronized IDrivingService getInstance(ServiceProvider providerId) {
                IDrivingService service = mServices.get(providerId);
                if (service == null) {
                        IDrivingProvider provider = (providerId == ServiceProvider.MLProvider)
                                        ? new MLDrivingProvider() : new GPSDrivingProvider();
                        service = provider.newService();
                        mServices.put(providerId, service);
                }
                return service;
        }

        public static synchronized void finish() {
                mServices.clear();
        }
}

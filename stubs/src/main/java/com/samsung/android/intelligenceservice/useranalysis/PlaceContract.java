/*
 * Stand-in for the device's intelligence service place contract
 * (com.samsung.android.intelligenceservice.useranalysis.PlaceContract): its places provider URI,
 * the privacy consent and the place prediction calls. This machine has no such service: no consent
 * is held, granting it and the prediction calls fail with a RemoteException, and the provider URI
 * resolves to no provider.
 */
package com.samsung.android.intelligenceservice.useranalysis;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

public final class PlaceContract {

    public static final String AUTHORITY = "com.samsung.android.intelligenceservice.useranalysis";

    private PlaceContract() {
    }

    public static final class Place {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/place");

        private Place() {
        }
    }

    public static final class PrivacyManager {
        public enum PrivacyItem {
            PLACE_PREDICTION
        }

        private PrivacyManager() {
        }

        public static boolean isPrivacyConsentAcquired(Context context, PrivacyItem item) throws RemoteException {
            return false;
        }

        public static void setPrivacyConsent(Context context, PrivacyItem[] items) throws RemoteException {
            throw new RemoteException("intelligence service not available");
        }
    }

    public static final class PredictionManager {
        private PredictionManager() {
        }

        public static void addPlaceCategoryToPredict(Context context, int[] categories) throws RemoteException {
            throw new RemoteException("intelligence service not available");
        }

        public static void setUserFeedback(Context context, int category, boolean feedback) throws RemoteException {
            throw new RemoteException("intelligence service not available");
        }
    }
}

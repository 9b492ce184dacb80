/*
 * Receives incident lists from the SDK's alerts manager and forwards the nearest one as a smart
 * alert. onResult stores the list in mIncidentData and starts a geolocation request. When the
 * location arrives, the stored list is converted relative to that position and the closest
 * incident goes to SmartAlertHelper. The callback reads the field when it runs, so a newer
 * onResult that lands in between replaces the list that gets reported.
 */
package com.sec.android.automotive.drivelink.location.backend;

import android.content.Context;
import android.location.Location;

import com.jalteren.sdk.AlertsManager;
import com.jalteren.sdk.model.Incident;
import com.sec.android.automotive.drivelink.common.RequestGeoLocation;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.backend.data.DLIncidentInfo;
import com.sec.android.automotive.drivelink.notification.backend.smartalert.SmartAlertHelper;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class JalterenSmartAlertListener implements AlertsManager.IIncidentsAlertListener {

    private static final String TAG = "JalterenSmartAlertListener";

    private RequestGeoLocation mRequestGeoLocation = null;

    private List<Incident> mIncidentData = null;
    private Context mContext;

    public JalterenSmartAlertListener(Context context) {

        mContext = context;
        // One location request object is built up front and reused for each onResult.
        mRequestGeoLocation = getRequestLocation();
    }

    private RequestGeoLocation getRequestLocation() {
        return new RequestGeoLocation(new RequestGeoLocation.OnResponseRequestGeolocation() {
            @Override
            public void response(Location location, boolean isTimeOut) {
                // A timeout or a null location drops this update without notifying anyone.
                if (!isTimeOut && location != null) {
                    Point point = new Point(location.getLatitude(), location.getLongitude());
                    informNotificationManager(point, mIncidentData);
                }
            }
        });
    }

    private void informNotificationManager(Point point, List<Incident> data) {
        // A null or empty list is ignored, since getClosestIncident needs at least one entry.
        if (data != null && !data.isEmpty()) {
            List<DLIncidentInfo> incidentsInfo = JalterenDriveLinkParser
                    .getLocationListFromIncidents(data, point);
            DLIncidentInfo closestIncident = getClosestIncident(incidentsInfo);
            // Inform Smart Alert Notification Manager here.
            SmartAlertHelper.sentLBForIncident(DLApplication.getInstance().getApplicationContext(), closestIncident);
        }
    }

    @Override
    public void onError(com.jalteren.sdk.Error error) {
        // Errors are only logged, and any earlier stored list stays in place.
        Log.d(TAG, "SmartAlert : not call NotifySmartAlert: " + error.getErrorMessage());
    }

    @Override
    public void onResult(List<Incident> data) {
        mIncidentData = data;
        // Rebuilds the request object if it is missing before running it with the stored context.
        if (mRequestGeoLocation == null) {
            mRequestGeoLocation = getRequestLocation();
        }
        mRequestGeoLocation.execute(mContext);
    }

    private DLIncidentInfo getClosestIncident(List<DLIncidentInfo> incidentsInfo) {

        // The first entry is the starting candidate even when its distance is 0.
        DLIncidentInfo closestIncident = incidentsInfo.get(0);
        double mMinIncidentDistance = incidentsInfo.get(0).getDistanceToIncident();

        for (int i = 1; i < incidentsInfo.size(); i++) {
            // Entries with a distance of 0 are skipped. Distances [5, 0, 3] pick the third entry.
            // With [0, 4], the first entry is kept, because 4 is not less than 0.
            if (incidentsInfo.get(i).getDistanceToIncident() != 0
                    && incidentsInfo.get(i).getDistanceToIncident() < mMinIncidentDistance) {
                closestIncident = incidentsInfo.get(i);
                mMinIncidentDistance = closestIncident.getDistanceToIncident();
            }
        }

        return closestIncident;
    }
}

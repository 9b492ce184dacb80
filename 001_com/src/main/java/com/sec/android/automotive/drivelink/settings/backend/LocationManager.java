/*
 * Exposes the MyPlace operations as instance methods of a manager. Each method forwards its
 * arguments unchanged to the matching static LocationDataHandler method and returns that result.
 * The class keeps no state beyond what BaseManager's lifecycle holds.
 */
package com.sec.android.automotive.drivelink.settings.backend;

import android.content.Context;

import java.util.ArrayList;

public class LocationManager extends BaseManager {

    @Override
    public boolean initialize(Context context) {
        LocationDataHandler.isKDevice(context);
        return super.initialize(context);
    }

    @Override
    public void terminate(Context context) {
        super.terminate(context);
    }

    // =====================================================================
    // For MyPlace List
    // =====================================================================

    public ArrayList<DLLocationMyPlace> loadLocationMyPlaceList(Context context) {
        // Provider selection happens again inside LocationDataHandler on every call, so a change
        // in SDK support takes effect on the next call.
        return LocationDataHandler.getMyPlaceList(context);
    }

    public boolean insertRegisterMyplace(Context context, DLLocationMyPlace place) {
        return LocationDataHandler.insertMyPlace(context, place);
    }

    public boolean checkRegisteredMyPlaceName(Context context, DLLocationMyPlace place) {
        return LocationDataHandler.checkMyPlaceName(context, place);
    }

    /**
     * Home/work places and custom places use separate deletes; callers choose by the place's kind,
     * and neither delete returns a result.
     */
    public void deleteHomeWorkPlace(Context context, DLLocationMyPlace place) {
        LocationDataHandler.deleteMyHomeWork(context, place);
    }

    public void deleteCustomRegisteredPlace(Context context, DLLocationMyPlace place) {
        LocationDataHandler.deleteMyCustomPlace(context, place);
    }
}

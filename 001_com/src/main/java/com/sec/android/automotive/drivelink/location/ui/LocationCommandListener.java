/*
 * Implements the voice location command callbacks with logging only. Each handler writes its own
 * name under TAG and ignores its arguments, while onLocationShareCancel and onLocationShareView do
 * nothing at all. No state is kept, so calls may come in any order and repeat with no effect
 * beyond the log.
 */
package com.sec.android.automotive.drivelink.location.ui;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;

import java.util.List;

public class LocationCommandListener implements ILocationCommandListener {

    private static final String TAG = LocationCommandListener.class.getSimpleName();

    @Override
    public void onLocationShare() {
        Log.i(TAG, "onLocationShare");
    }

    /**
     * Neither the contacts list nor relationShipName is read, so an empty or null list is logged
     * the same way.
     */
    @Override
    public void onLocationShareMultiMatch(List<DLContact> contacts, String relationShipName) {
        Log.i(TAG, "onLocationShareMultiMatch");

    }

    @Override
    public void onLocationShareNoMatch(String relationShipName) {
        Log.i(TAG, "onLocationShareNoMatch");
    }

    @Override
    public void onLocationShareLineTypeSingle(DLContact contact, DLPhoneNumber phoneNumber) {
        Log.i(TAG, "onLocationShareLineTypeSingle");
    }

    @Override
    public void onLocationSharePhoneNumber(DLPhoneNumber phoneNumber) {
        Log.i(TAG, "onLocationSharePhoneNumber");

    }

    @Override
    public void onLocationShareConfirm(boolean yesNo) {
        Log.i(TAG, "onLocationShareConfirm");
    }

    /**
     * Unlike the other handlers, this one writes no log line.
     */
    @Override
    public void onLocationShareCancel() {

    }

    @Override
    public void onLocationShareView() {

    }

    /**
     * The navigation handlers below only log, and they start, stop or pause nothing themselves.
     */
    @Override
    public void onStartNavigation() {
        Log.i(TAG, "onStartNavigation");
    }

    @Override
    public void onCloseNavigation() {
        Log.i(TAG, "onCloseNavigation");
    }

    @Override
    public void onStopNavigation() {
        Log.i(TAG, "onStopNavigation");
    }

    @Override
    public void onPauseNavigation() {
        Log.i(TAG, "onPauseNavigation");
    }

    @Override
    public void onLocationHomeOrOffice(String locationType) {
        Log.i(TAG, "onLocationHomeOrOffice");

    }

    @Override
    public void onLocationDirectionTo(String locationName) {
        Log.i(TAG, "onLocationDirectionTo");

    }

    /**
     * Gas station and parking requests are logged without choosing any destination.
     */
    @Override
    public void navigateToGasStation() {
        Log.i(TAG, "navigateToGasStation");

    }

    @Override
    public void navigateToParking() {
        Log.i(TAG, "navigateToParking");

    }

}

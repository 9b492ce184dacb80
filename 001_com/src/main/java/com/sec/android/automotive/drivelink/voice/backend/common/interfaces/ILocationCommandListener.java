/*
 * Callbacks for location commands: home or office, directions, sharing location with a matched
 * contact, navigation control, and finding gas stations or parking.
 */
package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;

import java.util.List;

public interface ILocationCommandListener {

    void onLocationHomeOrOffice(String message);

    void onLocationDirectionTo(String name);

    void onLocationShare();

    /**
     * The boolean carries the confirm answer; canceling has its own callback below.
     */
    void onLocationShareConfirm(boolean b);

    void onLocationShareCancel();

    void onLocationShareNoMatch(String name);

    /**
     * Share targets go through the same no-match, multi-match and single-number steps that calls
     * use in IContactsCommandListener.
     */
    void onLocationShareMultiMatch(List<DLContact> upMatches, String name);

    void onLocationSharePhoneNumber(DLPhoneNumber number);

    void onLocationShareLineTypeSingle(DLContact lookupDLContact, DLPhoneNumber lookUpDLNumber);

    void onCloseNavigation();

    void onStartNavigation();

    void onStopNavigation();

    void onPauseNavigation();

    public void onLocationShareView();

    void navigateToGasStation();

    void navigateToParking();
}

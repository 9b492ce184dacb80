/*
 * Names the dialog field IDs that this sample uses, and each constant returns its exact ID string
 * through getValue. generateFieldIdsMap builds a new HashMap on every call that gives an endpoint
 * detection duration to nine of the constants. Constants left out of that map have no entry, so
 * looking one of them up returns null.
 */
package com.ixnotec.sample;

import com.belviren.core.facade.endpoints.FieldIdsInterface;
import com.belviren.core.internal.dialogmanager.EndpointDetectionDuration;

import java.util.HashMap;
import java.util.Map;

public enum CCFieldIds implements FieldIdsInterface {
    
    CC_MAIN ("cc_dm_home"),
    CC_SMS_CONTACT("cc_dm_sms_home"),
    CC_SMS_MSG("dm_sms_msg"),
    CC_SMS_MAIN ("cc_dm_sms_confirm"),
    CC_SMS_TYPE ("cc_dm_sms_type"),
    CC_DIAL_CONTACT("cc_dm_dial_home"),
    CC_DIAL_TYPE ("cc_dm_dial_type"),
    CC_DIAL_CONFIRM("cc_dm_dial_confirm"),
	CC_LOCATION_HOME ("cc_dm_location_home"),
	CC_LOCATION_CONTACT ("cc_dm_location_contact_disambig"),
	CC_LOCATION_ROUTE_CONFIRM ("cc_dm_location_route_confirm"),
    CC_LOCATION_REQUEST_CONFIRM("cc_dm_location_request_confirm"),
    CC_LOCATION_SHARE_CONFIRM("cc_dm_location_share_confirm"),
	CC_LOCATION_TYPE ("cc_dm_location_type"),
    CC_MUSIC_HOME ("cc_vp_car_music_home"),
    CC_MUSIC_PLAY_FOLDER ("cc_vp_car_music_playfolderchoice"),
    CC_MUSIC_PLAY_TITLE_CHOICE ("vp_car_music_playtitlechoice"),
    CC_VP_CAR_SAFEREADER_READBACKMSG ("vp_car_safereader_readbackmsg"),
    CC_VP_CAR_READBACK_SENDERCHOOSE ("vp_car_readback_senderchoose"),
    CC_VP_CAR_READBACK_MSGCHOOSE ("vp_car_readback_msgchoose"),
    VP_CAR_MAIN_LAUNCHAPPNAME ("vp_car_main_launchappname");
	
	/**
	 * Set only by the constructor and never changed afterwards.
	 */
	private String value;

	private CCFieldIds(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return this.value;
	}
	
	/**
     * Generate map of field ids and endpoint detection duration
     * @return Map of field IDs associated with expected utterance length
     */
    public static Map<FieldIdsInterface, EndpointDetectionDuration> generateFieldIdsMap() {
        // A capacity of 30 is well above the nine entries added, so the map doesn't resize while
        // it is filled. Each caller gets its own map and can change it without affecting other
        // callers.
        Map<FieldIdsInterface, EndpointDetectionDuration> mFieldIds
                = new HashMap<FieldIdsInterface, EndpointDetectionDuration>(30);
        // The home and contact fields get LONG, while the four confirmation fields below get
        // SHORT.
        mFieldIds.put(CC_MAIN, EndpointDetectionDuration.LONG);
        mFieldIds.put(CC_SMS_MAIN, EndpointDetectionDuration.SHORT);
        mFieldIds.put(CC_DIAL_CONFIRM, EndpointDetectionDuration.SHORT);
        mFieldIds.put(CC_LOCATION_ROUTE_CONFIRM, EndpointDetectionDuration.SHORT);
        mFieldIds.put(CC_LOCATION_REQUEST_CONFIRM, EndpointDetectionDuration.SHORT);
        mFieldIds.put(CC_LOCATION_SHARE_CONFIRM, EndpointDetectionDuration.SHORT);
        // This is the only field that gets LONG_LONG.
        mFieldIds.put(CC_SMS_MSG, EndpointDetectionDuration.LONG_LONG);
        mFieldIds.put(CC_SMS_CONTACT, EndpointDetectionDuration.LONG);
        mFieldIds.put(CC_DIAL_CONTACT, EndpointDetectionDuration.LONG);

        return mFieldIds;
    }
}

package com.belviren.core.internal.dialogmanager;

import com.belviren.core.facade.endpoints.FieldIdsInterface;

/**
 * The core's own dialog field ids.
 */
public enum FieldIds implements FieldIdsInterface {
    DEFAULT("dm_main"),
    DM_DIAL_CONTACT("dm_dial_contact"),
    DM_SMS_CONTACT("dm_sms_contact"),
    VP_CAR_MAIN_LAUNCHAPP("vp_car_main_launchapp"),
    VP_CAR_READBACK_MSGCHOOSE("vp_car_readback_msgchoose"),
    VP_CAR_SAFEREADER_READBACKMSG("vp_car_safereader_readbackmsg");

    private final String value;

    FieldIds(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}

package com.belviren.core.internal.dialogmanager.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;

import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.util.DialUtil;
import com.belviren.core.internal.util.StringUtils;

/**
 * Places a call to a phone number (a video call when asked) through the phone's call intent.
 */
public class VoiceDialAction extends DMAction {
    private static final Logger log = Logger.getLogger(VoiceDialAction.class);

    private String phoneNumber;
    private boolean videoCall;

    public VoiceDialAction phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public VoiceDialAction videoCall(boolean videoCall) {
        this.videoCall = videoCall;
        return this;
    }

    @Override
    protected void execute() {
        if (StringUtils.isNullOrWhiteSpace(phoneNumber)) {
            if (getListener() != null) {
                getListener().actionFail("No phone number.");
            }
            return;
        }
        Intent intent = DialUtil.getDialIntent(phoneNumber);
        if (videoCall) {
            intent.putExtra(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE, VideoProfile.STATE_BIDIRECTIONAL);
        }
        log.debug("dialing " + phoneNumber + (videoCall ? " (video)" : ""));
        try {
            getContext().startActivity(intent);
            if (getListener() != null) {
                getListener().actionSuccess();
            }
        } catch (ActivityNotFoundException e) {
            if (getListener() != null) {
                getListener().actionFail("Activity could not be found.");
            }
        } catch (SecurityException e) {
            if (getListener() != null) {
                getListener().actionFail(e.getMessage());
            }
        }
    }
}

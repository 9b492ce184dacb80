package com.jalteren.sdk.phs;

import android.text.TextUtils;

import com.android.volley.Response;
import com.jalteren.sdk.model.PhsDataResponse;
import com.jalteren.sdk.utils.UserPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends the queued points while a wrong traffic color report is being followed, with the vehicle
 * and the user report they belong to.
 */
class WrongTrafficPhsSender extends PhsSender {

    private static final Logger logger = LoggerFactory.getLogger(WrongTrafficPhsSender.class);

    WrongTrafficPhsSender(IPhsController controller) {
        super(controller);
    }

    @Override
    public void send(String userId) {
        String payload = controller.getPayload();
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        requestFactory.createPhsSendWrongTrafficColorModeRequest(UserPreferences.getVehicleId(), userId, payload,
                new Response.Listener<PhsDataResponse>() {
                    @Override
                    public void onResponse(PhsDataResponse response) {
                        logger.debug("Wrong traffic PHS sent.");
                    }
                }, errorListener()).execute();
    }
}

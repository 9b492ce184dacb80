/*
 * Turns a location broadcast into a spoken confirmation dialog. onReceive reads the "type" extra,
 * formats a localized prompt from the "contact" and/or "location" extras, and passes it to
 * startFlow with a controller mode and a dialog field id. startFlow speaks the prompt, sets the
 * static mode on SampleLocationController, hands the field id to the dialog flow, cancels the
 * scheduled phrase spotter and starts the user flow. A missing or unknown type matches no branch,
 * so the broadcast is ignored.
 */
package com.ixnotec.sample.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.controllers.SampleLocationController;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.dialogflow.IDialogFlow;
import com.belviren.core.internal.dialogmanager.DialogFieldID;

/**
 * Sample application location request receiver.
 * 
 * The "type" extra of the received intent selects the flow:
 * share location request : "contact", with extra "contact"
 * group location request : "group", with extras "contact", "location"
 * destination changed : "destination", with extra "location"
 * request is approved : "request_approved", with extra "contact"
 * group location expired : "expire", with extra "contact"
 */ 
public class LocationRequestReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The literal is the receiver of each equals call, so a null type makes every test false
        // instead of throwing.
        String type = intent.getStringExtra("type");
        if ("contact".equals(type)) {
            // A missing extra comes back as null, and Android's format-based getString renders it
            // as the text "null" in the prompt.
            startFlow(intent, CoreManager.applicationAdapter().getApplicationContext().getString(R.string.prompt_nav_share_request_confirm, intent.getStringExtra("contact")), SampleLocationController.Mode.RequestShareConfirmation, CCFieldIds.CC_LOCATION_SHARE_CONFIRM);
        } else if ("group".equals(type)) {
            startFlow(intent, CoreManager.applicationAdapter().getApplicationContext().getString(R.string.prompt_nav_group_request_confirm, intent.getStringExtra("contact"), intent.getStringExtra("location")), SampleLocationController.Mode.GroupJoinConfirmation, CCFieldIds.CC_LOCATION_REQUEST_CONFIRM);
        } else if ("destination".equals(type)) {
            // This branch and the next two share CC_LOCATION_ROUTE_CONFIRM, so only the mode tells
            // the flow which case it is handling.
            startFlow(intent, CoreManager.applicationAdapter().getApplicationContext().getString(R.string.prompt_nav_destination_changed_confirm, intent.getStringExtra("location")), SampleLocationController.Mode.DestinationChanged, CCFieldIds.CC_LOCATION_ROUTE_CONFIRM);
        } else if ("request_approved".equals(type)) {
            startFlow(intent, CoreManager.applicationAdapter().getApplicationContext().getString(R.string.prompt_nav_request_approved, intent.getStringExtra("contact")), SampleLocationController.Mode.RequestApproved, CCFieldIds.CC_LOCATION_ROUTE_CONFIRM);
        } else if ("expire".equals(type)) {
            startFlow(intent, CoreManager.applicationAdapter().getApplicationContext().getString(R.string.location_sumulate_group_expire, intent.getStringExtra("contact")), SampleLocationController.Mode.GroupLocationExpiration, CCFieldIds.CC_LOCATION_ROUTE_CONFIRM);
        }
    }

    /**
     * Order matters: the prompt is queued before the flow state changes, and startUserFlow runs
     * last, once the mode, field and spotter cancellation are in place.
     */
    protected void startFlow(Intent intent, String output, SampleLocationController.Mode mode, CCFieldIds fieldIds) {
        IDialogFlow flow = CoreManager.dialogFlow();
        // end any ongoing recognition before starting the location flow
        flow.endpointReco();
        flow.tts(output);

        // The mode is static controller state, set before the field id reaches the flow so it is
        // already in place for that field.
        SampleLocationController.setMode(mode);
        flow.manageClientFlow(DialogFieldID.buildFromString(fieldIds.getValue()));

        Log.d("DLPhraseSpotter", "[stop] : LocationRequestReceiver - startFlow()");
        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();// stop scheduled spotter.

        // Runs only after every piece of state above has been set up.
        flow.startUserFlow(null);
    }
}

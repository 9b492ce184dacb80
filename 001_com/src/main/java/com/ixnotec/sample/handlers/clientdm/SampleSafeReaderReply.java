/*
 * Runs the base handler, then opens MessageSuggestionsActivity through IntegratedFlowManager. The
 * speak-message prompt and the CC_SMS_MSG field ID go along as intent extras. The method returns
 * false.
 */
package com.ixnotec.sample.handlers.clientdm;

import android.content.Intent;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.domains.message.MessageSuggestionsActivity;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

public class SampleSafeReaderReply extends com.ixnotec.sample.handlers.SampleHandler
{
    @Override
    public boolean executeAction(final VLAction action, final VVSActionHandlerListener actionHandlerListener) {
        super.executeAction(action, actionHandlerListener);  
        
        
        Intent appIntent = new Intent(CoreManager.applicationAdapter().getApplicationContext(), MessageSuggestionsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity reads the prompt under "extra_prompt_string" and the field ID under
        // "extra_field_id".
        appIntent.putExtra("extra_prompt_string", CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_sms_speak_msg_tts));
        appIntent.putExtra("extra_field_id", CCFieldIds.CC_SMS_MSG.getValue());
        IntegratedFlowManager.startInternalActivity(CoreManager.applicationAdapter().getApplicationContext(), appIntent);

        return false;
    }
}

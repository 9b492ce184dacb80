/*
 * Takes the memo text from the action's "memo" parameter and stores it in dialog state as
 * MESSAGE_DATA. It then speaks the send-confirmation prompt and moves the client flow to the
 * DM_SMS_CONTACT field. Finally it starts listening, using SampleWithWidgetHandler's
 * startListening, which stops phrase spotting first.
 */
package com.ixnotec.sample.handlers.clientdm;

import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.FieldIds;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

public class SampleMessageMemoBodyCheatHandler extends SampleWithWidgetHandler {
    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener ActionHandlerListener) {
        super.executeAction(action, ActionHandlerListener);
        String body = action.getParamValue("memo");
        getListener().storeState(DialogDataType.MESSAGE_DATA,body);
        Context c = CoreManager.applicationAdapter().getApplicationContext();
        String promptString = c.getString(R.string.core_car_sms_send_confirm);

        CoreManager.dialogFlow().tts(promptString);

        DialogFieldID field = DialogFieldID.buildFromString(FieldIds.DM_SMS_CONTACT.getValue());
        // manageClientFlow runs before startListening, so the field is already set when the user
        // flow starts.
        CoreManager.dialogFlow().manageClientFlow(field);
        startListening();
        return false;
    }

    @Override
    public void handleIntent(Intent intent, Object o) throws IllegalArgumentException {

    }
}

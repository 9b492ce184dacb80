/*
 * Shared base for the two message list screens. Subclasses supply the items, layout and action
 * button, and this class supplies the row layout, the list id, the prompt and the contact field.
 * Tapping a message cancels the current turn and starts a safe-reader readback of that message. An
 * optional Emulate button opens MessageSimulationFragment.
 */
package com.ixnotec.sample.domains.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.ixnotec.sample.domains.PhoneAndMessageScreenActivity;
import com.ixnotec.sample.util.message.Message;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.messages.SMSMMSAlert;

/**
 * Generalized Activity to Show lists of messages
 * Messages Inbox - Messages Suggestions
 */
public abstract class MessageScreenActivity extends PhoneAndMessageScreenActivity<Message> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View emulateButton = findViewById(R.id.message_emulate_button);
        // The emulate button exists only in some layouts, so listener wiring is skipped when it is
        // absent.
        if (emulateButton != null) {
            findViewById(R.id.message_emulate_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoreManager.dialogFlow().endpointReco();

                    new MessageSimulationFragment().show(getFragmentManager(), "simulation");
                }
            });
        }
    }

    @Override
    protected int getListItemView() {
        return R.layout.sampleapp_message_list_item;
    }

    @Override
    protected int getListView() {
        return R.id.suggestions_list;
    }

    @Override
    public void displayWidgetContent(CharSequence cs) {
        super.displayWidgetContent(cs);
    }

    @Override
    protected void handleItemClick(Message item, Context context) {
        SMSMMSAlert alert;
        // The widget text is cleared before the turn is cancelled, so no text from the previous
        // flow stays shown during readback.
        displayWidgetContent("");
        // stop any ongoing flow in order to start this
        CoreManager.dialogFlow().cancelTurn();
        // The alert carries the message's id, timestamp, number, name, body, subject and type,
        // passed in that order to the constructor.
        alert = new SMSMMSAlert(item.getMsgId(), item.getTimestamp(), item.getContactNumber(), item.getContactName(), item.getBody(),
                item.getSubject(), item.getType());
        CoreManager.dialogFlow().startSafeReaderFlow(
                DialogFieldID.buildFromString(CCFieldIds.CC_VP_CAR_SAFEREADER_READBACKMSG.getValue()), alert);
    }

    @Override
    protected CCFieldIds getFieldId() {
        return CCFieldIds.CC_SMS_CONTACT;
    }

    @Override
    protected String getPrompt() {
        return getString(R.string.core_car_sms_text_who);
    }

    @Override
    public void startListening() {
        // A scheduled phrase spotter is cancelled before the user flow starts, so the two don't
        // run at once.
        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
        CoreManager.dialogFlow().startUserFlow(null);
    }
}

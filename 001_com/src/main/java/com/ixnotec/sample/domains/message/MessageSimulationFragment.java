/*
 * Shows a dialog with three buttons that feed fixed sample SMS/MMS alerts into the dialog flow, so
 * safe-reader readback can be exercised without real messages. A single alert goes to the readback
 * field. Five alerts from two senders go to the message-choose field. The read button starts the
 * safe-reader flow directly. The dialog removes itself after each click. startFlow holds a
 * separate sequence for starting a spoken client flow.
 */
package com.ixnotec.sample.domains.message;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.dialogflow.IDialogFlow;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.FieldIds;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.belviren.core.internal.safereader.SafeReaderAlert;

import java.util.LinkedList;

public class MessageSimulationFragment extends DialogFragment implements OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sampleapp_safereader_simulation_fragment, container, false);
        view.findViewById(R.id.emulate_safereader_single_message_button).setOnClickListener(this);
        view.findViewById(R.id.emulate_safereader_multiple_messages_button).setOnClickListener(this);
        view.findViewById(R.id.emulate_safereader_message_read_button).setOnClickListener(this);

        // Must happen here, before the dialog sets its content view, or requesting the window
        // feature throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View view) {
        // A new list is built on every click, so alerts from an earlier press are never resent.
        LinkedList<SafeReaderAlert> alertList = new LinkedList<SafeReaderAlert>();

        switch (view.getId()) {
            case R.id.emulate_safereader_single_message_button:
                alertList.add(new SMSMMSAlert(1L, System.currentTimeMillis(), "12345678", "John", "Test", "Test Body", "MMS"));
                CoreManager.dialogFlow().handleAlert(alertList,
                        DialogFieldID.buildFromString(FieldIds.VP_CAR_SAFEREADER_READBACKMSG.getValue()));
                break;
            case R.id.emulate_safereader_multiple_messages_button:
                // Five alerts with ids 1 to 5 come from two distinct numbers and names (three from
                // one, two from the other), so the choose step has more than one message and more
                // than one sender.
                alertList.add(new SMSMMSAlert(1L, System.currentTimeMillis(), "12345678", "John", "Test", "Test Body 1", "MMS"));
                alertList.add(new SMSMMSAlert(2L, System.currentTimeMillis(), "12345678", "John", "Test 2", "Test Body 2", "MMS"));
                alertList.add(new SMSMMSAlert(3L, System.currentTimeMillis(), "12345678", "John", "Test 3", "Test Body 3", "MMS"));
                alertList.add(new SMSMMSAlert(4L, System.currentTimeMillis(), "12345679", "Joseph", "Test 4", "Test Body 4", "MMS"));
                alertList.add(new SMSMMSAlert(5L, System.currentTimeMillis(), "12345679", "Joseph", "Test 5", "Test Body 5", "MMS"));
                CoreManager.dialogFlow().handleAlert(alertList,
                        DialogFieldID.buildFromString(FieldIds.VP_CAR_READBACK_MSGCHOOSE.getValue()));
                break;
            case R.id.emulate_safereader_message_read_button:
                // Unlike the other two cases, this bypasses handleAlert and hands one alert
                // straight to the readback field.
                CoreManager.dialogFlow().startSafeReaderFlow(
                        DialogFieldID.buildFromString(FieldIds.VP_CAR_SAFEREADER_READBACKMSG.getValue()),
                        new SMSMMSAlert(1L, System.currentTimeMillis(), "12345678", "John", "Test", "Test Body", "MMS"));
                break;
        }

        // Dismissal follows any click, so each press triggers at most one emulation.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Order: end recognition, speak the text, point the client flow at the given field, cancel the
     * scheduled spotter, then start the user flow. The last two steps match
     * MessageScreenActivity.startListening.
     */
    protected void startFlow(String text, CCFieldIds fieldId) {
        IDialogFlow dialogFlow = CoreManager.dialogFlow();
        // stop any ongoing flow before initiating this one
        dialogFlow.endpointReco();
        dialogFlow.tts(text);
        dialogFlow.manageClientFlow(DialogFieldID.buildFromString(fieldId.getValue()));
        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
        dialogFlow.startUserFlow(null);
    }
}

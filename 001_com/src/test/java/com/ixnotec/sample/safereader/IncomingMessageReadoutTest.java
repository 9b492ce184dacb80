package com.ixnotec.sample.safereader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.provider.Telephony;

import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.dialogflow.IDialogFlow;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.ixnotec.sample.CCFieldIds;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.TableProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * The safe reader after the app's first start: accepting the terms on the first access screens
 * starts the core's safe reader, so an incoming SMS is read out in the dialog flow the home screen
 * resumed, which then waits for the user's answer on the readback field.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingMessageReadoutTest {

    /** An SMS-DELIVER PDU from +31641600986 with the text "How are you?". */
    public static final String PDU = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";

    public static byte[] bytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void smsAfterTheFirstStartIsReadOutAndWaitsForTheUsersAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone's own driving mode is off: the core reads messages out
        Settings.System.putInt(app.getContentResolver(), "driving_mode_on", 0);
        // the device's message store, where a message read out is marked read
        Robolectric.setupContentProvider(TableProvider.class, "sms").table("", "sms",
                "_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, body TEXT, date INTEGER, read INTEGER, seen INTEGER, type INTEGER");
        Start.firstStart(app);

        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[] {bytes(PDU)});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();

        IDialogFlow flow = CoreManager.dialogFlow();
        assertEquals(CCFieldIds.CC_VP_CAR_SAFEREADER_READBACKMSG.getValue(), flow.getFieldID().getFieldId());
        List<SMSMMSAlert> read = (List<SMSMMSAlert>) ((Map<DialogDataType, Object>) flow.getPreservedState())
                .get(DialogDataType.MESSAGE_MATCHES);
        assertEquals(1, read.size());
        assertEquals("+31641600986", read.get(0).getAddress());
        assertEquals("How are you?", read.get(0).getBody());
    }
}

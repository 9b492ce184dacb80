package com.belviren.core.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;

import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.internal.contacts.ContactType;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.actions.VoiceDialAction;
import com.belviren.core.internal.dialogmanager.vvs.RecordingHandlerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Calls placed by the dialog (the dial page and the safe reader call DialUtil.dial) go through the
 * dial action the app registers, and the phone type the user names picks the number.
 */
@RunWith(RobolectricTestRunner.class)
public class DialUtilTest {

    @Test
    public void dialCallsTheNumberThroughTheRegisteredDialAction() {
        Application app = RuntimeEnvironment.getApplication();
        CoreRegistrar.registerAction(DMActionType.VOICE_DIAL, VoiceDialAction.class);
        final boolean[] succeeded = new boolean[1];
        DialUtil.dial(app, "010-1234-5678", new DMAction.Listener() {
            @Override
            public void actionSuccess() {
                succeeded[0] = true;
            }

            @Override
            public void actionFail(String reason) {
            }

            @Override
            public void actionAbort() {
            }
        }, new RecordingHandlerListener(app), false);
        shadowOf(Looper.getMainLooper()).idle();

        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-1234-5678", call.getData().toString());
        assertTrue(succeeded[0]);
    }

    @Test
    public void spokenPhoneTypeAndOrderPickThePhone() {
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, DialUtil.getPhoneType(ContactType.CALL, "Mobile"));
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_WORK, DialUtil.getPhoneType(ContactType.SMS, "office"));
        assertEquals(-1, DialUtil.getPhoneType(ContactType.CALL, "pager"));
        assertEquals(-1, DialUtil.getPhoneType(ContactType.EMAIL, "home"));
        assertEquals(2, DialUtil.getPhoneTypeOrder(ContactType.CALL, "second mobile"));
        assertEquals(-1, DialUtil.getPhoneTypeOrder(ContactType.CALL, "mobile"));
    }
}

package com.ixnotec.sample.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belviren.core.facade.CoreManager;
import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.controllers.SampleLocationController;
import com.sec.android.automotive.drivelink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A location prompt after the app's first start: the manifest's location request receiver asks
 * whether to share the location with the contact and moves the dialog flow to the field that takes
 * the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationRequestReceiverTest {

    @Test
    public void locationShareRequestPromptsForConfirmation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);

        app.sendBroadcast(new Intent(app, LocationRequestReceiver.class).putExtra("type", "contact").putExtra("contact", "Anna"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CCFieldIds.CC_LOCATION_SHARE_CONFIRM.getValue(), CoreManager.dialogFlow().getFieldID().getFieldId());
        assertEquals(SampleLocationController.Mode.RequestShareConfirmation, SampleLocationController.getMode());
    }

    @Test
    public void simulatedGroupRequestReachesTheReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);

        // as the location screen's simulation dialog sends it: by its action only
        app.sendBroadcast(new Intent("com.ixnotec.sample.location.LOCATION_REQUEST").putExtra("type", "group")
                .putExtra("contact", "Anna").putExtra("location", "Cambridge"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CCFieldIds.CC_LOCATION_REQUEST_CONFIRM.getValue(), CoreManager.dialogFlow().getFieldID().getFieldId());
        assertEquals(SampleLocationController.Mode.GroupJoinConfirmation, SampleLocationController.getMode());
    }
}

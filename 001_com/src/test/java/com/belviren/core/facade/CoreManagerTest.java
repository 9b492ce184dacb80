package com.belviren.core.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.DialogFlow;
import com.belviren.core.internal.dialogmanager.EndpointDetectionDuration;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionKey;
import com.belviren.core.internal.settings.Settings;
import com.belviren.midas.dialogmanager.vvs.SamsungVVSActionKey;
import com.belviren.sdk.VLSdk;
import com.belviren.sdk.recognition.RecognitionMode;
import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.handlers.DLProcessCommandHandler;
import com.ixnotec.drivelink.handlers.DLSafeReaderReply;
import com.sec.android.automotive.drivelink.DLApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Core bring-up as the app does it: the manifest's DLApplication starts, DLAppUiUpdater.init and
 * SampleAppCoreManager.initCore bring up the core with the app's identity, field endpointing,
 * settings and dialog handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreManagerTest {

    @Test
    public void theAppsStartBringsUpTheCoreWithItsHandlersAndEndpointing() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DLApplication);
        assertEquals(DLAppUiUpdater.VAC_STATE_INIT_SUCCESS, DLAppUiUpdater.getInstance().getInitState());

        assertTrue(VLSdk.isCreated());
        assertEquals(CoreManager.expandSoftwareVersion("99999"), VLSdk.getInstance().getAppVersion());
        assertEquals(RecognitionMode.CLOUD, BelvirenAndroidCore.getSDKRecoMode());
        assertFalse(BelvirenAndroidCore.isAssociatedService());
        // the app's fields: home listens long, message dictation longest, others the default
        assertEquals(EndpointDetectionDuration.LONG, CoreManager.endpointManager()
                .getEndpointDetectionDuration(DialogFieldID.buildFromString("cc_dm_home")));
        assertEquals(EndpointDetectionDuration.LONG_LONG, CoreManager.endpointManager()
                .getEndpointDetectionDuration(DialogFieldID.buildFromString("dm_sms_msg")));
        assertEquals(EndpointDetectionDuration.MEDIUM, CoreManager.endpointManager()
                .getEndpointDetectionDuration(DialogFieldID.buildFromString("dm_main")));
        // the settings written after the core came up, and the app's handlers
        assertEquals("confident", Settings.getString("auto_dial", null));
        assertSame(DLProcessCommandHandler.class, CoreRegistrar.getHandlerClass(SamsungVVSActionKey.PROCESS_COMMAND));
        assertSame(DLSafeReaderReply.class, CoreRegistrar.getHandlerClass(VVSActionKey.SAFEREADER_REPLY));
        assertSame(DialogFlow.getInstance(), CoreManager.dialogFlow());
        assertTrue(CoreManager.dialogFlow().isIdle());
    }
}

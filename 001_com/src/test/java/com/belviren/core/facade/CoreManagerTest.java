package com.belviren.core.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.ResourceIdProvider;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.DialogFlow;
import com.belviren.core.internal.dialogmanager.EndpointDetectionDuration;
import com.belviren.core.internal.dialogmanager.FieldIds;
import com.belviren.core.internal.notification.NotificationPopUpFactory;
import com.belviren.core.internal.util.BelvirenApplicationInterface;
import com.belviren.core.internal.util.CoreServerInfo;
import com.belviren.core.facade.endpoints.FieldIdsInterface;
import com.belviren.sdk.VLSdk;
import com.belviren.sdk.recognition.RecognitionMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Core bring-up as the client does it: CoreManager.initCore with the client's info and its field
 * endpointing, then the facades it hands out, then destroyCore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreManagerTest {

    private static IClientInfo clientInfo(final RecognitionMode mode) {
        return new IClientInfo() {
            @Override
            public BelvirenApplicationInterface getBelvirenApp() {
                return null;
            }

            @Override
            public String getAppId() {
                return "test.app";
            }

            @Override
            public String getAppName() {
                return "TestApp";
            }

            @Override
            public String getAppVersion() {
                return "1.0";
            }

            @Override
            public String getSalesCode() {
                return "XAR";
            }

            @Override
            public ResourceIdProvider getResourceProvider() {
                return null;
            }

            @Override
            public CoreServerInfo getServerDetails() {
                return null;
            }

            @Override
            public RecognitionMode getRecognitionMode() {
                return mode;
            }

            @Override
            public boolean isUseEmbeddedDialogManager() {
                return false;
            }
        };
    }

    @Test
    public void initCoreBringsUpTheSdkAndTheClientsEndpointing() {
        Context context = RuntimeEnvironment.getApplication();
        Map<FieldIdsInterface, EndpointDetectionDuration> overrides = new HashMap<FieldIdsInterface, EndpointDetectionDuration>();
        overrides.put(FieldIds.DM_DIAL_CONTACT, EndpointDetectionDuration.SHORT);

        CoreManager.initCore(context, new NotificationPopUpFactory(), clientInfo(null), overrides);
        try {
            assertTrue(VLSdk.isCreated());
            assertEquals("13." + CoreManager.getCoreVersion() + ".APP.1.0", VLSdk.getInstance().getAppVersion());
            // a client without a mode gets cloud recognition
            assertEquals(RecognitionMode.CLOUD, BelvirenAndroidCore.getSDKRecoMode());
            assertFalse(BelvirenAndroidCore.isAssociatedService());
            assertEquals(EndpointDetectionDuration.SHORT, CoreManager.endpointManager()
                    .getEndpointDetectionDuration(DialogFieldID.buildFromString("dm_dial_contact")));
            assertEquals(EndpointDetectionDuration.MEDIUM, CoreManager.endpointManager()
                    .getEndpointDetectionDuration(DialogFieldID.buildFromString("dm_main")));
            assertSame(DialogFlow.getInstance(), CoreManager.dialogFlow());
            assertTrue(CoreManager.dialogFlow().isIdle());
        } finally {
            CoreManager.destroyCore();
        }
        assertFalse(VLSdk.isCreated());
    }

    @Test
    public void initCoreWithAnAppBaseRunsAsAnAssociatedService() {
        Context context = RuntimeEnvironment.getApplication();
        CoreManager.initCore(context, new NotificationPopUpFactory(), "content://test.results",
                clientInfo(RecognitionMode.CLOUD), null);
        try {
            assertTrue(BelvirenAndroidCore.isAssociatedService());
        } finally {
            CoreManager.destroyCore();
        }
        assertFalse(BelvirenAndroidCore.isAssociatedService());
    }
}

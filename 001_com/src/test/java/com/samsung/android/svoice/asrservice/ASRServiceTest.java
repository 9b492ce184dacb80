package com.samsung.android.svoice.asrservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.samsung.android.svoice.asrserviceinterface.IAsrResponse;
import com.samsung.android.svoice.asrserviceinterface.IAsrService;
import com.samsung.android.svoice.asrserviceinterface.ResponseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Another app binds the ASR service, sets its config and starts listening; without the
 * microphone permission the service answers with an error and asks for the permission in a
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class ASRServiceTest {

    /** Held while the test runs: the service's handler reaches it only through a weak reference. */
    private ASRService mService;

    @Test
    public void listeningWithoutMicPermissionAnswersError() throws Exception {
        mService = Robolectric.buildService(ASRService.class).create().get();
        IAsrService service = (IAsrService) mService.onBind(new Intent());
        final List<String> errors = new ArrayList<String>();
        service.registerResponseListener(new IAsrResponse.Stub() {
            @Override
            public void onError(String error) {
                errors.add(error);
            }
        });
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(new Bundle());
        parcel.setDataPosition(0);
        service.setConfig(ResponseObject.CREATOR.createFromParcel(parcel));
        parcel.recycle();

        service.startListening();
        ShadowLooper.idleMainLooper();

        assertEquals("[internal error]", errors.toString());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(0));
    }
}

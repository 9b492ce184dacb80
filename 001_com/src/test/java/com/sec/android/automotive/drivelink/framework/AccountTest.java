package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.msc.sa.aidl.ISAService;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Account requests go to the account service through its binder: with the sign-in stand-in the
 * service connects, but registering and asking for a token are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String ACTION = "com.msc.action.samsungaccount.REQUEST_SERVICE";
    private final List<Object[]> mEvents = new ArrayList<Object[]>();

    @After
    public void stop() {
        FrameworkTestSupport.stopFramework();
    }


    @Test
    public void serviceConnectsAndTheStandInRefusesSignIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = "com.example.account";
        resolveInfo.serviceInfo.name = "com.example.account.AccountService";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(ACTION), resolveInfo);
        shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACTION).setPackage("com.example.account"),
                new ComponentName("com.example.account", "com.example.account.AccountService"),
                new ISAService.Stub());

        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkSamsungAccountListener(FrameworkTestSupport.recorder(DriveLinkServiceInterface.OnDriveLinkSamsungAccountListener.class, mEvents));

        service.requestSamsungAccountConnectService(context);
        assertEquals(Boolean.TRUE, FrameworkTestSupport.answer(mEvents, "onResponseSamsungAccountConnectService"));

        service.requestSamsungAccountRegisterCallback(context, "client", "secret", context.getPackageName());
        assertEquals(Boolean.FALSE, FrameworkTestSupport.answer(mEvents, "onResponseSamsungAccountRegisterCallback"));

        service.requestSamsungAccountAccessToken(context, new Bundle());
        assertEquals(Boolean.FALSE, FrameworkTestSupport.answer(mEvents, "onReceiveSamsungAccountAccessToken"));
    }
}

package com.sec.android.automotive.drivelink.preferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.firstaccess.DisclaimerActivity;
import com.sec.android.automotive.drivelink.firstaccess.HomeFirstFlowManager;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The driving warning that car mode shows when it starts: agreeing to it is kept in the app's
 * preferences, so the screens that check it (voice wake-up, call notifications) go on without it.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningScreenPrefTest {

    @After
    public void stop() {
        FrameworkTestSupport.stopFramework();
    }

    @Test
    public void agreeingToTheDrivingWarningMarksItDone() {
        // the terms were agreed at first access
        HomeFirstFlowManager.setContext(RuntimeEnvironment.getApplication());
        HomeFirstFlowManager.setUserRegulationAgreement(true);
        assertFalse(WarningScreenPref.isWarningDone());
        // the warning starts the session, which binds the push message service
        FrameworkTestSupport.bindPushMessageService();
        DisclaimerActivity warning = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        assertFalse(WarningScreenPref.isWarningDone());

        warning.findViewById(R.id.layoutBasicSettingsNextBtn).performClick();
        assertTrue(WarningScreenPref.isWarningDone());
    }
}

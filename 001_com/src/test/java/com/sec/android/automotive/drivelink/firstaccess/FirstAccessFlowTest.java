package com.sec.android.automotive.drivelink.firstaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.settings.SetupWizardMyCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * First access, older flow: agreeing to the terms leads to the driving warning, and agreeing to
 * the warning posts the car mode notification and leads to the car setup.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstAccessFlowTest {

    @Test
    public void termsThenWarningLeadToTheCarSetup() {
        Context context = RuntimeEnvironment.getApplication();
        Intent first = new Intent(context, RegulationsActivity.class).putExtra("EXTRA_NAME_FIRST_ACCESS", true);
        RegulationsActivity regulations = Robolectric.buildActivity(RegulationsActivity.class, first).setup().get();
        regulations.findViewById(R.id.layoutTermsofServiceAgree1).performClick();
        regulations.findViewById(R.id.layoutBasicSettingsNextBtn).performClick();
        Intent toWarning = shadowOf(regulations).getNextStartedActivity();
        assertEquals(DisclaimerActivity.class.getName(), toWarning.getComponent().getClassName());
        assertTrue(HomeFirstFlowManager.getUserRegulationAgreement());

        DisclaimerActivity warning = Robolectric.buildActivity(DisclaimerActivity.class, toWarning).setup().get();
        warning.findViewById(R.id.layoutBasicSettingsNextBtn).performClick();
        Intent toSetup = shadowOf(warning).getNextStartedActivity();
        assertEquals(SetupWizardMyCarActivity.class.getName(), toSetup.getComponent().getClassName());
        assertTrue(toSetup.getBooleanExtra("EXTRA_NAME_FIRST_ACCESS", false));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(DisclaimerActivity.ONGOING_NOTIFICATION_ID));
    }
}

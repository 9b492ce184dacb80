package com.sec.android.automotive.drivelink.firstaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.firstaccess.ui.FADialogActivity;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.settings.SetupWizardActivity;
import com.sec.android.automotive.drivelink.settings.SetupWizardMyCarActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: from the launcher, a fresh install asks the permissions, goes through the first
 * access (splash, terms, driving warning, setup, car, guide) to home; a second start goes from the
 * warning to home. A voice package switched off in the device settings gets its dialog on the next
 * screen, which leads to the package's settings. The voice download dialog (mode 30) shows while
 * no voice language is picked yet.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstAccessFlowTest {

    @Test
    public void freshInstallGoesThroughFirstAccessToHomeAndASecondStartGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> first = Start.firstStart(app);
        assertEquals(names(PermissionActivity.class, DisclaimerActivity.class, SplashScreenActivity.class,
                RegulationsActivity.class, DisclaimerActivity.class, SetupWizardActivity.class,
                SetupWizardMyCarActivity.class, TutorialGuideActivity01.class, HomeActivity.class), first);
        assertTrue(DLApplication.isAppInitialized());
        assertTrue(HomeFirstFlowManager.getUserRegulationAgreement());
        assertTrue(HomeFirstFlowManager.getUserTouringGuideDone());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(DisclaimerActivity.ONGOING_NOTIFICATION_ID));

        List<String> second = Start.walk(app);
        assertEquals(names(PermissionActivity.class, DisclaimerActivity.class, HomeActivity.class), second);
    }

    @Test
    public void termsCannotBePassedUntilTicked() {
        Context context = RuntimeEnvironment.getApplication();
        Intent first = new Intent(context, RegulationsActivity.class).putExtra("EXTRA_NAME_FIRST_ACCESS", true);
        RegulationsActivity regulations = Robolectric.buildActivity(RegulationsActivity.class, first).setup().get();
        assertFalse(regulations.findViewById(R.id.layoutBasicSettingsNextBtn).isEnabled());
        regulations.findViewById(R.id.layoutTermsofServiceAgree1).performClick();
        assertTrue(regulations.findViewById(R.id.layoutBasicSettingsNextBtn).isEnabled());
        regulations.findViewById(R.id.layoutTermsofServiceAgree1).performClick();
        assertFalse(regulations.findViewById(R.id.layoutBasicSettingsNextBtn).isEnabled());
        assertFalse(HomeFirstFlowManager.getUserRegulationAgreement());
    }

    @Test
    public void termsOpenedFromTheSettingsShowNoNext() {
        Context context = RuntimeEnvironment.getApplication();
        RegulationsActivity terms = Robolectric.buildActivity(RegulationsActivity.class,
                new Intent(context, RegulationsActivity.class)).setup().get();
        assertFalse(terms.findViewById(R.id.layoutBasicSettingsNextBtn).isShown());
    }

    @Test
    public void carSetupWithNoCarConnectedShowsOnlyTheRegistrationFromThePhone() {
        Context context = RuntimeEnvironment.getApplication();
        Intent first = new Intent(context, SetupWizardMyCarActivity.class).putExtra("EXTRA_NAME_FIRST_ACCESS", true);
        SetupWizardMyCarActivity car = Robolectric.buildActivity(SetupWizardMyCarActivity.class, first).setup().get();
        assertTrue(car.findViewById(R.id.btnRegisterFromMobile).isShown());
        assertFalse(car.findViewById(R.id.btnSave).isShown());
        assertFalse(car.findViewById(R.id.btnAdditionalRegistration).isShown());
    }

    @Test
    public void aDisabledVoicePackageShowsItsDialogWhoseButtonOpensThePackagesSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        Start.installApp(app, "com.samsung.svoice.sync");
        app.getPackageManager().setApplicationEnabledSetting("com.samsung.svoice.sync",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);

        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent opened;
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (!FADialogActivity.class.getName().equals(opened.getComponent().getClassName()));
        assertEquals(FADialogActivity.MODE_SVOICE_DISABLED, opened.getIntExtra("dialog_mode", -1));
        FADialogActivity screen = Robolectric.buildActivity(FADialogActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FA_DIALOG_ACTIVITY");
        assertEquals(app.getString(R.string.s_Voice_diable_dialog_body),
                ((TextView) dialog.getDialog().findViewById(R.id.t_textbody)).getText().toString());

        dialog.getDialog().findViewById(R.id.b_middlebtn).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.samsung.svoice.sync", details.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theVoiceDownloadDialogShowsBeforeAVoiceLanguageIsPicked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FADialogActivity.class)
                .putExtra("dialog_mode", FADialogActivity.MODE_TTS_DOWNLOAD);
        FADialogActivity screen = Robolectric.buildActivity(FADialogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FA_DIALOG_ACTIVITY");
        assertTrue(dialog.getDialog().isShowing());
    }

    private static List<String> names(Class<?>... screens) {
        String[] names = new String[screens.length];
        for (int i = 0; i < screens.length; i++) {
            names[i] = screens[i].getName();
        }
        return Arrays.asList(names);
    }
}

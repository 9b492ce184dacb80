package com.sec.android.automotive.drivelink.firstaccess;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.preferences.WarningScreenPref;
import com.sec.android.automotive.drivelink.settings.BaseFirstAccessActivity;
import com.sec.android.automotive.drivelink.settings.SetupWizardActivity;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The driving warning shown each time car mode starts (after the permissions, or when car mode is
 * turned on). It starts the session (DLApplication.init). Before the terms were ever agreed it
 * hands over to the first access (splash, terms, back here). Agreeing starts the car mode managers
 * (InitCarmode) and the warning screen's managers, posts the ongoing car mode notification and goes
 * on: to the setup wizard while the first access is not done, else (car mode's system changes
 * applied: InitCarmode.initializeAfterSetupWizard) home, told that the warning opened it
 * (CREATE_HOME_ACTIVITY), so that home's smart launch runs.
 */
public class DisclaimerActivity extends BaseFirstAccessActivity {

    private static final String TAG = DisclaimerActivity.class.getSimpleName();

    /** Id of the ongoing car mode notification, cancelled when car mode ends. */
    public static final int ONGOING_NOTIFICATION_ID = 7742;

    private static final String ONGOING_CHANNEL = "carmode_ongoing";

    /** Set once the ongoing notification was posted. */
    public static NotificationManager mNotify = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        HomeFirstFlowManager.setContext(this);
        DLApplication.getInstance().init();
        if (!HomeFirstFlowManager.getUserRegulationAgreement()) {
            Log.d(TAG, "terms not agreed yet: first access");
            startActivity(new Intent(this, SplashScreenActivity.class).putExtra("EXTRA_NAME_FIRST_ACCESS", true));
            finish();
            return;
        }
        setContentView(R.layout.activity_disclaimer);

        LinearLayout nextButton = (LinearLayout) findViewById(R.id.layoutBasicSettingsNextBtn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgree();
            }
        });
    }

    private void onAgree() {
        Log.d(TAG, "onAgree");
        HomeFirstFlowManager.setUserWarningAgreement();
        WarningScreenPref.setWarningDone(true);
        InitCarmode.getInstance().startInitialization();
        InitCarmode.getInstance().warningScreenManagersInit();
        showOngoingNotification(getApplicationContext());

        Intent intent = new Intent();
        if (!HomeFirstFlowManager.getUserTouringGuideDone()) {
            intent.setClass(this, SetupWizardActivity.class);
        } else {
            InitCarmode.getInstance().initializeAfterSetupWizard();
            intent.setClass(this, HomeActivity.class);
            intent.putExtra("CREATE_HOME_ACTIVITY", true);
        }
        startActivity(intent);
        finish();
    }

    /**
     * The notification stays while car mode runs; touching it opens OngoingNotiActivity.
     */
    public static void showOngoingNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (manager.getNotificationChannel(ONGOING_CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(ONGOING_CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, OngoingNotiActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, ONGOING_CHANNEL)
                .setSmallIcon(R.drawable.stat_sys_warning)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.disclaimer_ongoing_text))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
        manager.notify(ONGOING_NOTIFICATION_ID, notification);
        mNotify = manager;
    }
}

/*
 * The terms-of-service entry screen. If the terms were already accepted, it sends the one-time
 * hello request and hands over to MainActivity at once. Otherwise, it first matches the app
 * language to the system locale when the device is not a slave. It then shows notification
 * pop-ups, whose handler either records acceptance and continues to MainActivity or closes the
 * screen.
 */
package com.ixnotec.sample;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixnotec.sample.notification.NotificationPopUpManager;
import com.ixnotec.sample.notification.SampleNotificationPopUpContainer;
import com.ixnotec.sample.services.SampleServicesUtil;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.lmtt.MdsoUtils;
import com.belviren.core.internal.notification.NotificationPopUpFactory;
import com.belviren.core.internal.notification.NotificationPopUpManagerValues;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.SayHello;

import java.util.Locale;

public class TosActivity extends Activity
{
	private static final String TAG = TosActivity.class.getSimpleName();
    
    private NotificationPopUpManager notificationManager;
    private Activity activity;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        // The launch is reported to the client event handler on every creation, before any
        // branching.
        CoreManager.getLmttClientEventHandler().onAppLaunched();        
        
        setContentView(R.layout.sampleapp_activity_main);
        
        activity = (Activity)this;

        if (Settings.getBoolean("tos_accepted", false))
        {
            // Here, finish is called before the main activity starts; the hello request goes out
            // only if it has not been sent before.
            sendHello();
            activity.finish();
            startMainActivity();
        }
        else
        {
            //Unless running as a slave, set the language & region to match the Android system settings...
            if (!MdsoUtils.isSlave()) {
                String originalLanguage = Settings.getLanguageApplication();
                String updatedLanguage = originalLanguage;
                Locale currentSettingsLocale = Settings.getLocaleForIsoLanguage();
                Locale systemLocale = Locale.getDefault();
                
                //If the System Locale doesn't match the designated language, change the setting to Android's locale language
                if (!systemLocale.toString().equals(currentSettingsLocale.toString())){
                    for (CharSequence language : Settings.getSupportedLanguages()){
                        // A match needs both the system language prefix and country suffix; for
                        // example, language "en" and country "US" match an entry that starts with
                        // "en" and ends with "US". If several entries match, the last one in the
                        // list is kept.
                        if (language.toString().startsWith(systemLocale.getLanguage()) && language.toString().endsWith(systemLocale.getCountry())){
                            updatedLanguage = language.toString();
                        }
                    }
                
                    // If no entry matched, updatedLanguage still equals the original, so nothing
                    // is written.
                    if (!originalLanguage.equals(updatedLanguage)){
                        Settings.setLanguageApplication(updatedLanguage, this);
                    }
                }
            }
            
            notificationManager = new NotificationPopUpManager(this, new Handler(){
                
                @Override
                public void handleMessage(Message msg)
                {
                    Log.d(TAG, "NotificationPopUpManager handleMessage " + msg);
                    // Only codes 1 and 3 are handled; other message codes are only logged.
                    switch (msg.what)
                    {
                        case 1:
                        {
                            Log.d(TAG, "NotificationPopUpManager ACCEPTED");
                            // Acceptance sets both the terms flag and "iux_complete", which
                            // SampleAppApplication.startMainActivity requires.
                            Settings.setTOSAccepted(true);
                            Settings.setBoolean("iux_complete", true);
                            CoreManager.getLmttClientEventHandler().onTosAccepted();
                            SampleServicesUtil.getInstance().startLocalServices();                            
                            // The screen finishes first, then the hello request is sent, then the
                            // main activity starts.
                            activity.finish();
                            sendHello();
                            startMainActivity();
                            break;
                        }
                        case 3:
                        {
                            Log.d(TAG, "NotificationPopUpManager CANCELED");
                            // On cancel, the screen just closes without recording acceptance.
                            activity.finish();
                            break;
                        }
                    }
                }
            }, new NotificationPopUpFactory());

            Log.d(TAG, "created new notification manager");
            // The manager is registered globally before any pop-up is shown.
            NotificationPopUpManagerValues.setNotificationPopUpManager(notificationManager);
            if (NotificationPopUpManagerValues.needNotifications()){
                // Pop-ups are shown only when notifications are needed; otherwise the screen stays
                // open with neither branch of the handler running.
                notificationManager.showNextNotification();
            }
        }
    }
    
    private void startMainActivity()
    {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Going through the application raises its dialog-flow-changing flag before the activity
        // starts.
        SampleAppApplication.getInstance().startInternalActivity(getApplicationContext(), i);
    }

    @Override
    protected void onDestroy()
    {
        // The shared shown flag is cleared on destroy so that the pop-up can be shown again later.
        SampleNotificationPopUpContainer.flagShown = false;

        super.onDestroy();
    }

    /**
     * Only send the hello request once after the TOS is accepted
     * 
     */
    private void sendHello() 
    {
        // The request is skipped whenever "hello_request_complete" is already true; if it is
        // unset, the request is sent.
        boolean helloSent = Settings.getBoolean("hello_request_complete", false);
        if (!helloSent)
        {
            SayHello.sendHello();
        }
    }
}

/*
 * The Application subclass that starts the voice core, applies client-specific default settings
 * and keeps TTS caching turned off. It stores the instance in a static field for getInstance. It
 * tracks foreground state and a dialog-flow-changing flag, which startInternalActivity sets before
 * each activity start. A preference listener forwards changed setting keys to the framework's
 * content provider. For server keys, it also refreshes the server details.
 */
package com.ixnotec.sample;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.ixnotec.sample.coreaccess.SampleAppCoreManager;
import com.ixnotec.sample.coreaccess.SampleAppValues;
import com.ixnotec.sample.coreaccess.identification.ServerDetails;
import com.ixnotec.sample.settings.SampleAppSettings;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.audio.TTSCache;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.ClientSuppliedValues;
import com.belviren.core.internal.util.BelvirenApplicationInterface;
import com.belviren.midas.samsungutils.BelvirenConfigProviderConstants;

import java.util.Arrays;
import java.util.List;

public class SampleAppApplication extends Application implements BelvirenApplicationInterface
{    
    /**
     * With this value, mAppVersion becomes "11.0.11111", which is passed to the core manager.
     */
    private static final String c_SVN = "11111";
    private static final String TAG = SampleAppApplication.class.getSimpleName();

    /**
     * This field is assigned in onCreate, so getInstance returns null before the Application is
     * created.
     */
    private static SampleAppApplication instance = null;

    static
    {
        // This runs at class load and registers values built around a separate
        // SampleAppApplication object created here, not the instance that onCreate later stores.
        ClientSuppliedValues.setInterface(new SampleAppValues(new SampleAppApplication()));
    }

    private boolean inForeground = false;
    private boolean inDmFlowChanging = false;
    private String mAppVersion = "11.0." + c_SVN;
    private SampleAppCoreManager mSampleAppCoreManager;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

     /**
      * Changing any of these keys also pushes fresh ServerDetails to the core, in addition to the
      * content-provider notification.
      */
     private List<String> SAMPLE_APP_SERVER_KEYS = Arrays.asList(
     		"SERVER_NAME", "SERVICES_HOST_NAME", "EVENTLOG_HOST_NAME", "HELLO_HOST_NAME", "LMTT_HOST_NAME");

    @Override
    public boolean isAppInForeground()
    {
        return inForeground;
    }

    public void setInForeground(boolean inForeground)
    {
        this.inForeground = inForeground;
    }

    public boolean isInDmFlowChanging()
    {
        return inDmFlowChanging;
    }

    public void setInDmFlowChanging(boolean inDmFlowChanging)
    {
        this.inDmFlowChanging = inDmFlowChanging;
    }

    public void startInternalActivity(Context context, Intent i)
    {
        // The flag is raised before the activity starts, so it is already true while the new
        // activity is launching.
        setInDmFlowChanging(true);
        context.startActivity(i);
    }
    
    private boolean isSvoiceThroughIux(){
    	// TosActivity sets "iux_complete" to true when the terms are accepted; the default here is
    	// false.
    	return Settings.getBoolean("iux_complete", false); 
    }

    @Override
    public void startMainActivity()
    {
        Log.d(TAG, "startMainActivity()");
        Context context = CoreManager.applicationAdapter().getApplicationContext();

        if (!isSvoiceThroughIux()){
        	// Starting the main activity before that setting is true throws instead of launching.
        	throw new IllegalStateException("SVoice not yet through IUX");
        }

        Intent i = new Intent(CoreManager.applicationAdapter().getApplicationContext(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startInternalActivity(context, i);
    }

    @Override
    public void startMainService(boolean finish)
    {
        
    }

    @Override
    public void onCreate()
    {
        Log.d(TAG, "onCreate()");
        super.onCreate();

        instance = this;

        // The core is created and initialized before any settings are written below.
        mSampleAppCoreManager = new SampleAppCoreManager(this, this, mAppVersion);
        mSampleAppCoreManager.initCore();
        
        SharedPreferences.Editor edit = SampleAppSettings.startBatchEdit();
        initClientSpecificSettings(edit);
        // apply commits the batched defaults asynchronously, as a single edit.
        edit.apply();
        
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener()
        {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
            {
                //Handle updating of Sample App provided settings 
                if (key != null)
                {
                    if (SAMPLE_APP_SERVER_KEYS.contains(key))
                    {
                        // For example, a change to "SERVER_NAME" refreshes the server info and
                        // then also notifies the URI ending in "/SETTINGS/SERVER_NAME".
                        BelvirenAndroidCore.updateServerInfo(ServerDetails.getInstance());
                    }

                    //Update values that are handled by the framework
                    getContentResolver().notifyChange(Uri.parse(BelvirenConfigProviderConstants.SVOICE_CONTENT_PROVIDER_URI + "/SETTINGS/" + key), null);
                }
            }
        };

        // SharedPreferences keeps registered listeners only by weak reference, so the listener is
        // stored in a field to keep it alive.
        Settings.getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
    }
    
    private void ensureCacheEmpty(Context context) {   
        Log.d(TAG, "tts cache car_iux_tts_cacheing_required set to false");
        // The returned count is the number of cached TTS files removed.
        int numDeleted = TTSCache.purgeCache(context, true);
        Log.d(TAG, "tts cache !cachesAreIsEmpty, so purged " + numDeleted + " historically cached TTS files");
    }
    
    private void ensureCacheEmptyAndOff() {
        Context context = CoreManager.applicationAdapter().getApplicationContext();
        //If we change the setting, clear the cache
        Settings.setTtsCachingOff();
        ensureCacheEmpty(context);
    }
    
    private void initClientSpecificSettings(SharedPreferences.Editor edit)
    {
        // The flag defaults to true, so the three defaults below are queued only on the first
        // launch; the flag itself is cleared directly rather than through the editor.
        boolean firstRun = SampleAppSettings.getBoolean("key_midas_first_run", true);
        if (firstRun)
        {
            edit.putBoolean("seamless_wakeup", true);//Seamless wakeup default
            edit.putBoolean("SEND_WAKEUP_WORD_HEADERS", true);
            edit.putBoolean("obey_device_location_settings", true);//Use the device's enabled location providers
            SampleAppSettings.setBoolean("key_midas_first_run", false);
        }
        // This runs on every launch, whether or not it is the first run.
        ensureCacheEmptyAndOff();
    }

    @Override
    public void onTerminate() 
    {
        Log.d(TAG, "onTerminate()");
        // The core is torn down before the framework's own termination.
        mSampleAppCoreManager.destroyCore();
        super.onTerminate();
    }
    
    public static SampleAppApplication getInstance() 
    {
        return instance;
    }

	
}

/*
 * Shows a preference screen of debug options loaded from an XML resource, and closes it unless the
 * launching intent unlocks it. Each option is made by a builder whose register call adds it to the
 * screen and files its update action under its key in changeActions. While the activity is
 * resumed, onSharedPreferenceChanged looks up a changed key there and runs that action. Two
 * checkboxes turn groups of text fields on or off, so those fields must be assigned before the
 * checkbox listeners first run.
 */
package com.ixnotec.sample.debugsettings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.ixnotec.sample.MainActivity;
import com.ixnotec.sample.coreaccess.identification.ServerDetails;
import com.ixnotec.sample.settings.SampleAppSettings;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.internal.debug.CheckBoxPreferenceBuilder;
import com.belviren.core.internal.debug.EditTextPreferenceBuilder;
import com.belviren.core.internal.debug.PreferenceUpdateAction;
import com.belviren.core.internal.debug.PreferenceUpdateListener;
import com.belviren.core.internal.debug.PreferencesUpdater;
import com.belviren.core.internal.debug.ServerPreferenceBuilder;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.settings.Settings;

public class DebugSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    static Logger log = Logger.getLogger(DebugSettingsActivity.class);
    /**
     * Static and only ever set to true, so once unlocked the screen stays available for the rest
     * of the process, even when a later intent has no extras.
     */
    public static boolean showDebugSettings = false;

    // Menu IDs
    public static final int DEBUG_MENU = 1000;

    /**
     * Keyed by preference key; filled by every register call in onCreate and read by
     * onSharedPreferenceChanged to find the action for a changed setting.
     */
    private PreferencesUpdater changeActions = new PreferencesUpdater();

    private EditTextPreference m_fake_lat;
    private EditTextPreference m_fake_long;
    private EditTextPreference m_CarrierCountry;
    private EditTextPreference m_Carrier;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        log.debug("onCreate()");
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.debug_settings);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // getString falls back to a non-empty default, so the flag is set when extras exist and
        // "key" is absent, maps to null, or is non-empty; only an explicit empty "key" leaves it
        // unset.
        if ((b != null) && (!b.getString("key", "gottajibboo").equals(""))) {
            showDebugSettings = true;
        }

        if (!showDebugSettings){
            log.debug("did not find key in extras, finish()");
            // finish() only schedules the close; onCreate keeps running and still builds every
            // preference below.
            finish();
        }



        ////////////////////////
        // Country / Carrier
        ////////////////////////
        m_CarrierCountry = (EditTextPreference)new EditTextPreferenceBuilder("CARRIER_COUNTRY").defaultTo("").showAsSummary().register(this, changeActions);
        m_Carrier = (EditTextPreference)new EditTextPreferenceBuilder("CARRIER").defaultTo("").showAsSummary().register(this, changeActions);


        m_fake_lat = (EditTextPreference)new EditTextPreferenceBuilder("FAKE_LAT").defaultTo("").showAsSummary().register(this, changeActions);
        m_fake_long = (EditTextPreference)new EditTextPreferenceBuilder("FAKE_LONG").defaultTo("").showAsSummary().register(this, changeActions);
        // This checkbox's listener enables or disables the carrier and lat/long fields whenever it
        // changes; enableFakeLatLong depends on those four fields already being assigned above.
        CheckBoxPreference fakeLocation = (CheckBoxPreference)new CheckBoxPreferenceBuilder("FAKE_LAT_LONG")
        .onPreferenceUpdated(new PreferenceUpdateListener(){
            @Override
            public void onPreferenceUpdated(Preference preference) {
                enableFakeLatLong(((CheckBoxPreference)preference).isChecked());
            }
        })
        .register(this, changeActions);
        // The listener runs only on later changes, so the saved checkbox state is applied once
        // here to set the fields' initial enabled state.
        enableFakeLatLong(fakeLocation.isChecked());
        
        // Assigned before the checkbox below so that its listener, and the call after it, can
        // reach this field, which is declared further down the class.
        mFakedDeviceModelValue = (EditTextPreference) new EditTextPreferenceBuilder("DEVICE_MODEL")
        .defaultTo("").showAsSummary().register(this, changeActions);
                
        CheckBoxPreference fakeDeviceModelCheckboxChecked = (CheckBoxPreference) new CheckBoxPreferenceBuilder("FAKE_DEVICE_MODEL")
        .onPreferenceUpdated(new PreferenceUpdateListener() {
        @Override
            public void onPreferenceUpdated(Preference preference) {
            mFakedDeviceModelValue.setEnabled(((CheckBoxPreference) preference).isChecked());
            }
        }).register(this, changeActions);
        // Syncs the model field's enabled state with the saved checkbox value, since the listener
        // only fires on changes.
        mFakedDeviceModelValue.setEnabled(fakeDeviceModelCheckboxChecked.isChecked());
        
        ////////////////////////
        // Server Preferences
        ////////////////////////
        ServerDetails sd = ServerDetails.getInstance();
        // Each host preference takes its default from the ServerDetails singleton as read when the
        // screen is created.
        new ServerPreferenceBuilder("SERVER_NAME").defaultTo(sd.getASRHost()).showAsSummary().register(this, changeActions);
        new ServerPreferenceBuilder("EVENTLOG_HOST_NAME").defaultTo(sd.getLogHost()).showAsSummary().register(this, changeActions);
        new ServerPreferenceBuilder("HELLO_HOST_NAME").defaultTo(sd.getHelloHost()).showAsSummary().register(this, changeActions);
        new ServerPreferenceBuilder("SERVICES_HOST_NAME").defaultTo(sd.getVCSHost()).showAsSummary().register(this, changeActions);


        ////////////////////////////////
        // Protocol (http/https)
        ///////////////////////////////
        new CheckBoxPreferenceBuilder("https.asr_enabled").register(this, changeActions);
        new CheckBoxPreferenceBuilder("https.log_enabled").register(this, changeActions);
        new CheckBoxPreferenceBuilder("https.hello_enabled").register(this, changeActions);
        new CheckBoxPreferenceBuilder("https.vcs_enabled").register(this, changeActions);
        new CheckBoxPreferenceBuilder("asr.http.keep_alive").register(this, changeActions);
        // The default mirrors the current app setting of the same key, using false when that
        // setting is unset.
        new CheckBoxPreferenceBuilder("seamless_wakeup").defaultTo(SampleAppSettings.getBoolean("seamless_wakeup", false)).register(this, changeActions);
        new CheckBoxPreferenceBuilder("SEND_WAKEUP_WORD_HEADERS").defaultTo(true).register(this, changeActions);
    }
    
    private EditTextPreference mFakedDeviceModelValue;
    
    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with removal in onPause, so change callbacks arrive only
        // while the activity is in the foreground.
        Settings.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Settings.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * A null key is ignored without logging; keys with no registered action are logged and
     * skipped.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key != null) {
            if (this.changeActions.containsKey(key)) {
                log.debug("onSharedPreferenceChanged() key="+key+", calling onPreferenceUpdated");
                PreferenceUpdateAction updateHandler = this.changeActions.get(key);
                updateHandler.onPreferenceUpdated();
            } else {
                log.debug("onSharedPreferenceChanged() key="+key+", ignored");
            }
        }
    }

    /**
     * Enables or disables the carrier country, carrier, latitude and longitude fields together;
     * all four must already be assigned, as onCreate ensures before first calling it.
     */
    void enableFakeLatLong(boolean putFakeInPlace){
    	
    	m_CarrierCountry.setEnabled(putFakeInPlace);
    	m_Carrier.setEnabled(putFakeInPlace);
    	m_fake_lat.setEnabled(putFakeInPlace);
    	m_fake_long.setEnabled(putFakeInPlace);	
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // MainActivity is started with "key" set to empty, the one value that this class's
        // onCreate check does not count as unlocking.
        super.onBackPressed();
        Intent i = new Intent();
        i.setClass(getBaseContext(), MainActivity.class);
        i.putExtra("key", "");
        startActivity(i);
        this.finish();
    }



}

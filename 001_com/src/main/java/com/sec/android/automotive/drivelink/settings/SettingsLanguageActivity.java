/*
 * Shows a single-choice list of the languages offered by the core Settings that also match a phone
 * asset locale, and applies the one the user taps. onCreate fills the static locales array from
 * the phone's asset locales, filters the supported languages through phoneSupportsLanguage, and
 * checks the row that matches the stored "language" setting. Tapping a row stores that code, and
 * onLanguageChanged rewrites the application language, notifies the core, updates the system voice
 * language value, broadcasts LANGUAGE_CHANGED and closes the screen. The static support checks
 * read locales, so they need onCreate to have filled it first.
 */
package com.sec.android.automotive.drivelink.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.app.LocalePicker;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.audio.AudioPlaybackService;
import com.belviren.core.internal.audio.TTSEngine;
import com.belviren.core.internal.dialogmanager.DialogFlow;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.settings.Settings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingsLanguageActivity extends BaseActivity {
	private static final Logger log = Logger.getLogger(SettingsLanguageActivity.class);

	public static final String LANGUAGE_CHANGED = "com.belviren.LANGUAGE_CHANGED";
    public static boolean isLaunchBySettings = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private CustomAdapter arrayAdapter = null;

    private ListView mListView = null;

    private static boolean loggedPhoneLocales = false;
    /**
     * Phone asset locales as Locale.toString() values such as "en_US"; onCreate fills it and the
     * static support checks read it.
     */
    private static String locales[] = null;
    /**
     * Maps regional phone locales to the locale they count as when matching; phoneSupportsLanguage
     * rebuilds it on every call.
     */
    private static HashMap<String, String> unsupportedLocales = null;
    
    //--- only languages the phone supports are added to the list
    private ArrayList<String> settableLanguages = null;
    private ArrayList<String> settableLanguageDescriptions = null;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Static fields outlive the activity instance, so they are reset here before locales is
        // refilled for this screen.
        isLaunchBySettings = false;
        unsupportedLocales =null;
        loggedPhoneLocales = false;
        locales =null;
        log.debug("qs lan set'");
        setContentView(R.layout.activity_settings_language);

        List<LocalePicker.LocaleInfo> localeInfos = LocalePicker.getAllAssetLocales(this, false);
        int finalSize = localeInfos.size();
        locales = new String[finalSize];
        for (int i = 0; i < finalSize; ++i) {
            LocalePicker.LocaleInfo info = localeInfos.get(i);
            locales[i] = info.getLocale().toString();
        }
        // Must come after locales is filled, because the filter reads it for every language.
        initPreference();
        Log.d("SettingsLanguageActivity", "locale.length = " + locales.length);
        arrayAdapter = new CustomAdapter(this);
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setAdapter(arrayAdapter);
        
        mListView.setItemsCanFocus(false);
        
        mListView.setChoiceMode( ListView.CHOICE_MODE_SINGLE );
        // The stored setting falls back to "en-US" when none is saved; its position in
        // settableLanguages picks the row to check.
        String language = Settings.getString("language", "en-US");
        mListView.setItemChecked(settableLanguages.indexOf( language ),true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// position indexes settableLanguages directly because the adapter shows the
            	// parallel settableLanguageDescriptions list, so both lists must keep the same
            	// order and length.
            	Settings.setString("language", settableLanguages.get(position));
            	onLanguageChanged();
            }
        });

        ActionBar titlebar = getActionBar();
        if(titlebar != null) {
            titlebar.setTitle("Change language");
        }
        LinearLayout btnNavBack = (LinearLayout) findViewById(R.id.layoutSettingsLanguageBack);

        btnNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Adds device-specific private window flags by reflection; where these fields do not
        // exist, the exception is only logged and the screen opens without them.
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            Field privateFlags = lp.getClass().getField("privateFlags");
            Field statusBarOpenByNoti = lp.getClass().getField("PRIVATE_FLAG_ENABLE_STATUSBAR_OPEN_BY_NOTIFICATION");
            Field disableMultiTray = lp.getClass().getField("PRIVATE_FLAG_DISABLE_MULTI_WINDOW_TRAY_BAR");

            int currentPrivateFlags = privateFlags.getInt(lp);
            int valueofFlagsEnableStatusBar = statusBarOpenByNoti.getInt(lp);
            int valueofFlagsDisableTray = disableMultiTray.getInt(lp);

            // The OR keeps the existing private flags and adds both new ones.
            currentPrivateFlags |= valueofFlagsEnableStatusBar | valueofFlagsDisableTray;
            privateFlags.setInt(lp, currentPrivateFlags);
            getWindow().setAttributes(lp);

        } catch (NoSuchFieldException e) {
            log.debug("NoSuchFieldException " + e.getMessage() + ", continuing");
        } catch (Exception e) {
            log.debug("Exception " + e.getMessage() + ", continuing");
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home: {
            finish();
            break;
        }
        default:
            break;
        }

        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Sets bit value 2 in multiWindowFlags while keeping its other bits, and applies the window
     * attributes whether or not the field was found.
     */
    private void setMultiWindowTrayHide() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        try {
            // The tray flag is the device's own; stock Android has neither the field nor the tray.
            java.lang.reflect.Field multiWindowFlags = lp.getClass().getField("multiWindowFlags");
            multiWindowFlags.setInt(lp, multiWindowFlags.getInt(lp) | 2);
        } catch (ReflectiveOperationException e) {
            Log.d("SettingsLanguageActivity", "no multi-window tray");
        }
        getWindow().setAttributes(lp);

    }        

    /**
     * Builds the two parallel lists from the same index i of the supported language codes and
     * their descriptions, keeping only the languages phoneSupportsLanguage accepts. The
     * descriptions array is read at every index of the codes array, so it must be at least as
     * long.
     */
    void initPreference() {
        CharSequence [] supportedLanguages = Settings.getSupportedLanguages();
        Log.d("SettingsLanguageActivity", "language cnt = " + supportedLanguages.length);
        CharSequence [] supportedLanguageDescriptions = Settings.getSupportedLanguageDescriptions();

        settableLanguages = new ArrayList<String>();
        settableLanguageDescriptions = new ArrayList<String>();

        boolean showAllLanguages = true;


        for(int i = 0; i < supportedLanguages.length; i++) {
            String language = supportedLanguages[i].toString();

            if (phoneSupportsLanguage(language)) {
            	if (showAllLanguages == true) {
            		settableLanguages.add(supportedLanguages[i].toString());
                    settableLanguageDescriptions.add(supportedLanguageDescriptions[i].toString());
                }
                else {
	                log.debug("not adding '" + supportedLanguages[i] + "', desc '" + supportedLanguageDescriptions[i] + "'");
	            }
            }
        }
    }
    
    /**
     * A code containing "v-" goes to phoneSupportsBelvirenSpecificLanguage. Any other code is
     * passed through Settings.getISOLanguage with '-' replaced by '_' and compared with each phone
     * locale after that locale is mapped through unsupportedLocales; e.g. a phone locale "en_AU"
     * is compared as "en_GB", so it satisfies a code that maps to "en_GB".
     */
    public static boolean phoneSupportsLanguage(String belvirenLocale){
		// The phone locales are logged only on the first call after onCreate clears the flag.
		if( loggedPhoneLocales == false){
			for( int i = 0; i < locales.length; i++){
				log.debug("phone locale '" + locales[i] + "'");
			}
		}
		loggedPhoneLocales = true;
		
		initializeUnsupportedLocales();
		
		if( belvirenLocale.contains("v-"))
			return phoneSupportsBelvirenSpecificLanguage(belvirenLocale);
		
		String isoLocale = Settings.getISOLanguage(belvirenLocale).replace('-', '_');
		
		for( int i = 0; i < locales.length; i++){
			String foundLocale = locales[i];
			if( unsupportedLocales.containsKey(foundLocale))
				foundLocale = unsupportedLocales.get(foundLocale);
			
			if( foundLocale.equals(isoLocale))
				return true;
		}
		
		return false;
	}
	
	public static boolean phoneSupportsBelvirenSpecificLanguage(String belvirenLocale){
		// Reads characters 2 and 3 as the language, e.g. "v-es-LA" gives "es", and accepts any
		// five-character phone locale that starts with it, such as "es_US". The code must start
		// with "v-" and be at least four characters long.
		String language = belvirenLocale.substring(2, 4);
		for (int i = 0; i < locales.length; i++) {
			String foundLocale = locales[i];
			if( foundLocale.length() == 5 && foundLocale.substring(0, 2).equals(language)){
				return true;
			}
		}
		return false;
	}
	
	
    public static void initializeUnsupportedLocales() {
        // Keys are phone locales and values are the locales they are treated as; any phone locale
        // that is not a key is compared as it is.
        unsupportedLocales = new HashMap<String, String>();

        unsupportedLocales.put("en_AU", "en_GB");
		unsupportedLocales.put("en_BE", "en_US");
		unsupportedLocales.put("en_CA", "en_US");
		unsupportedLocales.put("en_HK", "en_US");
		unsupportedLocales.put("en_IE", "en_GB");
		unsupportedLocales.put("en_IN", "en_US");
		unsupportedLocales.put("en_NZ", "en_GB");
		unsupportedLocales.put("en_PH", "en_US");
		unsupportedLocales.put("en_SG", "en_US");
		unsupportedLocales.put("en_ZA", "en_GB");
		unsupportedLocales.put("fr_BE", "fr_FR");
		unsupportedLocales.put("fr_CA", "fr_FR");
		unsupportedLocales.put("fr_LU", "fr_FR");
		unsupportedLocales.put("fr_CH", "fr_FR");
		unsupportedLocales.put("de_AT", "de_DE");
		unsupportedLocales.put("de_CH", "de_DE");
		unsupportedLocales.put("de_LU", "de_DE");
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the check mark in case the setting changed while the screen was paused.
        String language = Settings.getString("language", "en-US");
        mListView.setItemChecked(settableLanguages.indexOf( language ),true);
    }
    
    public void onLanguageChanged() {
        // The engine is destroyed off the UI thread, and only when the audio playback service is
        // not running.
        if (!AudioPlaybackService.isRunning()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                	TTSEngine.getInstance( getApplicationContext() ).destroy();
                }
            }).start();
        }


        String language = Settings.getString("language", "en-US");
        // setLanguageApplication writes into the editor that startBatchEdit opened, and
        // commitBatchEdit then completes the edit, so the three calls must keep this order.
        SharedPreferences.Editor editor = Settings.startBatchEdit();
        Settings.setLanguageApplication(language, getApplicationContext(), editor);
        Settings.commitBatchEdit(editor);
        CoreManager.getLmttClientEventHandler().onLanguageChanged();


        // The system "voicetalk_language" value gets the converted code while the core "language"
        // setting keeps the original one.
        String langToChange = convertToBargeinISOLanguage(language);
        DLSettings.putStringSystem(getApplicationContext(), "voicetalk_language", langToChange);
        
        sendBroadcast(new Intent(LANGUAGE_CHANGED));
        DialogFlow.getInstance().finishDialog();
        Log.d("DEVUSER", "DEVUSER finish!");
        finish();
    }

    /**
     * Maps both "v-es-LA" and "v-es-NA" to "es-US" and returns every other code unchanged.
     */
    public static String convertToBargeinISOLanguage(String belvirenLanguage) {
		if (belvirenLanguage.equals("v-es-LA"))
			belvirenLanguage = "es-US";
		else if (belvirenLanguage.equals("v-es-NA"))
			belvirenLanguage = "es-US";
		return belvirenLanguage;
	}
    
    /**
     * Shows settableLanguageDescriptions, inflating a new row on every getView call without
     * reusing convertView. The radio icon is on only for the row whose settableLanguages entry
     * equals the stored language, and that setting is read again for each row.
     */
    class CustomAdapter extends ArrayAdapter {
        Activity context;

        CustomAdapter(Activity context) {
            super(context, R.layout.sampleapp_widget_language_list_view, settableLanguageDescriptions);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View row = inflater.inflate(R.layout.sampleapp_widget_language_list_view, null);
            TextView label = (TextView) row.findViewById(R.id.label);
            ImageView icon = (ImageView) row.findViewById(R.id.icon);
            label.setText(settableLanguageDescriptions.get(position));
            label.setTextColor(Color.rgb(245, 245, 245));

            String language = Settings.getString("language", "en-US");
            if(language != null && language.equals(settableLanguages.get(position))) {
                icon.setImageResource(R.drawable.tw_btn_radio_on_holo_dark);
            } else {
                icon.setImageResource(R.drawable.tw_btn_radio_off_holo_dark);
            }
            
            return row;
        }
    }
    

}

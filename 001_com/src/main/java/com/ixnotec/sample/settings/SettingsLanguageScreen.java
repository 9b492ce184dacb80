/*
 * Shows the supported voice languages as a single-choice list and applies the one the user taps.
 * onCreate fills two parallel lists, language codes and their descriptions, through
 * initPreference. It then binds the descriptions to the list and checks the row of the stored
 * "language" setting. A tap stores the new code and runs onLanguageChanged, which applies the code
 * through Settings and notifies the client event handler. It also writes a converted code to the
 * "voicetalk_language" system setting, sends LANGUAGE_CHANGED, ends the current dialog and closes
 * the screen.
 */
package com.ixnotec.sample.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.audio.AudioPlaybackService;
import com.belviren.core.internal.audio.TTSEngine;
import com.belviren.core.internal.dialogmanager.DialogFlow;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.settings.Settings;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SettingsLanguageScreen extends Activity {
    /**
     * Action of the broadcast sent once a new language has been applied.
     */
    public static final String LANGUAGE_CHANGED = "com.belviren.LANGUAGE_CHANGED";
    private static final Logger log = Logger.getLogger(SettingsLanguageScreen.class);
    private ListPreference m_languageApplication;
    public static boolean isLaunchBySettings = false;

    private CustomAdapter arrayAdapter = null;
    private ListView mListView = null;
    private ArrayList<String> settableLanguages = null;
    private ArrayList<String> settableLanguageDescriptions = null;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        getIntent();

        setContentView(R.layout.activity_settings_language);
        // Must run before the adapter is built and before the checked row is set, since both use
        // the lists it fills.
        initPreference();
        arrayAdapter = new CustomAdapter(this);
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setAdapter(arrayAdapter);
        mListView.setItemsCanFocus(false);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        String language = Settings.getString("language", "en-US");
        // If the stored code is not in the list, indexOf gives -1.
        mListView.setItemChecked(settableLanguages.indexOf(language), true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the code list directly because initPreference fills codes
                // and descriptions in the same order.
                Settings.setString("language", settableLanguages.get(position));
                onLanguageChanged();
            }
        });

        ActionBar titlebar = getActionBar();
        if (titlebar != null) {
            titlebar.setTitle("Change language");
        }

        // Set hidden window private flags via reflection where the platform supports them
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // getField finds only public fields; where the platform lacks any of these,
            // NoSuchFieldException is logged and the screen opens without the flags.
            Field privateFlags = lp.getClass().getField("privateFlags");
            Field statusBarOpenByNoti = lp.getClass().getField("PRIVATE_FLAG_ENABLE_STATUSBAR_OPEN_BY_NOTIFICATION");
            Field disableMultiTray = lp.getClass().getField("PRIVATE_FLAG_DISABLE_MULTI_WINDOW_TRAY_BAR");
            int currentPrivateFlags = privateFlags.getInt(lp);
            int valueofFlagsEnableStatusBar = statusBarOpenByNoti.getInt(lp);
            int valueofFlagsDisableTray = disableMultiTray.getInt(lp);

            // Both flag values are OR-ed into the existing private flags, so no flag that is
            // already set gets lost.
            currentPrivateFlags = currentPrivateFlags | valueofFlagsEnableStatusBar | valueofFlagsDisableTray;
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
            // The action bar's home button closes the screen; the item is still passed on to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies every supported language and its description into the parallel lists, since
     * showAllLanguages is always true. langDesc must have at least as many entries as langs,
     * because the same index reads both arrays.
     */
    void initPreference() {
        CharSequence[] langs = Settings.getSupportedLanguages();
        CharSequence[] langDesc = Settings.getSupportedLanguageDescriptions();
        settableLanguages = new ArrayList<String>();
        settableLanguageDescriptions = new ArrayList<String>();
        boolean showAllLanguages = true;

        for (int i = 0; i < langs.length; ++i) {
            langs[i].toString();

            if (showAllLanguages) {
                settableLanguages.add(langs[i].toString());
                settableLanguageDescriptions.add(langDesc[i].toString());
            } else {
                log.debug("not adding '" + langs[i] + "', desc '" + langDesc[i] + "'");
            }
        }
    }

    /**
     * Re-checks the stored language each time the screen comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String language = Settings.getString("language", "en-US");
        mListView.setItemChecked(settableLanguages.indexOf(language), true);
    }

    public void onLanguageChanged() {
        // The TTS engine is destroyed on its own thread, so this method does not wait for it; this
        // step is skipped while the playback service runs.
        if (AudioPlaybackService.isRunning() == false) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    TTSEngine.getInstance(getApplicationContext()).destroy();
                }
            });

            t.start();
        }

        // Reads back the code just stored by the click handler, or "en-US" if none is stored.
        String key_language = Settings.getString("language", "en-US");
        SharedPreferences.Editor edit = Settings.startBatchEdit();
        Settings.setLanguageApplication(key_language, getApplicationContext(), edit);
        Settings.commitBatchEdit(edit);
        CoreManager.getLmttClientEventHandler().onLanguageChanged();
        // Converts the code before it goes into the system setting; for example, "v-es-LA" becomes
        // "es-US".
        String langToChange = convertToBargeinISOLanguage(key_language);

        DLSettings.putStringSystem(getApplicationContext(), "voicetalk_language", langToChange);

        sendBroadcast(new Intent(LANGUAGE_CHANGED));
        // The dialog is finished after the broadcast, and the screen closes last.
        DialogFlow.getInstance().finishDialog();

        finish();
    }

    /**
     * Maps both "v-es-LA" and "v-es-NA" to "es-US" and returns every other code unchanged; for
     * example, "en-US" stays "en-US".
     */
    public static String convertToBargeinISOLanguage(String belvirenLanguage) {
        if (belvirenLanguage.equals("v-es-LA")) { //Spanish(Latin)
            belvirenLanguage = "es-US";
        } else if (belvirenLanguage.equals("v-es-NA")) { //Spanish(North America)
            belvirenLanguage = "es-US";
        }
        return belvirenLanguage;
    }

    /**
     * Draws each row from the description list, with a radio icon that is on only for the row
     * whose code equals the stored language.
     */
    class CustomAdapter extends ArrayAdapter {

        Activity context;

        CustomAdapter(Activity context) {
            super(context, R.layout.sampleapp_widget_language_list_view, settableLanguageDescriptions);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // Each call inflates a new row, so the radio state set below always comes from the
            // current setting.
            View row = inflater.inflate(R.layout.sampleapp_widget_language_list_view, null);
            TextView label = (TextView) row.findViewById(R.id.label);
            ImageView icon = (ImageView) row.findViewById(android.support.v7.mediarouter.R.id.icon);

            label.setText(settableLanguageDescriptions.get(position));

            String key_language = Settings.getString("language", "en-US");

            if (key_language != null && key_language.equals(settableLanguages.get(position))) {
                icon.setImageResource(R.drawable.tw_btn_radio_on_holo_dark);
            } else {
                icon.setImageResource(R.drawable.tw_btn_radio_off_holo_dark);
            }

            return row;
        }

    }
}

package com.sec.android.automotive.drivelink.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.home.ui.HomeSettingsTileTest;
import com.sec.android.automotive.drivelink.settings.ui.SettingsDetailActivity;
import com.sec.android.automotive.drivelink.settings.ui.SettingsGeneralMgmtRowItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings menu that the home's settings tile opens: General management -> Voice language.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceLanguageSettingsTest {

    /**
     * A language picked in the list becomes the car mode voice language: the general management
     * menu names it and the list shows it picked when opened again.
     */
    @Test
    public void aPickedLanguageIsTheVoiceLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        SettingsDetailActivity settings = Robolectric.buildActivity(SettingsDetailActivity.class,
                HomeSettingsTileTest.clickSettingsTile(app)).setup().get();
        ((ListView) settings.findViewById(R.id.settings_domain_list)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        String english = app.getString(R.string.arrays_lang_en_uk);

        openLanguages(settings);
        ListView languages = languageList(shownFragment(settings).getView());
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            CheckedTextView row = (CheckedTextView) languages.getAdapter().getView(i, null, languages);
            if (english.equals(row.getText().toString())) {
                row.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        settings.onBackPressed();
        ShadowLooper.idleMainLooper();

        ListAdapter general = ((ListView) shownFragment(settings).getView().findViewById(R.id.list)).getAdapter();
        assertEquals(english, ((SettingsGeneralMgmtRowItem) general.getItem(0)).getSubTitle());
        openLanguages(settings);
        languages = languageList(shownFragment(settings).getView());
        int picked = 0;
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            CheckedTextView row = (CheckedTextView) languages.getAdapter().getView(i, null, languages);
            if (row.isChecked()) {
                assertEquals(english, row.getText().toString());
                picked++;
            }
        }
        assertEquals(1, picked);
    }

    private static void openLanguages(SettingsDetailActivity settings) {
        ListView general = (ListView) shownFragment(settings).getView().findViewById(R.id.list);
        general.getAdapter().getView(0, null, general).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static ListView languageList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        return (ListView) ((ViewGroup) view).getChildAt(0);
    }

    private static Fragment shownFragment(SettingsDetailActivity settings) {
        return settings.getSupportFragmentManager().findFragmentById(R.id.subDomainFragmentContaine);
    }
}

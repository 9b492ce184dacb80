package com.sec.android.automotive.drivelink.settings.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsLanguageListModel;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsLanguageManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import java.util.ArrayList;

/**
 * The voice language: the languages car mode speaks, the current one chosen. A language whose
 * TTS data is missing is offered for download when chosen.
 */
public class SettingsLanguageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<SettingsLanguageRowItem> rows = new ArrayList<SettingsLanguageRowItem>();
        int selected = -1;
        ArrayList<SettingsLanguageListModel> languages = SettingsLanguageManager.getInstance().initLanguages();
        for (int i = 0; i < languages.size(); i++) {
            SettingsLanguageListModel language = languages.get(i);
            SettingsManager.LanguageDownloadStatus status = language.isRadioBtnEnabled()
                    ? SettingsManager.LanguageDownloadStatus.INSTALLED : SettingsManager.LanguageDownloadStatus.NOT_INSTALLED;
            rows.add(new SettingsLanguageRowItem(language.getTitle(), language.localeISOCOde, 0, true,
                    language.isCurrentLang, status));
            if (language.isCurrentLang) {
                selected = i;
            }
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new SettingsLocaleCustomAdapter(getActivity(), rows, selected, getFragmentManager()));
        return list;
    }
}

/*
 * Holds one language entry for a settings list and derives its display values from its download
 * status. The title comes from a string resource, while the subtitle, the subtitle's visibility
 * and whether the radio button is enabled all depend on whether status is INSTALLED.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.content.Context;
import android.view.View;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsLanguageListModel {

    public String localeISOCOde;
    int languageNameResId;
    String packageName;
    SettingsLanguageManager.LanguageDownloadStatus status;
    public boolean isCurrentLang;
    /**
     * Read from the application singleton when the object is created, so DLApplication must
     * already be set up.
     */
    Context mContext = DLApplication.getInstance().getApplicationContext();

    public SettingsLanguageListModel(String localeISOCOde, int languageNameResId, String packageName, SettingsLanguageManager.LanguageDownloadStatus status,boolean isCurrentLang) {
        this.localeISOCOde = localeISOCOde;
        this.languageNameResId = languageNameResId;
        this.packageName = packageName;
        this.status = status;
        this.isCurrentLang = isCurrentLang;
        // status must not be null, because toString is called on it here.
        Log.i("[SettingsLanguageListModel]", localeISOCOde + " " + status.toString());
    }

    public String getTitle() {
        Log.i("[SettingsLanguageListModel]", "languageName == " + mContext.getString(languageNameResId));
        return mContext.getString(languageNameResId);
    }

    public String getSubtitle() {
        // Any status other than INSTALLED shows this string; INSTALLED returns an empty string,
        // which getSubtitleVisibility pairs with GONE.
        if (!status.equals(SettingsLanguageManager.LanguageDownloadStatus.INSTALLED)) {
            return mContext.getString(2131690716);
        }
        return "";
    }

    public int getSubtitleVisibility() {
        return status.equals(SettingsLanguageManager.LanguageDownloadStatus.INSTALLED) ? View.GONE : View.VISIBLE;
    }

    public boolean isRadioBtnEnabled() {
        return status.equals(SettingsLanguageManager.LanguageDownloadStatus.INSTALLED);
    }
}

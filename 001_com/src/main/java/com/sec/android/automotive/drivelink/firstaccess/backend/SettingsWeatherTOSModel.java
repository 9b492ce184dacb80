/*
 * Backs the weather terms-of-service consent screen through data binding. The region of the device
 * picks which of two stored consent flags is used, which header string is shown and which checkbox
 * label is built. Each label is a format resource filled with HTML anchor tags and turned into
 * clickable spans by Html.fromHtml. The checkbox state is read from persistence once in the
 * constructor, flipped in memory by onCBLayoutClicked, and written back only when
 * setWeatherTOSPref is called.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.content.Context;
import android.databinding.BaseObservable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

public class SettingsWeatherTOSModel extends BaseObservable {
  private final Context mContext;
    /**
     * In-memory checkbox state; it can differ from the stored flag until setWeatherTOSPref runs.
     */
    private boolean isCbEnabled;

    /**
     * Instantiates a new SettingsWeatherTOSModel
     *
     */
    public SettingsWeatherTOSModel(Context context) {
        mContext = context;
        // Korean, Chinese and Japanese devices use the WeatherNews flag and all others the Weather
        // Channel flag; setWeatherTOSPref uses the same test, so reads and writes go to the same
        // key.
        if (isWeatherNewsSupported()) {
            isCbEnabled = SettingsManager.getInstance().getPersistenceHelper().isWeatherNewsTosEnabled();
        } else {
            isCbEnabled = SettingsManager.getInstance().getPersistenceHelper().isWeatherChannelTosEnabled();
        }
    }

    public String getWeatherActivityHeaderText() {
        if (isWeatherNewsSupported()) {
            return mContext.getString(2131690780);
        } else {
            return mContext.getString(2131690775);
        }
    }

    public Spanned getCheckboxText() {
        // The checks run in order, so a device that passes the Korean, Japanese or Chinese test
        // never reaches the European branch.
        if (FAUtils.isKoreanDevice()) {
            return setWeatherTextAndAddLinksForKR();
        } else if (FAUtils.isJapaneseDevice()) {
            return setWeatherTextAndAddLinksForJP();
        } else if (FAUtils.isChineseDevice()) {
            return setWeatherTextAndAddLinksForCH();
        } else if (NavigationUtils.isEuropeanPhone()) {
          // On European phones the checkbox carries only the terms link; the privacy link is shown
          // in a separate view through getEuPrivacyPolicyText.
          return setWeatherTextAndAddLinksTnCForEU();
        } else {
            return setWeatherTextAndAddLinksForGlobal();
        }
    }

    public Spanned getEuPrivacyPolicyText() {
       // Built on every device; the view is hidden outside Europe by
       // getEuPrivacyPolicyTextViewVisibility instead.
       return setWeatherTextAndAddLinksPPForEU();
    }

    public int getEuPrivacyPolicyTextViewVisibility() {
       // GONE rather than INVISIBLE, so the view takes no space in the layout.
       return NavigationUtils.isEuropeanPhone() ? View.VISIBLE : View.GONE;
    }

    private Spanned setWeatherTextAndAddLinksForKR() {

        // Each builder holds an opening anchor tag. The format receives the opening and closing
        // tag for the first link and then for the second, and %s calls toString on the builders.
        StringBuilder link1 = new StringBuilder();
        link1.append("<a href=\"");
        link1.append("http://weathernews.com/kr/c/terms/");
        link1.append("\">");

        StringBuilder link2 = new StringBuilder();
        link2.append("<a href=\"");
        link2.append("http://weathernews.com/kr/c/privacy/");
        link2.append("\">");

        return Html.fromHtml(String.format(mContext.getString(2131690778), link1, "</a>", link2, "</a>"));
    }

    private Spanned setWeatherTextAndAddLinksForCH() {
        StringBuilder link1 = new StringBuilder();
        link1.append("<a href=\"");
        link1.append("https://global.weathernews.com/terms-of-use/");
        link1.append("\">");

        StringBuilder link2 = new StringBuilder();
        link2.append("<a href=\"");
        link2.append("https://global.weathernews.com/privacy-policy/");
        link2.append("\">");

        return Html.fromHtml(String.format(mContext.getString(2131690778), link1, "</a>", link2, "</a>"));
    }

    private Spanned setWeatherTextAndAddLinksForJP() {
        StringBuilder link1 = new StringBuilder();
        link1.append("<a href=\"");
        link1.append("http://weathernews.com/jp/c/terms/");
        link1.append("\">");

        StringBuilder link2 = new StringBuilder();
        link2.append("<a href=\"");
        link2.append("http://weathernews.com/jp/c/privacy");
        link2.append("\">");

        return Html.fromHtml(String.format(mContext.getString(2131690778), link1, "</a>", link2, "</a>"));
    }

    private Spanned setWeatherTextAndAddLinksForGlobal() {
        StringBuilder link1 = new StringBuilder();
        link1.append("<a href=\"");
        link1.append("https://weather.com/legal");
        link1.append("\">");

        StringBuilder link2 = new StringBuilder();
        link2.append("<a href=\"");
        link2.append("https://weather.com/en-US/twc/privacy-policy");
        link2.append("\">");

        return Html.fromHtml(String.format(mContext.getString(2131690773), link1, "</a>", link2, "</a>"));
    }

    private Spanned setWeatherTextAndAddLinksTnCForEU() {
        StringBuilder link1 = new StringBuilder();
        link1.append("<a href=\"");
        link1.append("https://weather.com/legal");
        link1.append("\">");

        // This format takes only one opening and closing tag pair.
        return Html.fromHtml(String.format(mContext.getString(2131690772), link1, "</a>"));
    }

    private Spanned setWeatherTextAndAddLinksPPForEU() {
        StringBuilder link2 = new StringBuilder();
        link2.append("<a href=\"");
        link2.append("https://weather.com/en-US/twc/privacy-policy");
        link2.append("\">");

        // Empty strings fill the first two slots of the four-slot format, so only the second pair
        // wraps text in a link.
        return Html.fromHtml(String.format(mContext.getString(2131690776), "", "", link2, "</a>"));
    }

    private boolean isWeatherNewsSupported() {
        // The same test is used by the constructor, getWeatherActivityHeaderText and
        // setWeatherTOSPref.
        return (FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice());
    }

    /**
     * Clicking alone changes nothing on disk; this call is what stores the choice.
     */
    public void setWeatherTOSPref() {
        if (isWeatherNewsSupported()) {
            SettingsManager.getInstance().getPersistenceHelper().setWeatherNewsTosEnabled(isCbEnabled);
        } else {
            SettingsManager.getInstance().getPersistenceHelper().setWeatherChannelTosEnabled(isCbEnabled);
        }
    }

  public void onCBLayoutClicked(){
        // The state is flipped first and then observers are notified, so bound views read the new
        // value through getCbState.
        isCbEnabled = !isCbEnabled;
        notifyPropertyChanged(3);
    }

    public boolean getCbState() {
        Log.d("[SettingsWeatherTOSModel]", "getCbState() = " + isCbEnabled);
        return isCbEnabled;
    }
}

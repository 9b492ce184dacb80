/*
 * Shows a portrait screen that lists optional terms, privacy and disclosure documents for
 * third-party content providers. onCreate inflates the layout, underlines each tappable document
 * link, fills two provider lines from one format string and hides the global navigation bar. It
 * then records Bluetooth and locale state and calls createTOSTitleList, which builds TOSDetails
 * entries and shows one weather-provider section chosen by device region. Tapping a link runs
 * viewTOSCPonClickHandler, which maps the view id to a TOSDetails and opens its URL with an
 * ACTION_VIEW intent, while the back arrow just finishes the activity.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.bluetooth.BluetoothCarmodeManager;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

import java.util.Set;

/**
 * Extends FirstAccessUI; apart from onCreate, the lifecycle overrides here only log and delegate
 * to the superclass.
 */
public class FACPRegulationActivity extends FirstAccessUI {
    /**
     * Simple class name, used as the tag for every log call in this class.
     */
    private final static String TAG = FACPRegulationActivity.class.getSimpleName();

    private Context mContext;
    /**
     * Stays false until onCreate reads the session state.
     */
    private boolean mIsDrabeFenEnabled = false;
    private BluetoothCarmodeManager mBtCarmodeMgr = null;
    private ImageButton mBackArrowButton;

    /**
     * Locale key read from shared preferences, with en_GB when nothing is stored.
     */
    private String mLanguage;
    /**
     * Taken once in onCreate, as is the paired-device set below; nothing in this class updates
     * them later.
     */
    private BluetoothDevice mConnectedDevice;
    private Set<BluetoothDevice> mPairedDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested before the content view is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_facpregulation);

        // OR-ing UNDERLINE_TEXT_FLAG into the current flags adds the underline without clearing
        // flags already set; the same step repeats for all eight document links, two per provider.
        TextView TextViewTc = (TextView) findViewById(R.id.glympse_tc);
        TextViewTc.setPaintFlags(TextViewTc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView TextViewPp = (TextView) findViewById(R.id.glympse_pp);
        TextViewPp.setPaintFlags(TextViewPp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView TextViewPp_w = (TextView) findViewById(R.id.wchannel_pp);
        TextViewPp_w.setPaintFlags(TextViewPp_w.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView TextViewTc_w = (TextView) findViewById(R.id.wchannel_tc);
        TextViewTc_w.setPaintFlags(TextViewTc_w.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView TextViewPp_n = (TextView) findViewById(R.id.wnews_pp);
        TextViewPp_n.setPaintFlags(TextViewPp_n.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView TextViewTc_n = (TextView) findViewById(R.id.wnews_tc);
        TextViewTc_n.setPaintFlags(TextViewTc_n.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView TextViewPp_i = (TextView) findViewById(R.id.jalteren_pp);
        TextViewPp_i.setPaintFlags(TextViewPp_i.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView TextViewTc_i = (TextView) findViewById(R.id.jalteren_tc);
        TextViewTc_i.setPaintFlags(TextViewTc_i.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Both provider lines use the facp_wchannel format string and substitute a provider title
        // resource for its placeholder.
        TextView wchanneltext = (TextView) findViewById(R.id.facp_wchannel);
        wchanneltext.setText(String.format(getString(R.string.facp_wchannel), getString(R.string.settings_tos_weather_channel_cp_title)));

        TextView newstext = (TextView) findViewById(R.id.facp_news);
        // Same format string as above, so this line differs only in the news provider title.
        newstext.setText(String.format(getString(R.string.facp_wchannel), getString(R.string.settings_tos_weather_news_cp_title)));

        GlobalNavigationBarManager.getInstance().hideGlobalNaviBar();

        mContext = this;
        // DrabeFen state is read once here and is not refreshed in onResume.
        mIsDrabeFenEnabled = DrabeFenManager.getInstance(this).isMLSessionEstablished();
        Log.i(TAG, "onCreate DrabeFen  - " + mIsDrabeFenEnabled);

        // To get connected BT device info
        mBtCarmodeMgr = BluetoothCarmodeManager.getInstance(this);

        // Snapshot of the connected device and of the supported paired devices at creation time.
        mConnectedDevice = mBtCarmodeMgr.getConnectedBluetoothDevice();

        mPairedDevices = mBtCarmodeMgr.getSupportedPairedBTDevices();

        CommonSharedPreferences sharedPref = CommonSharedPreferences.getInstance();
        mLanguage = sharedPref.getValue("PREF_CURRENT_LOCALE", "en_GB");

        // Must come after setContentView, because it looks up the provider sections with
        // findViewById.
        createTOSTitleList(); // for header and description

        mBackArrowButton = (ImageButton)findViewById(R.id.back);
        // The back arrow only closes this activity with finish().
        mBackArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "FACP_onResume");
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    /**
     * Maps the tapped view's id to a TOSDetails holding title, provider type, document subtype and
     * URL, then opens that URL with an ACTION_VIEW intent. A public void method taking one View is
     * the shape that android:onClick handlers need. For the news provider's links,
     * FAUtils.isJapaneseDevice() chooses between a regional and a global address, matching the
     * region that shows the news section.
     */
    public void viewTOSCPonClickHandler(View v) {

        TOSDetails tos;
        switch (v.getId()){
            case R.id.glympse_tc:
                tos = new TOSDetails ("Glympse Terms and Conditions(Optional)",
                        true, false, "GLYMPSE TOS",
                        "CP_SUB_TYPE_TC", "http://www.glympse.com/legal/eula/android");
                break;

            case R.id.glympse_pp:
                tos = new TOSDetails ("Glympse Privacy Policy(Optional)",
                        true, false, "GLYMPSE TOS",
                        "CP_SUB_TYPE_PP", "https://www.glympse.com/privacy");
                break;

            case R.id.wnews_tc:
                // Japanese devices get the regional document address; every other device gets the
                // global one.
                if (FAUtils.isJapaneseDevice()) {
                    tos = new TOSDetails("The Weathernews Terms and Conditions(Optional)",
                            true, false, "WEATHER_NEWS_TOS",
                            "CP_SUB_TYPE_TC", "http://weathernews.com/jp/c/terms/");
                } else {
                    tos = new TOSDetails("The Weathernews Terms and Conditions(Optional)",
                            true, false, "WEATHER_NEWS_TOS",
                            "CP_SUB_TYPE_TC", "https://global.weathernews.com/terms-of-use/");
                }
                break;

            case R.id.wnews_pp:
                if (FAUtils.isJapaneseDevice()) {
                    tos = new TOSDetails("The Weathernews Privacy Policy(Optional)",
                            true, false, "WEATHER_NEWS_TOS",
                            "CP_SUB_TYPE_PP", "http://weathernews.com/jp/c/privacy");
                } else {
                    tos = new TOSDetails("The Weathernews Privacy Policy(Optional)",
                            true, false, "WEATHER_NEWS_TOS",
                            "CP_SUB_TYPE_PP", "https://global.weathernews.com/privacy-policy/");
                }
                break;

            case R.id.wchannel_tc:
                tos = new TOSDetails("Terms and Conditions (Optional)",
                        true, false, "WEATHER_CHANNEL_TOS",
                        "CP_SUB_TYPE_TC", "https://weather.com/legal");
                break;

            case R.id.wchannel_pp:
                tos = new TOSDetails("Privacy Policy (Optional)",
                        true, false, "WEATHER_CHANNEL_TOS",
                        "CP_SUB_TYPE_PP", "https://weather.com/en-US/twc/privacy-policy");
                break;

            case R.id.jalteren_tc:
                tos = new TOSDetails("Terms and Conditions (Optional)",
                        true, false, "JALTEREN TOS",
                        "CP_SUB_TYPE_TC", "http://jalteren.com/terms/");
                break;

            case R.id.jalteren_pp:
                tos = new TOSDetails("Privacy Policy (Optional)",
                        true, false, "JALTEREN TOS",
                        "CP_SUB_TYPE_PP", "http://jalteren.com/privacy-policy/");
                break;

            // Any id not matched above gets the same entry as the jalteren_pp case, so a tap still
            // opens a privacy policy page.
            default:
                tos = new TOSDetails("Privacy Policy (Optional)",
                        true, false, "JALTEREN TOS",
                        "CP_SUB_TYPE_PP", "http://jalteren.com/privacy-policy/");
                break;
        }

        // Logs the provider type from getTOSType().
        Log.d(TAG, "viewTOSonClickHandler(), v.getTag():" + tos.getTOSType());

        // The intent carries only the action and a data URI, so the system resolves the handler
        // from the URL scheme, http or https here.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(tos.getUrlString()));
        startActivity(intent);

    }

    /**
     * Builds four category headers, one disclosure, one terms and one privacy title per provider,
     * and four descriptions, keeping no references to them. It then makes exactly one weather
     * section, news or channel, visible. The Chinese check runs first, so a device that passes
     * several region tests takes the first branch it matches.
     */
    private void createTOSTitleList() {
        Log.d(TAG, "createTOSTitleList()");
        // Category headers, then TOS titles: disclosure of information, terms and conditions, privacy policy
        new TOSDetails("Glympse", false, false, "CP_SUB_HEADER");
        new TOSDetails("Weather news", false, false, "CP_SUB_HEADER");
        new TOSDetails("The Weather Channel", false, false, "CP_SUB_HEADER");
        new TOSDetails("JALTEREN", false, false, "CP_SUB_HEADER");
        // Disclosure entries pass a null URL, while the terms and privacy entries below carry one.
        new TOSDetails("Glympse Disclosure of information to Third Party (Optional)", true, false, "GLYMPSE TOS", "CP_SUB_TYPE_DIT", null);
        new TOSDetails("The Weathernews Disclosure of information to Third Party (Optional)", true, false, "WEATHER_NEWS_TOS", "CP_SUB_TYPE_DIT", null);
        new TOSDetails("Disclosure of information to Third Party (Optional)", true, false, "WEATHER_CHANNEL_TOS", "CP_SUB_TYPE_DIT", null);
        new TOSDetails("Disclosure of information to Third Party (Optional)", true, false, "JALTEREN TOS", "CP_SUB_TYPE_DIT", null);
        new TOSDetails("Glympse Terms and Conditions(Optional)", true, false, "GLYMPSE TOS", "CP_SUB_TYPE_TC", "http://www.glympse.com/legal/eula/android");
        new TOSDetails("The Weathernews Terms and Conditions(Optional)", true, false, "WEATHER_NEWS_TOS", "CP_SUB_TYPE_TC", "https://global.weathernews.com/terms-of-use/");
        new TOSDetails("Terms and Conditions (Optional)", true, false, "WEATHER_CHANNEL_TOS", "CP_SUB_TYPE_TC", "https://weather.com/legal");
        new TOSDetails("Terms and Conditions (Optional)", true, false, "JALTEREN TOS", "CP_SUB_TYPE_TC", "http://www.jalteren.com/traffic-services-sdk-terms");
        new TOSDetails("Glympse Privacy Policy(Optional)", true, false, "GLYMPSE TOS", "CP_SUB_TYPE_PP", "https://www.glympse.com/privacy");
        new TOSDetails("The Weathernews Privacy Policy(Optional)", true, false, "WEATHER_NEWS_TOS", "CP_SUB_TYPE_PP", "https://global.weathernews.com/privacy-policy/");
        new TOSDetails("Privacy Policy (Optional)", true, false, "WEATHER_CHANNEL_TOS", "CP_SUB_TYPE_PP", "https://weather.com/en-US/twc/privacy-policy");
        new TOSDetails("Privacy Policy (Optional)", true, false, "JALTEREN TOS", "CP_SUB_TYPE_PP", "http://www.jalteren.com/traffic-services-sdk-privacy");
        // Description
        new TOSDetails("Before you use Car Mode application, you must carefully read and accept below Terms and Conditions.", false, false, "DESCRIPTION", null, null);
        new TOSDetails("Car Mode may collect your personal data when you use Samsung Voice features. You can find the details below link.", false, false, "DESCRIPTION", null, null);
        // These two use the four-argument constructor, while the two above pass explicit nulls for
        // subtype and URL.
        new TOSDetails("The following consent is required to provide location sharing feature in Car Mode.", false, false, "DESCRIPTION");
        new TOSDetails("The following consent is required to provide weather information in Car Mode.", false, false, "DESCRIPTION");

        // Show the weather provider section matching the device region
        if(FAUtils.isChineseDevice()) {
            Log.i(TAG, "chinese device");
            // Only visibility changes here; the section's contents come from the layout.
            LinearLayout wnewsll = (LinearLayout) findViewById(R.id.wnews);
            wnewsll.setVisibility(LinearLayout.VISIBLE);
        } else if (NavigationUtils.isEuropeanPhone()) {
            Log.i(TAG, "euro device");
            LinearLayout wchannelll = (LinearLayout) findViewById(R.id.wchannel);
            wchannelll.setVisibility(LinearLayout.VISIBLE);
        } else {
            Log.d(TAG, "other devices");
            // US or Brazilian devices are only logged; they still go on to the Japanese check and,
            // failing it, get the channel section.
            if(FAUtils.isUSDevice() || FAUtils.isBrazilianDevice()) {
                Log.d(TAG, "isUSDevice Or isBrazilianDevice");
            }

            // Example: a Japanese device that is neither Chinese nor European shows the news
            // section, in line with the regional addresses chosen in the click handler.
            if(FAUtils.isJapaneseDevice()) {
                Log.d(TAG, "japanese device");
                LinearLayout wnewsll = (LinearLayout) findViewById(R.id.wnews);
                wnewsll.setVisibility(LinearLayout.VISIBLE);
            } else {
                // Every remaining region gets the channel section, the same one European devices
                // see.
                LinearLayout wchannelll = (LinearLayout) findViewById(R.id.wchannel);
                wchannelll.setVisibility(LinearLayout.VISIBLE);
            }
        }
    }

}

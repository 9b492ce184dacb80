/*
 * Shows a bottom-sheet dialog that asks the user to accept a weather provider's terms and privacy
 * policy, with the provider, entries and links chosen by device region. onCreateView first builds
 * the entry list, which also sets up the extra privacy text view, and then builds the adapter
 * around that list. While the fragment is resumed it listens to the adapter, and onDataChanged
 * enables the agree button when every required entry is checked. Agree stores a region-matched
 * acceptance flag and dismisses, cancel only dismisses, and every dismissal notifies the
 * registered dismiss listener.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CustomListView;
import com.sec.android.automotive.drivelink.firstaccess.interfaces.TOScheckBoxChangedListener;
import com.sec.android.automotive.drivelink.firstaccess.interfaces.WeatherTOSDialogDismissListener;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.firstaccess.ui.TOSDetails;
import com.sec.android.automotive.drivelink.firstaccess.ui.TOSListAdapter;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

import java.util.ArrayList;

public class WeatherTOSDialogFragment extends BottomSheetDialogFragment implements TOScheckBoxChangedListener {

    private CustomListView mTermsAndConditionListView;
    private TOSListAdapter mTOSListadapter;
    /**
     * Rebuilt on each onCreateView; the adapter receives this same list instance.
     */
    private ArrayList<TOSDetails> mTOSTitlelist;
    private SettingsManager mSettingsManager = null;
    private static final String TAG = WeatherTOSDialogFragment.class.getSimpleName();
    private Context mContext;
    private TextView mAgreeBtn;
    private TextView mCancelBtn;
    /**
     * Privacy-policy text with a clickable link, shown only in the European branch.
     */
    private TextView mEuPP;
    /**
     * Single slot, so registering a new listener replaces the previous one.
     */
    private WeatherTOSDialogDismissListener mDialogDismissListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the theme is set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView having already built the adapter. Registering here and
        // unregistering in onPause limits checkbox callbacks to the time the fragment is resumed.
        mTOSListadapter.registerDataChangeListener(this);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        mTOSListadapter.unregisterDataChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "OnCreateView");
        // The title bar is removed before the layout becomes the dialog window's content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.weather_tos_dialog, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mSettingsManager = SettingsManager.getInstance();
        mContext = getActivity();
        // Must be looked up before createTOSTitleList, which sets its visibility and text.
        mEuPP = (TextView) view.findViewById(R.id.eu_privacy);

        // Order matters: the list must exist before initializeLayout hands it to the adapter.
        createTOSTitleList();
        initializeLayout(view);
        return view;
    }

    private void initializeLayout(View view) {
        Log.d(TAG, "initializeLayout");
        mAgreeBtn = (TextView) view.findViewById(R.id.agree);
        mAgreeBtn.setOnClickListener(mClickListener);
        mCancelBtn = (TextView) view.findViewById(R.id.cancel);
        mCancelBtn.setOnClickListener(mClickListener);
        mTermsAndConditionListView = (CustomListView) view.findViewById(R.id.tos_list);
        mTOSListadapter = new TOSListAdapter(mContext, mTOSTitlelist, true);
        mTermsAndConditionListView.setAdapter(mTOSListadapter);
    }

    @Override
    public void onDataChanged() {
        Log.i(TAG, "Data State Changed");
        // The agree button follows the adapter's state on every change. For example, with two
        // required entries and only one checked, the button is disabled and grey; checking the
        // second enables it and turns it black.
        if (mTOSListadapter.isAllRequiredFieldsChecked()) {
            Log.i(TAG, "isAllRequiredFieldsChecked== true");
            mAgreeBtn.setEnabled(true);
            mAgreeBtn.setTextColor(getResources().getColor(R.color.black));
        } else {
            mAgreeBtn.setEnabled(false);
            mAgreeBtn.setTextColor(getResources().getColor(R.color.cancel_button_grey_color));
            Log.i(TAG, "isAllRequiredFieldsChecked== false");
        }
    }

    /**
     * Builds four candidate entries, each holding a title made by inserting the provider name into
     * a format string, two flags, a provider key, a terms or privacy sub-type, and a default link.
     * Only some of them end up in the list. In the first region group both entries of one provider
     * are added. European phones get only the other provider's terms entry, plus the inline
     * privacy link. Every other region gets that provider's terms and privacy entries.
     */
    private void createTOSTitleList() {
        Log.d(TAG, "createTOSTitleList()");
        mTOSTitlelist = new ArrayList<>();
        TOSDetails weatherNewsTC = new TOSDetails(String.format(getString(R.string.fa_tos_string), getString(R.string.weather_provider_weathernews)), true, false, "WEATHER_NEWS_TOS", "CP_SUB_TYPE_TC", "https://global.weathernews.com/terms-of-use/");        // T and C link
        TOSDetails weatherChannelTC = new TOSDetails(String.format(getString(R.string.fa_tos_string), getString(R.string.weather_provider_channel)), true, false, "WEATHER_CHANNEL_TOS", "CP_SUB_TYPE_TC", "https://weather.com/legal");        // T and C link
        TOSDetails weatherNewsPP = new TOSDetails(String.format(getString(R.string.fa_tos_string_privacy), getString(R.string.weather_provider_weathernews)), true, false, "WEATHER_NEWS_TOS", "CP_SUB_TYPE_PP", "https://global.weathernews.com/privacy-policy/");
        TOSDetails weatherChannelPP = new TOSDetails(String.format(getString(R.string.fa_tos_string_privacy), getString(R.string.weather_provider_channel)), true, false, "WEATHER_CHANNEL_TOS", "CP_SUB_TYPE_PP", "https://weather.com/en-US/twc/privacy-policy");
        // Only the first provider's links are replaced, and only for two regions. A Chinese device
        // still matches the group below but keeps the default links.
        if (FAUtils.isKoreanDevice()) {
            Log.d(TAG, "isKoreanDevice");
            weatherNewsTC.setUrlString("http://weathernews.com/kr/c/terms/");
            weatherNewsPP.setUrlString("http://weathernews.com/kr/c/privacy/");
        } else if (FAUtils.isJapaneseDevice()) {
            Log.d(TAG, "isJapeneseDevice");
            weatherNewsTC.setUrlString("http://weathernews.com/jp/c/terms/");
            weatherNewsPP.setUrlString("http://weathernews.com/jp/c/privacy");
        }
        // Uses the same three-region test as enableTOSSharedPreferences, so the stored acceptance
        // flag matches the provider whose entries were shown.
        if (FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice()) {
            Log.d(TAG, "isKoreanDevice or isChinese");
            mTOSTitlelist.add(weatherNewsTC);
            mTOSTitlelist.add(weatherNewsPP);
            mEuPP.setVisibility(View.GONE);
        } else if (NavigationUtils.isEuropeanPhone()) {
            mTOSTitlelist.add(weatherChannelTC);
            mEuPP.setVisibility(View.VISIBLE);
            // The four format arguments are two empty strings and an opening and closing anchor
            // tag, so part of the resource text becomes a link once it is parsed as HTML.
            String euPP = String.format(DLApplication.getInstance().getApplicationContext().getString(R.string.fa_weather_eu_privacypolicy), "", "", "<a href=\"https://weather.com/en-US/twc/privacy-policy\">", "</a>");
            mEuPP.setText(Html.fromHtml(euPP));
            // Without a link movement method the anchor would render but not respond to taps.
            mEuPP.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            Log.d(TAG, "global region");
            mEuPP.setVisibility(View.GONE);
            mTOSTitlelist.add(weatherChannelTC);
            mTOSTitlelist.add(weatherChannelPP);
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the agree and cancel ids are handled; clicks from other views are ignored.
            switch (v.getId()) {
                case R.id.agree:
                    // The flag is saved before dismiss(), so it is already stored when onDismiss
                    // notifies the listener.
                    enableTOSSharedPreferences();
                    dismiss();
                    break;
                case R.id.cancel:
                    dismiss();
                    break;
            }
        }
    };

    private void enableTOSSharedPreferences() {
        // The region decides which of the two persisted flags is set, and both calls set it to
        // true. Cancel never clears either flag.
        if (FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice()) {
            SettingsManager.getInstance().getPersistenceHelper().setWeatherNewsTosEnabled(true);
        } else {
            SettingsManager.getInstance().getPersistenceHelper().setWeatherChannelTosEnabled(true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is notified on every dismissal, whether it came from agree, cancel or
        // outside the buttons.
        super.onDismiss(dialog);
        Log.v(TAG, "Dialog Dismiss Called");
        if (mDialogDismissListener != null) {
            mDialogDismissListener.onDialogDismiss();
        }
    }

    public void registerDialogDismissListener(WeatherTOSDialogDismissListener dialogDismissListener) {
        Log.i(TAG, "registerDialogDismissListener");
        mDialogDismissListener = dialogDismissListener;
    }

    public void unregisterDialogDismissListener(WeatherTOSDialogDismissListener dialogDismissListener) {
        Log.i(TAG, "unregisterDialogDismissListener");
        mDialogDismissListener = null;
    }
}

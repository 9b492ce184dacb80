/*
 * Picks the widget for the second quick-access slot. onCreate reads the saved slot map through
 * getWidgetDetails and builds two parallel lists, display labels and internal names, each starting
 * with the "none" entry. It hands these to SettingsWidgetListAdapter with the position of the
 * current slot-2 widget. A tap either clears slot 2 or calls processSelectedWidget, which can hold
 * back Weather until its terms dialog closes. onDialogDismiss then re-enters through
 * processTOSResume, guarded by isWeatherTOSlaunched, and that listener is registered only between
 * onResume and onPause.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsSecondWidgetSelectionBinding;
import com.sec.android.automotive.drivelink.firstaccess.interfaces.WeatherTOSDialogDismissListener;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingsTermsOfUseDetailActivity;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.firstaccess.ui.TOSDetails;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class SettingsSecondWidgetSelection extends AppCompatActivity implements WeatherTOSDialogDismissListener {
    /**
     * Internal names, paired by index with R.array.fa_quick_access_second_items in the build loop;
     * index 1 (WEATHER) is the one checked for terms.
     */
    public static String mWidgetName[] = { "MUSIC", "WEATHER", "CONTACTS", "LOCATION", "SPLANNER" };
    /**
     * Parallel to displayWidgets: list position p maps to loadedWidget.get(p), and position 0 is
     * the "none" label.
     */
    ArrayList<String> loadedWidget;
    ArrayList<String> displayWidgets;
    /**
     * Slot-2 widget; it keeps the "none" label if slot 2 holds nothing.
     */
    String mCurrentWidget;
    /**
     * Slot-1 widget, or null if none is stored; equalsIgnoreCase(null) returns false, so then
     * nothing is filtered out for slot 1.
     */
    String mSelectedWidget;
    SettingsWidgetListAdapter adapter;

    ActivitySettingsSecondWidgetSelectionBinding binding;

    private SettingsManager mSettingsManager;

    private WeatherTOSDialogFragment dialogFragment;

    /**
     * Set only by launchTOSActivity and cleared before the choice is re-run, so each launch acts
     * on at most one dismissal.
     */
    private boolean isWeatherTOSlaunched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsManager = SettingsManager.getInstance();
        // The default comes before getWidgetDetails so that an empty slot 2 yields index 0
        // ("none") for the adapter.
        mCurrentWidget = this.getResources().getString(R.string.none);
        // Must run before the list loop, which filters against mSelectedWidget.
        getWidgetDetails();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_second_widget_selection);
        binding.header.settingsHeaderViewTitle.setText(R.string.quick_access_second);

        String[] list = getResources().getStringArray(R.array.fa_quick_access_second_items);

        loadedWidget = new ArrayList<String>();

        displayWidgets = new ArrayList<String>();
        displayWidgets.add(this.getResources().getString(R.string.none));

        loadedWidget.add(this.getResources().getString(R.string.none));
        // Example: slot 1 holds "MUSIC" and Jalteren is unsupported, so the internal list becomes
        // none, WEATHER, CONTACTS, SPLANNER.
        for (int i = 0; i < list.length; i++) {
            // Any widget already in slot "1" is skipped. LOCATION is listed only when
            // NavigationUtils.isJalterenSupported() is true.
            if((!mWidgetName[i].equalsIgnoreCase(mSelectedWidget) && !mWidgetName[i].equals("LOCATION"))
                    || (mWidgetName[i].equals("LOCATION") && NavigationUtils.isJalterenSupported() && !mWidgetName[i].equalsIgnoreCase(mSelectedWidget))){
                Log.d(TAG,
                        "Available Widget : " + list[i]);
                displayWidgets.add(list[i]);
                loadedWidget.add(mWidgetName[i]);
            }
        }

        // indexOf gives the current slot-2 widget's list position, or -1 if that widget is not
        // listed, for example LOCATION when it is hidden.
        adapter = new SettingsWidgetListAdapter(this, displayWidgets, loadedWidget.indexOf(mCurrentWidget));
        binding.listview.setAdapter(adapter);

        binding.listview.setOnItemClickListener(onItemClickListener);
        // Created once per activity instance, so onResume, onPause and launchTOSActivity all work
        // on the same fragment.
        dialogFragment = new WeatherTOSDialogFragment();
    }

    private static final String TAG = "[SettingsSecondWidgetSelection]";

    public void onBackBtnPressed(View view) {
        Log.d(TAG, "onBackBtnPressed");
        super.onBackPressed();
        SALogging.sendSALog("831",
                8000,
                "Navigate up");
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // This switch only logs, keyed by the internal name from loadedWidget. The selection
            // is handled below.
            switch (position == 0 ? "" : loadedWidget.get(position)) {
                case "":
                    SALogging.sendSALog("831", 8103, "Settings_Widget_None");
                    break;
                case "SPLANNER":
                    SALogging.sendSALog("831", 8104, "Settings_Widget_Calender");
                    break;
                case "CONTACTS":
                    SALogging.sendSALog("831", 8105, "Settings_Widget_Contacts");
                    break;
                case "LOCATION":
                    SALogging.sendSALog("831", 8106, "Settings_Widget_Locations");
                    break;
                case "MUSIC":
                    SALogging.sendSALog("831", 8107, "Settings_Widget_Music");
                    break;
                case "WEATHER":
                    SALogging.sendSALog("831", 8108, "Settings_Widget_Weather");
                    break;
            }
            // Position 0 is always the "none" entry added first in onCreate.
            if (position == 0) {
                noneSelection();
            } else {
                String widget = loadedWidget.get(position);
                processSelectedWidget(widget);

            }
        }
    };

    /**
     * Walks a copy of the stored map, so removals made through SettingsManager do not change the
     * map being iterated; only the value under key "2" is removed, and slot 1 is left alone.
     */
    private void noneSelection() {
        HashMap mWidgetHashMap = new HashMap(mSettingsManager.getSelectedWidget(DLApplication.getInstance().getApplicationContext()));
        Iterator itr = mWidgetHashMap.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry pair = (Map.Entry) itr.next();
            String mWidget = (String) pair.getValue();
            if (Objects.equals(pair.getKey(), "2")) {
                mSettingsManager.removeSelectedWidget(mWidget, DLApplication.getInstance().getApplicationContext());
            }
        }
        finish();
    }

    /**
     * mCurrentWidget is read once in onCreate, so this removes the slot-2 widget the screen opened
     * with, unless that was "none".
     */
    private void removeExistingSelection() {
        if (!mCurrentWidget.equalsIgnoreCase(this.getResources().getString(R.string.none))) {
            mSettingsManager.removeSelectedWidget(mCurrentWidget, DLApplication.getInstance().getApplicationContext());
        }
    }

    /**
     * If the chosen widget is already in either slot, the screen closes with no change. Otherwise
     * Weather is checked for terms first, and only then is the current slot-2 widget removed and
     * the new widget saved.
     */
    private void processSelectedWidget(String _selectedWidget) {
        // The duplicate check compares against the values of every slot, ignoring case; for
        // example, choosing CONTACTS while slot 1 holds CONTACTS closes the screen with nothing
        // saved.
        HashMap mWidgetHashMap = new HashMap(mSettingsManager.getSelectedWidget(DLApplication.getInstance().getApplicationContext()));
        for (Iterator it = mWidgetHashMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry pair = (Map.Entry) it.next();
            String mWidget = (String) pair.getValue();
            if (mWidget.equalsIgnoreCase(_selectedWidget)){
                finish();
                return;
            }
        }
        // Weather needs the regional terms: Weather News on Korean, Chinese or Japanese devices,
        // Weather Channel elsewhere. If they are not agreed, the dialog opens and processTOSResume
        // repeats the choice after dismissal. The old slot-2 widget is still stored at this
        // point.
        if(_selectedWidget.equals(mWidgetName[1])){
            if(FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice()){
                if(!mSettingsManager.getPersistenceHelper().isWeatherNewsTosEnabled()){
                    launchTOSActivity();
                    return;
                }
            } else {
                if(!mSettingsManager.getPersistenceHelper().isWeatherChannelTosEnabled()) {
                    launchTOSActivity();
                    return;
                }
            }
        }

        removeExistingSelection();

        // Saves into slot 2 only while fewer than two widgets are stored; with the old slot-2
        // widget removed, this normally holds. If two entries remain, nothing is saved and the
        // screen stays open.
        if(mSettingsManager.getSelectedWidget(DLApplication.getInstance().getApplicationContext()).size() < 2) {
            mSettingsManager.setSelectedWidget(_selectedWidget, 2, DLApplication.getInstance().getApplicationContext());
            // Choosing a widget also turns zero-page mode on.
            mSettingsManager.getPersistenceHelper().setZeroPageMode(true);
            finish();
        }

    }

    /**
     * Fills mCurrentWidget from key "2" and mSelectedWidget from key "1"; any other key is
     * ignored.
     */
    private void getWidgetDetails() {
        HashMap mWidgetHashMap = new HashMap(mSettingsManager.getSelectedWidget(DLApplication.getInstance().getApplicationContext()));
        for (Iterator it = mWidgetHashMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry pair = (Map.Entry) it.next();
            String mWidget = (String) pair.getValue();
            for (int i = 0; i < mWidgetName.length; i++) {
                if (mWidget.equals(mWidgetName[i])) {
                    mWidget = mWidgetName[i];
                    break;
                }
            }
            // Key "2" holds this second widget, key "1" the first one
            if (Objects.equals(pair.getKey(), "2")) {
                mCurrentWidget = mWidget;
            }
            if (Objects.equals(pair.getKey(), "1")) {
                mSelectedWidget = mWidget;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        SALogging.sendSAViewLog(
                "831",
                "Display_Widget screen_Select");
        // Paired with the unregister in onPause, so dialog dismissals reach this activity only
        // while it is in the foreground.
        dialogFragment.registerDialogDismissListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dialogFragment.unregisterDialogDismissListener(this);
    }

    private void launchTOSActivity() {
        Log.v(TAG,
                "Weather TOS not agreed so launching TOS screen");
        // The flag is set before the dialog shows, so the dismissal that follows is recognised as
        // coming from this launch.
        isWeatherTOSlaunched = true;
        dialogFragment.show(getSupportFragmentManager(),"weatherTOS");
    }

    /**
     * After dismissal the same regional terms flag is checked again; if it is now agreed, Weather
     * goes back through processSelectedWidget and is saved. If it is still not agreed, the screen
     * stays open with nothing changed.
     */
    private void processTOSResume(){
        if(isWeatherTOSlaunched) {
            isWeatherTOSlaunched = false;
            if(FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice()) {
                if(mSettingsManager.getPersistenceHelper().isWeatherNewsTosEnabled()){
                    processSelectedWidget(mWidgetName[1]);
                }
            }
            else if(mSettingsManager.getPersistenceHelper().isWeatherChannelTosEnabled()){
                processSelectedWidget(mWidgetName[1]);
            }
        }
    }

    @Override
    public void onDialogDismiss() {
        processTOSResume();
    }

    /**
     * The clicked view's tag must be a TOSDetails. Marketing-info or DIT sub-type entries open
     * SettingsTermsOfUseDetailActivity with the object as the "TOS_OBJECT" extra, and the two
     * weather terms types open their URL. Other types do nothing.
     */
    public void viewTOSonClickHandler(View v) {
        Log.d(TAG, "viewTOSonClickHandler()"  + ", v.getTag():"+ v.getTag().toString());
        TOSDetails TOSObjectDetails = (TOSDetails)v.getTag();
        Log.d(TAG, "viewTOSonClickHandler()"  + ", v.getTag():"+ TOSObjectDetails.getTOSType());
        if(TOSObjectDetails.getTOSType() == "MARKETING_INFO" ||
                TOSObjectDetails.getmToSCpSubType() == "CP_SUB_TYPE_DIT")
        {
            Intent regulatioonIntent = new Intent(DLApplication.getInstance().getApplicationContext(), SettingsTermsOfUseDetailActivity.class);
            regulatioonIntent.putExtra("TOS_OBJECT",TOSObjectDetails);
            startActivity(regulatioonIntent);

        }else if(TOSObjectDetails.getTOSType() == "WEATHER_CHANNEL_TOS"||
                TOSObjectDetails.getTOSType() == "WEATHER_NEWS_TOS") {

            launchWebView(TOSObjectDetails.getUrlString());
        }
    }

    /**
     * ACTION_VIEW with the parsed URI lets the system pick an app that can show the page, such as
     * a browser.
     */
    private void launchWebView(String url) {

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }
}

/*
 * Lets the user choose the widget for slot "1" from a list that leaves out whatever widget sits in
 * slot "2". The stored selection is a map from slot key to widget name: getWidgetDetails reads it
 * first, and that decides both which entries are listed and which one is preselected. A tap logs
 * the choice, then either clears slot "1" or passes the internal name to processSelectedWidget,
 * which stores it. Choosing WEATHER first needs a region-dependent terms agreement. If that is
 * missing, a dialog is shown, and its dismiss callback (registered only between onResume and
 * onPause) runs the selection again.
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
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsFirstWidgetSelectionBinding;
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
import java.util.Map;
import java.util.Objects;

public class SettingsFirstWidgetSelection extends AppCompatActivity  implements WeatherTOSDialogDismissListener {

    private final static String TAG = "[SettingsFirstWidgetSelection]";
    /**
     * Starts as the localized none label. It becomes the slot "1" name if one is stored.
     */
    String mCurrentWidget;
    /**
     * Slot "2" name, or null when that slot is empty. equalsIgnoreCase(null) returns false, so
     * then no widget is hidden.
     */
    String mSelectedWidget;
    /**
     * Internal names, kept index-aligned with displayWidgets, the localized labels that the
     * adapter shows.
     */
    ArrayList<String> loadedWidget;
    ArrayList<String> displayWidgets;
    private SettingsManager mSettingsManager;
    ActivitySettingsFirstWidgetSelectionBinding binding;
    SettingsWidgetListAdapter adapter;
    /**
     * Read in step with R.array.widgetname. The loop indexes this array by that array's length, so
     * the resource must not have more entries than this one. Index 1, WEATHER, is the widget
     * checked for the terms agreement.
     */
    public static String[] mWidgetName = {"MUSIC", "WEATHER", "CONTACTS", "LOCATION", "SPLANNER"};
    /**
     * Set only when the dialog is shown and cleared in processTOSResume. A dismiss with no prior
     * launch therefore does nothing.
     */
    private boolean isWeatherTOSlaunched = false;
    private WeatherTOSDialogFragment dialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsManager = SettingsManager.getInstance();
        mCurrentWidget = getResources().getString(R.string.settings_none);
        // Must run before the list is built: the loop needs mSelectedWidget and the adapter needs
        // mCurrentWidget.
        getWidgetDetails();

        final int LAYOUT = R.layout.activity_settings_first_widget_selection;
        binding = DataBindingUtil.setContentView(this, LAYOUT);

        binding.header.settingsHeaderViewTitle.setText(R.string.settings_first_widget);
        String[] arrayNames = getResources().getStringArray(R.array.widgetname);
        loadedWidget = new ArrayList<>();
        displayWidgets = new ArrayList<>();

        displayWidgets.add(getResources().getString(R.string.settings_none));
        loadedWidget.add(getResources().getString(R.string.settings_none));

        for (int i = 0; i < arrayNames.length; i++) {
            // Hides the slot "2" widget (case-insensitive) and shows LOCATION only when Jalteren is
            // supported. Both lists grow together, so a list position indexes loadedWidget
            // directly. For example, with WEATHER in slot "2" and no Jalteren, loadedWidget is [none,
            // MUSIC, CONTACTS, SPLANNER] and position 2 gives "CONTACTS".
            if ((!mWidgetName[i].equalsIgnoreCase(mSelectedWidget) && !mWidgetName[i].equals("LOCATION")) || (mWidgetName[i].equals("LOCATION") && NavigationUtils.isJalterenSupported() && !mWidgetName[i].equalsIgnoreCase(mSelectedWidget))) {
                Log.d(TAG, "Available Widget : " + arrayNames[i]);
                displayWidgets.add(arrayNames[i]);
                loadedWidget.add(mWidgetName[i]);
            }
        }
        // The preselected position is the index of mCurrentWidget. That is 0 when nothing is
        // stored, and -1 when the stored name was left out of the list, for example LOCATION
        // without Jalteren support.
        adapter = new SettingsWidgetListAdapter(this, displayWidgets, loadedWidget.indexOf(mCurrentWidget));
        binding.listview.setAdapter(adapter);
        binding.listview.setOnItemClickListener(onItemClickListener);
        // Created once and reused, so the listener calls in onResume and onPause always act on the
        // same instance.
        dialogFragment = new WeatherTOSDialogFragment();
    }

    /**
     * Back handler that takes a View. It navigates back first, then logs.
     */
    public void onBackBtnPressed(View v) {
        Log.d(TAG, "onBackBtnPressed");
        super.onBackPressed();
        String sASReturn = "Navigate up";
        SALogging.sendSALog("831", 8000, sASReturn);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Logging is keyed on the internal name from loadedWidget.
            switch (position == 0 ? "" : loadedWidget.get(position)) {
                // Position 0 is mapped to "" rather than to the localized none label, so the case
                // labels can be fixed strings.
                case "":
                    String sASReturn = "Settings_Widget_None";
                    SALogging.sendSALog("831", 8103, sASReturn);
                    break;
                case "SPLANNER":
                    sASReturn = "Settings_Widget_Calender";
                    SALogging.sendSALog("831", 8104, sASReturn);
                    break;
                case "CONTACTS":
                    sASReturn = "Settings_Widget_Contacts";
                    SALogging.sendSALog("831", 8105, sASReturn);
                    break;
                case "LOCATION":
                    sASReturn = "Settings_Widget_Locations";
                    SALogging.sendSALog("831", 8106, sASReturn);
                    break;
                case "MUSIC":
                    sASReturn = "Settings_Widget_Music";
                    SALogging.sendSALog("831", 8107, sASReturn);
                    break;
                case "WEATHER":
                    sASReturn = "Settings_Widget_Weather";
                    SALogging.sendSALog("831", 8108, sASReturn);
                    break;
            }

            if (position == 0)
                noneSelection();
            else {
                String result = loadedWidget.get(position);
                processSelectedWidget(result);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        SALogging.sendSAViewLog("831", "Display_Widget screen_Select");

        // Registering here and unregistering in onPause means dismiss callbacks are only handled
        // while the screen is in the foreground.
        dialogFragment.registerDialogDismissListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        dialogFragment.unregisterDialogDismissListener(this);
    }

    /**
     * Clears only the slot "1" entry. It iterates a copy, so removing through the manager cannot
     * change the map being walked. The screen then closes.
     */
    private void noneSelection() {
        Log.i(TAG, "noneSelection()");
        final HashMap<String, String> bmap = new HashMap<>(mSettingsManager.getSelectedWidget(
                DLApplication.getInstance().getApplicationContext()));
        for (Map.Entry<String, String> entry : bmap.entrySet()) {
            String selectedWidgetName = entry.getValue();
            if (Objects.equals(entry.getKey(), "1")) {
                mSettingsManager.removeSelectedWidget(selectedWidgetName,
                        DLApplication.getInstance().getApplicationContext());
            }
        }
        finish();
    }

    /**
     * Does nothing when slot "1" was empty, meaning mCurrentWidget still holds the none label.
     */
    private void removeExistingSelection() {
        //remove existing selection
        if (!mCurrentWidget.equalsIgnoreCase(getResources().getString(R.string.settings_none))) {
            mSettingsManager.removeSelectedWidget(mCurrentWidget,
                    DLApplication.getInstance().getApplicationContext());
        }
    }

    /**
     * A name already in any slot (matched case-insensitively) just closes the screen. Otherwise
     * the slot "1" widget is replaced, but only if fewer than two entries remain after removal.
     * Example: slots {"1": MUSIC, "2": CONTACTS} and the user picks SPLANNER. MUSIC is removed,
     * one entry is left, so SPLANNER is stored in slot 1 and zero-page mode is turned on.
     */
    private void processSelectedWidget(String result) {
        final HashMap<String, String> bmap = new HashMap<>(mSettingsManager.getSelectedWidget(
                DLApplication.getInstance().getApplicationContext()));

        for (final Map.Entry<String, String> entry : bmap.entrySet()) {
            String selectedWidgetName = entry.getValue();
            //already selected widget and selected is same, nothing to be done
            if (selectedWidgetName.equalsIgnoreCase(result)) {
                finish();
                return;
            }
        }
        if (result.equals(mWidgetName[1])) {
            //Check TOS is agreed for Weather widget, else launch the TOS screen
            if (FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice()) {
                if (!mSettingsManager.getPersistenceHelper().isWeatherNewsTosEnabled()) {
                    // Returns before anything is removed. The dismiss callback decides whether the
                    // selection goes ahead.
                    launchTOSActivity();
                    return;
                }
            } else {
                if (!mSettingsManager.getPersistenceHelper().isWeatherChannelTosEnabled()) {
                    launchTOSActivity();
                    return;
                }
            }
        }
        // Runs after the TOS check, so the old slot "1" widget stays if the dialog ends without
        // agreement.
        removeExistingSelection();
        if (mSettingsManager.getSelectedWidget(DLApplication.getInstance().getApplicationContext()).size() < 2) {
            mSettingsManager.setSelectedWidget(result, 1,
                    DLApplication.getInstance().getApplicationContext());
            mSettingsManager.getPersistenceHelper().setZeroPageMode(true);
            finish();
        }
    }

    /**
     * Only keys "1" and "2" are used. Any other slot key in the map is ignored.
     */
    private void getWidgetDetails() {

        //fetch the current widget selected.

        final HashMap<String, String> bmap = new HashMap<>(mSettingsManager.getSelectedWidget(
                DLApplication.getInstance().getApplicationContext()));
        for (Map.Entry<String, String> entry : bmap.entrySet()) {
            String selectedWidgetName = entry.getValue();
            for (int i = 0; i < mWidgetName.length; i++) {
                if (selectedWidgetName.equals(mWidgetName[i])) {
                    selectedWidgetName = mWidgetName[i];
                    break;
                }
            }
            if (Objects.equals(entry.getKey(), "1"))
                mCurrentWidget = selectedWidgetName;
            if (Objects.equals(entry.getKey(), "2"))
                mSelectedWidget = selectedWidgetName;
        }
    }

    /**
     * Only shows the dialog. Whether the weather selection continues is decided when the dialog is
     * dismissed.
     */
    private void launchTOSActivity() {
        Log.v(TAG, "Weather TOS not agreed so launching TOS screen");
        isWeatherTOSlaunched = true;

        dialogFragment.show(getSupportFragmentManager(), "weatherTOS");
    }

    /**
     * The flag is cleared before anything else, so a second dismiss cannot repeat the selection.
     * If the same region-specific flag is now set, WEATHER is processed again and gets past the
     * check. If not, the old selection stays and the screen stays open.
     */
    private void processTOSResume() {
        if (isWeatherTOSlaunched) {
            isWeatherTOSlaunched = false;
            if (FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice()) {
                if (mSettingsManager.getPersistenceHelper().isWeatherNewsTosEnabled()) {
                    processSelectedWidget(mWidgetName[1]);
                }
            } else {
                if (mSettingsManager.getPersistenceHelper().isWeatherChannelTosEnabled()) {
                    processSelectedWidget(mWidgetName[1]);
                }
            }
        }
    }

    @Override
    public void onDialogDismiss() {
        processTOSResume();
    }

    /**
     * The view's tag must be a TOSDetails; a null tag throws at the first log line. Marketing
     * info, or the DIT sub-type, opens the in-app detail screen with the object as an extra. The
     * two weather types open their URL externally. Any other type does nothing.
     */
    public void viewTOSonClickHandler(View v) {
        Intent in;
        Log.d(TAG,"viewTOSonClickHandler(), v.getTag():" + v.getTag().toString());
        TOSDetails fatd = (TOSDetails) v.getTag();
        Log.d(TAG,"viewTOSonClickHandler(), v.getTag():" + fatd.getTOSType());
        if ("MARKETING_INFO".equals(fatd.getTOSType()) || "CP_SUB_TYPE_DIT".equals(fatd.getmToSCpSubType())) {
            in = new Intent(DLApplication.getInstance().getApplicationContext(), SettingsTermsOfUseDetailActivity.class);
            in.putExtra("TOS_OBJECT", fatd);
            startActivity(in);
        } else if ("WEATHER_CHANNEL_TOS".equals(fatd.getTOSType())
                || "WEATHER_NEWS_TOS".equals(fatd.getTOSType())) {
            launchWebView(fatd.getUrlString());
        }
    }

    /**
     * Starts a generic view intent for the URL. startActivity throws ActivityNotFoundException if
     * no app on the device handles it.
     */
    private void launchWebView(String url) {
        Intent openUrl = new Intent(Intent.ACTION_VIEW);
        openUrl.setData(Uri.parse(url));
        startActivity(openUrl);
    }
}

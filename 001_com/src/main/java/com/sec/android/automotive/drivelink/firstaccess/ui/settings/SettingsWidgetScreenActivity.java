/*
 * Manages the widget screen settings: a master switch for the mode, two slots each holding one
 * selected widget, and a button that swaps the slots. The mode is kept as the persistence helper's
 * zero-page mode. The slot assignments go through SettingsManager, keyed "1" and "2", with values
 * taken from mWidgetName. onResume drops a weather widget whose terms are off, shows each slot's
 * title or the empty text, and turns the mode off when nothing remains. updateWidgetState keeps
 * the switch, the rows and the swap button in step with the mode.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsWidgetScreenBinding;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SettingsWidgetScreenActivity extends Activity {

    /**
     * Stored widget keys. Position i matches entry i of menuTitles, which gives the displayed
     * name, and position 1 is the weather key checked in removeWeatherWidgetOnTOS.
     */
    public static String[] mWidgetName = {"MUSIC", "WEATHER", "CONTACTS", "LOCATION", "SPLANNER"};
    ActivitySettingsWidgetScreenBinding binding;
    private String[] menuTitles;
    private SettingsManager mSettingsManager;
    /**
     * Both flags are recomputed in every onResume from the stored selection and decide which slots
     * show the empty text.
     */
    private boolean isFirstWidgetExists = false;
    private boolean isSecondWidgetExists = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingsManager = SettingsManager.getInstance();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_widget_screen);
        // The centre area's width depends on the device type and is given in dp, then converted to
        // pixels. At a density of 2.0, 271 dp becomes 542 px and 191 dp becomes 382 px, with the
        // cast dropping any fraction.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.widgetscreencenter.getLayoutParams();
        if (FAUtils.isWinnerDevice()) {
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 271, getResources().getDisplayMetrics());
            binding.widgetScreenBgImageView.setImageResource(2131231955);
        } else {
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 191, getResources().getDisplayMetrics());
            binding.widgetScreenBgImageView.setImageResource(2131231953);
        }
        // Changing the layout params alone does not lay the view out again; requestLayout makes
        // the new width take effect.
        binding.widgetscreencenter.requestLayout();
        binding.header.settingsHeaderViewTitle.setText(2131690802);
        binding.firstWidget.title.setText(2131690667);
        binding.secondWidget.title.setText(2131690750);

        // Each change saves the mode first and then refreshes the controls. updateWidgetState sets
        // the switch to the same value, so no further event fires.
        binding.masterSwitch.setOnCheckedChangeListener((new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton masterSwitchView, boolean isChecked) {
                Log.v("[SettingsWidgetScreenActivity]", "masterSwitchView onCheckedChanged: " + isChecked);
                SALogging.sendSALog("815", 8040, "Settings_Widget_enable");
                // Persist the widget screen mode
                mSettingsManager.getPersistenceHelper().setZeroPageMode(isChecked);
                // Update button enabling, Visibility status based on check status
                updateWidgetState(isChecked);
            }
        }));

        binding.swapWidgetsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapWidgets();
            }
        });

        // Display names for the widget keys. onResume indexes this array with positions from
        // mWidgetName, so it needs at least five entries in the same order.
        menuTitles = getResources().getStringArray(2130903067);

        // The listener is already attached, so if the stored mode differs from the switch's
        // inflated state, this call runs the listener too. That sends an analytics event and saves
        // the same mode again.
        updateWidgetState(mSettingsManager.getPersistenceHelper().isZeroPageTurnedOn());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("[SettingsWidgetScreenActivity]", "onResume()");
        Log.d("[SettingsWidgetScreenActivity]", "Widget Screen = " + mSettingsManager.getPersistenceHelper().isZeroPageTurnedOn());
        SALogging.sendSAViewLog("815", "Display_Widget screen");
        //First check whether weatherWidget exists, if yes, then remove it when TOS is OFF
        removeWeatherWidgetOnTOS();
        //Reset the status
        isSecondWidgetExists = false;
        isFirstWidgetExists = false;
        //Get the selected Widgets
        HashMap<String, String> tempMap = new HashMap<String, String>(mSettingsManager.getSelectedWidget(DLApplication.getInstance().getApplicationContext()));
        // Iterates over a copy taken after any weather removal. Keys "1" and "2" pick the slot,
        // and entries with any other key change nothing on screen.
        for (Map.Entry<String, String> entry : tempMap.entrySet()) {
            String widgetTitle = entry.getValue();
            // Turns the stored key into its display name, and a value not found in mWidgetName is
            // shown as stored. For example, "WEATHER" matches position 1 and shows menuTitles[1].
            for (int i = 0; i < mWidgetName.length; i++) {
                Log.i("[SettingsWidgetScreenActivity]", i + "= mWidgetName[i] = " + mWidgetName[i]);
                if (widgetTitle.equals(mWidgetName[i])) {
                    widgetTitle = menuTitles[i];
                    break;
                }
            }
            if (Objects.equals(entry.getKey(), "1")) {
                Log.i("[SettingsWidgetScreenActivity]", "firstWidget = " + widgetTitle);
                binding.firstWidget.subtitle.setText(widgetTitle);
                binding.widgetTextView1.setText(widgetTitle);
                isFirstWidgetExists = true;

            }
            if (Objects.equals(entry.getKey(), "2")) {
                Log.i("[SettingsWidgetScreenActivity]", "secondWidget = " + widgetTitle);
                binding.secondWidget.subtitle.setText(widgetTitle);
                binding.widgetTextView2.setText(widgetTitle);
                isSecondWidgetExists = true;
            }
        }
        Log.i("[SettingsWidgetScreenActivity]", "isFirstWidgetExists = " + isFirstWidgetExists + ";isSecondWidgetExists=" + isSecondWidgetExists);
        // Empty slots show the same text that swapWidgets later compares against to find which
        // slot is free.
        if (!isFirstWidgetExists) {
            binding.widgetTextView1.setText(getResources().getString(2131690794));
            binding.firstWidget.subtitle.setText(getResources().getString(2131690794));
        }
        if (!isSecondWidgetExists) {
            binding.widgetTextView2.setText(getResources().getString(2131690794));
            binding.secondWidget.subtitle.setText(getResources().getString(2131690794));
        }

        // Tells SettingsManager whether neither slot "1" nor slot "2" holds a widget.
        if (!isFirstWidgetExists && !isSecondWidgetExists) {
            //set mSelectedWidget as None
            SettingsManager.getInstance().setSelectedWidgetsAsNone(true);
        } else {
            SettingsManager.getInstance().setSelectedWidgetsAsNone(false);
        }

        // Turn the widget screen off when no widget is selected
        int selectedItemLength = mSettingsManager.getSelectedWidget(DLApplication.getInstance().getApplicationContext()).size();
        // The size is read again after any weather removal. With nothing selected, the mode is
        // forced off, so the update below unchecks the switch and disables the rows.
        if (selectedItemLength == 0) {
            mSettingsManager.getPersistenceHelper().setZeroPageMode(false);
        }
        // Update button enabling, Visibility status based on check status
        updateWidgetState(mSettingsManager.getPersistenceHelper().isZeroPageTurnedOn());
    }

    public void onBackBtnPressed(View view) {
        Log.d("[SettingsWidgetScreenActivity]", "onBackBtnPressed");
        super.onBackPressed();
        SALogging.sendSALog("815", 8000, "Navigate up");
    }

    /**
     * On row item clicked.
     *
     * @param view
     */
    public void onRowItemClicked(View view) {
        Log.d("[SettingsWidgetScreenActivity]", "onRowItemClicked");
        // Each row opens its own selection screen; a click from any other view only logs.
        switch (view.getId()) {
            case R.id.first_widget:
                SALogging.sendSALog("815", 8101, "Settings_Widget_1st");
                startActivity(new Intent(SettingsWidgetScreenActivity.this, SettingsFirstWidgetSelection.class));
                break;
            case R.id.second_widget:
                SALogging.sendSALog("815", 8102, "Settings_Widget_2nd");
                startActivity(new Intent(SettingsWidgetScreenActivity.this, SettingsSecondWidgetSelection.class));
                break;
        }
    }

    /**
     * Sets the switch to the given state. When off, disableWidgetsSelection becomes visible and
     * both rows and the swap button stop responding; when on, all of them are enabled again.
     */
    private void updateWidgetState(boolean checkedStatus) {
        // Update the main master switch status
        binding.masterSwitch.setChecked(checkedStatus);

        if (checkedStatus) {
            binding.disableWidgetsSelection.setVisibility(View.GONE);
            binding.firstWidget.rowsummary.setClickable(true);
            binding.secondWidget.rowsummary.setClickable(true);
            binding.swapWidgetsImageView.setEnabled(true);
        } else {
            binding.disableWidgetsSelection.setVisibility(View.VISIBLE);
            binding.firstWidget.rowsummary.setClickable(false);
            binding.secondWidget.rowsummary.setClickable(false);
            binding.swapWidgetsImageView.setEnabled(false);
        }
    }

    /**
     * Swaps the slots by rewriting the stored selection and then the displayed labels. With no
     * widgets it shows a toast and returns without touching the labels. With two, each widget
     * moves to the other slot. With one, the free slot is found from the displayed subtitle text,
     * and the widget is rewritten into that slot.
     */
    private void swapWidgets() {
        if (mSettingsManager.getSelectedWidget(DLApplication.getInstance().getApplicationContext()).size() == 0) {
            Toast.makeText(DLApplication.getInstance().getApplicationContext(), "Add Widgets to Swap", Toast.LENGTH_SHORT).show();
            return;
        } else if (mSettingsManager.getSelectedWidget(DLApplication.getInstance().getApplicationContext()).size() == 2) {
            // The map is copied before the preferences are cleared, so the widgets to rewrite stay
            // available after the clear.
            HashMap<String, String> tempMap = new HashMap<String, String>(mSettingsManager.getSelectedWidget(DLApplication.getInstance().getApplicationContext()));
            //Clear the Shared preferences before adding
            clearWidgetSharedPreferences();
            for (Map.Entry<String, String> entry : tempMap.entrySet()) {
                // Keys must parse as integers, or parseInt throws NumberFormatException.
                int index = Integer.parseInt(entry.getKey());
                String widgetTitle = entry.getValue();
                Log.d("[SettingsWidgetScreenActivity]", "Widget Title : " + widgetTitle + " => index : " + index);
                // For example, {"1"="MUSIC", "2"="WEATHER"} writes MUSIC to slot 2 and WEATHER to
                // slot 1.
                if (index == 1) {
                    mSettingsManager.setSelectedWidget(widgetTitle, index + 1, DLApplication.getInstance().getApplicationContext());
                } else if (index == 2) {
                    mSettingsManager.setSelectedWidget(widgetTitle, index - 1, DLApplication.getInstance().getApplicationContext());
                }
            }
        } else if (binding.firstWidget.subtitle.getText().toString().equalsIgnoreCase(getResources().getString(2131690794))) {
            // The first slot shows the empty text (matched ignoring case), so the single widget
            // sits in slot 2 and is rewritten into slot 1.
            HashMap<String, String> tempMap = new HashMap<String, String>(mSettingsManager.getSelectedWidget(DLApplication.getInstance().getApplicationContext()));
            //Clear the Shared preferences before adding
            clearWidgetSharedPreferences();
            for (Map.Entry<String, String> entry : tempMap.entrySet()) {
                Log.d("[SettingsWidgetScreenActivity]", "Widget Title : " + entry.getValue() + " => index : " + 2);
                mSettingsManager.setSelectedWidget(entry.getValue(), 1, DLApplication.getInstance().getApplicationContext());
            }
        } else if (binding.secondWidget.subtitle.getText().toString().equalsIgnoreCase(getResources().getString(2131690794))) {
            // Here the second slot shows the empty text, so the single widget is rewritten from
            // slot 1 into slot 2.
            HashMap<String, String> tempMap = new HashMap<String, String>(mSettingsManager.getSelectedWidget(DLApplication.getInstance().getApplicationContext()));
            //Clear the Shared preferences before adding
            clearWidgetSharedPreferences();
            for (Map.Entry<String, String> entry : tempMap.entrySet()) {
                Log.d("[SettingsWidgetScreenActivity]", "Widget Title : " + entry.getValue() + " => index : " + 2);
                mSettingsManager.setSelectedWidget(entry.getValue(), 2, DLApplication.getInstance().getApplicationContext());
            }
        }

        //Update the view on Swap, so that there is no need to Resume the Zero page
        updateViewOnSwap();
    }

    /**
     * Exchanges the texts of the two centre text views and the two row subtitles directly, empty
     * text included, so the screen shows the swap without waiting for onResume.
     */
    void updateViewOnSwap() {
        String widget2 = binding.widgetTextView2.getText().toString();
        String widget1 = binding.widgetTextView1.getText().toString();
        binding.widgetTextView1.setText(widget2);
        binding.widgetTextView2.setText(widget1);
        binding.firstWidget.subtitle.setText(widget2);
        binding.secondWidget.subtitle.setText(widget1);
    }

    /**
     * Removes every entry from that preference file. apply updates memory at once and writes to
     * disk in the background.
     */
    void clearWidgetSharedPreferences() {
        SharedPreferences.Editor editor = DLApplication.getInstance().getApplicationContext().getSharedPreferences("PREF_ZERO_PAGE_SELECTED_WIDGET", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Goes over a copy of the selection, so removals inside the loop do not disturb the iteration.
     * A widget whose value equals mWidgetName[1] is removed when the terms flag for the device's
     * region is off. That is the weather news flag on Korean, Chinese or Japanese devices, and the
     * weather channel flag on others.
     */
    private void removeWeatherWidgetOnTOS() {
        HashMap<String, String> tempMap = new HashMap<String, String>(mSettingsManager.getSelectedWidget(DLApplication.getInstance().getApplicationContext()));
        for (Map.Entry<String, String> entry : tempMap.entrySet()) {
            String widgetTitle = entry.getValue();
            if (widgetTitle.equals(mWidgetName[1])) {
                if (FAUtils.isKoreanDevice() || FAUtils.isChineseDevice() || FAUtils.isJapaneseDevice()) {
                    if (!mSettingsManager.getPersistenceHelper().isWeatherNewsTosEnabled()) {
                        mSettingsManager.removeSelectedWidget(widgetTitle, DLApplication.getInstance().getApplicationContext());
                    }
                } else {
                    if (!mSettingsManager.getPersistenceHelper().isWeatherChannelTosEnabled()) {
                        mSettingsManager.removeSelectedWidget(widgetTitle, DLApplication.getInstance().getApplicationContext());
                    }
                }
            }
        }
    }
}

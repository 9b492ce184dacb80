/*
 * Display settings screen with rows for the widget screen, rearranging apps, the navigation bar
 * position and the navigation bar apps. Taps reach onRowItemClicked, which sends analytics events
 * and opens the matching sub-screen. Whether the navigation bar position row is shown is decided
 * in onApplyWindowInsets from stored preferences, and its divider follows that choice. onResume
 * refreshes that row's subtitle, so a position chosen in the sub-screen is shown on return.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsDisplayBinding;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsMainListModel;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;

public class SettingsDisplayActivity extends Activity implements View.OnApplyWindowInsetsListener {
    ActivitySettingsDisplayBinding binding;
    private SettingsManager mSettingsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_display);

        binding.header.settingsHeaderViewTitle.setText(R.string.IDS_DRIVING_BODY_DISPLAY);

        mSettingsManager = SettingsManager.getInstance();

        // Only the title and subtitle of these models are read here; the numeric arguments are
        // passed through to SettingsMainListModel unchanged.
        SettingsMainListModel widgetScreen = new SettingsMainListModel(this,
                getString(R.string.IDMBODY_WIDGET_SETTINGS),
                22, false,
                3);
        binding.widgetScreen.title.setText(widgetScreen.title);
        binding.widgetScreen.subtitle.setText(widgetScreen.subtitle);

        SettingsMainListModel rearrangeApps = new SettingsMainListModel(this,
                getString(R.string.IDS_DRIVING_BODY_SETTINGS_MENU_EDIT_QA),
                23, false,
                2);
        binding.rearrangeApps.title.setText(rearrangeApps.title);

        SettingsMainListModel navigationBarPos = new SettingsMainListModel(this,
                getString(R.string.IDS_DRIVING_BODY_NAVIGATION_BAR_POSITION),
                29, false,
                2);
        binding.navigationPos.title.setText(navigationBarPos.title);
        binding.navigationPos.subtitle.setText(navigationBarPos.subtitle);
        // The model is also handed to the binding so the layout's own expressions can use it.
        binding.setNavigation(navigationBarPos);

        // On the lite version the navigation bar apps row is removed from the layout entirely
        // (GONE), not just hidden.
        if (CarmodeLiteUtils.isLiteVersionSupported()) {
            binding.gnbApps.getRoot().setVisibility(View.GONE);
        }else {
            binding.gnbApps.getRoot().setVisibility(View.VISIBLE);
            binding.gnbApps.title.setText(R.string.SUBTITLE_NAVIGATION_BAR_APPS);
        }

        // The decor view calls onApplyWindowInsets whenever insets are applied, and the navigation
        // position row's visibility is set there rather than in onCreate.
        getWindow().getDecorView().setOnApplyWindowInsetsListener(this);
    }

    /**
     * The analytics event is sent after super.onBackPressed, while the activity is already
     * finishing.
     */
    public void onBackBtnPressed(View view) {
        Log.d("[SettingsDisplayActivity]", "onBackBtnPressed");
        super.onBackPressed();

        SALogging.sendSALog("814",
                8000, "Navigate up");
    }

    /**
     * Chooses the action by the id of the tapped row. Only the widget screen and rearrange apps
     * rows also write a Logging entry. The navigation bar apps row sends no analytics at all, and
     * any other id only logs a warning.
     */
    public void onRowItemClicked(View view) {
        Log.d("[SettingsDisplayActivity]", "onRowItemClicked");
        switch (view.getId()) {
            case (R.id.widget_screen):
                Log.d("[SettingsDisplayActivity]", "widget_screen");
                // getInstance is called with the application context before each static insertLog.
                Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                Logging.insertLog("CM73", 0);
                SALogging.sendSALog("814",
                        8037, "Settings_Widget screen");
                startActivity(new Intent(this, SettingsWidgetScreenActivity.class));
                break;
            case (R.id.rearrange_apps):
                Log.d("[SettingsDisplayActivity]", "rearrange_apps");
                Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                Logging.insertLog("CM77", 0);
                SALogging.sendSALog("814",
                        8038, "Settings_Rearrange apps");
                startActivity(new Intent(this, SettingsRearrangeAppsActivity.class));
                break;
            case (R.id.navigation_pos):
                Log.d("[SettingsDisplayActivity]", "navigation_pos");
                SALogging.sendSALog("814",
                        8039, "Settings_Navigation bar position");
                startActivity(new Intent(this, SettingsNavigationBarPosition.class));
                break;
            case (R.id.navigation_apps):
                Log.d("[SettingsDisplayActivity]", "navigation_apps");
                startActivity(new Intent(this, SettingsGNBAppsActivity.class));
                break;
            default:
                Log.w("[SettingsDisplayActivity]", "Unhandled Item!.");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.setDisplayCutOut();
        SALogging.sendSAViewLog("814",
                "Display");


        // A fresh model is built only to read the current subtitle; the title set in onCreate is
        // left as it is.
        SettingsMainListModel navigationBarPos = new SettingsMainListModel(this,
                getString(R.string.IDS_DRIVING_BODY_NAVIGATION_BAR_POSITION),
                29, false,
                2);
        binding.navigationPos.subtitle.setText(navigationBarPos.subtitle);
    }

    /**
     * When the stored "notch_height" is above zero, the row is shown only if "gnb_pos_menu" is
     * true. Otherwise FAUtils.isWinnerDevice devices apply the same "gnb_pos_menu" test, and all
     * other devices always show the row. For example, a notch height of 0 on a device that is not
     * a winner device shows the row whatever "gnb_pos_menu" holds.
     */
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {

        if (CommonSharedPreferences.getInstance().getValue("notch_height", 0) > 0) {
            if (CommonSharedPreferences.getInstance().getValue("gnb_pos_menu", false)) {
                Log.v("[SettingsDisplayActivity]", "showing GNB Pos Menu Since Notch EXISTS and Connected through ML MODE ONCE");

                binding.navigationPos.rowsummary.setVisibility(View.VISIBLE);
            } else {
                Log.v("[SettingsDisplayActivity]", "Hiding GNB Pos Menu Since Notch EXISTS but NOT Connected through ML MODE");

                binding.navigationPos.rowsummary.setVisibility(View.GONE);
            }
        } else {
            if (FAUtils.isWinnerDevice()) {
                if (CommonSharedPreferences.getInstance().getValue("gnb_pos_menu", false)) {
                    Log.v("[SettingsDisplayActivity]", "(WINNER)showing GNB Pos Menu Since Notch EXISTS and Connected through ML MODE ONCE");

                    binding.navigationPos.rowsummary.setVisibility(View.VISIBLE);
                } else {
                    Log.v("[SettingsDisplayActivity]", "(WINNER)Hiding GNB Pos Menu Since Notch EXISTS but NOT Connected through ML MODE");

                    binding.navigationPos.rowsummary.setVisibility(View.GONE);
                }
            } else {
                Log.v("[SettingsDisplayActivity]", "showing GNB Pos Menu Since NOTCH not exists");

                binding.navigationPos.rowsummary.setVisibility(View.VISIBLE);
            }
        }
        // The divider copies the row's final visibility, so the two are always shown or hidden
        // together.
        binding.navigationPosDividerView.divider.setVisibility(binding.navigationPos.rowsummary.getVisibility());

        // Insets are passed to the view's own handling. This listener only hooks the visibility update.
        return v.onApplyWindowInsets(insets);
    }
}

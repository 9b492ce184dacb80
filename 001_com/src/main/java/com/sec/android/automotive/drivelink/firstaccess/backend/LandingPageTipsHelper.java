/*
 * Chooses a landing-page tip to show and records the tips the user dismissed. getTip picks a
 * random index from 0 to LANDING_PAGE_TIPS_COUNT - 1. It walks forward cyclically past any index
 * stored in the removed-tips preference list, then builds a Tip for the first index not removed.
 * That Tip holds an action-text resource id, the content string and an optional launch intent.
 * removeTip appends an index to that same persisted list, which is the only state the two methods
 * share, so later getTip calls skip it.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingsDndActivity;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingsDrivingFeatureActivity;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingsSaveParkingActivity;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingsWakeupActivity;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.help.HelpAvailableAppsActivity;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;
import java.util.Random;

/**
 * Overview:
 *
 * 1. Getting tips:
 *  Initial tip using random
 *  Skip removed tips and move to next one
 *
 * 2. Removing tips:
 *  Removed tips persist using CommonSharedPreferences
 *
 */
public class LandingPageTipsHelper {

    private static final String TAG = "LandingPageTipsHelper";

    // keep this number updated when implementing new tips
    private static int LANDING_PAGE_TIPS_COUNT = 8;

    static {
        // Lite version shows fewer tips
        if (CarmodeLiteUtils.isLiteVersionSupported()) {
            // With a count of 4, getTip only draws and cycles over indices 0 to 3, so tips 4 to 7
            // are never chosen.
            LANDING_PAGE_TIPS_COUNT = 4;
        }
    }

    /**
     * Gets tip shows to users.
     */
    public static Tip getTip() {
        // Seeding with the current time gives a fresh starting tip on each call, though two calls
        // in the same millisecond start at the same index.
        Random random = new Random(System.currentTimeMillis());
        Integer tipIndex = random.nextInt(LANDING_PAGE_TIPS_COUNT);
        List<Integer> removedTips = CommonSharedPreferences.getInstance().getIntList("PREF_LANDING_PAGE_REMOVED_TIPS_LIST");
        int i = 0;
        // The loop takes at most LANDING_PAGE_TIPS_COUNT steps, visiting each index once. Example
        // with count 8, start 6 and removed {6, 7}: 6 is removed and 7 is removed, then the index
        // wraps to 0, which is kept. The loop breaks with i at 2 and tip 0 is shown.
        for (i = 0; i < LANDING_PAGE_TIPS_COUNT; i++) {
            if (!removedTips.contains(tipIndex)) {
                Log.i(TAG, "Showing tip with id:" + tipIndex);
                break;
            } else {
                tipIndex = (tipIndex + 1) % LANDING_PAGE_TIPS_COUNT;
            }
        }

        // i reaches the count only when every index was found in the removed list, which is the
        // one case that returns null.
        if (i >= LANDING_PAGE_TIPS_COUNT) {
            Log.i(TAG, "All tips are removed (X) by user, no more times to show. Total tips count: " + LANDING_PAGE_TIPS_COUNT);
            return null;
        }

        Context appContext = DLApplication.getInstance().getApplicationContext();
        Resources res = appContext.getResources();
        Tip tip = new Tip();
        tip.index = tipIndex;
        // The index is stored on the Tip so the caller can later pass it back to removeTip.
        switch (tipIndex) {
            case 0:
                tip.mActionText = 2131690048;
                tip.mContentText = res.getString(2131689751);
                tip.mIntent = new Intent(appContext, SettingsDndActivity.class);
                break;
            case 1:
                tip.mActionText = 2131690048;
                tip.mContentText = res.getString(2131689876);
                tip.mIntent = new Intent(appContext, SettingsDrivingFeatureActivity.class);
                break;
            case 2:
                tip.mActionText = 2131690048;
                tip.mContentText = res.getString(2131689877);
                tip.mIntent = new Intent(appContext, SettingsSaveParkingActivity.class);
                break;
            case 3:
                tip.mActionText = 2131690048;
                tip.mContentText = res.getString(2131689878);
                tip.mIntent = new Intent(appContext, SettingsDrivingFeatureActivity.class);
                break;
            case 4:
                // Tip 4 has no action: its action text is 0 and its intent is null, so callers
                // need to check both before labelling or launching an action.
                tip.mActionText = 0;
                tip.mContentText = res.getString(2131690454);
                tip.mIntent = null;
                break;
            case 5:
                tip.mActionText = 2131690725;
                tip.mContentText = res.getString(2131690163);
                tip.mIntent = new Intent(appContext, HelpAvailableAppsActivity.class);
                break;
            case 6:
                tip.mActionText = 2131690725;
                tip.mContentText = res.getString(2131690184);
                tip.mIntent = new Intent(appContext, HelpAvailableAppsActivity.class);
                // This extra is what distinguishes this intent from tip 5's, which opens the same
                // activity.
                tip.mIntent.putExtra("LAUNCH_NAVI_FROM_TIPS", true);
                break;
            case 7:
                tip.mActionText = 2131690048;
                tip.mContentText = res.getString(2131691036);
                tip.mIntent = new Intent(appContext, SettingsWakeupActivity.class);
                break;
            default: //do nothing
        }

        return tip;
    }

    /**
     * Removes the tip showing to user.
     *
     * @param tipIndex - Index of the tip.
     */
    public static void removeTip(int tipIndex) {
        List<Integer> removedTips = CommonSharedPreferences.getInstance().getIntList("PREF_LANDING_PAGE_REMOVED_TIPS_LIST");
        // The index is neither range-checked nor de-duplicated, so removing a tip twice stores it
        // twice; getTip's contains check treats that the same as once.
        removedTips.add(tipIndex);
        // Writing the whole updated list back is what persists the removal for later getTip calls.
        CommonSharedPreferences.getInstance().putIntList("PREF_LANDING_PAGE_REMOVED_TIPS_LIST", removedTips);
        Log.i(TAG, "Removed tips: " + removedTips);
    }
}

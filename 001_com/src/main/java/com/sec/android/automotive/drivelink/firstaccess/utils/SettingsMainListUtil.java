/*
 * Shows a short toast saying commercial info was enabled or disabled, stamped with today's date,
 * and on enable also saves that date in settings.
 */
package com.sec.android.automotive.drivelink.firstaccess.utils;

import android.os.Build;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class SettingsMainListUtil {

    private static final String TAG = SettingsMainListUtil.class.getSimpleName();

    public static void showMarketToast(boolean enable) {
        Log.d(TAG, "Show Market Toast");
        // java.time needs API level 26, so on older devices nothing happens, including the saving
        // of the date.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Zero-padded year, month and day separated by slashes, taken from the device's
            // default time zone.
            String date = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
            String mToastText;
            if(enable){
                // Only enabling stores the date; disabling just reports it in the toast.
                SettingsManager.getInstance().setMarketInfoEnabledDate(date);
                mToastText = String.format(DLApplication.getInstance().getString(R.string.commercial_info_enable), date);
            } else {
                mToastText = String.format(DLApplication.getInstance().getString(R.string.commercial_info_disable), date);
            }
            Toast.makeText(DLApplication.getInstance().getApplicationContext(), mToastText, Toast.LENGTH_SHORT).show();
        }
    }

}

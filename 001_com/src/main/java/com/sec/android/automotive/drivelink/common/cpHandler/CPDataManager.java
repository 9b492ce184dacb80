package com.sec.android.automotive.drivelink.common.cpHandler;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds the audio apps of the asset AUDIO_APPS_ASSET, read once through FetchCPAudioDataCallable.
 * An app is supported in the device's country when its region list is empty or names that
 * country.
 */
public class CPDataManager {
    private static final String TAG = CPDataManager.class.getSimpleName();

    public static final String AUDIO_APPS_ASSET = "cp_audio_apps.json";

    private static CPDataManager mInstance = null;

    private ArrayList<CPAudioAppData> mAudioApps = null;

    private CPDataManager() {
    }

    public static synchronized CPDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new CPDataManager();
        }
        return mInstance;
    }

    public synchronized ArrayList<CPAudioAppData> getAllAudioAppData() {
        if (mAudioApps == null) {
            try {
                mAudioApps = new FetchCPAudioDataCallable(AUDIO_APPS_ASSET).call();
            } catch (Exception e) {
                DLApplication.exceptionLogger(TAG, e);
            }
            if (mAudioApps == null) {
                mAudioApps = new ArrayList<CPAudioAppData>();
            }
        }
        return mAudioApps;
    }

    public ArrayList<CPAudioAppData> getSupportedCPAudioAppData() {
        String country = Locale.getDefault().getCountry();
        ArrayList<CPAudioAppData> supported = new ArrayList<CPAudioAppData>();
        for (CPAudioAppData app : getAllAudioAppData()) {
            ArrayList<String> regions = app.getRegionList();
            if (regions == null || regions.isEmpty() || regions.contains(country)) {
                supported.add(app);
            }
        }
        Log.d(TAG, "getSupportedCPAudioAppData " + country + " : " + supported.size());
        return supported;
    }
}

package com.sec.android.automotive.drivelink.common;

import android.content.Context;
import android.os.Build;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.HashMap;

/**
 * Class for Drivelink features. DLFeatures is for managing features added for Drivelink.
 */
public class DLFeatures {
    private static final String TAG = "DLFeatures";

    public static final String DEBUG = "DEBUG";

    public static final String MODEL = "MODEL";
    public static final String PRODUCT = "PRODUCT";

    public static final String VAC_CLIENT_DM = "VAC_CLIENT_DM";
    public static final String VAC_CONTACT_MATCHER = "VAC_CONTACT_MATCHER";
    public static final String VAC_CONTACT_SEARCH_HIGHLIGHT = "VAC_CONTACT_SEARCH_HIGHLIGHT";
    public static final String VAC_DRIVELINK = "VAC_DRIVELINK";

    public static final String VIP_DEMO = "VIP_DEMO";

    // Added for Multi-widnow selection
    public static final String MULTI_WINDOW_ENABLE = "MULTI_WINDOW_ENABLE";

    public static final String HIDDEN_FEATURE_OBD_TRIPGEN = "OBD-TRIPGEN";
    public static final String HIDDEN_FEATURE_OBD_VALIDATION = "OBD-VALIDATION";
    public static final String HIDDEN_FEATURE_DISP_USERTURN = "HIDDEN_FEATURE_DISP_USERTURN";
    public static final String HIDDEN_FEATURE_DISP_WAKEUP_NOTI = "HIDDEN_FEATURE_DISP_WAKEUP_NOTI";
    public static final String HIDDEN_FEATURE_DEBUG_SETTING = "HIDDEN_FEATURE_DEBUG_SETTING";
    public static final String DELETE_USER_DATA = "DELETE_USER_DATA";
    public static final String TRUE = "TRUE";
    public static final String FALSE = "FALSE";

    private static boolean isInitialized = false;
    /**
     * Static and shared by every caller. It is refilled from defaults whenever initFeatureMap()
     * runs.
     */
    private static HashMap<String, String> DlFeatureMap = new HashMap<String, String>();

    /**
     * Initialize feature map.
     */
    private static void initFeatureMap() {
        // Writes defaults over existing entries, so a second run, as initValue() does, discards
        // setValue() changes to these keys. Keys not listed here keep their values.
        DlFeatureMap.put("VIP_DEMO", FALSE);
        DlFeatureMap.put("DEBUG", TRUE);
        DlFeatureMap.put("MODEL", Build.MODEL);
        DlFeatureMap.put("PRODUCT", Build.PRODUCT);

        DlFeatureMap.put("VAC_DRIVELINK", TRUE);
        DlFeatureMap.put("VAC_CLIENT_DM", TRUE);
        DlFeatureMap.put("VAC_CONTACT_MATCHER", TRUE);
        DlFeatureMap.put("VAC_CONTACT_SEARCH_HIGHLIGHT", FALSE);

        // multi-window is enabled from 4.4 KitKat on
        DlFeatureMap.put(DLFeatures.MULTI_WINDOW_ENABLE,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? TRUE
                        : FALSE);
        DlFeatureMap.put(DLFeatures.HIDDEN_FEATURE_DISP_USERTURN, FALSE);
        DlFeatureMap.put(DLFeatures.HIDDEN_FEATURE_DISP_WAKEUP_NOTI, FALSE);
        DlFeatureMap.put(DLFeatures.DELETE_USER_DATA, FALSE);

        DlFeatureMap.put(DLFeatures.HIDDEN_FEATURE_DEBUG_SETTING, FALSE);

        isInitialized = true;
    }

    /**
     * Initialize the feature map and log the main feature values.
     *
     * @param context Interface to global information about application environment.
     */
    public static void initValue(Context context) {
        // Always reinitialises, even after getValue() has already done so lazily.
        initFeatureMap();
        StringBuffer featureList = new StringBuffer();

        featureList.append("DL Feature Info");
        featureList.append("\n  DEBUG : " + getValue("DEBUG"));
        featureList.append("\n  MODEL : " + getValue("MODEL"));
        featureList.append("\n  is K Model : " + isKmodel());

        // added feature
        featureList.append("\nMULTI_WINDOW_ENABLE : " + getValue("MULTI_WINDOW_ENABLE"));

        Log.d(TAG, featureList.toString());
    }

    /**
     * Set value using key value.
     *
     * @param key   DLFeatures.DEBUG, DLFeatures.MODEL, ...
     * @param value value for setting specified key of DLFeatures.
     */
    public static void setValue(String key, String value) {
        Log.d(TAG, "[setValue] key:" + key + ", value :" + value);
        DlFeatureMap.put(key, value);
    }

    /**
     * Get value using key value.
     *
     * @param key Key of DLFeatures.
     * @return {@code DlFeatureMap} A result from DlFeatureMap according to key.
     */
    public static String getValue(String key) {
        // Lazy fill lets getValue() work before initValue(). A key absent from the map returns
        // null.
        if (isInitialized == false) {
            initFeatureMap();
        }

        return DlFeatureMap.get(key);
    }

    /**
     * Check whether the model is K Model.
     *
     * @return {@code true} when the model is K Model.
     */
    public static boolean isKmodel() {
        String model = getValue(DLFeatures.PRODUCT);
        // Substring match, so any product name containing "k3g" or "klte" counts.
        return (model.contains("k3g") || model.contains("klte"));
    }

    /**
     * Check by key value whether the value from key is true or not.
     *
     * @param key key of DLFeatures.
     * @return {@code ret} result of checking.
     */
    public static boolean isTrue(String key) {
        boolean ret = false;
        // A null or unknown key gives false. The check is case-sensitive, so the value "true" also
        // gives false.
        if (key != null && getValue(key) != null
                && getValue(key).equals(TRUE)) {
            ret = true;
        }
        return ret;
    }
}

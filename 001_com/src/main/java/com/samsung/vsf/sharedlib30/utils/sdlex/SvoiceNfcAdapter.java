/*
 * Wraps the device's default NfcAdapter and calls its methods by name through reflection. The
 * constructor records whether the system reports the NFC feature and loads the adapter class once.
 * Each public method checks that feature flag first and then goes through callMethod. A missing
 * feature or a failed call gives false for boolean methods and 1 for state methods.
 */
package com.samsung.vsf.sharedlib30.utils.sdlex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.util.Log;

import java.lang.reflect.Method;

public class SvoiceNfcAdapter {
    private Context mContext = null;
    final String TAG = "SvoiceNfcAdapter";
    private Class mClass = null;
    private static final String NFC_CLASS_NAME = "android.nfc.NfcAdapter";
    /**
     * Set only in the constructor; when false, every public method returns its fallback without
     * touching reflection or the adapter.
     */
    private boolean mNfcFeature = false;

    public SvoiceNfcAdapter(Context context) {
        mClass = null;
        mNfcFeature = false;
        mContext = context;
        // Must run after mContext is assigned, because hasNfcFeature reads the package manager
        // from it.
        mNfcFeature = hasNfcFeature();
        try {
            mClass = Class.forName(NFC_CLASS_NAME);
        } catch (Exception e) {
            Log.e(TAG, "mClass is Null. Exception-> " + e);
            mClass = null;
        }
    }

    /**
     * Returns false when no package manager is available; otherwise asks the system whether
     * "android.hardware.nfc" is declared.
     */
    private boolean hasNfcFeature() {
        PackageManager pm = mContext.getPackageManager();
        if (pm == null) {
            Log.e(TAG, "Cannot get package manager, assuming no NFC feature");
            return false;
        }

        return pm.hasSystemFeature("android.hardware.nfc");
    }

    public boolean enable() {
        return mNfcFeature ? (boolean) callMethod("enable", new Class[] {}, new Object[] {}) : false;
    }

    public boolean disable() {
        return mNfcFeature ? (boolean) callMethod("disable", new Class[] {}, new Object[] {}) : false;
    }

    public boolean disableNdefPush() {
        return mNfcFeature ? (boolean) callMethod("disableNdefPush", new Class[] {}, new Object[] {}) : false;
    }

    public boolean readerDisable() {
        return mNfcFeature ? (boolean) callMethod("readerDisable", new Class[] {}, new Object[] {}) : false;
    }

    public boolean readerEnable() {
        return mNfcFeature ? (boolean) callMethod("readerEnable", new Class[] {}, new Object[] {}) : false;
    }

    public boolean enableNdefPush() {
        return mNfcFeature ? (boolean) callMethod("enableNdefPush", new Class[] {}, new Object[] {}) : false;
    }

    /**
     * Without the feature this returns 1, the same value toState gives for a failed call, so
     * callers cannot tell the two cases apart.
     */
    public int getAdapterState() {
        return !mNfcFeature ? 1
                : toState(callMethod("getAdapterState", new Class[] {}, new Object[] {}));
    }

    /**
     * Boolean.TYPE is passed so getMethod matches a primitive boolean parameter, and the flag is
     * boxed because invoke takes an Object array.
     */
    public boolean setRwP2pMode(boolean setMode) {
        return mNfcFeature ? ((Boolean) callMethod("setRwP2pMode", new Class[] { Boolean.TYPE },
                new Object[] { Boolean.valueOf(setMode) })).booleanValue() : false;
    }

    public int getAdapterRwP2pState() {
        return !mNfcFeature ? 1 : toState(callMethod("getAdapterRwP2pState", new Class[] {}, new Object[] {}));
    }

    /**
     * Accepts only an Integer result; for example Integer 3 gives 3, while the Boolean false that
     * callMethod returns on failure gives 1.
     */
    private int toState(Object result) {
        return result instanceof Integer ? ((Integer) result).intValue() : 1;
    }

    @SuppressWarnings("rawtypes")
    private Object callMethod(String strMethod, Class[] aArgumentsType, Object[] aArgument) {
        Object Result = false;
        if (mClass == null) {
            Log.e(TAG, "enableNdefPush() : mClass is Null. Cant call method");
            return false;
        }
        if (NfcAdapter.getDefaultAdapter(mContext) == null) {
            Log.e(TAG, "NfcAdapter.getDefaultAdapter() : is Null. Cant call method");
            return false;
        }
        try {
            Method ReservedMethod = mClass.getMethod(strMethod, aArgumentsType);
            Result = ReservedMethod.invoke(NfcAdapter.getDefaultAdapter(mContext), aArgument);
        } catch (Exception e) {
            Log.e(TAG, strMethod + " callMethod(). exception -> " + e);
            Result = false;
        }
        return Result;
    }
}

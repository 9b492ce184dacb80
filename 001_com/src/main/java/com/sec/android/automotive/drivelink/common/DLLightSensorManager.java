package com.sec.android.automotive.drivelink.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Watches the light sensor while a screen listens, and tells it to switch to the dark (night) or
 * bright (day) look when the ambient light crosses DARK_LUX.
 */
public class DLLightSensorManager implements SensorEventListener {

    private static final String TAG = "DLLightSensorManager";

    /** Below this ambient light, in lux, the screens use their dark look. */
    private static final float DARK_LUX = 10.0f;

    private static DLLightSensorManager mInstance = null;

    private final SensorManager mSensorManager;
    private final Sensor mLightSensor;
    private OnLightSensorListener mListener = null;
    /** Null until the sensor has reported once. */
    private Boolean mIsDark = null;

    public interface OnLightSensorListener {
        void setDarkMode();

        void setBrightMode();
    }

    private DLLightSensorManager(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mLightSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    public static synchronized DLLightSensorManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DLLightSensorManager(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Sets the screen to tell, or null to stop listening. The sensor runs only while a screen
     * listens.
     */
    public synchronized void setListener(OnLightSensorListener listener) {
        if (mListener == null && listener != null && mLightSensor != null) {
            mSensorManager.registerListener(this, mLightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else if (mListener != null && listener == null && mLightSensor != null) {
            mSensorManager.unregisterListener(this);
        }
        mListener = listener;
        updateLightState();
    }

    /** Tells the listening screen the last known light state again. */
    public synchronized void updateLightState() {
        if (mListener == null || mIsDark == null) {
            return;
        }
        if (mIsDark) {
            mListener.setDarkMode();
        } else {
            mListener.setBrightMode();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean isDark = event.values[0] < DARK_LUX;
        synchronized (this) {
            if (mIsDark != null && mIsDark == isDark) {
                return;
            }
            Log.d(TAG, "light " + event.values[0] + " lux, dark == " + isDark);
            mIsDark = isDark;
        }
        updateLightState();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

package com.sec.android.automotive.drivelink.findmycar.backend.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * This class is to get degree by using Accelerometer and Mangetometer sensor value.
 */
public class AccelerometerMagnetometerCompassSensor extends CompassSensor implements SensorEventListener {
	/**
	 * Sensors are looked up once here. Both are the non-wake-up variants.
	 */
	private static final String TAG = AccelerometerMagnetometerCompassSensor.class.getSimpleName();
	private float mCurrentDegree = Float.NaN;
	private SensorManager mManager;
	private Sensor mAccelSensor;
	private Sensor mMagnetSensor;
	private float[] mGravityArray;
	private float[] mGeomagneticArray;
	
	public AccelerometerMagnetometerCompassSensor(Context context) {
		super(context);
		mManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		mAccelSensor = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER, false);
		mMagnetSensor = mManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD, false);
	}

	@Override
	public void beginListener() {
		// Both sensors feed this one listener, so the single unregister call in endListener stops
		// both.
		boolean registerResult = mManager.registerListener(this, mAccelSensor, SensorManager.SENSOR_DELAY_UI);
		Log.d(TAG, "accelerometer register sensor: "+registerResult);
		
		registerResult = mManager.registerListener(this, mMagnetSensor, SensorManager.SENSOR_DELAY_UI);
		Log.d(TAG, "magnet register sensor: "+registerResult);
	}

	@Override
	public void endListener() {
		mManager.unregisterListener(this);
		// NaN matches no reading, so after a restart the next reading is reported rather than
		// compared against the last heading.
		mCurrentDegree = Float.NaN;
	}
	
	/**
	 * This method is used to get degree.
	 * First, we should get current sensor which is Accelormeter of Magnetic field.
	 * If sensor is accelormeter or magnetic field, set its data into sensor array.
	 * If gravity or geomagnetic is null(it means just started updating degree), return invalid degree value, 2147483647.
	 * If it's ready to calculate angle which is degree, getRotationMatrix and getOrientation value
	 * and return the azimuth in the range [0, 360).
	 */
	private float getDegree(SensorEvent event) {
		// Marks that there is no heading yet. onSensorChanged drops this value.
		float angle = 2147483647;
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			mGravityArray = event.values;
		if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) 
			mGeomagneticArray = event.values;
		
		// A heading needs one reading from each sensor. Until both have arrived, the marker value
		// is returned.
		if(mGravityArray != null && mGeomagneticArray != null) {
			float rotation[] = new float[9];
			float identity[] = new float[9];
			
			boolean isRotationSuccess = SensorManager.getRotationMatrix(rotation, identity, 
					mGravityArray, mGeomagneticArray);

            if (!isRotationSuccess) {
                Log.d(TAG, "don't get rotarion matrix");
                return angle;
            }

			float orientation[] = new float[3];
			
			SensorManager.getOrientation(rotation, orientation);
			double degrees = Math.toDegrees(orientation[0]);
			// The azimuth comes back in radians in [-π, π]. Negative values wrap, so -90° becomes
			// 270°.
			angle = (float)((degrees >= 0.0) ? degrees : (360 + degrees));
		} else {
			Log.d(TAG, "gravity or geomagnetic is null");
		}
		
		return angle;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float degree = Math.round(getDegree(event));
		float diff = Math.abs(degree - mCurrentDegree);
        // Changes under 10 degrees are not reported. The difference is not wrapped at 360, so a
        // move from 355 to 3 counts as 352.
        if (mCurrentDegree == degree || diff < 10) {
            return;
        }
		
		// Math.round clamps the marker to Integer.MAX_VALUE, which compares equal here as a float.
		// Its large diff lets it get past the check above.
		if(degree == 2147483647)
			return;
		
		mCurrentDegree = degree;
		if(mCompassListener != null) {
			mCompassListener.onCompassListener(mCurrentDegree);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

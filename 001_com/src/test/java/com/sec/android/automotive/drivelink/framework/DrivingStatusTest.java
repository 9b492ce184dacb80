package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Driving status monitoring through the framework: it starts only with GPS on, and the speed of
 * the GPS fixes gives the car's speed band.
 */
@RunWith(RobolectricTestRunner.class)
public class DrivingStatusTest {

    private final List<Boolean> mStarts = new ArrayList<Boolean>();
    private final List<DLCarSpeedStatus.CarSpeedStatus> mSpeeds = new ArrayList<DLCarSpeedStatus.CarSpeedStatus>();

    @After
    public void stop() {
        FrameworkTestSupport.stopFramework();
    }

    private DriveLinkServiceInterface start(boolean gpsOn) {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkDrivingStatusListener(new DriveLinkServiceInterface.OnDriveLinkDrivingStatusListener() {
            @Override
            public void onNotifyCarSpeedStatusChange(DLCarSpeedStatus status) {
                mSpeeds.add(status.getCarSpeedStatus());
            }

            @Override
            public void onResponseRequestStartDrivingStatusMonitoring(boolean result) {
                mStarts.add(result);
            }

            @Override
            public void onResponseRequestStopDrivingStatusMonitoring(boolean result) {
            }
        });
        service.requestStartDrivingStatusMonitoring(context);
        return service;
    }

    @Test
    public void monitoringStartsWithGpsAndFixesGiveTheSpeedBand() throws Exception {
        DriveLinkServiceInterface service = start(true);
        FrameworkTestSupport.idleUntil(() -> !mStarts.isEmpty());
        assertEquals(Boolean.TRUE, mStarts.get(0));

        // the first fix after the start only sets the baseline; 30 m/s is 108 km/h, above the fast threshold
        fix(52.5200, 30f);
        fix(52.5210, 30f);
        assertEquals(DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_FAST, mSpeeds.get(0));
        assertEquals(DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_FAST,
                service.getCarSpeedStatus(RuntimeEnvironment.getApplication()).getCarSpeedStatus());
    }

    private void fix(double latitude, float metersPerSecond) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(13.40);
        fix.setSpeed(metersPerSecond);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void monitoringDoesNotStartWithGpsOff() throws Exception {
        start(false);
        FrameworkTestSupport.idleUntil(() -> !mStarts.isEmpty());
        assertEquals(Boolean.FALSE, mStarts.get(0));
    }
}

package com.sec.android.automotive.drivelink.driving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.sec.android.automotive.drivelink.driving.service.IDrivingService;
import com.sec.android.automotive.drivelink.driving.service.ServiceProvider;
import com.sec.android.automotive.drivelink.driving.service.gps.GPSDrivingProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The GPS driving service the driving manager falls back to: the average speed of the last seconds
 * of fixes against its slow (20 km/h) and fast (50 km/h) thresholds gives the speed band.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsDrivingServiceTest {

    private final List<Object> mEvents = new ArrayList<Object>();
    private double mLatitude = 52.52;

    private void fix(float metersPerSecond) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mLatitude += 0.0002;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(mLatitude);
        fix.setLongitude(13.40);
        fix.setSpeed(metersPerSecond);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speedOfTheLastFixesGivesTheBand() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        IDrivingService service = new GPSDrivingProvider().newService();
        service.setOnDrivingStatusListener(new IDrivingService.OnDrivingStatusListener() {
            @Override
            public void onStatusChange(ServiceProvider providerId, boolean isAvailable, boolean isMonitoring) {
                mEvents.add("available " + isAvailable);
            }

            @Override
            public void onResponseRequestStartDrivingStatusMonitoring(boolean bSuccess) {
                mEvents.add("start " + bSuccess);
            }

            @Override
            public void onResponseRequestStopDrivingStatusMonitoring(boolean bSuccess) {
                mEvents.add("stop " + bSuccess);
            }

            @Override
            public void onNotifyCarSpeedStatusChange(IDrivingService.ICarSpeedStatusData carSpeedStatusData) {
                mEvents.add(carSpeedStatusData.getCarSpeedStatus());
            }
        });
        assertTrue(service.initialize(context));
        service.requestStartDrivingStatusMonitoring(context);
        long end = System.currentTimeMillis() + 10000;
        while (!mEvents.contains("start true") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(mEvents.toString(), mEvents.contains("start true"));
        assertTrue(service.isDrivingMonitoring());

        // 5 m/s is 18 km/h: still stopped, nothing to tell
        fix(5f);
        assertEquals(IDrivingService.ICarSpeedStatusData.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED,
                service.getCarSpeedStatus(context).getCarSpeedStatus());
        // 20 m/s is 72 km/h; once the slow fix has left the 3 s window the car is fast
        fix(20f);
        fix(20f);
        fix(20f);
        fix(20f);
        assertEquals(IDrivingService.ICarSpeedStatusData.CarSpeedStatus.CAR_SPEED_STATUS_FAST,
                mEvents.get(mEvents.size() - 1));
        // 10 m/s is 36 km/h: slow
        fix(10f);
        fix(10f);
        fix(10f);
        fix(10f);
        assertEquals(IDrivingService.ICarSpeedStatusData.CarSpeedStatus.CAR_SPEED_STATUS_SLOW,
                service.getCarSpeedStatus(context).getCarSpeedStatus());

        service.terminate(context);
    }
}

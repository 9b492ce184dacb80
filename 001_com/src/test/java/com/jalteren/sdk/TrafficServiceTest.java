package com.jalteren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.jalteren.sdk.geolocation.IGeolocationSource;
import com.jalteren.sdk.geolocation.IOnGeolocationChangeListener;
import com.jalteren.sdk.model.GasStation;
import com.jalteren.sdk.model.GasStationCollection;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.Route;
import com.jalteren.sdk.model.RoutesCollection;
import com.jalteren.sdk.model.TravelTimeResponse;
import com.jalteren.sdk.utils.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.TrafficServer;

/**
 * The traffic SDK as the car mode app starts it (JalterenCore.initialize with the asset
 * inrixconfig.properties, which points at the traffic service on this machine): base URL lookup,
 * device registration and authentication run first, then the data requests.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficServiceTest {

    private TrafficServer mServer;

    /** Where the car is, heading due north: the first fix the location source reports. */
    private static final class FixedSource implements IGeolocationSource {
        @Override
        public void activate(IOnGeolocationChangeListener listener) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(52.5200);
            fix.setLongitude(13.4000);
            fix.setBearing(0f);
            fix.setTime(System.currentTimeMillis());
            listener.onGeolocationChange(fix);
        }

        @Override
        public void deactivate() {
        }
    }

    @Before
    public void setUp() throws Exception {
        mServer = new TrafficServer();
        mServer.start(TrafficServer.DEFAULT_PORT);
        synchronized (JalterenCore.getInstance()) {
            JalterenCore.initialize(RuntimeEnvironment.getApplication());
            JalterenCore.setLocationSource(new FixedSource());
        }
    }

    @After
    public void tearDown() {
        JalterenCore.reset();
        mServer.stop();
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    /** Gas stations within 1000 m of the car: the collection, or the Error the listener got. */
    private static Object gasStationsAroundTheCar() throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<Object>();
        JalterenCore.getGasStationManager().getGasStationsInRadius(
                new GasStationManager.GasStationsRadiusOptions(new GeoPoint(52.5200, 13.4000), 1000,
                        UserPreferences.Unit.METERS, 31, 65535),
                new GasStationManager.IGasStationResponseListener() {
                    @Override
                    public void onResult(GasStationCollection data) {
                        result.set(data);
                    }

                    @Override
                    public void onError(Error error) {
                        result.set(error);
                    }
                });
        return await(result);
    }

    @Test
    public void gasStationsAroundTheCarComeFromTheTrafficService() throws Exception {
        mServer.addGasStation("101", "Nordtank", 52.5230, 13.4020, "Alexanderplatz 1");
        mServer.addGasStation("102", "Suedtank", 48.1370, 11.5750, "Marienplatz 1");

        Object answer = gasStationsAroundTheCar();
        assertTrue(String.valueOf(answer), answer instanceof GasStationCollection);
        List<GasStation> stations = ((GasStationCollection) answer).getGasStations();
        assertEquals(1, stations.size());
        assertEquals("101", stations.get(0).getID());
        assertEquals("Alexanderplatz 1", stations.get(0).getAddress().getStreet());
        assertEquals("Mobile.BaseUrl.Get", mServer.requests().get(0));
        assertTrue(mServer.requests().contains("Mobile.Device.Register"));
        assertTrue(mServer.requests().contains("DeviceAuth"));
    }

    @Test
    public void anExpiredTokenFailsTheRequestAndIsReplacedForTheNextOne() throws Exception {
        mServer.addGasStation("101", "Nordtank", 52.5230, 13.4020, "Alexanderplatz 1");
        assertTrue(gasStationsAroundTheCar() instanceof GasStationCollection);

        mServer.expireTokens();
        Object answer = gasStationsAroundTheCar();
        assertTrue(String.valueOf(answer), answer instanceof Error);
        assertEquals(43, ((Error) answer).getErrorId());

        answer = gasStationsAroundTheCar();
        assertTrue(String.valueOf(answer), answer instanceof GasStationCollection);
        assertEquals(2, Collections.frequency(mServer.requests(), "DeviceAuth"));
        assertEquals(1, Collections.frequency(mServer.requests(), "Mobile.Device.Register"));
    }

    @Test
    public void routeToAPlaceAndItsTravelTimes() throws Exception {
        final AtomicReference<Object> routes = new AtomicReference<Object>();
        RouteManager.RouteOptions options = new RouteManager.RouteOptions(new GeoPoint(52.5200, 13.4000),
                new GeoPoint(52.5000, 13.3000));
        options.setUnits(UserPreferences.Unit.METERS);
        JalterenCore.getRouteManager().requestRoutes(options, new RouteManager.IRouteResponseListener() {
            @Override
            public void onResult(RoutesCollection data) {
                routes.set(data);
            }

            @Override
            public void onError(Error error) {
                routes.set(error);
            }
        });
        Object answer = await(routes);
        assertTrue(String.valueOf(answer), answer instanceof RoutesCollection);
        Route route = ((RoutesCollection) answer).getRoutes().get(0);
        assertEquals(2, route.getPoints().size());
        assertEquals(52.5, route.getPoints().get(1).getLatitude(), 1e-6);

        final AtomicReference<Object> times = new AtomicReference<Object>();
        JalterenCore.getRouteManager().requestTravelTimes(new RouteManager.TravelTimeOptions(route, 1, 60000),
                new RouteManager.ITravelTimeResponseListener() {
                    @Override
                    public void onResult(TravelTimeResponse data) {
                        times.set(data);
                    }

                    @Override
                    public void onError(Error error) {
                        times.set(error);
                    }
                });
        answer = await(times);
        assertTrue(String.valueOf(answer), answer instanceof TravelTimeResponse);
        assertNotNull(((TravelTimeResponse) answer).getTravelTimes());
        assertEquals(route.getTravelTimeMinutes(), ((TravelTimeResponse) answer).getTravelTimes().get(0).getTravelTime());
    }

    @Test
    public void theIncidentAlertGivesTheDistanceToAnIncidentAheadInKilometres() throws Exception {
        mServer.addIncident(7, 3, 2, 52.5272, 13.4000, "Slow traffic");
        final AtomicReference<Object> alerted = new AtomicReference<Object>();
        ICancellable alert = JalterenCore.getAlertsManager().createIncidentAlert(
                new AlertsManager.IncidentAlertOptions(100L, null, 120f),
                new AlertsManager.IIncidentsAlertListener() {
                    @Override
                    public void onResult(List<Incident> data) {
                        alerted.set(data);
                    }

                    @Override
                    public void onError(Error error) {
                        alerted.set(error);
                    }
                });
        try {
            Object answer = await(alerted);
            assertTrue(String.valueOf(answer), answer instanceof List);
            Incident incident = (Incident) ((List<?>) answer).get(0);
            assertEquals(0.8, incident.getDistanceKM(), 0.05);
        } finally {
            alert.cancel();
        }
    }
}

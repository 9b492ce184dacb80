package com.sec.android.automotive.drivelink.location.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.geolocation.IGeolocationSource;
import com.jalteren.sdk.geolocation.IOnGeolocationChangeListener;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.location.map.MapFactory;
import com.sec.android.automotive.drivelink.location.map.navi.NaviMultiParcelable;
import com.sec.android.automotive.drivelink.location.map.navi.adapters.OllehNavigationAdapter;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowActivity;
import com.sec.android.automotive.drivelink.settings.DefaultMusicAppSettingsTest;
import com.sec.android.automotive.drivelink.settings.ui.SettingsNaviRowItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TrafficServer;

/**
 * The location hub as the location search screen opens it (LocationActivity without a place):
 * the menu with the suggestions first, the gas stations and parking lots around the car from the
 * traffic service on this machine, a picked station opening its place detail, and a station's
 * navigation button handing the destination to the chosen navigation app.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationHubTest {

    private TrafficServer mServer;

    /** Where the car is, for the traffic SDK (Play services' fused location is not on this machine). */
    static final class FixedSource implements IGeolocationSource {
        @Override
        public void activate(IOnGeolocationChangeListener listener) {
            listener.onGeolocationChange(carFix());
        }

        @Override
        public void deactivate() {
        }
    }

    static Location carFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5200);
        fix.setLongitude(13.4000);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Before
    public void setUp() throws Exception {
        mServer = new TrafficServer();
        mServer.start(TrafficServer.DEFAULT_PORT);
        Context context = RuntimeEnvironment.getApplication();
        synchronized (JalterenCore.getInstance()) {
            JalterenCore.initialize(context);
            JalterenCore.setLocationSource(new FixedSource());
        }
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        JalterenCore.reset();
        mServer.stop();
    }

    /** Opens the hub's gas stations near the car and presses the first one's navigate button. */
    private LocationActivity pressFirstStationsNavigation() throws Exception {
        LocationActivity activity = openHub();
        activity.findViewById(R.id.button_menu_gas_stations).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(carFix());
        final ListView stations = (ListView) content(activity).getView().findViewById(R.id.listView);
        idleUntil(() -> stations.getAdapter().getCount() > 0);
        shadowOf(stations).populateItems();

        stations.getChildAt(0).findViewById(R.id.img_navi_but).performClick();
        return activity;
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private LocationActivity openHub() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class);
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment content(LocationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.FrameLayout_Location_Content);
    }

    @Test
    public void gasStationsAroundTheCarAndTheirDetail() throws Exception {
        mServer.addGasStation("101", "Nordtank", 52.5230, 13.4020, "Alexanderplatz 1");
        mServer.addGasStation("102", "Suedtank", 48.1370, 11.5750, "Marienplatz 1");
        final LocationActivity activity = openHub();

        assertTrue(content(activity) instanceof LocationSuggestionsFragment);
        ListView suggestions = (ListView) content(activity).getView().findViewById(R.id.listView);
        assertEquals(activity.getString(R.string.location_suggestion_unset_home),
                ((com.sec.android.automotive.drivelink.location.backend.data.Location)
                        suggestions.getAdapter().getItem(0)).getLocationName());

        activity.findViewById(R.id.button_menu_gas_stations).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(activity) instanceof LocationGasStationFragment);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(carFix());

        final ListView stations = (ListView) content(activity).getView().findViewById(R.id.listView);
        idleUntil(() -> stations.getAdapter().getCount() > 0);
        assertEquals(1, stations.getAdapter().getCount());
        shadowOf(stations).populateItems();
        TextView name = (TextView) stations.getChildAt(0).findViewById(R.id.main_text);
        assertEquals("Nordtank", name.getText().toString());

        shadowOf(stations).performItemClick(0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        LocationActivity detailActivity = Robolectric.buildActivity(LocationActivity.class, detail).setup().get();
        assertEquals("Alexanderplatz 1",
                ((TextView) detailActivity.findViewById(R.id.location_detail_address)).getText().toString());
    }

    @Test
    public void parkingLotsAroundTheCar() throws Exception {
        mServer.addParkingLot(201, "Parkhaus Mitte", 52.5210, 13.4010, "Karl-Liebknecht-Str 1");
        LocationActivity activity = openHub();
        activity.findViewById(R.id.button_menu_parking_lots).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(activity) instanceof LocationParkingLotFragment);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(carFix());

        final ListView lots = (ListView) content(activity).getView().findViewById(R.id.listView);
        idleUntil(() -> lots.getAdapter().getCount() > 0);
        assertEquals("Parkhaus Mitte", ((com.sec.android.automotive.drivelink.location.backend.data.Location)
                lots.getAdapter().getItem(0)).getLocationName());
    }

    @Test
    public void theUnsetHomeSuggestionOpensTheLocationSearch() {
        LocationActivity activity = openHub();
        ListView suggestions = (ListView) content(activity).getView().findViewById(R.id.listView);

        shadowOf(suggestions).performItemClick(0);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationSearchActivity.class.getName(), search.getComponent().getClassName());

        LocationSearchActivity searchActivity = Robolectric.buildActivity(LocationSearchActivity.class, search).setup().get();
        searchActivity.findViewById(R.id.button_location_menu).performClick();
        assertEquals(LocationActivity.class.getName(),
                shadowOf(searchActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStationsNavigationButtonStartsTheChosenNavigationApp() throws Exception {
        mServer.addGasStation("101", "Nordtank", 52.5230, 13.4020, "Alexanderplatz 1");
        Context context = RuntimeEnvironment.getApplication();
        installNavigationApp(context);
        BaseSharedPreferences.getInstance(context).put("PREF_SETTINGS_MY_NAVIGATION_PACKAGE", "com.google.android.apps.maps");
        shadowOf(AccountManager.get(context)).addAccount(new Account("driver@example.com", "com.google"));
        LocationActivity activity = pressFirstStationsNavigation();
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(carFix());
        shadowOf(Looper.getMainLooper()).idle();

        Intent navigation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(navigation);
        assertEquals(MultiWindowActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals("com.sec.android.automotive.drivelink.multiwindow.ACTION_START_NAVI", navigation.getAction());
        NaviMultiParcelable destination = (NaviMultiParcelable) navigation
                .getBundleExtra("com.sec.android.automotive.drivelink.multiwindow.ACTION_EXTRA_STARTNAVI")
                .getParcelable("com.sec.android.automotive.drivelink.multiwindow.ACTION_EXTRA_STARTNAVI_DATA");
        assertEquals(52.5230, destination.mLat, 1e-6);
        assertEquals(13.4020, destination.mLng, 1e-6);
    }

    @Test
    public void theNavigationAppPickedWhenNoneIsSetIsTheOneThatNavigates() throws Exception {
        mServer.addGasStation("101", "Nordtank", 52.5230, 13.4020, "Alexanderplatz 1");
        Context context = RuntimeEnvironment.getApplication();
        installOllehNavi(RuntimeEnvironment.getApplication());
        BaseSharedPreferences preferences = BaseSharedPreferences.getInstance(context);
        preferences.put("PREF_SETTINGS_MY_NAVIGATION_PACKAGE", "");
        // the framework tells which navigation apps car mode offers here
        FrameworkTestSupport.startFramework();
        try {
            LocationActivity activity = pressFirstStationsNavigation();
            shadowOf(Looper.getMainLooper()).idle();
            SelectDefaultNaviAppDialog choose = (SelectDefaultNaviAppDialog) activity.getFragmentManager()
                    .findFragmentByTag(SelectDefaultNaviAppDialog.TAG);
            shadowOf((AlertDialog) choose.getDialog()).clickOnItem(0);
            assertTrue(MapFactory.newNavigationMap() instanceof OllehNavigationAdapter);
            // the position request of the navigation started outlives this test unanswered
            shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(carFix());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // the preferences outlive this test
            preferences.put("PREF_SETTINGS_MY_NAVIGATION", 0);
            FrameworkTestSupport.stopFramework();
        }
    }

    /**
     * From the start: the navigation app picked in the settings (Default applications ->
     * Navigation) is the one whose navigation a station's navigation button starts, to that place.
     */
    @Test
    public void theNavigationAppPickedInTheSettingsNavigatesToATappedPlace() throws Exception {
        mServer.addGasStation("101", "Nordtank", 52.5230, 13.4020, "Alexanderplatz 1");
        Application app = RuntimeEnvironment.getApplication();
        Start.install(app);
        installOllehNavi(app);
        Start.walk(app);
        try {
            ListView navigationApps = DefaultMusicAppSettingsTest.openDefaultApps(app, 3);
            for (int i = 0; i < navigationApps.getAdapter().getCount(); i++) {
                if (((SettingsNaviRowItem) navigationApps.getAdapter().getItem(i)).getMap() == Maps.OLLEH) {
                    navigationApps.performItemClick(null, i, i);
                }
            }
            LocationActivity activity = pressFirstStationsNavigation();
            shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(carFix());
            shadowOf(Looper.getMainLooper()).idle();
            Robolectric.buildActivity(MultiWindowActivity.class, shadowOf(app).getNextStartedActivity()).setup();

            assertEquals("kt.navi", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
            Intent navigation = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
            assertEquals("kt.navi.OLLEH_NAVIGATION", navigation.getAction());
            double[] route = navigation.getDoubleArrayExtra("ROUTE_WGS84_POINT_NAME");
            assertEquals(52.5230, route[2], 1e-6);
            assertEquals(13.4020, route[3], 1e-6);
        } finally {
            // the preferences outlive this test
            BaseSharedPreferences.getInstance(app).put("PREF_SETTINGS_MY_NAVIGATION", 0);
        }
    }

    /** The connected-display session ending gives the header's search button a search background. */
    @Test
    public void theSessionsEndGivesTheSearchButtonASearchBackground() {
        LocationActivity activity = openHub();
        LocationListFragment list = (LocationListFragment) content(activity);
        list.onDataChanged(IMLStateObserver.CarStateEventTypeEnum.ML_SESSION_CHANGE);
        assertEquals(activity.getDrawable(R.drawable.action_bar_search_btn).getConstantState(),
                list.mSearchButton.getBackground().getConstantState());
    }

    /** The olleh navigation app, installed with its version and launcher screen. */
    private static void installOllehNavi(Application app) {
        Start.installApp(app, Maps.OLLEH.getMapPackage()).versionName = "4.0";
        ComponentName olleh = new ComponentName(Maps.OLLEH.getMapPackage(), "kt.navi.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(olleh);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(olleh, launcher);
    }

    /** A navigation app car mode supports, installed with its launcher screen. */
    public static void installNavigationApp(Context context) {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        shadowOf(context.getPackageManager()).installPackage(maps);
        ComponentName mapsActivity = new ComponentName(maps.packageName, "com.google.android.maps.MapsActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(mapsActivity);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(mapsActivity, launcher);
    }
}

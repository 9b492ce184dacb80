/*
 * Shows one location on a map fragment: a pin at the point, an optional balloon with name, address
 * and timestamps, and extra marks queued by subclasses. onCreate reads intent extras or flow
 * parameters, then either wraps the existing map fragment from saved state or adds a new one, and
 * all drawing waits for the map-created callback. Without a valid point it asks the superclass for
 * the current location, and onResponseRequestGeolocation may start a place or address lookup whose
 * onPostExecute redraws the marks on the main thread. The static mLocationMap, mPoint, mAddress
 * and mBalloonMarker are the state that the callbacks and background tasks all read and update.
 */
package com.sec.android.automotive.drivelink.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationType;
import com.sec.android.automotive.drivelink.location.map.LocationMap;
import com.sec.android.automotive.drivelink.location.map.MapFactory;
import com.sec.android.automotive.drivelink.location.map.common.LocationMarkerItem;
import com.sec.android.automotive.drivelink.location.map.common.LocationPoint;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.sec.android.automotive.drivelink.location.map.util.GeocodingAPI;
import com.sec.android.automotive.drivelink.location.map.util.places.Place;
import com.sec.android.automotive.drivelink.location.places.IPlaceService;
import com.sec.android.automotive.drivelink.location.places.PlaceServiceFactory;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.util.DLToast;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseMapActivity extends BaseLocationActivity {

    /**
     * Intent extra keys. setNewMapInstance reads latitude and longitude only when both keys are
     * present; the timestamp keys are also used as saved-state keys.
     */
    public static final String PARAM_LOCATION_TYPE = "location_type";
    public static final String PARAM_LATITUDE = "latitude";
    public static final String PARAM_LONGITUDE = "longitude";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_ADDRESS = "address";
    public static final String PARAM_TIMESTAMP = "timestamp";
    public static final String PARAM_TIMESTAMP_END = "timestampEnd";
    public static final String USERINDEX = "userIndex";

    /**
     * A balloon-disable value of 1 suppresses the balloon in setMarkBallon, and any other int
     * shows it; a custom pin of -1 means no custom pin resource.
     */
    public static final String PARAM_BITMAP = "bitmap";
    public static final String PARAM_BALLON_DISABLE = "ballon_disable";
    public static final String PARAM_MYLOC_BUTTON_ENABLE = "myloc_enable";
    public static final String PARAM_CUSTOM_PIN_RES_ID = "custom_pin";
    public static final String PARAM_GOTO_NAVIGATION = "goto_navigation";

    /**
     * onCreate looks up a fragment under this tag, and it restores from saved state only when such
     * a fragment exists.
     */
    private static final String MAP_TAG = "map_fragment";

    private static final String STATE_LATITUDE = "latitude";
    private static final String STATE_LONGITUDE = "longitude";
    private static final String STATE_ADDRESS = "address";
    private static final String STATE_NAME = "name";
    private static final String STATE_BALLON_DISABLE = "ballon_disable";
    private static final String STATE_MYLOC_BUTTON_ENABLE = "myloc_enable";

    /**
     * Latitude offsets in degrees that adjustLandscapePosition subtracts: 37.5 becomes 37.484, and
     * -33.9 becomes -33.911.
     */
    private static final Double ZOOM_PADDING_NORTH = 0.016;
    private static final Double ZOOM_PADDING_SOUTH = 0.011;

    private static final Long TIMEOUT_MY_CURRENT_LOCATION = 30000L; // 30s

    private static final String TAG = BaseMapActivity.class.getName();
    /**
     * Chooses the pin bitmap in tryParsePref and is passed to every setZoomLevel call.
     */
    private int mUserIndex;
    private String mName = null;
    private DLLocationType mLocationType;
    /**
     * Main point of the map. It is null until it is set from extras, saved state, a drag or
     * geolocation, and the tasks below change it in place.
     */
    private LocationPoint mPoint = null;
    /**
     * The single info balloon. It is removed on drag and before each lookup result is drawn, so
     * only one balloon stays on the map.
     */
    private LocationMarkerItem mBalloonMarker = null;
    private String mAddress = null;
    private String mTimestamp = null;
    private String mTimestampEnd = null;
    /**
     * Used only by PlaceDetailTask.
     */
    private final IPlaceService placeService = PlaceServiceFactory.getPlaceService();
    /**
     * Pin icon used by setMarkPin when no custom pin decodes; it stays null when tryParsePref
     * picks nothing.
     */
    private Bitmap mBitmap = null;
    private boolean isShareMyLocation = false;
    private boolean isViewSharedLocation = false;
    /**
     * Only one address lookup is kept: any previous task is cancelled before a new one is started.
     */
    private AddressSearchTask mAddressTask = null;
    private PlaceSearchTask mPlaceTask = null;
    private LocationManager locationManager;
    private LocationListener locationListener;
    FragmentManager fragment_manager = null;
    Fragment fragment = null;
    private int mBallonDisable = 0; // default = 0, 1 = disable
    private boolean mButtonMyLocationEnable = true;
    private int mCustomPinResourceId = -1;
    /**
     * This field is static, so all instances of every subclass share one map. Each onCreate
     * replaces it, and onDestroy clears the listeners only while it still holds this activity's map.
     */
    protected static LocationMap mLocationMap;
    /**
     * The map this instance created. onDestroy compares it with the shared static field.
     */
    private LocationMap mOwnLocationMap;
    /**
     * Marks queued by addCustomMark. They reach the map only through createAllCustomMarks, which
     * createMarks calls last because setMarkPin clears every marker first.
     */
    private List<LocationMarkerItem> mMarkPoints = new ArrayList<LocationMarkerItem>();
    private ProgressDialog loading = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Navigation app chosen in settings, read with a default of 0.
        int mapID = BaseSharedPreferences.getInstance(getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION",0);
        // CMCC and BAIDU maps do not restore the saved state
        if (mapID != NavigationUtils.APP_NAME_CMCC_NAVI && mapID != NavigationUtils.APP_NAME_BAIDU_NAVI) {
            super.onCreate(savedInstanceState);
        } else {
            // The local savedInstanceState is still used by the fragment check further down.
            super.onCreate(null);
        }
        // The subclass layout must contain R.id.fragmentmap_container, which setNewMapInstance
        // fills.
        setContentView(getLayoutId());

        // Demo mode forces landscape. Otherwise any new notification closes the activity, and
        // onDestroy clears this listener again.
        if (DLApplication.DL_DEMO == true) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            NotificationCenter.getInstance(this).setOnNotificationMapChangeListener(new NotificationCenter.OnNotificationChangeListener() {
                @Override
                public void onNewNotification(boolean isShowing) {
                    finish();
                }
            });
        }

        if (!isGoogleMapsInstalled()) {
            if (mapID != NavigationUtils.APP_NAME_BAIDU_NAVI && mapID != NavigationUtils.APP_NAME_CMCC_NAVI) {
                // finish() does not return from onCreate, so the rest of the method still runs and
                // builds the map.
                finish();
                DLToast.makeText(this, this.getResources().getString(R.string.error_message_google_maps_not_installed), Toast.LENGTH_LONG).show();
            }
        }

        // When launched by the flow manager and its parameters exist, they decide; otherwise the
        // intent extra decides, and with the feature off the flag stays false.
        if (DLFeatures.isTrue("VAC_CLIENT_DM")) {
            FlowParams flow_data = IntegratedFlowManager.getFlowParams("DM_LOCATION_SHARE_CONFIRM");
            if (isFlowManagerIntent(getIntent()) && flow_data != null) {
                isShareMyLocation = flow_data.mIsShareMyLocation;
            } else {
                isShareMyLocation = getIntent().getBooleanExtra("isShareMyLocation", false);
            }
        }
        try {
            isViewSharedLocation = getIntent().getBooleanExtra("isViewSharedLocation", false);
        } catch (Exception e) {
            isViewSharedLocation = false;
        }
        // Default title; setNewMapInstance keeps it when the name extra is absent.
        mName = getIntent().getStringExtra("key_title");
        if (DLFeatures.isTrue("VAC_CLIENT_DM")) {
            FlowParams flow_data = IntegratedFlowManager.getFlowParams("DM_LOCATION_SHARE_CONFIRM");
            if (isFlowManagerIntent(getIntent()) && flow_data != null) {
                mUserIndex = flow_data.mUserIndex;
                // The bitmap is chosen here, yet setNewMapInstance overwrites mUserIndex from the
                // extras (default 0) without choosing the bitmap again.
                tryParsePref(mUserIndex);
            } else {
                mUserIndex = getIntent().getIntExtra(USERINDEX, -1);
                tryParsePref(mUserIndex);
            }
        }
        fragment_manager = getSupportFragmentManager();
        fragment = fragment_manager.findFragmentByTag(MAP_TAG);

        // Both a tagged fragment and saved state are needed; otherwise a new fragment replaces
        // whatever the container holds.
        if (fragment != null && savedInstanceState != null) {
            setMapInstance(savedInstanceState);
        } else {
            setNewMapInstance();
        }
        // Recorded so that onDestroy can tell whether a later activity replaced the shared map.
        mOwnLocationMap = mLocationMap;
        // Dragging removes the balloon. Dropping moves mPoint and sets the address to "", so
        // setMarkBallon starts a reverse lookup for the new spot.
        mLocationMap.setDragAndDropListener(new LocationMap.OnMarkerDragDropListener() {
            @Override
            public void onMarkerDragEnd(LocationMarkerItem markBalloon) {
                mPoint = new LocationPoint(markBalloon.getLatitude(),markBalloon.getLongitude());
                mAddress = "";
                createMarks(markBalloon.getLatitude(), markBalloon.getLongitude(),mAddress);
            }

            @Override
            public void onDrag(LocationMarkerItem markBalloon) {
                if (mBalloonMarker != null) {
                    mLocationMap.removeMarkerItem(mBalloonMarker);
                    mBalloonMarker = null;
                }
            }
        });

    }

    @Deprecated
    public void turnGPSOn() { }

    @Deprecated
    public void turnGPSOff() {
        // Removes updates only when a location manager has been set.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public LocationPoint getPoint() {
        return mPoint;
    }

    public String getAddress() {
        return mAddress;
    }

    public int getUserIndex() {
        return mUserIndex;
    }

    public String getName() {
        return mName;
    }

    public DLLocationType getLocationType() {
        return mLocationType;
    }

    public void setMarkerDraggable(boolean isShowInfo) {
        mLocationMap.setIsDraggable(isShowInfo);
    }

    /**
     * Wraps the existing fragment and restores the fields only inside onMapCreated. If no
     * coordinates were saved, getDouble returns 0.0 and the marks are drawn at 0,0.
     */
    private void setMapInstance(final Bundle savedInstanceState) {
        mLocationMap = MapFactory.newLocationMap(fragment, savedInstanceState.getBoolean(STATE_MYLOC_BUTTON_ENABLE));
        mLocationMap.setMapCompletedListener(new LocationMap.OnMapCreatedListener() {
            @Override
            public void onMapCreated() {
                Bundle temp = savedInstanceState;
                mAddress = temp.getString(STATE_ADDRESS);
                mTimestamp = temp.getString(PARAM_TIMESTAMP);
                mTimestampEnd = temp.getString(PARAM_TIMESTAMP_END);
                mPoint = new LocationPoint(temp.getDouble(STATE_LATITUDE), temp.getDouble(STATE_LONGITUDE));
                mBallonDisable = temp.getInt(STATE_BALLON_DISABLE, 0);
                mButtonMyLocationEnable = temp.getBoolean(STATE_MYLOC_BUTTON_ENABLE);
                mCustomPinResourceId = temp.getInt(PARAM_CUSTOM_PIN_RES_ID);

                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // Only the index is restored here; mBitmap is not chosen again.
                    mUserIndex = extras.getInt(USERINDEX, 0);
                }

                mLocationMap.setZoomControlsEnabled(false);
                createMarks(mPoint.getLatitude(), mPoint.getLongitude(), mAddress);
            }
        });
    }

    /**
     * Reads the launch extras, normalises mPoint and mAddress, creates a new map, and adds its
     * fragment; drawing starts in onMapCreated.
     */
    private void setNewMapInstance() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            mBallonDisable = extras.getInt(PARAM_BALLON_DISABLE, 0);
            mButtonMyLocationEnable = extras.getBoolean(PARAM_MYLOC_BUTTON_ENABLE, false);
            mCustomPinResourceId = extras.getInt(PARAM_CUSTOM_PIN_RES_ID, -1);
            mUserIndex = extras.getInt(USERINDEX, 0);
            // With either key missing, mPoint stays null and onMapCreated falls through to a
            // location request.
            if (extras.containsKey(PARAM_LATITUDE) && extras.containsKey(PARAM_LONGITUDE)) {
                mPoint = new LocationPoint(extras.getDouble(PARAM_LATITUDE), extras.getDouble(PARAM_LONGITUDE));
            }
            mName = extras.getString(PARAM_NAME, mName);
            mAddress = extras.getString(PARAM_ADDRESS);
        }
        try {
            DLFeatures.isTrue("VAC_CLIENT_DM");
        } catch (Exception e) {
            Log.i(TAG, "setNewMapInstance: couldnt find the parameters to draw map, we are on settings");
            Log.e(TAG, "Error message: "+e.getMessage(), e);
        }

        if (mPoint != null && mPoint.getLatitude() == 0 && mPoint.getLongitude() == 0) {
            // filter out 0;0 coordinates
            mPoint = new LocationPoint(9999, 9999);
        }
        // An empty string keeps hasAddress and the later lookups from meeting null.
        if (mAddress == null) {
            mAddress = "";
        }
        mLocationMap = MapFactory.newLocationMap(mButtonMyLocationEnable);

        mLocationMap.setMapCompletedListener(new LocationMap.OnMapCreatedListener() {
            @Override
            public void onMapCreated() {
                mLocationMap.setZoomControlsEnabled(false);
                // Share mode always requests the current location under the "you are here" title.
                // A valid point is drawn at once, and any other case also requests the current
                // location.
                if (isShareMyLocation) {
                    mName = getResources().getString(R.string.location_youarehere);
                    requestGeolocation(TIMEOUT_MY_CURRENT_LOCATION);
                } else if (mPoint != null && DLLocation.isValidCoords(mPoint.getLatitude(), mPoint.getLongitude())) {
                    // A blank address is passed as "", which makes setMarkBallon start a reverse
                    // lookup.
                    createMarks(mPoint.getLatitude(), mPoint.getLongitude(),
                            (hasAddress(mAddress)) ? mAddress : "");
                    
                    
                    Log.e("dev.tester", "mPoint : " + mPoint.getLatitude() + ", " + mPoint.getLongitude());
                    Toast.makeText(DLApplication.getInstance().getApplicationContext(), "mPoint : " + mPoint.getLatitude() + ", " + mPoint.getLongitude() , Toast.LENGTH_LONG).show();
                    
                    if(loading != null) {
                    	loading.dismiss();
                    }
                    
                } else {
                    requestGeolocation(TIMEOUT_MY_CURRENT_LOCATION);
                }
            }
        });
        // Committed with MAP_TAG so that onCreate finds this fragment after recreation.
        fragment_manager.beginTransaction().replace(R.id.fragmentmap_container, mLocationMap.getMapFragment(), MAP_TAG).commit();
    }

    /**
     * Centres the map and pins the point, then reverse-geocodes it. For non-zero coordinates the
     * task's createMarks flag is false, so its result redraws only the balloon.
     */
    private void markAlternativeLocation(LocationPoint point) {
        if (mLocationMap != null && point != null) {
            mLocationMap.setLocationPoint(point.getLatitude(), point.getLongitude());
            setMarkPin(point.getLatitude(), point.getLongitude());
            if (mAddressTask != null) {
                mAddressTask.cancel(true);
            }
            mAddressTask = new AddressSearchTask(point.getLatitude(), point.getLongitude(), null);
            mAddressTask.execute();
        } else {
            Log.w(TAG, "markAlternativeLocation: Invalid Parameter(s)");
        }
    }

    /**
     * Calls the getMobileDataEnabled method of the ConnectivityManager through reflection; any
     * exception, such as the method being absent, gives false.
     */
    public Boolean isMobileDataEnabled() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<?> conmanClass;
        Boolean enabled;
        try {
            conmanClass = Class.forName(cm.getClass().getName());
            Method iConnectivityManagerField = conmanClass.getDeclaredMethod("getMobileDataEnabled");
            iConnectivityManagerField.setAccessible(true);
            enabled = (Boolean) iConnectivityManagerField.invoke(cm);

        } catch (Exception e) {
            e.printStackTrace();
            enabled = false;
        }
        return enabled;
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the Maps package is absent, so reaching
     * the next line means it is installed.
     */
    public boolean isGoogleMapsInstalled(){
        boolean installed = false;
        try
        {
            getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            installed = true;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            installed = false;
        }
        return installed;
    }

    /**
     * Applies only when not sharing the own location. Indices 0, 1 and 2 each decode a drawable,
     * while any other value, including -1, leaves mBitmap as it was.
     */
    private void tryParsePref(int userIndex) {

        if(!isShareMyLocation) {
            switch (userIndex) {
                case 0: {
                    mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.list_6_small_phone_thumb_home);
                    break;
                }
                case 1: {
                    mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.list_6_small_phone_thumb_office);
                    break;
                }
                case 2: {
                    mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.car_opt);
                    break;
                }
                default: {
                    DLFeatures.isTrue("VAC_CLIENT_DM");
                    break;
                }
            }
        }
        else {
            DLFeatures.isTrue("VAC_CLIENT_DM");
        }

    }

    /**
     * Only queues the mark; it appears on the next createMarks or createAllCustomMarks.
     */
    public void addCustomMark(double lat, double lng, int resource) {
        LocationMarkerItem newPoint = new LocationMarkerItem(lat, lng, resource);
        mMarkPoints.add(newPoint);
    }

    /**
     * Each queued mark is removed from the map before the list is emptied.
     */
    public void clearAllCustomMarks() {
        for (LocationMarkerItem lPoint : mMarkPoints) {
            mLocationMap.removeMarkerItem(lPoint);
        }
        mMarkPoints.clear();
    }

    /**
     * Each call adds the queued items again and anchors them at their centre; createMarks avoids
     * duplicates because setMarkPin cleared the map just before.
     */
    protected void createAllCustomMarks() {
        for (final LocationMarkerItem item2 : mMarkPoints) {
            item2.setAnchor(0.5f, 0.5f);
            mLocationMap.addMarkerItem(item2);
        }
    }

    /**
     * Clears the queue and every map marker, including the pin and the balloon.
     */
    public void clearAllMarks() {
        mMarkPoints.clear();
        if (mLocationMap != null) {
            mLocationMap.clearMarkers();
        }
    }

    public void setZoomMark(double lat, double lng) {
        if (mLocationMap != null) {
            mLocationMap.setZoomLevel(0.6f, lat, lng, mUserIndex);
        }
    }

    /**
     * Changes only the stored point, in place, and redraws nothing; while mPoint is null it does
     * nothing.
     */
    public void changeMainMarkLocation(double lat, double lng, int resource) {
        if (mPoint != null) {
            mPoint.setLatitude(lat);
            mPoint.setLongitude(lng);
        }
    }

    /**
     * The pin comes first because it clears all markers, then the balloon, the zoom, and finally
     * the custom marks cleared by the pin step.
     */
    public void createMarks(double latitude, double longitude, String pAddress) {
        setMarkPin(latitude, longitude);
        setMarkBallon(latitude, longitude, pAddress);
        mLocationMap.setZoomLevel(0.6f, latitude, longitude, mUserIndex);
        createAllCustomMarks();
    }

    /**
     * A null address makes setMarkBallon start a reverse lookup.
     */
    public void createMarks(double latitude, double longitude) {
        createMarks(latitude, longitude, null);
    }

    /**
     * Icon priority is the custom resource, then mBitmap. The anchor (0.5, 0.86) places the point
     * 86% down the icon, horizontally centred.
     */
    public void setMarkPin(double latitude, double longitude) {
        Bitmap imageov = null;
        mLocationMap.clearMarkers();

        // decodeResource returns null when the resource can't be decoded, which falls through to
        // the mBitmap icon.
        if (mCustomPinResourceId != -1) {
            imageov = BitmapFactory.decodeResource(getResources(), mCustomPinResourceId);
        }
        if (imageov == null) {
            imageov = CommonUtil.createBitmapMarkerFromIcon(getResources(), mBitmap);
        }
        LocationMarkerItem pin = new LocationMarkerItem(latitude, longitude, -1);
        pin.setAnchor(0.5f, 0.86f);
        pin.setIcon(imageov);
        mLocationMap.addMarkerItem(pin);
        mLocationMap.setZoomLevel(0.6f, latitude, longitude, mUserIndex);
    }

    public void setMarkBallon(double latitude, double longitude) {
        setMarkBallon(latitude, longitude, null);
    }

    /**
     * With no address given, the balloon is drawn with the current mAddress, and the started task
     * later removes it and calls this method again with the found text. That text is never empty,
     * so a second lookup never starts.
     */
    public void setMarkBallon(double latitude, double longitude, String pAddress) {
        if (mBallonDisable != 1) {
            // ask geocoder for address
            if (pAddress == null || pAddress.isEmpty()) {
                if (mAddressTask != null) {
                    mAddressTask.cancel(true);
                }
                mAddressTask = new AddressSearchTask(latitude, longitude, null);
                mAddressTask.execute();
            } else {
                mAddress = pAddress;
            }

            mBalloonMarker = new LocationMarkerItem(latitude, longitude, -1);
            try {
                // An empty or null title becomes the "you are here" string.
                if (mName == null || mName.equals("")) {
                    mName = getResources().getString(R.string.location_youarehere);
                }
            } catch (Exception e) {
                mName = getResources().getString(R.string.location_youarehere);
            }
            try {
                if (isViewSharedLocation) {
                    DLFeatures.isTrue("VAC_CLIENT_DM");
                }
            } catch (Exception e) {
                mName = getResources().getString(R.string.location_youarehere);
            }
            // Renders the name, address and both timestamps into the marker's image before it is
            // added.
            CommonUtil.drawBitmapBalloonToMarker(this, mBalloonMarker, mName, mAddress,
                    mTimestamp, mTimestampEnd, false);
            mLocationMap.addMarkerItem(mBalloonMarker);
        }
    }

    /**
     * Date.getDay is the day of the week, so the time-only pattern is used whenever the weekday
     * matches today's; otherwise the full date is included.
     */
    private String formatTimestamp(Date timestamp) {
        Date currentDate = new Date();
        SimpleDateFormat dateFormat;
        if (timestamp.getDay() == currentDate.getDay()) {
            dateFormat = new SimpleDateFormat("hh:mm a");
        } else {
            dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        }
        return dateFormat.format(timestamp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listeners after super.onDestroy, only if no newer activity has taken the
        // shared map. The map itself stays in the static field.
        if (mLocationMap == mOwnLocationMap) {
            mLocationMap.setDragAndDropListener(null);
            NotificationCenter.getInstance(this).setOnNotificationMapChangeListener(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (mBalloonMarker != null) {
            savedInstanceState.putDouble(STATE_LATITUDE, mBalloonMarker.getLatitude());
            savedInstanceState.putDouble(STATE_LONGITUDE, mBalloonMarker.getLongitude());
        }

        if(mBallonDisable == 1 && mPoint!= null) {
            savedInstanceState.putDouble(STATE_LATITUDE,mPoint.getLatitude());
            savedInstanceState.putDouble(STATE_LONGITUDE, mPoint.getLongitude());
        }

        savedInstanceState.putString(STATE_ADDRESS, mAddress);
        savedInstanceState.putString(STATE_NAME, mName);
        savedInstanceState.putInt(STATE_BALLON_DISABLE, mBallonDisable);
        savedInstanceState.putBoolean(STATE_MYLOC_BUTTON_ENABLE, mButtonMyLocationEnable);
        savedInstanceState.putInt(PARAM_CUSTOM_PIN_RES_ID, mCustomPinResourceId);
        savedInstanceState.putString(PARAM_TIMESTAMP, mTimestamp);
        savedInstanceState.putString(PARAM_TIMESTAMP_END, mTimestampEnd);
        super.onSaveInstanceState(savedInstanceState);
    }

    public void saveLocationPreference() {
    }

    /**
     * Layout resource set by onCreate; it must provide the map container.
     */
    protected abstract int getLayoutId();

    protected void setCustomZoom() {
        setCustomZoom(false);
    }

    /**
     * Zooms on the point. In landscape it then shifts the centre south so the pin sits higher on
     * the screen, either at once or after 500 ms through a Handler on the current thread.
     */
    protected void setCustomZoom(boolean noDelay) {
        // Zoom to show the map centered in the landscape area
        if (getPoint() != null) {
            setZoomMark(getPoint().getLatitude(), getPoint().getLongitude());
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (noDelay) {
                    adjustLandscapePosition();
                } else {
                    // adjust after a short delay
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            adjustLandscapePosition();
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Subtracts the south offset for negative latitudes and the north offset otherwise, then zooms
     * on the shifted latitude with the original longitude.
     */
    private void adjustLandscapePosition() {
        double lat = getPoint().getLatitude();
        lat = lat < 0 ? lat - ZOOM_PADDING_SOUTH : lat - ZOOM_PADDING_NORTH;
        setZoomMark(lat, getPoint().getLongitude());
    }

    /**
     * Started when the current location is known and an address exists. It searches near that
     * location for the URL-encoded address and takes the first result's coordinates and address.
     */
    public class PlaceSearchTask extends AsyncTask<Void, Void, String> {

        private double latitude = 0;
        private double longitude = 0;
        private String address = null;

        public PlaceSearchTask(double lat, double lng, String addr) {
            latitude = lat;
            longitude = lng;
            address = addr;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                List<Place> mPlaces = PlaceServiceFactory.getPlaceService().nearbySearch(
                        URLEncoder.encode(address, "UTF-8"), latitude, longitude);
                if (mPlaces != null) {
                    // An empty result list makes get(0) throw, which lands in the catch below like
                    // any other failure.
                    final Place mPlace = mPlaces.get(0);
                    latitude = mPlace.getLat();
                    longitude = mPlace.getLng();
                    address = mPlace.getAddress();
                } else {
                    // no place found: geocode the original address, then look the address up again
                    LatLng latlng = GeocodingAPI.getLatLngFromAddress(address, getApplicationContext());
                    address = null;
                    if (latlng != null) {
                        latitude = latlng.latitude;
                        longitude = latlng.longitude;
                    }
                }
            } catch (Exception e) {
                // After finishIsOffline the fallback below still runs with the coordinates it has
                // so far.
                finishIsOffline();
            }
            // The result is never empty: a reverse lookup comes first, then the "no address"
            // string. Example: geocoding fails, so the current coordinates are reverse-geocoded.
            if (address == null || address.isEmpty()) {
                address = GeocodingAPI.getAddressFromLatLng(latitude, longitude, getBaseContext());
                if (address == null || address.equals("")) {
                    address = getResources().getString(R.string.fmc_no_address);
                }
            }
            return address;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread. mPoint was set by onResponseRequestGeolocation before the
            // task started, and createMarks receives a non-empty address, so no further lookup
            // starts.
            mAddress = result;
            mLocationMap.setLocationPoint(latitude, longitude);
            mPoint.setLatitude(latitude);
            mPoint.setLongitude(longitude);
            createMarks(latitude, longitude, result);
        }
    }

    /**
     * A 0,0 point with an address means "geocode the address first" and sets createMarks so the
     * whole set of marks is redrawn; any other point is only reverse-geocoded and redraws the
     * balloon.
     */
    public class AddressSearchTask extends AsyncTask<Void, Void, String> {

        private double latitude = 0;
        private double longitude = 0;
        private String address = null;
        private boolean createMarks = false;

        public AddressSearchTask(double lat, double lng, String addr) {
            latitude = lat;
            longitude = lng;
            address = addr;
            if (latitude == 0 && longitude == 0) {
                createMarks = true;
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // A failed geocode calls finishIsOffline and keeps 0,0, which is then reverse-geocoded
            // below.
            if (latitude == 0 && longitude == 0 && address != null && !address.equals("")) {
                LatLng latlng = null;
                try {
                    latlng = GeocodingAPI.getLatLngFromAddress(address, getApplicationContext());
                } catch (Exception e) {
                    finishIsOffline();
                }
                if (latlng != null) {
                    latitude = latlng.latitude;
                    longitude = latlng.longitude;
                }
            }
            if (address == null || address.isEmpty()) {
                address = GeocodingAPI.getAddressFromLatLng(latitude, longitude, getBaseContext());
                if (address == null || address.equals("")) {
                    address = getResources().getString(R.string.fmc_no_address);
                }
            }
            return address;
        }

        @Override
        protected void onPostExecute(String result) {
            // Drops the balloon drawn before the lookup so that setMarkBallon or createMarks adds
            // exactly one new balloon.
            if (mBalloonMarker != null) {
                mLocationMap.removeMarkerItem(mBalloonMarker);
                mBalloonMarker = null;
            }
            mAddress = result;
            mLocationMap.setLocationPoint(latitude, longitude);
            mLocationMap.setZoomLevel(0.6f, latitude, longitude, mUserIndex);
            mPoint.setLatitude(latitude);
            mPoint.setLongitude(longitude);
            if (createMarks) {
                createMarks(latitude, longitude, result);
            } else {
                setMarkBallon(latitude, longitude, result);
            }
        }
    }

    /**
     * Takes a place identifier as its first parameter. With no parameters it cancels itself, so
     * AsyncTask skips onPostExecute.
     */
    public class PlaceDetailTask extends AsyncTask<String, Void, Place> {

        @Override
        protected Place doInBackground(String... params) {
            Place place = null;
            if (params == null || params.length == 0) {
                cancel(true);
            } else {
                place = placeService.details(params[0]);
            }
            return place;
        }

        @Override
        protected void onPostExecute(Place result) {
            // A null detail result leaves the map and mPoint unchanged.
            if (result != null) {
                if (mBalloonMarker != null) {
                    mLocationMap.removeMarkerItem(mBalloonMarker);
                    mBalloonMarker = null;
                }
                mLocationMap.setLocationPoint(result.getLat(), result.getLng());
                mLocationMap.setZoomLevel(0.6f);
                // mPoint is taken back from the map, and createMarks without an address starts a
                // reverse lookup for the balloon.
                mPoint = mLocationMap.getLocationPoint();
                createMarks(result.getLat(), result.getLng());
            }
        }
    }

    @Override
    protected void onResponseRequestGeolocation(Location location, boolean isTimeout) {

        if (isTimeout || location == null) {
            DLToast.makeText(this, "Fail to get current location", Toast.LENGTH_LONG).show();
            Log.e(TAG, "Fail to get current location");
        } else {
            mPoint = new LocationPoint(location.getLatitude(), location.getLongitude());
            // Share mode pins the point and reverse-geocodes it. A known address searches near
            // here for that place, and otherwise marks are drawn with a null address, which starts
            // a reverse lookup.
            if (isShareMyLocation) {
                markAlternativeLocation(mPoint);
            } else if (hasAddress(mAddress)) {
                mPlaceTask = new PlaceSearchTask(mPoint.getLatitude(), mPoint.getLongitude(), mAddress);
                mPlaceTask.execute();
            } else {
                createMarks(mPoint.getLatitude(), mPoint.getLongitude());
            }
            if(loading != null)
            	loading.dismiss();
        }
    }

    /**
     * Every caller passes mAddress, so this is true for text that isn't only whitespace; "  "
     * gives false.
     */
    private boolean hasAddress(String address) {
        return address != null && !mAddress.trim().isEmpty();
    }
}

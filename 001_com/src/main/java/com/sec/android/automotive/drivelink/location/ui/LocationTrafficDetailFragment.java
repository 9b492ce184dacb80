/*
 * Shows one destination on an embedded map with the user's position, a traffic-coloured route,
 * incident markers and a footer with distance and arrival time. onCreate reads the arguments
 * written by newInstance and starts a location request. Its response draws both markers, centres
 * on the destination and asks LocationDataManager for a route; the route result draws polylines,
 * fills the footer and then starts a travel-time request. Markers, polylines and request handles
 * live in fields that later callbacks overwrite, and onDestroy cancels pending requests. Knob keys
 * go through onKnobEventReceived with the back button as the only focus target, and a local
 * broadcast can swap in a new destination.
 */
package com.sec.android.automotive.drivelink.location.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.Route;
import com.jalteren.sdk.model.TravelTimeResponse;
import com.jalteren.sdk.model.TripInformation;
import com.jalteren.sdk.utils.GeoUtils;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.common.RequestGeoLocation;
import com.sec.android.automotive.drivelink.common.map.EmbeddedMapHelper;
import com.sec.android.automotive.drivelink.common.map.adapter.IMap;
import com.sec.android.automotive.drivelink.common.map.adapter.IMarkerItem;
import com.sec.android.automotive.drivelink.common.map.adapter.IPolyline;
import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnCameraChangeListener;
import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnMapCreatedListener;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapCameraPosition;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapPolylineOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MarkerItemOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.common.ui.BaseMapFragment;
import com.sec.android.automotive.drivelink.common.ui.IKnobEventListener;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.backend.LocationDataManager;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;
import com.sec.android.automotive.drivelink.location.interfaces.IDownloadNavi;
import com.sec.android.automotive.drivelink.location.interfaces.IRouteListener;
import com.sec.android.automotive.drivelink.location.interfaces.ITravelTimeListener;
import com.sec.android.automotive.drivelink.location.interfaces.NavigationButtonListener;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.IconMapUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hosted as a retained map fragment. It observes ML session changes to restyle its buttons and
 * receives knob events from the host activity. onAttach casts the activity to IDownloadNavi and
 * MenuLocationFragment.Callbacks, so only activities that implement both can host it.
 */
public class LocationTrafficDetailFragment extends BaseMapFragment implements IMLStateObserver,
        IKnobEventListener {
    // current location marker image
    private static final int CURRENT_LOCATION_PIN = R.drawable.fmc_button;
    // destination location marker image
    private static final int LOCATION_PIN = R.drawable.fmc_pin;

    /**
     * Argument key for whether the destination came from a registered contact's saved place.
     * onCreate copies it into isFromSavedPlaces.
     */
    public static final String EXTRA_FROM_SAVED_PLACES =
            "com.sec.android.automotive.drivelink.location.ui.EXTRA_FROM_SAVED_PLACES";

    /**
     * Bundle key for the last route in onSaveInstanceState. onActivityCreated reads it back to
     * refill the footer without a new request.
     */
    private static final String KEY_ROUTE = "key_route";

    protected static final String TAG = LocationTrafficDetailFragment.class.getSimpleName();
    private View mHeader;
    private View mLoadingLayout;
    private LinearLayout mLocationFooter;
    private ImageView mBackImageView;
    private TextView mTitleHeaderTextView;
    private TextView mUnableToFindLocationTextView;
    private View mMapFragmentLayout;

    private LinearLayout mTrafficDistanceBar;
    private LinearLayout mETABar;
    private TextView mDistanceTextView;
    private TextView mETATextView;
    private ImageView mTrafficIcon;
    private IDownloadNavi mDownloadNavi;
    private ImageView mBtnMyLocation;
    /**
     * Destination marker. Kept so drawLocationMarker can remove the old one before adding another.
     * addDashedLine reads its point as the line's far end.
     */
    private IMarkerItem locationMarker;

    /**
     * Current-position marker, replaced on each drawMyLocationMarker call so at most one is on the
     * map.
     */
    private IMarkerItem myLocationMarker;
    /**
     * Chooses between the connected and stand-alone button backgrounds in setDrawables. Read in
     * onCreate and refreshed by onDataChanged.
     */
    private boolean mIsMLSessionEstablished = false;

    private Context mContext;
    /**
     * Destination being shown. Set from the arguments in onCreate and replaced by
     * onGlympseTrackChanged when the tracked item moves.
     */
    private com.sec.android.automotive.drivelink.location.backend.data.Location mDestinationLocation;

    private MenuLocationFragment.Callbacks mCallbacks = null;
    /**
     * Copied from the arguments in onCreate.
     */
    private boolean isFromSavedPlaces = false;

    /**
     * Together with mActiveGlympse, decides whether the track-change receiver is registered in
     * onResume and unregistered in onPause.
     */
    private boolean isLaunchedFromGlympse = false;

    private DLGlympse mActiveGlympse;

    private NavigationButtonListener mNavigationButtonListener;

    /**
     * Segments of the straight dashed line drawn by addDashedLine when the route has no speed
     * buckets. Separate from the route polylines in the polylines field.
     */
    private List<IPolyline> mPolylineList = new ArrayList<IPolyline>();

    /**
     * Last known user position as a map point. Null until the location callback gets a fix or a
     * last known location, and every consumer checks for that.
     */
    private Point mMyLocation;

    /**
     * Starts null, so the first call to updateMapCameraLocationState always gets past its equality
     * check.
     */
    private MAP_CAMERA_LOCATION_STATE currentMapCameraLocationState = null;

    /**
     * Route polylines from generatePolylines. Two per speed bucket, removed together by clear
     * before a new route is drawn.
     */
    private ArrayList<IPolyline> polylines = new ArrayList<IPolyline>();
    /**
     * Incident markers for the current route, all removed at the start of displayIncidentsOnRoute.
     */
    private List<IMarkerItem> mIncidentMarkers = new ArrayList<IMarkerItem>();
    /**
     * Every point of every speed bucket, collected by generatePolylines as a side effect.
     * displayRouteWithPolyLine fits the camera to them, so it must be cleared before each new
     * route.
     */
    private List<Point> speedBucketPoints = new ArrayList<Point>();
    private Object lock = new Object();
    /**
     * Latest non-null route from getRoutes. Saved in onSaveInstanceState so the footer can be
     * refilled after recreation.
     */
    private Route mRoute = null;

    /**
     * Handle of the pending route request. Cancelled before a new one is issued and in onDestroy,
     * so at most one is outstanding.
     */
    private ICancellable mRouteRequest = null;
    /**
     * Handle of the travel-time request chained off each route result. Cancelled the same way as
     * mRouteRequest.
     */
    private ICancellable mTravelTimeRequest = null;

    /**
     * Packs the arguments into a Bundle. The key strings here must match the literal keys onCreate
     * reads back, since the two places repeat them instead of sharing constants.
     */
    public static LocationTrafficDetailFragment newInstance(
            com.sec.android.automotive.drivelink.location.backend.data.Location item,
            boolean isRegisteredContactSavedPlace, boolean isLaunchedFromGlympse,
            DLGlympse dlGlympse) {
        Log.i(TAG,
                "newInstance :: item = " + item + "isRegisteredContactSavedPlace "
                        + isRegisteredContactSavedPlace + "isLaunchedFromGlympse "
                        + isLaunchedFromGlympse + " dlGlympse " + dlGlympse);
        // The destination and the DLGlympse object are stored as Serializable, so their classes
        // must implement it for setArguments to carry them.
        Bundle args = new Bundle();
        args.putSerializable("com.sec.android.automotive.drivelink.location.ui.LOCATION_DATA_ITEM", item);
        args.putBoolean(EXTRA_FROM_SAVED_PLACES, isRegisteredContactSavedPlace);
        args.putBoolean("location_activity_intent_extra_IS_LAUNCHED_FROM_GLYMPSE", isLaunchedFromGlympse);
        args.putSerializable("lb_glympseObject", dlGlympse);

        LocationTrafficDetailFragment fragment = new LocationTrafficDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after onViewCreated, so mLoadingLayout and the footer views are already bound when the
     * spinner and footer are updated here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        showLoadingIfNeeded();
        if (savedInstanceState != null) {
            Log.d(TAG, "savedInstanceState not null");
            // Only a route saved by onSaveInstanceState is restored. If none was saved,
            // getParcelable gives null, and updateDistance and updateETA both skip null.
            mRoute = savedInstanceState.getParcelable(KEY_ROUTE);
            updateDistance(mRoute);
            updateETA(mRoute);
        } else {
            Log.d(TAG, "savedInstanceState null");
        }
    }

    /**
     * Saves only a non-null route. Before the first route arrives, nothing is added under
     * KEY_ROUTE.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        if (mRoute != null) {
            outState.putParcelable(KEY_ROUTE, mRoute);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d(TAG, "onAttach");
        super.onAttach(activity);
        // These casts throw ClassCastException if the host activity lacks either interface.
        // onAttach runs before onCreate, so mDownloadNavi is set when NavigationButtonListener is
        // built there.
        mDownloadNavi = (IDownloadNavi) activity;
        mCallbacks = (MenuLocationFragment.Callbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, including the in-flight requests and the map
        // state, across activity recreation, and this onCreate is not run again for it.
        setRetainInstance(true);
        // The application context outlives the activity, so it is what mContext holds for
        // resources and NavigationButtonListener.
        mContext = DLApplication.getInstance().getApplicationContext();
        mDestinationLocation =
                (com.sec.android.automotive.drivelink.location.backend.data.Location) getArguments()
                        .getSerializable("com.sec.android.automotive.drivelink.location.ui.LOCATION_DATA_ITEM");
        Log.i(TAG, "mDestinationLocation = " + mDestinationLocation);
        isFromSavedPlaces = getArguments().getBoolean(EXTRA_FROM_SAVED_PLACES);
        Log.i(TAG, "isFromSavedPlaces = " + isFromSavedPlaces);
        isLaunchedFromGlympse =
                getArguments().getBoolean("location_activity_intent_extra_IS_LAUNCHED_FROM_GLYMPSE");
        Log.i(TAG, "isLaunchedFromGlympse = " + isLaunchedFromGlympse);
        mActiveGlympse =
                (DLGlympse) getArguments().getSerializable("lb_glympseObject");

        // Read once at creation. Later changes arrive through onDataChanged after onStart
        // registers this fragment as an observer.
        mIsMLSessionEstablished =
                DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished();
        Log.i(TAG, "mIsMLSessionEstablished = " + mIsMLSessionEstablished);
        mNavigationButtonListener = new NavigationButtonListener(mContext, mDownloadNavi);
        // The location request starts here, before any view exists. Its response can arrive before
        // or after the map is ready, and the drawing helpers check isMapReady for that reason.
        mRequestGeoLocation.execute(getActivity().getBaseContext());

    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();

        // Paired with unRegisterMLDataChange in onStop, so session changes are only received while
        // the fragment is started.
        DrabeFenManager.getInstance(getActivity().getApplicationContext()).registerMLDataChange(
                this);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // Both flags are set only in onCreate, so this check and the one in onPause always agree
        // and registration stays balanced.
        if (isLaunchedFromGlympse && mActiveGlympse != null) {
            registerGlympseListeners();
        }

        // Gives the knob a starting focus on the back button, the only view the key handlers below
        // act on.
        mBackImageView.requestFocus();
        Log.d(TAG, "getActivity = " + getActivity());
        // Only these two host types expose setDefaultView. Any other host gets no default knob
        // view.
        if(getActivity() instanceof LocationActivity) {
            Log.d(TAG, "activity is LocationActivity");
            ((LocationActivity)getActivity()).setDefaultView(mBackImageView);
        }else if(getActivity() instanceof LocationSearchActivitySIP) {
            Log.d(TAG, "activity is LocationSearchActivitySIP");
            ((LocationSearchActivitySIP)getActivity()).setDefaultView(mBackImageView);
        }else {
            Log.d(TAG, "else part...need to handle default knob view for this activity");
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        if (isLaunchedFromGlympse && mActiveGlympse != null) {
            unregisterGlympseListeners();
        }
    }

    /**
     * Listens through LocalBroadcastManager on the application context. Only broadcasts sent
     * in-process with the same action string reach mGlympseListener.
     */
    private void registerGlympseListeners() {
        Log.d(TAG, "registerGlympseListeners()");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED");
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext())
                .registerReceiver(mGlympseListener, intentFilter);
    }

    private void unregisterGlympseListeners() {
        Log.d(TAG, "unregisterGlympseListeners()");
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext())
                .unregisterReceiver(mGlympseListener);
    }

    /**
     * Filters by action with a case-insensitive comparison, then hands track changes to
     * onGlympseTrackChanged. Any other action is only logged.
     */
    private BroadcastReceiver mGlympseListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                Log.i(TAG, "Glympse broadcast: " + intent.getAction());

                if (intent.getAction().equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_TRACK_CHANGED")) {

                    onGlympseTrackChanged(intent);
                } else {
                    Log.d(TAG, "This broadcast is not handled");
                }
            } else {
                Log.i(TAG, "intent is null");
            }
        }
    };

    /**
     * Acts only when the broadcast's lb_glympseId matches the active item's id, ignoring case. The
     * new destination's address is copied into its name so setUpContent shows it in the header.
     * updateViewState then redraws the markers and recentres; the route and footer are not
     * recomputed here.
     */
    private void onGlympseTrackChanged(Intent intent) {
        Log.i(TAG, "onGlympseTrackChanged");
        if (isLaunchedFromGlympse && mActiveGlympse != null) {
            String trackChangedId = intent.getStringExtra("lb_glympseId");
            Log.i(TAG, "TrackChangedId = " + trackChangedId);
            if (trackChangedId != null
                    && trackChangedId.equalsIgnoreCase(mActiveGlympse.getGlympseId())) {
                DLGlympse glympse =
                        (DLGlympse) intent
                                .getSerializableExtra("lb_glympseObject");
                // A matching id with no lb_glympseObject extra, or an object with no current
                // location, leaves the old destination in place.
                if (glympse != null) {

                    mDestinationLocation = glympse.getCurrentLocation();
                    if (mDestinationLocation != null) {
                        mDestinationLocation.setLocationName(mDestinationLocation
                                .getLocationAddress());
                        setUpContent();
                        updateViewState();
                    } else {
                        Log.i(TAG, "mDestinationLocation is null");
                    }
                } else {
                    Log.i(TAG, "glympse is null");
                }
            } else {
                Log.i(TAG, "current showing ticket track not changed");
            }
        } else {
            Log.i(TAG, "Not Launched From Glympse");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        // The layout is inflated without attaching it to container; the fragment framework adds
        // the returned view itself.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.location_traffic_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // locate views
        bindViews(view);
        setDrawables();
        // Invalid coordinates mean the map fragment is never created. onMapCreated then never
        // fires, and the screen shows only the message and header.
        if (!mDestinationLocation.isValidGeoCoordinates()) {
            showUnableToFindLocationMessage();
        } else {
            createMapFragment(R.id.map_fragment_container);
        }

    }

    /**
     * The map area is made INVISIBLE, so it keeps its layout space, while the footer is made GONE
     * and collapses.
     */
    private void showUnableToFindLocationMessage() {
        Log.i(TAG, "showUnableToFindLocationMessage");
        mMapFragmentLayout.setVisibility(View.INVISIBLE);
        mUnableToFindLocationTextView.setVisibility(View.VISIBLE);
        mLocationFooter.setVisibility(View.GONE);
    }

    /**
     * Binds every view the rest of the fragment uses and attaches the click and camera listeners.
     * This must finish before any footer, marker or focus method touches these fields.
     */
    private void bindViews(View view) {
        Log.i(TAG, "bindViews");
        mHeader = (View) view.findViewById(R.id.location_header);
        mBackImageView = (ImageView) mHeader.findViewById(R.id.back);
        mTitleHeaderTextView = (TextView) mHeader.findViewById(R.id.parent_text);
        mTrafficIcon = (ImageView) mHeader.findViewById(R.id.search_icon);
        mTrafficIcon.setImageResource(R.drawable.l_trafficinfo);
        // The traffic icon is hidden but still gets a background in setDrawables.
        mTrafficIcon.setVisibility(View.GONE);
        mLoadingLayout = (View) view.findViewById(R.id.nav_loading_layout);
        mBtnMyLocation = (ImageView) view.findViewById(R.id.nav_btn_my_location);
        mLocationFooter = (LinearLayout) view.findViewById(R.id.location_footer);
        mTrafficDistanceBar = (LinearLayout) view.findViewById(R.id.traffic_distance_bar);
        mETABar = (LinearLayout) view.findViewById(R.id.traffic_eta_bar);
        mDistanceTextView = (TextView) view.findViewById(R.id.traffic_distance_text);
        mETATextView = (TextView) view.findViewById(R.id.traffic_eta_text);

        mBackImageView.setOnClickListener(new BackButtonClickListener());

        mUnableToFindLocationTextView =
                (TextView) view.findViewById(R.id.message_unable_to_find_location);
        mMapFragmentLayout = view.findViewById(R.id.map_fragment_layout);

        mBtnMyLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap only changes the button image if the camera actually moves to the user's
                // position. When the map isn't ready or no position is known, the state stays
                // unchanged so the next tap tries again.
                updateMapCameraLocationState(MAP_CAMERA_LOCATION_STATE.IN_MY_LOCATION);
            }
        });

        mMap.setOnCameraChangeListener(new OnCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(MapCameraPosition cameraPosition) {
                // Until a position is known, camera moves don't change the state or the button
                // image.
                if (mMyLocation != null) {
                    // The raw distance is divided by scaleFactor so the threshold widens as the
                    // camera zooms out. At zoom 75 the factor is 4^1 = 4, so a raw distance under
                    // 2 counts as at my location; at zoom 65 the factor is 16 and the limit is 8.
                    if (Point.distanceBetweenPoints(mMyLocation, cameraPosition.getPoint())
                            / scaleFactor() < 0.5) {
                        updateMapCameraLocationState(MAP_CAMERA_LOCATION_STATE.IN_MY_LOCATION);
                    } else {
                        updateMapCameraLocationState(MAP_CAMERA_LOCATION_STATE.OTHER);
                    }
                }
            }

            @Override
            public void onCameraChange(MapCameraPosition cameraPosition) {

            }
        });
        // Sets the header title once the views exist.
        setUpContent();
    }

    /**
     * Called from bindViews and again when a track update replaces the destination.
     */
    private void setUpContent() {
        Log.i(TAG, "setUpContent");
        // A schedule entry with no name shows the fixed location_my_event string instead of an
        // empty title. Any other type shows its name as is, even when it is empty.
        if (mDestinationLocation.getLocationType() == LocationType.SCHEDULE
                && (mDestinationLocation.getLocationName() == null || mDestinationLocation
                        .getLocationName().isEmpty())) {
            mTitleHeaderTextView.setText(mContext.getResources().getString(R.string.location_my_event));
        } else {
            mTitleHeaderTextView.setText(mDestinationLocation.getLocationName());
        }

    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");

        // Unregisters before super.onStop, mirroring the registration made in onStart.
        DrabeFenManager.getInstance(getActivity().getApplicationContext()).unRegisterMLDataChange(
                this);

        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Stops the location lookup and cancels both request handles before super.onDestroy, so
        // pending work started by this fragment is ended when it is destroyed. Nulling the handles
        // keeps a later cancel from running twice.
        mRequestGeoLocation.stop();
        if (mRouteRequest != null) {
            Log.d(TAG, "mRouteRequest onDestroy()");
            mRouteRequest.cancel();
            mRouteRequest = null;
        }

        if (mTravelTimeRequest != null) {
            Log.d(TAG, "mTravelTimeRequest onDestroy()");
            mTravelTimeRequest.cancel();
            mTravelTimeRequest = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.i(TAG, "onDetach");
        super.onDetach();
        // After detaching, mCallbacks is null, so popBackStackFragment must only run while the
        // fragment is attached.
        mCallbacks = null;
        mDownloadNavi = null;
    }

    private void popBackStackFragment() {
        Log.i(TAG, "popBackStackFragment");
        // Leaving this screen is delegated to the host activity through its callback.
        mCallbacks.onBackFragment();
    }

    /**
     * The spinner mirrors the location lookup: it shows while a GPS or network request is running
     * and hides otherwise. Route errors call this too, so the spinner clears once the lookup has
     * finished.
     */
    private void showLoadingIfNeeded() {
        Log.i(TAG, "showLoadingIfNeeded");

        if (mRequestGeoLocation.isRunningGPS() || mRequestGeoLocation.isRunningNetwork()) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Supplies the map to BaseMapFragment and forwards its creation event to onMapCreated. That
     * call fills in whatever the location callback could not draw before the map was ready.
     */
    @Override
    protected IMap configure() {
        Log.i(TAG, "configure");
        IMap map = EmbeddedMapHelper.getMapInstance(new MapOptions());

        map.setOnMapCreatedListener(new OnMapCreatedListener() {

            @Override
            public void onMapCreated() {
                LocationTrafficDetailFragment.this.onMapCreated();
            }
        });
        return map;
    }

    private void updateMapCameraLocationState(MAP_CAMERA_LOCATION_STATE newState) {
        Log.i(TAG, "updateMapCameraLocationState : newState = " + newState);
        // Re-setting the current state is skipped, so repeated camera events don't move the camera
        // or reset the image again.
        if (!newState.equals(currentMapCameraLocationState)) {
            if (newState == MAP_CAMERA_LOCATION_STATE.IN_MY_LOCATION) {
                // If the camera can't move, the method returns before updating
                // currentMapCameraLocationState, so a failed attempt is not recorded.
                if (!moveCameraToMyLocation(mMyLocation)) {
                    return;
                }
                mBtnMyLocation.setImageResource(R.drawable.fmc_refresh_n);
            } else {
                mBtnMyLocation.setImageResource(R.drawable.fmc_refresh_d);
            }
            currentMapCameraLocationState = newState;
        }
    }

    /**
     * Used both for the user's position and, from updateViewState, for the destination. It returns
     * true only when the map is ready and the point is non-null, which is the case
     * updateMapCameraLocationState relies on.
     */
    private boolean moveCameraToMyLocation(Point location) {
        Log.i(TAG, "moveCameraToMyLocation");
        if (!mMap.isMapReady()) {
            Log.w(TAG, "map not created.");
        } else if (location != null) {
            MapCameraPosition position = new MapCameraPosition();
            // Zero bearing and zero tilt give a north-up, flat view at the fixed zoom.
            position.setBearing(0.0f);
            position.setTilt(0.0f);
            position.setZoom(70.0f);
            position.setPoint(location);
            mMap.moveCamera(mMap.getMoveCameraFactory().newCameraPosition(position));
            return true;
        }
        return false;
    }

    /**
     * Needs both a ready map and a known position. Otherwise it only logs, and the call from the
     * location callback or onMapCreated is what fills it in later.
     */
    private void drawMyLocationMarker() {
        Log.i(TAG, "drawMyLocationMarker");
        if (!mMap.isMapReady()) {
            Log.w(TAG, "map not created.");
        } else if (mMyLocation == null) {
            Log.w(TAG, "no current location.");
        } else {
            if (myLocationMarker != null) {
                mMap.removeMarkerItem(myLocationMarker);
            }
            MarkerItemOptions markerOptions = new MarkerItemOptions();
            // The 0.5, 0.5 anchor centres the icon on the position.
            markerOptions.setAnchor(0.5f, 0.5f);
            markerOptions.setPoint(new Point(mMyLocation.getLatitude(), mMyLocation.getLongitude()));
            markerOptions.setDraggable(false);
            markerOptions.setIcon(IconMapUtils.createBitmapMarker(getResources(),
                    CURRENT_LOCATION_PIN, null));
            myLocationMarker = mMap.addMarkerItem(markerOptions);
        }
    }

    /**
     * The position may have arrived before the map existed, so everything available is drawn at
     * this point.
     */
    private void onMapCreated() {
        Log.i(TAG, "onMapCreated");
        updateViewState();
    }

    /**
     * Draws both markers, then centres on the destination rather than the user. That camera move
     * later fires onCameraChangeFinish, which sets the my-location button image by distance.
     */
    private void updateViewState() {
        Log.i(TAG, "updateViewState");

        drawMyLocationMarker();
        drawLocationMarker();
        if (mDestinationLocation != null) {
            moveCameraToMyLocation(new Point(mDestinationLocation.getLatitude(),
                    mDestinationLocation.getLongitude()));
        }
    }

    /**
     * Replaces any previous destination marker so repeated updates don't leave copies.
     */
    private void drawLocationMarker() {
        Log.i(TAG, "drawLocationMarker");
        if (!mMap.isMapReady()) {
            Log.w(TAG, "map not created.");
        } else {
            if (locationMarker != null) {
                mMap.removeMarkerItem(locationMarker);
            }
            MarkerItemOptions markerOptions = new MarkerItemOptions();
            markerOptions.setAddAnchor(false);
            markerOptions.setPoint(new Point(mDestinationLocation.getLatitude(), mDestinationLocation
                    .getLongitude()));
            markerOptions.setDraggable(false);
            markerOptions.setIcon(IconMapUtils.createBitmapMarker(getResources(),
                    LOCATION_PIN, null));
            locationMarker = mMap.addMarkerItem(markerOptions);
        }
    }

    /**
     * Created with the fragment, so it exists before onCreate calls execute and before
     * onActivityCreated asks whether it is running.
     */
    private RequestGeoLocation mRequestGeoLocation = new RequestGeoLocation(
            new RequestGeoLocation.OnResponseRequestGeolocation() {

                @Override
                public void response(Location location, boolean timeout) {
                    Log.d(TAG, "response");
                    // A fresh fix is used when it arrived in time. On a timeout or a null fix, the
                    // last known location is used instead. If neither exists, mMyLocation keeps
                    // whatever it held before.
                    if (!timeout && location != null) {
                        mMyLocation = new Point(location.getLatitude(), location.getLongitude());
                        // mCurrentLocation is the backend Location form of the same position,
                        // because the route request takes that type.
                        mCurrentLocation = new com.sec.android.automotive.drivelink.location.backend.data.Location();
                        mCurrentLocation.setLatitude(location.getLatitude());
                        mCurrentLocation.setLongitude(location.getLongitude());
                    } else {
                        Location lastLocation = mRequestGeoLocation
                                .getLastKnownLocation(getActivity().getApplicationContext());
                        if (lastLocation != null) {
                            mMyLocation = new Point(lastLocation.getLatitude(), lastLocation
                                    .getLongitude());
                            mCurrentLocation = new com.sec.android.automotive.drivelink.location.backend.data.Location();
                            mCurrentLocation.setLatitude(lastLocation.getLatitude());
                            mCurrentLocation.setLongitude(lastLocation.getLongitude());
                        }
                    }
                    // With a position, the markers are redrawn and a route is requested if the
                    // destination is known. Without one, only the spinner is updated.
                    if (mMyLocation != null) {
                        updateViewState();

                        if (mCurrentLocation != null && mDestinationLocation != null) {
                            getTrafficRouteAndETA(mCurrentLocation, mDestinationLocation);
                        }
                    } else {
                        showLoadingIfNeeded();
                    }
                }
            });

    /**
     * Returns 4 raised to a tenth of how far the zoom is below 85. For example, zoom 75 gives 4
     * and zoom 85 gives 1. When the map or camera position is missing it returns 0.5.
     */
    private float scaleFactor() {
        Log.i(TAG, "scaleFactor");
        return (mMap != null && mMap.getCameraPosition() != null) ? (float) Math.pow(4,
                (85 - mMap.getCameraPosition().getZoom()) / 10) : 0.5f;
    }

    @Override
    public void onDataChanged(final CarStateEventTypeEnum type) {
        Log.i(TAG, "onDataChanged");
        // Only ML session changes matter here. The flag is read again from DrabeFenManager, and
        // the button backgrounds are swapped to match.
        if (type == CarStateEventTypeEnum.ML_SESSION_CHANGE) {
            mIsMLSessionEstablished =
                    DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished();
            setDrawables();
        }
    }

    /**
     * Picks the background set for the back button and traffic icon from mIsMLSessionEstablished.
     * It runs when the view is created and on each session change.
     */
    protected void setDrawables() {
        Log.i(TAG, "setDrawables");
        if (mIsMLSessionEstablished) {
            setConnectedDrawables();
        } else {
            setStandAloneDrawables();
        }

    }

    protected void setConnectedDrawables() {
        Log.i(TAG, "setConnectedDrawables");
        mBackImageView.setBackgroundResource(R.drawable.mlconnected_common_selector);
        mTrafficIcon.setBackgroundResource(R.drawable.mlconnected_common_selector);
    }

    protected void setStandAloneDrawables() {
        Log.i(TAG, "setStandAloneDrawables");
        mBackImageView.setBackgroundResource(R.drawable.ripple_common_16_alpha_white);
        mTrafficIcon.setBackgroundResource(R.drawable.ripple_common_16_alpha_white);

    }

    /**
     * Routes back-button clicks, including the knob's enter press through handleEnter, to
     * popBackStackFragment.
     */
    private class BackButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.i(TAG, "onClick of BackButtonClickListener");
            popBackStackFragment();
        }
    }

    /**
     * Tracks whether the camera is on the user's position. The value controls which image
     * mBtnMyLocation shows.
     */
    private enum MAP_CAMERA_LOCATION_STATE {
        IN_MY_LOCATION, OTHER
    }

    // Traffic Code

    private com.sec.android.automotive.drivelink.location.backend.data.Location mCurrentLocation = null;

    /**
     * Requests a route between the two locations, cancelling any earlier route request first. A
     * non-null result is stored, drawn and written to the footer, then a travel-time request is
     * chained off it. Errors in either step and a null route only log and refresh the spinner.
     */
    private void getTrafficRouteAndETA(
            final com.sec.android.automotive.drivelink.location.backend.data.Location currentLocation,
            final com.sec.android.automotive.drivelink.location.backend.data.Location destinationLocation) {
        Log.d(TAG, "getTrafficRouteAndETA");

        // Cancelling first means a slower, older route result can't overwrite a newer one through
        // mRoute.
        if (mRouteRequest != null) {
            Log.d(TAG, "mRouteRequest reset");
            mRouteRequest.cancel();
            mRouteRequest = null;
        }
        try {
            Log.d(TAG, "mRouteRequest getRoutes request");
            mRouteRequest =
                    LocationDataManager.getInstance().getRoutes(
                            new GeoPoint(currentLocation.getLatitude(), currentLocation
                                    .getLongitude()),
                            new GeoPoint(destinationLocation.getLatitude(), destinationLocation
                                    .getLongitude()), new IRouteListener() {

                                @Override
                                public void onResult(final Route route) {
                                    Log.d(TAG, "getRoutes onResult ");
                                    if (route != null) {
                                        Log.d(TAG, "Routes data: " + route.toString());
                                        // Storing the route before drawing lets
                                        // onSaveInstanceState keep it even if drawing fails
                                        // afterwards.
                                        mRoute = route;
                                        displayRoute(route);
                                        updateDistance(route);
                                        updateETA(route);
                                        // Each new route restarts the travel-time request, so
                                        // results from an older route are cancelled.
                                        if (mTravelTimeRequest != null) {
                                            Log.d(TAG, "mTravelTimeRequest reset");
                                            mTravelTimeRequest.cancel();
                                            mTravelTimeRequest = null;
                                        }
                                        Log.d(TAG, "mTravelTimeRequest getTravelTimes request");
                                        try {
                                            mTravelTimeRequest =
                                                    LocationDataManager
                                                            .getInstance()
                                                            .getTravelTimes(
                                                                    route,
                                                                    new ITravelTimeListener() {
                                                                        @Override
                                                                        public void onResult(
                                                                                final TravelTimeResponse travelTimeResult) {
                                                                            Log.d(TAG,
                                                                                    "getTravelTimes onResult ");
                                                                            // The footer ETA comes from the route in updateETA.
                                                                            // This callback only checks and logs the travel-time
                                                                            // response.
                                                                            if (travelTimeResult == null) {
                                                                                Log.e(TAG,
                                                                                        "travelTimeResult is null...return");
                                                                            } else {
                                                                                List<TripInformation.TravelTime> travelTimeList = travelTimeResult
                                                                                        .getTravelTimes();
                                                                                if (travelTimeList != null
                                                                                        && travelTimeList
                                                                                                .size() > 0) {
                                                                                    Log.d(TAG,
                                                                                            "set ETA info"
                                                                                                    + travelTimeResult
                                                                                                            .toString());
                                                                                }
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onError(
                                                                                final com.jalteren.sdk.Error error) {
                                                                            Log.d(TAG,
                                                                                    "getTravelTimes onError "
                                                                                            + error.toString());
                                                                        }
                                                                    });
                                        } catch (JalterenException e) {
                                            Log.d(TAG,
                                                    "mTravelTimeRequest getTravelTimes Exception");
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Log.d(TAG, "Routes data: null");
                                        showLoadingIfNeeded();
                                    }
                                }

                                @Override
                                public void onError(final com.jalteren.sdk.Error error) {
                                    Log.d(TAG, "getRoutes onError 1");
                                    Log.d(TAG, "error: " + error.toString());
                                    showLoadingIfNeeded();
                                }
                            });
        } catch (final Exception e) {
            // The catch covers any exception thrown while issuing the route request, including
            // JalterenException and failures inside the request call.
            Log.e(TAG, "Exception in displaying Route Tiles or ETA of Place ");
            Log.e(TAG, e.getMessage());
            showLoadingIfNeeded();
        }
    }

    /**
     * A route without speed buckets gets a straight dashed line from the user to the destination
     * marker. A route with buckets gets coloured polylines and incident markers. The spinner is
     * refreshed either way.
     */
    public void displayRoute(Route route) {
        Log.d(TAG, "displayRoute");
        if (route.getSpeedBuckets() == null) {
            Log.d(TAG, "speed buckets list null");
            addDashedLine();
        } else {
            Log.d(TAG, "Speed buckets size: " + route.getSpeedBuckets().size());
            displayRouteWithPolyLine(route);
        }
        showLoadingIfNeeded();
    }

    /**
     * Removes the previous route lines and point list before generating new ones, so old segments
     * neither stay drawn nor widen the camera bounds. The camera then fits every bucket point,
     * with 250 passed to newPointBounds.
     */
    public void displayRouteWithPolyLine(Route route) {
        Log.d(TAG, "displayRouteWithPolyLine");
        clear();
        speedBucketPoints.clear();
        List<IPolyline> polylineList = generatePolylines(route);
        // generatePolylines returns null when there are no speed buckets. In that case nothing is
        // added, but the incidents are still redrawn.
        if (polylineList != null) {
            polylines.addAll(polylineList);
        }

        displayIncidentsOnRoute(route.getIncidents());

        if (speedBucketPoints != null && speedBucketPoints.size() > 0) {

            mMap.moveCamera(mMap.getMoveCameraFactory().newPointBounds(speedBucketPoints, 250));
        }
    }

    /**
     * Removes only the route polylines. The dashed-line segments in mPolylineList and the markers
     * are not touched.
     */
    public void clear() {
        Log.d(TAG, "clear");
        for (IPolyline polyline : polylines) {
            polyline.remove();
        }

        polylines.clear();
    }

    /**
     * Old incident markers are removed first, so a new route replaces the set rather than adding
     * to it. A null or empty list just leaves the map without incident markers.
     */
    private void displayIncidentsOnRoute(List<Incident> incidents) {
        Log.d(TAG, "displayIncidentsOnRoute");
        for (IMarkerItem marker : mIncidentMarkers) {
            mMap.removeMarkerItem(marker);
        }
        mIncidentMarkers.clear();
        if (incidents != null && !incidents.isEmpty()) {
            for (Incident incident : incidents) {
                MarkerItemOptions markerOptions = new MarkerItemOptions();
                markerOptions.setAnchor(0.5f, 0.5f);
                markerOptions.setPoint(new Point(incident.getLatitude(), incident.getLongitude()));
                markerOptions.setDraggable(false);
                markerOptions.setIcon(IconMapUtils.createBitmapMarker(getResources(),
                        getIncidentIcon(incident.getType()), null));
                mIncidentMarkers.add(mMap.addMarkerItem(markerOptions));
            }
        }
    }

    /**
     * Maps incident type codes to icons. Types 1, 2, 4 and 20 get their own drawable, and any
     * other code, such as 3, falls back to l_traffic.
     */
    private int getIncidentIcon(int id) {
        Log.d(TAG, "getIncidentIcon");
        int drawableId = R.drawable.l_traffic;
        switch (id) {
            case 1:// construction
                drawableId = R.drawable.l_construction;
                break;
            case 2:// event
                drawableId = R.drawable.l_event;
                break;
            case 4:// accident
                drawableId = R.drawable.l_accident;
                break;
            case 20:// road closure
                drawableId = R.drawable.l_roadclosure;
                break;
        }
        return drawableId;
    }

    /**
     * For each speed bucket it adds a black width-20 line and then a coloured width-16 line over
     * the same points. Three buckets therefore give six polylines. As it goes it also adds every
     * point to the speedBucketPoints field. Returns null when the route has no bucket list.
     */
    private List<IPolyline> generatePolylines(Route route) {
        Log.d(TAG, "generatePolylines");
        ArrayList<IPolyline> polylines = new ArrayList<IPolyline>();

        if (route.getSpeedBuckets() == null) {
            Log.d(TAG, "speed buckets list null");
            polylines = null;
        } else {
            Log.d(TAG, "route speed buckets" + route.getSpeedBuckets().size());
            for (Route.Bucket b : route.getSpeedBuckets()) {
                MapPolylineOptions polylineOptions = new MapPolylineOptions();
                // Bucket points are turned into LatLng by GeoUtils and then into this map layer's
                // Point type, which is what MapPolylineOptions and the camera bounds take.
                List<LatLng> latLngList = GeoUtils.pointsToLatLng(b.getSpeedBucketPoints());
                for (LatLng latLng : latLngList) {
                    Point p = new Point(latLng.latitude, latLng.longitude);
                    speedBucketPoints.add(p);
                    polylineOptions.add(p);
                }
                // black outline drawn under the colored speed line
                polylineOptions.width(20);
                polylineOptions.color(Color.BLACK);
                polylines.add(mMap.addPolyline(polylineOptions));

                // The same options object and point list are reused for the coloured line; only
                // the width and colour change.
                polylineOptions.width(16);
                polylineOptions.color(speedBucketIdToColor(b.getSpeedBucketID()));
                polylines.add(mMap.addPolyline(polylineOptions));
            }

        }

        return polylines;
    }

    /**
     * Bucket IDs 0 to 3 each get a fixed RGB colour. Any other ID stays black, the same colour as
     * the outline, so that bucket shows as a plain black line.
     */
    private int speedBucketIdToColor(int bucketId) {
        Log.d(TAG, "speedBucketIdToColor : speedBucketId = " + bucketId);
        int bucketColor = Color.BLACK;
        switch (bucketId) {
            case 0:
                bucketColor = Color.rgb(176, 18, 10);
                break;
            case 1:
                bucketColor = Color.rgb(232, 78, 64);
                break;
            case 2:
                bucketColor = Color.rgb(255, 235, 59);
                break;
            case 3:
                bucketColor = Color.rgb(37, 155, 36);
                break;
        }
        return bucketColor;
    }

    /**
     * Each guard only logs and returns nothing, so no line is drawn until the map is loaded, both
     * ends are known, the destination marker has a point and a camera position exists.
     */
    private void addDashedLine() {
        Log.i(TAG, "addDashedLine");
        if (!mMap.isMapLoaded()) {
            Log.w(TAG, "map not loaded.");
        } else if (mMyLocation == null || mDestinationLocation == null) {
            Log.d(TAG, "don't have my location or car location to draw line.");
        } else if (locationMarker.getPoint() == null) {
            Log.w(TAG, "car marker don't have location info.");
        } else if (mMap.getCameraPosition() == null) {
            Log.d(TAG, "getCameraPosition returned null");
        } else {
            // The line runs from the user's position to the destination marker's point.
            Point car = locationMarker.getPoint();

            double difLatitudes = car.getLatitude() - mMyLocation.getLatitude();
            double difLongitudes = car.getLongitude() - mMyLocation.getLongitude();
            // the number of dashes follows the current zoom level
            double zoomLimit = mMap.getCameraPosition().getZoom();

            // The total offset is split into one step per zoom unit. At zoom 10 with a 0.01
            // latitude gap, each step is 0.001.
            double divLat = difLatitudes / zoomLimit;
            double divLng = difLongitudes / zoomLimit;

            Point tmpLatOri = mMyLocation;

            // Segment 0 runs from the user to the end of step 1. Every later segment starts a
            // quarter step past the previous end, for example from 1.25 steps to 2 steps, which
            // leaves the gaps that make the line dashed.
            for (int i = 0; i < zoomLimit; i++) {
                Point loopLatLng = tmpLatOri;
                if (i > 0) {
                    loopLatLng = new Point(tmpLatOri.getLatitude() + (divLat * 0.25), tmpLatOri.getLongitude() + (divLng * 0.25));
                }
                tmpLatOri = new Point(tmpLatOri.getLatitude() + divLat, tmpLatOri.getLongitude() + divLng);

                mPolylineList.add(mMap.addPolyline(new MapPolylineOptions().add(loopLatLng).add(tmpLatOri)
                        .width(6).color(getResources().getColor(R.color.findmycar_color_dashed_line))));
            }

        }
    }

    /**
     * Removes every dashed segment drawn by addDashedLine and empties mPolylineList.
     */
    private void removeDashedLine() {
        Log.d(TAG, "removeDashedLine");
        for (IPolyline polyline : mPolylineList) {
            polyline.remove();
        }
        mPolylineList.clear();
    }

    /**
     * The route distance is multiplied by 1000, truncated to an integer and suffixed with m. For
     * example, 2.3456 becomes 2345.6 and then 2345m. A null route leaves the footer as it was.
     */
    private void updateDistance(Route route) {
        Log.d(TAG, "updateDistance");
        if(route != null) {
            double distance = route.getTotalDistance();
            Log.d(TAG, "distance: " + distance);
            mLocationFooter.setVisibility(View.VISIBLE);
            // The cast truncates rather than rounds, so 0.0009 gives 0m.
            String distanceInMetres = Integer.toString((int) (distance * 1000) )+ "m";
            mDistanceTextView.setText(distanceInMetres);
            mTrafficDistanceBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a wall-clock arrival time, not a trip length, formatted with the default locale's time
     * format. A null route leaves the footer unchanged.
     */
    private void updateETA(Route route) {
        Log.d(TAG, "updateETA");
        if(route != null) {
            int eta = route.getTravelTimeMinutes();
            // 25 minutes × 60000 = 1,500,000 ms. Adding it to the current clock gives the expected
            // arrival time of day, not a duration.
            long etaInMillis = eta * 60000L;
            Log.d(TAG, "eta: " + eta);
            long arrivalTimeMillis = System.currentTimeMillis() + etaInMillis;
            String etaString = DateFormat.getTimeInstance().format(new Date(arrivalTimeMillis));
            Log.d(TAG, "etaString: " + etaString);
            mLocationFooter.setVisibility(View.VISIBLE);
            mETATextView.setText(etaString);
            mETABar.setVisibility(View.VISIBLE);
        }
    }


    //vui scroll start

    private boolean handleRotateLeft(int keyCode, KeyEvent event) {
        // Returns true whenever the back button has focus, so the rotation is consumed even when
        // focus stays put.
        Log.d(TAG, "handleRotateLeft");
        boolean result = false;
        if (mBackImageView.isFocused()) {
            Log.d(TAG, "focus on Back button ...");
            // Rotation is consumed whenever the back button has focus. Focus is passed to the GNB
            // only when the GNB sits on the same side as the rotation and the host is a
            // LocationActivity.
            result = true;
            // GNB on the left: hand the focus over to the GNB
            if (!NavigationUtils.isGNBOnRight()) {
                ((BaseActivity)getActivity()).setHeaderTopLeftView(mBackImageView);
                if (getActivity() instanceof LocationActivity) {
                    ((LocationActivity)getActivity()).sendLocationKnobKeyEventToGNB(KnobEvent.KNOB_ROTATE_LEFT);
                }
            }
        }else {
            Log.d(TAG, "else part...");
        }

        return result;
    }

    /**
     * Mirror of handleRotateLeft. When the GNB is on the right, the back button is recorded as the
     * bottom-right footer view before the rotation is forwarded.
     */
    private boolean handleRotateRight(int keyCode, KeyEvent event) {
        Log.d(TAG, "handleRotateLeft");
        boolean result = false;
        if (mBackImageView.isFocused()) {
            Log.d(TAG, "mBackImageView is focused....");
            result = true;
            // The cast to BaseActivity assumes the host extends it; forwarding the key to the GNB
            // additionally needs a LocationActivity host.
            if(NavigationUtils.isGNBOnRight()){
                Log.d(TAG, "GNB on right. Send focus to GNB");
                ((BaseActivity)getActivity()).setFooterBottomRightView(mBackImageView);
                if (getActivity() instanceof LocationActivity) {
                    ((LocationActivity)getActivity()).sendLocationKnobKeyEventToGNB(KnobEvent.KNOB_ROTATE_RIGHT);
                }
            }

        }else {
            Log.d(TAG, "else part...");
        }
        return result;
    }

    /**
     * The back button is the only focus target, so up is consumed without moving focus.
     */
    private boolean handleUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "handleUp");
        boolean result = false;
        if (mBackImageView.isFocused()) {
            Log.d(TAG, "mBackImageView is focused....do nothing");
            result = true;
        }else {
            Log.d(TAG, "else part...");
        }
        return result;
    }


    /**
     * Consumed the same way as up, keeping focus on the back button.
     */
    private boolean handleDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "handleDown");
        boolean result = false;
        if (mBackImageView.isFocused()) {
            Log.d(TAG, "mBackImageView is focused....do nothing");
            result = true;
        }else {
            Log.d(TAG, "else part...");
        }
        return result;
    }



    /**
     * Enter on the focused back button clicks it, which goes through BackButtonClickListener to
     * the host's onBackFragment.
     */
    private boolean handleEnter(int keyCode, KeyEvent event)
    {
        Log.d(TAG, "handleEnter");
        boolean result = false;
        if (mBackImageView.isFocused()) {
            mBackImageView.performClick();
            result = true;
        }else {
            Log.d(TAG, "else part...");
        }

        return result;
    }

    /**
     * Debug logging of the back button's visibility and focus, printed for each knob event.
     */
    private void printVisibilityAndFocusInfo() {
        Log.d(TAG, "-------------------VISIBILTY INFO-------------------");

        Log.d(TAG, "mBackImageView.getVisibility() == "
                + mBackImageView.getVisibility());


        Log.d(TAG, "-------------------FOCUS INFO-------------------");

        Log.d(TAG, "mBackImageView.isFocused() == "
                + mBackImageView.isFocused());

    }

    /**
     * Only the back button is checked, so any focused view is, in effect, the back button.
     */
    private boolean checkIfAnyViewisFocused() {
        Log.d(TAG, "checkIfAnyViewisFocused");
        return mBackImageView.isFocused();
    }

    /**
     * Called before every knob event so the back button can take focus even if something cleared
     * its focusability.
     */
    private void makeViewsFocusable() {
        Log.d(TAG, "makeViewsFocusable");
        mBackImageView.setFocusable(true);
    }

    /**
     * With focus on the back button, each key is dispatched to its handler and unknown keys return
     * false. Without focus, focus moves to the back button and the event is reported as handled,
     * because result starts true.
     */
    @Override
    public boolean onKnobEventReceived(int keyCode, KeyEvent event) {
        boolean result = true;
        Log.d(TAG, "onKnobEventReceived : keyCode: " + keyCode);

        makeViewsFocusable();
        printVisibilityAndFocusInfo();

        if(checkIfAnyViewisFocused()) {
            Log.d(TAG, "checkIfAnyViewisFocused true");

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    result = handleEnter(keyCode,event);
                    break;

                case KeyEvent.KEYCODE_TAB:
                    // Any Shift state, including left/right shift bits, counts as rotating left.
                    // Tab without Shift rotates right.
                    if ((event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0) {
                        Log.d(TAG, "rotate left");
                        result = handleRotateLeft(keyCode, event);
                    } else {
                        Log.d(TAG, "rotate Right");
                        result = handleRotateRight(keyCode, event);
                    }
                    break;

                // Left Ctrl is treated as a left rotation; no key other than Tab without Shift
                // maps to a right rotation.
                case KeyEvent.KEYCODE_CTRL_LEFT:
                    Log.d(TAG, "rotate left");
                    result = handleRotateLeft(keyCode, event);
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                    Log.d(TAG, "KEYCODE_DPAD_UP");
                    result = handleUp(keyCode, event);
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    Log.d(TAG, "KEYCODE_DPAD_DOWN");
                    result = handleDown(keyCode,event);
                    break;

                default:
                    result = false;
                    break;
            }
        }else {
            Log.d(TAG, "checkIfAnyViewisFocused false...Focus on default View");
            mBackImageView.requestFocus();
        }

        return result;
    }

    //fragment scroll related
    @Override
    public boolean isFocusableItemAvailable()
    {
        // Reports that a focusable item exists, since the back button is always bound.
        return true;
    }

    /**
     * Always false: this screen has no content list, so no first item can hold focus.
     */
    @Override
    public boolean isFirstContentItemFocused()
    {
        return false;
    }

    /**
     * There are no content items, so there is no focus to clear.
     */
    @Override
    public void clearContentItemsFocus()
    {

    }

    /**
     * No list exists on this screen, so list clicks are ignored.
     */
    @Override
    public void onListItemClicked(int position)
    {

    }

    /**
     * Expandable list clicks are ignored for the same reason.
     */
    @Override
    public void onExpandibleListItemClicked(int groupPosition, int childPosition)
    {

    }

    //vui scroll end

}

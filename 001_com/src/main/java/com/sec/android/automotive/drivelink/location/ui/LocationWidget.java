/*
 * Shows up to two of the most visited places on a home-screen widget, each with a navigate button,
 * a congestion strip and an arrival-time text. On resume it loads the places, lays out one or two
 * rows or a no-location message, and asks for the current position. When the position arrives,
 * each row asks for a route from there to its place, then asks for travel times on the returned
 * route. Results go into a static two-slot cache, so a later resume can redraw the last strip and
 * time before fresh answers come. The knob moves focus between the two navigate buttons.
 */
package com.sec.android.automotive.drivelink.location.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Route;
import com.jalteren.sdk.model.TravelTimeResponse;
import com.jalteren.sdk.model.TripInformation;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.glympse.interfaces.ICurrentLocationListener;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.home.ui.zero.BaseZeroWidget;
import com.sec.android.automotive.drivelink.home.ui.zero.ISetBoundaryViews;
import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment;
import com.sec.android.automotive.drivelink.location.backend.LocationDataManager;
import com.sec.android.automotive.drivelink.location.interfaces.IRouteListener;
import com.sec.android.automotive.drivelink.location.interfaces.ITravelTimeListener;
import com.sec.android.automotive.drivelink.location.ui.congestionindicator.CompatUtils;
import com.sec.android.automotive.drivelink.location.ui.congestionindicator.CongestionIndicatorDrawable;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;

import java.lang.ref.WeakReference;
import java.util.List;

public class LocationWidget extends BaseZeroWidget {

    private static final String TAG = LocationWidget.class.getSimpleName();
    /**
     * Set in onResume before the position request is made, and read later by the location callback
     * to decide which rows get routed.
     */
    private List<com.sec.android.automotive.drivelink.location.backend.data.Location> myPlacesList;
    private FrameLayout mFirstLocationLayout;
    private FrameLayout mSecondLocationLayout;
    private TextView mLocationTextView;
    private TextView mFirstLocationtTitle;
    private TextView mSecondLocationTitle;
    private TextView mFirstLocationETA;
    private TextView mSecondLocationETA;
    private ImageButton mFirstLocationNavigateIcon;
    private ImageButton mSecondLocationNavigateIcon;
    private LinearLayout mDivider;
    private Typeface font;
    private Context context;
    private View congestionIndicator1;
    private View congestionIndicator2;
    /**
     * Caps both the places fetched and the rows routed, and matches the two rows of the layout and
     * the two slots of widgetDataArray, so 0 and 1 are the only row indexes used.
     */
    private final int LOCATION_LIST_SIZE = 2;
    /**
     * Last non-null position from the location callback, used as the start point of every route
     * request.
     */
    private Location currentLocation;

    /**
     * Static, so the cached route and travel time per row outlive a single widget instance; slot i
     * belongs to row i.
     */
    private static WidgetData[] widgetDataArray = new WidgetData[2];


    /**
     * Cache entry for one row: the route and travel times last received, plus the coordinates of
     * the place they were fetched for, which act as the cache key.
     */
    private static class WidgetData {
        public WidgetData(Route route, TravelTimeResponse travelTime) {
            mRoute = route;
            mTravelTimeResponse = travelTime;
        }
        private Route mRoute;
        private TravelTimeResponse mTravelTimeResponse;
        /**
         * Assigned after construction from the place; setRouteTilesAndETA compares them with exact
         * double equality, so a place whose coordinates change at all no longer hits the cache.
         */
        private double mLatitude;
        private double mLongitude;
    }

    public LocationWidget(Context context, WidgetFragment.WIDGET_TYPE widgetType,
            ISetBoundaryViews boundaryViewListener) {
        super(context, widgetType, boundaryViewListener);

        // Kept for resources, logging and the managers used after construction.
        this.context = context;
        Log.d(TAG, "LocationWidget created");
        Log.d(TAG, "Widget Type: " + widgetType);

    }

    @Override
    public void onCreate() {

        Log.d(TAG, "onCreate");

        font = DLFonts.getSamsungNeoNumFont(context);

        // Views are looked up only after the layout is inflated, and every later method uses these
        // fields, so onCreate must run before onResume.
        setContentView(R.layout.location_widget_layout);

        mLocationTextView = (TextView) findViewById(R.id.no_location_text_view);

        mFirstLocationLayout = (FrameLayout) findViewById(R.id.first_location_layout);
        mSecondLocationLayout = (FrameLayout) findViewById(R.id.second_location_layout);
        mFirstLocationtTitle = (TextView) findViewById(R.id.first_location_title);
        mSecondLocationTitle = (TextView) findViewById(R.id.second_location_title);
        mFirstLocationETA = (TextView)findViewById(R.id.first_location_eta);
        mSecondLocationETA = (TextView)findViewById(R.id.second_location_eta);

        mFirstLocationNavigateIcon = (ImageButton)findViewById(R.id.first_location_navigate_icon);
        mSecondLocationNavigateIcon = (ImageButton)findViewById(R.id.second_location_navigate_icon);

        mDivider = (LinearLayout)findViewById(R.id.divider);

        congestionIndicator1 = findViewById(R.id.congestion_indicator_view1);
        congestionIndicator2 = findViewById(R.id.congestion_indicator_view2);

    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");

        // Registers the current activity with the command manager that starts navigation; onPause
        // unregisters the same activity.
        LocationCommandManager.getInstance().registerContext(DLApplication.getInstance().getCurrentBaseActivity());
        myPlacesList = LocationDataManager.getInstance().getMostVisitedPlaces(LOCATION_LIST_SIZE);

        // Routing, and even redrawing cached results, happens only inside the listener, so rows
        // show no strip or time until a position arrives.
        GlympseManager.getInstance(context).getCurrentLocationGlympse(currentLocationListenerWeakReference);

        // Runs on every resume with the freshly fetched list, so the rows follow changes in the
        // most visited places.
        initializeLayout(myPlacesList);
        setDrawables();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");

        LocationCommandManager.getInstance().unregisterContext(DLApplication.getInstance().getCurrentBaseActivity());
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onKnobEventReceived(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKnobEventReceived: " + keyCode);

        // Only rotation is handled: right moves focus from the first button to the second, left
        // from the second back to the first; in any other focus state the event does nothing.
        KnobEvent knobevent = KnobEvent.fromKeyEvent( event);
        if (knobevent != null) {
            switch (knobevent) {
                case KNOB_ROTATE_RIGHT:
                    if (mFirstLocationNavigateIcon.isFocused()) {
                        Log.d(TAG, "mFirstLocationNavigateIcon focused");
                        mSecondLocationNavigateIcon.requestFocus();
                    }
                    break;

                case KNOB_ROTATE_LEFT:
                    if (mSecondLocationNavigateIcon.isFocused()) {
                        Log.d(TAG, "mSecondLocationNavigateIcon focused");
                        mFirstLocationNavigateIcon.requestFocus();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Chooses one of three layouts from the list size: empty or null shows the no-location text
     * and clears every boundary view; one place shows only the first row and makes its button both
     * leftmost and rightmost; two or more show both rows, first button leftmost and second
     * rightmost. Entries past index 1 are ignored.
     */
    private void initializeLayout(
            final List<com.sec.android.automotive.drivelink.location.backend.data.Location> placesList) {

        if(placesList != null && placesList.size() != 0) {

            final com.sec.android.automotive.drivelink.location.backend.data.Location location = placesList.get(0);

            mLocationTextView.setVisibility(View.GONE);
            mFirstLocationLayout.setVisibility(View.VISIBLE);
            mFirstLocationtTitle.setText(location.getLocationName());
            mFirstLocationNavigateIcon.setVisibility(View.VISIBLE);
            // The handler takes the place from the captured list when clicked, logs a usage event,
            // then starts navigation to that place.
            mFirstLocationNavigateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logging.getInstance(context);
                    Logging.insertLog("CM52", "w_location", 0);
                    LocationCommandManager.getInstance().onStartNavigation(placesList.get(0));
                }
            });

            // The first button is the default focus target whenever at least one place exists.
            mBoundaryViewListener.setDefaultView(WidgetFragment.WIDGET_TYPE.LOCATION, mFirstLocationNavigateIcon);

            if (placesList.size() > 1) {
                final com.sec.android.automotive.drivelink.location.backend.data.Location locationSecond =
                        placesList.get(1);

                mDivider.setVisibility(View.VISIBLE);
                mSecondLocationLayout.setVisibility(View.VISIBLE);
                mSecondLocationTitle.setText(locationSecond.getLocationName());
                mSecondLocationNavigateIcon.setVisibility(View.VISIBLE);
                mSecondLocationNavigateIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logging.getInstance(context);
                        Logging.insertLog("CM52", "w_location", 0);
                        LocationCommandManager.getInstance().onStartNavigation(placesList.get(1));
                    }
                });
                mBoundaryViewListener.setLeftMostView(WidgetFragment.WIDGET_TYPE.LOCATION, mFirstLocationNavigateIcon);
                mBoundaryViewListener.setRightMostView(WidgetFragment.WIDGET_TYPE.LOCATION, mSecondLocationNavigateIcon);
            } else {
                mDivider.setVisibility(View.GONE);
                mSecondLocationLayout.setVisibility(View.GONE);
                mBoundaryViewListener.setLeftMostView(WidgetFragment.WIDGET_TYPE.LOCATION, mFirstLocationNavigateIcon);
                mBoundaryViewListener.setRightMostView(WidgetFragment.WIDGET_TYPE.LOCATION, mFirstLocationNavigateIcon);
            }
        } else {
            Log.d(TAG, "initializeLayout placesList == null || placesList.size() == 0");
            mLocationTextView.setVisibility(View.VISIBLE);
            mFirstLocationLayout.setVisibility(View.GONE);
            mSecondLocationLayout.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            mBoundaryViewListener.setDefaultView(WidgetFragment.WIDGET_TYPE.LOCATION, null);
            mBoundaryViewListener.setLeftMostView(WidgetFragment.WIDGET_TYPE.LOCATION, null);
            mBoundaryViewListener.setRightMostView(WidgetFragment.WIDGET_TYPE.LOCATION, null);
        }

    }

    /**
     * Ignores a null position; otherwise stores it and starts routing for each row that is shown.
     */
    private ICurrentLocationListener currentLocationListener = new ICurrentLocationListener() {
        @Override
        public void onCurrentLocationReceived(Location location) {
            Log.i(TAG, "onCurrentLocationReceived");
            if (location == null) {
                Log.i(TAG, "location is null...return");
                return;
            }
            Log.i(TAG, "Current location received from Glympse " + location.toString());
            currentLocation = location;

            if (myPlacesList != null && myPlacesList.size() >= 1) {
                // count is the list size capped at LOCATION_LIST_SIZE: three places give 2, one
                // place gives 1, and an empty or null list skips routing.
                int count = LOCATION_LIST_SIZE;
                if (myPlacesList.size() < LOCATION_LIST_SIZE) {
                    count = myPlacesList.size();
                }

                for (int i = 0; i < count; i++) {
                    setRouteTilesAndETA(i, myPlacesList.get(i));
                }
            }
        }

        @Override
        public void onError(String errorCode) {
            Log.e(TAG, "Error retrieving current location from Glympse");
        }
    };

    /**
     * Must stay declared after currentLocationListener, because field initializers run in text
     * order and moving it above would wrap null. The strong field keeps the listener reachable
     * while the widget lives, since the weak reference alone would not.
     */
    private WeakReference<ICurrentLocationListener> currentLocationListenerWeakReference =
            new WeakReference<ICurrentLocationListener>(currentLocationListener);

    /**
     * Draws any cached result for this row's place first, then always asks for a fresh route. A failed or
     * empty lookup leaves the cached display and the cache untouched.
     */
    private void setRouteTilesAndETA(final int locationWidgetIndex,
            final com.sec.android.automotive.drivelink.location.backend.data.Location place) {
        Log.d(TAG, "setRouteTilesAndETA");
        try {
            // A cache hit needs a filled slot and exactly equal coordinates; on a hit the stored
            // strip and time are drawn at once, and the fresh request below still runs.
            if (widgetDataArray[locationWidgetIndex] != null
                    && widgetDataArray[locationWidgetIndex].mLatitude == place.getLatitude()
                    && widgetDataArray[locationWidgetIndex].mLongitude == place.getLongitude()) {
                Log.d(TAG, "setRouteTilesAndETA populating stored data");
                setRouteTilesForPlace(locationWidgetIndex, widgetDataArray[locationWidgetIndex].mRoute);
                setETAInfoForTextView(locationWidgetIndex, widgetDataArray[locationWidgetIndex].mTravelTimeResponse);
            }

            // Starts from the last received position, which the listener stores before calling
            // this method.
            LocationDataManager.getInstance().getRoutes(
                    new GeoPoint(currentLocation.getLatitude(), currentLocation.getLongitude()),
                    new GeoPoint(place.getLatitude(), place.getLongitude()),
                    new IRouteListener() {
                        @Override
                        public void onResult(final Route routeResult) {
                            Log.d(TAG, "getRoutes onResult " + locationWidgetIndex);
                            // The strip is redrawn as soon as the route comes, even if the
                            // travel-time lookup later fails, so the strip can be newer than both
                            // the text and the cache.
                            setRouteTilesForPlace(locationWidgetIndex, routeResult);

                            try {
                                LocationDataManager.getInstance().getTravelTimes(
                                        routeResult, new ITravelTimeListener() {
                                            @Override
                                            public void onResult(TravelTimeResponse travelTimeResult) {
                                                Log.d(TAG, "getTravelTimes onResult " + locationWidgetIndex);
                                                if (travelTimeResult == null) {
                                                    Log.e(TAG, "travelTimeResult is null... return");
                                                    return;
                                                }

                                                List<TripInformation.TravelTime> travelTimeResultList = travelTimeResult
                                                        .getTravelTimes();
                                                // Only a non-empty travel-time list updates the text
                                                // and replaces the cache slot, storing the route
                                                // with the place coordinates as the new key.
                                                if (travelTimeResultList != null
                                                        && travelTimeResultList.size() > 0) {
                                                    setETAInfoForTextView(locationWidgetIndex, travelTimeResult);
                                                    WidgetData widgetData = new WidgetData(routeResult, travelTimeResult);
                                                    widgetData.mLatitude = place.getLatitude();
                                                    widgetData.mLongitude = place.getLongitude();
                                                    widgetDataArray[locationWidgetIndex] = widgetData;
                                                }
                                            }

                                            @Override
                                            public void onError(com.jalteren.sdk.Error error) {
                                                Log.d(TAG, "getTravelTimes onError " + locationWidgetIndex);
                                            }
                                        });
                            } catch (JalterenException e) {
                                Log.d(TAG, "getRoutes getTravelTimes Exception");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(com.jalteren.sdk.Error error) {
                            Log.d(TAG, "getRoutes onError 1:" + error.toString());
                        }
                    });
        } catch (Exception e) {
            // Any exception raised while redrawing cached data or starting the request is logged
            // and swallowed, so a failing row does not stop the callback's loop from routing the
            // next row.
            Log.e(TAG, "Exception in displaying Route Tiles or ETA of Place " + locationWidgetIndex);
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Maps the row index to its text view (0 first, 1 second, any other none) and writes the first
     * travel time between two labels. Example: a first travel time of 12 gives the ETA label, a
     * space, 12, a space, then the minutes label. A null response, an empty list or an unknown
     * index leaves the text unchanged.
     */
    private void setETAInfoForTextView(int locationWidgetIndex, TravelTimeResponse travelTimeResult) {
        TextView eta = null;

        switch (locationWidgetIndex) {
            case 0 :
                eta = mFirstLocationETA;
                break;

            case 1 :
                eta = mSecondLocationETA;
                break;
        }

        if (travelTimeResult == null) {
            Log.e(TAG, "travelTimeResult is null...return");
            return;
        }

        List<TripInformation.TravelTime> travelTimeResultList = travelTimeResult
                .getTravelTimes();
        if (eta != null && travelTimeResultList != null
                && travelTimeResultList.size() > 0) {
            eta.setText(context.getResources().getString(
                    R.string.location_widget_eta)
                    + " "
                    + travelTimeResultList.get(0).getTravelTime()
                    + " "
                    + context.getResources().getString(
                    R.string.smart_alert_minutes));
        }
    }

    /**
     * Maps row index 0 or 1 to its congestion view and replaces that view's background with a
     * drawable built from the route; any other index draws nothing.
     */
    private void setRouteTilesForPlace(int locationWidgetIndex, Route routeResult) {
        View congestionIndicator = null;

        switch (locationWidgetIndex) {
            case 0 :
                congestionIndicator = congestionIndicator1;
                break;

            case 1 :
                congestionIndicator = congestionIndicator2;
                break;
        }

        if (congestionIndicator != null) {
            CompatUtils.setBackground(
                    congestionIndicator,
                    new CongestionIndicatorDrawable(getResources(), routeResult));

        }
    }

    /**
     * Does nothing; within this class focus moves only through the knob handler and the boundary
     * views registered in initializeLayout.
     */
    @Override
    public void setCurrentFocusView(HomeActivity.KnobDirection knobDirection) {

    }

    @Override
    public void setDefaultView(HomeActivity.KnobDirection knobDirection) {

    }

    /**
     * The DrabeFen state is checked on every onResume, so the button backgrounds follow the
     * connection state at that moment.
     */
    private void setDrawables() {
        if (DrabeFenManager.getInstance(context).isMLSessionEstablished()) {
            setConnectedDrawables();
        } else {
            setStandAloneDrawables();
        }
    }

    /**
     * Both buttons get the same background, even when the second row is hidden.
     */
    private void setConnectedDrawables() {
        mFirstLocationNavigateIcon.setBackgroundResource(R.drawable.mlconnected_common_selector);
        mSecondLocationNavigateIcon.setBackgroundResource(R.drawable.mlconnected_common_selector);
    }

    private void setStandAloneDrawables() {
        mFirstLocationNavigateIcon.setBackgroundResource(R.drawable.ripple_common_20_alpha_white_53_size);
        mSecondLocationNavigateIcon.setBackgroundResource(R.drawable.ripple_common_20_alpha_white_53_size);
    }

}

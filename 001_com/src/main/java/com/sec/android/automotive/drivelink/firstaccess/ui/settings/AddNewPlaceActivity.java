/*
 * Lets the user pick a place on a map, name it and save it as a registered place. It uses Google
 * Maps, or AMap when NavigationUtils.isChinesePhone() is true. Every chosen point (a long press,
 * the current location, a search hit, a tapped row or a stored recent entry) goes through
 * UpdateLocationMyLocation to a reverse-geocode lookup, and the result reaches
 * updateAndAddLocation. That method builds mDLocationMyPlace and either writes the address into
 * the search field or adds the place to the search or recent list shown by
 * SearchPlaceListViewAdapter. The searchMode flag switches between the map layout and the search
 * list, and the done button saves mDLocationMyPlace through DriveLinkLocationServiceProvider,
 * while recent searches persist in SharedPreferences as bare coordinate pairs.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.KeyBoardUtil;
import com.sec.android.automotive.drivelink.common.ui.KnobCustomList;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.backend.savedplaces.LocationSavedPlacesHelper;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.DLLocationImp;
import com.sec.android.automotive.drivelink.settings.backend.DLLocationMyPlace;
import com.sec.android.automotive.drivelink.settings.backend.DriveLinkLocationServiceAbstract;
import com.sec.android.automotive.drivelink.settings.backend.DriveLinkLocationServiceProvider;
import com.sec.android.automotive.drivelink.settings.ui.SettingsHeaderBackView;
import com.sec.android.automotive.drivelink.utils.IconMapUtils;
import com.sec.android.automotive.drivelink.utils.MyLengthFilter;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;
import com.sec.android.automotive.drivelink.utils.NetworkUtils;
import com.sec.android.automotive.drivelink.utils.RequestProbableAddressTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AddNewPlaceActivity extends AppCompatActivity implements LocationListener, AMap.OnMapLongClickListener, GeocodeSearch.OnGeocodeSearchListener, GoogleMap.OnMapLongClickListener, OnMapReadyCallback {

    private static String TAG = "AddNewPlaceActivity";

    /**
     * Places found for the current query; searchLocation clears it, and each finished lookup
     * appends one entry while the search field holds text.
     */
    public ArrayList<DLLocationMyPlace> alDLSearchLocationItem = new ArrayList<DLLocationMyPlace>();
    /**
     * Recent places shown while the search field is empty; readListFromSharedPref rebuilds it from
     * stored coordinates and putListInSharedPref writes it back after each change.
     */
    public ArrayList<DLLocationMyPlace> dlLocationMyRecentPlaceArrayList = new ArrayList<DLLocationMyPlace>();
    private BottomSheetDialog dialog;
    /**
     * Listeners registered with LocationManager by getCurrentLocation; they stay registered until
     * onDestroy removes them.
     */
    private BaseLocationListener mBaseLocationListenerGPS = null;
    private BaseLocationListener mBaseLocationListenerNetwork = null;
    private SearchPlaceListViewAdapter adapter;
    private LinearLayout mapEditLayout;
    private KnobCustomList lvMatchedSearchPlaceView;
    private LocationManager locMan;
    private boolean isGPSEnabled;
    private boolean isNetworkEnabled;

    private GoogleMap theMap = null;
    private AMap theMapChina = null;

    private SupportMapFragment mapFragment = null;
    private com.amap.api.maps.SupportMapFragment mapFragmentChina = null;

    private FragmentTransaction mFragmentTransaction;
    private Geocoder mGeo;
    private GeocodeSearch geocoderSearch;
    private TextView mLeftButton;
    private DriveLinkLocationServiceProvider mDriveLinkServiceProvider = null;
    /**
     * 9999 marks that no coordinate is known yet; updateWithCurrentLocation resets both fields to
     * it before asking for a fix, and moveToMarker rejects it.
     */
    private double mLatitude = 9999;
    private double mLongitude = 9999;
    private TextView mRightButton;
    private EditText mEditText;
    private LatLng lastLatLng = null;
    /**
     * Alpha used for disabled buttons; enabled buttons use 1.0.
     */
    private float mOpacity = 0.4f;
    private TextView errorMsg;
    /**
     * The place built from the latest finished address lookup; UpdateLocationMyLocation sets it to
     * null when a new point is chosen, so it stays null until that point's lookup returns.
     */
    private DLLocationMyPlace mDLocationMyPlace = null;
    /**
     * Place passed in for editing; when non-null the map opens on it and the done button replaces
     * that place instead of adding a new one.
     */
    private DLLocationMyPlace mDLocationEditMyPlace = null;

    private TextView doneBtn, cancelBtn;
    private ProgressBar searchProgress;
    private EditText etSearchMyPlaces;
    private ImageView crossBtn;
    private TextView descLeftText;

    private String searchString = "";
    private View searchListLayout;
    private SettingsHeaderBackView backBtn;
    /**
     * True while the search list replaces the map layout; it decides what the text watcher does,
     * where lookup results go and whether a newer lookup cancels the pending one.
     */
    private boolean searchMode = false;
    private ImageButton mylocButton;
    private Location currentLocation = null;
    private View footerView;
    private DriveLinkLocationServiceAbstract.DLLocation mLocation;
    /**
     * Type requested by the caller; the done button compares it with the home and work alternate
     * names to decide whether the rename dialog is needed.
     */
    private String mPlaceType = null;
    /**
     * Kept as a field so showGPSLocationDialog can check whether this dialog is already visible
     * before showing it again.
     */
    private GPSLocationBottomSheetDialogFragment fragment;
    private ArrayList<PoiItem> sPoiListItems = new ArrayList<>();
    private PoiSearch.Query mPoiSearchQuery;
    private PoiSearch mPoiSearch;
    /**
     * Pending forward search; each new query cancels it, and a cancelled AsyncTask skips
     * onPostExecute, so only the newest query feeds the result list.
     */
    private SearchLocationTask searchLocationTask;
    /**
     * Current-location marker on the Google map; it is removed before a new one is added, so at
     * most one remains.
     */
    private Marker userMarker;
    /**
     * Pending reverse-geocode task, cancelled by UpdateLocationMyLocation when a newer point
     * arrives outside search mode.
     */
    private AddNewPlaceActivity.updateLocationAsync updateLocationAsync;

    /**
     * Returns str as a SpannableString in which every case-insensitive match of search carries
     * spanStyle and the colour colorCode. For example, str "Main Street" with search "main" gets
     * both spans on characters 0 to 4. If compiling the pattern throws, the error is logged and
     * the finally block supplies the text without spans, so the method returns unstyled text
     * rather than null.
     */
    public static SpannableString getHighlightedText(String str, String search,
                                                     String colorCode, int spanStyle) {
        SpannableString highlightedText = null;

        // The search text is quoted, so typed characters are matched literally. An empty search
        // matches only zero-length spans, so nothing is visibly highlighted.
        try {
            Pattern pattern = Pattern.compile("(" + Pattern.quote(search) + ")",
                    Pattern.CASE_INSENSITIVE);
            Matcher m = pattern.matcher(str);

            highlightedText = new SpannableString(str);

            // Both spans are set on each match found, so every occurrence is highlighted, not only
            // the first.
            while (m.find()) {
                highlightedText.setSpan(new StyleSpan(spanStyle), m.start(),
                        m.end(), 0);
                highlightedText.setSpan(new ForegroundColorSpan(
                                Color.parseColor(colorCode)), m.start(), m.end(),
                        0);
            }
        } catch (PatternSyntaxException patternSyntaxException) {
            Log.e(TAG, patternSyntaxException.getDescription());
            Log.e(TAG, patternSyntaxException.getMessage());
            Log.e(TAG, patternSyntaxException.getPattern());
        } finally {

            if (highlightedText == null) {
                highlightedText = new SpannableString(str);
            }
        }
        return highlightedText;
    }

    /**
     * Finds the views, wires the recent-list footer and row taps, sets up the search field and
     * both geocoders, reads the place to edit from the intent, and then starts the map that
     * matches the phone's region.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        setContentView(R.layout.settings_add_new_place);
        fragment = new GPSLocationBottomSheetDialogFragment();
        mPlaceType = getIntent().getStringExtra("Key_PlaceLocationType_Extra");
        mapEditLayout = (LinearLayout) findViewById(R.id.layout_addnew_place_main);
        searchListLayout = findViewById(R.id.layout_search_list);

        mylocButton = (ImageButton) findViewById(R.id.bt_my_loc);
        etSearchMyPlaces = (EditText) findViewById(R.id.et_search_myplaces);
        crossBtn = (ImageView) findViewById(R.id.iv_cross_search_text);
        backBtn = (SettingsHeaderBackView) findViewById(R.id.bt_my_place_back);
        crossBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.GONE);
        // Map mode uses this 12 dp left padding and search mode uses zero, so each switch between
        // the modes sets the padding again.
        etSearchMyPlaces.setPadding(dipToPixels(12), 0, 0, 0);
        etSearchMyPlaces.requestFocus();
        descLeftText = (TextView) findViewById(R.id.search_help_text);
        cancelBtn = (TextView) findViewById(R.id.bt_back);
        doneBtn = (TextView) findViewById(R.id.bt_done);
        // The done button starts disabled at reduced opacity; the text watcher enables it once the
        // field holds text, such as an address filled in after a lookup.
        doneBtn.setAlpha(mOpacity);
        doneBtn.setEnabled(false);
        searchProgress = (ProgressBar) findViewById(R.id.search_progress);
        lvMatchedSearchPlaceView = (KnobCustomList) findViewById(R.id.list_search_results_list);
        adapter = new SearchPlaceListViewAdapter(DLApplication.getInstance().getApplicationContext());
        // The footer holds the clear-recents button; searchLocation removes it while a query is
        // typed and inflates a new one when the field is empty again and no footer is present.
        footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.settings_my_places_footerlayout, null, false);
        TextView clearRecentSearchListbtn = (TextView) footerView.findViewById(R.id.clear_recent_searchlist);
        clearRecentSearchListbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                Log.d(TAG, " clearRecentSearchListbtn btn Clicked: shared pref list size is " + dlLocationMyRecentPlaceArrayList);
                // Clearing, saving and refreshing in this order leaves the stored list empty and
                // makes the adapter show the tap-to-add hint.
                dlLocationMyRecentPlaceArrayList.clear();
                putListInSharedPref();
                adapter.setDlLocationMyPlaceArrayList();
            }
        });
        // The footer is added before setAdapter, as older ListView versions require.
        lvMatchedSearchPlaceView.addFooterView(footerView);
        lvMatchedSearchPlaceView.setAdapter(adapter);
        lvMatchedSearchPlaceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hideKeyboard();
                DLLocationMyPlace dlLocationMyPlace = adapter.getItem(i);
                Log.d(TAG, "onItemClick: shared pref list size is " + dlLocationMyRecentPlaceArrayList);
                // moveToMarker starts the address lookup while searchMode is still true. The
                // result is delivered on the main thread after this handler returns, when
                // searchMode is false, so updateAndAddLocation then writes the address into the
                // field.
                moveToMarker(dlLocationMyPlace.getLocation().getLatitude(), dlLocationMyPlace.getLocation().getLongitude());
                // Inserting at index 0 and then deduplicating moves the place to the front: with
                // recents [B, A], tapping the entry A gives [A, B, A], which is stored as [A, B].
                dlLocationMyRecentPlaceArrayList.add(0, dlLocationMyPlace);
                putListInSharedPref();
                etSearchMyPlaces.setPadding(dipToPixels(12), 0, 0, 0);
                searchMode = false;
                searchProgress.setVisibility(View.GONE);
                mapEditLayout.setVisibility(View.VISIBLE);
                searchListLayout.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
            }
        });
        setEditText();
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapAddNewPlacesFragment);

        mapFragmentChina = (com.amap.api.maps.SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapAddNewPlacesFragmentChina);

        // mGeo serves forward searches in SearchLocationTask; geocoderSearch serves AMap reverse
        // lookups, and this activity receives their answers in onRegeocodeSearched.
        mGeo = new Geocoder(this);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        mDLocationEditMyPlace = (DLLocationMyPlace) getIntent().getSerializableExtra("Key_DLLocationMyPlace_Extra");

        mDriveLinkServiceProvider = DriveLinkLocationServiceProvider.getInstance();
        // The provider is a shared singleton; it is initialised with the application context only
        // when it is not yet initialised.
        if (mDriveLinkServiceProvider.isInitialized() == false) {
            mDriveLinkServiceProvider.initialize(getApplicationContext());
        }
        initializeMapFragments();

    }

    /**
     * Hides the fragment of the map provider not in use and gets a map from the other. AMap
     * returns its map at once, so updateChinaMap runs here. The Google map arrives later through
     * onMapReady, which calls updateMap. If no map is obtained, a toast is shown and neither the
     * long-press handler nor the button handlers are set.
     */
    private void initializeMapFragments() {
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (NavigationUtils.isChinesePhone()) {
            /* Hiding Google map.*/
            if (mapFragment.isAdded()) {
                mFragmentTransaction.hide(mapFragment);
                // commitAllowingStateLoss lets the hide go through even after the activity state
                // has been saved.
                mFragmentTransaction.commitAllowingStateLoss();
            }
            if (null != mapFragment) {
                theMapChina = mapFragmentChina.getMap();
            }

            if (theMapChina == null) {
                Toast.makeText(DLApplication.getInstance().getApplicationContext(), getResources().getString(R.string.map_error), Toast.LENGTH_SHORT).show();
            } else {
                updateChinaMap();
            }
        } else {
            if (mapFragmentChina.isAdded()) {
                mFragmentTransaction.hide(mapFragmentChina);
                mFragmentTransaction.commitAllowingStateLoss();
            }
            if (null != mapFragment) {
                mapFragment.getMapAsync(this);
            } else {
                Toast.makeText(DLApplication.getInstance().getApplicationContext(), getResources().getString(R.string.map_error), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Runs once the Google map is ready. When editing, it centres the map on the stored place at
     * zoom 15, adds a draggable marker and looks up the address; otherwise it starts from the
     * current location. The map long-press and the my-location, done and cancel buttons get their
     * handlers only here, so they have none until a map exists.
     */
    private void updateMap() {
        if (mDLocationEditMyPlace != null) {
            mLatitude = mDLocationEditMyPlace.getLocation().getLatitude();
            mLongitude = mDLocationEditMyPlace.getLocation().getLongitude();
            lastLatLng = new LatLng(mLatitude, mLongitude);
            // Clearing first leaves the edited place's marker as the only one on the map.
            theMap.clear();
            theMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 15));
            theMap.addMarker(new MarkerOptions()
                    .position(lastLatLng)
                    .title(etSearchMyPlaces.getText().toString())
                    .snippet("here")
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(IconMapUtils.createBitmapMarker(getResources(), R.drawable.gallery_thumb_27_img_gpsbasic_current_01_loc, null))));

            // The stored point's address is looked up again, so the field shows it and
            // mDLocationMyPlace is rebuilt from the result.
            UpdateLocationMyLocation(lastLatLng, "here");
        } else {
            updateWithCurrentLocation();
        }
        theMap.setOnMapLongClickListener(this);
        setupListeners();
    }

    /**
     * Does the same as updateMap for the AMap map. The marker anchor 0.5, 0.86 puts the point at
     * the icon's horizontal centre, 86 percent of the way down the icon.
     */
    private void updateChinaMap() {
        if (mDLocationEditMyPlace != null) {
            mLatitude = mDLocationEditMyPlace.getLocation().getLatitude();
            mLongitude = mDLocationEditMyPlace.getLocation().getLongitude();
            com.amap.api.maps.model.LatLng markerWGS = new com.amap.api.maps.model.LatLng(mLatitude, mLongitude);
            theMapChina.clear();

            theMapChina.addMarker(new com.amap.api.maps.model.MarkerOptions().anchor(0.5f, 0.86f)
                    .draggable(true)
                    .title(etSearchMyPlaces.getText().toString())
                    .snippet("here")
                    .position(new com.amap.api.maps.model.LatLng(mLatitude, mLongitude))
                    .icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(IconMapUtils.createBitmapMarker(getResources(), R.drawable.gallery_thumb_27_img_gpsbasic_current_01_loc, null))));
            theMapChina.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(mLatitude, mLongitude), 15));
            UpdateLocationMyLocation(markerWGS, "here");
        } else {
            updateWithCurrentLocation();
        }
        theMapChina.setOnMapLongClickListener(this);
        setupListeners();
    }


    /**
     * Wires the search header. The back arrow and the clear icon switch between map and search
     * modes, and the text watcher either starts a new search or updates the done button. Each
     * branch that changes searchMode also sets the field padding, the layout visibility and the
     * back arrow, so the screen matches the mode.
     */
    private void setEditText() {

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                etSearchMyPlaces.setPadding(dipToPixels(12), 0, 0, 0);
                searchMode = false;
                searchProgress.setVisibility(View.GONE);
                mapEditLayout.setVisibility(View.VISIBLE);
                searchListLayout.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
                hideKeyboard();
                // Clearing the text after searchMode is false makes the watcher disable the done
                // button instead of starting a search; updateWithCurrentLocation then refills the
                // field once the current location's address arrives.
                etSearchMyPlaces.setText("");
                updateWithCurrentLocation();
            }
        });

        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchProgress.setVisibility(View.GONE);
                // Outside search mode this setText only makes the watcher disable the done button,
                // so the explicit searchLocation below is what loads the recents list when search
                // mode is entered.
                etSearchMyPlaces.setText("");
                alDLSearchLocationItem.clear();
                adapter.setDlLocationMyPlaceArrayList();
                if (searchMode == false) {
                    Log.d(TAG, "screenIdForSAAddMyPlace = " + "807");
                    SALogging.sendSALog("807", 8030, "Settings_MyPlace_Clear search field");
                    searchMode = true;
                    searchLocation();
                    etSearchMyPlaces.setPadding(0, 0, 0, 0);
                    mapEditLayout.setVisibility(View.GONE);
                    searchListLayout.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        etSearchMyPlaces.setSoundEffectsEnabled(false);

        etSearchMyPlaces.setPrivateImeOptions("disableEmoticonInput=true;");//Disable emoticon by default
        // IME_ACTION_SEARCH gives the keyboard a search key, which the editor-action listener
        // below turns into a search; IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening a
        // full-screen editor.
        etSearchMyPlaces.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        etSearchMyPlaces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap enters search mode and searches for the field's current text, which may be
                // the address a lookup wrote there.
                if (searchMode == false) {
                    searchMode = true;
                    searchLocation();
                    etSearchMyPlaces.setPadding(0, 0, 0, 0);
                    alDLSearchLocationItem.clear();
                    adapter.setDlLocationMyPlaceArrayList();
                    mapEditLayout.setVisibility(View.GONE);
                    searchListLayout.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        etSearchMyPlaces.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key runs a search in either mode; other editor actions are left to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchLocation();
                    return true;
                }
                return false;
            }
        });

        etSearchMyPlaces.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                searchString = etSearchMyPlaces.getText().toString();

                if (searchString.length() > 0) {
                    crossBtn.setVisibility(View.VISIBLE);
                } else {
                    crossBtn.setVisibility(View.GONE);
                }
                // In search mode every text change restarts the search. Outside it the done button
                // follows the field: empty keeps it disabled, and any text, such as an address
                // from updateAndAddLocation, enables it.
                if (searchMode == true) {
                    searchLocation();
                } else {
                    if (etSearchMyPlaces.getText().toString().isEmpty()) {
                        doneBtn.setEnabled(false);
                        doneBtn.setAlpha(mOpacity);
                    } else {
                        doneBtn.setEnabled(true);
                        doneBtn.setAlpha(1.0f);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
    }

    /**
     * Falls back to a new, unattached view when nothing has focus, so there is always a view to
     * take a window token from.
     */
    private void hideKeyboard() {  // hide soft keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = getCurrentFocus();
        if (view == null) {
            view = new View(DLApplication.getInstance().getApplicationContext());
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Back closes the activity only outside search mode. In search mode it returns to the map,
     * clears the field and re-centres on the current location.
     */
    @Override
    public void onBackPressed() {
        if (searchMode == false)
            super.onBackPressed();
        else {
            searchMode = false;
            searchProgress.setVisibility(View.GONE);
            etSearchMyPlaces.setPadding(dipToPixels(12), 0, 0, 0);
            mapEditLayout.setVisibility(View.VISIBLE);
            searchListLayout.setVisibility(View.GONE);
            backBtn.setVisibility(View.GONE);
            etSearchMyPlaces.setText("");
            updateWithCurrentLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so the dialog appears again if the user comes back
        // without turning GPS on.
        showGPSLocationDialog();
        SALogging.sendSAViewLog("807", "Register place");
    }

    /**
     * Shows the non-cancelable bottom sheet when the GPS provider is off; the isVisible check
     * stops a second show while the sheet is already on screen.
     */
    public void showGPSLocationDialog() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);//check if gps is on.
        /* Don't show GPS dialog if the dialog is already being displayed. */
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !fragment.isVisible()) {
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    private void setupListeners() {
        mylocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "screenIdForSAAddMyPlace = " + "807");
                SALogging.sendSALog("807", 8026, "Settings_MyPlace_Get current location");
                updateWithCurrentLocation();
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "screenIdForSAAddMyPlace = " + "807");
                SALogging.sendSALog("807", 8105, "Settings_MyPlaces_Done button");
                // When editing, home and work keep their alternate name and get the localized
                // label. Any other place keeps its old name, and its old entry is deleted before
                // the updated one is inserted. The result intent carries the saved place back to
                // the caller.
                if (null != mDLocationEditMyPlace) {
                    String oldPlaceName = mDLocationEditMyPlace.getPlaceName();
                    if (oldPlaceName.equalsIgnoreCase(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME)) {
                        mDLocationMyPlace.setPlaceName(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME);
                        mDLocationMyPlace.getLocation().setLocationName(DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.home));
                    } else if (oldPlaceName.equalsIgnoreCase(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME)) {
                        mDLocationMyPlace.setPlaceName(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME);
                        mDLocationMyPlace.getLocation().setLocationName(DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.work));
                    } else {
                        mDLocationMyPlace.setPlaceName(oldPlaceName);
                        mDLocationMyPlace.getLocation().setLocationName(oldPlaceName);
                        mDriveLinkServiceProvider.deleteCustomRegisterPlace(DLApplication.getInstance().getApplicationContext(), mDLocationEditMyPlace);
                    }
                    mDriveLinkServiceProvider.insertRegisterMyPlace(DLApplication.getInstance().getApplicationContext(), mDLocationMyPlace);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("Key_DLLocationMyPlace_Extra", mDLocationMyPlace);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    // For a new place, home and work are saved at once under their alternate
                    // names; any other type opens the rename dialog, which does the saving.
                    if (mPlaceType.equalsIgnoreCase(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME)) {
                        saveNewPlace(mPlaceType);
                        finish();
                    } else if (mPlaceType.equalsIgnoreCase(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME)) {
                        saveNewPlace(mPlaceType);
                        finish();
                    } else
                        showRenameDialog();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "screenIdForSAAddMyPlace = " + "807");
                SALogging.sendSALog("807", 8104, "Settings_MyPlaces_Cancel button");
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * A long press on the AMap map replaces every marker with one at the pressed point and looks
     * up its address. The field is cleared first, so the done button stays disabled until the new
     * address arrives.
     */
    @Override
    public void onMapLongClick(com.amap.api.maps.model.LatLng latLng) {
        theMapChina.clear();
        etSearchMyPlaces.setText("");
        theMapChina.addMarker(new com.amap.api.maps.model.MarkerOptions().anchor(0.5f, 0.86f).position(latLng).icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(IconMapUtils.createBitmapMarker(getResources(), R.drawable.gallery_thumb_27_img_gpsbasic_current_01_loc, null))));
        UpdateLocationMyLocation(latLng, "here");
    }

    /**
     * Reads a last known fix into mLatitude and mLongitude and draws the current-location marker
     * at zoom 15. It tries the network provider first and GPS only while no coordinate is set. It
     * needs a map and expects both coordinates to be reset to 9999 beforehand; it leaves them
     * unchanged when neither provider has a last known fix. On an AMap phone each fix goes through
     * NavigationUtils.WGSToGCJ before use.
     */
    private void getCurrentLocation() {
        Log.d(TAG, "getCurrentLocation()");
        if (theMap == null && theMapChina == null) {
            return;
        }

        locMan = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (locMan != null) {
            isGPSEnabled = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER);        // getting GPS status
            isNetworkEnabled = locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER);        // getting network status

            Log.i(TAG, "isGPSEnabled: " + isGPSEnabled + " isNetworkEnabled:" + isNetworkEnabled);

            if (isGPSEnabled || isNetworkEnabled) {
                if (isNetworkEnabled) {
                    if (mBaseLocationListenerNetwork == null) {
                        Log.d(TAG, "mBaseLocationListenerGPS is null...initialize");
                        mBaseLocationListenerNetwork = new BaseLocationListener();
                    }
                    // Updates are requested with zero time and distance limits; the listener only
                    // stores later fixes in currentLocation, and the value used here comes from
                    // getLastKnownLocation.
                    locMan.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, mBaseLocationListenerNetwork);
                    Location gpsLocation = locMan.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                    if (gpsLocation != null) {
                        mLatitude = gpsLocation.getLatitude();
                        mLongitude = gpsLocation.getLongitude();
                        if (NavigationUtils.isChinesePhone()) {
                            Log.d(TAG, "CHECKKK isNetworkEnabled");
                            com.amap.api.maps.model.LatLng mAMAPLatLng = NavigationUtils.WGSToGCJ(new com.amap.api.maps.model.LatLng(mLatitude, mLongitude));
                            mLatitude = mAMAPLatLng.latitude;
                            mLongitude = mAMAPLatLng.longitude;
                        }
                    }
                }

                // GPS is consulted only when the network branch set no coordinate, for example
                // because the network provider is off or has no last known fix.
                if (isGPSEnabled && (mLongitude == 9999.0 || mLatitude == 9999.0)) {
                    if (mBaseLocationListenerGPS == null) {
                        Log.d(TAG, "mBaseLocationListenerGPS is null...initialize");
                        mBaseLocationListenerGPS = new BaseLocationListener();
                    }
                    locMan.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, mBaseLocationListenerGPS);
                    Location locationGPS = locMan.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (locationGPS != null) {
                        mLatitude = locationGPS.getLatitude();
                        mLongitude = locationGPS.getLongitude();
                        if (NavigationUtils.isChinesePhone()) {
                            Log.d(TAG, "CHECKKK isNetworkEnabled");
                            com.amap.api.maps.model.LatLng mAMAPLatLng = NavigationUtils.WGSToGCJ(new com.amap.api.maps.model.LatLng(mLatitude, mLongitude));
                            mLatitude = mAMAPLatLng.latitude;
                            mLongitude = mAMAPLatLng.longitude;
                        }
                    }
                }
            }

            // A fix always sets both coordinates together, so this check and the one in
            // updateWithCurrentLocation agree.
            if (mLongitude != 9999.0 || mLatitude != 9999.0) {
                Log.d(TAG, "NOT INVALID_LATLONG_VALUE");
                lastLatLng = new LatLng(mLatitude, mLongitude);
                // On an AMap phone the marker is added without clearing the map;
                // updateWithCurrentLocation has already cleared it before calling here.
                if (NavigationUtils.isChinesePhone()) {
                    theMapChina.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(mLatitude, mLongitude), 15));
                    theMapChina.addMarker(new com.amap.api.maps.model.MarkerOptions()
                            .anchor(0.5f, 0.86f)
                            .position(new com.amap.api.maps.model.LatLng(mLatitude, mLongitude))
                            .icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(IconMapUtils.createBitmapMarker(getResources(), R.drawable.gallery_thumb_27_img_gpsbasic_current_01_loc, null))));
                } else {
                    theMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 15));
                    if (null != userMarker) {
                        userMarker.remove();
                    }
                    userMarker = theMap.addMarker(new MarkerOptions()
                            .position(lastLatLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(IconMapUtils.createBitmapMarker(getResources(), R.drawable.gallery_thumb_27_img_gpsbasic_current_01_loc, null))));
                }
            }
        }
    }

    /**
     * AMap variant: discards the current place and asks GeocodeSearch for the address of the
     * point; the answer comes back in onRegeocodeSearched.
     */
    private void UpdateLocationMyLocation(com.amap.api.maps.model.LatLng latLng, String snippet) {
        Log.d(TAG, "UpdateLocationMyLocation() point == " + latLng.latitude + " " + latLng.longitude);
        mDLocationMyPlace = null;
        getAddress(new LatLonPoint(latLng.latitude, latLng.longitude));
    }

    /**
     * Google variant: discards the current place and runs the platform Geocoder off the main
     * thread in updateLocationAsync, whose onPostExecute passes the result to
     * updateAndAddLocation.
     */
    private void UpdateLocationMyLocation(LatLng latLng, String snippet) {
        Log.d(TAG, "UpdateLocationMyLocation()");
        mDLocationMyPlace = null;
        // Earlier lookups keep running in search mode. There readListFromSharedPref and the search
        // results start one lookup per place, and each must finish for the list to be rebuilt.
        // Outside search mode a newer point replaces the pending lookup.
        if (updateLocationAsync != null && !searchMode) {
            updateLocationAsync.cancel(true);
        }
        // A cancelled AsyncTask never runs onPostExecute, so a replaced lookup cannot overwrite
        // the newer point's address.
        updateLocationAsync = new AddNewPlaceActivity.updateLocationAsync();
        updateLocationAsync.execute(latLng);
        return;
    }

    /**
     * Starts an asynchronous AMap reverse-geocode query for the point. The query carries the
     * point, so onRegeocodeSearched can read it back and pair it with the address.
     */
    public void getAddress(final LatLonPoint latLonPoint) {

        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
        return;
    }

    /**
     * Uses only result code 1000 that carries a formatted address; any other outcome is only
     * logged, and mDLocationMyPlace stays null for that point. The coordinates are taken from the
     * query rather than the result, so the stored place keeps the exact point that was asked
     * about.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        Log.d(TAG, "onRegeocodeSearched rCode: " + i);
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                Log.d(TAG, "result.getRegeocodeAddress(): " + regeocodeResult.getRegeocodeAddress());
                Log.d(TAG, "result.getRegeocodeAddress().getFormatAddress(): " + regeocodeResult.getRegeocodeAddress().getFormatAddress());
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                Log.d(TAG, "Address: " + addressName);
                LatLonPoint latLonPoint = regeocodeResult.getRegeocodeQuery().getPoint();
                com.amap.api.maps.model.LatLng amapLatLngResult = new com.amap.api.maps.model.LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                updateAndAddLocation(addressName, amapLatLngResult.latitude, amapLatLngResult.longitude);
            } else {
                Log.d(TAG, "No result");
            }
        } else {
            Log.d(TAG, "onRegeocodeSearched Error");
        }
    }

    /**
     * Builds the place for a point once its address is known and routes it; a null or empty
     * address drops the point. Outside search mode the field gets the formatted address, and
     * through the text watcher this enables the done button. The place then goes to the search
     * results if the field holds text, or to the recents list if it is empty, and the adapter is
     * refreshed. This is how readListFromSharedPref refills the recents list, one entry per
     * finished lookup.
     */
    private void updateAndAddLocation(String addressName, double latitude, double longtude) {
        if (null != addressName && !addressName.isEmpty()) {
            String formattedAddress = null;
            // On a Google phone the point is geocoded again with the platform Geocoder to get the
            // field text, while the place keeps addressName; on an AMap phone both use
            // addressName.
            if (!NavigationUtils.isChinesePhone()) {
                formattedAddress = updateLocation(new LatLng(latitude, longtude));//using gmap geocode
            } else {
                formattedAddress = addressName;
            }
            DLLocationMyPlace dlLocationInfo = new DLLocationMyPlace();//creating object of DLLocationMyPlace class
            // Every place built here is named "here"; the real name is set later by saveNewPlace
            // or by the done button.
            dlLocationInfo.setPlaceName("here");
            dlLocationInfo.setPlaceAddress(addressName);

            DLLocationImp backendLocation = new DLLocationImp();//creating object of DLLocationImp class
            backendLocation.setLocationAddress(addressName);
            backendLocation.setLatitude(latitude);
            backendLocation.setLongitude(longtude);
            mLocation = backendLocation;
            dlLocationInfo.setLocation(mLocation);
            mDLocationMyPlace = dlLocationInfo;
            if (null != formattedAddress && !searchMode) {
                etSearchMyPlaces.setText(formattedAddress);
                // The cursor goes after the last character, for example position 20 for a
                // 20-character address.
                int selPos = formattedAddress.length();
                etSearchMyPlaces.setSelection(selPos > 0 ? selPos : 0);
            }
            // The field's content at this moment picks the list: in search mode a typed query
            // sends hits to the results, and an empty field sends re-geocoded recents back to the
            // recents list.
            if (!etSearchMyPlaces.getText().toString().isEmpty()) {
                alDLSearchLocationItem.add(mDLocationMyPlace);
                adapter.setDlLocationMyPlaceArrayList();
            } else {
                dlLocationMyRecentPlaceArrayList.add(mDLocationMyPlace);
                adapter.setDlLocationMyPlaceArrayList();
            }
        }
    }

    //remove duplicates without changing order of elements in arraylist
    private void removeDuplicatesFromRecentsList() {
        // Keeps the first copy of each place, as judged by contains and so by
        // DLLocationMyPlace.equals; for example [A, B, A] becomes [A, B]. The same list object is
        // cleared and refilled.
        Iterator<DLLocationMyPlace> iter = dlLocationMyRecentPlaceArrayList.iterator();
        ArrayList<DLLocationMyPlace> temp_list = new ArrayList<DLLocationMyPlace>();

        while (iter.hasNext()) {
            DLLocationMyPlace current = iter.next();
            if (temp_list.contains(current) == false) {
                temp_list.add(current);
            }
        }

        dlLocationMyRecentPlaceArrayList.clear();
        dlLocationMyRecentPlaceArrayList.addAll(temp_list);
    }

    /**
     * Reverse geocodes one point synchronously with the platform Geocoder in the default locale
     * and formats the first result with RequestProbableAddressTask.formatFullAddress. It returns
     * an empty string when there is no result or the lookup throws IOException.
     */
    private String updateLocation(LatLng point) {
        Log.d(TAG, "updateLocation()");
        String fullAddr = "";

        try {
            Geocoder gcd = new Geocoder(DLApplication.getInstance().getApplicationContext(), Locale.getDefault());

            List<Address> addresses = gcd.getFromLocation(point.latitude, point.longitude, 1);

            if (null != addresses && addresses.size() > 0) {
                Address adr = addresses.get(0);
                if (null != adr) {
                    Log.d(TAG, "getAdminArea " + adr.getAdminArea());
                    Log.d(TAG, "getCountryCode " + adr.getCountryCode());
                    Log.d(TAG, "getCountryName " + adr.getCountryName());
                    Log.d(TAG, "getFeatureName " + adr.getFeatureName());
                    Log.d(TAG, "getLocality " + adr.getLocality());
                    Log.d(TAG, "getPremises " + adr.getPremises());
                    Log.d(TAG, "getSubAdminArea " + adr.getSubAdminArea());
                    Log.d(TAG, "getSubLocality " + adr.getSubLocality());
                    Log.d(TAG, "getSubThoroughfare " + adr.getSubThoroughfare());
                    Log.d(TAG, "getThoroughfare " + adr.getThoroughfare());
                    Log.d(TAG, "getUrl " + adr.getUrl());

                    fullAddr = RequestProbableAddressTask.formatFullAddress(adr);
                }
            }
        } catch (IOException e) {
            DLApplication.exceptionLogger(TAG, e);
        }

        return fullAddr;
    }

    /**
     * Restarts from the current location. It clears both maps and the field, and resets the
     * coordinates to 9999 so old values cannot pass for a new fix. It then reads a fix with
     * getCurrentLocation and, if one is found, starts the address lookup with the coordinate type
     * of the active map.
     */
    private void updateWithCurrentLocation() {
        if (theMap != null) {
            theMap.clear();
        }
        if (theMapChina != null) {
            theMapChina.clear();
        }
        etSearchMyPlaces.setText("");
        mLatitude = 9999.0;
        mLongitude = 9999.0;
        getCurrentLocation();
        if (mLatitude != 9999.0 && mLongitude != 9999.0) {
            if (NavigationUtils.isChinesePhone()) {
                UpdateLocationMyLocation(new com.amap.api.maps.model.LatLng(mLatitude, mLongitude), "here");
            } else {
                lastLatLng = new LatLng(mLatitude, mLongitude);
                UpdateLocationMyLocation(lastLatLng, "here");
            }
        }

    }

    /**
     * A long press on the Google map replaces every marker with one at the pressed point and
     * starts its address lookup. The field is cleared first, so the marker title is empty and the
     * done button stays disabled until the address arrives.
     */
    @Override
    public void onMapLongClick(LatLng point) {
        Log.d(TAG, "onMapLongClick()");
        theMap.clear();
        etSearchMyPlaces.setText("");
        theMap.addMarker(new MarkerOptions()
                .position(point)
                .title(etSearchMyPlaces.getText().toString())
                .snippet("here")
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(IconMapUtils.createBitmapMarker(getResources(), R.drawable.gallery_thumb_27_img_gpsbasic_current_01_loc, null))));
        UpdateLocationMyLocation(point, "here");
    }

    /**
     * Opens a bottom sheet that asks for the new place's name. Save is enabled only for a
     * non-blank name that is neither home, work nor an existing place name. Save stores the
     * trimmed name with saveNewPlace and then calls onBackPressed, which finishes the activity
     * outside search mode. The sheet cannot be hidden by dragging, and the scrim's click listener
     * is replaced with none.
     */
    private void showRenameDialog() {
        Log.d(TAG, "showDialog()");
        // Any earlier sheet is dismissed first, so only one is open at a time.
        if (null != dialog)
            dialog.dismiss();
        dialog = new BottomSheetDialog(this, R.style.DLBottomSheetDialogTheme);
        dialog.setContentView(R.layout.dialog_add_new_place);
        View contentView = dialog.getLayoutInflater().inflate(R.layout.dialog_add_new_place, null);

        new KeyBoardUtil(this, contentView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        dialogTitle.setText(R.string.dialog_title_name_new_place);

        mEditText = (EditText) dialog.findViewById(R.id.editbox);
        mEditText.setHint(R.string.dialog_textbox_name_new_place);
        mEditText.requestFocus();
        errorMsg = (TextView) dialog.findViewById(R.id.error_msg);
        mLeftButton = (TextView) dialog.findViewById(R.id.btn_dialog_left);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mRightButton = (TextView) dialog.findViewById(R.id.btn_dialog_right);
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNewPlace(mEditText.getText().toString().trim());
                dialog.dismiss();
                onBackPressed();
            }
        });
        mRightButton.setEnabled(false);
        mRightButton.setAlpha(mOpacity);
        mLeftButton.setText(R.string.dialog_button_cancel);
        mRightButton.setText(R.string.dialog_button_save);
        mEditText.setText("");
        mEditText.setSelection(mEditText.getText().length());

        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // MyLengthFilter gets the limit of 100 and the error view.
        mEditText.setFilters(new InputFilter[]{
                new MyLengthFilter(100, errorMsg)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString().trim();
                // The error is hidden first, so it shows only when one of the checks below sets it
                // again for this change.
                errorMsg.setVisibility(View.GONE);
                if (input.isEmpty()) {
                    mRightButton.setEnabled(false);
                    mRightButton.setAlpha(mOpacity);
                } else {
                    mRightButton.setEnabled(true);
                    mRightButton.setAlpha(1.0f);
                }

                // At exactly 100 characters, the cap, the max-length message is shown, but Save
                // stays enabled if the name is otherwise valid.
                if (input.length() == 100) {
                    errorMsg.setVisibility(View.VISIBLE);
                    errorMsg.setText(String.format(getString(R.string.dialog_error_max_text_length), 100));
                }

                // The duplicate check runs last, so its message and its disabled Save override the
                // states set above.
                if (nameAlreadyExists(input)) {
                    mRightButton.setEnabled(false);
                    mRightButton.setAlpha(mOpacity);
                    errorMsg.setVisibility(View.VISIBLE);
                    errorMsg.setText(R.string.dialog_error_text_name_already_exists);
                }
            }
        });

        BottomSheetBehavior behavior = BottomSheetBehavior.from(dialog.getWindow().getDecorView().findViewById(android.support.design.R.id.design_bottom_sheet));
        behavior.setHideable(false);
        View scrim = dialog.getWindow().getDecorView().findViewById(R.id.scrim);
        scrim.setOnClickListener(null);
        dialog.show();
    }

    /**
     * Home and work names are reserved whatever their case. Any other name is first written into
     * mDLocationMyPlace, so each keystroke renames the pending place, and then the provider is
     * asked whether a registered place already has that name.
     */
    private boolean nameAlreadyExists(String placeName) {
        if (placeName.equalsIgnoreCase(LocationSavedPlacesHelper.WORK_NAME) || placeName.equalsIgnoreCase(LocationSavedPlacesHelper.HOME_NAME)) {
            return true;
        } else {
            mDLocationMyPlace.setPlaceName(placeName);
            mDLocationMyPlace.getLocation().setLocationName(placeName);
            return mDriveLinkServiceProvider.isRegisterMyPlaceNameExist(DLApplication.getInstance().getApplicationContext(), mDLocationMyPlace);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Receives the Google map requested in initializeMapFragments; updateMap then places the
        // first marker and installs the handlers.
        theMap = googleMap;
        Log.d(TAG, "onMapReady()");
        updateMap();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    private void onBackBtnPressed() {
    }

    /**
     * Stores each non-null fix from the GPS or network provider in currentLocation. The 500 m
     * accuracy test only changes the log message, and fixes from other providers are ignored.
     */
    private class BaseLocationListener implements LocationListener {
        BaseLocationListener() {
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "onLocationChanged");
            if (location == null) {
                return;
            }
            Log.d(TAG, "location: " + location);
            Log.d(TAG, "location from " + location.getProvider());
            Log.d(TAG, "location accuracy " + location.getAccuracy());

            if (location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
                Log.d(TAG, "BaseLocationListener location from gps");
                currentLocation = location;
                return;
            } else if (location.getProvider().equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
                Log.d(TAG, "BaseLocationListener location from network");
                if (location.getAccuracy() <= 500.0f) {
                    Log.d(TAG, "BaseLocationListener location with accuracy equal or less than 500m");
                    currentLocation = location;
                    return;
                } else {
                    Log.d(TAG, "BaseLocationListener location with accuracy bigger than 500m");
                    currentLocation = location;
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle extras) {
            Log.d(TAG, "onStatusChanged : provider = " + s + " status = " + i + " extras = " + extras);
        }

        @Override
        public void onProviderEnabled(String s) {
            Log.d(TAG, "onProviderEnabled : provider = " + s);
        }

        @Override
        public void onProviderDisabled(String s) {
            Log.d(TAG, "onProviderDisabled : provider = " + s);
        }
    }

    /**
     * Shows its own copy of either the recents list, when the field is empty, or the search
     * results, when it holds text. setDlLocationMyPlaceArrayList must be called after either
     * source changes, because the adapter does not read the sources directly.
     */
    class SearchPlaceListViewAdapter extends BaseAdapter {

        private final Context context;
        private ArrayList<DLLocationMyPlace> dlLocationMyPlaceArrayList = new ArrayList<DLLocationMyPlace>();

        SearchPlaceListViewAdapter(Context context) {
            this.context = context;
            Log.d(TAG, "SearchPlaceListViewAdapter: SearchPlaceListViewAdapter()");
        }
        /**
         * Rebuilds the shown list from the source the field selects and toggles the empty message:
         * an empty recents list shows the tap-to-add hint, and an empty result list shows the
         * no-results text. With an empty field it also hides the progress bar.
         */
        public void setDlLocationMyPlaceArrayList() {
            Log.d(TAG, "setDlLocationMyPlaceArrayList: updated list will be " + alDLSearchLocationItem);
            dlLocationMyPlaceArrayList.clear();
            // This is the inner list container, not the layout_search_list view held by the
            // searchListLayout field.
            LinearLayout searchListLayout = (LinearLayout) findViewById(R.id.search_list);
            TextView noResultsMatchText = (TextView) findViewById(R.id.no_results_match_string);
            boolean emptyListFlag = false;
            searchListLayout.setVisibility(View.VISIBLE);
            noResultsMatchText.setVisibility(View.GONE);
            if (etSearchMyPlaces.getText().toString().isEmpty()) {
                searchProgress.setVisibility(View.GONE);
                if (!dlLocationMyRecentPlaceArrayList.isEmpty()) {
                    Log.d(TAG, "setDlLocationMyPlaceArrayList:  sharedpref list size " + dlLocationMyRecentPlaceArrayList.size());
                    // Deduplicating the recents list in place before copying keeps each row's
                    // position equal to its recents index, which the row's remove button relies
                    // on.
                    removeDuplicatesFromRecentsList();
                    dlLocationMyPlaceArrayList.addAll(dlLocationMyRecentPlaceArrayList);
                } else {
                    //empty recent list
                    searchListLayout.setVisibility(View.GONE);
                    noResultsMatchText.setVisibility(View.VISIBLE);
                    noResultsMatchText.setText(getString(R.string.tap_to_add_from_search));
                    emptyListFlag = true;
                }
            } else {
                // Results are shown in the order their lookups finished, not in the order of the
                // search hits.
                dlLocationMyPlaceArrayList.addAll(alDLSearchLocationItem);
                if (dlLocationMyPlaceArrayList.isEmpty()) {
                    searchListLayout.setVisibility(View.GONE);
                    noResultsMatchText.setVisibility(View.VISIBLE);
                    noResultsMatchText.setText(getString(R.string.no_results_match));
                    emptyListFlag = true;

                }
            }
            Log.d(TAG, "emptyListflag = " + emptyListFlag);
            Log.d(TAG, "setDlLocationMyPlaceArrayList: updated list is " + dlLocationMyPlaceArrayList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            Log.d(TAG, "SearchPlaceListViewAdapter: getCount()  =" + dlLocationMyPlaceArrayList.size());
            return dlLocationMyPlaceArrayList.size();
        }
        /**
         * Returns null for an empty list; otherwise the position must be inside the list.
         */
        @Override
        public DLLocationMyPlace getItem(int position) {
            Log.d(TAG, "SearchPlaceListViewAdapter: getItem() =" + position);
            if (dlLocationMyPlaceArrayList.isEmpty()) {
                return null;
            }
            Log.d(TAG, "SearchPlaceListViewAdapter: getItem =" + dlLocationMyPlaceArrayList.get(position));
            return dlLocationMyPlaceArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.d(TAG, "SearchPlaceListViewAdapter: getItemId() =" + position);
            return position;
        }

        /**
         * Inflates a new row on every call and picks the layout from the field. An empty field
         * gives recents rows with a remove button, text in the field gives highlighted result
         * rows, and a null place or address gives the no-address layout.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.d(TAG, "SearchPlaceListViewAdapter: getView()");
            String fullAddress = null;
            DLLocationMyPlace locationMyPlace = getItem(position);
            if (null != locationMyPlace) {
                fullAddress = locationMyPlace.getPlaceAddress();
            }
            else {
                Log.v(TAG, " Full Address is NULL as locationMyPlace is NULL");
            }
            Log.d(TAG, "SearchPlaceListViewAdapter: getView() size =" + dlLocationMyPlaceArrayList.size());
            Log.d(TAG, "SearchPlaceListViewAdapter: getView() position =" + position);

            if (null != fullAddress) {
                if (etSearchMyPlaces.getText().toString().isEmpty()) {
                    LayoutInflater inflater = LayoutInflater.from(DLApplication.getInstance().getApplicationContext());
                    convertView = inflater.inflate(R.layout.settings_add_my_place_item, parent, false);
                    if (convertView != null) {
                        TextView textView = (TextView) convertView.findViewById(R.id.title);
                        textView.setText(fullAddress);
                        ImageView crossButton = (ImageView) convertView.findViewById(R.id.iv_cross_search_text);
                        crossButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View itemBtnView) {
                                hideKeyboard();
                                Log.d(TAG, "onItem cross btn Click: shared pref list size is " + dlLocationMyRecentPlaceArrayList);
                                // Removing by position works because the shown list was copied
                                // from the deduplicated recents list; the change is saved and the
                                // list is redrawn at once.
                                dlLocationMyRecentPlaceArrayList.remove(position);
                                putListInSharedPref();
                                adapter.setDlLocationMyPlaceArrayList();
                            }
                        });
                    }
                } else {
                    Log.d(TAG, "SearchPlaceListViewAdapter: getView() else case");
                    convertView = LayoutInflater.from(context).inflate(R.layout.settings_add_location_item, parent, false);
                    if (convertView != null) {
                        TextView textView = (TextView) convertView.findViewById(R.id.title);
                        // The query is matched literally; see getHighlightedText.
                        textView.setText(getHighlightedText(fullAddress, etSearchMyPlaces.getText().toString(), getResources().getString(R.color.topic_highlight_color), Typeface.SANS_SERIF.getStyle()));
                        TextView subTitle = (TextView) convertView.findViewById(R.id.subtitle);
                        subTitle.setText(fullAddress);
                        // The subtitle is filled but hidden, so only the highlighted title shows.
                        subTitle.setVisibility(View.GONE);
                    }
                }
            }

            if (null == convertView) {
                Log.d(TAG, "SearchPlaceListViewAdapter: getView() else of if(fullAddress!=null) case ");
                convertView = LayoutInflater.from(context).inflate( R.layout.settings_add_location_for_no_address_item, parent, false);
                if (convertView != null) {
                    TextView title = (TextView) convertView.findViewById(R.id.title);
                    TextView subtitle = (TextView) convertView.findViewById(R.id.subtitle);
                    TextView coordinates = (TextView) convertView.findViewById(R.id.coordinates);

                }

            }
            return convertView;
        }
    }

    /**
     * Restarts a search for the field's text. An empty field shows the help text, restores the
     * clear-recents footer and reloads recents from storage. Any other text removes the footer,
     * shows the progress bar and starts either an AMap POI search or a platform Geocoder search.
     * Every hit then goes through a reverse lookup into alDLSearchLocationItem.
     */
    private void searchLocation() {
        Log.d(TAG, "searchLocation() called");
        // Old results are cleared and the list redrawn first, so an earlier query's rows are not
        // shown next to the new one.
        alDLSearchLocationItem.clear();
        adapter.setDlLocationMyPlaceArrayList();
        lvMatchedSearchPlaceView.setVisibility(View.VISIBLE);
        String textSearched = etSearchMyPlaces.getText().toString();
        if (textSearched.length() == 0) {
            descLeftText.setVisibility(View.VISIBLE);
            // The footer is added only when none is present, so repeated empty searches do not
            // stack footers.
            if(lvMatchedSearchPlaceView.getFooterViewsCount() == 0) {
                footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.settings_my_places_footerlayout, null, false);
                TextView clearRecentSearchListbtn = (TextView) footerView.findViewById(R.id.clear_recent_searchlist);
                clearRecentSearchListbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard();
                        Log.d(TAG, " clearRecentSearchListbtn btn Clicked: shared pref list size is " + dlLocationMyRecentPlaceArrayList);
                        dlLocationMyRecentPlaceArrayList.clear();
                        putListInSharedPref();
                        adapter.setDlLocationMyPlaceArrayList();
                    }
                });
                lvMatchedSearchPlaceView.addFooterView(footerView);
            }
            readListFromSharedPref();
        } else {
            lvMatchedSearchPlaceView.removeFooterView(footerView);
            // The progress bar is hidden again when the search answer arrives, or at once when
            // there is no network.
            searchProgress.setVisibility(View.VISIBLE);
            descLeftText.setVisibility(View.GONE);
            Log.d(TAG, "searchLocation: inside else and calling async task");
            if (NavigationUtils.isChinesePhone()) {
                searchLocationChinaTask(textSearched);
            } else {
                if (searchLocationTask != null) {
                    searchLocationTask.cancel(true);
                }
                searchLocationTask = new SearchLocationTask();
                searchLocationTask.execute(textSearched);
            }
        }
    }

    /**
     * AMap path: without a network it only hides the progress bar. Otherwise it asks PoiSearch for
     * page 0 with a page size of 20, and each of the first five hits goes through
     * UpdateLocationMyLocation to a reverse lookup whose address joins the result list.
     */
    private void searchLocationChinaTask(String mAutoCompleteString) {
        Log.d(TAG, "searchLocation() For China");
        if (!NetworkUtils.isNetworkAvailable(DLApplication.getInstance().getApplicationContext())) {
            Log.d(TAG, "No network");
            searchProgress.setVisibility(View.GONE);
            return;
        } else {
            Log.d(TAG, "search string: " + mAutoCompleteString);
            mPoiSearchQuery = new PoiSearch.Query(mAutoCompleteString, "", "");
            mPoiSearchQuery.setPageSize(20);
            mPoiSearchQuery.setPageNum(0);
            mPoiSearch = new PoiSearch(DLApplication.getInstance().getApplicationContext(), mPoiSearchQuery);
            mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    Log.d(TAG, "onPoiSearched() called with: poiResult = [" + poiResult + "], i = [" + i + "]");
                    // Only code 1000 with a non-null result is used; any other answer just hides
                    // the progress bar.
                    if (i == 1000 && poiResult != null) {
                        sPoiListItems = poiResult.getPois();
                        if (sPoiListItems != null
                                && sPoiListItems.size() > 0) {
                            Log.d(TAG, "sPoiListItems size: " + sPoiListItems.size());
                            List<Address> addrList = new ArrayList<>();
                            // at most the first five results
                            int k = sPoiListItems.size() >= 5 ? 5 : sPoiListItems.size();
                            // With 12 POIs k is 5, and with 3 POIs it is 3.
                            for (int r = 0; r < k; r++) {
                                Address tempaddress = new Address(Locale.getDefault());
                                tempaddress.setLatitude(sPoiListItems.get(r).getLatLonPoint().getLatitude());
                                tempaddress.setLongitude(sPoiListItems.get(r).getLatLonPoint().getLongitude());
                                tempaddress.setAdminArea(sPoiListItems.get(r).getAdName());
                                Log.d(TAG, "lat====="+(sPoiListItems.get(r).getLatLonPoint().getLatitude())+"lng===="+(sPoiListItems.get(r).getLatLonPoint().getLongitude())+"locname===" + sPoiListItems.get(r).getAdName() );
                                addrList.add(tempaddress);
                            }
                            if (addrList.size() > 0) {
                                for (int i2 = 0; i2 < addrList.size(); i2++) {
                                    Address address = addrList.get(i2);
                                    if (address != null) {
                                        double latitude = address.getLatitude();
                                        double longtude = address.getLongitude();
                                        // In search mode these lookups all run side by side, and
                                        // each adds one row when onRegeocodeSearched returns.
                                        UpdateLocationMyLocation(new com.amap.api.maps.model.LatLng(latitude, longtude), "here");
                                    }
                                }
                            }
                        }
                    }
                    // The progress bar is hidden when the POI answer arrives, before the reverse
                    // lookups it started have finished.
                    searchProgress.setVisibility(View.GONE);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    Log.d(TAG, "onPoiItemSearched() called with: poiItem = [" + poiItem + "], i = [" + i + "]");
                    if (i == 1000){
                        if (poiItem != null){
                            Address locationAddress = new Address(Locale.getDefault());
                            locationAddress.setLatitude(poiItem.getLatLonPoint().getLatitude());
                            locationAddress.setLongitude(poiItem.getLatLonPoint().getLongitude());
                            locationAddress.setAdminArea(poiItem.getAdName());
                        }

                    }
                }
            });
            mPoiSearch.searchPOIAsyn();
        }
    }

    /**
     * Returns false and does nothing for the sentinel. Otherwise it redraws the single marker,
     * stores the point in mLatitude/mLongitude and reverse-geocodes it. The AMap branch uses the
     * point as given, since list entries already hold AMap coordinates.
     */
    private boolean moveToMarker(double mLatitude, double mLongitude) {
        Log.d(TAG, "moveToMarker() ");
        if (mLatitude == 9999.0 || mLongitude == 9999.0) {
            Log.d(TAG, "moveToMarker() Returning: false");
            return false;
        }
        else {
            if (!NavigationUtils.isChinesePhone()) {
                LatLng latLng = new LatLng(mLatitude, mLongitude);
                theMap.clear();
                theMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(etSearchMyPlaces.getText().toString())
                        .snippet("here")
                        .draggable(true)
                        .icon(BitmapDescriptorFactory.fromBitmap(IconMapUtils.createBitmapMarker(getResources(), R.drawable.gallery_thumb_27_img_gpsbasic_current_01_loc, null))));
                theMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                // The parameters shadow the fields, so this. is needed to store the point.
                this.mLatitude = mLatitude;
                this.mLongitude = mLongitude;
                UpdateLocationMyLocation(latLng, "here");
            } else {
                Log.d(TAG, "China moveToMarker");
                com.amap.api.maps.model.LatLng amapLatLng = new com.amap.api.maps.model.LatLng(mLatitude, mLongitude);
                this.mLatitude = mLatitude;
                this.mLongitude = mLongitude;
                com.amap.api.maps.model.LatLng mAMAPLatLng = amapLatLng;
                this.mLatitude = mAMAPLatLng.latitude;
                this.mLongitude = mAMAPLatLng.longitude;
                theMapChina.clear();
                theMapChina.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(this.mLatitude, this.mLongitude), 15));
                theMapChina.addMarker(new com.amap.api.maps.model.MarkerOptions()
                        .anchor(0.5f, 0.86f)
                        .position(new com.amap.api.maps.model.LatLng(this.mLatitude, this.mLongitude))
                        .icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(IconMapUtils.createBitmapMarker(getResources(), R.drawable.gallery_thumb_27_img_gpsbasic_current_01_loc, null))));
                UpdateLocationMyLocation(mAMAPLatLng, "here");
            }
            return true;
        }
    }

    /**
     * Forward geocodes the query with the platform Geocoder off the main thread and asks for at
     * most 5 matches. Empty input or an IOException yields null, which produces no rows.
     */
    private class SearchLocationTask extends AsyncTask<String, Void, List<Address>> {
        @Override
        protected List<Address> doInBackground(String... strings) {
            Log.d(TAG, "SearchLocationTask: doInBackground()");
            List<Address> loc = null;
            try {
                if (null != strings[0] && strings[0].length() > 0) {
                    loc = mGeo.getFromLocationName(strings[0], 5);
                    Log.d(TAG, "doInBackground: locations found are " + loc);
                } else {
                    loc = null;
                }
            } catch (IOException e) {
                DLApplication.exceptionLogger(TAG, e);
            }
            return loc;
        }
        @Override
        protected void onPostExecute(List<Address> loc) {
            Log.d(TAG, "SearchLocationTask: onPostExecute()");
            Log.d(TAG, "onPostExecute() called with: loc = [" + loc + "]");
            if (null != loc && loc.size() > 0) {
                for (int i = 0; i < loc.size(); i++) {
                    Address address = loc.get(i);
                    double latitude = 0;
                    double longtude = 0;
                    Log.d(TAG, "onPostExecute: inside for loop " + i + (loc.get(i)));
                    if (address != null) {
                        latitude = address.getLatitude();
                        longtude = address.getLongitude();
                        UpdateLocationMyLocation(new LatLng(latitude, longtude), "here");
                    }
                }
                Log.d(TAG, "onPostExecute() called with: loc = [" + loc + "]   " + alDLSearchLocationItem);
            }
            // The progress bar is hidden now, before the reverse lookups started above have added
            // their rows.
            searchProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Names mDLocationMyPlace and inserts it through the provider. Home and work get their
     * alternate name and the localized label; any other name is used for both fields. FAUtils
     * counts the save only when the insert reports success. mDLocationMyPlace must already hold a
     * finished lookup.
     */
    private void saveNewPlace(String placeName) {

        if (placeName.equalsIgnoreCase(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME)) {
            mDLocationMyPlace.setPlaceName(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME);
            mDLocationMyPlace.getLocation().setLocationName(DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.home));
        } else if (placeName.equalsIgnoreCase(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME)) {
            mDLocationMyPlace.setPlaceName(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME);
            mDLocationMyPlace.getLocation().setLocationName(DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.work));
        } else {
            mDLocationMyPlace.setPlaceName(placeName);
            mDLocationMyPlace.getLocation().setLocationName(placeName);
        }

        boolean result = mDriveLinkServiceProvider.insertRegisterMyPlace(DLApplication.getInstance().getApplicationContext(), mDLocationMyPlace);
        if (result) {
            FAUtils.getInstance().logCountSettings(FAUtils.FragmentIDs.ADD_PLACE_SETTINGS, 0);
        }
    }


    /**
     * Converts dp to pixels with the app's display metrics, and the int cast truncates: 12 dp at
     * density 1.5 gives 18 px, and at 1.33 gives 15 px.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = DLApplication.getInstance().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Deduplicates the recents list, then stores only each place's latitude and longitude as a
     * Gson list of Pair objects, for example [{"first":12.5,"second":77.5}] for one place. Names
     * and addresses are not kept and are looked up again when the list is read. commit writes
     * synchronously.
     */
    private void putListInSharedPref() {
        int index = 0;
        SharedPreferences sharedPref = DLApplication.getInstance().getApplicationContext().
                getSharedPreferences("PREF_SETTINGS_RECENT_SEARCH_PLACES", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        removeDuplicatesFromRecentsList();
        String json = null;
        ArrayList<Pair<Double, Double>> pair_latlang_list = new ArrayList<>();
        Pair<Double, Double> pair;
        while (index < dlLocationMyRecentPlaceArrayList.size()) {
            Double latitude = dlLocationMyRecentPlaceArrayList.get(index).getLocation().getLatitude();
            Double longitude = dlLocationMyRecentPlaceArrayList.get(index).getLocation().getLongitude();
            pair = new Pair<>(latitude, longitude);
            pair_latlang_list.add(pair);
            index++;
        }
        json = gson.toJson(pair_latlang_list);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove("PREF_SETTINGS_RECENT_SEARCH_PLACES_KEY").commit();
        editor.putString("PREF_SETTINGS_RECENT_SEARCH_PLACES_KEY", json);
        editor.commit();
        return;
    }

    /**
     * Starts one address lookup per stored pair, using the coordinate type of the active map. The
     * recents list is refilled as those lookups finish, through updateAndAddLocation, which adds
     * to recents while the field is empty.
     */
    private void readListFromSharedPref() {
        Log.d(TAG, "readListFromSharedPref() called");
        int index = 0;
        SharedPreferences sharedPref = DLApplication.getInstance().getApplicationContext().getSharedPreferences
                ("PREF_SETTINGS_RECENT_SEARCH_PLACES", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPref.getString("PREF_SETTINGS_RECENT_SEARCH_PLACES_KEY", "");
        ArrayList<Pair<Double, Double>> pair_latlong_list = gson.fromJson(json, new TypeToken<ArrayList<Pair<Double, Double>>>() {
        }.getType());
        // A missing value or a null parse result is treated as an empty list, so no lookups start.
        if (null == pair_latlong_list) {
            pair_latlong_list = new ArrayList<Pair<Double, Double>>();
            Log.d(TAG, "readListFromSharedPref() called shared pref list is null");
        }
        while (index < pair_latlong_list.size()) {
            Log.d(TAG, "readListFromSharedPref() called inside for loop " + index + " " + pair_latlong_list.get(index));
            if (NavigationUtils.isChinesePhone()) {
                UpdateLocationMyLocation(new com.amap.api.maps.model.LatLng(pair_latlong_list.get(index).first, pair_latlong_list.get(index).second), "here");
            } else {
                UpdateLocationMyLocation(new LatLng(pair_latlong_list.get(index).first, pair_latlong_list.get(index).second), "here");
            }
            index++;
        }
    }

    /**
     * Stops location updates for both listeners, then drops references to the maps, fragments,
     * location manager and geocoders.
     */
    @Override
    protected void onDestroy() {
        if (null != locMan && null != mBaseLocationListenerNetwork) {
            locMan.removeUpdates(mBaseLocationListenerNetwork);
        }
        if (null != locMan && null != mBaseLocationListenerGPS) {
            locMan.removeUpdates(mBaseLocationListenerGPS);
        }
        mBaseLocationListenerNetwork = null;
        mBaseLocationListenerGPS = null;
        mapFragment = null;
        mapFragmentChina = null;
        mFragmentTransaction = null;
        theMap = null;
        theMapChina = null;
        locMan = null;
        mGeo = null;
        geocoderSearch = null;
        super.onDestroy();
    }

    /**
     * Result of one reverse lookup: the formatted address and the point it belongs to. Both stay
     * null in the empty node returned after two failed attempts, and onPostExecute skips such a
     * node.
     */
    private static class LocNode {
        private String myLocation;
        private LatLng apoint;
    }

    /**
     * Reverse geocodes one point off the main thread with the platform Geocoder and hands the
     * address and point to updateAndAddLocation on the main thread.
     */
    private class updateLocationAsync extends AsyncTask<LatLng, Void, LocNode> {

        /**
         * Uses only the first point. When no address is found, the node keeps the point with an
         * empty address, and updateAndAddLocation then drops it.
         */
        private LocNode getLocNodeFromGeoPoint(LatLng... point) throws IOException {
            LocNode currentLoc = new LocNode();

            Geocoder gcd = new Geocoder(DLApplication.getInstance().getApplicationContext(), Locale.getDefault());

            List<Address> addresses = gcd.getFromLocation(point[0].latitude, point[0].longitude, 1);

            String fullAddr = "";

            if (null != addresses && addresses.size() > 0) {
                Address adr = addresses.get(0);

                if (null != adr)
                    fullAddr = RequestProbableAddressTask.formatFullAddress(adr);
            }
            currentLoc.apoint = point[0];
            currentLoc.myLocation = fullAddr;
            Log.d(TAG, "Address:" + fullAddr);
            return currentLoc;

        }

        @Override
        protected LocNode doInBackground(LatLng... points) {
            LocNode currentLoc = null;
            Log.d(TAG, "updateLocationAsync - doInBackground");
            try {
                currentLoc = getLocNodeFromGeoPoint(points);
            } catch (IOException e) {
                DLApplication.exceptionLogger(TAG, e);
                Log.d(TAG, "updateLocationAsync - retry!!");
                try {
                    currentLoc = getLocNodeFromGeoPoint(points);
                } catch (IOException ex) {
                    DLApplication.exceptionLogger(TAG, ex);
                    currentLoc = new LocNode();
                }
            }
            return currentLoc;
        }

        @Override
        protected void onPostExecute(LocNode loc) {

            try {
                Log.d(TAG, "updateLocationAsync - onPostExecute");
                // A null point means both attempts failed, so nothing is added.
                if (null != loc.apoint) {
                    String snipet = loc.myLocation;
                    LatLng pos = loc.apoint;
                    updateAndAddLocation(snipet, pos.latitude, pos.longitude);
                }
            } catch (IllegalStateException e) {
                // An IllegalStateException raised while the result is applied is logged instead of
                // propagating.
                DLApplication.exceptionLogger(TAG, e);
            }

        }

    }
}

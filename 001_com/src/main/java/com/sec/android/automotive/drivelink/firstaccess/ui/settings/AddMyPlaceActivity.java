/*
 * Shows one saved place passed in the launching Intent, draws it on one of two map providers
 * chosen by NavigationUtils.isChinesePhone, and offers a popup menu to rename, edit or delete it.
 * onCreate binds the layout, reads the place, initializes the location service provider, prepares
 * the map and builds the popup, in that order. Rename and delete run through bottom-sheet dialogs
 * that write changes through DriveLinkLocationServiceProvider. Edit starts AddNewPlaceActivity
 * and, on RESULT_OK, reloads the details and redraws the map. mDLocationMyPlace, placeName and
 * mPlaceType are shared state read by the map, the dialogs and the deletion path. Each onResume
 * checks the GPS provider and shows a non-cancelable bottom sheet when it is off.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.KeyBoardUtil;
import com.sec.android.automotive.drivelink.databinding.ActivityAddMyPlaceBinding;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.backend.savedplaces.LocationSavedPlacesHelper;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.DLLocationMyPlace;
import com.sec.android.automotive.drivelink.settings.backend.DriveLinkLocationServiceProvider;
import com.sec.android.automotive.drivelink.utils.IconMapUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.MyLengthFilter;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

/**
 * Serves as the OnMapReadyCallback for the Google map fragment, so the marker for the non-China
 * path is drawn in onMapReady after getMapAsync delivers the map.
 */
public class AddMyPlaceActivity extends AppCompatActivity implements LocationListener, OnMapReadyCallback {

    private static String TAG = AddMyPlaceActivity.class.getSimpleName();

    /**
     * Set in onMapReady; only the non-China path assigns it.
     */
    private GoogleMap theMap = null;
    /**
     * Fetched synchronously from mapFragmentChina.getMap; a null result makes
     * initializeMapFragments show the unavailable toast instead of drawing.
     */
    private AMap theMapChina = null;
    /**
     * Both fragments come from the layout; initializeMapFragments hides whichever one the device
     * does not use.
     */
    private SupportMapFragment mapFragment = null;
    private com.amap.api.maps.SupportMapFragment mapFragmentChina = null;
    private FragmentTransaction mFragmentTransaction;

    private DriveLinkLocationServiceProvider mDriveLinkServiceProvider = null;

    /**
     * The place on screen, read from the Intent extra. Rename and delete change this object in
     * place before passing it to the provider. It stays null if the extra is absent, and every map
     * update checks for that.
     */
    private DLLocationMyPlace mDLocationMyPlace = null;
    private DLLocationMyPlace mDLocationMyPlaceNew = null;

    private TextView address;
    private String placeName, placeAddress;
    private ImageButton mylocButton;

    ActivityAddMyPlaceBinding binding;

    private PopupWindow popupWindow;
    private View popupView;
    private TextView rename, edit, delete;
    /**
     * Alpha for dimmed, disabled controls; 1.0f restores full opacity.
     */
    private float mOpacity = 0.4f;
    /**
     * Compared case-insensitively with the home and work alternate names. It must be set before
     * createPopupWindow, because setText dereferences it.
     */
    private String mPlaceType = null;

    /**
     * A single instance, created once and reused by showGPSLocationDialog on every resume.
     */
    private GPSLocationBottomSheetDialogFragment fragment ;
    private EditText mEditText;
    private TextView mLeftButton;
    private TextView mRightButton;
    private TextView errorMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setPlaceDetails runs, since that method writes the header
        // title through it.
        binding =  DataBindingUtil.setContentView(this, R.layout.activity_add_my_place);
        fragment =  new GPSLocationBottomSheetDialogFragment();

        final Intent data = getIntent();

        setPlaceDetails(data);
        // Read before createPopupWindow on purpose; setText calls equalsIgnoreCase on this value.
        mPlaceType = data.getStringExtra("Key_PlaceLocationType_Extra");
        mDriveLinkServiceProvider = DriveLinkLocationServiceProvider.getInstance();
        // The provider is a shared singleton, so it is initialized only when no earlier caller has
        // done so.
        if (!mDriveLinkServiceProvider.isInitialized()) {
            mDriveLinkServiceProvider.initialize(getApplicationContext());
        }

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.header_maparea_image);
        mapFragmentChina = (com.amap.api.maps.SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.settings_header_maparea);

        // Runs after both fragment lookups, because it reads both fields to decide which fragment
        // to hide.
        initializeMapFragments();

        createPopupWindow();

        mylocButton = (ImageButton) findViewById(R.id.header_myloc_button);
        mylocButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //SALog
                Log.d(TAG, "screenIdForSAAddMyPlace = 806");
                SALogging.sendSALog("806", 8026, "Settings_MyPlace_Get current location");
            }
        });
    }

    private void initializeMapFragments() {

        // A fresh transaction on each call, including calls from onActivityResult. It is committed
        // only when the other provider's fragment is added and gets hidden.
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The China branch uses the synchronous AMap map. The other branch waits for the Google
        // map callback.
        if (NavigationUtils.isChinesePhone()) {
            if (mapFragment.isAdded()) {
                mFragmentTransaction.hide(mapFragment);
                // commitAllowingStateLoss lets the hide go through even after the activity's state
                // has been saved.
                mFragmentTransaction.commitAllowingStateLoss();
            }
            if (mapFragment != null) {
                theMapChina = mapFragmentChina.getMap();
            }

            if (theMapChina == null) {

                Toast.makeText(DLApplication.getInstance().getApplicationContext(), getResources().getString(R.string.sys_unavailabe_inusfive), Toast.LENGTH_SHORT).show();
            } else {
                // Drawn right away, because getMap returned the map synchronously.
                updateChinaMap();
            }
        } else {
            if (mapFragmentChina.isAdded()) {
                mFragmentTransaction.hide(mapFragmentChina);
                mFragmentTransaction.commitAllowingStateLoss();
            }
            if (mapFragment != null) {
                // Asynchronous: the marker appears later, when onMapReady is called.
                mapFragment.getMapAsync(this);
            } else {
                Toast.makeText(DLApplication.getInstance().getApplicationContext(), getResources().getString(R.string.sys_unavailabe_inusfive), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void createPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the PopupWindow becomes the view's container.
        popupView = inflater.inflate(R.layout.clock_out_thread_popup_item_list, null);

        // The popup sizes to its content, and the final argument makes it focusable.
        popupWindow = new PopupWindow(
                popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setText();

        setPopUpViewOnClickListeners();
    }

    private void setText() {
        rename = (TextView) popupView.findViewById(R.id.popup_menu_rename_item);
        rename.setText(R.string.rename);

        // Home and work entries cannot be renamed, so the rename item is dimmed to mOpacity and
        // disabled while edit and delete stay active.
        if ( mPlaceType.equalsIgnoreCase(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME) ||
                mPlaceType.equalsIgnoreCase(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME)) {
            rename.setAlpha(mOpacity);
            rename.setEnabled(false);
        }

        edit = (TextView) popupView.findViewById(R.id.popup_menu_edit_item);
        edit.setText(R.string.buttonEdit);

        delete = (TextView) popupView.findViewById(R.id.popup_menu_delete_item);
        delete.setText(R.string.delete);
    }

    public void setPopUpViewOnClickListeners() {

        // Each menu item follows the same order: send the analytics event, run its action, then
        // dismiss the popup.
        rename.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //SALog
                Log.d(TAG, "screenIdForSAAddMyPlace = 806");
                SALogging.sendSALog("806", 8101, "Settings_MyPlace_Rename");
                OnRenameBtnClick();
                popupWindow.dismiss();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //SALog
                Log.d(TAG, "screenIdForSAAddMyPlace = 806");
                SALogging.sendSALog("806", 8102, "Settings_MyPlace_Edit");
                OnEditBtnClick();
                popupWindow.dismiss();

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //SALog
                Log.d(TAG, "screenIdForSAAddMyPlace = 806");
                SALogging.sendSALog("806", 8103, "Settings_MyPlace_Delete");
                OnDeleteBtnClick();
                popupWindow.dismiss();

            }
        });
    }

    public void showPopup(View anchorView) {

        // Drops the popup below the header's popupTop view, aligned right and shifted down 6 dp,
        // which is 12 px at densityDpi 320.
        popupWindow.showAsDropDown(binding.header.popupTop, 0, dpToPx(6), Gravity.RIGHT);
    }

    /**
     * Scales by the logical density dpi over 160. For example, densityDpi 320 gives a factor of 2,
     * so 6 dp becomes 12 px.
     */
    private int dpToPx(int dp) {

        Context context = getApplicationContext();
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        float f = ((float) metrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * f);
    }

    private void setPlaceDetails(Intent data) {

        Log.v(TAG, "onCreate: My place = " + placeName);

        try {
            // A failed cast is caught below. In that case the field keeps its previous value: null
            // on the first call, or the earlier place when called again from onActivityResult.
            mDLocationMyPlace = (DLLocationMyPlace) data
                    .getSerializableExtra("Key_DLLocationMyPlace_Extra");
            Log.v(TAG, "onCreate: mDLocationMyPlace = " + mDLocationMyPlace);
        } catch (Exception e) {
            Log.e(TAG, "retrieve mDLocationMyPlace information failed: " + e.getMessage());
        }

        if (mDLocationMyPlace != null) {

            placeName = mDLocationMyPlace.getPlaceName();
            // The raw name is shown first, then replaced with a localized label when it matches
            // the work or home alternate name.
            binding.header.settingsHeaderViewTitle.setText(placeName);

            if (placeName.equalsIgnoreCase(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME)) {
                binding.header.settingsHeaderViewTitle.setText(getString(R.string.workLocation));
            } else if (placeName.equalsIgnoreCase(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME)) {
                binding.header.settingsHeaderViewTitle.setText(getString(R.string.homeLocation));
            }

            address = (TextView) findViewById(R.id.settings_text_header_addressinfo);
            placeAddress = mDLocationMyPlace.getPlaceAddress();
            // The address view is looked up again on each call and shows the place's stored
            // address text.
            address.setText(placeAddress);
        }
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        theMap = map;
        Log.d(TAG, "onMapReady()");

        // The pin is drawn only if neither coordinate is 9999 or 0 and the address is non-empty.
        // Otherwise the map is left as it is. For example, latitude 37.5, longitude 127.0 and a
        // non-empty address clear the map, add one pin and zoom in.
        if (mDLocationMyPlace != null &&
                mDLocationMyPlace.getLocation().getLatitude() != 9999 &&
                mDLocationMyPlace.getLocation().getLongitude() != 9999 &&
                mDLocationMyPlace.getLocation().getLatitude() != 0 &&
                mDLocationMyPlace.getLocation().getLongitude() != 0 &&
                mDLocationMyPlace.getLocation().getLocationAddress() != null &&
                !mDLocationMyPlace.getLocation().getLocationAddress().isEmpty()) {
            // Clearing first means that a redraw after an edit leaves exactly one pin.
            theMap.clear();
            theMap.addMarker(new MarkerOptions()
                    .position(new LatLng(mDLocationMyPlace.getLocation().getLatitude(), mDLocationMyPlace.getLocation().getLongitude()))
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(IconMapUtils.createBitmapMarker(getResources(), R.drawable.common_icon_pin, null))));
            // Animates to the same point at zoom level 15.
            theMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mDLocationMyPlace.getLocation().getLatitude(), mDLocationMyPlace.getLocation().getLongitude()), 15.0f));

        }
    }

    public void onBackBtnPressed(View view) {
        //SALog
        Log.d(TAG, "screenIdForSAAddMyPlace = 806");
        SALogging.sendSALog("806", 8000, "Navigate up");
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so turning GPS off while elsewhere brings the sheet back on
        // return.
        showGPSLocationDialog();
        SALogging.sendSAViewLog("806", "Registered places_detail");
    }

    public void showGPSLocationDialog()
    {
        LocationManager mLocationManager =  (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = mLocationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGPSEnabled) {

            // Skips show when the sheet is already visible, so the same fragment is not added
            // twice.
            if(!fragment.isVisible()){

                // Non-cancelable, so back presses and outside touches do not dismiss it.
                fragment.setCancelable(false);
                fragment.show(getSupportFragmentManager(), "dialog");
            }
        }
    }


    private void OnRenameBtnClick() {
        showRenameDialog();
    }

    private void OnEditBtnClick() {
        Intent intent = new Intent(this, AddNewPlaceActivity.class);
        // Request code 1. onActivityResult does not check the request code, so any child result of
        // RESULT_OK is treated as an edited place.
        intent.putExtra("Key_DLLocationMyPlace_Extra", mDLocationMyPlace);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned Intent is expected to carry the place under the same extra key, so
        // setPlaceDetails can reload it and the map can be redrawn.
        if (resultCode == RESULT_OK) {

            setPlaceDetails(data);
            initializeMapFragments();
        }
    }

    private void OnDeleteBtnClick() {
        showDeleteDialog();
    }

    private void showRenameDialog() {

        Log.d(TAG, "showDialog()");
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.MyBottomSheetTheme);
        // Views in this dialog are found through dialog.findViewById, which searches this content
        // view.
        dialog.setContentView(R.layout.dialog_bottomsheet_content_edittext);

        final View contentView = dialog.getLayoutInflater().inflate(R.layout.dialog_bottomsheet_content_edittext, null);
        // for keyboard
        new KeyBoardUtil(AddMyPlaceActivity.this, contentView);

        //make dialog box background clear
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Keeps the soft keyboard open and resizes the window so the sheet stays above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final TextView title = (TextView) dialog.findViewById(R.id.dialog_rename_title);
        title.setText(R.string.rename);


        mEditText = (EditText) dialog.findViewById(R.id.dialog_editText);
        // Prefilled with the current name, with the cursor moved to the end further down.
        mEditText.setText(mDLocationMyPlace.getPlaceName());
        mEditText.setHint(R.string.nameHint);
        mEditText.requestFocus();
        errorMsg = (TextView) dialog.findViewById(R.id.error_message);
        // The limit text is prepared here, but the view only becomes visible when a limit or
        // duplicate-name case is hit.
        errorMsg.setText(String.format(getString(R.string.ptk_error_contact_diaboard_name_limit_msg), 160));

        mLeftButton = (TextView) dialog.findViewById(R.id.dialog_left_button);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mRightButton = (TextView) dialog.findViewById(R.id.dialog_right_button);
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The header updates at once. The stored record is then replaced: the delete
                // receives the place while it still carries the old name, and the insert follows
                // after both name fields are set to the trimmed text.
                binding.header.settingsHeaderViewTitle.setText(mEditText.getText().toString().trim());
                mDriveLinkServiceProvider.deleteCustomRegisterPlace(DLApplication.getInstance().getApplicationContext(), mDLocationMyPlace);
                mDLocationMyPlace.setPlaceName(mEditText.getText().toString().trim());
                mDLocationMyPlace.getLocation().setLocationName(mEditText.getText().toString().trim());

                mDriveLinkServiceProvider.insertRegisterMyPlace(DLApplication.getInstance().getApplicationContext(), mDLocationMyPlace);
                dialog.dismiss();
            }
        });
        mLeftButton.setText(R.string.buttonCancel);
        mRightButton.setText(R.string.buttonRename);

        // Checks the prefilled name at once. If the provider reports it as taken, the rename
        // button starts disabled with the match message until the text changes.
        if(nameAlreadyExists(mEditText.getText().toString().trim())){

            mRightButton.setEnabled(false);
            mRightButton.setAlpha(mOpacity);
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.namematch);
        }

        mEditText.setSelection(mEditText.getText().length());
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Caps input at 160 characters; the filter is given errorMsg.
        mEditText.setFilters(new InputFilter[]{new MyLengthFilter(160, errorMsg)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit resets the state in this order: hide the error, enable the button only
                // for non-blank trimmed text, show the limit message at exactly 160 characters,
                // then let a name clash disable the button and override the message. For example,
                // typing only spaces leaves the trimmed text empty, so the button is disabled.
                String mText = s.toString().trim();
                errorMsg.setVisibility(View.GONE);
                if (mText.isEmpty()) {
                    mRightButton.setEnabled(false);
                    mRightButton.setAlpha(mOpacity);
                } else {
                    mRightButton.setEnabled(true);
                    mRightButton.setAlpha(1.0f);
                }
                if(mText.length() == 160){

                    errorMsg.setVisibility(View.VISIBLE);
                    errorMsg.setText(String.format(getString(R.string.ptk_error_contact_diaboard_name_limit_msg), 160));
                }
                if(nameAlreadyExists(mText)){

                    mRightButton.setEnabled(false);
                    mRightButton.setAlpha(mOpacity);
                    errorMsg.setVisibility(View.VISIBLE);
                    errorMsg.setText(R.string.namematch);
                }
            }
        });

        //disable swipe to close
        BottomSheetBehavior.from(dialog.getWindow().getDecorView().findViewById(android.support.design.R.id.design_bottom_sheet)).setHideable(false);
        //disable touch outside to close
        dialog.getWindow().getDecorView().findViewById(android.support.design.R.id.touch_outside).setOnClickListener(null);
        // Shown only after swipe-to-hide and outside-touch dismissal have been turned off, so only
        // the two buttons close the sheet.
        dialog.show();
    }

    private void showDeleteDialog() {
        Log.d(TAG, "Show delete dialog - " );

        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.MyBottomSheetTheme);
        dialog.setContentView(R.layout.common_dialog_bottom_layout);

        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
        TextView btn_left = (TextView) dialog.findViewById(R.id.dialog_left_button);
        TextView btn_right = (TextView) dialog.findViewById(R.id.dialog_right_button);
        title.setVisibility(View.GONE);

        // The prompt names the localized home or work label when placeName matches an alternate
        // name; otherwise it names the place's own name.
        CharSequence msg = "";

        if (placeName.equalsIgnoreCase(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME)) {
            msg = getString(R.string.removeMyPlacePopupMsg, getString(R.string.workLocation));
            message.setText(msg);
        } else if (placeName.equalsIgnoreCase(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME)) {
            msg = getString(R.string.removeMyPlacePopupMsg, getString(R.string.homeLocation));
            message.setText(msg);
        } else {
            msg = getString(R.string.removeMyPlacePopupMsg, mDLocationMyPlace.getPlaceName());
            message.setText(msg);
        }

        btn_right.setText(R.string.delete);
        btn_left.setText(R.string.buttonCancel);

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Left button clicked - Dismiss dialog");
                dialog.dismiss();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d(TAG, "Right button clicked - Delete and Close Activity ");
                dialog.dismiss();
                // The dialog is dismissed before deleteandfinish, which also leaves the screen.
                deleteandfinish();
            }
        });

        //disable swipe to close
        BottomSheetBehavior.from(dialog.getWindow().getDecorView().findViewById(android.support.design.R.id.design_bottom_sheet)).setHideable(false);
        //disable touch outside to close
        dialog.getWindow().getDecorView().findViewById(android.support.design.R.id.touch_outside).setOnClickListener(null);
        dialog.show();
    }

    // Home and work names always count as taken
    private boolean nameAlreadyExists(String placeName){

        // Starts true, so the home and work names return true without querying the provider.
        boolean check = true;

        if(!placeName.equalsIgnoreCase(LocationSavedPlacesHelper.WORK_NAME) && !placeName.equalsIgnoreCase(LocationSavedPlacesHelper.HOME_NAME)) {

            DLLocationMyPlace myPlace = null;
            // A temporary place that carries only the candidate name, in both name fields, for the
            // provider's lookup.
            myPlace = new DLLocationMyPlace();
            myPlace.setPlaceName(placeName);
            myPlace.getLocation().setLocationName(placeName);

            check = mDriveLinkServiceProvider.isRegisterMyPlaceNameExist(DLApplication.getInstance().getApplicationContext(), myPlace);
        }
        return check;
    }

    private void deleteandfinish() {
        // Chooses the delete path by mPlaceType, not by placeName.
        if (mPlaceType.equalsIgnoreCase(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME) || mPlaceType.equalsIgnoreCase(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME)) {

            if (mPlaceType.equalsIgnoreCase(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME)) {
                // Before deleteHomeWorkPlace, the place name is reset to the HOME_NAME or
                // WORK_NAME constant and the location name to the matching localized label.
                mDLocationMyPlace.setPlaceName(LocationSavedPlacesHelper.HOME_NAME);
                mDLocationMyPlace.getLocation().setLocationName(getString(R.string.homeLocation));
            } else if (mPlaceType.equalsIgnoreCase(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME)) {
                mDLocationMyPlace.setPlaceName(LocationSavedPlacesHelper.WORK_NAME);
                mDLocationMyPlace.getLocation().setLocationName(getString(R.string.workLocation));
            }
            mDriveLinkServiceProvider.deleteHomeWorkPlace(DLApplication.getInstance().getApplicationContext(), mDLocationMyPlace);

        } else {
            // Any other type is removed as a custom place, using the object as loaded.
            mDriveLinkServiceProvider.deleteCustomRegisterPlace(DLApplication.getInstance().getApplicationContext(), mDLocationMyPlace);
        }
        // Returns to the previous screen after either delete path.
        onBackPressed();
    }

    private void updateChinaMap() {

        // Applies the same coordinate and address checks as onMapReady, so both providers draw
        // under the same conditions.
        if (mDLocationMyPlace != null &&
                mDLocationMyPlace.getLocation().getLatitude() != 9999 &&
                mDLocationMyPlace.getLocation().getLongitude() != 9999 &&
                mDLocationMyPlace.getLocation().getLatitude() != 0 &&
                mDLocationMyPlace.getLocation().getLongitude() != 0 &&
                mDLocationMyPlace.getLocation().getLocationAddress() != null &&
                !mDLocationMyPlace.getLocation().getLocationAddress().isEmpty()) {
            theMapChina.clear();
            // The anchor is given as a fraction of the icon: centered horizontally and 86% of its
            // height down, so that point of the bitmap sits on the coordinate.
            theMapChina.addMarker((new com.amap.api.maps.model.MarkerOptions()).anchor(0.5f, 0.86f)
                    .position(new com.amap.api.maps.model.LatLng(mDLocationMyPlace.getLocation().getLatitude(), mDLocationMyPlace.getLocation().getLongitude()))
                    .icon(com.amap.api.maps.model.BitmapDescriptorFactory
                            .fromBitmap(IconMapUtils.createBitmapMarker(getResources(), R.drawable.common_icon_pin, null))));
            // Zooms to level 15, the same as the Google map path.
            theMapChina.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(mDLocationMyPlace.getLocation().getLatitude(), mDLocationMyPlace.getLocation().getLongitude()), 15.0f));

        }
    }

    @Override
    protected void onDestroy() {
        // Drops the map and fragment references before super.onDestroy.
        this.mapFragment = null;
        this.mapFragmentChina = null;
        this.theMap = null;
        this.theMapChina = null;
        this.mFragmentTransaction = null;
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}

/*
 * Shows the driver's saved places as a list in which Home and Work always come first, followed by
 * the other saved places in the order the location service provider returns them. The list is
 * rebuilt from the provider on every resume, so places added through the add-place screen appear
 * when the user returns. When Home or Work is not saved, an in-memory placeholder with a "not set"
 * address takes its slot. The add button is hidden once the first 11 fetched places contain 9 or
 * more entries other than Home and Work.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.KnobCustomMultiViewList;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.backend.savedplaces.LocationSavedPlacesHelper;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.DLLocationMyPlace;
import com.sec.android.automotive.drivelink.settings.backend.DriveLinkLocationServiceProvider;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

public class ListMyPlacesActivity extends Activity {

    private KnobCustomMultiViewList knobCustomMultiViewList;

    private Button mAddButton;
    private int mPlaceListSize;

    /**
     * Request code that onActivityResult checks for before logging the result.
     */
    private final int REQ_SAMSUNG_ACCOUNT = 102;

    private DriveLinkLocationServiceProvider mDriveLinkServiceProvider;

    private CustomArrayListAdapter customAdapter;

    /**
     * Latest list fetched from the provider and cut to at most 11 entries; it is replaced on every
     * loadContent call.
     */
    private List<DLLocationMyPlace> places;
    /**
     * Saved Home entry, or a placeholder built in loadContent when none was found.
     */
    private DLLocationMyPlace dlLocationMyplaceHome;
    private DLLocationMyPlace dlLocationMyplaceWork;
    private TextView headerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_list);



        knobCustomMultiViewList = (KnobCustomMultiViewList) findViewById(R.id.list_settings);
        // The provider is a shared instance, and it is initialized with the application context
        // only if that has not happened yet, because loadContent queries it on the first resume.
        mDriveLinkServiceProvider = DriveLinkLocationServiceProvider.getInstance();
        if (mDriveLinkServiceProvider.isInitialized() == false)
            mDriveLinkServiceProvider
                    .initialize(DLApplication.getInstance().getApplicationContext());

        headerTitle = (TextView) findViewById(R.id.textViewSettingsTitle);
        headerTitle.setText(R.string.mulo_my_places);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SALogging.sendSAViewLog("805", "My places");
        // Loading here rather than in onCreate refreshes the list each time the activity returns
        // to the foreground, for example after the add-place screen closes.
        loadContent();
    }

    public void onBackBtnPressed(View v) {
        Log.d("ListMyPlacesActivity", "onBackBtnPressed");
        String screenIdForSAAddMyPlace = "805";
        Log.d("ListMyPlacesActivity", "screenIdForSAAddMyPlace = " + screenIdForSAAddMyPlace);
        // Logs the navigate-up event for screen 805 before doing the normal back handling.
        SALogging.sendSALog(screenIdForSAAddMyPlace, 8000, "Navigate up");
        super.onBackPressed();
    }

    /**
     * Initialize overall controls in the layout
     */

    private void loadContent() {
        knobCustomMultiViewList.setVisibility(View.VISIBLE);
        int homePlacepresent = 0;
        int workPlacepresent = 0;
        if (knobCustomMultiViewList == null) {
            Log.e("ListMyPlacesActivity", "list view is null");
            return;
        }

        // add new place
        mAddButton = (Button) findViewById(R.id.btn_add_place);
        mAddButton.setEnabled(true);
        mAddButton.setVisibility(View.VISIBLE);
        mAddButton.setOnClickListener(mAddBtnClickListener);

        if(places!=null){
            places.clear();
            places = null;
        }
        
        places = mDriveLinkServiceProvider.getRegsiterMyPlacesList(DLApplication.getInstance()
                .getApplicationContext());

        if (places != null && places.size() > 0) {
            // Only the first 11 fetched places are used, both for the add-button limit and for
            // display; with 14 saved places, the last 3 are ignored.
            if (places.size() > 11) {
                places = places.subList(0, 11);
            }
            // Starts from the total and subtracts each Home or Work match, leaving the count of
            // other places; 11 entries that include Home and Work give 9.
            int actualPlacelistSize = places.size();

            for (DLLocationMyPlace dlLocationMyPlace : places) {
                // Names are compared ignoring case, so any casing of the Home or Work name counts
                // as that slot; if several entries match, the last one in list order is kept.
                if (dlLocationMyPlace.getPlaceName().equalsIgnoreCase(
                        LocationSavedPlacesHelper.HOME_ALTERNATE_NAME)) {
                    actualPlacelistSize--;
                    dlLocationMyplaceHome = dlLocationMyPlace;
                    homePlacepresent = 1;
                }
                if (dlLocationMyPlace.getPlaceName().equalsIgnoreCase(
                        LocationSavedPlacesHelper.WORK_ALTERNATE_NAME)) {
                    actualPlacelistSize--;
                    dlLocationMyplaceWork = dlLocationMyPlace;
                    workPlacepresent = 1;
                }
            }

            // With 9 or more other places the add button is removed from the layout. For example,
            // 10 places that include only Home give 9 and hide it, while 8 other places keep it
            // visible.
            if (actualPlacelistSize >= 9) {
                mAddButton.setEnabled(false);
                mAddButton.setVisibility(View.GONE);
            } else {
                mAddButton.setEnabled(true);
                mAddButton.setVisibility(View.VISIBLE);
            }
        }
        List<DLLocationMyPlace> mMyPlaces = new ArrayList<DLLocationMyPlace>();

        // Home and Work entries are always shown, with a placeholder address when not set
        if (homePlacepresent == 0) {
            // The placeholder exists only in the adapter list and is never stored through the
            // provider.
            dlLocationMyplaceHome = new DLLocationMyPlace();
            dlLocationMyplaceHome.setPlaceName(LocationSavedPlacesHelper.HOME_ALTERNATE_NAME);
            dlLocationMyplaceHome.setPlaceAddress(getResources().getString(R.string.address_not_set));
            mMyPlaces.add(dlLocationMyplaceHome);

        } else {
            mMyPlaces.add(dlLocationMyplaceHome);
        }

        if (workPlacepresent == 0) {
            dlLocationMyplaceWork = new DLLocationMyPlace();
            dlLocationMyplaceWork.setPlaceName(LocationSavedPlacesHelper.WORK_ALTERNATE_NAME);
            dlLocationMyplaceWork.setPlaceAddress(getResources().getString(R.string.address_not_set));
            mMyPlaces.add(dlLocationMyplaceWork);

        } else {
            mMyPlaces.add(dlLocationMyplaceWork);
        }

        if (places != null && places.size() > 0) {
            Log.d("ListMyPlacesActivity", "JINSEIL places size = " + places.size());


            mPlaceListSize = places.size();

            // Appends the remaining places after Home and Work and skips every Home or Work name,
            // so those slots are never listed twice and extra duplicates are dropped.
            for (int i = 0; i < mPlaceListSize; i++) {
                DLLocationMyPlace dlLocationMyPlacetmp = places.get(i);
                if (!dlLocationMyPlacetmp.getPlaceName().equalsIgnoreCase(
                        LocationSavedPlacesHelper.HOME_ALTERNATE_NAME)
                        && !dlLocationMyPlacetmp.getPlaceName().equalsIgnoreCase(
                                LocationSavedPlacesHelper.WORK_ALTERNATE_NAME)) {
                    mMyPlaces.add(places.get(i));
                }

            }
        }

        // A new adapter is built on each load, replacing the previous one on the list view.
        customAdapter = new CustomArrayListAdapter(this, DLApplication.getInstance()
                .getApplicationContext(), mMyPlaces);
        knobCustomMultiViewList.setAdapter(customAdapter);



    }

    /**
     * Logs event 8025 and opens the add-new-place screen with an empty place-type extra. It is
     * started without a request code, so the list updates through onResume.
     */
    private View.OnClickListener mAddBtnClickListener = new View.OnClickListener() {



        @Override
        public void onClick(View v) {

            String screenIdForSAAddMyPlace = "805";

            Log.d("ListMyPlacesActivity", "screenIdForSAAddMyPlace = " + screenIdForSAAddMyPlace);
            SALogging.sendSALog(screenIdForSAAddMyPlace, 8025,
                    "Settings_Add new place to register");

            Intent intent = NavigationUtils.getSettingsAddNewPlaceActivityIntentBeyond();
            intent.putExtra("Key_PlaceLocationType_Extra", "");
            startActivity(intent);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("ListMyPlacesActivity", "onActivityResult()");
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request code is handled; any other code just reaches the base implementation.
        if (requestCode == REQ_SAMSUNG_ACCOUNT) {
            Log.i("ListMyPlacesActivity", "requestCode == REQ_SAMSUNG_ACCOUNT; result code == "
                    + resultCode);
            if (resultCode == RESULT_OK) {
                Log.i("ListMyPlacesActivity", "" + data.getExtras().toString());

            } else {
                if (data != null)
                    data.getStringExtra("error_message");

            }
        }
    }

}

package com.sec.android.automotive.drivelink.location.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.OnSwipeEvent;
import com.sec.android.automotive.drivelink.common.SwipeType;
import com.sec.android.automotive.drivelink.common.ui.IKnobEventListener;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Menu of the location hub: suggestions, shared journeys, gas stations and parking lots. The
 * chosen entry's screen is handed to the host (Callbacks), a swipe moves to the next or previous
 * entry. The screen shown registers itself as the knob listener of the hub while it is resumed.
 */
public class MenuLocationFragment extends Fragment {

    private static final String TAG = MenuLocationFragment.class.getSimpleName();

    private static final String STATE_SELECTED_MENU = "selected_menu";

    public static final int MENU_SUGGESTIONS = 0;
    public static final int MENU_SHARED_JOURNEYS = 1;
    public static final int MENU_GAS_STATIONS = 2;
    public static final int MENU_PARKING_LOTS = 3;

    private static final int[] MENU_BUTTON_IDS = {R.id.button_menu_suggestions,
            R.id.button_menu_shared_journeys, R.id.button_menu_gas_stations, R.id.button_menu_parking_lots};

    /**
     * The host activity must implement this.
     */
    public interface Callbacks {
        void onMenuItemSelected(Fragment fragment);

        void onBackFragment();
    }

    private static IKnobEventListener sKnobEventListener = null;

    private Callbacks mCallbacks = null;
    private int mSelectedMenu = MENU_SUGGESTIONS;

    public static void registerKnobListener(IKnobEventListener listener) {
        Log.d(TAG, "registerKnobListener " + listener);
        sKnobEventListener = listener;
    }

    public static void unregisterKnobListener() {
        Log.d(TAG, "unregisterKnobListener");
        sKnobEventListener = null;
    }

    public static IKnobEventListener getKnobListener() {
        return sKnobEventListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.location_menu_fragment, container, false);
        for (int menu = 0; menu < MENU_BUTTON_IDS.length; menu++) {
            final int menuItem = menu;
            ((Button) view.findViewById(MENU_BUTTON_IDS[menu])).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMenu(menuItem);
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            selectMenu(mSelectedMenu);
        } else {
            mSelectedMenu = savedInstanceState.getInt(STATE_SELECTED_MENU, mSelectedMenu);
            for (int menu = 0; menu < MENU_BUTTON_IDS.length; menu++) {
                view.findViewById(MENU_BUTTON_IDS[menu]).setSelected(menu == mSelectedMenu);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_MENU, mSelectedMenu);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    public int getSelectedMenu() {
        return mSelectedMenu;
    }

    /**
     * Shows the screen of the menu entry and marks its button as selected.
     */
    public void selectMenu(int menuItem) {
        Log.d(TAG, "selectMenu " + menuItem);
        mSelectedMenu = menuItem;
        View view = getView();
        if (view != null) {
            for (int menu = 0; menu < MENU_BUTTON_IDS.length; menu++) {
                view.findViewById(MENU_BUTTON_IDS[menu]).setSelected(menu == menuItem);
            }
        }
        Fragment fragment;
        switch (menuItem) {
            case MENU_SHARED_JOURNEYS:
                fragment = new LocationSharedJourneysFragment();
                break;
            case MENU_GAS_STATIONS:
                fragment = new LocationGasStationFragment();
                break;
            case MENU_PARKING_LOTS:
                fragment = new LocationParkingLotFragment();
                break;
            default:
                fragment = new LocationSuggestionsFragment();
                break;
        }
        if (mCallbacks != null) {
            mCallbacks.onMenuItemSelected(fragment);
        }
    }

    /**
     * A right-to-left swipe shows the next entry, a left-to-right swipe the previous one.
     */
    public OnSwipeEvent getOnSwipeEventListener() {
        return mOnSwipeEvent;
    }

    private OnSwipeEvent mOnSwipeEvent = new OnSwipeEvent() {
        @Override
        public void onSwipeEventDetected(View view, SwipeType swipeType) {
            Log.d(TAG, "onSwipeEventDetected " + swipeType);
            if (swipeType == SwipeType.RIGHT_TO_LEFT && mSelectedMenu < MENU_BUTTON_IDS.length - 1) {
                selectMenu(mSelectedMenu + 1);
            } else if (swipeType == SwipeType.LEFT_TO_RIGHT && mSelectedMenu > 0) {
                selectMenu(mSelectedMenu - 1);
            }
        }
    };
}

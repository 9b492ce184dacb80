/*
 * Base fragment for the location list screens. It inflates location_list_fragment, binds the
 * header, list and no-item views in onViewCreated, and asks subclasses for the item click
 * listener, texts and title through overridable getters. The host activity must implement both
 * IDownloadNavi and Callbacks, because onAttach casts it to each. enableSearchInCallPolicy
 * recomputes the search button's enabled state on view creation and on ringing or idle phone
 * events, and in the lite version the driving listener changes it as well.
 * mIsMLSessionEstablished, read in onCreate and refreshed on session changes, decides the swipe
 * wiring, the scroll bar mode and the header drawables.
 */
package com.sec.android.automotive.drivelink.location.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.settings.ui.SettingsCustomScrollBar;
import com.sec.android.automotive.drivelink.common.CommonListAdapter;
import com.sec.android.automotive.drivelink.common.MultiDisplayUtils;
import com.sec.android.automotive.drivelink.common.OnSwipeEvent;
import com.sec.android.automotive.drivelink.common.SwipeContent;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateBroadcastListener;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateManager;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.interfaces.Callbacks;
import com.sec.android.automotive.drivelink.location.interfaces.IDownloadNavi;
import com.sec.android.automotive.drivelink.location.interfaces.NavigationButtonListener;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Base class for location list screens. Subclasses provide the item click listener and may
 * override the text resources. Phone state, DrabeFen and driving callbacks arrive only between
 * onStart and onStop.
 */
public abstract class LocationListFragment extends Fragment implements PhoneStateBroadcastListener, IMLStateObserver {

    public final static String TAG = LocationListFragment.class.getSimpleName();

    /**
     * View references stay null until onViewCreated binds them.
     */
    protected ListView mListView = null;
    protected ExpandableListView mExpandableListView = null;
    protected TextView mNoItemText = null;
    protected TextView mNoItemSubText = null;
    protected LinearLayout mLayoutNoItem = null;
    protected ImageButton mBackImageButton = null;
    protected ImageButton mSearchButton = null;
    protected View mHeader = null;
    protected View mSearchButtonDivider = null;
    /**
     * The host activity is cast in onAttach and cleared in onDetach, and the back listener calls
     * onBackFragment on it.
     */
    protected Callbacks mCallbacks = null;
    protected CommonListAdapter<Location> mAdapter = null;
    /**
     * Bound only in landscape, so it is null in portrait and every use checks it first.
     */
    protected SettingsCustomScrollBar mCustomScrollBar = null;
    protected TextView mTitleTextView = null;
    protected TextView mNoMyPlacesTextView = null;
    /**
     * Built in onAttach from the display context and mDownloadNavi.
     */
    protected NavigationButtonListener mNavigationButtonListener = null;
    protected IDownloadNavi mDownloadNavi = null;
    /**
     * Application context bound to the display from MultiDisplayUtils rather than the activity
     * context, and the search intent is built from it.
     */
    private Context mContext = null;
    /**
     * In the lite version, disables search while driving and enables it while parked
     */
    IDrivingStatusChange.OnDrivingChangeListener onDrivingChangeListener = new IDrivingStatusChange.OnDrivingChangeListener() {
        @Override
        public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus movementStatus) {
            Log.d(TAG, "onDriveStatusChanged status = " + movementStatus);

            // Outside the lite version, driving status has no effect here, and the button follows
            // phone state only, through enableSearchInCallPolicy.
            if (!CarmodeLiteUtils.isLiteVersionSupported()) {
                Log.d(TAG, "isLiteVersionSupported false....no effect");
                return;
            } else {
                Log.d(TAG, "isLiteVersionSupported true....");
            }
            // Any status other than STATUS_IN_MOVEMENT enables search only while the phone is
            // idle. The listener is added in onStart, after onViewCreated, so
            // mSearchButton is already set.
            if (movementStatus == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT) {
                Log.d(TAG, "Driving mode...disable search Item");
                mSearchButton.setEnabled(false);
            } else {
                Log.d(TAG, "Parking mode...enable search Item");
                mSearchButton.setEnabled(PhoneStateManager.getInstance().isIdleState());
            }
        }
    };

    /**
     * onViewCreated reads the value taken in onCreate, so swipe listeners are wired only when the
     * session existed at creation. Later session changes update the drawables and the scroll bar
     * but never add or remove swipe listeners.
     */
    private boolean mIsMLSessionEstablished = false;

    /**
     * True only for STATUS_IN_MOVEMENT. Any other status, null included, counts as not driving.
     */
    public static final boolean isInDrivingMode() {
        IDrivingStatusChange.MovementStatus movementStatus = DrivingManager.getInstance().getMovementStatus();
        return (movementStatus == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach");

        // Each cast throws ClassCastException if the activity lacks that interface, and
        // mDownloadNavi must be set before NavigationButtonListener is built from it.
        mDownloadNavi = (IDownloadNavi) activity;
        mCallbacks = (Callbacks) activity;
        mContext = DLApplication.getInstance().getApplicationContext().
                createDisplayContext(MultiDisplayUtils.getInstance().getDisplay());
        mNavigationButtonListener = new NavigationButtonListener(mContext, mDownloadNavi);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Taken before the view exists, because session callbacks only start arriving after
        // registration in onStart.
        mIsMLSessionEstablished = DrabeFenManager.getInstance().isMLSessionEstablished();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Each registration here is undone in onStop, which keeps the pairs balanced across
        // restarts.
        DrabeFenManager.getInstance().registerMLDataChange(this);
        PhoneStateManager.getInstance().registerPhoneStateListener(this);
        DrivingManager.getInstance().addOnDrivingChangeListener(onDrivingChangeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView ");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.location_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        mListView = (ListView) view.findViewById(R.id.listView);
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        mLayoutNoItem = (LinearLayout) view.findViewById(R.id.layout_no_item);
        mNoItemText = (TextView) view.findViewById(R.id.no_item_text);
        mNoItemSubText = (TextView) view.findViewById(R.id.no_item_sub_text);
        mNoMyPlacesTextView = (TextView) view.findViewById(R.id.text_my_places_no_item);
        if (mIsMLSessionEstablished) {
            Log.d(TAG, "mIsMLSessionEstablished true...using swipeEvent approach for swiping ");
            LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.main_linear_layout);
            // The menu fragment in FrameLayout_Menu_Frag supplies the swipe listener, and one
            // SwipeContent instance then handles touches on both the main layout and the list.
            Fragment oFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.FrameLayout_Menu_Frag);
            Log.d(TAG, "fragment = " + oFragment.getClass().getSimpleName());
            if ((oFragment instanceof MenuLocationFragment)) {
                MenuLocationFragment locationFragment = (MenuLocationFragment) oFragment;
                OnSwipeEvent listener = locationFragment.getOnSwipeEventListener();
                SwipeContent swipeEvent = new SwipeContent(listener);
                mainLayout.setOnTouchListener(swipeEvent);
                // getListView can be overridden, so a subclass that returns another list gets the
                // touch listener on that list instead.
                getListView().setOnTouchListener(swipeEvent);

            } else {
                Log.e(TAG, "fragment is not MenuLocationFragment...No need to set swipeEventListener");
            }
        }
        mHeader = view.findViewById(R.id.header_drive_info);
        mTitleTextView = (TextView) mHeader.findViewById(R.id.text_drive_info);
        mBackImageButton = (ImageButton) mHeader.findViewById(R.id.imagebutton_back);
        mSearchButton = (ImageButton) mHeader.findViewById(R.id.imagebutton_search);
        mSearchButtonDivider = (View) mHeader.findViewById(R.id.hero_divider2);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCustomScrollBar = (SettingsCustomScrollBar) view.findViewById(R.id.relativelayout_custom_scrollbar);
        }
        // Subclasses can replace the back behaviour by overriding getOnBackClickListener, and the
        // default calls mCallbacks.onBackFragment.
        mBackImageButton.setOnClickListener(getOnBackClickListener());
        // Called once per view creation, and the abstract getter must return the listener the
        // subclass wants for list rows.
        mListView.setOnItemClickListener(getOnItemClickListener());
        // The getters return string resource IDs, which setText resolves.
        mNoItemText.setText(getNoItemText());
        mNoItemSubText.setText(getNoItemSubText());
        mTitleTextView.setText(getFragmentTitle());
        mSearchButton.setOnClickListener(mSearchButtonClickListener);
        // Sets the initial enabled state. After this, only onRinging, onIdle and the driving
        // listener change it.
        enableSearchInCallPolicy();
    }

    protected int getNoItemText() {
        return R.string.location_no_item_message;
    }

    /**
     * By default the sub-text uses the same string as the main no-item text, so both lines match
     * unless a subclass overrides one of them.
     */
    protected int getNoItemSubText() {

        return R.string.location_no_item_message;
    }

    protected int getFragmentTitle() {
        return R.string.location_activity_title_search;
    }

    protected abstract AdapterView.OnItemClickListener getOnItemClickListener();

    /**
     * False before onViewCreated, while mHeader is still null, and whenever the header is hidden
     * or gone.
     */
    protected boolean isTitleLayoutVisible() {
        return mHeader != null && mHeader.getVisibility() == View.VISIBLE;
    }


    /**
     * Default back action, which forwards to the host's onBackFragment through mCallbacks.
     */
    private View.OnClickListener mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d(TAG, "onClick mBackClickListener");
            mCallbacks.onBackFragment();
        }
    };

    /**
     * Shows or hides the no-item container together with its main text, while the sub-text has its
     * own toggle in showNoItemSubText.
     */
    protected final void showNoItemText(boolean isShow) {
        if (isShow) {
            mLayoutNoItem.setVisibility(View.VISIBLE);
            mNoItemText.setVisibility(View.VISIBLE);
        } else {
            mLayoutNoItem.setVisibility(View.GONE);
            mNoItemText.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the sub-text view and leaves the container to showNoItemText.
     */
    protected final void showNoItemSubText(boolean isShow) {
        if (isShow) {
            mNoItemSubText.setVisibility(View.VISIBLE);
        } else {
            mNoItemSubText.setVisibility(View.GONE);
        }
    }

    protected ListView getListView() {
        return mListView;
    }

    protected View.OnClickListener getOnBackClickListener() {
        return mBackClickListener;
    }

    /**
     * Opens the location search screen
     */
    private View.OnClickListener mSearchButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.v(TAG, " onClick mSearchButtonClickListener - Location Search");
            // The intent is built from mContext rather than the activity, but startActivity still
            // runs through this fragment's host.
            Intent searchIntent = LocationSearchActivity.getLocationSearchActivityIntent(mContext);
            startActivity(searchIntent);
        }
    };

    /**
     * Does nothing in portrait, where mCustomScrollBar was never bound.
     */
    protected void setScrollBarDrabeFenMode() {
        Log.d(TAG, "setScrollBarDrabeFenMode");
        if (mCustomScrollBar != null) {
            mCustomScrollBar.setScrollBarDrabeFenMode(getListView());
        }
    }

    @Override
    public void onResume() {

        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        // Unregisters everything added in onStart before calling super, mirroring the
        // registrations there.
        DrabeFenManager.getInstance().unRegisterMLDataChange(this);
        PhoneStateManager.getInstance().unregisterPhoneStateListener(this);
        DrivingManager.getInstance().removeOnDrivingChangeListener(onDrivingChangeListener);
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        // Drops the host references taken in onAttach.
        mCallbacks = null;
        mDownloadNavi = null;
    }

    @Override
    public void onRinging() {
        enableSearchInCallPolicy();
    }

    /**
     * An active call leaves the button as it was, and only ringing and idle recompute it.
     */
    @Override
    public void onCall() {

    }

    @Override
    public void onIdle() {
        enableSearchInCallPolicy();
    }

    /**
     * Returns early until onViewCreated has bound the button. Outside the lite version, the
     * enabled state equals the phone's idle state. In the lite version, moving disables the button
     * whatever the phone state, and otherwise the idle state decides: a lite build parked with an
     * idle phone enables search, while the same build in motion disables it.
     */
    protected void enableSearchInCallPolicy() {
        if (mSearchButton == null) {
            return;
        }
        if (!CarmodeLiteUtils.isLiteVersionSupported()) {
            Log.d(TAG, "isLiteVersionSupported false");
            mSearchButton.setEnabled(PhoneStateManager.getInstance().isIdleState());
        } else {
            Log.d(TAG, "isLiteVersionSupported true");
            if (isInDrivingMode()) {
                Log.d(TAG, "Driving mode....disable search button");
                mSearchButton.setEnabled(false);
            } else {
                Log.d(TAG, "Parking mode....enable search button based on phone state");
                mSearchButton.setEnabled(PhoneStateManager.getInstance().isIdleState());
            }
        }
    }

    @Override
    public void onDataChanged(IMLStateObserver.CarStateEventTypeEnum type) {
        Log.d(TAG, "onDataChanged : type = " + type);
        // Only session changes are handled, and other event types are just logged.
        if (type == IMLStateObserver.CarStateEventTypeEnum.ML_SESSION_CHANGE) {
            mIsMLSessionEstablished = DrabeFenManager.getInstance().isMLSessionEstablished();
            // An established session puts the scroll bar in DrabeFen mode, and otherwise the
            // scroll bar, if bound, is toggled through toggleVerticalScrollBar. In both cases the
            // header drawables are refreshed afterwards.
            if (mIsMLSessionEstablished) {
                setScrollBarDrabeFenMode();
            } else if (mCustomScrollBar != null) {
                mCustomScrollBar.toggleVerticalScrollBar();
            }
            setDrawables();
        }
    }

    /**
     * Picks the header backgrounds from the current DrabeFen session flag.
     */
    protected void setDrawables() {
        if (mIsMLSessionEstablished) {
            setConnectedDrawables();
        } else {
            setStandAloneDrawables();
        }
    }

    protected void setConnectedDrawables() {
        // Backgrounds change only while the header is visible, so a hidden header keeps whatever
        // it had, and mHeader must already be bound.
        if (mHeader.getVisibility() == View.VISIBLE) {
            mBackImageButton.setBackgroundResource(R.drawable.btn_drive_info_back_connected);
            mSearchButton.setBackgroundResource(R.drawable.btn_drive_info_search_connected);
        }
    }

    /**
     * Follows the same visibility rule as setConnectedDrawables but applies the standalone
     * backgrounds.
     */
    protected void setStandAloneDrawables() {
        if (mHeader.getVisibility() == View.VISIBLE) {
            mBackImageButton.setBackgroundResource(R.drawable.navigation_back);
            mSearchButton.setBackgroundResource(R.drawable.action_bar_search_btn);
        }
    }

}

/*
 * Shows shared destinations from GlympseDataManager in an expandable list with up to two groups,
 * received and sent, and lets a rotary knob or D-pad move focus through it. onResume registers a
 * local broadcast receiver and starts loader 300. SharedJourneysLoader.requestContent builds the
 * groups, and onLoadFinished wraps them in a new adapter before showListResult picks the LIST or
 * NOT_FOUND state and the first focus. mCurrentState controls which views are visible through
 * changeLayoutToCorrectState, and mSharedJourneysCount gates the knob handlers. The isRotateLeft
 * and isDownPressed flags are set by key handlers and read later by mOnItemSelectedListener, which
 * runs when those handlers call setSelection.
 */
package com.sec.android.automotive.drivelink.location.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.GenericLoader;
import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.common.ui.IKnobEventListener;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseDataManager;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.ui.expandable.Group;
import com.sec.android.automotive.drivelink.location.ui.expandable.MyExpandableListAdapter;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that shows shared journeys (received and sent)
 *
 */
public class LocationSharedJourneysFragment extends LocationListFragment implements LoaderManager.LoaderCallbacks<SparseArray<Group>>, IKnobEventListener {

    /**
     * Shared by the fragment and the static nested loader for their log output.
     */
    protected static final String TAG = LocationSharedJourneysFragment.class.getSimpleName();

    /**
     * Combined cap on received plus sent rows, applied only in driving mode; for example, 22
     * received destinations leave room for at most 8 sent ones.
     */
    public static final int MAX_NUMBER_OF_ITEMS = 30;

    private MyExpandableListAdapter mExpandableAdapter;
    private ExpandableListView mExpandableListView;
    /**
     * Application context taken when the field is initialised; handleOnItemClick uses it to reach
     * GlympseManager.
     */
    private Context mContext = DLApplication.getInstance().getApplicationContext();
    /**
     * Set by handleRotateLeft and read by mOnItemSelectedListener, which then focuses the
     * right-hand view of the newly selected row and clears the flag; onResume resets it.
     */
    private boolean isRotateLeft = false;
    /**
     * Set by handleDown so that the next onItemSelected focuses the left view of the selected row;
     * cleared there or by any other knob handler.
     */
    private boolean isDownPressed = false;
    /**
     * Number of journey rows, excluding group headers, recalculated on every load; the knob
     * handlers use it to decide whether the list can take focus at all.
     */
    private int mSharedJourneysCount = 0;
    private TextView mLoadingText;
    private View mLoadingLayout;

    /**
     * Only LOADING, LIST and NOT_FOUND are assigned in this class; changeLayoutToCorrectState maps
     * each value to a set of visible views.
     */
    private State mCurrentState;

    /**
     * ERROR has a case in changeLayoutToCorrectState that leaves every view's visibility as it
     * was.
     */
    private enum State {
        LIST, LOADING, ERROR, NOT_FOUND
    }


    //Widget listener
    private ExpandableListView.OnChildClickListener mListItemClickListener = new ExpandableListView.OnChildClickListener() {

        // Touch path into the same handler that the knob Enter path reaches through
        // onExpandibleListItemClicked.
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            Log.d(TAG, "onChildClick : groupPosition = " + groupPosition + " childPosition = " + childPosition);
            handleOnItemClick(groupPosition, childPosition);
            // Returns false, so the click is reported to the list as not handled by this listener.
            return false;
        }
    };

    /**
     * Reloads the list when a Glympse is shared, received or synced
     */
    private BroadcastReceiver mGlympseListener = new BroadcastReceiver() {

        // Each of the three actions in registerGlympseListeners triggers a fresh load, so the list
        // follows sharing, receiving and platform syncs while the fragment is resumed.
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is only logged, and nothing reloads.
            if (intent != null) {
                Log.i(TAG, "Glympse broadcast: " + intent.getAction());
                String mAction = intent.getAction();
                // The three handled actions all lead to the same restartLoader call; any other
                // action is only logged.
                if (mAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_SHARED")) {
                    restartLoader();
                } else if (mAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_RECEIVED")) {
                    restartLoader();
                } else if (mAction.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_PLATFORM_SYNCED")) {
                    restartLoader();
                } else {
                    Log.d(TAG, "This broadcast is not handled");
                }
            } else {
                Log.i(TAG, "intent is null");
            }
        }
    };

    /**
     * Called when the fragment is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Keeps this instance across configuration changes, so the fields and the loader survive
        // while the views are rebuilt through onViewCreated.
        setRetainInstance(true);
    }

    /**
     * Uses the same id 300 as initLoader in onResume. restartLoader throws away any finished
     * result and runs requestContent again, whereas initLoader would reuse the data it already
     * has.
     */
    private void restartLoader() {
        Log.i(TAG, "restartLoader");
        getLoaderManager().restartLoader(300, null, LocationSharedJourneysFragment.this);
    }

    /**
     * Runs after onLoadFinished has replaced mExpandableAdapter. It binds the adapter, expands the
     * groups, sets the state and count, and places the initial focus.
     */
    private void showListResult() {
        Log.i(TAG, "showListResult");
        mExpandableListView.setAdapter(mExpandableAdapter);
        // Expands every group so that its children take flat positions in the list; the group
        // click listener below stops users from collapsing them again.
        for (int i = 0; i < mExpandableAdapter.getGroupCount(); i++)
            mExpandableListView.expandGroup(i);

        // Set the ScrollBar set to the current color theme and state.
        setScrollBarDrabeFenMode();
        // Shows the empty text only when neither group was created, because addToGroup skips empty
        // lists.
        showNoItemText(mExpandableAdapter.getGroupCount() == 0);
        if (mExpandableAdapter.getGroupCount() == 0) {
            mCurrentState = State.NOT_FOUND;
        } else {
            mCurrentState = State.LIST;
        }

        //below code calculates actual count of received and sent glympses
        //(the group headers "Received destinations" and "Sent destinations"
        // are items of the expandableList too and should be ignored)
        mSharedJourneysCount = mExpandableListView.getCount() - mExpandableAdapter.getGroupCount();
        if (mSharedJourneysCount > 0) {
            Log.d(TAG, "mSharedJourneys count > 0");
            mExpandableListView.requestFocus();
            // Flat position 0 is always the first group header, so position 1 is the first journey
            // row.
            mExpandableListView.setSelection(1);
        } else {
            Log.d(TAG, "No items. Show focus on back button");
            // With no journeys the list has nothing to focus, so the knob starts on the back
            // button.
            mBackImageButton.requestFocus();
        }
        // Applies the visibility that matches the state chosen just above.
        changeLayoutToCorrectState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");

        // Header, loading layout and the expandable list are set up here; the plain ListView from
        // the base class is hidden in favour of the expandable one.
        mHeader.setVisibility(View.VISIBLE);
        mLoadingLayout = (View) view.findViewById(R.id.nav_loading_layout);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingText = (TextView) mLoadingLayout.findViewById(R.id.location_common_text_loading);
        mLoadingText.setText(R.string.location_shared_journeys_loading_journeys);
        // The loading layout stays visible while its text is hidden, so the loading state shows no
        // label.
        mLoadingText.setVisibility(View.GONE);

        mExpandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        // The base class's mListView is hidden. getListView returns the expandable list, so
        // base-class code acts on the list that is actually shown.
        mListView.setVisibility(View.GONE);
        mExpandableListView.setVisibility(View.VISIBLE);

        mExpandableListView.setOnChildClickListener(mListItemClickListener);
        // Returning true consumes every header click, so groups stay expanded and the flat row
        // positions used by the knob code stay stable.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View groupView, int groupPosition, long id) {
                // Group headers are not clickable
                return true;
            }
        });

        // Stays in LOADING until onLoadFinished moves the fragment to LIST or NOT_FOUND.
        mCurrentState = State.LOADING;
        changeLayoutToCorrectState();
        setDrawables();
    }


    @Override
    protected boolean isTitleLayoutVisible() {
        return true;
    }

    @Override
    protected int getFragmentTitle() {
        return R.string.location_shared_journeys_title;
    }

    @Override
    protected int getNoItemText() {
        return R.string.location_shared_journeys_no_list;
    }

    @Override
    public Loader<SparseArray<Group>> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "onCreateLoader");
        // The loader gets the application context for data access and this fragment so that
        // requestContent can call isInDrivingMode.
        return new SharedJourneysLoader(getActivity().getApplicationContext(), LocationSharedJourneysFragment.this);
    }

    @Override
    public void onLoadFinished(Loader<SparseArray<Group>> loader, SparseArray<Group> data) {
        Log.d(TAG, "onLoadFinished");
        // A new adapter is built for each result, with the navigation button listener and this
        // fragment; showListResult then rebinds it to the list.
        mExpandableAdapter = new MyExpandableListAdapter(data, mNavigationButtonListener, this);
        showListResult();
    }

    @Override
    public void onLoaderReset(Loader<SparseArray<Group>> loader) {
        Log.d(TAG, "onLoaderReset");
        // On reset the list is bound to an adapter over an empty SparseArray, so it no longer
        // shows rows from the discarded result.
        mExpandableListView.setAdapter(new MyExpandableListAdapter(new SparseArray<Group>(), mNavigationButtonListener));
    }

    @Override
    protected ListView getListView() {
        // Hands the expandable list to the base class wherever it asks for its list view.
        return mExpandableListView;
    }

    /**
     * Static nested loader. It holds the fragment through an explicit field instead of an implicit
     * outer reference, and it builds the two groups from GlympseDataManager.
     */
    private static class SharedJourneysLoader extends GenericLoader<SparseArray<Group>> {

        private Context mContext;
        private LocationSharedJourneysFragment mFragment ;

        public SharedJourneysLoader(Context context, LocationSharedJourneysFragment fragment) {
            super(context);
            Log.d(TAG, "SharedJourneysLoader");
            mContext = context;
            mFragment = fragment;
        }


        /**
         * Fetches received and then sent destinations, limited in driving mode and complete
         * otherwise, and turns each non-empty list into a titled group.
         */
        @Override
        protected SparseArray<Group> requestContent() {
            Log.d(TAG, "requestContent");
            List<Location> received;
            List<Location> sent;
            SparseArray<Group> groups = new SparseArray<Group>();

            if (mFragment.isInDrivingMode()) {
                // CarMode: Max item = 30 (total of received and sent glympses)
                // received destinations take precedence, sent ones fill the remaining count
                received = GlympseDataManager.getInstance(mContext).getReceivedDestinations(MAX_NUMBER_OF_ITEMS);
                // Received destinations take priority: if 25 are returned, sent destinations are
                // requested with a limit of 30 - 25 = 5, so the total never exceeds
                // MAX_NUMBER_OF_ITEMS when the limits are honoured.
                sent = GlympseDataManager.getInstance(mContext).getSentDestinations(MAX_NUMBER_OF_ITEMS - received.size());
            } else {
                // Phone UI (non driving mode): show complete list
                received = GlympseDataManager.getInstance(mContext).getReceivedDestinations();
                sent = GlympseDataManager.getInstance(mContext).getSentDestinations();
            }

            // Each group title is a string resource formatted with the size of its list. Received
            // is added first, so it gets key 0 whenever it is non-empty.
            addToGroup(received, mContext.getResources().getString(R.string.location_received_destinations,
                    received.size()), groups);
            addToGroup(sent, mContext.getResources().getString(R.string.location_sent_destinations,
                    sent.size()), groups);

            return groups;
        }

        /**
         * Skips empty lists, so the result holds 0, 1 or 2 groups. Sent becomes group 0 when
         * nothing was received.
         */
        private void addToGroup(List<Location> list, String name, SparseArray<Group> groups) {
            Log.d(TAG, "addToGroup");

            // Only show non-empty groups
            if (list.size() > 0) {
                Group group = new Group(name);
                group.setChilden(list);
                // Using groups.size() as the key keeps keys contiguous from 0, matching the group
                // positions the adapter and the knob code index by, and each new key is larger
                // than any existing one, as append expects.
                groups.append(groups.size(), group);
            }
        }
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        // No flat-list item listener; journey clicks come through the child click listener and
        // onExpandibleListItemClicked instead.
        return null;
    }

    /**
     * In each state, the views that must disappear are hidden before the target view is shown. An
     * unknown value throws IllegalStateException.
     */
    private void changeLayoutToCorrectState() {
        Log.d(TAG, "changeLayoutToCorrectState, mCurrentState: " + mCurrentState);
        switch (mCurrentState) {
            case LIST:
                showNoItemText(false);
                showLoadingState(false);
                showListState(true);
                break;
            case LOADING:
                showNoItemText(false);
                showListState(false);
                showLoadingState(true);
                break;
            case ERROR:
                break;
            case NOT_FOUND:
                showListState(false);
                showLoadingState(false);
                showNoItemText(true);
                break;
            default:
                throw new IllegalStateException("Current state not found for: " + mCurrentState);
        }
    }

    /**
     * Toggles between VISIBLE and GONE, so a hidden list takes up no layout space.
     */
    private void showListState(boolean show) {
        Log.d(TAG, "showListState: " + show);
        if (show) {
            mExpandableListView.setVisibility(View.VISIBLE);
        } else {
            mExpandableListView.setVisibility(View.GONE);
        }
    }

    private void showLoadingState(boolean show) {
        Log.d(TAG, "showLoadingState : " + show);
        // Guards against calls made before onViewCreated has looked up the loading layout.
        if (mLoadingLayout != null) {
            if (show) {
                mLoadingLayout.setVisibility(View.VISIBLE);
            } else {
                mLoadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logs a usage event and then resolves the clicked child, with three outcomes. A null item is
     * only logged, and a null address sends a Glympse error broadcast with code 0. Otherwise the
     * item is opened either in the address list or in the detail screen, depending on whether it
     * has valid coordinates.
     */
    private void handleOnItemClick(int groupPosition, int childPosition) {
        Log.d(TAG, "handleOnItemClick");
        Logging.getInstance(DLApplication.getInstance().getActivityContext()).insertLog("CM33",TAG,0);

        // Group and child positions index the current adapter, which is the one built in the last
        // onLoadFinished.
        Location mLocationDataItem = (Location) mExpandableAdapter.getChild(groupPosition, childPosition);
        if (mLocationDataItem == null) {
            Log.e(TAG, "glympseLocation is null...return");
        } else if (mLocationDataItem.getLocationAddress() == null) {
            GlympseManager.getInstance(mContext).sendLcBroadcastGlympseError(0);
            Log.e(TAG, "Location address is null...so sending error broadcast and returning");

        } else {
            // Overwrites the name with the address on the adapter's Location object itself, so the
            // next screen shows the address as its title.
            mLocationDataItem.setLocationName(mLocationDataItem.getLocationAddress());// set name as same as the address

            // Without valid coordinates the destination can't be shown directly, so the user is
            // sent to pick from possible locations for the address.
            if (mLocationDataItem != null && !mLocationDataItem.isValidGeoCoordinates()) {     //if there's no valid geo coordinates defined, then redirect to address list screen
                Log.d(TAG, "mLocationDataItem has no valid ValidGeoCoordinates");
                Log.i(TAG, "mLocationDataItem NAME = " + mLocationDataItem.getLocationName());
                Log.i(TAG, "mLocationDataItem ADDRESS = " + mLocationDataItem.getLocationAddress());
                Log.i(TAG, "mLocationDataItem Latitude = " + mLocationDataItem.getLatitude());
                Log.i(TAG, "mLocationDataItem Longitude = " + mLocationDataItem.getLongitude());

                launchPossibleLocationsListFragment(mLocationDataItem);
            } else {
                // With valid coordinates the detail screen opens, and the child position within
                // its group is passed as the item position.
                mCallbacks.onItemSelected(mLocationDataItem, "ACTION_SHOW_LOCATION_DETAIL", "", childPosition);
            }
        }
    }

    /**
     * Reuses the same mCallbacks.onItemSelected route as the detail screen, with a list action, a
     * fixed title and a fixed position argument.
     */
    private void launchPossibleLocationsListFragment(Location mLocationDataItem){
        Log.i(TAG, "launchPossibleLocationsListFragment");
        mCallbacks.onItemSelected(mLocationDataItem,
                "ACTION_SHOW_LOCATION_LIST", "Saved places", 100);
    }

    /**
     * Left empty; flat positions alone don't identify a journey, and this fragment handles clicks
     * by group and child index.
     */
    @Override
    public void onListItemClicked(int position) {

    }

    @Override
    public void onExpandibleListItemClicked(int groupPosition, int childPosition) {
        Log.d(TAG, "onExpandibleListItemClicked: groupPosition = " + groupPosition + "childPosition = " + childPosition);
        handleOnItemClick(groupPosition, childPosition);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts trigger reloads only while the
        // fragment is resumed.
        unregisterGlympseListeners();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // The receiver is registered before the loader starts, so a broadcast arriving during the
        // first load still triggers a restart.
        registerGlympseListeners();
        // Reuses loader 300 and its last result if one exists, for example after a pause or a
        // retained-instance rebuild; otherwise a new SharedJourneysLoader is created.
        getLoaderManager().initLoader(300, null, LocationSharedJourneysFragment.this);
        // Lets the buttons inside each row take focus. All the knob handlers move focus among
        // these row descendants, not the rows themselves.
        mExpandableListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mExpandableListView.setItemsCanFocus(true);
        // Each setSelection call made by the knob handlers reaches this listener, which then moves
        // focus inside the newly selected row.
        mExpandableListView.setOnItemSelectedListener(mOnItemSelectedListener);
        isRotateLeft = false;
        // Makes the back button the default knob view when the host is a LocationActivity; other
        // hosts are only logged.
        if (getActivity() instanceof LocationActivity) {
            Log.d(TAG, "activity is LocationActivity");
            ((LocationActivity) getActivity()).setDefaultView(mBackImageButton);
        } else {
            Log.d(TAG, "else part...need to handle default knob view for this activity");
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    /**
     * method to register glympse listeners with LocalBroadcastManager
     */
    private void registerGlympseListeners() {
        Log.d(TAG, "registerGlympseListeners()");
        // These actions must match the ones mGlympseListener checks, or the broadcasts won't reach
        // it.
        IntentFilter mGlympseFilter = new IntentFilter();
        mGlympseFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_SHARED");
        mGlympseFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_RECEIVED");
        mGlympseFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_PLATFORM_SYNCED");
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).registerReceiver(mGlympseListener, mGlympseFilter);
    }

    /**
     * method to unregister glympse listeners from LocalBroadcastManager
     */
    private void unregisterGlympseListeners() {
        Log.d(TAG, "unregisterGlympseListeners()");
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).unregisterReceiver(mGlympseListener);
    }

    /**
     * Maps knob and D-pad codes to handlers and returns true when the event is consumed. Up, down
     * and center map to their handlers, CTRL_LEFT rotates left, and TAB rotates right unless Shift
     * is held. Nothing is handled while the list view is null.
     */
    @Override
    public boolean onKnobEventReceived(int keyCode, KeyEvent event) {
        Log.d(TAG, "keyCode: " + keyCode);
        Log.d(TAG, "event: " + event);

        boolean isHandled = false;

        if (mExpandableListView == null) {
            Log.e(TAG, "mExpandableListView is null...return");
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    isHandled = handleUp(); //Returns true if event to be consumed
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    isHandled = handleDown(); //Returns true if event to be consumed
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    Log.d(TAG, "KEYCODE_DPAD_CENTER");
                    isHandled = handleEnter(); //Returns true if event to be consumed
                    break;
                case KeyEvent.KEYCODE_CTRL_LEFT:
                    Log.d(TAG, "Rotate left");
                    isHandled = handleRotateLeft(); //Returns true if event to be consumed
                    break;
                case KeyEvent.KEYCODE_TAB:
                    // Any Shift state, including left/right shift bits, counts as rotate left
                    // (Shift+Tab). Tab without Shift rotates right.
                    if ((event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0) {
                        Log.d(TAG, "rotate left");
                        isHandled = handleRotateLeft(); //Returns true if event to be consumed
                    } else {
                        Log.d(TAG, "rotate right");
                        isHandled = handleRotateRight(); //Returns true if event to be consumed
                    }
                    break;
                // The shift keys are deliberately left unconsumed so they can be handled
                // elsewhere.
                case KeyEvent.KEYCODE_SHIFT_LEFT:
                    Log.d(TAG, "KEYCODE_SHIFT_LEFT: To be handled globally");
                    break;
                case KeyEvent.KEYCODE_SHIFT_RIGHT:
                    Log.d(TAG, "KEYCODE_SHIFT_RIGHT: To be handled globally");
                    break;
                default:
                    break;
            }
        }
        return isHandled;
    }

    /**
     * True when at least one journey row exists, using the count from the last showListResult.
     */
    @Override
    public boolean isFocusableItemAvailable() {
        Log.d(TAG, "isFocusableItemAvailable");
        boolean isFocusableItemAvailable = false;
        if (mSharedJourneysCount > 0) {
            Log.d(TAG, "mSharedJourneysCount = " + mSharedJourneysCount);
            Log.d(TAG, "return true");
            isFocusableItemAvailable = true;
        }
        return isFocusableItemAvailable;
    }

    /**
     * True only when the list holds focus, row 1 (the first journey) is selected, and the focused
     * view is that row's first focusable.
     */
    @Override
    public boolean isFirstContentItemFocused() {
        Log.d(TAG, "isFirstContentItemFocused");
        if (mExpandableListView.hasFocus() && mSharedJourneysCount > 0) {
            int focusedItemPosition = mExpandableListView.getSelectedItemPosition();
            Log.d(TAG, "focused item position = " + focusedItemPosition);
            if (focusedItemPosition == 1) {
                // getFocusables returns the row's focusable views. Throughout this class index 0
                // is the row's left target and index 1 its right one.
                ArrayList<View> sniff = getViewByPosition(focusedItemPosition, mExpandableListView).getFocusables(View.FOCUS_LEFT);
                Log.d(TAG, "nextFocusables.size = " + sniff.size());
                View currentFocusedView = getActivity().getCurrentFocus();
                if (currentFocusedView == sniff.get(0)) {
                    Log.d(TAG, "First element in first row is focused");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears focus from the selected row's view and then from the list, so no journey row keeps
     * focus.
     */
    @Override
    public void clearContentItemsFocus() {
        Log.d(TAG, "clearContentItemsFocus");
        View tempView = getViewByPosition(mExpandableListView.getSelectedItemPosition(), mExpandableListView);
        if (tempView != null) {
            tempView.clearFocus();
        }
        mExpandableListView.clearFocus();
    }


    /**
     * OnItemSelectedListener
     */
    AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "onItemSelected, position: " + position);
            int selectedItemPosition = mExpandableListView.getSelectedItemPosition();
            Log.d(TAG, "selectedItemPosition = " + selectedItemPosition);
            if (selectedItemPosition == 0) {
                Log.d(TAG, "selectedItemPosition is 0.... return");
            } else {
                View listViewChildView = getViewByPosition(selectedItemPosition, mExpandableListView);
                if (isDownPressed) {
                    Log.d(TAG, "listview down pressed...focus on left view of first item");
                    mExpandableListView.clearFocus();
                    setFocusOnLeftView(selectedItemPosition, mExpandableListView);
                    isDownPressed = false;
                } else if (isRotateLeft) {
                    Log.d(TAG, "Rotate left, requesting focus to image button");
                    mExpandableListView.clearFocus();
                    if (isRightViewAvailable(listViewChildView)) {
                        setFocusOnRightView(selectedItemPosition, mExpandableListView);
                    } else {
                        setFocusOnLeftView(selectedItemPosition, mExpandableListView);
                    }
                    isRotateLeft = false;
                } else {
                    Log.d(TAG, "requesting focus for left layout");
                    mExpandableListView.clearFocus();
                    setFocusOnLeftView(selectedItemPosition, mExpandableListView);
                }
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
            Log.d(TAG, "onNothingSelected");
        }
    };

    /**
     * Gets the view by position.
     *
     * @param pos the pos
     * @return the view by position
     */
    private View getViewByPosition(int pos, ExpandableListView expandableListView) {
        final int firstListItemPosition = expandableListView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + expandableListView.getChildCount() - 1;
        View mListItemView;
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            mListItemView = expandableListView.getAdapter().getView(pos, null, expandableListView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            mListItemView = expandableListView.getChildAt(childIndex);
        }
        return mListItemView;
    }

    /**
     * A row has a right view only when it has more than one focusable. Zero or one focusable both
     * return false.
     */
    private boolean isRightViewAvailable(View listChildView) {
        ArrayList<View> sniff = listChildView.getFocusables(View.FOCUS_LEFT);
        Log.d(TAG, "nextFocusables.size = " + sniff.size());
        if (sniff != null) {
            if (sniff.size() == 0) {
                return false;
            }
            if (sniff.size() > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Focuses the first focusable of the row at the given position and does nothing if the row has
     * none.
     */
    private void setFocusOnLeftView(int selectedItemPosition, ExpandableListView expandableListView) {
        Log.d(TAG, "setFocusOnLeftView");
        ArrayList<View> sniff = getViewByPosition(selectedItemPosition, expandableListView).getFocusables(View.FOCUS_LEFT);
        Log.d(TAG, "nextFocusables.size = " + sniff.size());
        if (sniff != null) {
            if (sniff.size() == 0) {
                return;
            }
        }
        sniff.get(0).requestFocus();
    }

    /**
     * Focuses the second focusable of the row, only when there are at least two.
     */
    private void setFocusOnRightView(int selectedItemPosition, ExpandableListView expandableListView) {
        Log.d(TAG, "setFocusOnRightView");
        ArrayList<View> sniff = getViewByPosition(selectedItemPosition, expandableListView).getFocusables(View.FOCUS_LEFT);
        if (sniff != null) {
            if (sniff.size() == 0) {
                return;
            }
            Log.d(TAG, "nextFocusables.size = " + sniff.size());
            if (sniff.size() > 1) {
                sniff.get(1).requestFocus();
            }
        }

    }

    /**
     * Handles a left rotation through a fixed chain: search to back to navigation bar, and within
     * the list from the right view to the left view, then to the previous row, and from row 1 to
     * the search button. The event is not consumed when focus is handed to the navigation bar or
     * when row 1 moves to search.
     */
    private boolean handleRotateLeft() {
        Log.d(TAG, "handleRotateLeft");
        boolean isHandled = false;
        isRotateLeft = true;
        isDownPressed = false;
        isRotateLeft = true;
        isDownPressed = false;
        // Search button is the first element reached when rotating left out of the list; back
        // comes after it.
        if (mSearchButton.isFocused()) {
            Log.d(TAG, "mSearchButton is focused...move focus to back button");
            mBackImageButton.requestFocus();
            isHandled = true; //Event will be consumed here
        } else if (mBackImageButton.isFocused()) {
            Log.d(TAG, "mBackImageButton is focused...move focus to knob");
            // Records the back button as the header view to return to, then passes the left
            // rotation to the navigation bar.
            mBackImageButton.clearFocus();
            ((BaseActivity) getActivity()).setHeaderTopLeftView(mBackImageButton);
            ((LocationActivity) getActivity()).sendLocationKnobKeyEventToGNB(KnobEvent.KNOB_ROTATE_LEFT);
        } else if (mExpandableListView.hasFocus()) {
            Log.d(TAG, "mExpandableListView is focused");
            int focusedItemPosition = mExpandableListView.getSelectedItemPosition();
            Log.d(TAG, "focused item position = " + focusedItemPosition);
            View gotView = getViewByPosition(focusedItemPosition, mExpandableListView);
            ArrayList<View> nextFocusables = gotView.getFocusables(View.FOCUS_LEFT);
            View currentFocusedView = getActivity().getCurrentFocus();
            Log.d(TAG, "currentFocusedView: " + currentFocusedView);
            // When the right view of the row is focused, rotating left stays within the row and
            // moves to its left view.
            if (nextFocusables.size() > 1 && nextFocusables.get(1) != null && currentFocusedView == nextFocusables.get(1)) {
                Log.d(TAG, "rotate within the listview row");
                nextFocusables.get(0).requestFocus();
                isHandled = true;
            } else {
                // Worked example: group 0 has 3 children, so rows are 0 header, 1 to 3 journeys, 4
                // header, 5 onward. From row 5, 5 - 1 = 4 equals 3 + 1, so selection jumps to row
                // 3 and skips the header; from row 3 it just moves to row 2.
                if (focusedItemPosition > 1) {
                    int groupOneChildCount = mExpandableAdapter.getChildrenCount(0);
                    int groupTwoChildCount = mExpandableAdapter.getChildrenCount(1);
                    Log.d(TAG, "Group 1 Child count = " + groupOneChildCount);
                    Log.d(TAG, "Group 2 Child count = " + groupTwoChildCount);
                    if (groupOneChildCount > 0 && (focusedItemPosition - 1) == groupOneChildCount + 1) {
                        Log.d(TAG, "skip focus on group heading");
                        focusedItemPosition = focusedItemPosition - 2;
                    } else {
                        focusedItemPosition = focusedItemPosition - 1;
                    }
                    // isRotateLeft is already true here, so onItemSelected focuses the right view
                    // of the new row, and rotating left walks each row from right to left.
                    mExpandableListView.setSelection(focusedItemPosition);
                    isHandled = true;
                } else if (focusedItemPosition == 1) {
                    Log.d(TAG, "first item in first row focused. Move to search button");
                    getActivity().getCurrentFocus().clearFocus();
                    mExpandableListView.clearFocus();
                    mSearchButton.requestFocus();
                }
            }
        }


        return isHandled;
    }

    /**
     * Handles a right rotation: back to search to the list's row 1, then within each row from left
     * to right, on to the next row skipping the second header, and at the very end to the
     * navigation bar when it sits on the right. Starts as consumed and becomes false when a row
     * has no focusables or the position is out of range.
     */
    private boolean handleRotateRight() {
        Log.d(TAG, "handleRotateRight");
        boolean isHandled = true;
        isRotateLeft = false;
        isDownPressed = false;

        if (mBackImageButton.isFocused()) {
            Log.d(TAG, "mBackImageButton is focused...move to search");
            mSearchButton.requestFocus();
        } else if (mSearchButton.isFocused()) {
            Log.d(TAG, "mSearchButton is focused...move to listview");
            mSearchButton.clearFocus();
            mExpandableListView.requestFocus();
            // Enters the list at row 1 and focuses its left view directly rather than waiting for
            // onItemSelected.
            setFocusOnLeftView(1, mExpandableListView);
        } else if (mExpandableListView.hasFocus()) {
            Log.d(TAG, "mExpandableListView has focus");
            int focusedItemPosition = mExpandableListView.getSelectedItemPosition();
            Log.d(TAG, "focused item position = " + focusedItemPosition);
            // The last flat row; getCount includes header rows.
            if (focusedItemPosition == mExpandableListView.getCount() - 1) {
                View gotView = getViewByPosition(focusedItemPosition, mExpandableListView);
                ArrayList<View> nextFocusables = gotView.getFocusables(View.FOCUS_LEFT);
                Log.d(TAG, "nextFocusables size : " + nextFocusables.size());
                View currentFocusedView = getActivity().getCurrentFocus();
                Log.d(TAG, "currentFocusedView: " + currentFocusedView);
                if ((nextFocusables.get(0) != null && currentFocusedView == nextFocusables.get(0)) && nextFocusables.size() > 1) {
                    Log.d(TAG, "rotate within the last item of listview row");
                    nextFocusables.get(1).requestFocus();
                } else {
                    Log.d(TAG, "focus at last view of last list item...");
                    // Focus passes to the navigation bar only when it sits on the right; otherwise
                    // focus stays on the last view and the event is still consumed.
                    if (NavigationUtils.isGNBOnRight()) {
                        Log.d(TAG, "GNB on right. Send focus to GNB");
                        ((BaseActivity) getActivity()).setFooterBottomRightView(currentFocusedView);
                        ((LocationActivity) getActivity()).sendLocationKnobKeyEventToGNB(KnobEvent.KNOB_ROTATE_RIGHT);
                    }
                }
            } else if (focusedItemPosition < mExpandableListView.getCount()) {
                View gotView = getViewByPosition(focusedItemPosition, mExpandableListView);
                ArrayList<View> nextFocusables = gotView.getFocusables(View.FOCUS_LEFT);
                Log.d(TAG, "nextFocusables size : " + nextFocusables.size());
                View currentFocusedView = getActivity().getCurrentFocus();
                Log.d(TAG, "currentFocusedView: " + currentFocusedView);
                Log.d(TAG, "currentFocusedView.getId(): " + currentFocusedView.getId());
                Log.d(TAG, "currentFocusedView.getTag(): " + currentFocusedView.getTag());
                if (nextFocusables.size() == 0) {
                    Log.d(TAG, "No next focusbale. Return!!");
                    isHandled = false;
                } else {
                    Log.d(TAG, "nextFocusables.get(0): " + String.valueOf(nextFocusables.get(0)));
                    Log.d(TAG, "nextFocusables.get(0).getId(): " + nextFocusables.get(0).getId());
                    Log.d(TAG, "nextFocusables.get(0).getTag(): " + nextFocusables.get(0).getTag());
                    Log.d(TAG, "currentFocusedView == nextFocusables.get(0) : " + (currentFocusedView == nextFocusables.get(0)));
                    Log.d(TAG, "currentFocusedView.getId() == nextFocusables.get(0).getId() : " + (currentFocusedView.getId() == nextFocusables.get(0).getId()));
                    // From the left view of a row that also has a right view, rotating right stays
                    // within the row.
                    if ((nextFocusables.get(0) != null && currentFocusedView == nextFocusables.get(0))
                            && nextFocusables.size() > 1) {
                        Log.d(TAG, "rotate within the listview row");
                        nextFocusables.get(1).requestFocus();
                    } else {
                        Log.d(TAG, "focus at last item of row. Move to next row");
                        int groupOneChildCount = mExpandableAdapter.getChildrenCount(0);
                        int groupTwoChildCount = mExpandableAdapter.getChildrenCount(1);
                        Log.d(TAG, "Group 1 Child count = " + groupOneChildCount);
                        Log.d(TAG, "Group 2 Child count = " + groupTwoChildCount);
                        // Worked example: with 3 children in group 0, the last journey of that
                        // group is row 3, and 3 == 3 moves selection to row 5, skipping the header
                        // at row 4. Any other row moves down by one.
                        if (groupOneChildCount > 0 && focusedItemPosition == groupOneChildCount ) {
                            Log.d(TAG, "skip focus on group heading");
                            focusedItemPosition = focusedItemPosition + 2;
                        } else {
                            focusedItemPosition = focusedItemPosition + 1;
                        }
                        // The flags are false, so onItemSelected focuses the left view of the new
                        // row.
                        mExpandableListView.setSelection(focusedItemPosition);
                    }
                }

            } else {
                Log.d(TAG, "else part");
                isHandled = false;
            }
        } else {
            // Focus is on none of the tracked views, so the list takes focus at row 1's left view.
            Log.d(TAG, "focus came to list view for first time");
            mExpandableListView.requestFocus();
            setFocusOnLeftView(1, mExpandableListView);
        }

        return isHandled;
    }

    /**
     * Up only takes focus out of the list and consumes the event; anywhere else it is left for
     * other handlers.
     */
    private boolean handleUp() {
        Log.d(TAG, "handleUp");
        boolean isHandled = false;
        isDownPressed = false;
        isRotateLeft = false;
        Log.d(TAG, "mExpandableListView.getSelectedPosition: " + mExpandableListView.getSelectedPosition());
        if (mExpandableListView.hasFocus() || mExpandableListView.isFocused()) {
            Log.d(TAG, "mExpandableListView.hasFocus()");
            mExpandableListView.clearFocus();
            isHandled = true;
        }
        return isHandled;
    }

    /**
     * method to handle enter key press
     *
     * @return true if the event is consumed
     */
    private boolean handleEnter() {
        boolean isEventHandled = true;
        Log.d(TAG, "handleEnter");
        // hasFocus is true when the list or any view inside its rows holds focus.
        if (mExpandableListView.hasFocus()) {
            Log.d(TAG, "mExpandableListView has focus");
            getActivity().getCurrentFocus().performClick();
            getActivity().getCurrentFocus().clearFocus();
            isEventHandled = false;
        } else if (mExpandableListView.isFocused()) {
            Log.d(TAG, "mExpandableListView is focused");
            int focusedItemPosition = mExpandableListView.getSelectedItemPosition();
            Log.d(TAG, "focused item position = " + focusedItemPosition);
            Log.d(TAG, "getChildrenCount  = " + mExpandableListView.getChildCount());
            // Builds a fresh view for the selected position so that performItemClick has a view to
            // pass with the position and its adapter id.
            View view = mExpandableListView.getAdapter().getView(focusedItemPosition, null, null);
            long itemId = mExpandableListView.getAdapter().getItemId(focusedItemPosition);
            Log.d(TAG, "itemId = " + itemId);
            if (view != null) {
                mExpandableListView.performItemClick(view, focusedItemPosition, itemId);
                mExpandableListView.clearFocus();
            } else {
                Log.e(TAG, "view is null");
                isEventHandled = false;
            }
        } else if (mBackImageButton.isFocused()) {
            Log.d(TAG, "mBackImageButton is focused");
            mBackImageButton.performClick();
            mBackImageButton.clearFocus();
        } else if (mSearchButton.isFocused()) {
            Log.d(TAG, "mSearchButton is focused");
            mSearchButton.performClick();
            mSearchButton.clearFocus();
        } else {
            isEventHandled = false;
        }
        return isEventHandled;
    }

    /**
     * Down enters the list at row 1's left view when the list isn't focused and has journeys, and
     * consumes the event. isDownPressed stays set for the next onItemSelected.
     */
    private boolean handleDown() {
        Log.d(TAG, "handleDown");
        boolean isHandled = true;
        isDownPressed = true;
        isRotateLeft = false;
        // When the list already has focus or there are no journeys, the event is left unconsumed.
        if (!mExpandableListView.hasFocus() && mSharedJourneysCount > 0) {
            mExpandableListView.requestFocus();
            setFocusOnLeftView(1, mExpandableListView);
        } else {
            isHandled = false;
        }
        return isHandled;
    }
}

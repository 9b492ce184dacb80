/*
 * Shows a one-entry location suggestion list and lets a rotary knob move through it. onCreate
 * builds a display-specific context. onViewCreated wraps the list from getSuggestionList in a
 * SuggestionsDataSet and a CommonListAdapter. onResume registers this fragment as the knob
 * listener and lets row contents take focus, and onPause unregisters it. onKnobEventReceived
 * routes knob key codes to handlers that move the ListView selection, save or restore focus, or
 * click the selected row. Touch, knob and adapter clicks all end in handleOnItemClick, which
 * reports the chosen Location to mCallbacks.
 */
package com.sec.android.automotive.drivelink.location.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.common.CommonListAdapter;
import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.common.MultiDisplayUtils;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.common.ui.IKnobEventListener;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.backend.suggestions.SuggestionsDataSet;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationSuggestionsFragment extends LocationListFragment implements IKnobEventListener {
    protected static final String TAG = LocationSuggestionsFragment.class.getSimpleName();
    /**
     * Context bound to the display returned by MultiDisplayUtils. It is created in onCreate,
     * before onViewCreated passes it to the adapter, so rows are built for that display.
     */
    private Context mContext;

    /**
     * Installed in onResume. When the list selection changes, it moves focus from the ListView
     * into the first view returned by the selected row's FOCUS_LEFT focusables search. The
     * LocationActivity knob focus expiry timer starts only if that child actually accepts focus.
     */
    AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "onItemSelected, position: " + position);
            Log.d(TAG, "onItemSelected, parent: " + parent);
            Log.d(TAG, "onItemSelected, view: " + view);
            Log.d(TAG, "onItemSelected, getSelectedItemPosition: "
                    + mListView.getSelectedItemPosition());
            // The row is looked up by its position rather than through the view argument, so rows
            // scrolled off screen still yield a view via getViewByPosition.
            View listChild = getViewByPosition(mListView.getSelectedItemPosition(), mListView);
            Log.d(TAG, "listChild: " + listChild);
            if (listChild != null) {
                ArrayList<View> focusables = listChild.getFocusables(View.FOCUS_LEFT);
                if (focusables != null && focusables.size() > 0 && focusables.get(0) != null) {
                    // The list drops its own focus first so the child view inside the row can take
                    // it.
                    mListView.clearFocus();
                    if (focusables.get(0).requestFocus()) {
                        Log.d(TAG, "Start knob focus timer");
                        ((LocationActivity) getActivity()).startKnobFocusExpiryTimer();
                    }
                }
            } else {
                Log.d(TAG, "listChild is null");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
            Log.d(TAG, "onNothingSelected");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        mContext = DLApplication.getInstance().getApplicationContext()
                .createDisplayContext(MultiDisplayUtils.getInstance().getDisplay());

        // Sets the same "Suggestions" source label that handleOnItemClick later passes to
        // mCallbacks.
        LocationCommandManager.setNavigationSourceExtra("Suggestions");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        SuggestionsDataSet suggestionsDataSet = new SuggestionsDataSet();
        suggestionsDataSet.setList(getSuggestionList());
        // mAdapter and mListView are inherited from LocationListFragment. This fragment is also
        // handed to the adapter, which can then reach onListItemClicked.
        mAdapter = new CommonListAdapter(suggestionsDataSet, mContext, this);
        mListView.setAdapter(mAdapter);

        setScrollBarDrabeFenMode();
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return mListItemClickListener;
    }

    /**
     * Always returns exactly one Location. Its first argument is a string looked up by a numeric
     * resource ID, the second is an empty string, the two numeric arguments are 0, and the last is
     * a fixed ID. Because the list holds one row, every knob handler below works with a getCount()
     * of 1.
     */
    private List<Location> getSuggestionList() {
        Log.d(TAG, "getSuggestionList");
        List<Location> suggestionsList = new ArrayList<Location>();
        Location unsetHomeLocation = new Location(getActivity().getApplicationContext().getString(2131690067),
                "", 0, 0, 2131231198);
        suggestionsList.add(unsetHomeLocation);

        return suggestionsList;

    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // Registering here and unregistering in onPause means knob events reach this fragment only
        // while it is resumed.
        MenuLocationFragment.registerKnobListener(this);
        // FOCUS_AFTER_DESCENDANTS together with setItemsCanFocus(true) lets views inside a row
        // take focus. The selection listener depends on this when it calls requestFocus on a row's
        // child.
        mListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mListView.setItemsCanFocus(true);
        mListView.setOnItemSelectedListener(mOnItemSelectedListener);
        SALogging.sendSAViewLog("603", "Locations_Others");
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        MenuLocationFragment.unregisterKnobListener();
        super.onPause();
    }

    /**
     * Returns the attached child for a position that is currently on screen. For a position
     * outside the visible range it asks the adapter for a freshly built view that is not attached
     * to the list. For example, if position 3 is first visible and there are 5 children, positions
     * 3 to 7 are visible: position 5 maps to child index 2, while position 9 goes to the adapter.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    // =========================================================
    // List selection
    // =========================================================
    private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int listPosition, long id) {
            Log.d(TAG, "onItemClick of mListItemClickListener : position = " + listPosition);
            handleOnItemClick(listPosition);
        }
    };

    private void handleOnItemClick(int listPosition) {
        Log.d(TAG, "handleOnItemClick");
        // The cast requires the adapter to hold Location items. The list position is zero-based
        // but the reported index is one-based, so the first row is sent as 1.
        mCallbacks.onItemSelected((Location) mAdapter.getItem(listPosition),
                "ACTION_SHOW_LOCATION_LIST", "Suggestions", listPosition + 1);
    }

    // =========================================================
    // Knob handling
    // =========================================================

    private View lastFocussedViewUpDown = null;

    /**
     * Moves the selection up one row while the list or one of its descendants has focus. On row 0,
     * or when the list has no focus, it returns false and the event stays unhandled. Any rotation
     * discards the focus saved by handleUp.
     */
    private boolean handleRotateLeft() {
        Log.d(TAG, "handleRotateLeft");
        lastFocussedViewUpDown = null;
        Log.d(TAG, "mListView.hasFocus = " + mListView.hasFocus());
        Log.d(TAG, "mListView.isFocused = " + mListView.isFocused());
        if (mListView.isFocused() || mListView.hasFocus()) {
            int focusedItemPosition = mListView.getSelectedItemPosition();
            Log.d(TAG, "focused item position = " + focusedItemPosition);
            if (0 < focusedItemPosition) {
                focusedItemPosition--;
                mListView.requestFocus();
                mListView.setSelection(focusedItemPosition);
                return true;
            }

        }
        return false;
    }

    /**
     * The first rotation into an unfocused list focuses it and selects row 0. Later rotations move
     * down one row. On the last row, focus is handed to the GNB only when NavigationUtils reports
     * it on the right, yet the event counts as handled either way. With this one-row list,
     * position 0 is already the last row, so the next rotation after focusing goes straight to the
     * hand-off branch.
     */
    private boolean handleRotateRight() {
        Log.d(TAG, "handleRotateRight");
        lastFocussedViewUpDown = null;

        Log.d(TAG, "mListView.hasFocus = " + mListView.hasFocus());
        Log.d(TAG, "mListView.isFocused = " + mListView.isFocused());

        if (!mListView.isFocused() && !mListView.hasFocus()) {
            Log.d(TAG, "focus came to list view first time");
            mListView.requestFocus();
            mListView.setSelection(0);
        } else {
            Log.d(TAG, "mListView is focused");
            int focusedItemPosition = mListView.getSelectedItemPosition();
            Log.d(TAG, "focused item position = " + focusedItemPosition);
            Log.d(TAG, "mListView.getCount() = " + mListView.getCount());

            // False is returned only when the selected position is not below getCount(). Any other
            // path, including the first focus, returns true.
            if (focusedItemPosition < mListView.getCount()) {
                if (focusedItemPosition == (mListView.getCount() - 1)) {
                    Log.d(TAG, "focus on last list item...");
                    if (NavigationUtils.isGNBOnRight()) {
                        Log.d(TAG, "GNB on right. Send focus to GNB");
                        ((BaseActivity) getActivity()).setFooterBottomRightView(mListView
                                .getSelectedView());
                        ((LocationActivity) getActivity())
                                .sendLocationKnobKeyEventToGNB(KnobEvent.KNOB_ROTATE_RIGHT);
                    }
                } else {
                    mListView.requestFocus();
                    mListView.setSelection(focusedItemPosition + 1);
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Always returns true. A view saved by handleUp is restored first: the list is focused so that
     * the view inside it can take focus, then the saved reference is cleared so it is used only
     * once. With nothing saved, an unfocused list gets focus with row 0 selected, and an already
     * focused list is left as it is.
     */
    private boolean handleDown() {
        Log.d(TAG, "handleDown");
        Log.d(TAG, "mListView.hasFocus = " + mListView.hasFocus());
        Log.d(TAG, "mListView.isFocused = " + mListView.isFocused());

        if (lastFocussedViewUpDown != null) {
            Log.d(TAG, "lastFocussedViewUpDown is not null...focus");
            mListView.requestFocus();
            lastFocussedViewUpDown.requestFocus();
            lastFocussedViewUpDown = null;
        } else if (!mListView.isFocused() && !mListView.hasFocus()) {
            Log.d(TAG, "focus came to list view first time");
            mListView.requestFocus();
            mListView.setSelection(0);
        } else {
            Log.d(TAG, "mListView has focus...do nothing");
        }
        return true;
    }

    /**
     * Takes focus out of the list and remembers the activity's current focus so handleDown can
     * return to it. It returns false when the list had no focus, so the event is not consumed.
     */
    private boolean handleUp() {
        Log.d(TAG, "handleUp");
        Log.d(TAG, "mListView.hasFocus = " + mListView.hasFocus());
        Log.d(TAG, "mListView.isFocused = " + mListView.isFocused());

        if (mListView.isFocused() || mListView.hasFocus()) {
            lastFocussedViewUpDown = getActivity().getCurrentFocus();
            mListView.clearFocus();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Clicks the selected row using a new view built by the adapter instead of the on-screen
     * child, then clears list focus. It returns false when the list has no focus or the adapter
     * returns no view.
     */
    private boolean handleEnter() {
        Log.d(TAG, "handleEnter");
        Log.d(TAG, "mListView.hasFocus = " + mListView.hasFocus());
        Log.d(TAG, "mListView.isFocused = " + mListView.isFocused());

        if (mListView.isFocused() || mListView.hasFocus()) {
            Log.d(TAG, "mListView has focus");
            int focusedItemPosition = mListView.getSelectedItemPosition();
            Log.d(TAG, "focused item position = " + focusedItemPosition);
            Log.d(TAG, "getChildrenCount  = " + mListView.getChildCount());
            View listChild = mListView.getAdapter().getView(focusedItemPosition, null, null);
            long itemId = mListView.getAdapter().getItemId(focusedItemPosition);
            Log.d(TAG, "itemId = " + itemId);
            if (listChild != null) {
                // performItemClick goes to the list's item click listener, so the knob path ends
                // in the same selection handling as a touch.
                mListView.performItemClick(listChild, focusedItemPosition, itemId);
                mListView.clearFocus();
            } else {
                Log.e(TAG, "view is null");
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKnobEventReceived(int keyCode, KeyEvent event) {
        Log.d(TAG, "keyCode: " + keyCode);
        Log.d(TAG, "event: " + event);

        // The list may not exist yet. Returning false leaves the event to other listeners.
        if (mListView == null) {
            Log.d(TAG, "mListView is null...return");
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_CTRL_LEFT:
                Log.d(TAG, "rotate left");
                return handleRotateLeft();

            case KeyEvent.KEYCODE_DPAD_DOWN:
                return handleDown();

            case KeyEvent.KEYCODE_DPAD_UP:
                return handleUp();

            case KeyEvent.KEYCODE_DPAD_CENTER:
                return handleEnter();
            case KeyEvent.KEYCODE_SHIFT_LEFT:
                Log.d(TAG, "KEYCODE_SHIFT_LEFT: To be handled globally");
                break;
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                Log.d(TAG, "KEYCODE_SHIFT_RIGHT: To be handled globally");
                break;
            case KeyEvent.KEYCODE_TAB:
                Log.d(TAG, "Rotate right");
                // Any Shift state, including left/right shift bits, counts as rotate left.
                if ((event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0) {
                    Log.d(TAG, "rotate left");
                    return handleRotateLeft();
                } else {
                    Log.d(TAG, "rotate right");
                    return handleRotateRight();
                }
        }
        return false;
    }

    @Override
    public boolean isFocusableItemAvailable() {
        Log.d(TAG, "isFocusableItemAvailable");
        return mListView != null && mListView.getCount() > 0;
    }

    @Override
    public boolean isFirstContentItemFocused() {
        Log.d(TAG, "isFirstContentItemFocused");
        if (mListView != null && mListView.hasFocus()) {
            int focusedItemPosition = mListView.getSelectedItemPosition();
            Log.d(TAG, "focused item position = " + focusedItemPosition);
            return focusedItemPosition == 0;
        } else {
            return false;
        }
    }

    @Override
    public void clearContentItemsFocus() {
        Log.d(TAG, "clearContentItemsFocus");
        if (mListView != null) {
            mListView.clearFocus();
        }
    }

    @Override
    public void onListItemClicked(int position) {
        Log.d(TAG, "onListItemClicked: position = " + position);
        handleOnItemClick(position);
    }

    @Override
    public void onExpandibleListItemClicked(int groupPosition, int childPosition) {
        // Not required
    }
}

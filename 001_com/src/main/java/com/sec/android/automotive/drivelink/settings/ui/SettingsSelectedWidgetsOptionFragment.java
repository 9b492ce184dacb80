/*
 * Shows the widgets currently chosen for the zero page, in their saved order, and lets the user
 * move one up or down or delete it. makeListData reads the selected-widget map from
 * SettingsManager, where each string key is a position and each value a widget name. It orders the
 * keys and turns each name into a row and hands the rows to an adapter that calls back into this
 * fragment. Each edit callback snapshots the map, clears the "PREF_ZERO_PAGE_SELECTED_WIDGET"
 * preferences, writes every entry back through setSelectedWidget at its new position, then
 * rebuilds the list. onCreateView must run before onActivityCreated, since makeListData needs the
 * list view, header button and settings manager set there.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingsWidgetScreenActivity;
import com.sec.android.automotive.drivelink.common.ui.IDialogClickListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.common.ui.KnobCustomList;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsZeroPageWidgetListener;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class SettingsSelectedWidgetsOptionFragment extends Fragment implements IDialogClickListener, SettingsZeroPageWidgetListener {
    private String[] menutitles;
    private String title;
    private int titleIndex;
    private List<SettingsSelectedWidgetsOptionItem> rowItems;
    private String[] widgetTitles;
    private SettingsManager mSettingsManager;
    private SettingsSelectedWidgetsOptionAdapter adapter;
    private KnobCustomList knobCustomList;
    private Context mContext;
    private RelativeLayout headerView;
    private TextView headerText, headerDeleteButton;
    /**
     * Log tag shared by every log call in this fragment.
     */
    private static final String TAG = "[SettingsSelectedWidgetsOptionFragment]";
    private View rootView;
    protected SettingsCustomScrollBar mCustomScrollBar;
    private boolean bShowDrabeFenScroll = false;
    private boolean mIsDrabeFenEnabled = false;
    private boolean isListFullyVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, " Inside onCreateView ");
        Bundle args = getArguments();
        // Needs arguments carrying WIDGET_TITLE and WIDGET_INDEX; if no arguments were set,
        // getArguments() returns null and this line throws. Both values are passed to every
        // adapter built in makeListData.
        title = args.getString("WIDGET_TITLE");
        titleIndex = args.getInt("WIDGET_INDEX");

        rootView = inflater.inflate(R.layout.settings_list_fragment, container, false);

        // The application context is kept, not the activity, and is used for all SettingsManager
        // reads and writes.
        mContext = getActivity().getApplicationContext();
        mSettingsManager = SettingsManager.getInstance(mContext);
        headerView = (RelativeLayout) rootView.findViewById(R.id.header);
        headerView.setVisibility(View.VISIBLE);
        headerText = (TextView) rootView.findViewById(R.id.settings_header_view_title);
        headerText.setText(title);
        mIsDrabeFenEnabled = DrabeFenManager.getInstance(mContext).isMLSessionEstablished();

        if (!mIsDrabeFenEnabled) {
            bShowDrabeFenScroll = false;
        } else {
            // The custom scroll bar is used only during a DrabeFen session in landscape. In
            // every other case mCustomScrollBar stays null.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                bShowDrabeFenScroll = true;
            } else {
                bShowDrabeFenScroll = false;
            }
        }

        if (!bShowDrabeFenScroll) {
        } else {
            mCustomScrollBar = (SettingsCustomScrollBar) rootView.findViewById(R.id.custom_scroll_bar);
        }

        ((SettingsDetailActivity) getActivity()).setHeaderViews(null, null, null);
        knobCustomList = (KnobCustomList) rootView.findViewById(R.id.list);
        KnobUtils.setViewTag(knobCustomList, KnobUtils.VIEW_ON_BODY);

        headerDeleteButton = (TextView) rootView.findViewById(R.id.settings_header_view_option_button);
        // The header's option button is relabelled as a delete button and handed to each adapter
        // that makeListData creates.
        headerDeleteButton.setText(getResources().getString(R.string.fmc_btn_delete_caps));
        headerDeleteButton.setVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        makeListData();

        // Row clicks only log; moving and deleting reach this fragment through the adapter's
        // widget-listener callbacks instead.
        knobCustomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Log.d(TAG, " Inside onItemClick ");
            }
        });

        setScrollBarIfNeeded();
    }

    private void setScrollBarIfNeeded() {
        // Null whenever bShowDrabeFenScroll was false in onCreateView.
        if (mCustomScrollBar != null) {
                mCustomScrollBar.setScrollBarDrabeFenMode(knobCustomList);
        } else
            Log.d(TAG, "Not setting custom scrollbar");
    }

    @Override
    public void onUpImageView(int position) {
        /**
         * - Move the position of the selected widget up
         * - Update shared preferences
         */
        Log.d(TAG, "onUpImageView touch ");
        // Copied into a new HashMap before the clear below, so the loop works from its own
        // snapshot of every entry.
        Map<String, String> selectedWidget = new HashMap<String, String>(mSettingsManager.getSelectedWidget(mContext));

        // Clear shared preferences
        SharedPreferences showOption = getContext().getSharedPreferences("PREF_ZERO_PAGE_SELECTED_WIDGET",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = showOption.edit();
        // Empties the stored order so the loop can write the whole map back with new positions.
        editor.clear();
        editor.apply();

        // Update selected widget title list position
        Log.d(TAG, "selected widget => position : " + position);
        Iterator<Map.Entry<String, String>> it = selectedWidget.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pairs = it.next();
            String strkey = pairs.getKey();
            // Keys must be numeric strings; a non-numeric key makes parseInt throw
            // NumberFormatException.
            int key = Integer.parseInt(strkey);
            String value = pairs.getValue();
            Log.d(TAG, "other widget title : " + value + " => index : " + key);
            // Swaps the entries at keys position and position + 1, leaving all others where they
            // are. Example: position 1 with {1:A, 2:B, 3:C} gives A at 2, B at 1, C at 3.
            if (key == position) {
                mSettingsManager.setSelectedWidget(value, key + 1, mContext);
            } else if (key == (position + 1)) {
                mSettingsManager.setSelectedWidget(value, key - 1, mContext);
            } else {
                mSettingsManager.setSelectedWidget(value, key, mContext);
            }
        }

        makeListData();
    }

    @Override
    public void onDownImageView(int position) {
        /**
         * - Move the position of the selected widget down
         * - Update shared preferences
         */
        Log.d(TAG, "onDownImageView touch ");
        Map<String, String> selectedWidget = new HashMap<String, String>(mSettingsManager.getSelectedWidget(mContext));

        // Clear shared preferences
        SharedPreferences showOption = getContext().getSharedPreferences("PREF_ZERO_PAGE_SELECTED_WIDGET",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = showOption.edit();
        editor.clear();
        editor.apply();

        // Update selected widget title list position
        Log.d(TAG, "selected widget " + " => position : " + position);
        Iterator<Map.Entry<String, String>> it = selectedWidget.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pairs = it.next();
            String strkey = pairs.getKey();
            int key = Integer.parseInt(strkey);
            String value = pairs.getValue();
            Log.d(TAG, "other widget title : " + value + " => index : " + key);
            // Swaps the entries at keys position + 1 and position + 2. Example: position 1 with
            // {1:A, 2:B, 3:C} gives A at 1, B at 3, C at 2.
            if (key == (position + 2)) {
                mSettingsManager.setSelectedWidget(value, key - 1, mContext);
            } else if (key == (position + 1)) {
                mSettingsManager.setSelectedWidget(value, key + 1, mContext);
            } else {
                mSettingsManager.setSelectedWidget(value, key, mContext);
            }
        }

        makeListData();
    }

    @Override
    public void onDelImageView(SettingsSelectedWidgetsOptionItem row, int position) {
        /**
         * - Remove the selected widget and shift the following widgets up
         * - Update shared preferences
         */
        Log.d(TAG, "onDelImageView touch");
        Map<String, String> selectedWidget = new HashMap<String, String>(mSettingsManager.getSelectedWidget(mContext));

        // Clear shared preferences
        SharedPreferences showOption = getContext().getSharedPreferences("PREF_ZERO_PAGE_SELECTED_WIDGET",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = showOption.edit();
        editor.clear();
        editor.apply();

        // Remove selected widget title in the selected widget list
        selectedWidget.values().removeAll(Collections.singleton(SettingsWidgetScreenActivity.mWidgetName[row.getIndex()]));

        // Update position in other selected widgets
        Iterator<Map.Entry<String, String>> it = selectedWidget.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pairs = it.next();
            String strkey = pairs.getKey();
            int key = Integer.parseInt(strkey);
            String value = pairs.getValue();
            // Entries above the deleted position move down one, closing the gap. Example: deleting
            // at position 2 from keys {1, 2, 3, 4} leaves {1, 3, 4}, which are written back as {1,
            // 2, 3}.
            if (position < key) {
                mSettingsManager.setSelectedWidget(value, key - 1, mContext);
            } else {
                mSettingsManager.setSelectedWidget(value, key, mContext);
            }
        }

        makeListData();
    }

    private void makeListData() {
        // A new row list on each call, so repeated rebuilds after edits do not pile up old rows.
        rowItems = new ArrayList<SettingsSelectedWidgetsOptionItem>();

        menutitles = getResources().getStringArray(R.array.settings_jalteren_widgets_list);
        widgetTitles = getResources().getStringArray(R.array.settings_jalteren_selected_widgets_list);
        String val;

        int menutitlescount = menutitles.length;
        Map<String, String> selectedWidget = new HashMap<String, String>(mSettingsManager.getSelectedWidget(mContext));

        // Sort keys automatically in TreeSet
        SortedSet<String> keys1 = new TreeSet<String>(selectedWidget.keySet());
        for (String entry : keys1) {
            String key = entry;
            val = selectedWidget.get(key);
            Log.d(TAG, "selectedWidget key : " + val);
            // A linear search for the widget's name. A name with no match adds no row, and break
            // keeps only the first match. j also indexes widgetTitles and mWidgetName, so both
            // must be at least as long as menutitles.
            for (int j = 0; j < menutitlescount; j++) {
                if (val.equals(SettingsWidgetScreenActivity.mWidgetName[j])) {
                    SettingsSelectedWidgetsOptionItem option1 = new SettingsSelectedWidgetsOptionItem(widgetTitles[j],
                            false, j);
                    rowItems.add(option1);
                    break;
                }
            }
        }

        // A new adapter is built on every rebuild. Setting this fragment as its listener is what
        // routes the move and delete buttons back to the callbacks above.
        adapter = new SettingsSelectedWidgetsOptionAdapter(getActivity(), rowItems, title, titleIndex,
                headerDeleteButton);
        adapter.setFragmentManager(getFragmentManager());
        adapter.setWidgetListener(this);
        knobCustomList.setAdapter(adapter);
        ((SettingsDetailActivity) getActivity()).setBodyViews(knobCustomList, knobCustomList, knobCustomList);
    }

    /**
     * Part of SettingsZeroPageWidgetListener but not used by this screen, like the other empty
     * overrides below.
     */
    @Override
    public void onSwitch(boolean checked, TextView titleText, int index) {
    }

    /**
     * The dialog callbacks only log; none of them changes the selection.
     */
    @Override
    public void onDialogLeftClick(String tag) {
        Log.d(TAG, "onDialogLeftClick");
    }

    @Override
    public void onDialogMiddleClick(String tag) {
        Log.d(TAG, "onDialogMiddleClick");
    }

    @Override
    public void onDialogRightClick(String tag) {
        Log.d(TAG, "onDialogRightClick");
    }

    @Override
    public void onImageView(String state) {
    }

    @Override
    public void onAddImageView(SettingZeroPageRowItem row) {
    }

    @Override
    public void onDelImageView(SettingZeroPageRowItem row) {
    }

    @Override
    public void onOrderChangeClicked(SettingZeroPageRowItem row) {
    }

}

/*
 * Shows voice-command examples as an expandable list of four groups (phone, message, location and
 * music), each with an icon, a title, a subtitle and example lines loaded from resources.
 * prevGrouplstWhatCanISay records the last expanded group, so opening a new group collapses the
 * previous one, and that index survives recreation through the saved instance state. On resume the
 * screen sets its flow id and starts its dialog flow, both under DM_WHAT_CAN_I_SAY.
 */
package com.sec.android.automotive.drivelink.help;

import android.os.Bundle;
import android.os.SystemProperties;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;

import java.util.LinkedList;

public class WhatCanISayActivity extends BaseActivity implements ExpandableListView.OnGroupExpandListener {

    private static final String KEY_PREV_GROUP_WHAT_CAN_I_SAY = "KEY_PREV_GROUP_WHAT_CAN_I_SAY";

    private ExpandableListView lstWhatCanISay;
    /**
     * Index of the last expanded group, or -1 before any group has been expanded. Group indexes
     * follow the order in which initListAdapter adds the groups: phone 0, message 1, location 2,
     * music 3.
     */
    private int prevGrouplstWhatCanISay = -1;

    private WhatCanISayExpandableListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_can_i_say);

        lstWhatCanISay = (ExpandableListView) findViewById(R.id.lstWhatCanISay);

        // Build the list adapter
        initListAdapter();

        LinearLayout ibNavBack = (LinearLayout) findViewById(R.id.layoutWhatCanISayBack);
        ibNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WhatCanISayActivity.this.finish();
            }
        });
        ibNavBack.setContentDescription(getString(R.string.home_help_button) + ". " + getString(R.string.settings_navigate_up));
        setTitle(R.string.home_help_button);

        lstWhatCanISay.setAdapter(listAdapter);
        lstWhatCanISay.setOnGroupExpandListener(this);

        // Restore the previously expanded group
        if (savedInstanceState != null) {
            // Only the tracked index is restored here; no group is expanded from this code.
            if (savedInstanceState.containsKey(KEY_PREV_GROUP_WHAT_CAN_I_SAY)) {
                prevGrouplstWhatCanISay = savedInstanceState.getInt(KEY_PREV_GROUP_WHAT_CAN_I_SAY);
            }
        }
    }

    private void initListAdapter() {
        listAdapter = new WhatCanISayExpandableListAdapter(this);

        // Phone Group
        addListAdapterGroup(R.drawable.multi_home_phone, R.string.help_wcis_phone_title, R.string.help_wcis_phone_subtitle, R.array.help_wcis_phone_example_messages);

        // Message Group
        // Change Message Content for KDI
        String salesCode = SystemProperties.get("ro.csc.sales_code");
        // The KDI sales code swaps only the message examples for a different array; every other
        // group uses the same resources either way.
        if ("KDI".equals(salesCode)) {
            addListAdapterGroup(R.drawable.multi_home_message, R.string.help_wcis_message_title, R.string.help_wcis_message_subtitle, R.array.help_wcis_message_example_messages_for_kdi);
        } else {
            addListAdapterGroup(R.drawable.multi_home_message, R.string.help_wcis_message_title, R.string.help_wcis_message_subtitle, R.array.help_wcis_message_example_messages);
        }

        // Location Group
        addListAdapterGroup(R.drawable.multi_home_routes, R.string.help_wcis_location_title, R.string.help_wcis_location_subtitle, R.array.help_wcis_location_example_messages);

        // Music Group
        addListAdapterGroup(R.drawable.multi_home_music, R.string.help_wcis_music_title, R.string.help_wcis_music_subtitle, R.array.help_wcis_music_example_messages);
    }

    /**
     * Appends a closing double quote to every example line and to the subtitle before handing them
     * to the adapter; the title is passed unchanged.
     */
    private void addListAdapterGroup(int imgResourceId, int titleStringId, int subtitleStringId, int childrenStringArrayId) {
        LinkedList<String> children = new LinkedList<String>();
        for (String child : getResources().getStringArray(childrenStringArrayId)) {
            children.add(child + "\"");
        }
        listAdapter.addGroup(imgResourceId, getString(titleStringId), getString(subtitleStringId) + "\"", children);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        setActivityFlowID("DM_WHAT_CAN_I_SAY");
        IntegratedFlowManager.startDmFlow("DM_WHAT_CAN_I_SAY", null);
        super.onResume();
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // On the first expansion the tracked index is still -1, so collapseGroup receives -1;
        // expanding the group that is already tracked collapses nothing.
        if (groupPosition != prevGrouplstWhatCanISay) {
            lstWhatCanISay.collapseGroup(prevGrouplstWhatCanISay);
        }
        prevGrouplstWhatCanISay = groupPosition;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PREV_GROUP_WHAT_CAN_I_SAY, prevGrouplstWhatCanISay);
    }
}

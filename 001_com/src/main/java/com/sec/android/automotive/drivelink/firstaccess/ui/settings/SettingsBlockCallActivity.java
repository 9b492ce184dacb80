/*
 * Runs the incoming-call blocking settings screen, where a master switch persists whether blocking
 * is on and a call-reject switch turns auto-reply on or off through SettingsManager. A spinner,
 * hidden until its summary row is tapped, picks one of three exception options, stored as an index
 * into items_list. At creation that stored index sets the row subtitle, the adapter's check mark
 * and the spinner selection, and onItemSelected writes the new index back. updateEnableState runs
 * at creation, after the dialog is shown and on every window focus change, so the call-reject row
 * follows the persisted auto-reply value even after the bottom sheet dialog changes it.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsBlockCallBinding;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsBlockCallActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Replaced by a new instance on each showDialog call.
     */
    private CallRejectBottomSheetDialogFragment fragment;

    private CustomTextView mTitle;
    private CustomTextView mSubtitle;
    private LinearLayout mRowSummary;
    /**
     * Time of the last dialog open that passed the 500 ms check; it starts at 0, so the first
     * click passes once the device has been up longer than 500 ms.
     */
    private long mLastClickTimeOnMsg;
    /**
     * Three string resource ids whose order matches the spinner positions; the persisted exception
     * preference is an index into this array, so it must stay within 0 to 2.
     */
    private static final int[] items_list = new int[]{2131690597, 2131690598, 2131690794};
    private Spinner mSpinner;
    private String[] mSpinner_items = new String[items_list.length];
    private ActivitySettingsBlockCallBinding binding;
    private SpinnerAdapter mSpinnerAdapter;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding reaches the included layouts, while the spinner and summary row are still
        // looked up by id.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_block_call);

        //Spinner Initialization
        mSpinner = (Spinner) findViewById(R.id.spinner);
        mRowSummary = (LinearLayout) findViewById(R.id.row_item);
        // Looked up inside mRowSummary, so title and subtitle resolve to the views in that row.
        mTitle = (CustomTextView) mRowSummary.findViewById(R.id.title);
        mSubtitle = (CustomTextView) mRowSummary.findViewById(R.id.subtitle);

        binding.header.settingsHeaderViewTitle.setText(getResources().getString(2131690693));
        binding.blockincomingcalldescription.titleHeader.setText(getResources().getString(2131690694));
        binding.callReject.title.setText(2131690740);
        binding.allowExceptions.titleHeader.setText(getResources().getString(2131690596));
        mTitle.setText(getResources().getString(2131690595));
        // The stored preference is used directly as an index, so a value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException here.
        mSubtitle.setText(getResources().getString(items_list[SettingsManager.getInstance().getPersistenceHelper().getInCallBlockAllowExceptionPref()]));

        mRowSummary.setClickable(true);
        mRowSummary.setEnabled(true);
        // The spinner starts hidden; onRowItemClicked makes it visible and opens it, so the
        // summary row acts as its trigger.
        mSpinner.setVisibility(View.GONE);
        mSpinner.setOnItemSelectedListener(this);

        mSpinner_items[0] = getResources().getString(items_list[0]);
        mSpinner_items[1] = getResources().getString(items_list[1]);
        mSpinner_items[2] = getResources().getString(items_list[2]);

        // The stored index is passed in so the check mark is on the persisted option before any
        // selection event.
        mSpinnerAdapter = new SpinnerAdapter(this, 2131493199, mSpinner_items, SettingsManager.getInstance().getPersistenceHelper().getInCallBlockAllowExceptionPref());
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpinner.setAdapter(mSpinnerAdapter);
        mSpinner.setSelection(SettingsManager.getInstance().getPersistenceHelper().getInCallBlockAllowExceptionPref());

        // Set OnCheckChangeListener for Call Reject
        binding.callReject.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean onOff) {
                Log.v("[SettingsBlockCallActivity]", "binding.callReject.switchView onCheckedChanged: " + onOff);
                // CompoundButton notifies only on a real change, so the setChecked inside
                // updateEnableState does not call back into this listener.
                updateEnableState(onOff);
            }
        });

        binding.masterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean onOff) {
                Log.v("[SettingsBlockCallActivity]", " binding.masterSwitch onCheckedChanged: " + onOff);
                binding.masterSwitch.setChecked(onOff);
                SettingsManager.getInstance().getPersistenceHelper().setIncomingCallBlockingEnabled(onOff);
            }
        });

        Log.v("[SettingsBlockCallActivity]", "getInCallBlockAllowExceptionPref : " + SettingsManager.getInstance().getPersistenceHelper().getInCallBlockAllowExceptionPref());
        Log.v("[SettingsBlockCallActivity]", "isIncomingCallBlockingEnabled : " + SettingsManager.getInstance().getPersistenceHelper().isIncomingCallBlockingEnabled());
        binding.masterSwitch.setChecked(SettingsManager.getInstance().getPersistenceHelper().isIncomingCallBlockingEnabled());
        // The call-reject switch is seeded from the stored auto-reply value, and updateEnableState
        // writes that same value back through setAutoReplySettings.
        updateEnableState(SettingsManager.getInstance().getPersistenceHelper().isAutoReplyEnabled());
    }

    /**
     * Checks the switch, persists the value, then restyles the row: when on, the subtitle shows
     * the current auto-reply text and the row is clickable; when off, it shows a fixed string in
     * another color and the row is disabled.
     */
    private void updateEnableState(boolean onOff) {
        binding.callReject.switchView.setChecked(onOff);
        SettingsManager.getInstance().setAutoReplySettings(onOff);
        if (onOff) {
            binding.callReject.subtitle.setText(SettingsManager.getInstance().getAutoReplyText());
            binding.callReject.subtitle.setTextColor(getColor(2131099780));
            binding.callReject.rowsummary.setClickable(true);
            binding.callReject.rowsummary.setEnabled(true);
        } else {
            binding.callReject.subtitle.setText(2131689608);
            binding.callReject.subtitle.setTextColor(getColor(2131100236));
            binding.callReject.rowsummary.setClickable(false);
            binding.callReject.rowsummary.setEnabled(false);
        }
    }

    /**
     * A tap on row_item reveals and opens the spinner; a tap on any other view routes to the
     * call-reject dialog.
     */
    public void onRowItemClicked(View v) {

        if (v.getId() == R.id.row_item) {
            mSpinner.setVisibility(View.VISIBLE);
            mSpinner.performClick();
        } else {
            showDialog(); // Shows the call reject bottom sheet dialog
        }
    }

    private void showDialog() {
        Log.d("[SettingsBlockCallActivity]", "showDialog()");
        fragment = new CallRejectBottomSheetDialogFragment();
        fragment.setCancelable(false);
        // Example: if the last accepted open was at 10,000 ms, a click at 10,300 ms gives 300 <
        // 500 and returns, while one at 10,600 ms shows the dialog and becomes the new reference.
        long clickTimeOnMsg = SystemClock.elapsedRealtime();
        // Ignore repeated clicks within 500 ms
        if (clickTimeOnMsg - mLastClickTimeOnMsg < 500) {
            return;
        }
        mLastClickTimeOnMsg = clickTimeOnMsg;
        fragment.show(getSupportFragmentManager(), "dialog");
        updateEnableState(SettingsManager.getInstance().getPersistenceHelper().isAutoReplyEnabled());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs both when focus is lost and when it is regained, re-reading the persisted
        // auto-reply value each time.
        updateEnableState(SettingsManager.getInstance().getPersistenceHelper().isAutoReplyEnabled());
    }

    public void onBackBtnPressed(View view) {
        Log.d("[SettingsBlockCallActivity]", "onBackBtnPressed");
        super.onBackPressed();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        Log.d("[SettingsBlockCallActivity]", "onItemSelected: Item Position " + pos + " Item " + parent.getItemAtPosition(pos));
        // The position indexes items_list directly because the adapter's items were built from it
        // in the same order.
        mSubtitle.setText(getResources().getString(items_list[pos]));
        // The outer class can write this private field of the inner adapter; later getView and
        // getDropDownView calls move the check mark to this position.
        mSpinnerAdapter.mCurrentItemPos = pos;
        SettingsManager.getInstance().getPersistenceHelper().setInCallBlockAllowExceptionPref(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Log.d("[SettingsBlockCallActivity]", "onNothingSelected");
    }

    /**
     * Marks the row at mCurrentItemPos as checked; both the item layout and the dropdown layout
     * must have a CheckedTextView as their root, or the casts below throw ClassCastException.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        /**
         * Set by the constructor and updated in onItemSelected, so the check mark follows the
         * current selection.
         */
        private int mCurrentItemPos = 0;

        SpinnerAdapter(Context context, int textViewResourceId, String[] objects, int currentItemPos) {
            super(context, textViewResourceId, objects);
            mCurrentItemPos = currentItemPos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            CheckedTextView tv = (CheckedTextView) view;

            // Both branches are needed because recycled views can arrive already checked.
            if (position == mCurrentItemPos) {
                tv.setChecked(true);
            } else {
                tv.setChecked(false);
            }

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            View view = super.getDropDownView(position, convertView, parent);
            CheckedTextView tv = (CheckedTextView) view;

            // Example: with mCurrentItemPos 2, only the third dropdown row is checked and rows 0
            // and 1 are cleared.
            if (position == mCurrentItemPos) {
                tv.setChecked(true);
            } else {
                tv.setChecked(false);
            }

            return view;
        }
    }

}

/*
 * Lets the user share their live location through Glympse with one contact for a chosen time, with
 * an optional destination taken from the starting intent. onCreate builds the header, the contact
 * picker and a five-stop duration bar, then restores any contact number and error-dialog flag
 * saved by onSaveInstanceState. The user picks a contact through a voice activity started for
 * result. The returned phone number fills in the name and the circled image, and together with a
 * positive duration it enables the share button. Sharing checks the network and calls
 * GlympseManager, then finishes; with no network it shows a dialog whose buttons close the screen,
 * retry or dismiss. From onResume to onPause the activity listens for phone-state changes, local
 * Glympse broadcasts and navigation bar taps, and while a DrabeFen session is up it wires knob
 * focus and turns knob rotations into D-pad key presses.
 */
package com.sec.android.automotive.drivelink.glympse.ui;

import com.sec.android.automotive.drivelink.common.ui.IDialogClickListener;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviListener;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateManager;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateBroadcastListener;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.ui.NotificationActivity;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.utils.NetworkUtils;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the click listener for the network error dialog and as the phone-state listener.
 * Call-state changes enable or disable contact picking, and the dialog buttons call back into
 * finish or shareGlympse.
 */
public class GlympseShareActivity extends BaseVoiceActivity
        implements IDialogClickListener, PhoneStateBroadcastListener {
    private static final String TAG = GlympseShareActivity.class.getSimpleName() + "_LOG";

    /**
     * Holds the application context rather than the activity. It is used for resources, fonts,
     * intents and GlympseManager, while starting activities and showing dialogs go through the
     * activity itself.
     */
    private Context mContext;

    /* Header */
    private View mHeader;
    private ImageButton mBackImageButton;
    private TextView mTitleHeaderTextView;
    private ImageView mSearchButton;

    /* Body */
    private RelativeLayout mBody;
    /**
     * Progress index 0 to 4 maps to 30 minutes, 1, 2, 3 and 4 hours in
     * getDurationFromSeekBarProgress. The label list built in onCreate must keep that same order.
     */
    private CustomSeekBar glympseDurationBar;
    private TextView contactNameText;
    private ImageView contactImageView;
    private TextView shareDurationLabelText;

    /* Footer */
    private Button shareButton;

    /**
     * Request code for the voice contact picker. onActivityResult reads a phone number only when
     * this code comes back together with RESULT_OK.
     */
    public static final int ADD_CONTACT_REQUEST = 2001;
    /**
     * Extra key under which the picker returns the chosen phone number.
     */
    public static final String ADD_CONTACT_RESULT = "ADD_CONTACT_RESULT";
    /**
     * Bundle key that carries the selected number across activity recreation.
     */
    private static final String SELECTED_CONTACT_NUMBER = "SELECTED_CONTACT_NUMBER";

    /**
     * The only recipient passed to GlympseManager. It stays null until a contact is picked or
     * restored.
     */
    private String selectedNumber;

    /**
     * The default equals progress index 0 (30 * 60 * 1000 = 1,800,000 ms), so sharing without
     * touching the bar uses 30 minutes. onKeyDown also compares against this value to detect the
     * leftmost stop.
     */
    private int durationMs = 30 * 60 * 1000; // 30 mins

    /**
     * Bundle key recording whether the error dialog was showing when state was saved.
     */
    private final String NETWORK_ERROR_DIALOG = "networkErrorDialog";
    /**
     * Set by showNetworkErrorDialog and cleared only by the dialog's right button. It is saved so
     * onCreate can show the dialog again after recreation.
     */
    private boolean isErrorDialogShown = false;
    /**
     * Only ever set to true, in setSelectedContactInfo. It is one of the two conditions
     * updateShareButtonStatus checks before enabling share.
     */
    private boolean isContactRetreived = false;

    /**
     * Destination read from the start intent. Null means sharing without a destination and leaves
     * the header title blank.
     */
    private Location mLocationDataItem;

    public GlympseShareActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        mContext = DLApplication.getInstance().getApplicationContext();

        setContentView(R.layout.share_glympse);

        // Must run before the header title is set, because the title and the later choice of share
        // call both depend on mLocationDataItem.
        getDestinationFromIntent();

        Typeface mFont = DLFonts.getFont(mContext);

        // Header
        mHeader = findViewById(R.id.location_header);
        mTitleHeaderTextView = (TextView)mHeader.findViewById(R.id.parent_text);
        if (mLocationDataItem != null) {
            Log.i(TAG, "mLocationDataItem is not null so share location with destination");
            mTitleHeaderTextView.setText(mLocationDataItem.getLocationName());
        } else {
            Log.i(TAG, "mLocationDataItem is null so share location with no destination");
            mTitleHeaderTextView.setText("");
        }

        mBody = (RelativeLayout)findViewById(R.id.layout_body);

        mBackImageButton = (ImageButton)mHeader.findViewById(R.id.back);
        mBackImageButton.setOnClickListener(new BackClickListener());

        mSearchButton = (ImageView)mHeader.findViewById(R.id.search_icon);
        mSearchButton.setVisibility(View.GONE);

        // One listener instance serves both the image and the name, so tapping either one opens
        // the contact picker.
        AddContactClickListener addContactClickListener = new AddContactClickListener();

        contactImageView = (ImageView)findViewById(R.id.conatct_image);
        contactImageView.setOnClickListener(addContactClickListener);
        contactNameText = (TextView)findViewById(R.id.conatct_name);
        contactNameText.setOnClickListener(addContactClickListener);

        shareDurationLabelText = (TextView)findViewById(R.id.text_duration_label);

        glympseDurationBar = (CustomSeekBar)findViewById(R.id.glympse_duration_seek_bar);

        // Five labels whose positions must match the cases in getDurationFromSeekBarProgress.
        List<String> seekBarPoints = Arrays.asList(
                mContext.getResources().getString(R.string.glympse_share_time_n_mins, 30),
                mContext.getResources().getString(R.string.glympse_share_time_1_hr),
                mContext.getResources().getString(R.string.glympse_share_time_n_hrs, 2),
                mContext.getResources().getString(R.string.glympse_share_time_n_hrs, 3),
                mContext.getResources().getString(R.string.glympse_share_time_n_hrs, 4));
        glympseDurationBar.setAdapter(seekBarPoints);
        // With five labels the max becomes 4, so progress runs over the same 0 to 4 indexes as the
        // labels.
        glympseDurationBar.setMax(seekBarPoints.size() - 1);
        // Starting at index 0 keeps the bar in step with the 30-minute default in durationMs.
        glympseDurationBar.setProgress(0);
        glympseDurationBar.setOnItemClickListener(new SeekBarItemClickListener());

        shareButton = (Button)findViewById(R.id.button_share_journey);
        shareButton.setOnClickListener(new ShareClickListener());
        // The button stays disabled until updateShareButtonStatus sees both a contact and a
        // positive duration.
        shareButton.setEnabled(false);

        mTitleHeaderTextView.setTypeface(mFont);
        contactNameText.setTypeface(mFont);
        shareDurationLabelText.setTypeface(mFont);
        shareButton.setTypeface(mFont);

        // On recreation, setSelectedContactInfo repeats the contact lookup for the saved number,
        // which restores the name, the image and the share button state.
        if (savedInstanceState != null) {
            Log.d(TAG, "savedInstanceState is not null");

            String selectedContactNumber = (String)savedInstanceState.get(SELECTED_CONTACT_NUMBER);
            Log.i(TAG, "Already selectedContactNumber = " + selectedContactNumber);
            if (selectedContactNumber != null) {
                setSelectedContactInfo(selectedContactNumber);
            } else {
                Log.d(TAG, "No contact was selected previously before rotation so do nothing");
            }

            boolean errdialogShown = savedInstanceState
                    .getBoolean(NETWORK_ERROR_DIALOG, false);
            if (errdialogShown) {
                // Retain dialog when rotate
                Log.d(TAG, "Network error Dialog to be shown");
                // Showing the dialog again also sets isErrorDialogShown, so a later save keeps the
                // dialog alive.
                showNetworkErrorDialog();
            }
        } else {
            Log.d(TAG, "onCreate: savedInstanceState is null");
        }

        // Picks the back button background according to whether a DrabeFen session is established.
        setDrawables();
    }

    /**
     * Expects the start intent to carry an extras bundle. If the "gs_extra_location_data_item" key
     * is absent, mLocationDataItem stays null, which selects the share call without a destination.
     */
    private void getDestinationFromIntent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        mLocationDataItem = (Location)extras
                .getSerializable("gs_extra_location_data_item");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        outState.putCharSequence(SELECTED_CONTACT_NUMBER, getSelectedContactNumer());
        outState.putBoolean(NETWORK_ERROR_DIALOG, isErrorDialogShown);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            Log.d(TAG, "Cancelled");
        } else if (resultCode == RESULT_OK && requestCode == ADD_CONTACT_REQUEST) {
            String mPhoneNumber = data.getStringExtra(
                    GlympseShareActivity.ADD_CONTACT_RESULT);
            Log.d(TAG, "mPhoneNumber: " + mPhoneNumber);
            setSelectedContactInfo(mPhoneNumber);
        } else {
            Log.d(TAG, "Result not expected.");
            Log.d(TAG, "resultCode: " + resultCode);
            Log.d(TAG, "requestCode: " + requestCode);
        }
    }

    /**
     * Stores the number, then looks the contact up. A match shows the display name and its photo,
     * or the default image when there is no photo. No match shows the number itself as the name,
     * with the default image. Every image passes through getCircledBitmap. The method then marks a
     * contact as retrieved and refreshes the share button.
     */
    private void setSelectedContactInfo(String phoneNmuber) {
        Log.i(TAG, "setSelectedContactInfo");
        Log.i(TAG, "phoneNmuber = " + phoneNmuber);
        setSelectedContactNumer(phoneNmuber);
        DLContact contact = ContactManager.getInstance()
                .getContactByPhonenumber(phoneNmuber);
        // Decoded on every call, even when the contact has its own photo.
        Bitmap defaultContactImageBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.contacts_default_caller_id_list_64);
        if (contact != null) {
            Log.i(TAG, "Name = " + contact.getmDisplayName());
            Log.i(TAG, "Id = " + contact.getmContactId());
            setSelectedContactName(contact.getmDisplayName());
            Bitmap contactImageBitmap = GlympseManager.getContactImageBitmap(phoneNmuber, mContext);

            if (contactImageBitmap != null) {
                contactImageView.setImageBitmap(GlympseManager.getCircledBitmap(contactImageBitmap));
            } else {
                Log.i(TAG, "contactImageBitmap is null");
                contactImageView.setImageBitmap(
                        GlympseManager.getCircledBitmap(defaultContactImageBitmap));
            }
        } else {
            Log.i(TAG, "contact not found in your contacts");
            setSelectedContactName(phoneNmuber);
            contactImageView.setImageBitmap(
                    GlympseManager.getCircledBitmap(defaultContactImageBitmap));
        }
        isContactRetreived = true;
        updateShareButtonStatus();
    }

    private String getSelectedContactNumer() {
        Log.i(TAG, "getSelectedContactNumer");
        return selectedNumber;
    }

    private void setSelectedContactNumer(String phoneNumber) {
        Log.i(TAG, "setSelectedContactNumer");
        selectedNumber = phoneNumber;
    }

    /**
     * Reads the name back from the TextView, so ShareClickListener compares against whatever is on
     * screen, including the placeholder text.
     */
    private String getSelectedContactName() {
        Log.i(TAG, "getSelectedContactName");
        return (String)contactNameText.getText();
    }

    private void setSelectedContactName(String name) {
        Log.i(TAG, "setSelectedContactName");
        contactNameText.setText(name);
    }

    private int getDurationMs() {
        return durationMs;
    }

    private void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    /**
     * Closes the screen without setting a result.
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Gets the voice intent from GlympseManager and tags it with the domain extra. The chosen
     * number comes back in onActivityResult under ADD_CONTACT_REQUEST.
     */
    private class AddContactClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "AddContactClickListener");
            Intent addContactIntent = GlympseManager.getInstance(mContext)
                    .getLocationShareVoiceIntent();
            addContactIntent.putExtra("LOCATION_VOICE_DOMAIN",
                    "LOCATION_VOICE_ADD_GLYMPSE_CONTACT");
            startActivityForResult(
                    addContactIntent, ADD_CONTACT_REQUEST);
        }
    }

    /**
     * Recomputes the duration from the bar's current progress rather than from the position
     * argument. For example, progress 2 gives 7,200,000 ms, after which the share button is
     * refreshed.
     */
    private class SeekBarItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            Log.i(TAG, "onClick of SeekBarItemClickListener" + ((CustomSeekBar)view).getProgress());
            setDurationMs(getDurationFromSeekBarProgress());
            updateShareButtonStatus();
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: the phone-state listener and both Glympse receivers are removed before
        // the base class pauses.
        Log.i(TAG, "onPause");
        PhoneStateManager.getInstance().unregisterPhoneStateListener(this);
        unregisterGlympseListeners();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        registerGNBListener(mGlobalNaviListener);
        registerGlympseListeners();
        PhoneStateManager.getInstance().registerPhoneStateListener(this);
        // Reads the live phone state, because callbacks stopped arriving while the activity was
        // paused.
        updateButtonStatusDuringCall();
        initializeRuntimeKnobFocus();
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }

    /**
     * Buttons 1, 2 and 3 open notifications, voice search and home. Only the home button also
     * finishes this activity.
     */
    private IGlobalNaviListener mGlobalNaviListener = new IGlobalNaviListener() {
        public void onNavButton1Click() { onNavButtonClick(1); }
        public void onNavButton2Click() { onNavButtonClick(2); }
        public void onNavButton3Click() { onNavButtonClick(3); }

        public void onNavButtonClick(int position) {
            switch (position) {
                case 1:
                    Intent notification = new Intent(mContext,
                            NotificationActivity.class);
                    startActivity(notification);

                    break;
                case 2:
                    Log.d(TAG, "NAV_ITEM_POSITION_2");

                    Intent searchIntent = VoiceDetailactivity.getVoiceIntent(mContext);

                    startActivity(searchIntent);

                    break;
                case 3:
                    Log.d(TAG, "NAV_ITEM_POSITION_3");
                    // Main Button Action
                    Intent homeIntent = HomeActivity.getHomeIntent(mContext);
                    startActivity(homeIntent);
                    // Finishing after starting home keeps this screen from staying under it.
                    finish();
                    break;
                default:
                    Log.d(TAG, "Unknown position");
            }
        }
    };

    @Override
    public int getGlobalNaviButtonDetails(int position) {
        int navigationButton = 0;
        switch (position) {
            case 1:
                navigationButton = 3;
                break;
            case 2:
                navigationButton = 5;
                break;
            case 3:
                navigationButton = 1;
                break;
            default:
                Log.d(TAG, "Unknown position");
        }

        return navigationButton;
    }

    @Override
    protected void registerGNBListener(IGlobalNaviListener globalNaviListener) {
        android.util.Log.d(TAG, "registerGNBListener");
        GlobalNavigationBarManager.getInstance().setGlobalNaviBarListener(globalNaviListener);
    }

    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Shares only when the displayed name is not the add-contact placeholder string. The
            // comparison ignores case.
            if (getSelectedContactName() != null
                    && !getSelectedContactName()
                    .equalsIgnoreCase(mContext.getResources()
                            .getString(R.string.glympse_add_contact))) {
                shareGlympse();
            } else {
                Log.d(TAG, "No number Selected");
            }
        }
    }

    /**
     * Builds a one-element recipient list from the selected number and logs the action. With no
     * network it shows the error dialog and stays open. Otherwise it picks the three-argument call
     * when a destination exists and the two-argument call when it does not, then finishes.
     */
    private void shareGlympse() {
        Log.i(TAG, "shareGlympse");
        ArrayList<String> recipients = new ArrayList<String>();
        recipients.add(getSelectedContactNumer());
        Log.v(TAG, "Share Glympse selected");
        // Logging is obtained with the context before the static insertLog call.
        Logging.getInstance(mContext);
        Logging.insertLog("CM49", "location", 0);
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Log.d(TAG, "No network");
            showNetworkErrorDialog();
        } else {
            if (getDestination() != null) {
                Log.i(TAG, "destination is not null");
                GlympseManager.getInstance(mContext).shareGlympse(recipients, getDurationMs(),
                        getDestination());
            } else {
                Log.i(TAG, "destination is null... so calling shareGlympse API without destination");
                GlympseManager.getInstance(mContext).shareGlympse(recipients, getDurationMs());
            }
            // Finishing triggers onPause, which unregisters the Glympse receivers, so this screen
            // does not see later share or error broadcasts.
            finish();
        }
    }

    /**
     * Maps the bar's current progress to milliseconds. For example, progress 3 gives 3 * 60 * 60 *
     * 1000 = 10,800,000 and progress 4 gives 14,400,000, which still fits in an int. Any progress
     * outside 0 to 4 returns 0, and updateShareButtonStatus then disables sharing.
     */
    private int getDurationFromSeekBarProgress() {
        Log.i(TAG, "getDurationFromSeekBarProgress");
        int duration = 0;
        int progress = glympseDurationBar.getProgress();
        Log.i(TAG, "progress from seekbar = " + progress);
        switch (progress) {
            case 0:
                duration = 30 * 60 * 1000; // 30 minutes
                break;
            case 1:
                duration = 60 * 60 * 1000; // 1 Hour
                break;
            case 2:
                duration = 2 * 60 * 60 * 1000; // 2 Hours
                break;
            case 3:
                duration = 3 * 60 * 60 * 1000; // 3 Hours
                break;
            case 4:
                duration = 4 * 60 * 60 * 1000; // 4 Hours
                break;
            default:
                break;
        }

        return duration;
    }

    private Location getDestination() {
        return mLocationDataItem;
    }

    /**
     * onRinging, onIdle and onCall all do the same refresh. updateButtonStatusDuringCall reads the
     * state from PhoneStateManager rather than from which callback fired.
     */
    @Override
    public void onRinging() {
        updateButtonStatusDuringCall();

    }

    @Override
    public void onIdle() {
        updateButtonStatusDuringCall();
    }

    @Override
    public void onCall() {
        updateButtonStatusDuringCall();
    }

    /**
     * [ ] registerGlympseListeners() <br>
     * called from - {@code onResume()} <br>
     * Register GlympseListener to receive Glympse related data changes
     */
    private void registerGlympseListeners() {
        Log.d(TAG, "registerGlympseListeners()");
        // Shared and error events use separate filters and receivers. Both are registered on the
        // application context's LocalBroadcastManager, so unregisterGlympseListeners must use that
        // same instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_SHARED");
        LocalBroadcastManager
                .getInstance(DLApplication.getInstance().getApplicationContext())
                .registerReceiver(mGlympseListener, intentFilter);

        IntentFilter errorFilter = new IntentFilter();
        errorFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_ERROR");
        LocalBroadcastManager
                .getInstance(DLApplication.getInstance().getApplicationContext())
                .registerReceiver(mGlympseErrorListener, errorFilter);
    }

    /**
     * [ ] unregisterGlympseListeners() <------ called from - {@code onPause()} <br>
     * Unregister GlympseListener to receive Glypme related data changes.<br>
     */
    private void unregisterGlympseListeners() {
        Log.d(TAG, "unregisterGlympseListeners()");
        LocalBroadcastManager
                .getInstance(DLApplication.getInstance().getApplicationContext())
                .unregisterReceiver(mGlympseErrorListener);
        LocalBroadcastManager
                .getInstance(DLApplication.getInstance().getApplicationContext())
                .unregisterReceiver(mGlympseListener);
    }

    /**
     * A missing "LB_GLYMPSE_ERROR" extra yields -1, which falls to the default case in
     * handleGlympseError and only appears in the log.
     */
    private BroadcastReceiver mGlympseErrorListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Glympse error broadcast received ");
            int errorCode = intent.getIntExtra("LB_GLYMPSE_ERROR", -1);
            handleGlympseError(errorCode);
        }
    };

    /**
     * Only logs the broadcast action and the "lb_glympseId" extra. It changes no state.
     */
    private BroadcastReceiver mGlympseListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Glympse broadcast: " + intent.getAction());

            String action = intent.getAction();

            String glympseID = intent.getStringExtra("lb_glympseId");

            if (action.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_SHARED")) {
                Log.d(TAG, "Glympse shared, glympseID: " + glympseID);
            } else {
                Log.d(TAG, "This broadcast is not handled");
            }

        }
    };

    /**
     * Logs codes 0 to 3 by name and ignores all others. No error changes the UI here.
     */
    private void handleGlympseError(int errorCode) {
        Log.d(TAG, "handleGlympseError: " + errorCode);
        switch (errorCode) {
            case 0:
                Log.d(TAG, "GLYMPSE_NO_NETWORK");
                break;
            case 1:
                Log.d(TAG, "GLYMPSE_NETWORK_START_FAILING");
                break;
            case 2:
                Log.d(TAG, "GLYMPSE_PLATFORM_ERROR");
                break;
            case 3:
                Log.d(TAG, "GLYMPSE_SIM_NOT_READY");
                break;
            default:
                break;
        }
    }

    /**
     * None of the three dialog handlers checks the tag; the network error dialog is the only
     * dialog this activity shows. The left button closes the screen.
     */
    @Override
    public void onDialogLeftClick(String tag) {
        super.onDialogLeftClick(tag);
        Log.d(TAG, "onDialogLeftClick");
        finish();
    }

    /**
     * Retries the share. shareGlympse checks the network again, so it either reopens the dialog or
     * shares and finishes.
     */
    @Override
    public void onDialogMiddleClick(String tag) {
        super.onDialogMiddleClick(tag);
        Log.d(TAG, "onDialogMiddleClick");
        shareGlympse();
    }

    /**
     * Clears the flag so the dialog is not recreated after a rotation.
     */
    @Override
    public void onDialogRightClick(String tag) {
        super.onDialogRightClick(tag);
        Log.d(TAG, "onDialogRightClick");
        isErrorDialogShown = false;
    }

    /**
     * Sets the flag before showing, so a configuration change right after still saves it. The
     * dialog is shown under the tag "glympseErrorDialog".
     */
    private void showNetworkErrorDialog() {
        Log.d(TAG, "showNetworkErrorDialog");
        isErrorDialogShown = true;
        DialogFragment newFragment = CommonDialog
                .newInstance(new GlympseErrorDialogContent());
        // Important To Retain Dialog instance on Phone Configuration Changes
        newFragment.setRetainInstance(true);
        newFragment.show(getSupportFragmentManager(), "glympseErrorDialog");
    }

    /**
     * Requires both a positive duration and a retrieved contact. For example, a duration of 0 from
     * an out-of-range progress keeps the button disabled even with a contact chosen.
     */
    private void updateShareButtonStatus() {
        if (getDurationMs() > 0 && isContactRetreived) {
            shareButton.setEnabled(true);
        } else {
            shareButton.setEnabled(false);
        }
    }

    /**
     * Contact picking is allowed only while the phone is idle, so no new contact can be chosen
     * during a ringing or active call.
     */
    private void updateButtonStatusDuringCall() {
        contactImageView
                .setEnabled(PhoneStateManager.getInstance().isIdleState());
        contactNameText
                .setEnabled(PhoneStateManager.getInstance().isIdleState());
    }

    /**
     * Knob focus wiring applies only while a DrabeFen session is established. Otherwise nothing
     * is changed.
     */
    private void initializeRuntimeKnobFocus() {
        Log.d(TAG, "initializeRuntimeKnobFocus");
        if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
            // Enables knob handling, then sets the name text as the global default focus. Header,
            // body and footer are then configured in that order.
            setKnobFeatureEnabled(true);

            setGlobalDefaultFocusView(contactNameText);

            handleHeaderViews();

            handleBodyViews();

            handleFooterViews();
        }

    }

    /**
     * The back button is the only focusable header view, so it serves as top-left, bottom-right
     * and default focus.
     */
    private void handleHeaderViews() {
        Log.d(TAG, "handleHeaderViews");
        KnobUtils.setViewTag(mHeader, KnobUtils.VIEW_ON_HEADER);
        KnobUtils.setViewsAsFocusable(mBackImageButton);
        setHeaderTopLeftView(mBackImageButton);
        setHeaderBottomRightView(mBackImageButton);
        setHeaderDefaultFocusView(mBackImageButton);
    }

    /**
     * Reads the share button state at onResume time. After a contact is picked, onActivityResult
     * runs before onResume, so the button is already enabled here.
     */
    private void handleFooterViews() {
        Log.d(TAG, "handleFooterViews");
        if (shareButton.isEnabled()) {
            Log.d(TAG, "shareButton is enabled");
            KnobUtils.setViewsAsFocusable(shareButton);
            KnobUtils.setViewTag(shareButton, KnobUtils.VIEW_ON_FOOTER);
            setFooterTopLeftView(shareButton);
            setFooterBottomRightView(shareButton);
            setFooterDefaultFocusView(shareButton);
        } else {
            Log.d(TAG, "shareButton is disabled");
            // When disabled, the footer focus anchors and the remembered footer focus are cleared,
            // so the knob cannot land on the share button.
            shareButton.setFocusable(false);
            setFooterTopLeftView(null);
            setFooterBottomRightView(null);
            setFooterDefaultFocusView(null);
            clearLastRememberedFocusView(KnobUtils.VIEW_ON_FOOTER);
        }
    }

    /**
     * Focus moves image to name to duration bar and back. Each right link is paired with a left
     * link in the opposite direction.
     */
    private void handleBodyViews() {
        Log.d(TAG, "handleBodyViews()");
        KnobUtils.setViewTag(mBody, KnobUtils.VIEW_ON_BODY);
        KnobUtils.setViewsAsFocusable(contactImageView,
                contactNameText, glympseDurationBar);

        setBodyTopLeftView(contactImageView);
        setBodyBottomRightView(glympseDurationBar);
        setBodyDefaultFocusView(contactNameText);

        KnobUtils.setRectangleBackground(contactImageView);
        KnobUtils.setRectangleBackground(contactNameText);
        KnobUtils.setRectangleBackground(glympseDurationBar);

        KnobUtils.setFocusableRight(contactImageView, contactNameText);
        KnobUtils.setFocusableRight(contactNameText, glympseDurationBar);
        KnobUtils.setFocusableLeft(glympseDurationBar, contactNameText);
        KnobUtils.setFocusableLeft(contactNameText, contactImageView);

    }

    /**
     * Called only from onCreate, so a session that starts or ends later does not restyle the back
     * button.
     */
    private void setDrawables() {
        if (DrabeFenManager.getInstance(this).isMLSessionEstablished()) {
            setConnectedDrawables();
        } else {
            setStandAloneDrawables();
        }
    }

    private void setConnectedDrawables() {
        // The background is changed only while the header is visible.
        if (mHeader.getVisibility() == View.VISIBLE) {
            mBackImageButton.setBackgroundResource(R.drawable.mlconnected_common_selector);
        }
    }

    private void setStandAloneDrawables() {
        if (mHeader.getVisibility() == View.VISIBLE) {
            mBackImageButton.setBackgroundResource(R.drawable.ripple_common_16_alpha_white);
        }
    }

    /**
     * Runs on a new thread because Instrumentation.sendKeyDownUpSync cannot be called from the
     * main thread. It polls every 100 ms until the window has focus, then injects a DPAD_LEFT
     * press and release to move the duration bar one step.
     */
    private void sendKeyEvent_DPAD_LEFT() {
        Log.d(TAG, "sendKeyEvent_DPAD_LEFT");
        new Thread((new Runnable() {
            public void run() {
                Log.d(TAG, "requestKnobFocus   hasWindowFocus:" + hasWindowFocus);
                while (hasWindowFocus == false) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG,
                        "requestKnobFocus sendKeyDownUpSync KeyEvent.KEYCODE_DPAD_LEFT  hasWindowFocus:"
                                + hasWindowFocus);
                Instrumentation inst = new Instrumentation();
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_LEFT);
            }
        })).start();
    }

    /**
     * Same as sendKeyEvent_DPAD_LEFT, but injects DPAD_RIGHT to move the duration bar one step to
     * the right.
     */
    private void sendKeyEvent_DPAD_RIGHT() {
        Log.d(TAG, "sendKeyEvent_DPAD_RIGHT");
        new Thread((new Runnable() {
            public void run() {
                Log.d(TAG, "requestKnobFocus   hasWindowFocus:" + hasWindowFocus);
                while (hasWindowFocus == false) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG,
                        "requestKnobFocus sendKeyDownUpSync KeyEvent.KEYCODE_DPAD_RIGHT  hasWindowFocus:"
                                + hasWindowFocus);
                Instrumentation inst = new Instrumentation();
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
        })).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown: keyCode = " + keyCode + " event = " + event);
        Log.d(TAG, "glympseDurationBar.isFocused() = " + glympseDurationBar.isFocused());
        Log.d(TAG, "glympseDurationBar.hasFocus() = " + glympseDurationBar.hasFocus());
        if (glympseDurationBar.isFocused() || glympseDurationBar.hasFocus()) {
            Log.d(TAG, "glympseDurationBar is focused");
            Log.d(TAG, "getDurationMs = " + getDurationMs());
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    Log.d(TAG, "KEYCODE_DPAD_CENTER -> Enter");
                    if (shareButton.isEnabled()) {
                        Log.d(TAG, "shareButton is enabled...request focus on shareButton");
                        shareButton.requestFocus();
                    } else {
                        Log.d(TAG, "shareButton is disabled...do nothing");
                    }
                    return true;
                case KeyEvent.KEYCODE_TAB:
                    // Any Shift state, including left/right shift bits, counts as a left rotation.
                    if ((event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0) {
                        Log.d(TAG, "rotate left");
                        // 30 * 60 * 1000 = 1,800,000 ms, the duration of index 0 and the leftmost
                        // stop.
                        if (getDurationMs() != (30 * 60 * 1000)) {
                            sendKeyEvent_DPAD_LEFT();
                            return true;
                        } else {
                            Log.d(TAG, "duration is minimum...left most part");
                        }
                    } else {
                        Log.d(TAG, "rotate Right");
                        // 4 * 60 * 60 * 1000 = 14,400,000 ms, the duration of index 4 and the
                        // rightmost stop.
                        if (getDurationMs() != (4 * 60 * 60 * 1000)) {
                            sendKeyEvent_DPAD_RIGHT();
                            return true;
                        } else {
                            Log.d(TAG, "duration is maximum...right most part");
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_CTRL_LEFT:
                    Log.d(TAG, "rotate left");
                    if (getDurationMs() != (30 * 60 * 1000)) {
                        sendKeyEvent_DPAD_LEFT();
                        return true;
                    } else {
                        Log.d(TAG, "duration is minimum...left most part");
                    }
                    break;
                default:
                    Log.d(TAG, "default : other than rotate left and rotate right:");
                    break;
            }

        }
        // Reached by keys other than those above, by rotations at an end stop, and whenever the
        // duration bar lacks focus.
        Log.d(TAG, "let super class handle it");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Written on the main thread in onWindowFocusChanged and read by the key-injection threads. It
     * is volatile so their polling loops see each update.
     */
    private volatile boolean hasWindowFocus = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged     hasWindowFocus:" + hasFocus);
        hasWindowFocus = hasFocus;
    }
}

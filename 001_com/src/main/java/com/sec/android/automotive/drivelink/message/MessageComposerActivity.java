/*
 * Runs an SMS composer screen where the user dictates or types a message for one contact and sends
 * it. Each step is a flow ID set through IntegratedFlowManager (DM_SMS_COMPOSE, DM_SMS_COMPOSING,
 * DM_SMS_COMPLETE, DM_SMS_SEND); incoming intents are routed by setInitUI, and setInitValue fills
 * the recipient title and number from flow params or ACTION_SEND extras. Keyboard (SIP) state
 * comes from MessageComposerTextView's listener and the resize helper, and it decides which
 * buttons show. If the keyboard is left open on pause or power loss, an "unknown SIP" flag is set.
 * That flag and a snapshot are saved to SharedPreferences in onStop and restored in the next
 * onCreate that has no saved Bundle.
 */
package com.sec.android.automotive.drivelink.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.CountryDetector;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.secutil.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.DLUiUpdater;
import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.ixnotec.sample.MicState;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceDrivingChangeUpdater;
import com.sec.android.automotive.drivelink.common.DLServiceDrivingChangeUpdater.DRVSTATUS;
import com.sec.android.automotive.drivelink.common.DLServiceDrivingChangeUpdater.DrivingChangeListener;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.common.view.QuotationMarksButton;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface.OnDriveLinkContactListener;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus.CarSpeedStatus;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLPhoneNumberImpl;
import com.sec.android.automotive.drivelink.message.AdjustResizeWorkaround.OnAdjustStateListener;
import com.sec.android.automotive.drivelink.message.MessageComposerTextView.MessageComposerSIPState;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowActivity;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowUtils;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.notification.NotificationSendigInfo;
import com.sec.android.automotive.drivelink.notification.NotificationSendingListener;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.contacts.ContactMatch;

import java.util.ArrayList;

/**
 * Implements OnClickListener so the start-cancel, complete-cancel, replace and send buttons share
 * one onClick switch keyed by view id.
 */
public class MessageComposerActivity extends BaseVoiceActivity implements
        OnClickListener {

    /**
     * Debug logs only levels below this value, so calls made with level 5 are never logged.
     */
    static final int DEBUG_LEVEL = 5;
    private static final String TAG = "MessageComposerActivity";
    private static boolean isDebug = true;
    /**
     * Indexed by the debug level (0 to 5) to choose the first argument passed to CommonUtil.Debug.
     */
    static final String[] DEBUG_VALUE = new String[] { "a", "e", "w", "i", "d", "v" };
    /**
     * These three keys are written to the instance Bundle only when the action bar is in error or
     * TTS state, and are read back in onCreate.
     */
    private static final String IS_ERROR_STATE = "IS_ERROR_STATE";
    private static final String ERROR_STRING = "ERROR_STRING";
    private static final String IS_TTS_STATE = "IS_TTS_STATE";

    private MessageComposerTextView mMessageComposerTextView;
    private QuotationMarksButton mStartCancelBtn;
    private QuotationMarksButton mCompleteCancellBtn;
    private QuotationMarksButton mCompleteSendBtn;
    private QuotationMarksButton mCompleteReplaceBtn;
    private LinearLayout mBtnCompleteLayout;
    private VoiceMessageComposerActionBarLayout mActionBar;
    private TextView mContactName;
    private ImageButton mSearchBtn;

    /**
     * Static, so it is shared by every instance of this activity. setInitValue sets it from the
     * flow's mUserIndex, and the contact-list response uses it as a list position.
     */
    private static int mIndex = 0;

    /**
     * Logs only while isDebug is on and level is below DEBUG_LEVEL; level 3 maps to "i" in
     * DEBUG_VALUE.
     */
    static private void Debug(int level, String sub, String msg) {
        if (isDebug && level < DEBUG_LEVEL)
            CommonUtil.Debug(DEBUG_VALUE[level], TAG, sub, msg);
    }

    /**
     * These keys serve both the instance Bundle and the SharedPreferences file named after TAG, so
     * both restore paths read the same names.
     */
    private final String COMP_MESSAGE = "COMP_MESSAGE";
    private final String COMP_NAME = "COMP_NAME";
    private final String COMP_NUMBER = "COMP_NUMBER";
    private final String COMP_NUMBERSIZE = "COMP_NUMBERSIZE";
    private final String COMP_IME = "COMP_IME";
    private final String COMP_IME_UNKNOWN = "COMP_IME_UNKNOWN";
    /**
     * Target number for the SMS. If it is empty after setInitValue, a contact-list request is
     * started to fill it.
     */
    private String mPhoneNumber = "";
    /**
     * Changed only by the SIP state listener. onPause, the power receiver, setStateCompleteLayout
     * and OnCheckKeyboard read it.
     */
    private MessageComposerSIPState mSIPState = MessageComposerSIPState.SIP_NONE;
    /**
     * Set by OnAbnormalSIP and loaded from preferences in onCreate. onStop passes it to
     * setSharedPreferences, which decides whether a full snapshot is persisted.
     */
    private boolean abnormalSIP = false;
    /**
     * Count of the matched contact's numbers. It is saved and restored with the other composer
     * fields; the preference restore defaults it to 0, not 1.
     */
    private int mNumberListSize = 1;

    /**
     * Set by mDrivingChangeListener. It is false when no speed status is available or the car is
     * stopped, and true otherwise.
     */
    private boolean mDrivingMode = false;
    /**
     * Created and registered at the end of onCreate, and unregistered in onDestroy.
     */
    private BroadcastReceiver mPowerReceiver;

    /**
     * Restores composer state from one of two sources: the Bundle when the system recreates the
     * activity, or the preference snapshot when only the abnormal-keyboard flag survived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Debug(3, "onCreate", "");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_composer);

        // In multi-window mode the window is stretched to full size before any views are set up.
        if (isMultiWindow()) {
            MultiWindowUtils.setMultiModeFullSize(this, mMultiWindowActivity);
        }

        // Paired with removeDrivingChangeListener in onDestroy. Skipping that removal would leave
        // the singleton holding a reference to this activity.
        DLServiceDrivingChangeUpdater.getInstance().addDrivingChangeListener(mDrivingChangeListener);
        // Must run before the restore blocks below, because they write into
        // mMessageComposerTextView and mContactName, which init looks up.
        init(this);

        // Attaches the keyboard-resize helper. Its state listener is installed in onResume and
        // cleared in onPause.
        AdjustResizeWorkaround.assistActivity(this);

        if (savedInstanceState != null) {
            Debug(3, "onCreate", "savedInstanceState not null ");
            String saveMsg = savedInstanceState.getString(COMP_MESSAGE);
            mMessageComposerTextView.setText(saveMsg);
            String saveName = savedInstanceState.getString(COMP_NAME);
            mContactName.setText(saveName);
            mPhoneNumber = savedInstanceState.getString(COMP_NUMBER);
            mNumberListSize = savedInstanceState.getInt(COMP_NUMBERSIZE);
            Debug(3, "onCreate", "saveName = " + saveName + " mPhoneNumber = " + mPhoneNumber);
            // True when the keyboard was shown, or its state was unknown, at save time, as written
            // by onSaveInstanceState. It reopens the keyboard.
            boolean bfocus = savedInstanceState.getBoolean(COMP_IME);
            Debug(3, "onCreate", "bfocus = " + bfocus);
            mMessageComposerTextView.setComposerFocusable(bfocus);
            if (bfocus) {
                mMessageComposerTextView.setComposerStatechanged(MessageComposerSIPState.SIP_SHOW);
                mMessageComposerTextView.showInputMethod();
            }
            Debug(3, "onCreate", "mSIPState = " + mSIPState + " COMP_IME_UNKNOWN = "
                    + savedInstanceState.getBoolean(COMP_IME_UNKNOWN));
            mMessageComposerTextView.setUnknownSIP(savedInstanceState.getBoolean(COMP_IME_UNKNOWN));

        }

        // The preference flag is read even when a Bundle exists. The snapshot is applied only when
        // there is no Bundle, so the Bundle wins when both exist.
        SharedPreferences pref = DLApplication.getInstance().getApplicationContext()
                .getSharedPreferences(TAG, Activity.MODE_PRIVATE);
        abnormalSIP = pref.getBoolean(COMP_IME_UNKNOWN, false);
        Debug(3, "onCreate", "abnormalSIP = " + abnormalSIP + " "
                + pref.getBoolean(COMP_IME_UNKNOWN, false));
        // Restore the state stored while the keyboard was left open abnormally
        if (abnormalSIP && savedInstanceState == null) {

            Debug(3, "onCreate", "savedInstanceState is null & abnormalSIP  ");
            String saveMsg = pref.getString(COMP_MESSAGE, "");
            mMessageComposerTextView.setText(saveMsg);
            String saveName = pref.getString(COMP_NAME, "");
            mContactName.setText(saveName);
            mPhoneNumber = pref.getString(COMP_NUMBER, "");
            // Defaults to 0 here, unlike the field's initial 1, when no snapshot value was stored.
            mNumberListSize = pref.getInt(COMP_NUMBERSIZE, 0);
            Debug(3, "onCreate", "saveName = " + saveName + " mPhoneNumber = " + mPhoneNumber);
            boolean bfocus = pref.getBoolean(COMP_IME, false);
            if (bfocus) {
                mMessageComposerTextView.setComposerFocusable(bfocus);
                mMessageComposerTextView.setComposerStatechanged(MessageComposerSIPState.SIP_SHOW);
                mMessageComposerTextView.requestFocus();
            }
            mMessageComposerTextView.setUnknownSIP(abnormalSIP);

            // Writes only COMP_IME_UNKNOWN = false, so this snapshot is not applied again by a
            // later onCreate; the other stored keys are left as they were.
            setSharedPreferences(false);

        }

        // ErrorModel
        if (savedInstanceState != null
                && savedInstanceState.getBoolean(MessageComposerActivity.IS_ERROR_STATE)) {
            // Shows the saved error text again so a recreated activity keeps its error banner.
            mActionBar.displayError(savedInstanceState
                    .getCharSequence(MessageComposerActivity.ERROR_STRING));
        }
        // Sizes the text area from the inherited orientation and density and the current SIP
        // state, which is still SIP_NONE at this point.
        mMessageComposerTextView.setContentAreaHeight(mOrientation, mSIPState, mDensity);

        if (savedInstanceState != null
                && savedInstanceState.getBoolean(MessageComposerActivity.IS_TTS_STATE)) {
            mActionBar.setTTSState();
        }

        moveoutOverlayService();
        IntentFilter intentFilter;
        // On power disconnect, if the keyboard is up, marks the SIP state unknown. Then
        // onSaveInstanceState stores COMP_IME as true and the keyboard is reopened after
        // recreation.
        mPowerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Debug(3, "mPowerReceiver onReceive.", "");

                if (mSIPState == MessageComposerSIPState.SIP_SHOW) {
                    mMessageComposerTextView.setUnknownSIP(true);
                }
            }
        };
        // Same action string as Intent.ACTION_POWER_DISCONNECTED.
        intentFilter = new IntentFilter("android.intent.action.ACTION_POWER_DISCONNECTED");
        registerReceiver(mPowerReceiver, intentFilter);
    }

    /**
     * With abnormalSIP true, saves the full composer snapshot to preferences; otherwise only
     * resets the flag to false.
     */
    @Override
    protected void onStop() {
        Debug(3, "onStop ", " abnormalSIP : " + abnormalSIP);

        setSharedPreferences(this.abnormalSIP);

        super.onStop();
    }

    /**
     * Releases what onCreate and init registered: the TTS bar animation, the driving listener, the
     * power receiver and the voice UI updater.
     */
    @Override
    protected void onDestroy() {
        Debug(3, "onDestroy", "");
        if (mActionBar != null) {
            mActionBar.stopTTSBarAnimation();
        }

        if (mDrivingChangeListener != null)
            DLServiceDrivingChangeUpdater.getInstance().removeDrivingChangeListener(
                    mDrivingChangeListener);

        if (mPowerReceiver != null)
            unregisterReceiver(mPowerReceiver);

        DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);

        super.onDestroy();

    }

    /**
     * COMP_IME is forced to true while the SIP state is unknown; otherwise it records whether the
     * keyboard is shown at this moment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Debug(3, "onSaveInstanceState ", "mMessageComposerTextView ="
                + mMessageComposerTextView.getText());
        outState.putString(COMP_MESSAGE, mMessageComposerTextView.getText());
        outState.putString(COMP_NAME, mContactName.getText().toString());
        outState.putString(COMP_NUMBER, mPhoneNumber);
        outState.putInt(COMP_NUMBERSIZE, mNumberListSize);
        if (mMessageComposerTextView.getUnknownSIP()) {
            outState.putBoolean(COMP_IME, true);
        } else {
            outState.putBoolean(COMP_IME, mMessageComposerTextView.isComposerInputMethodShown());
        }
        Debug(3, "onSaveInstanceState ",
                " getUnknwonSIP = " + mMessageComposerTextView.getUnknownSIP());
        outState.putBoolean(COMP_IME_UNKNOWN, mMessageComposerTextView.getUnknownSIP());
        super.onSaveInstanceState(outState);

        // ErrorModel
        if (mActionBar.isErrorState()) {
            outState.putBoolean(IS_ERROR_STATE, true);
            outState.putCharSequence(ERROR_STRING, mActionBar.getErrorCharSequence());
        }

        if (mActionBar.isTTSState()) {
            outState.putBoolean(IS_TTS_STATE, true);
        }

    }

    /**
     * Runs setInitValue on every resume, so the recipient title and number are recomputed each
     * time the screen returns.
     */
    @Override
    protected void onResume() {
        Debug(3, "onResume", "mSIPState = " + mSIPState + " abnormalSIP : " + abnormalSIP);
        AdjustResizeWorkaround.setOnAdjustStateListener(getAdjustSizeListener);

        // With the keyboard state unknown or abnormal, lays out the buttons and reopens the
        // keyboard 100 ms later, and turns the quote marks off.
        if (mMessageComposerTextView.getUnknownSIP() || abnormalSIP) {
            Debug(3, "UnKnown SIP", "");
            setMessageComposerTextViewBtn(true);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mMessageComposerTextView.showInputMethod();
                }

            }, 100);
            enableQuotesButton(false);

        }
        setInitValue();
        String mFlowID = IntegratedFlowManager.getCurrentFlow();
        // For DM_SMS_COMPLETE, the confirmation prompt gets the current message text inserted.
        // This is set before super.onResume, which may use the flow params.
        if (mFlowID.equals("DM_SMS_COMPLETE")) {
            String test = mMessageComposerTextView.getText();
            FlowParams flowParams = IntegratedFlowManager.getFlowParams(mFlowID);
            if (flowParams != null) {
                flowParams.mPromptString = getApplicationContext().getString(
                        R.string.car_sms_send_confirm, test);
            }
        }
        super.onResume();
    }

    /**
     * Calls the base start-of-resume logic only when the keyboard is not shown and the flow is not
     * DM_SMS_SEND. Otherwise the voice start is skipped.
     */
    @Override
    protected void onStartResume() {
        Debug(3, "onStartResume", "");
        String flowID = IntegratedFlowManager.getCurrentFlow();
        if (mSIPState != MessageComposerSIPState.SIP_SHOW && !flowID.equals("DM_SMS_SEND")) {
            setMessageComposerTextViewBtn(true);
            super.onStartResume();
        }

    }

    @Override
    protected void onPause() {
        Debug(3, "onPause", "");
        // If the keyboard is still shown when pausing, marks the state unknown so the next resume
        // or save treats it as open.
        if (mSIPState == MessageComposerSIPState.SIP_SHOW) {
            Debug(3, "onPause setUnknwonSIP ", "");
            mMessageComposerTextView.setUnknownSIP(true);
        }
        // Clears the static resize listener so the helper stops calling into this activity while
        // it is paused.
        if (getAdjustSizeListener != null) {
            AdjustResizeWorkaround.setOnAdjustStateListener(null);
        }
        super.onPause();
    }

    /**
     * With display true and text present, after 100 ms the start-cancel button becomes INVISIBLE
     * (it keeps its space) and the complete row shows. With display true and no text, the
     * start-cancel button shows and the complete row is hidden. With display false, both are GONE.
     */
    private void setMessageComposerTextViewBtn(boolean display) {
        Debug(5, "setMessageComposerTextViewBtn", " display = " + display);

        if (display) {
            if (mMessageComposerTextView.getText() != null
                    && mMessageComposerTextView.getText().length() > 0) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mStartCancelBtn.setVisibility(View.INVISIBLE);
                        setStateCompleteLayout(View.VISIBLE);
                    }

                }, 100);

            } else {
                mStartCancelBtn.setVisibility(View.VISIBLE);
                setStateCompleteLayout(View.INVISIBLE);
            }
        } else {
            mStartCancelBtn.setVisibility(View.GONE);
            setStateCompleteLayout(View.GONE);
        }
    }

    /**
     * Binds views and wires listeners. The search button and the text view share one click
     * handler, and the four quote buttons share this activity's onClick.
     */
    private void init(Context context) {
        Debug(3, "init", "");

        mStartCancelBtn = (QuotationMarksButton) findViewById(R.id.btnMessageStartCancel);
        mCompleteCancellBtn = (QuotationMarksButton) findViewById(R.id.btnMessageCompleteCancel);
        mCompleteSendBtn = (QuotationMarksButton) findViewById(R.id.btnMessageCompleteSend);
        mCompleteReplaceBtn = (QuotationMarksButton) findViewById(R.id.btnMessageCompleteReplace);
        RelativeLayout messageEditlayout = (RelativeLayout) findViewById(R.id.messageEditlayout);
        mMessageComposerTextView = (MessageComposerTextView) findViewById(R.id.etMessageComposer);
        mBtnCompleteLayout = (LinearLayout) findViewById(R.id.completeBtnArealayout);
        mActionBar = (VoiceMessageComposerActionBarLayout) findViewById(R.id.message_composer_actionbar);
        // Raises the edit area and then the action bar, so the action bar ends up drawn above the
        // edit area.
        messageEditlayout.bringToFront();
        messageEditlayout.invalidate();

        mActionBar.bringToFront();
        mActionBar.invalidate();

        mContactName = (TextView) findViewById(R.id.message_actionbar_title);
        // The search button is looked up inside the action bar, not in the activity layout.
        mSearchBtn = (ImageButton) mActionBar.findViewById(R.id.message_search_btn);

        mMessageComposerTextView.setOnComposerSipStateListener(getComposerSipStateListener());

        mSearchBtn.setOnClickListener(getComposerTextClickListener());
        mMessageComposerTextView.setOnComposerClickListener(getComposerTextClickListener());

        mCompleteSendBtn.setOnClickListener(this);

        mStartCancelBtn.setOnClickListener(this);
        mCompleteCancellBtn.setOnClickListener(this);
        mCompleteReplaceBtn.setOnClickListener(this);
        mMessageComposerTextView.addTextChangedListener(mWatcher);
        mActionBar.setOnBackBtnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                backMainActivity();
            }

        });
        mActionBar.setOnSendBtnClickListener(getComposerSendClickListener());
        mActionBar.setOnComposerMicStateChangeListener(mComposerMicStateChangeListener);
        DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);

        // isNewintent is set after setInitUI. The next non-empty text change then clears the flag
        // instead of revealing the complete-button row.
        if (getIntent() != null && getIntent().getAction() != null) {
            setInitUI(getIntent());
            isNewintent = true;

        }
    }

    /**
     * Picks the recipient from one of three sources: the current flow's ContactMatch (any flow
     * except DM_DIAL); a contact built from ACTION_SEND extras; or the title already on screen.
     */
    void setInitValue() {
        Debug(3, "setInitValue", "");
        String displayName = null;
        String lastName = null;
        String firstName = null;
        String flowID = IntegratedFlowManager.getCurrentFlow();
        FlowParams composerParams = IntegratedFlowManager.getFlowParams(flowID);
        if (!"DM_DIAL".equals(flowID)
                && composerParams != null && composerParams.mContactMatch != null) {
            mIndex = composerParams.mUserIndex;
            int typeIndex;
            // A negative phone-type index falls back to 0. For example, mUserPhoneTypeIndex -1
            // selects the first entry of getAllData().
            if (composerParams.mUserPhoneTypeIndex < 0) {
                typeIndex = 0;
            } else {
                typeIndex = composerParams.mUserPhoneTypeIndex;
            }
            firstName = composerParams.mContactMatch.getFirstName();
            lastName = composerParams.mContactMatch.getLastName();
            displayName = composerParams.mContactMatch.primaryDisplayName;
            mPhoneNumber = composerParams.mContactMatch.getAllData().get(typeIndex).address;
            mNumberListSize = composerParams.mContactMatch.getAllData().size();
            // When the display name equals the number, the match had no real name. The service is
            // asked for the contact owning that number, and if none is found displayName becomes
            // null so the name is built below.
            if (displayName != null && displayName.equals(mPhoneNumber)) {
                DLContact user = null;
                user = DriveLinkServiceSingleton.getDriveLinkServiceInterface()
                        .getContactFromPhoneNumber(this, mPhoneNumber);
                if (user != null && user.getDisplayName() != null) {
                    displayName = user.getDisplayName();
                } else {
                    displayName = null;
                }
                Debug(3, "setInitValue", "user displayName = " + displayName);
            }

            Debug(3, "setInitValue", "displayName = " + displayName);
            Debug(3, "setInitValue", "mPhoneNumber = " + mPhoneNumber);
        } else {
            Debug(3, "setInitValue", "composerParams = = null ");
            // An ACTION_SEND intent with no current flow activity finishes immediately. Otherwise
            // the extras name and number become a one-number DLContactImp, which is registered as
            // the DM_SMS_COMPOSE flow's ContactMatch.
            if (getIntent() != null && getIntent().getAction() != null
                    && getIntent().getAction().equals(Intent.ACTION_SEND)) {
                if (IntegratedFlowManager.getCurrentActiviy() == null) {
                    Log.d(TAG, "IntegratedFlowManager.getCurrentActiviy() == null finish");
                    finish();
                    return;
                }
                Debug(3, "setInitValue",
                        "getCurrentFlow ==  " + IntegratedFlowManager.getCurrentFlow());
                Debug(3, "setInitValue",
                        "getCurrentActiviy ==  " + IntegratedFlowManager.getCurrentActiviy());
                displayName = getIntent().getStringExtra("userfirstname");

                mPhoneNumber = getIntent().getStringExtra("usernumber");
                ArrayList<DLPhoneNumber> phoneNumberList = new ArrayList<DLPhoneNumber>();
                if (phoneNumberList != null) {
                    DLPhoneNumber dlPhoneNumber = new DLPhoneNumberImpl(12, mPhoneNumber);
                    phoneNumberList.add(dlPhoneNumber);
                }

                DLContact user = new DLContactImp(0, displayName, null, null, phoneNumberList);
                ContactMatch contactMatch = DLContactVacUtils.getContacMatch(user);
                FlowParams newFlowParams = new FlowParams();
                newFlowParams.mContactMatch = contactMatch;
                IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPOSE", newFlowParams);
            } else {
                // No flow match and no share intent: keeps whatever title is already displayed.
                if (mContactName != null && mContactName.getText() != null) {
                    displayName = mContactName.getText().toString();
                }

                Debug(3, "setInitValue", "mPhoneNumber = " + mPhoneNumber);
            }
        }
        String strName = null;

        // Prefers the display name; otherwise joins first and last name. For example, "Jo" and
        // "Park" give "Jo Park", and "Jo" alone gives "Jo " with a trailing space.
        if (displayName != null && displayName.length() > 0) {
            strName = displayName;
        } else {
            strName = "";

            if (firstName != null && firstName.length() > 0) {
                strName = strName + firstName + " ";
            }

            if (lastName != null && lastName.length() > 0) {
                strName = strName + lastName;
            }

        }
        // With no name at all, the number itself is shown, formatted for the detected country. If
        // formatNumber returns null, the raw number is used.
        if ((strName == null || strName.length() <= 0) && mPhoneNumber != null) {
            strName = mPhoneNumber;
            CountryDetector detector = (CountryDetector) getApplicationContext()
                    .getSystemService(Context.COUNTRY_DETECTOR);
            strName = PhoneNumberUtils.formatNumber(strName, detector.detectCountry().getCountryIso());
            if (strName == null)
            {
                strName = mPhoneNumber;
            }
        }

        // With no number yet, asks the service for the contact list. The arguments are the
        // application context and mIndex + 1. mOnDriveLinkContactListener later fills mPhoneNumber
        // asynchronously.
        if (mPhoneNumber == null || mPhoneNumber.length() == 0) {
            DriveLinkServiceInterface driveLinkServiceInterface = DriveLinkServiceSingleton
                    .getDriveLinkServiceInterface();
            driveLinkServiceInterface.setOnDriveLinkContactListener(mOnDriveLinkContactListener);
            driveLinkServiceInterface.requestContactList(getApplicationContext(), mIndex + 1);

        }
        if (mContactName != null) {
            mContactName.setText(strName);
        }

    }

    /**
     * Sets isNewintent before setInitUI so the text set for the new flow does not reveal the
     * complete-button row.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Debug(3, "onNewIntent", "");
        super.onNewIntent(intent);
        if (intent != null && intent.getAction() != null) {
            isNewintent = true;
            setInitUI(intent);
        }

    }

    /**
     * Set whenever a new intent with an action is handled, and cleared by the first non-empty text
     * change seen without the keyboard shown.
     */
    private boolean isNewintent = false;

    /**
     * Acts only on flow-manager intents, and only when params exist for EXTRA_FLOW_ID.
     * DM_SMS_COMPOSE sets the title (display name, else first number) and clears the text.
     * DM_SMS_COMPOSING clears the text and shows only the start-cancel button. DM_SMS_COMPLETE
     * loads the message text. DM_SMS_SEND sends.
     */
    private void setInitUI(Intent intent) {
        if (isFlowManagerIntent(intent)) {

            Debug(3, "setInitUI", "action = " + intent.getAction());
            String flowID = intent.getExtras().getString("EXTRA_FLOW_ID");
            FlowParams flowParams = IntegratedFlowManager.getFlowParams(flowID);
            if (flowParams != null) {

                Debug(3, "setInitUI", "flow ID :: " + flowID);
                if (flowID.equals("DM_SMS_COMPOSE")) {
                    String contactName = flowParams.mContactMatch.primaryDisplayName;
                    if (contactName == null) {
                        contactName = flowParams.mContactMatch.getAllData().get(0).address;
                    }
                    mContactName.setText(contactName);
                    Debug(3, "setInitUI", "contactName :: " + contactName);
                    String mVoiceMsgText = "";
                    mMessageComposerTextView.setText(mVoiceMsgText);
                } else if (flowID.equals("DM_SMS_COMPOSING")) {
                    String strMsg = mMessageComposerTextView.getText();

                    if (strMsg != null && strMsg.length() > 0) {
                        mMessageComposerTextView.setText("");
                    }
                    mStartCancelBtn.setVisibility(View.VISIBLE);
                    setStateCompleteLayout(View.INVISIBLE);

                } else if (flowID.equals("DM_SMS_COMPLETE")) {
                    Debug(3, "setInitUI", "MessageText = " + flowParams.mMessageText);
                    mMessageComposerTextView.setText(flowParams.mMessageText);
                } else if (flowID.equals("DM_SMS_SEND")) {

                    sendSMS();

                }
            }

        }
    }

    @Override
    public void onClick(View v) {

        // Both cancel buttons share backMainActivity; replace and send go through their flow
        // helpers.
        switch (v.getId()) {
            case R.id.btnMessageCompleteCancel:
            case R.id.btnMessageStartCancel:
                backMainActivity();
                break;
            case R.id.btnMessageCompleteReplace:
                // Edit Mode
                ReplaceMessageFlow();
                break;

            case R.id.btnMessageCompleteSend:
                // send sms
                SendMessageFlow();
                break;

            default:
                Debug(3, "onClick", "default onClick v = " + v.getId());
                break;

        }
    }

    /**
     * backMainActivity runs first, so a back press that closes the keyboard does not finish the
     * activity inside that helper. The base handler still runs afterwards.
     */
    @Override
    public void onBackPressed() {
        Debug(3, "onBackPressed", "");
        backMainActivity();
        super.onBackPressed();
    }

    // Mic UI
    DLUiUpdater.OnMicStateChangeListener mComposerMicStateChangeListener = new DLUiUpdater.OnMicStateChangeListener() {

        // Quote marks show only while the mic is LISTENING. IDLE and THINKING turn them off, and
        // other states are only logged.
        @Override
        public void onMicStateChanged(View v, MicState newState) {
            switch (newState) {
                case IDLE: {
                    enableQuotesButton(false);
                    break;
                }
                case LISTENING: {
                    enableQuotesButton(true);
                    break;
                }
                case THINKING: {
                    enableQuotesButton(false);
                    break;
                }
                default:
                    Debug(3, "onMicStateChanged", "default = " + newState);
                    break;
            }
        }
    };

    /**
     * The SIP state is stored first, so later visibility and height calls see the new value.
     * SIP_SHOW hides the four buttons and the voice layout. SIP_CLOSE clears the unknown flag,
     * resizes, moves to DM_SMS_COMPLETE when there is text or DM_SMS_COMPOSING when empty, then
     * restores voice UI and buttons.
     */
    private MessageComposerTextView.OnComposerSipStateListener getComposerSipStateListener() {

        return new MessageComposerTextView.OnComposerSipStateListener() {

            @Override
            public void OnStateChanged(MessageComposerSIPState State) {
                Debug(3, "getComposerSipStateListener", "OnStateChanged = " + State);
                mSIPState = State;
                switch (State) {
                    case SIP_NONE:
                        mMessageComposerTextView.setUnknownSIP(false);
                        mStartCancelBtn.setVisibility(View.VISIBLE);
                        mCompleteCancellBtn.setVisibility(View.VISIBLE);
                        mCompleteSendBtn.setVisibility(View.VISIBLE);
                        mCompleteReplaceBtn.setVisibility(View.VISIBLE);

                        break;

                    case SIP_SHOW:
                        Debug(3, "getComposer", " mDensity : " + mDensity + " mOrientation : "
                                + mOrientation);
                        mMessageComposerTextView.setContentAreaHeight(mOrientation, State, mDensity);
                        mActionBar.hideVoiceLayout();
                        mStartCancelBtn.setVisibility(View.GONE);
                        mCompleteCancellBtn.setVisibility(View.GONE);
                        mCompleteSendBtn.setVisibility(View.GONE);
                        mCompleteReplaceBtn.setVisibility(View.GONE);

                        break;

                    case SIP_CLOSE:
                        mMessageComposerTextView.setUnknownSIP(false);
                        // Resets the persisted flag as the keyboard closes normally, so the next
                        // cold start does not restore the snapshot.
                        setSharedPreferences(false);

                        String strText = mMessageComposerTextView.getText();
                        Debug(3, "getComposer", " mDensity : " + mDensity + " mOrientation : "
                                + mOrientation);
                        mMessageComposerTextView.setContentAreaHeight(mOrientation, State, mDensity);
                        Debug(3, "getComposerSipStateListener",
                                "OnStateChanged text = " + strText);
                        if (strText != null && strText.length() > 0) {
                            // Hands the typed text to DM_SMS_COMPLETE and records log code "CM09".
                            CompleteMessageFlow(strText);
                            Logging.getInstance(DLApplication.getInstance().getApplicationContext());
                            Logging.insertLog("CM09");

                        } else {
                            Debug(3, "getComposerSipStateListener",
                                    "OnStateChanged text = null ");
                            FlowParams flowPrams = new FlowParams();

                            IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPOSING",
                                    flowPrams);
                        }
                        mActionBar.showVoiceLayout();

                        // Restarts the phrase spotter after a delay. The text click handler
                        // cancels it before opening the keyboard.
                        SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);

                        mStartCancelBtn.setVisibility(View.VISIBLE);
                        mCompleteCancellBtn.setVisibility(View.VISIBLE);
                        mCompleteSendBtn.setVisibility(View.VISIBLE);
                        mCompleteReplaceBtn.setVisibility(View.VISIBLE);

                        break;

                    default:
                        break;
                }
            }

            // Stores the abnormal-keyboard flag that onStop persists.
            @Override
            public void OnAbnormalSIP(boolean bstate) {
                Debug(3, "OnAbnormalSIP", "abnormalSIP : " + bstate);
                abnormalSIP = bstate;

            }

        };

    }

    /**
     * Acts only while the keyboard is hidden. When not driving, it cancels the current dialog turn
     * and the pending spotter, then opens the keyboard. When driving, it cancels the turn and
     * speaks the not-supported message instead.
     */
    private OnClickListener getComposerTextClickListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mMessageComposerTextView != null
                        && !mMessageComposerTextView.isComposerInputMethodShown()) {
                    if (!DLServiceManager.getInstance().getDrivingStatus()) {
                        CoreManager.dialogFlow().cancelTurn();
                        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
                        mMessageComposerTextView.showInputMethod();

                    } else {
                        CoreManager.dialogFlow().cancelTurn();
                        String systemTurnText = CoreManager.applicationAdapter()
                                .getApplicationContext()
                                .getString(R.string.car_vehicle_moving_not_supported);
                        CoreManager.dialogFlow().tts(systemTurnText);
                    }

                }
            }

        };
    }

    /**
     * Empty text is ignored. Otherwise the keyboard is hidden before DM_SMS_SEND is set.
     */
    private OnClickListener getComposerSendClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String strMsg = mMessageComposerTextView.getText();
                if (strMsg != null && strMsg.length() > 0) {
                    mMessageComposerTextView.hideInputMethod();
                    SendMessageFlow();
                }
            }
        };

    }

    /**
     * Text is trimmed before the check, so whitespace only, such as "  ", counts as empty and
     * disables the send button. With the keyboard up both button groups stay GONE; without it,
     * non-empty text reveals the complete row unless isNewintent is set.
     */
    TextWatcher mWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().trim().length() > 0) {
                mActionBar.setTTSText(getResources().getString(R.string.say_the_command));
                mActionBar.setOnSendBtnEnabled(true);
                if (mMessageComposerTextView.getComposerSIPState() == MessageComposerSIPState.SIP_SHOW) {
                    mStartCancelBtn.setVisibility(View.GONE);
                    setStateCompleteLayout(View.GONE);
                } else if (!isNewintent) {
                    mStartCancelBtn.setVisibility(View.INVISIBLE);
                    setStateCompleteLayout(View.VISIBLE);
                } else {
                    isNewintent = false;
                }

            } else {
                mActionBar.setTTSText(getResources().getString(R.string.say_the_message));
                mActionBar.setOnSendBtnEnabled(false);
                if (mMessageComposerTextView.getComposerSIPState() == MessageComposerSIPState.SIP_SHOW) {
                    mStartCancelBtn.setVisibility(View.GONE);
                    setStateCompleteLayout(View.GONE);
                } else {
                    mStartCancelBtn.setVisibility(View.VISIBLE);
                    setStateCompleteLayout(View.INVISIBLE);

                }

            }
        }
    };

    /**
     * Switches all four buttons between quoted and plain styles. The replace button uses the 25
     * style variant while the others use 30.
     */
    void enableQuotesButton(boolean isVisable) {
        Log.d(TAG, "enableQuotesButton! " + isVisable);
        mStartCancelBtn.setMarkShow(isVisable);
        mCompleteCancellBtn.setMarkShow(isVisable);
        mCompleteSendBtn.setMarkShow(isVisable);
        mCompleteReplaceBtn.setMarkShow(isVisable);
        if (isVisable) {
            mStartCancelBtn
                    .setButtonStyleOn(R.style.RobotoLight_30_messageComposerButton_Quotes);
            mCompleteCancellBtn
                    .setButtonStyleOn(R.style.RobotoLight_30_messageComposerButton_Quotes);
            mCompleteSendBtn.setButtonStyleOn(R.style.RobotoLight_30_messageComposerButton_Quotes);
            mCompleteReplaceBtn
                    .setButtonStyleOn(R.style.RobotoLight_25_messageComposerButton_Quotes);

        } else {
            mStartCancelBtn.setButtonStyleOff(R.style.RobotoLight_30_messageComposerButton);
            mCompleteCancellBtn.setButtonStyleOff(R.style.RobotoLight_30_messageComposerButton);
            mCompleteSendBtn.setButtonStyleOff(R.style.RobotoLight_30_messageComposerButton);
            mCompleteReplaceBtn.setButtonStyleOff(R.style.RobotoLight_25_messageComposerButton);
        }
    }

    /**
     * Finishes only when hideInputMethod returns false. Before finishing, it detaches the SIP
     * listener so no further state callbacks reach this activity, and drops the composer flow IDs.
     */
    void backMainActivity() {

        if (!mMessageComposerTextView.hideInputMethod()) {
            Log.d(TAG, "!mMessageComposerTextView.hideInputMethod() finish");
            mMessageComposerTextView.setOnComposerSipStateListener(null);
            removeMsgComposerFlowID();
            finish();
        }
    }

    /**
     * Moves to DM_SMS_SEND with no params.
     */
    void SendMessageFlow() {
        IntegratedFlowManager.setIntegratedFlow("DM_SMS_SEND", null);
    }

    /**
     * Copies recipient, user index and phone-type index from the DM_SMS_COMPOSE params when they
     * exist. Without them, the new DM_SMS_COMPLETE params carry only the text.
     */
    void CompleteMessageFlow(String strText) {
        FlowParams curFlowParam = IntegratedFlowManager.getFlowParams("DM_SMS_COMPOSE");
        FlowParams flowParams = new FlowParams();
        if (curFlowParam != null) {
            flowParams.mContactMatch = curFlowParam.mContactMatch;
            flowParams.mUserIndex = curFlowParam.mUserIndex;
            flowParams.mUserPhoneTypeIndex = curFlowParam.mUserPhoneTypeIndex;
        }
        flowParams.mMessageText = strText;
        IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPLETE", flowParams);
    }

    /**
     * Lets the text view prepare for replacement, then returns to DM_SMS_COMPOSING with empty
     * params.
     */
    void ReplaceMessageFlow() {
        Debug(3, "ReplaceMessageFlow", "ReplaceMessageFlow ");
        mMessageComposerTextView.setReplaceText();
        FlowParams flowPrams = new FlowParams();

        IntegratedFlowManager.setIntegratedFlow("DM_SMS_COMPOSING", flowPrams);

    }

    void CancelMessageFlow(String flowID) {
        Log.d(TAG, "CancelMessageFlow(String flowID) finish");
        removeMsgComposerFlowID();
        finish();
    }

    /**
     * Drops all three composer flow IDs so none are left in the flow list after this screen
     * closes.
     */
    private void removeMsgComposerFlowID() {
        IntegratedFlowManager.removeFlowList("DM_SMS_COMPOSING");
        IntegratedFlowManager.removeFlowList("DM_SMS_COMPOSE");
        IntegratedFlowManager.removeFlowList("DM_SMS_COMPLETE");
    }

    /**
     * Reports the send to the notification listener only when both the listener and
     * NotificationCenter exist, registering a pending request first. Then either returns to the
     * multi-window activity (finish, then start it with CLEAR_TOP and SINGLE_TOP) or switches to
     * DM_MAIN.
     */
    public void sendSMS() {
        String strMessage = mMessageComposerTextView.getText();

        Debug(3, "sendSMS", "sendSMS mPhoneNumber =" + mPhoneNumber);
        Debug(3, "sendSMS", "sendSMS strMessage =" + strMessage);
        if (NotificationSendingListener.getListener() != null && NotificationCenter.hasInstance()) {
            NotificationCenter.getInstance(this).addPendingReq();

            NotificationSendigInfo info = new NotificationSendigInfo(
                    1, mPhoneNumber, strMessage);
            NotificationSendingListener.getListener().OnMessageSendingState(info);
        } else {
            Debug(3, "sendSMS", "sendSMS() NotificationSendingListener.getListener() == null");
        }

        if (isMultiWindow()) {
            Log.d(TAG, "isMultiWindow() finish");
            finish();
            Intent intent = new Intent(this, MultiWindowActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            IntegratedFlowManager.startInternalActivity(this, intent);
        } else {
            IntegratedFlowManager.setIntegratedFlow("DM_MAIN", null);
        }
    }

    @Override
    public void onPrepareFlowChange(String nextFlowID) {
        Debug(3, "onPrepareFlowChange", "nextFlowID =" + nextFlowID);
        super.onPrepareFlowChange(nextFlowID);
    }

    /**
     * Stops the TTS bar animation before finishing, so it does not outlive the cancelled flow.
     */
    @Override
    public void onFlowCommandCancel(String flowID) {
        if (mActionBar != null) {
            mActionBar.stopTTSBarAnimation();
        }
        Debug(3, "onFlowCommandCancel ", "");
        CancelMessageFlow(flowID);

    }

    /**
     * A spoken "no" cancels the same way as cancel, without stopping the TTS animation.
     */
    @Override
    public void onFlowCommandNo(String flowID) {
        Debug(3, "onFlowCommandNo ", "");
        CancelMessageFlow(flowID);

    }

    /**
     * A spoken "yes" or "send" both send the current text to mPhoneNumber.
     */
    @Override
    public void onFlowCommandYes(String flowID) {
        Debug(3, "onFlowCommandYes", "");
        sendSMS();
    }

    @Override
    public void onFlowCommandSend(String flowID) {
        Debug(3, "onFlowCommandSend", "");
        sendSMS();
    }

    /**
     * With true, writes the message, title, number, count and keyboard-open flag along with the
     * unknown flag. With false, writes only the flag. commit() writes synchronously, so the data
     * is on disk before onStop returns.
     */
    private void setSharedPreferences(boolean UnKnown) {
        Debug(1, "setSharedPreferences", "UnKnown=" + UnKnown);

        SharedPreferences pref = DLApplication.getInstance().getApplicationContext()
                .getSharedPreferences(TAG, Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        if (UnKnown) {
            editor.putString(COMP_MESSAGE, mMessageComposerTextView.getText());
            editor.putString(COMP_NAME, mContactName.getText().toString());
            editor.putString(COMP_NUMBER, mPhoneNumber);
            editor.putInt(COMP_NUMBERSIZE, mNumberListSize);
            editor.putBoolean(COMP_IME, true);
        }
        editor.putBoolean(COMP_IME_UNKNOWN, UnKnown);

        editor.commit();
    }

    /**
     * While the keyboard is shown, only visibility changes; the text area height adjusts to the
     * complete row only when the keyboard is not up.
     */
    private void setStateCompleteLayout(int visibility) {
        mBtnCompleteLayout.setVisibility(visibility);

        if (mSIPState != MessageComposerSIPState.SIP_SHOW) {
            if (visibility == View.VISIBLE) {
                mMessageComposerTextView.setContentAreaHeightbyReplace(true);
            } else {
                mMessageComposerTextView.setContentAreaHeightbyReplace(false);
            }
        }

    }

    /**
     * Both driving request statuses fall through to read getCarSpeedStatus, while a speed-change
     * notice reads responseCarSpeedStatus. A null status counts as stopped.
     */
    DrivingChangeListener mDrivingChangeListener = new DrivingChangeListener() {

        @Override
        public void onDriveStatusChanged(DRVSTATUS Type) {
            Debug(3, "mDrivingChangeListener", "Type=" + Type);

            switch (Type) {

                case STATUS_REQUEST_START_DRIVING:

                case STATUS_REQUEST_STOP_DRIVING:

                    DLCarSpeedStatus dlspeedStatus = DLServiceManager.getInstance()
                            .getCarSpeedStatus();
                    if (dlspeedStatus == null
                            || dlspeedStatus.getCarSpeedStatus() == CarSpeedStatus.CAR_SPEED_STATUS_STOPPED) {
                        mDrivingMode = false;
                    } else {
                        mDrivingMode = true;
                    }

                    break;

                case STATUS_NOTIFY_CAR_SPEED_STATUS_CHANGE:

                    DLCarSpeedStatus speedStatus = DLServiceManager.getInstance()
                            .responseCarSpeedStatus();
                    if (speedStatus == null
                            || speedStatus.getCarSpeedStatus() == CarSpeedStatus.CAR_SPEED_STATUS_STOPPED) {
                        mDrivingMode = false;
                    } else {
                        mDrivingMode = true;
                    }
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * An empty or null list finishes the activity. Otherwise the contact at mIndex is read, and
     * numbers are tried in order until one is non-empty.
     */
    private OnDriveLinkContactListener mOnDriveLinkContactListener = new OnDriveLinkContactListener() {

        @Override
        public void onResponseRequestContactList(ArrayList<DLContact> contactList) {
            if ((contactList == null) || (contactList.size() <= 0)) {
                Log.d(TAG, "(contactList == null) || (contactList.size() <= 0) finish");
                finish();
                return;
            }
            DLContact dlContact = contactList.get(mIndex);

            if (dlContact != null) {
                // Each pass reads the next number of the contact. The loop stops as soon as
                // mPhoneNumber is non-empty.
                for (int i = 0; i < dlContact.getPhoneNumberList().size()
                        && (mPhoneNumber == null || mPhoneNumber.length() <= 0); i++) {

                    mPhoneNumber = dlContact.getPhoneNumberList().get(i).getPhoneNumber();
                }

            }
        }

        @Override
        public void onResponseRequestSearchedContactList(ArrayList<DLContact> contactList) {
        }

    };

    /**
     * Keyboard shown hides both button groups; keyboard hidden restores them based on text.
     * OnCheckKeyboard reports whether the SIP listener last saw SIP_SHOW.
     */
    private OnAdjustStateListener getAdjustSizeListener = new OnAdjustStateListener() {

        @Override
        public void OnDisplayKeyboard(boolean display) {
            Debug(3, "OnDisplayKeyboard", "display  = " + display);
            if (display) {
                setMessageComposerTextViewBtn(false);
            } else {
                setMessageComposerTextViewBtn(true);
            }
        }

        @Override
        public boolean OnCheckKeyboard() {
            return (mSIPState == MessageComposerSIPState.SIP_SHOW);
        }

    };

}

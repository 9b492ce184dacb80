/*
 * Shows a countdown screen before placing a voice-dialed call, then dials unless the user cancels
 * first. onCreate reads the pending "DM_DIAL" flow parameters, which come from either a contact
 * match or a call-log entry, and fills in the name, number, phone type and photo. onResume speaks
 * a prompt once. Whichever way that speech ends, startBargeInAndTimer starts voice barge-in and
 * the first tick of the timer handler. Each tick lowers remainedTime and reposts itself; at zero,
 * makeCall sends the call intent. A cancel from the button, the back key or the barge-in result
 * stops the ticks, sets mIsCanceled so makeCall does nothing, may hand off to the "DM_DIAL_TYPE"
 * flow, and finishes.
 */
package com.sec.android.automotive.drivelink.phone;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.CountryDetector;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.app.IWSpeechRecognizer.BargeInRecognizer;
import com.sec.android.app.IWSpeechRecognizer.IWSpeechRecognizerListener;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.DriveLinkServiceInterfaceImp;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowUtils;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.StringUtils;

import java.util.ArrayList;

public class PrepareDialActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener {
    public static final String TAG = "PrepareDial";

    private RelativeLayout mCountDownLayout;
    private RelativeLayout mOutgoingLayout;
    private ImageView count;
    private LinearLayout mCancelCall;
    private ImageView mProgress;
    private ImageView mQuotesStart;
    private ImageView mQuotesEnd;
    private ImageView mCancelCallImage;
    private TextView mCancelCallText;

    private ImageView mThumbImg;

    private Bitmap mBmp;

    private BargeInRecognizer mBargeInRecognizer;
    private int mState;
    private boolean mUse;

    /**
     * Starting value of the countdown. setTimer lowers it once before any tick, so the user sees
     * the digits 3, 2, 1, 0.
     */
    private final int TIMER = 5;
    private static final int MULTIWINDOW_STATE_PAUSE_DELAY = 800;
    /**
     * Ticks left before dialing. Every cancel path sets it back to TIMER, and
     * onConfigurationChanged uses that value to tell that no restart is needed.
     */
    private int remainedTime = -1;
    private int index = 0;
    private String mPhoneNumber;
    private int mPhoneType;
    /**
     * Count of numbers the contact has. A value above 1 makes a cancel hand off to number-type
     * selection; the call-log path fixes it at 1.
     */
    private int mPhoneNumberSize;
    private String mDisplayName;
    private String mTtsName = null;
    private boolean mIsFromMsgReader = false;
    /**
     * Set by every cancel path so that a tick that is already queued can no longer place the call.
     */
    private boolean mIsCanceled = false;
    private Context context;
    /**
     * One-shot guard: once the call intent is sent, further ticks and the lifecycle callbacks stop
     * the timer and close the activity.
     */
    private boolean mMakeCall = false;
    /**
     * True while the spoken prompt is still owed. onResume plays it and then clears the flag, so
     * the prompt is not repeated when the activity resumes again.
     */
    private boolean mTTSPlayed = false;
    /**
     * Set after the prompt finishes. onConfigurationChanged restarts the countdown only when this
     * is true.
     */
    private boolean mTTSPlayEnded = false;
    private AudioManager mAudioManager = null;
    private boolean mAudioFocusReleased = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.w(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Stops the scheduled phrase spotter so it does not compete with the barge-in recognizer
        // used on this screen.
        NotificationCenter.getInstance(this).addPendingReq();
        Log.d("DLPhraseSpotter", "[stop] : " + "PrepareDialActivity" + " - " + "onCreate()");
        SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();

        context = getApplicationContext();

        // Get AudioManager
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // In multi-window mode the window size is set by this class and the dedicated _mw layout
        // is used, which is why autoMultiModeSize returns false.
        if (isMultiWindow()) {
            MultiWindowUtils.setMultiModeSize(this, mMultiWindowActivity,
                    R.dimen.phone_isolated_split_center_point_x,
                    R.dimen.phone_isolated_split_center_point_y);
            setContentView(R.layout.activity_prepare_dial_phone_mw);
        } else {
            setContentView(R.layout.activity_prepare_dial_phone);
        }

        // first creation only (not re-created on configuration change)
        if(savedInstanceState == null && isMultiWindow()) {
            Log.w(TAG, "MultiMode SET RESUME :: when Create");
            MultiWindowUtils.setMultiWindowState(this, 1);
        }

        FlowParams flowParam = IntegratedFlowManager.getFlowParams("DM_DIAL");

        if (flowParam != null) {
            Log.d("JINSEIL", "JINSEIL flowParam not null");
            if (flowParam.mContactMatch == null) {
                Log.d("JINSEIL", "JINSEIL flowParam mContactMatch null");
            } else {
                Log.d("JINSEIL", "JINSEIL flowParam mContactMatch not null");
            }
            if (flowParam.mUserCallLog == null) {
                Log.d("JINSEIL", "JINSEIL flowParam mUserCallLog null");
            } else {
                Log.d("JINSEIL", "JINSEIL flowParam mUserCallLog not null");
            }
        } else {
            Log.d("JINSEIL", "JINSEIL flowParam null");
        }

        // Contact-match path. The chosen number is taken at mUserPhoneTypeIndex; a negative index
        // falls back to the first entry, 0.
        if (flowParam != null && flowParam.mContactMatch != null) {
            index = -1;
            int i = 0;
            if (flowParam.mUserPhoneTypeIndex < 0) {
                i = 0;
            } else {
                i = flowParam.mUserPhoneTypeIndex;
            }

            mDisplayName = flowParam.mContactMatch.primaryDisplayName;
            // The phonetic name replaces the display name in speech only when it is a Japanese
            // string.
            if (flowParam.mContactMatch.phoneticName != null) {
                if (StringUtils.isJapaneseString(flowParam.mContactMatch.phoneticName)) {
                    mTtsName = flowParam.mContactMatch.phoneticName;
                }
            }

            mPhoneType = flowParam.mContactMatch.getAllData().get(i).getType();
            Log.d("JINSEIL", "JINSEIL mPhoneType=" + mPhoneType);

            mPhoneNumber = flowParam.mContactMatch.getAllData().get(i).address;

            // The number count comes from the provider's list for the contact ID, not from the
            // match data. startNumberModePhoneActivity compares the two sizes.
            mPhoneNumberSize = ((DriveLinkServiceInterfaceImp) DriveLinkServiceSingleton.getDriveLinkServiceInterface()).
                    getDriveLinkServiceProvider().getPhoneNumberList(this, flowParam.mContactMatch.primaryContactID).size();

            mIsFromMsgReader = flowParam.mIsFromMsgReader;

            DLContact dlContact = DLContactVacUtils.getDlContact(flowParam.mContactMatch);
            mBmp = DriveLinkServiceSingleton.getDriveLinkServiceInterface().getContactImage(this, dlContact);
            // With no contact photo, the photo is looked up by the dialed number instead.
            if (mBmp == null) {
                mBmp = DriveLinkServiceSingleton.getDriveLinkServiceInterface().getContactImageFromPhoneNumber(this, mPhoneNumber);
            }
        } else if (flowParam != null && flowParam.mUserCallLog != null) {

            mDisplayName = flowParam.mUserCallLog.getName();

            // Look up the contact to get the phone type
            DriveLinkServiceInterfaceImp driveLinkManagerInterfaceImp = (DriveLinkServiceInterfaceImp) DriveLinkServiceSingleton
                    .getDriveLinkServiceInterface();

            DLContact user = driveLinkManagerInterfaceImp.getContactFromPhoneNumber(
                    DLApplication.getInstance().getApplicationContext(),
                    flowParam.mUserCallLog.getPhoneNumber());

            if (user != null) {
                if(user.getDisplayName() != null){
                    if(mDisplayName != user.getDisplayName()){
                        Log.d(TAG, "mDiaplayName : " + mDisplayName + ", userName : " + user.getDisplayName());
                        mDisplayName = user.getDisplayName();
                    }
                }

            } else if (user == null) {
                Log.d(TAG, "not found user by phonenymber");
                mDisplayName = null;
            }
            int phoneType = 0;

            if (user != null) {
                Log.d(TAG, "found user by phone number " + user.getPhoneNumberList().size());
                ArrayList<DLPhoneNumber> l = user.getPhoneNumberList();

                // Stored numbers have their hyphens removed before they are compared with the log
                // number. If several match, the last match sets the type; with no match it stays
                // 0. For example, "010-1234-5678" matches a log number of "01012345678".
                for (DLPhoneNumber d : l) {
                    Log.d(TAG,
                            "JINSEIL d.phoneNumbere=" + d.getPhoneNumber() + " mUserCallLog.getPhoneNumber=" + flowParam.mUserCallLog.getPhoneNumber());
                    if (d.getPhoneNumber().replace("-", "")
                            .equals(flowParam.mUserCallLog.getPhoneNumber())) {
                        phoneType = d.getPhoneType();
                        Log.d(TAG, "JINSEIL found user by phone number type=" + phoneType);
                    }
                }
            } else {
                Log.d(TAG, "can't find user by phone number");
                phoneType = 0;
            }

            mPhoneType = phoneType;


            mPhoneNumber = flowParam.mUserCallLog.getPhoneNumber();

            mBmp = DriveLinkServiceSingleton.getDriveLinkServiceInterface().getCallLogImage(this, flowParam.mUserCallLog);
            if (mBmp == null) {
                mBmp = DriveLinkServiceSingleton.getDriveLinkServiceInterface().getContactImageFromPhoneNumber(this, mPhoneNumber);
            }

            // Fixed at 1 so that cancelling a call-log dial never opens number-type selection.
            mPhoneNumberSize = 1;
        }
        setActivityFlowID("DM_DIAL");
        Log.d(TAG, "" + index);

        Log.d(TAG, "Phonetype : " + mPhoneType);

        // Barge-in listens for a voice command during the countdown. A result of -1 means nothing
        // was recognized, 0 is ignored, and 1 cancels the call the same way the cancel button
        // does.
        mBargeInRecognizer = new BargeInRecognizer();
        mBargeInRecognizer.InitBargeInRecognizer(new IWSpeechRecognizerListener() {
            @Override
            public void onResults(String[] results) {
                int result = mBargeInRecognizer.getIntBargeInResult();
                Log.d(TAG, "bargein result : " + result);
                if (result != -1) {
                    mBargeInRecognizer.stopBargeIn();
                    switch (result) {
                        case 0:
                            break;
                        case 1: // cancel command
                            // timer_off
                            remainedTime = TIMER;
                            timer.removeMessages(0);
                            Logging.getInstance(PrepareDialActivity.this);
                            Logging.insertLog("CM23");
                            if (mPhoneNumberSize > 1 && !mIsFromMsgReader) {
                                startNumberModePhoneActivity();
                            }

                            mIsCanceled = true;
                            finish();
                        default:
                            break;
                    }
                }
            }
        });

        setPrepareDialLayout(mDisplayName, mPhoneNumber, mBmp);
        // setTimer lowers 5 to 4 and hides the digit. The visible countdown starts only when
        // startBargeInAndTimer posts the first tick.
        remainedTime = TIMER;
        setTimer();

        mCancelCall = (LinearLayout) findViewById(R.id.phone_prepare_layout_btn);
        // The listener is set on this inflated view. onConfigurationChanged inflates the layout
        // again, so it has to set a listener again.
        mCancelCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBargeInRecognizer.stopBargeIn();
                remainedTime = TIMER;
                timer.removeMessages(0);

                if (mPhoneNumberSize > 1 && !mIsFromMsgReader) {
                    startNumberModePhoneActivity();
                }

                mIsCanceled = true;
                finish();
            }
        });

        // Marks the prompt as owed so that the onResume that follows speaks it.
        mTTSPlayed = true;
        mMakeCall = false;
        mTTSPlayEnded = false;

        // Request audio focus
        getAudioFocus();
    }

    /**
     * Stores flow parameters for "DM_DIAL_TYPE" and does not start any activity itself. When the
     * match's phone data size differs from mPhoneNumberSize, the contact is fetched again by its
     * first number and converted to a fresh match. Otherwise, or when that lookup finds nothing,
     * the previous match is reused. The user index is copied across.
     */
    private void startNumberModePhoneActivity() {
        Log.d(TAG, "startNumberModePhoneActivity");

        FlowParams prev = IntegratedFlowManager.getFlowParams("DM_DIAL");

        if (prev != null) {
            ContactMatch contacts = null;
            if (prev.mContactMatch != null
                    && mPhoneNumberSize != prev.mContactMatch.getPhoneData().size()) {
                DLContact user = DriveLinkServiceSingleton.getDriveLinkServiceInterface().getContactFromPhoneNumber(context,
                        prev.mContactMatch.getPhoneData().get(0).address);

                if (user != null) {
                    contacts = DLContactVacUtils.getContacMatch(user);
                }
            }

            FlowParams params = new FlowParams();
            if (contacts != null) {
                params.mContactMatch = contacts;
            } else {
                params.mContactMatch = prev.mContactMatch;
            }
            params.mUserIndex = prev.mUserIndex;
            Log.w(TAG, "[Phone FlowParams]:" + prev.mContactMatch);
            IntegratedFlowManager.setIntegratedFlow("DM_DIAL_TYPE", params);
        }
    }

    /**
     * Fills the name, number, masked photo and type icon. A missing photo is replaced by the
     * masked unknown-caller image.
     */
    private void setPrepareDialLayout(String displayName, String number, Bitmap bmp) {

        TextView contactName = (TextView) findViewById(R.id.phone_prepare_layout_contactname);
        TextView contactNumber = (TextView) findViewById(R.id.phone_prepare_layout_contactnumber);

        mThumbImg = (ImageView) findViewById(R.id.phone_thumbnail);
        if (bmp != null) {
            mThumbImg.setImageBitmap(CommonUtil.imageMasking(getResources(),
                    bmp, R.drawable.phone_call_mask));
        } else {
            mThumbImg.setImageBitmap(CommonUtil.imageMasking(getResources(),
                    R.drawable.phone_call_unknown, R.drawable.phone_call_mask));
        }

        ImageView contactIcon = (ImageView) findViewById(R.id.phone_prepare_layout_contacticon);

        contactIcon.setImageResource(NumberPageAdapter.PhoneNumberDisplayType.getPhoneNumberDisplayType(mPhoneType)
                .getCallDrawable());

        // The number is formatted for the detected country only when a number, a detector and a
        // country ISO are all available. A null result from formatting keeps the raw number.
        CountryDetector detector = (CountryDetector) getSystemService("country_detector");

        if (number != null && detector != null && detector.detectCountry() != null &&
                detector.detectCountry().getCountryIso() != null) {
            Log.d(TAG, "phoneNumber formatNumber");
            String phoneNumber = PhoneNumberUtils.formatNumber(number, detector.detectCountry().getCountryIso());
            if (phoneNumber != null) {
                number = phoneNumber;
            }
        }

        if ((displayName != null) && !displayName.equals("")) {
            contactName.setText(displayName);
        } else {
            contactName.setText(number);
        }
        contactNumber.setText(number);

        // With no name, or a name equal to the formatted number, the second line would repeat the
        // first, so the number line and type icon are hidden.
        if (displayName == null || (number != null && number.equals(displayName))) {
            contactIcon.setVisibility(View.INVISIBLE);
            contactNumber.setVisibility(View.INVISIBLE);
        }

        mQuotesStart = (ImageView) findViewById(R.id.phone_prepare_layout_btn_quote_start);
        mQuotesEnd = (ImageView) findViewById(R.id.phone_prepare_layout_btn_quote_end);
        mCancelCallImage = (ImageView) findViewById(R.id.phone_prepare_layout_btn_image);
        mCancelCallText = (TextView) findViewById(R.id.phone_prepare_layout_btn_cancel);
    }

    /**
     * Binds the countdown views and lowers remainedTime by one. It then removes any pending tick
     * and resets the digit, ring and quotes to hidden with a normal cancel typeface.
     * onConfigurationChanged adds one first, so the count is unchanged there and the new views are
     * simply rebound. It does nothing when remainedTime is 0 or below.
     */
    protected void setTimer() {
        if (remainedTime > 0) {
            mCountDownLayout = (RelativeLayout) findViewById(R.id.phone_prepare_layout_timer);
            mOutgoingLayout = (RelativeLayout) findViewById(R.id.phone_prepare_outgoing_layout);
            count = (ImageView) findViewById(R.id.phone_prepare_layout_count);
            mProgress = (ImageView) findViewById(R.id.phone_prepare_layout_progress);

            mProgress.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            remainedTime--;
            switch (remainedTime) {
                case 0:
                    count.setImageDrawable(getResources().getDrawable(R.drawable.ani_count_num_00));
                    break;
                case 1:
                    count.setImageDrawable(getResources().getDrawable(R.drawable.ani_count_num_01));
                    break;
                case 2:
                    count.setImageDrawable(getResources().getDrawable(R.drawable.ani_count_num_02));
                    break;
                case 3:
                    count.setImageDrawable(getResources().getDrawable(R.drawable.ani_count_num_03));
                    break;
                default:
                    count.setImageDrawable(getResources().getDrawable(R.drawable.ani_count_num_03));
                    break;
            }
            timer.removeMessages(0);
            count.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
            mQuotesStart.setVisibility(View.GONE);
            mQuotesEnd.setVisibility(View.GONE);
            mCancelCallText.setTypeface(null, 0);
        }
    }

    /**
     * One countdown tick. From 4, the ticks show 3, 2, 1 and 0 about 1333 ms apart. The tick after
     * showing 0 finds remainedTime == 0, swaps to the outgoing layout and dials. A later tick with
     * a negative count does nothing.
     */
    Handler timer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the barge-in state only for logging.
            mState = mBargeInRecognizer.getState();
            Log.d(TAG, "bargein state : " + mState);

            // Removes any duplicate tick, so that at most one is queued after this one reposts.
            timer.removeMessages(0);
            if (remainedTime > 0) {
                remainedTime--;
                Animation aniRing = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.ani_info_count_ring);
                Animation aniNum = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.ani_info_count_num);

                switch (remainedTime) {
                    case 0:
                        count.setImageDrawable(getResources().getDrawable(R.drawable.ani_count_num_00));
                        break;
                    case 1:
                        count.setImageDrawable(getResources().getDrawable(R.drawable.ani_count_num_01));
                        break;
                    case 2:
                        count.setImageDrawable(getResources().getDrawable(R.drawable.ani_count_num_02));
                        break;
                    case 3:
                        count.setImageDrawable(getResources().getDrawable(R.drawable.ani_count_num_03));
                        break;
                    default:
                        count.setImageDrawable(getResources().getDrawable(R.drawable.ani_count_num_03));
                        break;
                }

                mProgress.setVisibility(View.VISIBLE);
                count.setVisibility(View.VISIBLE);
                mQuotesStart.setVisibility(View.VISIBLE);
                mQuotesEnd.setVisibility(View.VISIBLE);
                mCancelCallText.setTypeface(null, Typeface.ITALIC);

                mProgress.startAnimation(aniRing);
                count.startAnimation(aniNum);

                timer.sendEmptyMessageDelayed(0, 1333);
            } else if (remainedTime == 0) {
                // When the countdown ends in multi-window mode, the window is resized for the
                // outgoing layout. The vertical center point depends on orientation.
                if (DLFeatures.isTrue("MULTI_WINDOW_ENABLE")
                        && isMultiWindow()) {

                    mThumbImg.setVisibility(View.VISIBLE);
                    if (DLApplication.getInstance().getApplicationContext().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                        MultiWindowUtils.setMultiModeSize(DLApplication.getInstance().getApplicationContext(), mMultiWindowActivity,
                                R.dimen.phone_isolated_split_center_point_x,
                                R.dimen.phone_isolated_split_center_point_y_1);
                    } else {
                        MultiWindowUtils.setMultiModeSize(DLApplication.getInstance().getApplicationContext(), mMultiWindowActivity,
                                R.dimen.phone_isolated_split_center_point_x,
                                R.dimen.phone_isolated_split_center_point_y);
                    }
                }

                mCountDownLayout.setVisibility(View.GONE);
                mCancelCall.setVisibility(View.GONE);

                if (mOutgoingLayout != null) {
                    mOutgoingLayout.setVisibility(View.VISIBLE);
                }
                makeCall(context, mPhoneNumber);
            }
        }
    };

    /**
     * Broadcasts the navigation package from preferences, with a default when unset, to the phone
     * package, and stops barge-in every time. The call intent is sent only if no cancel happened
     * and no call was already sent. startActivityForResult makes onActivityResult run when the
     * call screen returns.
     */
    protected void makeCall(Context context, String namberText) {
        Log.d(TAG, "[makeCall] mMakeCall : " + mMakeCall);
        String naviPackageName = BaseSharedPreferences.getInstance(getApplicationContext()).getValue(
                "PREF_SETTINGS_MY_NAVIGATION_PACKAGE",
                "com.google.android.apps.maps");

        Intent intent_navi = new Intent("com.sec.android.automotive.drivelink.NAVIGATION_PACKAGE_NAME");
        intent_navi.setPackage("com.android.phone");
        intent_navi.putExtra("INTENT_KEY_NAVIGATION_PACKAGE_NAME", naviPackageName);
        sendBroadcast(intent_navi);

        mBargeInRecognizer.stopBargeIn();
        if (!mIsCanceled) {
            if (!mMakeCall) {
                mMakeCall = true;
                Log.d(TAG, "Make a call intent");

                if(isMultiWindow()) {
                    Log.i(TAG, "SET Multi-Navi Flag true");
                    MultiWindowUtils.setMultiWindowState(this, 1);
                }

                Log.d("JINSEIL", "JINSEIL " + namberText);
                // The number goes into a tel: URI without extra encoding, for example
                // "tel:01012345678".
                final Intent intent = new Intent("android.intent.action.CALL_PRIVILEGED", Uri.parse("tel:"
                        + namberText));

                startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Back is treated like the cancel button: stop recognition and ticks, hand off to type
     * selection for multi-number contacts not from the message reader, then mark cancelled and
     * finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mBargeInRecognizer.stopBargeIn();

        remainedTime = TIMER;
        timer.removeMessages(0);

        if (mPhoneNumberSize > 1 && !mIsFromMsgReader) {
            startNumberModePhoneActivity();
        }

        mIsCanceled = true;
        finish();
    }

    /**
     * Saves the remaining count so that a recreated activity resumes from the same tick.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("secs", remainedTime);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        remainedTime = savedInstanceState.getInt("secs");
    }

    /**
     * Inflates the layout again and rebinds views without recreating the activity. The increment
     * offsets the decrement in setTimer, so the count is kept.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (isMultiWindow()) {
            MultiWindowUtils.setMultiModeSize(this, mMultiWindowActivity,
                    R.dimen.phone_isolated_split_center_point_x,
                    R.dimen.phone_isolated_split_center_point_y);
            setContentView(R.layout.activity_prepare_dial_phone_mw);
        } else {
            setContentView(R.layout.activity_prepare_dial_phone);
        }

        setPrepareDialLayout(mDisplayName, mPhoneNumber, mBmp);

        remainedTime++;
        setTimer();
        Log.d(TAG, "onConfigurationChanged");

        Log.d(TAG, "timer has : " + timer.hasMessages(0));

        timer.removeMessages(0);
        Log.d(TAG, "mMakeCall : " + mMakeCall);
        Log.d(TAG, "bargein state : " + mBargeInRecognizer.getState());
        Log.d(TAG, "timer : " + remainedTime);
        Log.d(TAG, "mTTSPlayEnded : " + mTTSPlayEnded);

        // After clearing ticks, the countdown restarts 670 ms later only if speech has ended, no
        // call was made and no cancel reset the count to TIMER.
        if (!mMakeCall) {
            if (mTTSPlayEnded) {
                if (remainedTime != TIMER) {
                    timer.sendEmptyMessageDelayed(0, 670);
                }
            }
        }

        // The new layout has a fresh cancel button, so a listener is set again. Unlike the
        // onCreate version, this one does not stop barge-in.
        mCancelCall = (LinearLayout) findViewById(R.id.phone_prepare_layout_btn);
        mCancelCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remainedTime = TIMER;
                timer.removeMessages(0);

                if (mPhoneNumberSize > 1 && !mIsFromMsgReader) {
                    startNumberModePhoneActivity();
                }
                mIsCanceled = true;
                finish();
            }
        });
    }

    /**
     * Recognition and audio focus are released when paused. Ticks are cleared only after the call
     * was sent, so a paused countdown can still run out.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mBargeInRecognizer.stopBargeIn();
        Log.d(TAG, "[onPause] mAudioFocusReleased : " + mAudioFocusReleased);
        abandonAudioFocus();

        if(mMakeCall) {
            timer.removeMessages(0);
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "[onStop] " + System.currentTimeMillis());

        // Same release as onPause. abandonAudioFocus is guarded, so calling it twice is harmless.
        mBargeInRecognizer.stopBargeIn();
        Log.d(TAG, "[onStop] mAudioFocusReleased : " + mAudioFocusReleased);
        abandonAudioFocus();

        if (mMakeCall) {
            timer.removeMessages(0);
        }

        // Blocks the calling thread for 300 ms before super.onStop runs.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "[onStop] super.onStop  " + System.currentTimeMillis());

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.removeMessages(0);

        // A fresh main-thread handler sends request code 3 to the music service 300 ms after
        // destruction. The log names that code a phone resume request. The request is skipped if
        // the service is gone.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MUSIC.getService() != null) {
                    Log.i(TAG, "MUSICService PrepareDialActivity called PLAYBACK_REQUEST_PHONE_RESUME");
                    MUSIC.getService().onPlaybackRequest(3);
                }
            }
        }, 300);

    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "[onRestart] mMakeCall : " + mMakeCall);

        // Returning after the call intent was sent closes this screen instead of showing the
        // finished countdown.
        if(mMakeCall) {
            timer.removeMessages(0);
            finish();
        }

        super.onRestart();
    }

    @Override
    public void finish() {
        Log.d(TAG, "JINSEIL finish! " + mMakeCall);

        super.finish();
    };

    @Override
    protected boolean autoMultiModeSize() {
        return false;
    };

    /**
     * After a call was placed, the return from the call screen clears any tick and finishes the
     * activity, unless it is already finishing.
     */
    @Override
    public void onActivityResult(int resultCode, int requestCode, Intent data) {
        Log.d(TAG, "JINSEIL onActivityResult " + mMakeCall);

        if (mMakeCall) {
            timer.removeMessages(0);
            if (!isFinishing()) {
                finish();
            }
        }

    }

    @Override
    protected void onResume() {
        // Once the call is sent, no tick may run again.
        if(mMakeCall) {
             timer.removeMessages(0);
        }

		// A state other than 0 means recognition was set up earlier, so it is started again after
		// a pause stopped it.
		if (mBargeInRecognizer != null && mBargeInRecognizer.getState() != 0) {
            mBargeInRecognizer.startBargeIn(9, getBargeinLanguage());
        }

        // A pending tick, or the mIsRotation flag that this class does not declare, restarts the
        // countdown after 333 ms instead of its old delay.
        if(timer.hasMessages(0) || mIsRotation){
            Log.d(TAG, "[onResume] timer restarted!");
            timer.removeMessages(0);
            timer.sendEmptyMessageDelayed(0, 333 * 1);
        }

        super.onResume();

        if(isMultiWindow()) {
            MultiWindowUtils.setMultiWindowState(this, 1);
        }

        Log.d(TAG, "[onResume] mTTSPlayed : " + mTTSPlayed);
        // Spoken text: the phonetic name if present, otherwise the display name. A name equal to
        // the number, or a bare number, is spaced out one character at a time by replacing the
        // empty string, so "123" becomes "1 2 3". Hyphens then become spaces.
        if (mTTSPlayed) {
            String test = "";

            if (mDisplayName != null) {
                if (mTtsName != null) {
                    test = mTtsName;
                } else {
                    test = mDisplayName;
                }

                if (mDisplayName.equals(mPhoneNumber)) {
                    test = mDisplayName.replace("", " ").trim();
                }
            } else if(mPhoneNumber != null) {
                test = mPhoneNumber.replace("", " ").trim();
            }


            if(test != null) {
                test = test.replace("-", " ");
            } else {
                test = "";
            }

            String temp = "";
            FlowParams fp = IntegratedFlowManager.getFlowParams("DM_DIAL");
            // The video-call phrase comes first, then a prompt supplied by the flow, then the
            // default call phrase. Without a "DM_DIAL" flow, only the contact-search-list flow's
            // video flag is checked.
            if (fp != null) {
                if (fp.isVideoCall) {
                    temp = getResources().getString(R.string.car_call_video_call_slot, test);
                } else if (fp.mPromptString != null) {
                    temp = fp.mPromptString;
                } else {
                    temp = getResources().getString(R.string.core_voicedial_call_name, test);
                }
            } else {
                fp = IntegratedFlowManager.getFlowParams("DM_DIAL_CONTACT_SEARCH_LIST");
            	if (fp != null && fp.isVideoCall) {
            		temp = getResources().getString(R.string.car_call_video_call_slot, test);
            	} else {
            		temp = getResources().getString(R.string.core_voicedial_call_name, test);
            	}
            }

            // Clears any audio the dialog flow is playing so that the prompt is not queued behind
            // it.
            CoreManager.dialogFlow().cancelAudio();

            CoreManager.dialogFlow().tts(temp, new IAudioPlaybackService.AudioPlaybackListener() {

                @Override
                public void onRequestWillPlay(AudioRequest request) {
                    Log.d(TAG, "TTSAnyway : onRequestWillPlay");
                    if (mBargeInRecognizer != null) {
                        mState = mBargeInRecognizer.getState();
						if (mState == 1) {
							Log.d(TAG, "DEBUG TTSAnyway : onRequestWillPlay");
						}
					}
                }

                @Override
                public void onRequestIgnored(AudioRequest request, ReasonIgnored reason) {
                    Log.d(TAG, "TTSAnyway : onRequestIgnored" + " " + " startBargeInAndTimer()");
                    if (!isFinishing()) {
                        startBargeInAndTimer();
                    }
                }

                @Override
                public void onRequestDidPlay(AudioRequest request) {

                    Log.d(TAG, "TTSAnyway : onRequestDidPlay" + " " + " startBargeInAndTimer()");
                    if (!isFinishing()) {
                        startBargeInAndTimer();
                    }
                }

                @Override
                public void onRequestCancelled(AudioRequest request, ReasonCanceled reason) {
                    Log.d(TAG, "TTSAnyway : onRequestCancelled" + " " + " startBargeInAndTimer()");
                    if (!isFinishing()) {
                        startBargeInAndTimer();
                    }
                }
            });

            mTTSPlayed = false;
        }
    }

    /**
     * The flag makes sure focus is abandoned only once, even though both onPause and onStop call
     * this. Nothing in this class clears the flag again.
     */
    private void abandonAudioFocus() {
        if(!mAudioFocusReleased) {
            Log.d(TAG, "[PrepareDialActivity] abandonAudioFocus()");
            mAudioManager.abandonAudioFocus(this);
            mAudioFocusReleased = true;
        }
    }

    /**
     * Asks for transient focus on stream 9 for the countdown screen. onAudioFocusChange only logs
     * the changes.
     */
    private void getAudioFocus() {
        Log.d(TAG, "[PrepareDialActivity] getAudioFocus()");
        mAudioManager.requestAudioFocus(PrepareDialActivity.this, 9, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Starts recognition, then queues the first tick 800 ms later and marks speech as ended, so
     * configuration changes can restart the countdown. Nothing happens if the recognizer is
     * missing.
     */
    private void startBargeInAndTimer() {
        Log.d(TAG, "[startBargeInAndTimer]");
        if (mBargeInRecognizer != null) {
            mState = mBargeInRecognizer.getState();
			if (mState == 1) {
				Log.d(TAG, "[startBargeInAndTimer] -");
			}
        	mBargeInRecognizer.startBargeIn(9, getBargeinLanguage());
            mUse = mBargeInRecognizer.isBargeInEnabled();
            mState = mBargeInRecognizer.getState();
            Log.d(TAG, "[startBargeInAndTimer] bargein state : " + mState);

            timer.sendEmptyMessageDelayed(0, MULTIWINDOW_STATE_PAUSE_DELAY);
            mTTSPlayEnded = true;
        }
    }

    /**
     * Maps the lowercased language setting to the recognizer's language code. Any unlisted value,
     * including the default "en-us", gives 1; for example "ja-JP" becomes "ja-jp" and gives 7.
     */
    public static int getBargeinLanguage() {
        String language = Settings.getString("language", "en-US")
                .toLowerCase();
        int lan = 1;
		if (language.equals("ko-kr")) {
			lan = 0;
		} else if (language.equals("zh-cn")) {
			lan = 2;
		} else if (language.equals("es-es")) {
			lan = 3;
		} else if (language.equals("fr-fr")) {
			lan = 4;
		} else if (language.equals("de-de")) {
			lan = 5;
		} else if (language.equals("it-it")) {
			lan = 6;
		} else if (language.equals("ja-jp")) {
			lan = 7;
		} else if (language.equals("ru-ru")) {
			lan = 8;
		} else if (language.equals("pt-br")) {
			lan = 9;
		} else if (language.equals("en-gb")) {
			lan = 10;
		} else if (language.equals("v-es-la")) {
			lan = 11;
		}
        Log.d(TAG, "language : " + language + "/ lan : " + lan);
        return lan;
    }

    /**
     * Focus changes are only logged. Losing focus does not pause the countdown or recognition.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                Log.i(TAG, "PrepareDialActivity AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                Log.i(TAG, "PrepareDialActivity AUDIOFOCUS_GAIN");
                break;
            default:
                break;
        }
    }

    /**
     * Reports whether the activity is resumed, logging the answer.
     */
    private boolean isVisibleActivity()
    {
        boolean isVisible = isResumed();
        Log.w(TAG, "is visible activity:" + isVisible);
        return isVisible;
    }
}

package com.sec.android.automotive.drivelink.voice.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IUiUpdater;

/**
 * The voice bar of a voice screen: the mic button, which shows the mic state and is disabled while
 * a call is dialing. While a voice bar is shown, the voice button restarts listening in it instead
 * of opening the voice screen.
 */
public class VoiceBarLayout extends LinearLayout implements IUiUpdater {
    private static final String TAG = "VoiceBarLayout";

    private static int sActiveCount = 0;
    private static final long KNOB_FOCUS_EXPIRY_DELAY = 5000;

    LinearLayout mLayout;
    ImageView mMicStabdBy;
    private VoiceBarPhoneStateListener mPhoneStateListener;
    private View mKnobFocusView;
    private final Runnable mKnobFocusExpiry = new Runnable() {
        @Override
        public void run() {
            if (mKnobFocusView != null) {
                mKnobFocusView.clearFocus();
                mKnobFocusView = null;
            }
        }
    };

    public VoiceBarLayout(Context context) {
        this(context, null);
    }

    public VoiceBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayout = this;
        mMicStabdBy = new ImageView(context);
        mMicStabdBy.setImageResource(R.drawable.voiceagent_swipe_icon_mic);
        addView(mMicStabdBy);
        mPhoneStateListener = new VoiceBarPhoneStateListener(this);
    }

    public static boolean isVoiceBarActive() {
        return sActiveCount > 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        sActiveCount++;
        PhoneManager.getInstance().registerPhoneStateListener(mPhoneStateListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        PhoneManager.getInstance().unRegisterPhoneStateListener(mPhoneStateListener);
        sActiveCount--;
        super.onDetachedFromWindow();
    }

    /**
     * The knob focus stays on the given view of the bar for 5 s after its last use, then is
     * cleared.
     */
    public void resetKnobFocusExpiryTimerForVoiceBar(View view) {
        mKnobFocusView = view;
        removeCallbacks(mKnobFocusExpiry);
        postDelayed(mKnobFocusExpiry, KNOB_FOCUS_EXPIRY_DELAY);
    }

    @Override
    public void onBufferLevel(short[] buffer) {
    }

    @Override
    public void updateMicState(VoiceConstants.MicState newState) {
        Log.d(TAG, "updateMicState : " + newState);
        // The mic shows as active while listening or thinking.
        mMicStabdBy.setActivated(newState != VoiceConstants.MicState.IDLE);
    }

    @Override
    public void updateMicRMSChange(int rms) {
    }
}

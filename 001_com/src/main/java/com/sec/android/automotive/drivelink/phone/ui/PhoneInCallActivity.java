package com.sec.android.automotive.drivelink.phone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.phone.backend.IPhoneStateListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * In-call screen of car mode: the call's number and state, answer while it rings, swap with two
 * calls, end. It closes when no call is left. The knob moves between the buttons.
 */
public class PhoneInCallActivity extends BaseActivity {
    private static final String TAG = PhoneInCallActivity.class.getSimpleName();

    private TextView mNumber;
    private TextView mState;
    private Button mAnswer;
    private Button mSwap;
    private Button mEnd;

    private final IPhoneStateListener mCallStateListener = new IPhoneStateListener() {
        @Override
        public void onCallIncoming(PhoneCallData callData) {
            updateCall();
        }

        @Override
        public void onCallDialing(PhoneCallData callData) {
            updateCall();
        }

        @Override
        public void onCallActive(PhoneCallData callData) {
            updateCall();
        }

        @Override
        public void onCallHolding(PhoneCallData callData) {
            updateCall();
        }

        @Override
        public void onCallDisconnected(PhoneCallData callData) {
            updateCall();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_in_call);
        mNumber = (TextView) findViewById(R.id.phone_in_call_number);
        mState = (TextView) findViewById(R.id.phone_in_call_state);
        mAnswer = (Button) findViewById(R.id.phone_in_call_answer);
        mSwap = (Button) findViewById(R.id.phone_in_call_swap);
        mEnd = (Button) findViewById(R.id.phone_in_call_end);
        mAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneCallData incoming = PhoneManager.getInstance().getIncomingCall();
                PhoneManager.getInstance().answerCall(incoming == null ? null : incoming.getNumber(), false);
            }
        });
        mSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneManager.getInstance().swapCalls();
            }
        });
        mEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneCallData incoming = PhoneManager.getInstance().getIncomingCall();
                if (incoming != null && PhoneManager.getInstance().getTotalCallCount() == 1) {
                    PhoneManager.getInstance().rejectCall(incoming.getNumber(), false);
                } else {
                    PhoneManager.getInstance().endCall(null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        PhoneManager.getInstance().registerPhoneStateListener(mCallStateListener);
        updateCall();
    }

    @Override
    protected void onPause() {
        PhoneManager.getInstance().unRegisterPhoneStateListener(mCallStateListener);
        super.onPause();
    }

    private void updateCall() {
        PhoneManager manager = PhoneManager.getInstance();
        if (!manager.isCallPresent()) {
            Log.d(TAG, "no call left");
            finish();
            return;
        }
        PhoneCallData incoming = manager.getIncomingCall();
        PhoneCallData shown = incoming != null ? incoming : manager.getActiveCall();
        if (shown != null) {
            mNumber.setText(shown.getNumber());
        }
        mState.setText(incoming != null ? R.string.call_notification_incoming : R.string.call_notification_ongoing);
        mAnswer.setVisibility(incoming != null ? View.VISIBLE : View.GONE);
        mSwap.setVisibility(manager.getTotalCallCount() > 1 && incoming == null ? View.VISIBLE : View.GONE);
    }

    /**
     * The knob: rotating moves the focus between the buttons, a push presses the focused one.
     */
    public void postKnobEvent(KnobEvent knobEvent) {
        View focused = getCurrentFocus();
        if (knobEvent == KnobEvent.KNOB_PUSH) {
            if (focused != null) {
                focused.performClick();
            }
            return;
        }
        if (focused == null) {
            mEnd.requestFocus();
            return;
        }
        int direction = (knobEvent == KnobEvent.KNOB_ROTATE_RIGHT || knobEvent == KnobEvent.KNOB_RIGHT
                || knobEvent == KnobEvent.KNOB_DOWN) ? View.FOCUS_FORWARD : View.FOCUS_BACKWARD;
        View next = focused.focusSearch(direction);
        if (next != null) {
            next.requestFocus();
        }
    }

    public void clearKnobFocus() {
        View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    @Override
    public boolean isGNBneeded() {
        return false;
    }

    @Override
    public int getGlobalNaviButtonDetails(int globalNaviButtonIndex) {
        return 0;
    }
}

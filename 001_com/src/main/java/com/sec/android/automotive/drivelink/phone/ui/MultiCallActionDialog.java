/*
 * Shows a dialog that offers to end the active call, end the held call, end both, or cancel, while
 * an incoming call waits. onCreateView inflates the layout, labels the buttons from the current
 * active and held calls, and sends all four clicks to onClick. updateButtonText stores those two
 * calls in fields, so the end actions act on the calls found when the view was built. Each end
 * action finishes by answering mIncomingCall and dismissing the dialog.
 */
package com.sec.android.automotive.drivelink.phone.ui;

import android.os.Bundle;
import android.telecom.Call;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sec.android.automotive.drivelink.R;

public class MultiCallActionDialog extends ActionDialog implements View.OnClickListener {

	private Button endCall1 ;
	private Button endCall2 ;
	private Button endAllCalls ;
	private Button cancel ;

	private Call activeCall ;
	private Call holdCall ;

	private final String TAG = MultiCallActionDialog.class.getName() ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.single_call_action_dialog_m, container, false)  ;

		// The layout must contain all four ids, because updateButtonText and initializeKnobViews
		// use these buttons without a null check, unlike setOnClickListeners.
		endCall1 = (Button)view.findViewById(R.id.endCall1Btn) ;
		endCall2 = (Button)view.findViewById(R.id.endCall2Btn) ;
		endAllCalls = (Button)view.findViewById(R.id.endAllCallBtn) ;
		cancel = (Button)view.findViewById(R.id.cancelBtn) ;

		updateButtonText();

		setOnClickListeners(endCall1, endCall2, endAllCalls, cancel);
		return view ;
	}

	private void setOnClickListeners(View... views) {
		for(View view : views)
			if(view != null)
				view.setOnClickListener(this);
	}


	/**
	 * In each slot, a conference call takes the place of the plain call when one is present. For
	 * example, an active conference of three participants gives endCall1 the conference label,
	 * while a single held call gives endCall2 that party's name or number.
	 */
	private void updateButtonText() {
		Call activeConferenceCall = mPhoneManager.getActiveConfTeleCall();
		Call holdConferenceCall = mPhoneManager.getholdConfTeleCall();

		Log.v("elchuri", "active conf call - " + activeConferenceCall) ;


		if (activeConferenceCall != null) {
			activeCall = activeConferenceCall;
		} else
			activeCall = mPhoneManager.getNativeActiveCall();

		if (holdConferenceCall != null) {
			holdCall = holdConferenceCall;
		} else
			holdCall = mPhoneManager.getNativeHoldCall();

		Log.v("elchuri", "active call - " + activeCall + "\n hold call - " + holdCall) ;

		int    numberOfParticipants_Active = mPhoneManager.getConferenceCallParticipantCount();
		int    numberOfParticipants_Hold   = mPhoneManager.getHoldConferenceCallParticipantCount();

		if (numberOfParticipants_Active > 1) {
			endCall1.setText(String.format(getString(R.string.end_conference_call)));
		} else {
			String activeCallName = getNameOrNumber(activeCall);
			endCall1.setText(String.format(getString(R.string.end_call_name), activeCallName));
		}

		if (numberOfParticipants_Hold > 1) {
			endCall2.setText(String.format(getString(R.string.end_conference_call)));
		} else {
			String holdCallName = getNameOrNumber(holdCall);
			endCall2.setText(String.format(getString(R.string.end_call_name), holdCallName));
		}

		endAllCalls.setText(String.format(getString(R.string.end_all_call_name)));
	}

	/**
	 * Runs only in connected mode. The forward focus chain goes endCall1, endCall2, endAllCalls
	 * and stops there, cancel has no forward target, and focus starts on endCall1.
	 */
	@Override
	protected void initializeKnobViews() {
		if(!isConnectedMode())
			return;
		updateViewsBackground(endCall1, endCall2, endAllCalls, cancel) ;
		endCall1.setNextFocusForwardId(endCall2.getId());
		endCall2.setNextFocusForwardId(endAllCalls.getId());

		endAllCalls.setNextFocusForwardId(View.NO_ID);
		cancel.setNextFocusForwardId(View.NO_ID);
		requestFocusForView(endCall1);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.endCall1Btn:
				endCalls(activeCall) ;
				answerIncomingCall();
				break;
			// The held call is ended first, then the active call is put on hold before the
			// incoming call is answered.
			case R.id.endCall2Btn:
				endCalls(holdCall) ;
				holdActiveCall(activeCall);
				answerIncomingCall();
				break;
			case R.id.endAllCallBtn :
				endCalls(activeCall);
				endCalls(holdCall);
				answerIncomingCall();
				break ;
			// Cancel leaves every call as it is and dismisses the dialog without answering.
			case R.id.cancelBtn :
				showBargeInDetailNeeded();
				dismiss();
				break ;
			default:
				break;
		}

	}

	private void holdActiveCall(Call activeCall) {
		if(activeCall != null) {
			mPhoneManager.holdCalls(activeCall) ;
		}
	}

	@Override
	public View getFooterBottomView() {
		return cancel;
	}

	@Override
	public View getBodyTopLeftView() {
		return endCall1;
	}

	@Override
	public View getBodyBottomRightView() {
		return endAllCalls;
	}

	/**
	 * Dismisses even when there is no incoming call, so every end action closes the dialog.
	 */
	private void answerIncomingCall() {
		if(mIncomingCall != null) {
			mPhoneManager.answerCall(mIncomingCall.getNumber(), false) ;
		} else
			Log.v(TAG, "null incoming call") ;

		dismiss() ;
	}

    /**
     * Removes the phoneStateListener registration made through mPhoneManager when the dialog is
     * destroyed.
     */
    @Override
	public void onDestroy() {
		super .onDestroy() ;

		mPhoneManager.unRegisterPhoneStateListener(phoneStateListener) ;
	}
}

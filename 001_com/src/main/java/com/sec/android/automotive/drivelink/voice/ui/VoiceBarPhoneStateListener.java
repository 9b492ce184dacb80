/*
 * Locks the voice bar while an outgoing call is being placed and unlocks it when the last call
 * ends. Dialing makes the bar unclickable and shows the disabled mic icon. A disconnect restores
 * both only if PhoneManager reports no call left. Incoming calls are only logged.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.phone.backend.IPhoneStateListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

public class VoiceBarPhoneStateListener implements IPhoneStateListener {

	private VoiceBarLayout mVoieBarLayout;

	public VoiceBarPhoneStateListener(VoiceBarLayout voieBarLayout) {
		mVoieBarLayout = voieBarLayout;
	}

	@Override
	public void onCallIncoming(PhoneCallData phoneData) {
		Log.d("[VoiceBarPhoneStateListener]", "onCallIncoming");
	}

	@Override
	public void onCallDisconnected(PhoneCallData phoneData) {
		Log.d("[VoiceBarPhoneStateListener]", "onCallDisconnected" + PhoneManager.getInstance().getTotalCallCount());
		 // With two calls up, the first disconnect keeps the bar locked; only the disconnect that
		 // leaves no call unlocks it.
		 if (!PhoneManager.getInstance().isCallPresent()) {
				mVoieBarLayout.mLayout.setClickable(true);
				mVoieBarLayout.mMicStabdBy.setImageResource(R.drawable.voiceagent_swipe_icon_mic);
		 }
	}

	@Override
	public void onCallDialing(PhoneCallData phoneData) {
		Log.d("[VoiceBarPhoneStateListener]", "onCallDialing");
		mVoieBarLayout.mLayout.setClickable(false);
		mVoieBarLayout.mMicStabdBy.setImageResource(R.drawable.voiceagent_swipe_icon_mic_disable);
	}

}

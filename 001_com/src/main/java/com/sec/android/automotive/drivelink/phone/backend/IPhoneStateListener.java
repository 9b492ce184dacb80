package com.sec.android.automotive.drivelink.phone.backend;

/**
 * Call state callbacks that PhoneManager sends to its registered listeners, one per
 * PhoneService state. A listener overrides only the states it cares about.
 */
public interface IPhoneStateListener {

	default void onCallPreDial(PhoneCallData callData, int counter) {
	}

	default void onCallDialingCancelled(PhoneCallData callData) {
	}

	default void onCallIdle(PhoneCallData callData) {
	}

	default void onCallDialing(PhoneCallData callData) {
	}

	default void onCallAlerting(PhoneCallData callData) {
	}

	default void onCallActive(PhoneCallData callData) {
	}

	default void onCallDisconnecting(PhoneCallData callData) {
	}

	default void onCallDisconnected(PhoneCallData callData) {
	}

	default void onCallIncoming(PhoneCallData callData) {
	}

	default void onCallWaiting(PhoneCallData callData) {
	}

	default void onCallHolding(PhoneCallData callData) {
	}
}

/*
 * Fills the shared message screen with recently sent messages. Its action button opens
 * MessageInboxActivity. List, click and voice behaviour come from MessageScreenActivity.
 */
package com.ixnotec.sample.domains.message;

import android.content.Context;

import com.ixnotec.sample.util.message.Message;
import com.ixnotec.sample.util.message.MessageUtil;
import com.sec.android.automotive.drivelink.R;

import java.util.List;

/**
 * Show recent OUT messages
 */
public class MessageSuggestionsActivity extends MessageScreenActivity {

	@Override
	protected List<Message> getItems(Context context) {
		// Asks MessageUtil for at most the last 50 outgoing messages. Only the direction differs
		// from the inbox screen's query.
		return MessageUtil.getLastNOutMessages(context, 50);
	}

	@Override
	protected int getLayout() {
		return R.layout.sampleapp_message_suggestions;
	}

	@Override
	protected int getActionButton() {
		return R.id.message_inbox_button;
	}

	@Override
	protected Class getActionButtonActivityClass() {
		// The inbox screen's button leads back here, so the two screens swap between each other.
		return MessageInboxActivity.class;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void updateMicRMSChange(int rmsValue) {
	}

	@Override
	public void onHeadsetConnected() {
	}

	@Override
	public void onHeadsetDisconnected() {
	}

}

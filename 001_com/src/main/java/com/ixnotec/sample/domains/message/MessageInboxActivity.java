/*
 * Fills the shared message screen with recent incoming messages. The action button switches to
 * MessageSuggestionsActivity, and back is bound to the SMS contact field.
 */
package com.ixnotec.sample.domains.message;

import android.content.Context;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.util.message.Message;
import com.ixnotec.sample.util.message.MessageUtil;
import com.sec.android.automotive.drivelink.R;

import java.util.List;

/**
 * Show messages in user's Inbox
 */
public class MessageInboxActivity extends MessageScreenActivity {

	@Override
	protected List<Message> getItems(Context context) {
		// Asks MessageUtil for at most the last 50 incoming messages; the list passes them to the
		// base screen.
		return MessageUtil.getLastNInMessages(context, 50);
	}

	@Override
	protected int getLayout() {
		return R.layout.sampleapp_message_inbox;
	}

	@Override
	protected int getActionButton() {
		return R.id.message_suggestions_button;
	}

	@Override
	protected Class getActionButtonActivityClass() {
		// MessageSuggestionsActivity points its button back here, so the two screens toggle
		// between each other.
		return MessageSuggestionsActivity.class;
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
	public CCFieldIds getBackFieldId() {
		return CCFieldIds.CC_SMS_CONTACT;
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

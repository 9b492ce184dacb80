/*
 * Handles the ShowUnreadMessagesWidget action by refreshing the unread count from
 * DLServiceManager. It then either opens the DM_SMS_INBOX flow with a spoken prompt that states
 * the count, or speaks that there are no messages. Other action names go straight to the base
 * handler, whose result is returned in every case.
 */
package com.ixnotec.drivelink.handlers;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.logging.Logger;
import com.belviren.sdk.recognition.VLAction;

import java.util.ArrayList;

public class DLShowMessagesWidgetHandler extends VVSActionHandler {

	private Logger log = Logger.getLogger(DLShowMessagesWidgetHandler.class);

	@Override
	public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
		log.debug("ShowUnreadMessagesWidgetHandler.executeAction(" + action.getName() + ")");

		if(action.getName().equals("ShowUnreadMessagesWidget")){
			// The count is refreshed before it is read below.
			DLServiceManager.getInstance().updateUnreadMessageCount();

			FlowParams flowParam = new FlowParams();
			Context context = CoreManager.applicationAdapter().getApplicationContext();
			boolean ttsWithCount = true;

			int msgCount = DLServiceManager.getInstance().getUnreadMessageCount();
			ArrayList<DLInbox> mInboxList = DLServiceManager.getInstance().getInboxList();

			// The inbox list, not the unread count, decides between opening the inbox and the
			// no-message prompt: a null or empty list means no messages.
			if(mInboxList == null || (mInboxList != null && mInboxList.size() == 0)){
				ttsWithCount = false;
			}
			
			if (ttsWithCount) {
				// Prompt wording by unread count: 0 inserts an empty phrase, 1 the single-message
				// phrase, 2 or more the plural phrase with the number; for example 5 formats
				// car_sms_new_message with 5.
				if (msgCount == 0){
				    flowParam.mPromptString = context.getResources().getString(R.string.car_sms_choose_message_tts, "");
				}else if (msgCount == 1) {
					flowParam.mPromptString = context.getResources().getString(R.string.car_sms_choose_message_tts, context.getResources().getString(R.string.car_sms_one_new_message, msgCount));
				} else {
					flowParam.mPromptString = context.getResources().getString(R.string.car_sms_choose_message_tts, context.getResources().getString(R.string.car_sms_new_message, msgCount));
				}

				IntegratedFlowManager.setIntegratedFlow("DM_SMS_INBOX", flowParam);
			} else {
				CoreManager.dialogFlow().tts(context.getResources().getString(R.string.car_sms_no_message));
			}
		}

		return super.executeAction(action, listener);

	}

}

/*
 * Parses the action's choices into positions and picks those entries out of the CONTACT_MATCHES
 * dialog state. If nothing is picked, it speaks a no-match prompt. If two or more are picked, it
 * speaks a numbered list of names. Both of those cases move the client flow to DM_DIAL_CONTACT and
 * start listening. Exactly one pick produces no prompt here.
 */
package com.ixnotec.sample.handlers.clientdm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.FieldIds;
import com.belviren.core.internal.dialogmanager.util.DialogDataUtil;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

import java.util.List;

import org.json.JSONException;

public class SampleShowContactChoicesHandler extends SampleWithWidgetHandler
{
	private static final String TAG = SampleShowContactChoicesHandler.class.getSimpleName();

	/**
	 * These fields keep their values between calls. If choice parsing throws, choiceIds is
	 * cleared.
	 */
	public List<ContactMatch> displayedChoices = null;

	public List<Integer> choiceIds = null;

	@Override
	public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
		super.executeAction(action, actionHandlerListener);

		String choicesValue = VLActionUtil.getParamString(action, "choices", false);

		if (choicesValue != null) {
			Context ctx = CoreManager.applicationAdapter().getApplicationContext();
			
			Log.e(TAG, "SampleShowContactChoicesHandler.executeAction called for 'choices'");

			try {
				// The positions are parsed from the whole action; choicesValue only decides
				// whether this branch runs.
				choiceIds = DialogDataUtil.getChoicesAsInts(action);
			} catch (JSONException e1) {
				Log.e(TAG,"DialogDataUtil.ChoiceUtil displayList: JSONException"+e1.toString());
				choiceIds = null;
			}

			List<ContactMatch> allContacts = (List<ContactMatch>) actionHandlerListener.getState(DialogDataType.CONTACT_MATCHES);
			
			// Both are needed. Otherwise only "no matches" is logged, and displayedChoices keeps
			// its previous value.
			if (choiceIds != null && allContacts != null) {
				Log.e(TAG, "SampleShowContactChoicesHandler dialog state had "+allContacts.size()+" contact matches");
				displayedChoices = DialogDataUtil.extractByPosition(allContacts, choiceIds);

				// An empty selection (for example, positions that match nothing in allContacts)
				// leads to the no-match prompt.
				if(displayedChoices.size()==0){
					String ttsString = ctx.getString(R.string.core_car_tts_NO_MATCH_DEMAND_CALL);
					DialogFieldID field = DialogFieldID.buildFromString(FieldIds.DM_DIAL_CONTACT.getValue());
					CoreManager.dialogFlow().tts(ttsString);
					CoreManager.dialogFlow().manageClientFlow(field);
					startListening();
				}
				else if (displayedChoices.size() != 1) {
					String ttsString = ctx.getString(R.string.core_car_tts_VD_MULTIPLE_CONTACTS_DEMAND, displayedChoices.size());
					for (int i = 0; i < displayedChoices.size(); i++) {
						ContactMatch contactData = displayedChoices.get(i);
						// For two choices, Ann and Bob, the prompt formatted with count 2 gets "
						// 1, " + core_space + "Ann" + core_dot appended, then the same pattern
						// with " 2, " and "Bob".
						ttsString += " " + (i + 1) + ", "
								+ ctx.getString(R.string.core_space) + contactData.primaryDisplayName
								+ ctx.getString(R.string.core_dot);
					}

					// Uses the same field as the no-match case, so the next user turn is handled
					// under DM_DIAL_CONTACT.
					DialogFieldID field = DialogFieldID.buildFromString(FieldIds.DM_DIAL_CONTACT.getValue());
					CoreManager.dialogFlow().tts(ttsString);
					CoreManager.dialogFlow().manageClientFlow(field);
					startListening();
				}
			}
			else {
				Log.e(TAG, "SampleShowContactChoicesHandler.executeAction no matches");
			}
		}
		else {
			Log.e(TAG, "SampleShowContactChoicesHandler.executeAction unexpected parameter");
		}

		return false;
	}

	/**
	 * Joins the names with ", " and no trailing separator. For example, [Ann, Bob, Cy] gives "Ann,
	 * Bob, Cy", and an empty list gives "".
	 */
	private String getContactNames(List<ContactMatch> choices) {
		StringBuilder sb = new StringBuilder();
		int counter = 0;
		for (ContactMatch cd : choices) {
			sb.append(cd.primaryDisplayName);
			counter++;
			if (counter != choices.size()) {
				sb.append(", ");
			}
		}
		return sb.toString();
	}

	/**
	 * Intents are ignored by this handler.
	 */
	@Override
	public void handleIntent(Intent intent, Object o) throws IllegalArgumentException {

	}
}

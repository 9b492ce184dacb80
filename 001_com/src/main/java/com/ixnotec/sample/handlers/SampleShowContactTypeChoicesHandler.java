package com.ixnotec.sample.handlers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnotec.sample.handlers.clientdm.SampleWithWidgetHandler;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Asks which of the contact's phone types (the "choices" parameter, a JSON list) to use, naming
 * the contact the dialog matched, then listens for the answer.
 */
public class SampleShowContactTypeChoicesHandler extends SampleWithWidgetHandler {
	private static final String TAG = SampleShowContactTypeChoicesHandler.class.getSimpleName();

	@Override
	public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
		super.executeAction(action, actionHandlerListener);

		String choicesValue = VLActionUtil.getParamString(action, "choices", false);
		if (choicesValue == null) {
			Log.e(TAG, "executeAction unexpected parameter");
			return false;
		}

		StringBuilder types = new StringBuilder();
		try {
			JSONArray choices = new JSONArray(choicesValue);
			for (int i = 0; i < choices.length(); i++) {
				if (types.length() > 0) {
					types.append(", ");
				}
				types.append(choices.getString(i));
			}
		} catch (JSONException e) {
			types.append(choicesValue);
		}

		Context ctx = CoreManager.applicationAdapter().getApplicationContext();
		String ttsString = ctx.getString(R.string.core_car_tts_VD_MULTIPLE_TYPES_DEMAND);
		List<ContactMatch> contacts = (List<ContactMatch>) actionHandlerListener.getState(DialogDataType.CONTACT_MATCHES);
		if (contacts != null && contacts.size() == 1) {
			ttsString += " " + contacts.get(0).primaryDisplayName;
		}
		ttsString += " " + types;
		actionHandlerListener.showBelvirenTextAndTTS(ttsString, ttsString);
		startListening();
		return false;
	}

	@Override
	public void handleIntent(Intent intent, Object o) throws IllegalArgumentException {
	}
}

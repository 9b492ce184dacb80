/*
 * Holds a recognition result that the embedded dialog manager (EDM) has handled or produced. One
 * constructor starts from a server result plus the field ID, language and dialog state of the
 * request. The other starts from an empty action list filled only from EDM output. init then
 * appends EDM actions and replaces the field ID and dialog state, so a result can be built first
 * and merged with EDM output later.
 */
package com.belviren.sdk.internal.edm;

import com.ixnotec.embeddeddialogmanager.EDMResults;
import com.belviren.sdk.internal.recognizer.results.TaggedResults;
import com.belviren.sdk.recognition.NBestData;
import com.belviren.sdk.recognition.VLAction;
import com.belviren.sdk.recognition.VLRecognitionResult;
import com.belviren.voicepad.model.VLActionResult;

import java.util.ArrayList;
import java.util.List;

public class EDMRecognitionResult implements VLRecognitionResult {
	private String guttId;
	private String dialogGuid;
	private int dialogTurn;
	private byte[] dialogState;
	private String resultString;
	private NBestData nBestData;

	private List<VLAction> actions;

	private TaggedResults.ParseGroup parseGroup;
	private String fieldId;
	private String language;
	private String rawResponseString;

	/**
	 * Keeps the server result's action list as it is; init later appends EDM actions to this same
	 * list.
	 */
	public EDMRecognitionResult(VLRecognitionResult originalResult, String fieldId, String language, byte[] dialogState) {
		guttId = originalResult.getGUttId();
		dialogGuid = originalResult.getDialogGUID();
		dialogTurn = originalResult.getDialogTurn();
		this.dialogState = dialogState;
		resultString = originalResult.getResultString();
		nBestData = originalResult.getNBestData();
		actions = originalResult.getActions();
		parseGroup = originalResult.getParseGroup();
		this.fieldId = fieldId;
		this.language = language;
		rawResponseString = originalResult.getRawResponseString();
	}

	/**
	 * IDs, result string and turn stay unset (null or 0); with a null edmResult the object holds
	 * only an empty action list.
	 */
	public EDMRecognitionResult(EDMResults edmResult) {
		actions = new ArrayList<VLAction>();

		init(edmResult);
	}

	/**
	 * A null edmResult changes nothing, so server-derived fields survive when EDM does not handle
	 * the input; otherwise EDM's field ID and state overwrite the earlier values, even when EDM's
	 * values are null.
	 */
	public void init(EDMResults edmResult) {
		if (edmResult != null) {
			List<VLActionResult> vlActionResults = edmResult.getActionResults();
			addActions(vlActionResults);
			fieldId = edmResult.getFieldId();
			dialogState = edmResult.getState();
		}
	}

	/**
	 * Writes IDs, turn, result string and each action's parameters one per line; dialog state,
	 * field ID and language are left out.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("guttId: ").append(guttId).append('\n');
		sb.append("dialogGuid: ").append(dialogGuid).append('\n');
		sb.append("dialogTurn: ").append(dialogTurn).append('\n');
		sb.append("resultString: ").append(resultString).append('\n');

		if (actions != null && !actions.isEmpty()) {
			sb.append("Actions: ")
					.append('\n');
			for (VLAction action : actions) {
				sb.append("Action Name: ").append(action.getName())
						.append('\n');
				sb.append("ActionParameters: ")
						.append('\n');

				for (String paramKey : action.getParameterNames()) {
					sb.append("ParamName: ")
							.append(paramKey)
							.append(", ParamValue: ")
							.append(action.getParamValue(paramKey))
							.append('\n');
				}
			}
		}

		return sb.toString();
	}

	/**
	 * Wraps each EDM action result in an EDMAction and appends them in the order EDM returned
	 * them.
	 */
	private void addActions(List<VLActionResult> vlActionResults) {
		for (final VLActionResult actionResult : vlActionResults) {
			VLAction action = new EDMAction(actionResult);
			if (action != null) {
				actions.add(action);
			}
		}
	}

	@Override
	public String getGUttId() {
		return guttId;
	}

	@Override
	public String getDialogGUID() {
		return dialogGuid;
	}

	@Override
	public int getDialogTurn() {
		return dialogTurn;
	}

	@Override
	public byte[] getDialogState() {
		return dialogState;
	}

	@Override
	public String getResultString() {
		return resultString;
	}

	@Override
	public NBestData getNBestData() {
		return nBestData;
	}

	@Override
	public List<VLAction> getActions() {
		return actions;
	}

	@Override
	public TaggedResults.ParseGroup getParseGroup() {
		return parseGroup;
	}

	@Override
	public String getFieldId() {
		return fieldId;
	}

	@Override
	public boolean isFromEDM() {
		return true;
	}

	@Override
	public String getRawResponseString() {
		return rawResponseString;
	}

	public String getLanguage() {
		return language;
	}
}

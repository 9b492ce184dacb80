/*
 * Passes server recognition results and dialog events to the embedded dialog manager (EDM).
 * conformResult takes the NluAction out of a server result and sends its name and parameters to
 * EDM, together with dialog state, field ID, time, language and an optional list digest. It then
 * merges EDM's actions into an EDMRecognitionResult. sendEvents builds the same kind of input from
 * dialog event XML. hasNluAction lets callers test first, and updateDynamicFeatureConfig applies
 * SetConfig XML settings to the embedded dialog manager; EDM exceptions are caught and become null
 * results.
 */
package com.belviren.sdk.internal.edm;

import android.util.Log;
import android.util.Pair;

import com.ixnotec.embeddeddialogmanager.EDM;
import com.ixnotec.embeddeddialogmanager.EDMInputStateData;
import com.ixnotec.embeddeddialogmanager.EDMResults;
import com.belviren.sdk.VLSdk;
import com.belviren.sdk.internal.core.ApplicationAdapter;
import com.belviren.sdk.internal.recognizer.SRContext;
import com.belviren.sdk.internal.util.StringUtils;
import com.belviren.sdk.internal.vlservice.config.VLConfigParser;
import com.belviren.sdk.recognition.VLAction;
import com.belviren.sdk.recognition.VLRecognitionContext;
import com.belviren.sdk.recognition.VLRecognitionResult;
import com.belviren.sdk.recognition.dialog.VLDialogContext;
import com.belviren.sdk.recognition.dialog.VLDialogEvent;
import com.belviren.sdk.util.CollectionUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EDMResultsProcessor {
	/**
	 * Action names are compared with equals, so case and spelling must match exactly.
	 */
	private static final String NLU_ACTION = "NluAction";
	private static final String SET_CONFIG_ACTION = "SetConfig";

	/**
	 * Returns null only when no NluAction is present; if EDM rejects or fails on the input, init
	 * gets null and the result keeps the server data without the NluAction.
	 */
	public static VLRecognitionResult conformResult(final VLRecognitionResult original, final VLRecognitionContext context,
	                                                final SRContext srContext) {

		// create a new object that defaults to the server result. All embedded results should occur in the EDMRecognitionResult class
		final EDMRecognitionResult result = new EDMRecognitionResult(original,
				context.getFieldID(),
				context.getLanguage(),
				srContext.getDialogState());

		// This also removes the NluAction from the result's action list, so it is not returned
		// alongside EDM's actions.
		final VLAction nluAction = extractNluAction(result.getActions());

		if (nluAction == null) {
			return null;
		}

		EDMResults edmResults = getEDMResults(nluAction, context, srContext);
		result.init(edmResults);

		return result;
	}

	/**
	 * Updates dynamic feature's configuration if there is a SetConfig action.
	 * @param actionResults list of actions
	 */
	public static void updateDynamicFeatureConfig(List<VLAction> actionResults) {
		if (actionResults == null) {
			return;
		}

		// Each SetConfig action with a non-blank Config parameter is parsed and pushed separately,
		// in list order; other actions are ignored.
		for (VLAction action : actionResults) {
			if (SET_CONFIG_ACTION.equals(action.getName())) {
				String parameterName = "Config";
				String xmlConfig = action.getParamValue(parameterName);

				if (!StringUtils.isNullOrWhiteSpace(xmlConfig)) {
					Map<String, String> settingsMap = getSettingsMap(xmlConfig);

					VLSdk.getInstance().getEmbeddedDialogManager().updateDynamicFeaturesConfig(settingsMap);
				}
			}
		}
	}

	/**
	 * Flattens the parser's settings to name-to-value pairs, keeping the first element of each
	 * Pair and dropping the second.
	 */
	private static Map<String, String> getSettingsMap(String xmlConfig) {
		VLConfigParser configParser = new VLConfigParser();
		configParser.parseXML(xmlConfig);

		Hashtable<String, Pair<String, String>> settings = configParser.getSettings();
		Map<String, String> settingsMap = new HashMap<String, String>();

		for (Map.Entry<String, Pair<String,String>> entry : settings.entrySet()) {
			settingsMap.put(entry.getKey(), entry.getValue().first);
		}

		return settingsMap;
	}

	/**
	 * Returns null when the builder yields no input or EDM does not handle the input or fails on
	 * it.
	 */
	private static EDMResults getEDMResults(final VLAction nluAction, final VLRecognitionContext vlRecoContext, SRContext srContext) {
		EDMInputStateData.Builder inputBuilder = new EDMInputStateData.Builder();
		inputBuilder.setDialogStateBytes(srContext.getDialogState())
				.setFieldId(vlRecoContext.getFieldID())
				.setDateTime(new Date())
				.setNluActionName(nluAction.getName())
				.setLanguage(vlRecoContext.getLanguage());

		// add action parameters to input
		Set<String> parameterNames = nluAction.getParameterNames();
		for (String name : parameterNames) {
			inputBuilder.addNluActionParam(name, nluAction.getParamValue(name));
		}

		// add optional digest info
		if (srContext.getDMHeaderKVPairs() != null) {

			// viewableListSize
			if (srContext.getDMHeaderKVPairs().containsKey("viewableListSize")) {
				// A non-numeric value such as "abc" makes Integer.valueOf throw; the exception is
				// swallowed, so the size is simply left unset.
				try {
					inputBuilder.setViewableListSize(Integer.valueOf(
							(String) srContext.getDMHeaderKVPairs().get("viewableListSize")));
				}
				catch (Exception e) {
				}
			}

			// listPosition
			inputBuilder.setListPosition((String) srContext.getDMHeaderKVPairs().get("listPosition"));
		}

		final EDMInputStateData edmInputData = inputBuilder.build();
		if (edmInputData == null) {
			return null;
		}

		// Embed DM will return null if Embed DM doesn't handle the inputs.
		return retrieveDMActions(edmInputData);
	}

	/**
	 * Finds the first action whose name equals NluAction and removes it from the given list
	 * through the iterator before returning it; later matches stay in the list.
	 */
	private static VLAction extractNluAction(List<VLAction> actionResults) {
		if (actionResults == null) {
			return null;
		}

		for (Iterator<VLAction> iter = actionResults.listIterator(); iter.hasNext(); ) {
			VLAction action = iter.next();
			if (action.getName().equals(NLU_ACTION)) {
				iter.remove();
				return action;
			}
		}
		return null;
	}

	/**
	 * IllegalStateException is logged as a warning that EDM is unavailable, and anything else as
	 * an error; both return null.
	 */
	private static EDMResults retrieveDMActions(final EDMInputStateData edmInputData) {
		try {
			return EDM.getInstance().processNLUActionString(ApplicationAdapter.getInstance().getApplicationContext(),
					edmInputData);
		}
		catch (final IllegalStateException e) {
			Log.w("EDMResultsProcessor", "Embedded dialog manager not available for NLU action", e);
		}
		catch (final Exception e) {
			Log.e("EDMResultsProcessor", "Embedded dialog manager failed to process NLU action", e);
		}
		return null;
	}

	/**
	 * Read-only check that, unlike extractNluAction, tolerates null results, lists, actions and
	 * names and leaves the list unchanged.
	 */
	public static boolean hasNluAction(final VLRecognitionResult recognitionResult) {
		if (recognitionResult != null) {
			final List<VLAction> actions = recognitionResult.getActions();
			if (actions != null) {
				for (final VLAction action : actions) {
					if (action != null && action.getName() != null) {
						if (action.getName().equals(NLU_ACTION)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns null when the SDK does not use EDM or EDM throws; if EDM returns null, the caller
	 * gets an EDMRecognitionResult with an empty action list instead. Dialog state comes from the
	 * dialog context here, not from srContext.
	 */
	public static VLRecognitionResult sendEvents(VLDialogContext dialogContext, SRContext srContext) {
		EDMRecognitionResult recognitionResult = null;

		// create base object to hold dialog state, field id, etc..
		EDMInputStateData.Builder inputBuilder = new EDMInputStateData.Builder();
		inputBuilder.setDialogStateBytes(dialogContext.getDialogState())
			.setFieldId(dialogContext.getFieldID())
			.setDateTime(new Date())
			.setLanguage(dialogContext.getLanguage());

		// add optional digest info if available
		if (srContext.getDMHeaderKVPairs() != null) {

			// Same list digest handling as getEDMResults: a bad viewableListSize is skipped
			// quietly.
			if (srContext.getDMHeaderKVPairs().containsKey("viewableListSize")) {
				try {
					inputBuilder.setViewableListSize(Integer.valueOf((String) srContext.getDMHeaderKVPairs().get("viewableListSize")));
				} catch (Exception ignore) {
				}
			}

			inputBuilder.setListPosition((String) srContext.getDMHeaderKVPairs().get("listPosition"));
		}

		// add dialog events to base input builder
		addEventsToInputBuilder(dialogContext, inputBuilder);

		// send events to edm if edm is available
		if (VLSdk.getInstance().doesUseEDM()) {
			try {
				recognitionResult = new EDMRecognitionResult(EDM.getInstance().processEvents(
					ApplicationAdapter.getInstance().getApplicationContext(),
					inputBuilder.build()));
			} catch (Exception ignore) {
			}
		}

		return recognitionResult;
	}

	private static void addEventsToInputBuilder(VLDialogContext dialogContext,
	                                            EDMInputStateData.Builder inputBuilder) {
		// Adds each event's XML in list order; an empty event list adds nothing.
		final List<VLDialogEvent> events = dialogContext.getEvents();
		if (!CollectionUtils.isEmpty(events)) {
			for (final VLDialogEvent dialogEvent : events) {
				inputBuilder.addEventXml(dialogEvent.getXML());
			}
		}
	}
}

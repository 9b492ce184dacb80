package com.belviren.sdk.internal.edm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belviren.sdk.internal.recognizer.SRContext;
import com.belviren.sdk.internal.recognizer.results.TaggedResults;
import com.belviren.sdk.internal.vlservice.response.Action;
import com.belviren.sdk.recognition.AudioSourceInfo;
import com.belviren.sdk.recognition.NBestData;
import com.belviren.sdk.recognition.VLAction;
import com.belviren.sdk.recognition.VLRecognitionContext;
import com.belviren.sdk.recognition.VLRecognitionResult;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * A server result on its way through the embedded dialog manager: the NluAction it carries is
 * taken out and handed to the embedded manager; when that handles nothing, the server's other
 * actions and data go on unchanged.
 */
public class EDMResultsProcessorTest {

	private static Action action(String name) {
		Action action = new Action();
		action.setName(name);
		return action;
	}

	private static VLRecognitionResult serverResult(final List<VLAction> actions) {
		return new VLRecognitionResult() {
			public String getGUttId() { return "u7"; }
			public String getDialogGUID() { return "d1"; }
			public int getDialogTurn() { return 3; }
			public byte[] getDialogState() { return null; }
			public String getResultString() { return "call mom"; }
			public NBestData getNBestData() { return null; }
			public List<VLAction> getActions() { return actions; }
			public TaggedResults.ParseGroup getParseGroup() { return null; }
			public String getFieldId() { return "dm_main"; }
			public boolean isFromEDM() { return false; }
			public String getRawResponseString() { return null; }
		};
	}

	@Test
	public void nluActionIsTakenOutAndServerDataKept() {
		List<VLAction> actions = new ArrayList<VLAction>();
		actions.add(action("ShowSystemTurn"));
		actions.add(action("NluAction"));
		VLRecognitionResult original = serverResult(actions);
		assertTrue(EDMResultsProcessor.hasNluAction(original));

		VLRecognitionResult result = EDMResultsProcessor.conformResult(original,
				new VLRecognitionContext("dm_phone", "en-US"),
				new SRContext("dm_phone", "en-US", new byte[] {1}, null,
						AudioSourceInfo.getStringSourceInfo("call mom")));

		assertEquals(1, result.getActions().size());
		assertEquals("ShowSystemTurn", result.getActions().get(0).getName());
		assertEquals("u7", result.getGUttId());
		assertEquals("call mom", result.getResultString());
		assertEquals("dm_phone", result.getFieldId());
		assertTrue(result.isFromEDM());
	}

	@Test
	public void resultWithoutNluActionIsNotConformed() {
		List<VLAction> actions = new ArrayList<VLAction>();
		actions.add(action("ShowSystemTurn"));

		assertNull(EDMResultsProcessor.conformResult(serverResult(actions),
				new VLRecognitionContext("dm_main", "en-US"),
				new SRContext("dm_main", "en-US", null, null, AudioSourceInfo.getStringSourceInfo("hi"))));
	}
}

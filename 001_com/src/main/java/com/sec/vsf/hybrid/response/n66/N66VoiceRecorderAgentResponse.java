/*
 * Voice recorder response for the N66 path that relies entirely on the inherited populate
 * behaviour.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.VoiceRecorderAgentResponse;

public class N66VoiceRecorderAgentResponse extends VoiceRecorderAgentResponse {

	@Override
	public AgentResponse populate() {
		return super.populate();
	}

}

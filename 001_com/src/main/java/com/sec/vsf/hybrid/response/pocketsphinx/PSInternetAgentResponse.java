package com.sec.vsf.hybrid.response.pocketsphinx;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.InternetAgentResponse;

public class PSInternetAgentResponse extends InternetAgentResponse {

	/**
	 * A web search keeps the default search engine; the payload adds nothing.
	 */
	@Override
	public AgentResponse populate() {
		return super.populate();
	}

}

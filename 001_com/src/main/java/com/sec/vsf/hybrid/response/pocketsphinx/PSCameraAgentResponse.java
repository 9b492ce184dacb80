package com.sec.vsf.hybrid.response.pocketsphinx;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.CameraAgentResponse;

public class PSCameraAgentResponse extends CameraAgentResponse {

	/**
	 * The camera action comes from the registration; the payload adds nothing.
	 */
	@Override
	public AgentResponse populate() {
		return super.populate();
	}

}

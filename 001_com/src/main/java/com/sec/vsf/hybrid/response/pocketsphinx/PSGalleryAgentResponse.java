/*
 * Gallery response for this recognizer path that relies entirely on inherited populate behaviour.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.GalleryAgentResponse;

public class PSGalleryAgentResponse extends GalleryAgentResponse{

	@Override
	public AgentResponse populate() {
		return super.populate();
	}

}

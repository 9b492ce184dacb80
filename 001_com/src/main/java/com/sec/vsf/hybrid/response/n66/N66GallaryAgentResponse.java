/*
 * Gallery response for the n66 package. Its constructor and populate only defer to
 * GalleryAgentResponse, so it behaves exactly like its parent.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.GalleryAgentResponse;

public class N66GallaryAgentResponse extends GalleryAgentResponse {
    public N66GallaryAgentResponse() {
        super();
    }

    @Override
    public AgentResponse populate() {
       return super.populate();
    }

}

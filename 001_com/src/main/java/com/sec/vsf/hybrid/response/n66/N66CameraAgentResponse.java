/*
 * Camera response for the n66 package. Its constructor and populate only defer to
 * CameraAgentResponse, so it behaves exactly like its parent.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.CameraAgentResponse;

public class N66CameraAgentResponse extends CameraAgentResponse {
    public N66CameraAgentResponse() {
        super();
    }

    @Override
    public AgentResponse populate() {
        return super.populate();
    }
}

/*
 * Media response class registered by N66ResponseParser; populate delegates to MediaAgentResponse,
 * which reads the registered action.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.MediaAgentResponse;

public class N66MediaAgentResponse extends MediaAgentResponse {
    @Override
    public AgentResponse populate() {
        return super.populate();
    }
}

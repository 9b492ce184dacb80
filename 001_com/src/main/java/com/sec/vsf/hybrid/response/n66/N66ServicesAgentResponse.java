/*
 * Services response class registered by N66ResponseParser; populate delegates to
 * ServicesAgentResponse, which reads the registered action.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.ServicesAgentResponse;

public class N66ServicesAgentResponse extends ServicesAgentResponse {
    @Override
    public AgentResponse populate() {
        return super.populate();
    }
}

/*
 * Health response for the n66 package. Its constructor and populate only defer to
 * HealthAgentResponse, so it behaves exactly like its parent.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.HealthAgentResponse;

public class N66HealthAgentResponse extends HealthAgentResponse {
    public N66HealthAgentResponse() {
        super();
    }

    @Override
    public AgentResponse populate() {
        return super.populate();
    }
}

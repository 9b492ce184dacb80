/*
 * Planner response class registered by N66ResponseParser; populate only delegates to the inherited
 * implementation.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.PlannerAgentResponse;

public class N66SPlannerAgentResponse extends PlannerAgentResponse {
    @Override
    public AgentResponse populate() {
        return super.populate();
    }
}

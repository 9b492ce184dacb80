/*
 * Planner response for this recognizer path that relies entirely on inherited populate behaviour.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.PlannerAgentResponse;

public class PSPlannerAgentResponse extends PlannerAgentResponse{

	@Override
	public AgentResponse populate() {
		return super.populate();
	}

}

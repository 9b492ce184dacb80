/*
 * Clock response class registered by N66ResponseParser; populate only delegates to the inherited
 * implementation.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.ClockAgentResponse;

public class N66ClockAgentResponse extends ClockAgentResponse {
    @Override
    public AgentResponse populate() {

        return super.populate();
    }
}

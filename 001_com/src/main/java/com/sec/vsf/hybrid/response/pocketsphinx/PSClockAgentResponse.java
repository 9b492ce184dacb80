/*
 * Clock response for pocketsphinx. Its constructor and populate only defer to ClockAgentResponse,
 * so it behaves exactly like its parent.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.ClockAgentResponse;

public class PSClockAgentResponse extends ClockAgentResponse {
    public PSClockAgentResponse() {
        super();
    }

    @Override
    public AgentResponse populate() {
        return super.populate();
    }
}

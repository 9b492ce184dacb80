/*
 * Returns itself from populate() without running the base populate, so nothing is filled from the
 * payload.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.SystemAgentResponse;

public class PSSystemAgentResponse extends SystemAgentResponse {

    @Override
    public AgentResponse populate() {
        return this;
    }
}

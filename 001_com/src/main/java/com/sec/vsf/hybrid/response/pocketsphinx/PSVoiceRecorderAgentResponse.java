/*
 * Fills its fields only through the base class populate, adding no parsing of its own.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.VoiceRecorderAgentResponse;

public class PSVoiceRecorderAgentResponse extends VoiceRecorderAgentResponse {

    @Override
    public AgentResponse populate() {
        return super.populate();
    }
}

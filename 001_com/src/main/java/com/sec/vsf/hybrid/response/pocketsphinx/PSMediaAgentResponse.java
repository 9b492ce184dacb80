/*
 * Media response whose populate does no parsing and returns itself unchanged, ignoring any
 * payload.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.MediaAgentResponse;

public class PSMediaAgentResponse extends MediaAgentResponse{
    
    public PSMediaAgentResponse(){
        super();
    }
    
    @Override
    public AgentResponse populate(){
        return this;
    }

}

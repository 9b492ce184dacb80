/*
 * Services response for pocketsphinx. Its constructor and populate only defer to
 * ServicesAgentResponse, so any change in behaviour belongs in the parent.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.ServicesAgentResponse;

public class PSServicesAgentResponse extends ServicesAgentResponse {

        public PSServicesAgentResponse() {
                super();
        }

        @Override
        public AgentResponse populate() {
                return super.populate();
        }
}

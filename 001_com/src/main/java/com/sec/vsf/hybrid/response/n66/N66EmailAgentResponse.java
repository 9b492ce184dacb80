/*
 * Email response for the n66 package. Construction and populate both pass straight through to
 * EmailAgentResponse, so any change in behaviour belongs in the parent class.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.EmailAgentResponse;

public class N66EmailAgentResponse extends EmailAgentResponse {

    /**
     * default constructor
     */
    public N66EmailAgentResponse() {
        super();
    }

    /**
     * this populates the response
     * @return AgentResponse
     */
    @Override
    public AgentResponse populate() {
        return super.populate();

    }
}

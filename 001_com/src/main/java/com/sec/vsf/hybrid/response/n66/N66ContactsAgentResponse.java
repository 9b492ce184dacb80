/*
 * Contacts response class registered by N66ResponseParser; populate only delegates to the
 * inherited implementation.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.ContactsAgentResponse;

public class N66ContactsAgentResponse extends ContactsAgentResponse {
    @Override
    public AgentResponse populate() {
        return super.populate();
    }
}

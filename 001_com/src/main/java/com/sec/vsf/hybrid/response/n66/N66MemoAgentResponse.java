/*
 * Memo response class registered by N66ResponseParser; populate delegates to MemoAgentResponse,
 * which reads the registered action.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.MemoAgentResponse;

public class N66MemoAgentResponse extends MemoAgentResponse {
    @Override
    public AgentResponse populate() {
        return super.populate();
    }
}

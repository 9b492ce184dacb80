/*
 * Printer response for pocketsphinx. populate returns this object unchanged instead of calling the
 * parent's populate, while construction still sets the agent name "Printer".
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.PrinterAgentResponse;

public class PSPrinterAgentResponse extends PrinterAgentResponse {

    public PSPrinterAgentResponse() {
        super();
    }

    @Override
    public AgentResponse populate() {
        return this;
    }
}

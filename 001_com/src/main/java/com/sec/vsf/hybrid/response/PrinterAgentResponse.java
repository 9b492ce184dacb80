/*
 * Response for the agent named "Printer". action calls onPrinterAction when the handler implements
 * this class's ActionHandler, and otherwise falls back to the handler's onDefaultAction.
 */
package com.sec.vsf.hybrid.response;

public class PrinterAgentResponse extends AgentResponse {
    public interface ActionHandler extends AgentResponse.ActionHandler {
        void onPrinterAction(PrinterAgentResponse rsp);
    }

    public PrinterAgentResponse() {
        setAgentName("Printer");
    }

    @Override
    public void action(AgentResponse.ActionHandler handler) {
        if (handler instanceof ActionHandler) {
            ActionHandler a = (ActionHandler)handler;
            a.onPrinterAction(this);
        }
        else {
            handler.onDefaultAction(this);
        }
    }
}

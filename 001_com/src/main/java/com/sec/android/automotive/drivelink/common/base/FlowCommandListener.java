/*
 * Callback contract for flow commands. Each method except onFlowCommandReturnMain receives the id
 * of the flow the command applies to. onFlowCommandCustom is the only one that returns a value, a
 * boolean.
 */
package com.sec.android.automotive.drivelink.common.base;

public interface FlowCommandListener {

	boolean onFlowCommandCustom(String flowId);
	
	void onFlowCommandReset(String flowId);
	void onFlowCommandReturnMain();
	void onFlowCommandNext(String flowId);
	void onFlowCommandLookup(String flowId);
	void onFlowCommandCall(String flowId);
	void onFlowCommandYes(String flowId);
	void onFlowCommandNo(String flowId);
	void onFlowCommandSend(String flowId);
	void onFlowCommandCancel(String flowId);
	void onFlowCommandIgnore(String flowId);
	void onFlowCommandRead(String flowId);
	void onFlowCommandReply(String flowId);
	void onFlowCommandRoute(String flowId);
	void onFlowCommandExcute(String flowId);
}

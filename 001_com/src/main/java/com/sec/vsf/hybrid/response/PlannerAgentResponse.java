package com.sec.vsf.hybrid.response;

/**
 * Response for the "Planner" agent; the action stays NONE unless the registration supplies a
 * PlannerAction.
 */
public class PlannerAgentResponse extends AgentResponse {
	public enum PlannerAction {
		NONE, ADD_EVENT, ADD_TASK, CHECK_SCHEDULE
	};

	private PlannerAction mAction;

	public interface ActionHandler extends AgentResponse.ActionHandler {
		public void onPlannerAction(PlannerAgentResponse response);
	}

	public PlannerAgentResponse() {
		setAgentName("Planner");
		mAction = PlannerAction.NONE;
	}

	@Override
	public AgentResponse populate() {
		Object[] params = getParams();
		if (params != null) {
			PlannerAction plannerAction = (PlannerAction) params[0];
			if (plannerAction != null) {
				setAction(plannerAction);
			}
		}
		return this;
	}

	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if (handler instanceof PlannerAgentResponse.ActionHandler)
			((PlannerAgentResponse.ActionHandler) handler).onPlannerAction(this);
		else
			handler.onDefaultAction(this);
	}

	public void setAction(PlannerAction action) {
		mAction = action;
	}

	public PlannerAction getAction() {
		return mAction;
	}
}

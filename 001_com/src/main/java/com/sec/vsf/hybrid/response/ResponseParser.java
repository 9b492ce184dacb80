/*
 * Keeps a registry from agent name to action name to an AgentResponse subclass plus constructor
 * parameters, and builds responses from it. Subclasses register entries with addAgentParser and
 * implement parseResponse, which calls createAgent to instantiate the class and attach the
 * registered parameters, the payload and this parser. A missing action falls back to the agent's
 * default-action entry, and an unknown agent falls back to a plain AgentResponse.
 */
package com.sec.vsf.hybrid.response;

import android.content.Context;

import com.sec.vsf.hybrid.util.SVoiceLog;

import java.util.HashMap;
import java.util.Set;

public abstract class ResponseParser {
	private Context mContext;
	private HashMap<String, AgentInfo> mAgentMap;

	private class AgentInfo {
		class ActionInfo {
			Class<? extends AgentResponse> className;
			Object[] params;

			ActionInfo(Class<? extends AgentResponse> responseClass,
					Object[] constructorParams) {
				className = responseClass;
				params = constructorParams;
			}
		}

		/**
		 * Maps an action name to its entry, and registering the same action again replaces the
		 * earlier one.
		 */
		HashMap<String, ActionInfo> actionMap = new HashMap<String, ActionInfo>();

		public AgentInfo(Class<? extends AgentResponse> responseClass,
				String action, Object[] constructorParams) {
			addActionHandler(responseClass, action, constructorParams);
		}

		public void addActionHandler(Class<? extends AgentResponse> responseClass,
				String action, Object[] constructorParams) {
			actionMap.put(action, new ActionInfo(responseClass, constructorParams));
		}
	}

	public ResponseParser(Context context) {
		mContext = context;
		mAgentMap = new HashMap<String, AgentInfo>();
	}

	public void addAgentParser(String agent, Class<? extends AgentResponse> responseClass,
			Object... constructorParams) {
		// Stores the entry under the default-action key, which createAgent uses when the requested
		// action has no entry.
		addAgentParser(agent, "default-action", responseClass, constructorParams);
	}

	public void addAgentParser(String agent, String action,
			Class<? extends AgentResponse> responseClass, Object... constructorParams) {
		if (!mAgentMap.containsKey(agent))
			mAgentMap.put(agent, new AgentInfo(responseClass, action, constructorParams));
		else
			mAgentMap.get(agent).addActionHandler(responseClass, action, constructorParams);
	}

	protected boolean isAgentAvailable(String agentName) {
		Set<String> keys = mAgentMap.keySet();
		return keys.contains(agentName);
	}

	protected AgentResponse createAgent(String agent, Object payload) {
		return createAgent(agent, "default-action", payload);
	}

	protected AgentResponse createAgent(String agent, String action, Object payload) {
		Class<? extends AgentResponse> className = null;
		AgentResponse response = null;
		AgentInfo agentInfo = mAgentMap.get(agent);
        Object[] params = null;

		if (agentInfo != null) {
			AgentInfo.ActionInfo actionInfo = agentInfo.actionMap.get(action);
			if (actionInfo == null)
				actionInfo = agentInfo.actionMap.get("default-action");
			if (actionInfo != null) {
				className = actionInfo.className;
				try {
					SVoiceLog.info("tickcount", "Creating AgentResponse " + className.getSimpleName() + " for agent " + agent);
					// Needs an accessible no-argument constructor. An abstract class, or one
					// without such a constructor, throws here; the exception is printed and
					// response stays null, so the plain AgentResponse below is used.
					response = className.newInstance();
					params = actionInfo.params;
					// An empty varargs array is skipped, so setParams runs only when parameters
					// were registered.
					if (params != null && params.length != 0)
						response.setParams(params);

				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}

		if (response == null)
			response = new AgentResponse();

        // Set on every path, including the fallback, so populate can read the payload.
        response.setPayload(payload);
        response.setParser(this);


		return response;
	}

	public abstract AgentResponse parseResponse(Object response);
}

package com.belviren.dialog;

import com.belviren.dialog.event.model.Event;
import com.belviren.dialog.goal.model.Goal;
import com.belviren.dialog.goal.model.ListPositionGoal;
import com.belviren.dialog.goal.model.PromptGoal;
import com.belviren.dialog.goal.model.QueryGoal;
import com.belviren.dialog.goal.model.TaskGoal;
import com.belviren.dialog.goal.model.UtteranceGoal;
import com.belviren.dialog.manager.model.IFormManager;
import com.belviren.dialog.manager.model.ListPosition;
import com.belviren.dialog.model.IForm;
import com.belviren.dialog.util.Parse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One turn of the dialog manager: what came in (the parse, the field id it came in on, the
 * client's list size and position) and what goes out (the goals, in the order they were added,
 * the active form, the field id to listen on next). It also carries the confirmation state and
 * the pending queries from turn to turn.
 */
public class DMContext {
	private Parse activeParse;
	private String incomingFieldId;
	private Integer listSize;
	private ListPosition listPosition;
	private final DMState state = new DMState();
	private final List<Goal> goals = new ArrayList<Goal>();
	private final List<QueryGoal> pendingQueries = new ArrayList<QueryGoal>();
	private IForm activeForm;
	private String fieldId;
	private boolean confirmExecute;
	private boolean confirmCancel;
	private boolean needRecognition = true;
	private boolean incompleteWidgetDisabled;
	private boolean scrollShowUserTurn;
	private boolean scrollAutoListen = true;
	private boolean scrollErrorAutoListen = true;

	/**
	 * Starts a turn on what the user said and its parse: the goals of the last turn are dropped, the
	 * state is kept.
	 */
	public void startTurn(String utterance, Parse parse, String incomingFieldId, Integer listSize, ListPosition listPosition) {
		this.activeParse = parse;
		this.incomingFieldId = incomingFieldId;
		this.listSize = listSize;
		this.listPosition = listPosition;
		goals.clear();
		needRecognition = true;
		incompleteWidgetDisabled = false;
		if (utterance != null) {
			goals.add(new UtteranceGoal(utterance));
		}
	}

	public Parse getActiveParse() {
		return activeParse;
	}

	public String getIncomingFieldId() {
		return incomingFieldId;
	}

	/** The number of list items the client shows at once, or null when it did not say. */
	public Integer getListSize() {
		return listSize;
	}

	public ListPosition getListPosition() {
		return listPosition;
	}

	public DMState getState() {
		return state;
	}

	public List<Goal> getGoals() {
		return goals;
	}

	public void addPromptGoal(String template, IForm form, String fieldId, boolean autoListen) {
		goals.add(new PromptGoal(template, form, fieldId, autoListen));
	}

	public void addTaskGoal(String name, boolean confirm, boolean execute, IForm form) {
		goals.add(new TaskGoal(name, confirm, execute, form));
	}

	public void addListPositionGoal(ListPositionGoal goal) {
		goals.add(goal);
	}

	/** With pending set, the query waits for the client's answering event (completeQuery). */
	public void addQueryGoal(QueryGoal goal, boolean pending) {
		goals.add(goal);
		if (pending) {
			pendingQueries.add(goal);
		}
	}

	/** The event answers the pending queries of the given type. */
	public void completeQuery(Event event, Class<? extends QueryGoal> type) {
		for (Iterator<QueryGoal> it = pendingQueries.iterator(); it.hasNext(); ) {
			if (type.isInstance(it.next())) {
				it.remove();
			}
		}
	}

	public List<QueryGoal> getPendingQueries() {
		return pendingQueries;
	}

	public void clearQueries() {
		pendingQueries.clear();
	}

	/** Drops the goal that shows the user's words. */
	public void removeUtteranceGoal() {
		for (Iterator<Goal> it = goals.iterator(); it.hasNext(); ) {
			if (it.next() instanceof UtteranceGoal) {
				it.remove();
			}
		}
	}

	public IForm getActiveForm() {
		return activeForm;
	}

	public void setActiveForm(IForm activeForm) {
		this.activeForm = activeForm;
	}

	/** The field id the next turn listens on. */
	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public boolean isConfirmExecute() {
		return confirmExecute;
	}

	/** The next parse is read as a yes or no to executing the active form's task. */
	public void setConfirmExecute() {
		confirmExecute = true;
		confirmCancel = false;
	}

	public boolean isConfirmCancel() {
		return confirmCancel;
	}

	public void setConfirmCancel() {
		confirmCancel = true;
		confirmExecute = false;
	}

	public void clearConfirm() {
		confirmExecute = false;
		confirmCancel = false;
	}

	public boolean getNeedRecognition() {
		return needRecognition;
	}

	public void setNeedRecognition(boolean needRecognition) {
		this.needRecognition = needRecognition;
	}

	/** The widget of the half-filled task is not shown this turn. */
	public void disableIncompleteWidget() {
		incompleteWidgetDisabled = true;
	}

	public boolean isIncompleteWidgetDisabled() {
		return incompleteWidgetDisabled;
	}

	public boolean getScrollShowUserTurn() {
		return scrollShowUserTurn;
	}

	public void setScrollShowUserTurn(boolean scrollShowUserTurn) {
		this.scrollShowUserTurn = scrollShowUserTurn;
	}

	/** Whether to listen after a scroll prompt; the manager's own setting wins when it has one. */
	public boolean getScrollAutoListen(IFormManager manager) {
		Boolean own = manager.getScrollAutoListen();
		return own != null ? own.booleanValue() : scrollAutoListen;
	}

	public boolean getScrollErrorAutoListen(IFormManager manager) {
		Boolean own = manager.getScrollErrorAutoListen();
		return own != null ? own.booleanValue() : scrollErrorAutoListen;
	}

	public void setScrollAutoListen(boolean scrollAutoListen) {
		this.scrollAutoListen = scrollAutoListen;
	}

	public void setScrollErrorAutoListen(boolean scrollErrorAutoListen) {
		this.scrollErrorAutoListen = scrollErrorAutoListen;
	}
}

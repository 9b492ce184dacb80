/*
 * Drives one node of a tree of form managers that mirrors a tree of forms: createForm builds a
 * form with one child per slot manager, and the parse and completion methods walk that tree up and
 * down. A parse enters through processParse, where processCancel and processListScroll get the
 * first chance to consume it, then a pending execute confirmation is answered, and then the slots
 * are filled or the parse is handed to the parent through bumpUpParse. After filling, postFill,
 * processResolve and postResolve run in that order, and only if all return true is the first
 * required incomplete slot prompted or the form completed. Completion asks for confirmation, runs
 * the task, or reports to the parent through childCompleted. Clearing a required child pushes
 * incompleteness upward. Confirmation flags, disambiguation state and list position are kept in
 * the shared DMContext.
 */
package com.belviren.dialog.manager.model;

import com.belviren.common.log4j.VLogger;
import com.belviren.dialog.DMContext;
import com.belviren.dialog.goal.model.ListPositionGoal;
import com.belviren.dialog.model.Form;
import com.belviren.dialog.model.IForm;
import com.belviren.dialog.util.Parse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FormManager extends FormManagerBase {
	/**
	 * Key under which getDisambig, setDisambig and clearDisambig keep disambiguation state in the
	 * context's key-value state.
	 */
	protected static final String KEY_DISAMBIG = "disambig";
	protected static final VLogger logger = VLogger.getLogger(FormManager.class);

	/**
	 * Parse types that count as scroll commands. Both sets are filled in postDeserialize; until
	 * then they are empty and processListScroll treats no parse type as a scroll.
	 */
	protected Set<String> scrollForwardParseTypeSet = new HashSet<String>();
	protected Set<String> scrollBackwardParseTypeSet = new HashSet<String>();

	public FormManager() {
	}

	/**
	 * Builds a fresh form carrying this manager's name and value. Each slot manager recursively
	 * creates one child, which is linked back through setParent.
	 */
	public Form createForm() {
		Form form = new Form();

		form.setName(getName());
		form.setValue(getValue());

		List<IForm> formSlots = form.getSlots();

		for (IFormManager slotManager : getSlots()) {
			IForm slotForm = slotManager.createForm();

			slotForm.setParent(form);
			formSlots.add(slotForm);
		}

		// Cleared after all the setters and slot additions, so the new tree starts out unmodified.
		form.setModified(false);

		return form;
	}

	public void processParse(DMContext context, IForm form) {
		doProcessParse(context, form);
	}

	/**
	 * A non-sticky form is reset before any check, so it loses earlier values even when this parse
	 * is then ignored. Filling stops for a disabled form, a missing parse, or a parse type in
	 * exceptParseTypeSet. Slot managers whose slot is absent from the form are skipped.
	 */
	public void fill(DMContext context, IForm form) {
		if (!getSticky()) {
			reset(form);
		}
		if (form.isDisabled()) {
			return;
		}
		Parse parse = context.getActiveParse();
		if (parse == null) {
			return;
		}
		String parseType = parse.getType();
		if (exceptParseTypeSet.contains(parseType)) {
			return;
		}
		for (IFormManager slotManager : getSlots()) {
			IForm slot = form.getSlot(slotManager.getName());
			if (slot != null) {
				slotManager.fill(context, slot);
			}
		}
	}

	/**
	 * Refills every sibling except the child that just finished. It then prompts the first
	 * required incomplete slot or completes this form, which may in turn report to its own parent.
	 */
	public void childCompleted(DMContext context, IForm form, IForm child) {
		for (IFormManager slotManager : getSlots()) {
			IForm slot = form.getSlot(slotManager.getName());
			if (slot != null && slot != child) {
				slotManager.fill(context, slot);
			}
		}

		IFormManager slotManager = firstRequiredIncompleteSlot(form);

		if (slotManager != null) {
			slotManager.prompt(context, form.getSlot(slotManager.getName()));
		} else {
			complete(context, form);
		}
	}

	/**
	 * Only a required child matters here, and it must have a slot manager with its name. The
	 * form's value is cleared, and if the form was complete it becomes incomplete and tells its
	 * parent. The change climbs until it reaches a form that was not complete, or one with no
	 * parent.
	 */
	public void childClearedCompleted(DMContext context, IForm form, IForm child) {
		IFormManager childManager = getSlot(child.getName());
		if (childManager.isRequired()) {
			form.setValue(null);
			if (form.isComplete()) {
				form.setComplete(false);
				IFormManager parentManager = getParent();
				if (parentManager != null) {
					parentManager.childClearedCompleted(context, form
							.getParent(), form);
				}
			}
		}
	}

	/**
	 * Runs the same processing as processParse on this form. Every return in doProcessParse is
	 * true, so this always reports the parse as handled.
	 */
	public boolean bumpUpParse(DMContext context, IForm form, IForm child) {
		return doProcessParse(context, form);
	}

	/**
	 * Asking for a prompt on a complete form throws. Otherwise the prompt is delegated to the
	 * first required incomplete slot.
	 */
	public void prompt(DMContext context, IForm form) {
		if (this.isComplete(form)) {
			throw new RuntimeException("prompt for complete form");
		}
		IFormManager slotManager = firstRequiredIncompleteSlot(form);

		slotManager.prompt(context, form.getSlot(slotManager.getName()));
	}

	/*
	 * ************************************************************************
	 * Private methods
	 * ************************************************************************
	 */

	private boolean doProcessParse(DMContext context, IForm form) {
		// The flags are read before clearConfirm so this turn can still answer a confirmation
		// raised in the previous turn. Any new confirmation has to be set again.
		boolean isConfirmExecute = context.isConfirmExecute();
		boolean isConfirmCancel = context.isConfirmCancel();

		context.clearConfirm();
		if (processCancel(context, form)) {
			return true;
		}
		if (processListScroll(context, form)) {
			return true;
		}
		Parse parse = context.getActiveParse();
		String parseType = parse.getType();
		// A pending execute confirmation only counts while the form is still complete. Otherwise
		// it is dropped and the parse is treated as ordinary input.
		if (isConfirmExecute && !form.isComplete()) {
			isConfirmExecute = false;
			context.clearConfirm();
		}
		if (isConfirmExecute) {
			// Yes and no are decided only by the configured parse-type sets. A type in neither set
			// falls through to normal filling.
			boolean isYes = confirmYesParseTypeSet.contains(parseType);
			boolean isNo = confirmNoParseTypeSet.contains(parseType);

			if (isYes) {
				// On yes, a task manager executes at once. Any other form reports its completion
				// to the parent.
				if (this instanceof TaskFormManager) {
					doExecuteTask(context, form);
				} else {
					getParent().childCompleted(context, form.getParent(), form);
				}
				return true;
			}
			if (isNo) {
				// On no, confirm-execute is set again, so the next turn is still read as an
				// answer. The confirm-no template, if any, is prompted on this form.
				context.setConfirmExecute();
				String confirmNoTemplate = getConfirmNoTemplate();

				if (confirmNoTemplate != null) {
					context.addPromptGoal(confirmNoTemplate, form,
							getFieldIdRecursive(), true);
				}
				return true;
			}
		}
		if (isConfirmCancel) {
			throw new RuntimeException("confirm cancel not implemented");
		}
		// If this manager does not accept the parse type, the parent gets the parse. When the
		// parent reports it handled, this form does nothing more this turn.
		if (this.hasParseType(context)) {
			fill(context, form);
		} else if (getParent().bumpUpParse(context, form.getParent(), form)) {
			return true;
		}
		// Chained with && so each step runs only after the previous one returned true. A false,
		// such as a resolve step that issued a query, leaves the form waiting without a prompt or
		// completion here.
		boolean isComplete = postFill(context, form)
				&& processResolve(context, form)
				&& postResolve(context, form);
		if (isComplete) {
			IFormManager slotManager = firstRequiredIncompleteSlot(form);

			if (slotManager != null) {
				slotManager.prompt(context, form.getSlot(slotManager.getName()));
			} else {
				complete(context, form);
			}
		}
		return true;
	}

	/*
	 * ************************************************************************
	 * Protected methods
	 * ************************************************************************
	 */

	/**
	 * This hook is called after the slots are filled, but before the
	 * processResolve() is called. It is most useful for performing some type
	 * correction/consistency check: such as fixing up the parse using
	 * activeForm context.
	 * 
	 * @return should we continue and complete processing this form
	 */
	public boolean postFill(DMContext context, IForm form) {
		return true;
	}

	/**
	 * This hook is called after the call to processResolve() returns true.
	 * 
	 * @return should we continue and call complete() method
	 */
	public boolean postResolve(DMContext context, IForm form) {
		return true;
	}

	/**
	 * Resolves present slots in order and stops at the first failure. Later slots stay unresolved
	 * for this turn.
	 */
	public boolean processResolve(DMContext context, IForm form) {
		for (IFormManager slotManager : getSlots()) {
			IForm slot = form.getSlot(slotManager.getName());
			if (slot != null) {
				if (!slotManager.processResolve(context, slot)) {
					return false;
				}
			}
		}
		return true;
	}

	protected IFormManager firstRequiredIncompleteSlot(IForm form) {
		// Return the first required slot that is incomplete.
		for (IFormManager slotManager : getSlots()) {
			if (!slotManager.isRequired()) {
				continue;
			}
			IForm slot = form.getSlot(slotManager.getName());
			// A required slot absent from the form is skipped, so null also results when only
			// absent slots remain.
			if (slot != null) {
				if (!slotManager.isComplete(slot)) {
					return slotManager;
				}
			}
		}
		return null;
	}

	/**
	 * The confirm flag is cleared before issueConfirmation, which may set it again. A task manager
	 * that asks for confirmation only queues a task goal (true, false) and waits for the yes
	 * answer. Without confirmation it executes immediately. A non-task form reports to its parent
	 * only when no confirmation was asked; otherwise the yes branch of doProcessParse does it
	 * later.
	 */
	protected void complete(DMContext context, IForm form) {
		form.setComplete(true);
		context.clearConfirm();
		boolean doConfirmExecute = issueConfirmation(context, form);
		if (this instanceof TaskFormManager) {
			if (doConfirmExecute) {
				context.addTaskGoal(getName(), true, false, form);
			} else {
				doExecuteTask(context, form);
			}
		} else {
			if (!doConfirmExecute) {
				getParent().childCompleted(context, form.getParent(), form);
			}
		}
	}

	/**
	 * Returns true only when a confirm template exists. In that case the prompt uses
	 * confirmationTemplateForm's form, this form becomes active, and confirm-execute is set so the
	 * next parse goes through the yes/no branch.
	 */
	protected boolean issueConfirmation(DMContext context, IForm form) {
		boolean result = true;
		IForm templateForm = confirmationTemplateForm(context, form);
		String confirmTemplate = getConfirmTemplate();

		if (confirmTemplate != null) {
			context.addPromptGoal(confirmTemplate, templateForm,
					getConfirmFieldId(), true);
			context.setActiveForm(form);
			context.setConfirmExecute();
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Hook that returns the form unchanged by default; overrides can supply a different form for
	 * the confirmation prompt.
	 */
	protected IForm confirmationTemplateForm(DMContext context, IForm form) {
		return form;
	}

	protected IForm successFailureTemplateForm(DMContext context, IForm form) {
		return form;
	}

	/**
	 * The execute template, if any, is prompted without auto-listen. Then the active form and the
	 * parent's field id are set and a task goal (false, true) is queued. Confirmation and pending
	 * queries are cleared, so neither carries into the next turn.
	 */
	protected void doExecuteTask(DMContext context, IForm form) {
		boolean autoListen = false;
		String template = getExecuteTemplate();

		if (template != null) {
			context.addPromptGoal(template, form, null, autoListen);
		}
		context.setActiveForm(form);
		executeSetFieldId(context);
		context.addTaskGoal(getName(), false, true, form);
		context.clearConfirm();
		context.clearQueries();
	}

	protected void executeSetFieldId(DMContext context) {
		String fieldId = getParent().getFieldId();
		context.setFieldId(fieldId);
	}

	/*
	 * ************************************************************************
	 * Support
	 * ************************************************************************
	 */
	public void postDeserialize() {
		// The superclass runs first, so its configuration is in place before the scroll parse-type
		// lists are split into the sets.
		super.postDeserialize();
		splitList(scrollForwardParseTypeSet, getScrollForwardParseTypes());
		splitList(scrollBackwardParseTypeSet, getScrollBackwardParseTypes());
	}

	// Disambiguation state get/set/clear

	protected static String getDisambig(DMContext context) {
		return context.getState().getKeyValue(KEY_DISAMBIG);
	}

	protected static void setDisambig(DMContext context, String value) {
		context.getState().setKeyValue(KEY_DISAMBIG, value);
	}

	public static void clearDisambig(DMContext context) {
		context.getState().removeKeyValue(KEY_DISAMBIG);
	}

	// List scrolling

	protected <T> List<T> viewableSublist(DMContext context, List<T> items) {
		// Only a scrolling manager with two or more items trims the list. A stored position that
		// fits the list size gives that window. Otherwise the first page of the client's list
		// size, capped at the item count, is used. Example: 12 items, no valid position, list size
		// 5 gives items 0 to 4. The result is a subList view backed by items.
		if (getScrolling() && items.size() > 1) {
			ListPosition listPosition = getListPosition(context);

			if (listPosition != null && listPosition.isValid(items.size())) {
				items = items.subList(listPosition.getStartIndex(),
						listPosition.getEndIndex());
			} else {
				Integer clientListSize = context.getListSize();

				if (clientListSize != null) {
					items = items.subList(0, Math.min(items.size(), context
							.getListSize().intValue()));
				}
			}
		}
		return items;
	}

	protected boolean processListScroll(DMContext context, IForm form) {
		boolean handled = false;
		// Requires an active parse, since its type is read directly.
		String parseType = context.getActiveParse().getType();
		boolean isForward = scrollForwardParseTypeSet.contains(parseType);
		boolean isBackward = scrollBackwardParseTypeSet.contains(parseType);

		// A scroll parse on a manager with scrolling turned off is still reported handled, so it
		// is swallowed without any prompt.
		if (isForward || isBackward) {
			if (getScrolling()) {
				context.disableIncompleteWidget();
				if (!context.getScrollShowUserTurn()) {
					context.removeUtteranceGoal();
				}

				// Fetch the list

				ListPosition position = context.getListPosition();

				// With no position from the client, the current page is assumed to start at 0 and
				// end at the client's list size.
				if (position == null) {
					logger
							.info("client did not provide list position");
					position = new ListPosition(0, context.getListSize());
				}

				List<? extends Object> choices = scrollingFetchList(context,
						form);

				if (choices == null) {
					handled = true; // Let the fetch method deal with
									// everything
				} else {
					// Build the ListPosition goal

					ListPositionGoal goal = buildListPositionGoal(context,
							isForward, position, choices.size());

					// The new window is written into position and queued as a list position goal.
					// When the client sent no position, the visible choices are cut straight from
					// the goal's window; otherwise viewableSublist picks them.
					if (goal != null) {
						position.setStartIndex(goal.getStartIndex());
						position.setEndIndex(goal.getEndIndex());
						context.addListPositionGoal(goal);
					}

					// Adjust the items if necessary

					List<? extends Object> visibleChoices = (goal != null && context
							.getListPosition() == null) ? choices.subList(
							goal.getStartIndex(), goal.getEndIndex())
							: viewableSublist(context, choices);

					// Compute the template form

					IForm templateForm = scrollingBuildTemplateForm(context,
							form, visibleChoices, choices);

					// A null goal means a forward scroll past the end or a backward scroll from
					// the start. That case gets the error template and its own auto-listen
					// setting.
					if (goal != null) {
						// Scroll is valid
						String template;

						if (isForward) {
							template = getScrollForwardTemplate();
						} else {
							template = getScrollBackwardTemplate();
						}
						context.addPromptGoal(template, templateForm, context
								.getIncomingFieldId(), context
								.getScrollAutoListen(this));
					} else {
						// Scroll is invalid
						context.addPromptGoal(isForward ? getScrollForwardErrorTemplate()
								: getScrollBackwardErrorTemplate(),
								templateForm, context.getIncomingFieldId(),
								context.getScrollErrorAutoListen(this));
					}
					handled = true;
				}
			} else {
				handled = true;
			}
		}
		return handled;
	}

	protected List<? extends Object> scrollingFetchList(DMContext context,
			IForm form) {
		return null;
	}

	protected IForm scrollingBuildTemplateForm(DMContext context, IForm form,
			List<? extends Object> visibleChoices,
			List<? extends Object> choices) {
		return null;
	}

	/**
	 * Moves the page by the client's list size. Example with page 5 and list 12: forward from 5
	 * gives 10 to 12, and forward from 10 gives null because 15 is at least 12. Backward from 3
	 * gives 0 to 5, and backward from 0 gives null.
	 */
	protected static ListPositionGoal buildListPositionGoal(DMContext context,
			boolean isForward, ListPosition position, int listSize) {
		ListPositionGoal goal = null;
		int pageSize = context.getListSize();
		int start = position.getStartIndex();

		if (isForward) {
			start += pageSize;
			if (start >= listSize) {
				return goal;
			}
		} else {
			if (start == 0) {
				return goal;
			}
			start = Math.max(start - pageSize, 0);
		}

		int end = Math.min(start + pageSize, listSize);

		goal = new ListPositionGoal();
		goal.setStartIndex(start);
		goal.setEndIndex(end);
		return goal;
	}

	protected ListPosition getListPosition(DMContext context) {
		// Without scrolling, any position sent by the client is ignored.
		return getScrolling() ? context.getListPosition() : null;
	}

	/**
	 * Writes the prompt slots into the result of the task form's copy() and returns that. The
	 * count is numMatches when not scrolling and listSize when scrolling. The choices index is the
	 * window start, or 0 when there is no position.
	 */
	protected IForm setChoosePromptSlots(DMContext context, IForm form,
			String choices, int numMatches, int listSize, int visibleSize) {
		boolean scrolling = this.getScrolling();
		IForm taskForm = this.getTaskForm(form).copy();

		setSlotValue(taskForm, SLOT_PROMPT_COUNT, !scrolling ? numMatches
				: listSize);
		setSlotValue(taskForm, SLOT_PROMPT_CHOICES_COUNT, visibleSize);
		setSlotValue(taskForm, SLOT_PROMPT_CHOICES, choices);

		if (scrolling) {
			ListPosition listPosition = getListPosition(context);
			setSlotValue(taskForm, SLOT_PROMPT_CHOICES_INDEX,
					listPosition == null ? 0 : listPosition.getStartIndex());
		}

		return taskForm;
	}

	protected static void setScrollType(IForm form, String type) {
		setSlotValue(form, SLOT_SCROLL_TYPE, type);
	}

	/**
	 * The first value wins whenever it is non-null.
	 */
	protected static String override(String first, String second) {
		return first != null ? first : second;
	}

	/**
	 * Any non-null string is parsed, so text other than a case-insensitive "true" yields false
	 * instead of falling back to second.
	 */
	protected static Boolean override(String first, Boolean second) {
		return first != null ? Boolean.parseBoolean(first) : second;
	}

	private static final String SLOT_PROMPT_COUNT = "prompt_count";
	private static final String SLOT_PROMPT_CHOICES_COUNT = "prompt_choices_count";
	private static final String SLOT_PROMPT_CHOICES_INDEX = "prompt_choices_index";
	private static final String SLOT_PROMPT_CHOICES = "prompt_choices";
	private static final String SLOT_SCROLL_TYPE = "scroll_type";
}

/*
 * Handles SMS tasks that act on an existing message identified by the id slot. processResolve
 * holds back until the id is known and meanwhile queues a message query built from the choice
 * slot. The answer arrives as a MessageResolvedEvent, while call, forward and reply action events
 * carry the id directly. Each path stores the id and sender and resumes through
 * processEventContinue, which prompts the next required slot or completes the form.
 * resolveAddReplace is a static helper, also used by other managers, that merges the text slot
 * into the message slot according to op.
 */
package com.belviren.dialog.manager.model;

import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.belviren.dialog.DMContext;
import com.belviren.dialog.event.model.ActionCallEvent;
import com.belviren.dialog.event.model.ActionForwardEvent;
import com.belviren.dialog.event.model.ActionReplyEvent;
import com.belviren.dialog.event.model.Event;
import com.belviren.dialog.event.model.Message;
import com.belviren.dialog.event.model.MessageResolvedEvent;
import com.belviren.dialog.goal.model.MessageQueryGoal;
import com.belviren.dialog.model.IForm;
import com.belviren.dialog.util.StringUtil;

import java.util.Set;

public class SmsBaseTaskFormManager extends SmsBaseTaskFormManagerBase {
	/**
	 * Parse types treated as add commands. The fill overrides of the forward, reply and send
	 * managers check membership here.
	 */
	public static final Set<String> PT_SET_ADD = Sets.newHashSet(
			"sms:add",
			"cmd:add",
			"sms:contactadd",
			"sms:msgappend"
	);

	public static final String SLOT_MESSAGE = "message";
	public static final String SLOT_TEXT = "text";
	public static final String SLOT_OP = "op";
	public static final String OP_ADD = "add";
	public static final String OP_REPLACE = "replace";
	public static final String TAG_CONTACT = "contact";
	public static final String TAG_PN = "pn";
	private static final String SLOT_CHOICE = "choice";
	private static final String SLOT_SENDER = "sender";
	private static final String SLOT_ID = "id";

	@Override
	public boolean processResolve(DMContext context, IForm form) {
		// Without an id no slot is resolved. Returning false stops doProcessParse before
		// postResolve and completion until the query answer arrives.
		if (form.get(SLOT_ID) == null) {
			addMessageQueryGoal(context, form);
			return false;
		}
		return super.processResolve(context, form);
	}

	private void addMessageQueryGoal(DMContext context, IForm form) {
		String which = form.get(SLOT_CHOICE);
		MessageQueryGoal goal = new MessageQueryGoal();

		goal.setWhich(which);
		context.addQueryGoal(goal, true);
	}

	@Override
	public void processEvent(DMContext context, IForm form, Event event) {
		if (event instanceof MessageResolvedEvent) {
			processMessageResolvedEvent(context, form,
					(MessageResolvedEvent) event);
		} else if (event instanceof ActionCallEvent) {
			processActionCallEvent(context, form, (ActionCallEvent) event);
		} else if (event instanceof ActionForwardEvent) {
			processActionForwardEvent(context, form, (ActionForwardEvent) event);
		} else if (event instanceof ActionReplyEvent) {
			processActionReplyEvent(context, form, (ActionReplyEvent) event);
		} else {
			super.processEvent(context, form, event);
		}
	}

	protected void processActionCallEvent(DMContext context, IForm form,
			ActionCallEvent event) {
		// Call, forward and reply events share the same steps: store the id, the sender and the
		// event's field id to restore, then continue. The form must have an id slot.
		form.getSlot(SLOT_ID).setValue(event.getId());
		setSender(form, event.getSenderName(), event.getSenderPhone());
		storeRestoreFieldId(context, event.getFieldId());
		processEventContinue(context, form);
	}

	protected void processActionForwardEvent(DMContext context, IForm form,
			ActionForwardEvent event) {
		form.getSlot(SLOT_ID).setValue(event.getId());
		setSender(form, event.getSenderName(), event.getSenderPhone());
		storeRestoreFieldId(context, event.getFieldId());
		processEventContinue(context, form);
	}

	protected void processActionReplyEvent(DMContext context, IForm form,
			ActionReplyEvent event) {
		form.getSlot(SLOT_ID).setValue(event.getId());
		setSender(form, event.getSenderName(), event.getSenderPhone());
		storeRestoreFieldId(context, event.getFieldId());
		processEventContinue(context, form);
	}

	protected void processMessageResolvedEvent(DMContext context, IForm form,
			MessageResolvedEvent event) {
		// The query is closed and recognition is switched off before branching. With zero matches,
		// the none-found prompt runs without auto-listen and the exit field id is set.
		// Confirmation and queries are cleared, so the task ends there. Otherwise only the first
		// returned message is used.
		context.completeQuery(event, MessageQueryGoal.class);
		context.setNeedRecognition(false);
		context.setActiveForm(form);
		if (event.getNumMatches() == 0) {
			String template = getNoneFoundTemplate();

			context.addPromptGoal(template, form, null, false);
			exitSetFieldId(context);
			context.clearConfirm();
			context.clearQueries();
		} else {
			Message message = event.getMessages().get(0);
			String id = message.getId();

			form.getSlot(SLOT_ID).setValue(id);
			setSender(form, message.getSenderName(), message.getSenderPhone());
			processEventContinue(context, form);
		}
	}

	/**
	 * Prefers the name over the phone, and empty counts as missing. If both are missing, or the
	 * form has no sender slot, nothing is written and any earlier value stays.
	 */
	private void setSender(IForm form, String name, String phone) {
		IForm slot = form.getSlot(SLOT_SENDER);

		if (slot != null) {
			if (name != null && name.length() > 0) {
				slot.setValue(name);
			} else if (phone != null && phone.length() > 0) {
				slot.setValue(phone);
			}
		}
	}

	/**
	 * Same tail as doProcessParse but without postFill and postResolve. It calls this class's
	 * processResolve, which resolves normally now that the id is set.
	 */
	protected void processEventContinue(DMContext context, IForm form) {
		if (processResolve(context, form)) {
			IFormManager slotManager = firstRequiredIncompleteSlot(form);

			if (slotManager != null) {
				slotManager.prompt(context, form.getSlot(slotManager.getName()));
			} else {
				complete(context, form);
			}
		}
	}

	/**
	 * For add and replace operations. If the add operation has no text and an
	 * add template is given, a prompt for the text is issued.
	 * 
	 * Assumes the SLOT_TEXT and the SLOT_MESSAGE are normal string slots.
	 * 
	 * @return false if a prompt for the text to add was issued, true otherwise
	 */
	protected static boolean resolveAddReplace(DMContext context, IForm form,
			String addTemplate, String messageFieldId) {
		// Example with op add, message "see you" and text "at 5": the message becomes "see you", a
		// space, then "at 5", and text and op are cleared. Add with empty text and a template
		// prompts and returns false. Without a template nothing changes. Replace with empty text
		// clears only the message. With no recognized op, non-null text replaces the message and
		// op is left alone. If any of the three slots is missing, the result is true.
		boolean result = false;
		IForm messageSlot = form.getSlot(SLOT_MESSAGE);
		IForm textSlot = form.getSlot(SLOT_TEXT);
		IForm opSlot = form.getSlot(SLOT_OP);

		if (messageSlot != null && textSlot != null && opSlot != null) {
			String text = textSlot.getValue();
			String op = opSlot.getValue();

			if (OP_ADD.equals(op)) {
				if (Strings.isNullOrEmpty(text)) {
					if (addTemplate != null) {
						context.addPromptGoal(addTemplate, form,
								messageFieldId, true);
						// result is still false here, which marks that a prompt was issued.
						return result;
					}
				} else {
					String message = StringUtil.concatenate(new String[] {
							messageSlot.getValue(), " ", textSlot.getValue() });

					messageSlot.setValue(message);
					textSlot.setValue(null);
					opSlot.setValue(null);
				}
			} else if (OP_REPLACE.equals(op)) {
				if (Strings.isNullOrEmpty(text)) {
					messageSlot.setValue(null);
				} else {
					messageSlot.setValue(text);
					textSlot.setValue(null);
					opSlot.setValue(null);
				}
			} else if (text != null) {
				messageSlot.setValue(text);
				textSlot.setValue(null);
			}
		}
		return true;
	}
}

package com.belviren.dialog.manager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belviren.dialog.DMContext;
import com.belviren.dialog.event.model.Message;
import com.belviren.dialog.event.model.MessageResolvedEvent;
import com.belviren.dialog.goal.model.Goal;
import com.belviren.dialog.goal.model.ListPositionGoal;
import com.belviren.dialog.goal.model.MessageQueryGoal;
import com.belviren.dialog.goal.model.PromptGoal;
import com.belviren.dialog.goal.model.TaskGoal;
import com.belviren.dialog.model.IForm;
import com.belviren.dialog.util.Parse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Form filling and list scrolling of the dialog form managers, driven the way the dialog manager
 * drives them: a turn's parse or event goes to the task's manager, which fills, resolves, prompts
 * or executes.
 */
public class FormManagerTest {

	/** A slot filled from the parse's tag of its own name. */
	static class TagSlotManager extends FormManager {
		TagSlotManager(String name, boolean required) {
			setName(name);
			setRequired(required);
		}

		@Override
		public void fill(DMContext context, IForm form) {
			String value = context.getActiveParse().consume(getName());
			if (value != null) {
				form.setValue(value);
				form.setFilled(true);
			}
		}

		@Override
		public boolean isComplete(IForm form) {
			return form.getValue() != null;
		}

		@Override
		public void prompt(DMContext context, IForm form) {
			context.addPromptGoal("ask_" + getName(), form, getFieldIdRecursive(), true);
		}
	}

	private static <T extends Goal> List<T> goals(DMContext context, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Goal goal : context.getGoals()) {
			if (type.isInstance(goal)) {
				found.add(type.cast(goal));
			}
		}
		return found;
	}

	@Test
	public void sendTaskWaitsForTheMessageThenExecutes() {
		FormManager root = new FormManager();
		root.setName("root");
		root.setFieldId("dm_main");
		SmsSendTaskFormManager send = new SmsSendTaskFormManager();
		send.setName("sms_send");
		send.setParseTypes("sms:send");
		send.setExecuteTemplate("sending");
		root.addSlot(send);
		send.addSlot(new TagSlotManager("id", false));
		send.addSlot(new TagSlotManager("sender", false));
		send.addSlot(new TagSlotManager("op", false));
		send.addSlot(new TagSlotManager("text", false));
		send.addSlot(new TagSlotManager("message", true));
		root.postDeserialize();
		IForm rootForm = root.createForm();
		IForm sendForm = rootForm.getSlot("sms_send");

		DMContext context = new DMContext();
		context.startTurn("text see you soon", new Parse("sms:send").addTag("text", "see you soon"),
				"dm_main", 10, null);
		send.processParse(context, sendForm);

		// The text with no op became the message; without a message id the task asks for one.
		assertEquals("see you soon", sendForm.get("message"));
		assertNull(sendForm.get("text"));
		assertEquals(1, goals(context, MessageQueryGoal.class).size());
		assertEquals(1, context.getPendingQueries().size());
		assertTrue(goals(context, TaskGoal.class).isEmpty());

		context.startTurn(null, null, "dm_main", 10, null);
		send.processEvent(context, sendForm, new MessageResolvedEvent(
				Collections.singletonList(new Message("42", "Anna", "5550100"))));

		List<TaskGoal> tasks = goals(context, TaskGoal.class);
		assertEquals(1, tasks.size());
		assertTrue(tasks.get(0).isExecute());
		assertEquals("sms_send", tasks.get(0).getName());
		assertEquals("42", sendForm.get("id"));
		assertEquals("Anna", sendForm.get("sender"));
		assertEquals("sending", goals(context, PromptGoal.class).get(0).getTemplate());
		assertTrue(context.getPendingQueries().isEmpty());
		assertFalse(context.getNeedRecognition());
		assertEquals("dm_main", context.getFieldId());
	}

	@Test
	public void scrollingMovesByPagesAndStopsAtTheEnd() {
		final List<String> items = new ArrayList<String>();
		for (int i = 0; i < 25; i++) {
			items.add("item" + i);
		}
		FormManager choice = new FormManager() {
			@Override
			protected List<? extends Object> scrollingFetchList(DMContext context, IForm form) {
				return items;
			}
		};
		choice.setName("choice");
		choice.setScrolling(true);
		choice.setScrollForwardParseTypes("nav:next");
		choice.setScrollBackwardParseTypes("nav:previous");
		choice.setScrollForwardTemplate("next_page");
		choice.setScrollForwardErrorTemplate("no_more");
		choice.postDeserialize();
		IForm form = choice.createForm();

		DMContext context = new DMContext();
		context.startTurn("next", new Parse("nav:next"), "dm_list", 10, new ListPosition(0, 10));
		choice.processParse(context, form);
		ListPositionGoal page = goals(context, ListPositionGoal.class).get(0);
		assertEquals(10, page.getStartIndex());
		assertEquals(20, page.getEndIndex());
		assertEquals("next_page", goals(context, PromptGoal.class).get(0).getTemplate());

		context.startTurn("next", new Parse("nav:next"), "dm_list", 10, new ListPosition(20, 25));
		choice.processParse(context, form);
		assertTrue(goals(context, ListPositionGoal.class).isEmpty());
		assertEquals("no_more", goals(context, PromptGoal.class).get(0).getTemplate());
	}
}

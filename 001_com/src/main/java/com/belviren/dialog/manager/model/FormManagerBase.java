package com.belviren.dialog.manager.model;

import com.belviren.common.log4j.VLogger;
import com.belviren.dialog.DMContext;
import com.belviren.dialog.event.model.Event;
import com.belviren.dialog.model.Form;
import com.belviren.dialog.model.IForm;
import com.belviren.dialog.util.Parse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The configuration of a form manager, as read from the dialog definition: its name, default
 * value and field id, its slot managers, the parse types it takes (comma-separated lists, split
 * into sets by postDeserialize), its prompt templates and flags; and the steps its subclasses share.
 */
public abstract class FormManagerBase implements IFormManager {
	private static final VLogger baseLogger = VLogger.getLogger(FormManagerBase.class);
	private static final String KEY_RESTORE_FIELD_ID = "restore_field_id";

	protected Set<String> parseTypeSet = new HashSet<String>();
	protected Set<String> exceptParseTypeSet = new HashSet<String>();
	protected Set<String> confirmYesParseTypeSet = new HashSet<String>();
	protected Set<String> confirmNoParseTypeSet = new HashSet<String>();
	protected Set<String> cancelParseTypeSet = new HashSet<String>();

	private String name;
	private String value;
	private String fieldId;
	private IFormManager parent;
	private final List<IFormManager> slots = new ArrayList<IFormManager>();
	private boolean sticky;
	private boolean required = true;
	private boolean scrolling;
	private Boolean scrollAutoListen;
	private Boolean scrollErrorAutoListen;

	private String parseTypes;
	private String exceptParseTypes;
	private String confirmYesParseTypes;
	private String confirmNoParseTypes;
	private String cancelParseTypes;
	private String scrollForwardParseTypes;
	private String scrollBackwardParseTypes;

	private String confirmTemplate;
	private String confirmNoTemplate;
	private String confirmFieldId;
	private String executeTemplate;
	private String cancelTemplate;
	private String scrollForwardTemplate;
	private String scrollBackwardTemplate;
	private String scrollForwardErrorTemplate;
	private String scrollBackwardErrorTemplate;

	/** Splits the lists into their sets; call once the configuration is set. */
	public void postDeserialize() {
		splitList(parseTypeSet, parseTypes);
		splitList(exceptParseTypeSet, exceptParseTypes);
		splitList(confirmYesParseTypeSet, confirmYesParseTypes);
		splitList(confirmNoParseTypeSet, confirmNoParseTypes);
		splitList(cancelParseTypeSet, cancelParseTypes);
		for (IFormManager slot : slots) {
			if (slot instanceof FormManagerBase) {
				((FormManagerBase) slot).postDeserialize();
			}
		}
	}

	/** Adds the trimmed, non-empty items of a comma-separated list: "a, b,,c" adds a, b and c. */
	protected static void splitList(Set<String> set, String list) {
		if (list == null) {
			return;
		}
		for (String item : list.split(",")) {
			item = item.trim();
			if (item.length() > 0) {
				set.add(item);
			}
		}
	}

	/** Adds a slot manager; it becomes this manager's child. */
	public void addSlot(FormManagerBase slot) {
		slot.parent = this;
		slots.add(slot);
	}

	public List<IFormManager> getSlots() {
		return slots;
	}

	public IFormManager getSlot(String name) {
		for (IFormManager slot : slots) {
			if (slot.getName().equals(name)) {
				return slot;
			}
		}
		return null;
	}

	public IFormManager getParent() {
		return parent;
	}

	public String getFieldIdRecursive() {
		if (fieldId != null || parent == null) {
			return fieldId;
		}
		return parent.getFieldIdRecursive();
	}

	/** The confirmation listens on confirmFieldId, or else where this manager listens. */
	public String getConfirmFieldId() {
		return confirmFieldId != null ? confirmFieldId : getFieldIdRecursive();
	}

	/** True when the active parse is one of this manager's parse types. */
	public boolean hasParseType(DMContext context) {
		Parse parse = context.getActiveParse();
		return parse != null && parseTypeSet.contains(parse.getType());
	}

	public boolean isComplete(IForm form) {
		return form.isComplete();
	}

	/** Clears the value, filled and complete flags of the form and of all its slots. */
	public void reset(IForm form) {
		form.setValue(null);
		form.setFilled(false);
		form.setComplete(false);
		for (IForm slot : form.getSlots()) {
			reset(slot);
		}
	}

	public void processEvent(DMContext context, IForm form, Event event) {
		baseLogger.info("event not handled by " + name + ": " + event);
	}

	/**
	 * A cancel parse drops the task: its form is reset, confirmation and queries are cleared, the
	 * cancel prompt (when configured) is said, and listening goes back to where it was before.
	 */
	protected boolean processCancel(DMContext context, IForm form) {
		Parse parse = context.getActiveParse();
		if (parse == null || !cancelParseTypeSet.contains(parse.getType())) {
			return false;
		}
		IForm taskForm = getTaskForm(form);
		reset(taskForm);
		context.clearConfirm();
		context.clearQueries();
		if (cancelTemplate != null) {
			context.addPromptGoal(cancelTemplate, taskForm, null, false);
		}
		exitSetFieldId(context);
		return true;
	}

	/** The form of the task this form belongs to: the nearest one managed by a TaskFormManager. */
	protected IForm getTaskForm(IForm form) {
		IFormManager manager = this;
		IForm taskForm = form;
		while (manager != null && !(manager instanceof TaskFormManager) && taskForm.getParent() != null) {
			manager = manager.getParent();
			taskForm = taskForm.getParent();
		}
		return taskForm;
	}

	/** Sets the value of the named slot, adding the slot when the form has none of that name. */
	protected static void setSlotValue(IForm form, String slotName, Object value) {
		IForm slot = form.getSlot(slotName);
		if (slot == null) {
			Form newSlot = new Form(slotName);
			newSlot.setParent(form);
			form.getSlots().add(newSlot);
			slot = newSlot;
		}
		slot.setValue(value == null ? null : String.valueOf(value));
	}

	/** Remembers where listening goes back to once this task is done. */
	protected void storeRestoreFieldId(DMContext context, String restoreFieldId) {
		if (restoreFieldId != null) {
			context.getState().setKeyValue(KEY_RESTORE_FIELD_ID, restoreFieldId);
		}
	}

	/** Listening goes back to the stored field id, or else to the parent's. */
	protected void exitSetFieldId(DMContext context) {
		String restore = context.getState().getKeyValue(KEY_RESTORE_FIELD_ID);
		if (restore != null) {
			context.getState().removeKeyValue(KEY_RESTORE_FIELD_ID);
			context.setFieldId(restore);
		} else if (parent != null) {
			context.setFieldId(parent.getFieldIdRecursive());
		}
	}

	/**
	 * Turns this task into the sibling task of the given name: the values of the slots both tasks
	 * have are carried over, and the sibling processes the turn's parse.
	 */
	protected void convertTask(DMContext context, IForm form, String taskName) {
		IFormManager target = parent == null ? null : parent.getSlot(taskName);
		IForm targetForm = form.getParent() == null ? null : form.getParent().getSlot(taskName);
		if (target == null || targetForm == null) {
			baseLogger.info("no task to convert to: " + taskName);
			return;
		}
		for (IForm slot : form.getSlots()) {
			IForm targetSlot = targetForm.getSlot(slot.getName());
			if (targetSlot != null && slot.getValue() != null) {
				targetSlot.setValue(slot.getValue());
				targetSlot.setFilled(slot.getFilled());
			}
		}
		reset(form);
		context.setActiveForm(targetForm);
		target.processParse(context, targetForm);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	/** A sticky form keeps its values from turn to turn. */
	public boolean getSticky() {
		return sticky;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean getScrolling() {
		return scrolling;
	}

	public void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
	}

	public Boolean getScrollAutoListen() {
		return scrollAutoListen;
	}

	public void setScrollAutoListen(Boolean scrollAutoListen) {
		this.scrollAutoListen = scrollAutoListen;
	}

	public Boolean getScrollErrorAutoListen() {
		return scrollErrorAutoListen;
	}

	public void setScrollErrorAutoListen(Boolean scrollErrorAutoListen) {
		this.scrollErrorAutoListen = scrollErrorAutoListen;
	}

	public void setParseTypes(String parseTypes) {
		this.parseTypes = parseTypes;
	}

	public void setExceptParseTypes(String exceptParseTypes) {
		this.exceptParseTypes = exceptParseTypes;
	}

	public void setConfirmYesParseTypes(String confirmYesParseTypes) {
		this.confirmYesParseTypes = confirmYesParseTypes;
	}

	public void setConfirmNoParseTypes(String confirmNoParseTypes) {
		this.confirmNoParseTypes = confirmNoParseTypes;
	}

	public void setCancelParseTypes(String cancelParseTypes) {
		this.cancelParseTypes = cancelParseTypes;
	}

	public String getScrollForwardParseTypes() {
		return scrollForwardParseTypes;
	}

	public void setScrollForwardParseTypes(String scrollForwardParseTypes) {
		this.scrollForwardParseTypes = scrollForwardParseTypes;
	}

	public String getScrollBackwardParseTypes() {
		return scrollBackwardParseTypes;
	}

	public void setScrollBackwardParseTypes(String scrollBackwardParseTypes) {
		this.scrollBackwardParseTypes = scrollBackwardParseTypes;
	}

	public String getConfirmTemplate() {
		return confirmTemplate;
	}

	public void setConfirmTemplate(String confirmTemplate) {
		this.confirmTemplate = confirmTemplate;
	}

	public String getConfirmNoTemplate() {
		return confirmNoTemplate;
	}

	public void setConfirmNoTemplate(String confirmNoTemplate) {
		this.confirmNoTemplate = confirmNoTemplate;
	}

	public void setConfirmFieldId(String confirmFieldId) {
		this.confirmFieldId = confirmFieldId;
	}

	public String getExecuteTemplate() {
		return executeTemplate;
	}

	public void setExecuteTemplate(String executeTemplate) {
		this.executeTemplate = executeTemplate;
	}

	public void setCancelTemplate(String cancelTemplate) {
		this.cancelTemplate = cancelTemplate;
	}

	public String getScrollForwardTemplate() {
		return scrollForwardTemplate;
	}

	public void setScrollForwardTemplate(String scrollForwardTemplate) {
		this.scrollForwardTemplate = scrollForwardTemplate;
	}

	public String getScrollBackwardTemplate() {
		return scrollBackwardTemplate;
	}

	public void setScrollBackwardTemplate(String scrollBackwardTemplate) {
		this.scrollBackwardTemplate = scrollBackwardTemplate;
	}

	public String getScrollForwardErrorTemplate() {
		return scrollForwardErrorTemplate;
	}

	public void setScrollForwardErrorTemplate(String scrollForwardErrorTemplate) {
		this.scrollForwardErrorTemplate = scrollForwardErrorTemplate;
	}

	public String getScrollBackwardErrorTemplate() {
		return scrollBackwardErrorTemplate;
	}

	public void setScrollBackwardErrorTemplate(String scrollBackwardErrorTemplate) {
		this.scrollBackwardErrorTemplate = scrollBackwardErrorTemplate;
	}
}

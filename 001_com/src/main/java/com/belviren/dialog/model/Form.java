package com.belviren.dialog.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The form tree node. Each setter that changes the node marks it modified.
 */
public class Form implements IForm {
	private String name;
	private String value;
	private final List<IForm> slots = new ArrayList<IForm>();
	private IForm parent;
	private boolean complete;
	private boolean filled;
	private boolean disabled;
	private boolean modified;

	public Form() {
	}

	public Form(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		modified = true;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
		modified = true;
	}

	public List<IForm> getSlots() {
		return slots;
	}

	public IForm getSlot(String name) {
		for (IForm slot : slots) {
			if (slot.getName() != null && slot.getName().equals(name)) {
				return slot;
			}
		}
		return null;
	}

	public String get(String path) {
		IForm form = this;
		for (String name : path.split("\\.")) {
			form = form.getSlot(name);
			if (form == null) {
				return null;
			}
		}
		return form.getValue();
	}

	public IForm getParent() {
		return parent;
	}

	public void setParent(IForm parent) {
		this.parent = parent;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
		modified = true;
	}

	public boolean getFilled() {
		return filled;
	}

	public void setFilled(boolean filled) {
		this.filled = filled;
		modified = true;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
		modified = true;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public IForm copy() {
		Form copy = new Form(name);
		copy.value = value;
		copy.complete = complete;
		copy.filled = filled;
		copy.disabled = disabled;
		copy.modified = modified;
		for (IForm slot : slots) {
			IForm slotCopy = slot.copy();
			slotCopy.setParent(copy);
			copy.slots.add(slotCopy);
		}
		return copy;
	}

	@Override
	public String toString() {
		return name + "=" + value + (slots.isEmpty() ? "" : slots.toString());
	}
}

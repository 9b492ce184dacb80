package com.belviren.dialog.model;

import java.util.List;

/**
 * A node of a dialog form tree: a task form, or a slot of one. A node has a name, a value, its
 * slots (named children) and its parent, and records whether it was filled from the user's words,
 * whether it is complete, whether it is disabled, and whether anything changed since the flag
 * was cleared.
 */
public interface IForm {
	String getName();

	String getValue();

	void setValue(String value);

	/** The live list of slots, in definition order. */
	List<IForm> getSlots();

	/** The slot with this name, or null. */
	IForm getSlot(String name);

	/**
	 * The value at a dotted path of slot names, e.g. "recipient_list.recipient.name"; null when a
	 * slot on the path is missing.
	 */
	String get(String path);

	IForm getParent();

	void setParent(IForm parent);

	boolean isComplete();

	void setComplete(boolean complete);

	boolean getFilled();

	void setFilled(boolean filled);

	boolean isDisabled();

	void setDisabled(boolean disabled);

	boolean isModified();

	void setModified(boolean modified);

	/** A deep copy of this node and its slots; the copy has no parent. */
	IForm copy();
}

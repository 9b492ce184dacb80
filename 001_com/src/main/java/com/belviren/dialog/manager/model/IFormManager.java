package com.belviren.dialog.manager.model;

import com.belviren.dialog.DMContext;
import com.belviren.dialog.event.model.Event;
import com.belviren.dialog.model.IForm;

import java.util.List;

/**
 * Manages one node of the form tree (a task or a slot): makes its form, fills it from the parse,
 * resolves it, prompts for it, and tells its parent manager when it completes.
 */
public interface IFormManager {
	String getName();

	IFormManager getParent();

	List<IFormManager> getSlots();

	IFormManager getSlot(String name);

	IForm createForm();

	void processParse(DMContext context, IForm form);

	void processEvent(DMContext context, IForm form, Event event);

	void fill(DMContext context, IForm form);

	boolean processResolve(DMContext context, IForm form);

	void prompt(DMContext context, IForm form);

	boolean isRequired();

	boolean isComplete(IForm form);

	void childCompleted(DMContext context, IForm form, IForm child);

	void childClearedCompleted(DMContext context, IForm form, IForm child);

	/** Offers a parse the child does not handle to this manager; true when it was taken. */
	boolean bumpUpParse(DMContext context, IForm form, IForm child);

	String getFieldId();

	/** This manager's field id, or the nearest ancestor's when it has none. */
	String getFieldIdRecursive();

	/** Null when the context's setting applies. */
	Boolean getScrollAutoListen();

	Boolean getScrollErrorAutoListen();
}

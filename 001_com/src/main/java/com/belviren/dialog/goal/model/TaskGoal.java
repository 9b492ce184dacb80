package com.belviren.dialog.goal.model;

import com.belviren.dialog.model.IForm;

/**
 * A task with its filled form, either shown for confirmation or to be executed by the client.
 */
public class TaskGoal extends Goal {
	private final String name;
	private final boolean confirm;
	private final boolean execute;
	private final IForm form;

	public TaskGoal(String name, boolean confirm, boolean execute, IForm form) {
		this.name = name;
		this.confirm = confirm;
		this.execute = execute;
		this.form = form;
	}

	public String getName() {
		return name;
	}

	public boolean isConfirm() {
		return confirm;
	}

	public boolean isExecute() {
		return execute;
	}

	public IForm getForm() {
		return form;
	}
}

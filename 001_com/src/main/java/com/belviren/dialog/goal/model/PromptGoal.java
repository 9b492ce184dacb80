package com.belviren.dialog.goal.model;

import com.belviren.dialog.model.IForm;

/**
 * Say the prompt made from a template and the values of a form; then listen on the field id when
 * autoListen is set.
 */
public class PromptGoal extends Goal {
	private final String template;
	private final IForm form;
	private final String fieldId;
	private final boolean autoListen;

	public PromptGoal(String template, IForm form, String fieldId, boolean autoListen) {
		this.template = template;
		this.form = form;
		this.fieldId = fieldId;
		this.autoListen = autoListen;
	}

	public String getTemplate() {
		return template;
	}

	public IForm getForm() {
		return form;
	}

	public String getFieldId() {
		return fieldId;
	}

	public boolean getAutoListen() {
		return autoListen;
	}
}

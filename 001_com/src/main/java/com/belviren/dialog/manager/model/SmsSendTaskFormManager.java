/*
 * Fills a new SMS, keeping the op slot's earlier value when an add-type parse names a contact or
 * phone number. When text was filled but no op is set, the text becomes the message. Resolution
 * runs the base steps and then resolveAddReplace, which applies add or replace and can prompt for
 * the text to append.
 */
package com.belviren.dialog.manager.model;

import com.google.common.collect.Sets;
import com.belviren.dialog.DMContext;
import com.belviren.dialog.model.IForm;
import com.belviren.dialog.util.Parse;

import java.util.Set;

public class SmsSendTaskFormManager extends SmsSendTaskFormManagerBase {
	public static final Set<String> PT_SET_ADD = Sets.newHashSet("sms:add",
			"cmd:add", "sms:contactadd", "sms:msgappend"
	);

	public static final String SLOT_OP = "op";
	public static final String SLOT_MESSAGE = "message";
	public static final String SLOT_TEXT = "text";
	public static final String TAG_CONTACT = "contact";
	public static final String TAG_PN = "pn";

	@Override
	public void fill(DMContext context, IForm form) {
		Parse parse = context.getActiveParse();
		String parseType = parse.getType();
		IForm opSlot = form.getSlot(SLOT_OP);
		String opValue = opSlot == null ? null : opSlot.getValue();

		super.fill(context, form);
		if (PT_SET_ADD.contains(parseType)
				&& (parse.get(TAG_CONTACT, true) != null || parse.get(TAG_PN,
						true) != null) && opSlot != null) {
			opSlot.setValue(opValue);
		}

		IForm textSlot = form.getSlot(SLOT_TEXT);
		IForm messageSlot = form.getSlot(SLOT_MESSAGE);

		// Example: a parse fills text with "hello" and op is null, so message becomes "hello", is
		// marked filled, and text is emptied and unmarked. A set op instead leaves the merge to
		// resolveAddReplace.
		if (opSlot != null && messageSlot != null && textSlot != null
				&& textSlot.getFilled() && opSlot.getValue() == null) {
			messageSlot.setValue(textSlot.getValue());
			messageSlot.setFilled(true);
			textSlot.setValue(null);
			textSlot.setFilled(false);
		}

	}

	@Override
	public boolean processResolve(DMContext context, IForm form) {
		if (!super.processResolve(context, form)) {
			return false;
		}
		// Field id passed so an append prompt targets the message slot.
		String messageFieldId = getSlot(SLOT_MESSAGE).getFieldIdRecursive();
		return SmsBaseTaskFormManager.resolveAddReplace(context, form,
				getAppendTemplate(), messageFieldId);
	}
}

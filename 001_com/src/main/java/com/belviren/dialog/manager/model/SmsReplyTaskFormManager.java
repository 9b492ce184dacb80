/*
 * Handles replies to a message, but a parse that names a recipient turns the task into an sms_send
 * task. A trial fill on a copy detects that case. Otherwise it fills like the forward manager,
 * keeping op for add parses that name a contact or number. After the base resolve it merges the
 * text into the message through resolveAddReplace.
 */
package com.belviren.dialog.manager.model;

import com.belviren.dialog.DMContext;
import com.belviren.dialog.model.IForm;
import com.belviren.dialog.util.Parse;

public class SmsReplyTaskFormManager extends SmsReplyTaskFormManagerBase {
	protected static final String PATH_NAME = "recipient_list.recipient.name";
	protected static final String PATH_ADDRESS = "recipient_list.recipient.address";
	protected static final String PATH_RECIPIENT = "recipient_list.recipient";

	protected static final String SLOT_MESSAGE = "message";

	@Override
	public void fill(DMContext context, IForm form) {
		Parse parse = context.getActiveParse();
		String parseType = parse.getType();
		IForm opSlot = form.getSlot(SmsBaseTaskFormManager.SLOT_OP);
		String opValue = opSlot == null ? null : opSlot.getValue();

		super.fill(context, form);
		if (SmsBaseTaskFormManager.PT_SET_ADD.contains(parseType)
				&& (parse.get(SmsBaseTaskFormManager.TAG_CONTACT, true) != null || parse
						.get(SmsBaseTaskFormManager.TAG_PN, true) != null)
				&& opSlot != null) {
			opSlot.setValue(opValue);
		}
	}

	@Override
	public boolean processResolve(DMContext context, IForm form) {
		if (!super.processResolve(context, form)) {
			return false;
		}
		// The append prompt is aimed at the message slot's field id.
		String messageFieldId = getSlot(SLOT_MESSAGE).getFieldIdRecursive();
		return SmsBaseTaskFormManager.resolveAddReplace(context, form,
				getAppendTemplate(), messageFieldId);
	}

	@Override
	public void processParse(DMContext context, IForm form) {
		// The fill runs on a copy so the real form is untouched. clearConsumed undoes the
		// consumption marks from the trial, so either branch can use the parse again.
		IForm formCopy = form.copy();

		fill(context, formCopy);
		context.getActiveParse().clearConsumed();

		String name = formCopy.get(PATH_NAME);
		String address = formCopy.get(PATH_ADDRESS);

		if (name != null || address != null) {
			convertTask(context, form, "sms_send");
		} else {
			super.processParse(context, form);
		}
	}
}

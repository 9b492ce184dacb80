/*
 * Fills like its base, but when an add-type parse names a contact or phone number, the op slot
 * gets back the value it held before filling, so such a parse cannot change op.
 */
package com.belviren.dialog.manager.model;

import com.belviren.dialog.DMContext;
import com.belviren.dialog.model.IForm;
import com.belviren.dialog.util.Parse;

public class SmsForwardTaskFormManager extends SmsForwardTaskFormManagerBase {
	@Override
	public void fill(DMContext context, IForm form) {
		// op is read before super.fill, which may reset or overwrite it.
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
}

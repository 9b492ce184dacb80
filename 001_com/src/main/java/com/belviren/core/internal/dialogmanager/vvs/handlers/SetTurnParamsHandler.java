package com.belviren.core.internal.dialogmanager.vvs.handlers;

import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

/**
 * Sets the field (fieldid) that the next turn of the dialog is recognized in.
 */
public class SetTurnParamsHandler extends VVSActionHandler {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        String fieldId = VLActionUtil.getParamString(action, "fieldid", false);
        if (!StringUtils.isNullOrWhiteSpace(fieldId)) {
            listener.setFieldId(DialogFieldID.buildFromString(fieldId));
        }
        return false;
    }
}

package com.belviren.core.internal.dialogmanager.vvs.handlers.resolve;

import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.types.RecipientType;
import com.belviren.core.internal.dialogmanager.util.DialogDataUtil;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.util.DialUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

import org.json.JSONException;

import java.util.List;
import java.util.Set;

/**
 * Shows whom the call goes to (recipient: the contact matches of the dialog or raw numbers) and
 * calls when the server says so (execute); a video call when mode is "videophone".
 */
public class ShowCallWidgetHandler extends VVSActionHandler {
    private static final Logger log = Logger.getLogger(ShowCallWidgetHandler.class);

    @Override
    @SuppressWarnings("unchecked")
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        String recipients = VLActionUtil.getParamString(action, "recipient", false);
        RecipientType destination = null;
        if (!StringUtils.isNullOrWhiteSpace(recipients)) {
            try {
                List<ContactMatch> matches = (List<ContactMatch>) listener.getState(DialogDataType.CONTACT_MATCHES);
                Set<ContactData> contacts = DialogDataUtil.getMessageRecipientContacts(matches, recipients);
                for (ContactData data : contacts) {
                    destination = new RecipientType(data.contact == null ? "" : data.contact.primaryDisplayName, data.address);
                    break;
                }
                if (destination == null) {
                    for (String number : DialogDataUtil.getMessageRawPhoneNumbers(recipients)) {
                        destination = new RecipientType("", number);
                        break;
                    }
                }
            } catch (JSONException e) {
                log.error("bad recipient parameter: " + recipients);
                return false;
            }
        }
        boolean videoCall = "videophone".equalsIgnoreCase(VLActionUtil.getParamString(action, "mode", false));
        listener.showWidget(WidgetUtil.WidgetKey.ShowCallWidget, null, destination, null);
        if (destination != null && VLActionUtil.getParamBool(action, "execute", false, false)) {
            DialUtil.dial(listener.getActivityContext(), destination.getAddress(), this, listener, videoCall);
            return true;
        }
        return false;
    }
}

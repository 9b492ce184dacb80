package com.belviren.core.internal.dialogmanager.vvs.handlers.create;

import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.types.MessageType;
import com.belviren.core.internal.dialogmanager.types.RecipientType;
import com.belviren.core.internal.dialogmanager.util.DialogDataUtil;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

import org.json.JSONException;

import java.util.List;

/**
 * Shows a new message being written: its text (Message) and recipients (recipient: contact matches
 * of the dialog or raw numbers). The message becomes the dialog's message data.
 */
public class ShowComposeMessageHandler extends VVSActionHandler {
    private static final Logger log = Logger.getLogger(ShowComposeMessageHandler.class);

    @Override
    @SuppressWarnings("unchecked")
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        MessageType message = new MessageType(VLActionUtil.getParamString(action, "Message", false), null, null);
        String recipients = VLActionUtil.getParamString(action, "recipient", false);
        if (!StringUtils.isNullOrWhiteSpace(recipients)) {
            try {
                List<ContactMatch> matches = (List<ContactMatch>) listener.getState(DialogDataType.CONTACT_MATCHES);
                for (ContactData data : DialogDataUtil.getMessageRecipientContacts(matches, recipients)) {
                    message.addRecipient(new RecipientType(data.contact == null ? "" : data.contact.primaryDisplayName, data.address));
                }
                for (String number : DialogDataUtil.getMessageRawPhoneNumbers(recipients)) {
                    message.addRecipient(new RecipientType("", number));
                }
            } catch (JSONException e) {
                log.error("bad recipient parameter: " + recipients);
            }
        }
        showMessage(listener, message);
        return false;
    }

    /** Makes a message the dialog's message data and shows it on the compose widget. */
    static void showMessage(VVSActionHandlerListener listener, MessageType message) {
        List<RecipientType> recipients = message.getRecipients();
        if (recipients != null && !recipients.isEmpty() && message.getAddress() == null) {
            message.setContactName(recipients.get(0).getDisplayName());
            message.setAddress(recipients.get(0).getAddress());
        }
        listener.storeState(DialogDataType.MESSAGE_DATA, message);
        listener.showWidget(WidgetUtil.WidgetKey.ComposeMessage, null, message, null);
    }
}

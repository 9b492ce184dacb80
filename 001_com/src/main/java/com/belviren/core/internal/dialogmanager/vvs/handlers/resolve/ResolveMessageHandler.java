package com.belviren.core.internal.dialogmanager.vvs.handlers.resolve;

import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.belviren.core.internal.util.SMSUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the messages the user asks about: the newest of the inbox, only those from a sender when
 * one is named (Contact, matched on the name or the number), unread only when asked (Unread).
 * They become the message matches of the dialog and are shown: one message on the readback
 * widget, several on the list widget.
 */
public class ResolveMessageHandler extends VVSActionHandler {
    private static final int MAX_MESSAGES = 50;

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        String contact = VLActionUtil.getParamString(action, "Contact", false);
        boolean unreadOnly = VLActionUtil.getParamBool(action, "Unread", false, false);

        List<SMSMMSAlert> matches = new ArrayList<SMSMMSAlert>();
        for (SMSUtil.TextMessage message : SMSUtil.getRecentMessagesFromInbox(listener.getActivityContext(), true, MAX_MESSAGES)) {
            if (unreadOnly && message.read) {
                continue;
            }
            if (!StringUtils.isNullOrWhiteSpace(contact) && !isFrom(message, contact)) {
                continue;
            }
            matches.add(new SMSMMSAlert(message.id, message.date, message.address, message.name, message.body,
                    message.subject, "SMS"));
        }
        listener.storeState(DialogDataType.MESSAGE_MATCHES, matches);
        if (matches.size() == 1) {
            listener.showWidget(WidgetUtil.WidgetKey.MessageReadback, null, matches.get(0), null);
        } else if (!matches.isEmpty()) {
            listener.showWidget(WidgetUtil.WidgetKey.MultipleMessageReadoutWidget, null, matches, null);
        }
        return false;
    }

    private static boolean isFrom(SMSUtil.TextMessage message, String contact) {
        String wanted = contact.trim().toLowerCase(Locale.getDefault());
        return (message.name != null && message.name.toLowerCase(Locale.getDefault()).contains(wanted))
                || (message.address != null && message.address.replaceAll("[^0-9+]", "").equals(contact.replaceAll("[^0-9+]", "")));
    }
}

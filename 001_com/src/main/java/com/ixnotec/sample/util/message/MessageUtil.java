/*
 * Fetches recent text messages through SMSUtil, from the inbox or the sent folder, and copies each
 * into a Message, keeping SMSUtil's order. Both readers share transformMessage, which copies
 * contact id, name, address as the number, body, id, subject and date field by field, then labels
 * the message SMS or MMS from its type.
 */
package com.ixnotec.sample.util.message;

import android.content.Context;
import android.provider.Telephony;

import com.belviren.core.internal.util.SMSUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageUtil {

    public static List<Message> getLastNInMessages(Context context, int numToRead) {
        List<SMSUtil.TextMessage> textMessageList = SMSUtil.getRecentMessagesFromInbox(context, true, numToRead);
        List<Message> messageList = new ArrayList<Message>();
        for(SMSUtil.TextMessage textMessage : textMessageList){
            messageList.add(transformMessage(textMessage));
        }
        return messageList;
    }

    public static List<Message> getLastNOutMessages(Context context, int numToRead) {
        // The sent folder is read by passing its content URI to the general reader, while the
        // inbox has its own SMSUtil method.
        List<SMSUtil.TextMessage> textMessageList = SMSUtil.getRecentMessages(context, Telephony.Sms.Sent.CONTENT_URI, true, numToRead);
        List<Message> messageList = new ArrayList<Message>();
        for(SMSUtil.TextMessage textMessage : textMessageList){
            messageList.add(transformMessage(textMessage));
        }
        return messageList;
    }


    protected static Message transformMessage(SMSUtil.TextMessage textMessage) {
        Message message  = new Message();
        message.setContactId(textMessage.contactId);
        message.setContactName(textMessage.name);
        message.setContactNumber(textMessage.address);
        message.setBody(textMessage.body);
        message.setMsgId(textMessage.id);
        message.setSubject(textMessage.subject);
        message.setTimestamp(textMessage.date);
        // A type of exactly "1" (received) or "2" (sent) maps to SMS; any other value, null
        // included, maps to MMS.
        if ("1".equals(textMessage.type) || "2".equals(textMessage.type)){
            message.setType("SMS");
        }
        else{
            message.setType("MMS");
        }
        return message;
    }

}

/*
 * Gathers static helpers for the car-mode voice client. It stores the text-to-speech locale in
 * shared preferences and picks a default from the system locale. It decides whether recognition
 * audio should use a Bluetooth headset, and it builds the JSON argument objects and Bundles handed
 * to the voice engine. Terms-of-service flags are read with Cursor queries and written with
 * ContentResolver updates against one content provider, whose paths getUri forms. The JSON
 * builders share a contact rule (an encoded ID for a contact ID above zero, otherwise the sender
 * number or "Unknown") and flatten repeated entries into one-based keys such as
 * list.1.contactName. Nothing is kept between calls, and preference, Bluetooth, DrabeFen and
 * settings state is read from the singletons when a method runs.
 */
package com.sec.android.automotive.drivelink.voice.backend.common;

import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.voicecontroller.PreferenceBuilder;
import com.samsung.voicecontroller.SVConstants;
import com.samsung.vsf.sharedlib30.utils.BluetoothManager;
import com.samsung.vsf.sharedlib.utils.PLMUtils;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.bluetooth.BluetoothCarmodeManager;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsLanguageManager;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.update.ApplicationInstaller;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.vsf30.VoiceEngine;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CarmodeVoiceUtil {

    /**
     * Log tag for most messages here; some payload dumps log under a separate fixed tag instead.
     */
    public static final String TAG = CarmodeVoiceUtil.class.getSimpleName();
    /**
     * Preference key for the locale string, such as "en_US". setCurrentTTSLocale writes it and
     * getCurrentTTSLocale reads it back.
     */
    public static final String PREF_CURRENT_TTS_LOCALE = "PREF_CURRENT_TTS_LOCALE";
    /**
     * Preference key for the language name derived from the stored locale. setCurrentTTSLocale
     * rewrites it on each call so it follows PREF_CURRENT_TTS_LOCALE.
     */
    public static final String PREF_CURRENT_TTS_LANGUAGE = "PREF_CURRENT_TTS_LANGUAGE";

    //OUIs -- 3Byte address for BT devices 
    public static enum OUI_List {
        /**
         * Each entry is three upper-case hex pairs with colons, eight characters in all. checkOUI
         * compares it with String.equals against the first eight characters of the device address,
         * so a different case or separator would not match.
         */
        OUI1("E0:75:0A"), OUI2("34:C7:31"), OUI3("00:07:04"), OUI4("FC:62:B9"), OUI5("9C:DF:03");

        /**
         * The prefix matched by checkOUI, set once by the constructor below.
         */
        public String address;
        private OUI_List(String address) {
            this.address = address;
        }
    };

    /**
     * Holds only the named constants; their declaration order fixes each ordinal().
     */
    public static enum PhraseSpotterStates {
        STARTING,
        STARTED,
        STOPPED;
    }

    public static enum RecordingStates {
        RECORDING_REQUESTED,
        RECORDING_CANCELLED,
        RECORDING_STARTED,
        PROCESSING_STARTED,
        PROCESSING_COMPLETED,
        PROCESSING_CANCELLED;
    }

    public static enum BLUETOOTH_STATES {
        SCO_CONNECT_REQUESTED,
        SCO_CONNECTED,
        SCO_DISCONNECTED,
        RECORDING_REQUESTED,
        PLAY_TTS_REQUESTED,
        TTS_PLAYING,
        SCO_DISCONNECT_REQUESTED_FOR_RECORDING,
        SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP,
        SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED,
        CANCEL_TTS_REQUESTED,
        RECORDING_PROGRESS;

    }

    /**
     * Returns the stored locale string, or empty when none has been stored, because empty is the
     * default passed to getValue. getDefaultTTSLocaleForCarmode treats that empty result as unset.
     */
    public static String getCurrentTTSLocale() {
        String currentTTSLocale = CommonSharedPreferences.getInstance().getValue(PREF_CURRENT_TTS_LOCALE, "");
        Log.d(TAG, "getCurrentTTSLocale = " + currentTTSLocale);
        return currentTTSLocale;
    }

    /**
     * A null argument falls back to the system locale. The value is stored before it is parsed.
     */
    public static void setCurrentTTSLocale(String currentLocale) {
        if (currentLocale == null) {
            // Locale.toString gives forms such as "en_US". A locale with a script gives a longer
            // string: "zh_CN_#Hans" splits below into three parts, and only "zh" and "CN" reach
            // the Locale.
            currentLocale = SettingsManager.getInstance().getSystemLocale().toString();
            Log.d(TAG, "when local is null setCurrentLocale == " + currentLocale);
        }
        Log.d(TAG, "setCurrentTTSLocale == " + currentLocale);
        CommonSharedPreferences.getInstance().put(PREF_CURRENT_TTS_LOCALE, currentLocale);

        // The locale has the form language_COUNTRY: "en_US" splits into "en" and "US". A
        // value with no underscore, such as "en", is taken as a language with an empty country.
        String[] strArray = currentLocale.split("_");
        // The Configuration only serves as a holder for the parsed Locale; it is not applied
        // anywhere in this method.
        Configuration conf = new Configuration();
        conf.locale = new Locale(strArray[0], strArray.length > 1 ? strArray[1] : "");

        // Both keys are rewritten on each call, so the stored language name follows the locale
        // stored just above.
        CommonSharedPreferences.getInstance().put(PREF_CURRENT_TTS_LANGUAGE, SettingsLanguageManager.getLanguageNameFromLocale(conf.locale));
    }

    /**
     * A stored locale is returned unchanged. Only when none is stored is the system locale used,
     * cut to at most five characters, and only if it is in the supported list for the device type.
     * Otherwise the result is zh_CN on Chinese devices and en_US elsewhere. Nothing is written
     * back.
     */
    public static String getDefaultTTSLocaleForCarmode() {
        String carModeCurrentLocale = getCurrentTTSLocale();
        // The system locale is read on every call but used only when no locale has been stored.
        String systemLocale = SettingsManager.getInstance().getSystemLocale().toString();
        Log.i(TAG, "getDefaultTTSLocaleForCarmode : systemLocale ==" + systemLocale);
        // getCurrentTTSLocale passes empty as the default, so a missing key arrives as an empty
        // string and takes this branch.
        if (carModeCurrentLocale == null || carModeCurrentLocale.isEmpty()) {
            if (FAUtils.isChineseDevice()) {
                // At most five characters are compared: "en_GB" passes whole, and a language-only
                // value such as "en" is compared as it is.
                if (SettingsLanguageManager.mLanguageisoListForChina.contains(systemLocale.substring(0, Math.min(5, systemLocale.length())))) {
                    Log.d(TAG, "getDefaultTTSLocaleForCarmode : Chinese device : contains current locale");
                    // Example: a system locale of "zh_CN_#Hans" is cut to "zh_CN" and kept when
                    // the China list holds that code. An unlisted code falls to the else branch
                    // and gives "zh_CN".
                    carModeCurrentLocale = systemLocale.substring(0, Math.min(5, systemLocale.length()));
                } else {// set default language to zh_CN 
                    Log.d(TAG, "getDefaultTTSLocaleForCarmode : Chinese device set it to zh_CN");
                    carModeCurrentLocale = "zh_CN";
                }
            } else {
                // Same five-character cut as the Chinese branch, checked against the general
                // supported list. Example: "fr_FR" is returned as is if listed; an unlisted locale
                // yields "en_US".
                if (SettingsLanguageManager.mLanguageisoList.contains(systemLocale.substring(0, Math.min(5, systemLocale.length())))) {
                    Log.d(TAG, "getDefaultTTSLocaleForCarmode : contains current locale");
                    carModeCurrentLocale = systemLocale.substring(0, Math.min(5, systemLocale.length()));
                } else {// set default language to en_US
                    Log.d(TAG, "getDefaultTTSLocaleForCarmode : supported locales does not contains current locale");
                    carModeCurrentLocale = "en_US";
                }
            }
        }
        Log.i(TAG, "carModeCurrentLocale == " + carModeCurrentLocale);
        return carModeCurrentLocale;
    }

    /**
     * The checks run in order, and each can return false: no manager, no SCO audio path, or a
     * connected headset whose address prefix is in OUI_List. Only after those does it return true,
     * and only while no DrabeFen session is up, a headset is connected and the manager reports
     * BVRA support.
     */
    public static boolean isBTConnected(BluetoothManager mBluetoothManager, Context mContext) {
        // Checked first because the final test calls isBVRASupported on this object.
        if (mBluetoothManager == null) {
            Log.i(TAG, "isBTConnected :false");
            return false;
        }

        // With no SCO path set, the method returns false before any headset or OUI check runs.
        if (!(BluetoothCarmodeManager.getInstance().isBtSCOPathSet())) {
            Log.i(TAG, "isBTConnected :false");
            return false;
        }
        // A connected headset whose address prefix matches an OUI_List entry is refused here even
        // if it supports BVRA. checkOUI reads the device from BluetoothCarmodeManager, not from
        // mBluetoothManager.
        if (BluetoothManager.isBTHeadsetConnected() && checkOUI(mContext) == true) {
            Log.i(TAG, "blacklist case");
            return false;
        }

        // All three must hold. The DrabeFen test comes first, so during a DrabeFen session the
        // headset and BVRA queries are not made.
        if (!(isDrabeFenEstablished(mContext)) && BluetoothManager.isBTHeadsetConnected() && mBluetoothManager.isBVRASupported()) {
            Log.i(TAG, "isBTConnected :true");
            return true;
        } else {
            Log.i(TAG, "isBTConnected :false");
            return false;
        }

    }

    /**
     * Takes the first eight characters of the connected device's address, the "XX:XX:XX" prefix of
     * the colon-separated form, and compares it with each OUI_List entry. No device, a null
     * address or no match gives false. Example: "E0:75:0A:12:34:56" becomes "E0:75:0A", which
     * equals OUI1.
     */
    private static boolean checkOUI(Context mContext) {
        Log.i(TAG, "checkOUI");
        BluetoothDevice mBluetoothDevice = BluetoothCarmodeManager.getInstance().getConnectedBluetoothDevice();
        if(mBluetoothDevice == null){
        	return false;
        }
        String BTAddress = null;
        if ((BTAddress = mBluetoothDevice.getAddress()) != null) {
            // substring(0, 8) needs at least eight characters. An Android Bluetooth address has
            // seventeen, so the cut keeps exactly the three-byte prefix.
            BTAddress = BTAddress.substring(0, 8);
            Log.i(TAG, "BT address : " + BTAddress);
            for (int i = 0; i < OUI_List.values().length; i++) {
                // String.equals is case-sensitive, so an entry written in lower case would not
                // match an address reported in upper case.
                if (OUI_List.values()[i].address.equals(BTAddress)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the DrabeFen manager's isMLSessionEstablished flag as is, with a log line for each
     * outcome.
     */
    private static boolean isDrabeFenEstablished(Context mContext) {

        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            Log.i(TAG, "ML as per settings.system is connected");
            return true;
        }
        Log.i(TAG, "ML as per settings.system is not connected");
        return false;
    }

    /**
     * Returns a template for incoming-call requests with seven keys, each set to an empty string.
     * JSONObject.put throws only for a null name or a non-finite number, and neither occurs here.
     */
    public static JSONObject getIncomingCallJSONVariables() {
        JSONObject VAS_Arg = new JSONObject();
        try {
            VAS_Arg.put("contactName", "");
            VAS_Arg.put("contactID", "");
            VAS_Arg.put("phoneTypeID", "");
            VAS_Arg.put("phoneType", "");
            VAS_Arg.put("phoneNumber", "");
            VAS_Arg.put("currentMessage", "");
            VAS_Arg.put("clientData", "");

        } catch (JSONException e) {
            DLApplication.exceptionLogger(TAG, e);
        }
        return VAS_Arg;
    }

    /**
     * This Json needs to be used when only one incoming sms is present
     * As the requirement of the payload is different instead of list it is message
     * just change the natural name.
     */
    public static JSONObject createCarModeReadOrComposeSingleMessage(DLMessage message, Context mContext) {
        JSONObject VAS_Arg = new JSONObject();

        try {

            android.util.Log.d("N66NobleCarMode", "ServerRequestJSONCOmposer: getCarModeMultipleIncomingSMSList");

            // A contact ID above zero sends the encoded ID with prefix "con" together with the
            // message's contact name. Zero and negative IDs fall to the number test below.
            String tempSenderName = message.getContactName();
            long tempSenderID = message.getContactID();

            String contactID = "";
            String contactName = "";
            // known contacts are sent by encoded id; otherwise the sender number, or "Unknown", is the name
            if (tempSenderID > 0) {
                contactID = PLMUtils.encodedId(tempSenderID, "con");
                contactName = tempSenderName;

            } else {
                contactID = "";
                contactName = "Unknown";
                // String.matches tests the whole string: "+15551234" and "5551234" pass, while
                // "555-1234" or an alphanumeric sender such as "INFO" keeps "Unknown".
                // getSenderPhoneNumber must not return null here, since only JSONException is
                // caught.
                if (message.getSenderPhoneNumber().matches("[+]([0-9]+)") || message.getSenderPhoneNumber().matches("([0-9]+)")) {
                    contactName = message.getSenderPhoneNumber();
                }
            }

            // Unlike createCarModeIncomingSMS, this payload carries no messageCount, index or
            // alias keys. sender repeats contactName.
            VAS_Arg.put("contactName", contactName);
            VAS_Arg.put("contactID", contactID);
            VAS_Arg.put("phoneTypeID", "");
            VAS_Arg.put("phoneType", "");
            VAS_Arg.put("phoneNumber", "");
            VAS_Arg.put("clientData", "");
            VAS_Arg.put("sender", contactName);

            System.out.println("carModeIncomingSMS " + VAS_Arg.toString());

            // the body is resolved but the payload carries an empty message
            String tempToSendMessage;
            if (message.getMsgType() == 0) {// sms 
                tempToSendMessage = message.getMsgBody();
            } else {
                tempToSendMessage = mContext.getResources().getString(2131690891);
            }

            if (tempToSendMessage != null && !tempToSendMessage.trim().isEmpty()) {
                mContext.getResources().getString(2131690891);
            } else {
                mContext.getResources().getString(2131690148);
            }

            // message, msgID, messageType and timestamp go out empty, and hasAttachment is the
            // string "False", not a JSON boolean.
            VAS_Arg.put("message", "");
            VAS_Arg.put("msgID", "");
            VAS_Arg.put("messageType", "");
            VAS_Arg.put("timestamp", "");
            VAS_Arg.put("hasAttachment", "False");
            System.out.println("CarModeIncomingSMS " + VAS_Arg.toString());
        } catch (JSONException e) {
            DLApplication.exceptionLogger(TAG, e);
        }
        return VAS_Arg;
    }

    /**
     * Builds one list entry per inbox and one message entry per message across all inboxes.
     * Example: inboxes with three and two messages give list.1 and list.2, message.1 to message.5,
     * and totalMessageCount "5", because messageIndex is not reset between inboxes.
     */
    public static JSONObject createCarModeReadOrComposeMultipleInbox(List<DLInbox> messages, Context mContext) {
        JSONObject VAS_Arg = new JSONObject();

        int inboxIndex = 0;
        int messageIndex = 0;
        try {
            Log.d(TAG, "createCarModeReadOrComposeMultipleInbox: start");

            // An empty list produces no entries and totalMessageCount "0".
            int inboxListSize = messages.size();

            for (inboxIndex = 0; inboxIndex < inboxListSize; inboxIndex++) {

                DLInbox inboxMessage = messages.get(inboxIndex);
                List<DLContact> contactList = inboxMessage.getDLContactList();
                // Each inbox must hold at least one message. Index 0 supplies both the contact
                // test and, below, the list preview.
                DLMessage ph = inboxMessage.getDLMessagList().get(0);

                String tempSenderName = null;
                long tempSenderID = -1;
                String tempMessageType = "MMS";

                //container for sms + contact inbox 
                if (ph.getContactID() != -1) {
                    // When the first message carries a contact ID other than -1, the name and ID
                    // come from the inbox's first contact, so that list must then be non-empty.
                    // With -1, tempSenderID stays -1 and the number path below is taken.
                    tempSenderName = contactList.get(0)
                            .getmDisplayName();
                    tempSenderID = contactList.get(0).getmContactId();
                }

                String contactID = "";
                String contactName = "";
                // known contacts are sent by encoded id; otherwise the sender number, or "Unknown", is the name
                if (tempSenderID > 0) {
                    // A contact ID of 0 from the contact list is not above zero, so it also takes
                    // the number path.
                    contactID = PLMUtils.encodedId(tempSenderID, "con");
                    contactName = tempSenderName;

                } else {
                    contactID = "";
                    contactName = "Unknown";
                    if (ph.getSenderPhoneNumber().matches("[+]([0-9]+)") || ph.getSenderPhoneNumber().matches("([0-9]+)")) {
                        contactName = ph.getSenderPhoneNumber();
                    }
                }

                // Keys have the form list.<n>.<field> with n = inboxIndex + 1, so the first inbox
                // writes list.1.contactName.
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "contactName", contactName);
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "contactID", contactID);
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "phoneTypeID", "");
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "phoneType", "");
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "phoneNumber", "");
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "clientData", "");

                String tempToSendMessage;
                String msgBody;
                DLMessage latestMmsSms = inboxMessage.getDLMessagList().get(0);
                // Type 0 is reported as SMS with its body; any other type is reported as MMS with
                // the fixed placeholder "this is MMS".
                if (latestMmsSms.getMsgType() == 0) {// sms 
                    tempToSendMessage = latestMmsSms.getMsgBody();
                    tempMessageType = "SMS";
                } else if (latestMmsSms.getMsgType() == 1) {// mms 
                    tempMessageType = "MMS";
                    tempToSendMessage = "this is MMS";
                } else {
                    tempMessageType = "MMS";
                    tempToSendMessage = "this is MMS";
                }

                // An SMS with a null or blank body is replaced by string resource 2131690148; the
                // other branch uses resource 2131690890.
                if (tempToSendMessage == null || tempToSendMessage.trim().isEmpty()) {
                    if (latestMmsSms.getMsgType() == 0) {// sms 
                        tempToSendMessage = mContext.getResources().getString(2131690148);
                    } else {
                        tempToSendMessage = mContext.getResources().getString(2131690890);
                    }
                }

                msgBody = tempToSendMessage;

                // The inbox's message count as a string, e.g. "3" for three messages.
                String messageCount = String.valueOf(inboxMessage.getDLMessagList().size());
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "message", msgBody);
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "msgID", "");
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "messageType", tempMessageType);
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "timestamp", "");
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "hasAttachment", "False");
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "sender", contactName);
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "messageCount", messageCount);

                //Now handling the message list part for each inbox 
                int size = inboxMessage.getDLMessagList().size();
                for (int i = 0; i < size; i++) {// adding list to json 

                    // Incremented before use, so numbering starts at message.1 and continues from
                    // the previous inbox's last number.
                    messageIndex++;
                    VAS_Arg.put("message." + (messageIndex) + "." + "contactName", contactName);
                    VAS_Arg.put("message." + (messageIndex) + "." + "contactID", contactID);
                    VAS_Arg.put("message." + (messageIndex) + "." + "phoneTypeID", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "phoneType", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "phoneNumber", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "clientData", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "sender", contactName);

                    // the body is resolved but the payload carries an empty message
                    String tempToSendMessagenew;
                    if ((inboxMessage.getDLMessagList().get(i)).getMsgType() == 0) {// sms 
                        tempToSendMessagenew = (inboxMessage.getDLMessagList().get(i)).getMsgBody();
                    } else if ((inboxMessage.getDLMessagList().get(i)).getMsgType() == 1) {// mms 
                        tempToSendMessagenew = mContext.getResources().getString(2131690891);
                    } else {
                        tempToSendMessagenew = mContext.getResources().getString(2131690891);
                    }

                    if (tempToSendMessagenew == null || tempToSendMessagenew.trim().isEmpty()) {
                        if ((inboxMessage.getDLMessagList().get(i)).getMsgType() == 0) {// sms 
                            tempToSendMessagenew = mContext.getResources().getString(2131690148);
                        } else {
                            tempToSendMessagenew = mContext.getResources().getString(2131690890);
                        }
                    }

                    // Per-message entries send empty message, msgID, messageType and timestamp.
                    // Only the contact fields, sender and hasAttachment carry values.
                    VAS_Arg.put("message." + (messageIndex) + "." + "message", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "msgID", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "messageType", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "timestamp", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "hasAttachment", "False");
                }
            }
            // Written after both loops, so it equals the sum of every inbox's message count.
            VAS_Arg.put("totalMessageCount", String.valueOf(messageIndex));
            Log.d(TAG, "createCarModeReadOrComposeMultipleInbox end :: " + VAS_Arg.toString());
        } catch (JSONException e) {
            DLApplication.exceptionLogger(TAG, e);
        }
        return VAS_Arg;
    }

    // Payload for confirming an outgoing SMS
    public static JSONObject getConfirmSendSMS(DLMessage message) {
        JSONObject VAS_Arg = new JSONObject();
        // contactName starts as the message's contact name and phoneNumber starts empty. Both may
        // be overwritten below depending on contactID.
        String msgSender = message.getContactName();
        String msgTo = message.getSenderPhoneNumber();
        String msgBody = message.getMsgBody();
        long contactID = message.getContactID();

        try {
            if (msgSender != null && !msgSender.isEmpty()) {
                VAS_Arg.put("contactName", msgSender);
            } else {
                VAS_Arg.put("contactName", "");
            }
            VAS_Arg.put("phoneNumber", "");

            // A stored contact sends the encoded ID and an empty number; otherwise the name is
            // cleared and the raw number is sent. Example: ID 42 sends encodedId(42, "con") and
            // phoneNumber "". ID -1 with number "5551234" sends contactName "" and phoneNumber
            // "5551234".
            if (contactID > 0) {
                VAS_Arg.put("contactID", PLMUtils.encodedId(contactID, "con"));
            } else {
                VAS_Arg.put("contactID", "");
                // put replaces the value set above, so the name is empty whenever there is no
                // stored contact.
                VAS_Arg.put("contactName", "");
                if (msgTo != null) {
                    VAS_Arg.put("phoneNumber", msgTo);
                } else {
                    VAS_Arg.put("phoneNumber", "");
                }
            }
            VAS_Arg.put("phoneTypeID", "");
            VAS_Arg.put("phoneType", "");
            // Android's JSONObject.put removes the key when given null, so a message with no body
            // yields a payload without currentMessage.
            VAS_Arg.put("currentMessage", msgBody);
            VAS_Arg.put("clientData", "");
            VAS_Arg.put("phoneticAliasName", "");
            VAS_Arg.put("partialAliasName", "");
            android.util.Log.d("N66NobleCarMode", "ConfirmSendSMS " + VAS_Arg.toString());
        } catch (JSONException e) {
            DLApplication.exceptionLogger(TAG, e);
        }

        return VAS_Arg;
    }

    /**
     * Every list entry reuses the contact resolved from the first message, so all entries name the
     * same contact. The list must be non-empty because get(0) runs before the try.
     */
    public static JSONObject createCarModeMultipleIncomingSMSJSONObj(Context mContext, List<DLMessage> messages) {
        JSONObject VAS_Arg = new JSONObject();

        int messageListSize = messages.size();
        DLMessage message = messages.get(0);

        try {

            android.util.Log.d("N66NobleCarMode", "ServerRequestJSONCOmposer: getCarModeMultipleIncomingSMSList");

            String tempSenderName = message.getContactName();
            long tempSenderID = message.getContactID();

            String contactID = "";
            String contactName = "";
            // known contacts are sent by encoded id; otherwise the sender number, or "Unknown", is the name
            if (tempSenderID > 0) {
                contactID = PLMUtils.encodedId(tempSenderID, "con");
                contactName = tempSenderName;
            } else {
                contactID = "";
                // The order is reversed from the other builders: the number is taken first and
                // replaced by "Unknown" unless it is all digits with an optional leading plus. The
                // outcome is the same.
                contactName = message.getSenderPhoneNumber();
                if (contactName.matches("[+]([0-9]+)") || contactName.matches("([0-9]+)")) {

                } else {
                    contactName = "Unknown";
                }
            }
            VAS_Arg.put("contactName", contactName);
            VAS_Arg.put("contactID", contactID);
            VAS_Arg.put("phoneTypeID", "");
            VAS_Arg.put("phoneType", "");
            VAS_Arg.put("phoneNumber", "");
            VAS_Arg.put("clientData", "");

            // messageCount is the list size as a string, and index is fixed at "1".
            VAS_Arg.put("messageCount", String.valueOf(messages.size()));
            VAS_Arg.put("sender", contactName);
            VAS_Arg.put("index", "1");
            VAS_Arg.put("phoneticAliasName", "");
            VAS_Arg.put("partialAliasName", "");

            for (int i = 0; i < messageListSize; i++) {// adding list to json 
                // Entries run from list.1 to list.<size>; for two messages, list.1.* and list.2.*
                // are written with identical contact fields.
                VAS_Arg.put("list." + (i + 1) + "." + "contactName", contactName);
                VAS_Arg.put("list." + (i + 1) + "." + "contactID", contactID);
                VAS_Arg.put("list." + (i + 1) + "." + "phoneTypeID", "");
                VAS_Arg.put("list." + (i + 1) + "." + "phoneType", "");
                VAS_Arg.put("list." + (i + 1) + "." + "phoneNumber", "");
                VAS_Arg.put("list." + (i + 1) + "." + "clientData", "");

                // the body is resolved but the payload carries an empty message
                String tempToSendMessage;
                if (messages.get(i).getMsgType() == 0) {// sms 
                    tempToSendMessage = messages.get(i).getMsgBody();
                } else if (messages.get(i).getMsgType() == 1) {// mms 
                    tempToSendMessage = mContext.getResources().getString(2131690891);
                } else {
                    tempToSendMessage = mContext.getResources().getString(2131690891);
                }

                if (tempToSendMessage == null || tempToSendMessage.trim().isEmpty()) {
                    if (messages.get(i).getMsgType() == 0) {// sms 
                        tempToSendMessage = mContext.getResources().getString(2131690148);
                    } else {
                        tempToSendMessage = mContext.getResources().getString(2131690890);
                    }
                }

                VAS_Arg.put("list." + (i + 1) + "." + "message", "");
                VAS_Arg.put("list." + (i + 1) + "." + "msgID", "");
                VAS_Arg.put("list." + (i + 1) + "." + "messageType", "");
                VAS_Arg.put("list." + (i + 1) + "." + "timestamp", "");
                VAS_Arg.put("list." + (i + 1) + "." + "hasAttachment", "False");
            }
        } catch (JSONException e) {
            DLApplication.exceptionLogger(TAG, e);
        }
        return VAS_Arg;
    }

    /**
     * Builds a single-message payload with the same contact fields as
     * createCarModeReadOrComposeSingleMessage, adding messageCount "1", index "1" and the two
     * alias keys.
     */
    public static JSONObject createCarModeIncomingSMS(Context mContext, DLMessage message) {
        JSONObject VAS_Arg = new JSONObject();
        try {

            android.util.Log.d("N66NobleCarMode", "ServerRequestJSONCOmposer: getCarModeMultipleIncomingSMSList");

            String tempSenderName = message.getContactName();
            long tempSenderID = message.getContactID();

            String contactID = "";
            String contactName = "";
            // known contacts are sent by encoded id; otherwise the sender number, or "Unknown", is the name
            if (tempSenderID > 0) {
                contactID = PLMUtils.encodedId(tempSenderID, "con");
                contactName = tempSenderName;

            } else {
                contactID = "";
                contactName = "Unknown";
                // Same whole-string number test as the other builders. A null sender number throws
                // NullPointerException, which the JSONException catch does not stop.
                if (message.getSenderPhoneNumber().matches("[+]([0-9]+)") || message.getSenderPhoneNumber().matches("([0-9]+)")) {
                    contactName = message.getSenderPhoneNumber();
                }
            }

            VAS_Arg.put("contactName", contactName);
            VAS_Arg.put("contactID", contactID);
            VAS_Arg.put("phoneTypeID", "");
            VAS_Arg.put("phoneType", "");
            VAS_Arg.put("phoneNumber", "");
            VAS_Arg.put("clientData", "");
            VAS_Arg.put("messageCount", String.valueOf(1));
            VAS_Arg.put("sender", contactName);
            VAS_Arg.put("index", "" + 1);
            VAS_Arg.put("phoneticAliasName", "");
            VAS_Arg.put("partialAliasName", "");

            System.out.println("carModeIncomingSMS " + VAS_Arg.toString());

            // the body is resolved but the payload carries an empty message
            String tempToSendMessage;
            if (message.getMsgType() == 0) {// sms 
                tempToSendMessage = message.getMsgBody();
            } else {
                tempToSendMessage = mContext.getResources().getString(2131690891);
            }

            if (tempToSendMessage != null && !tempToSendMessage.trim().isEmpty()) {
                mContext.getResources().getString(2131690891);
            } else {
                mContext.getResources().getString(2131690148);
            }

            VAS_Arg.put("message", "");
            VAS_Arg.put("msgID", "");
            VAS_Arg.put("messageType", "");
            VAS_Arg.put("timestamp", "");
            VAS_Arg.put("hasAttachment", "False");
            System.out.println("CarModeIncomingSMS " + VAS_Arg.toString());
        } catch (JSONException e) {
            DLApplication.exceptionLogger(TAG, e);
        }
        return VAS_Arg;
    }

    // Payload for dictating an SMS to the first phone number of the contact
    public static JSONObject getDictateSMS(DLContact contact) {
        // contactName is set from the display name below and cleared again when the contact ID is
        // not above zero.
        String msgSender = contact.getmDisplayName();
        long contactID = contact.getmContactId();

        JSONObject VAS_Arg = new JSONObject();
        // The first phone number is read before the try block, so a contact with no numbers throws
        // IndexOutOfBoundsException to the caller.
        String phoneNumber = (contact.getPhoneNumbers().get(0)).getPhoneNumber();

        try {
            if (msgSender != null && !msgSender.isEmpty()) {
                VAS_Arg.put("contactName", msgSender);
            } else {
                VAS_Arg.put("contactName", "");
            }

            VAS_Arg.put("phoneNumber", "");
            // A stored contact sends only the encoded ID and phoneNumber stays empty; otherwise
            // the first number is sent instead.
            if (contactID > 0) {
                VAS_Arg.put("contactID", PLMUtils.encodedId(contactID, "con"));
            } else {
                VAS_Arg.put("contactID", "");
                VAS_Arg.put("contactName", "");
                if (phoneNumber != null) {
                    VAS_Arg.put("phoneNumber", phoneNumber);
                } else {
                    VAS_Arg.put("phoneNumber", "");
                }
            }
            VAS_Arg.put("phoneTypeID", "");
            // The phone type name comes from the same first number, and only for a stored contact.
            if (contactID > 0) {

                VAS_Arg.put("phoneType", (contact.getPhoneNumbers().get(0)).getphoneTypeName());
            } else {
                VAS_Arg.put("phoneType", "");
            }
            VAS_Arg.put("currentMessage", "");
            VAS_Arg.put("clientData", "");
            VAS_Arg.put("phoneticAliasName", "");
            VAS_Arg.put("partialAliasName", "");
            android.util.Log.d("N66NobleCarMode", "DicateSMS " + VAS_Arg.toString());
        } catch (JSONException e) {
            DLApplication.exceptionLogger(TAG, e);
        }
        return VAS_Arg;
    }

    /**
     * Returns a fixed two-key request naming the Contacts agent and the Share Location command; no
     * input affects it.
     */
    public static JSONObject ComposeLocationShareJson() {

        JSONObject infoJson = new JSONObject();
        try {
            infoJson.put("agent", "Contacts");
            infoJson.put("name", "Share Location");
        } catch (JSONException e) {
            DLApplication.exceptionLogger(TAG, e);
        }
        return infoJson;
    }

    /**
     * Returns a fixed agent/name pair for reading old messages through the HFD agent.
     */
    public static JSONObject composeOldSMSJson() {

        JSONObject infoJson = new JSONObject();
        try {

            infoJson.put("agent", "HFD");
            infoJson.put("name", "Car Mode - Read Old SMS");

        } catch (JSONException e) {

            DLApplication.exceptionLogger(TAG, e);
        }
        return infoJson;
    }

    /**
     * Writes command first, then a contactID, starred and contactName triple per contact under
     * list.<n>, then dataType. searchedName is not part of the payload.
     */
    public static JSONObject getCarmodeLocationDisambiguation(List<DLContact> list, String searchedName) {
        JSONObject VAS_Arg = new JSONObject();
        try {
            int index = 0;
            String command = "Share Location FollowUp - By Contact";
            VAS_Arg.put("command", command);
            int size = list.size();
            for (index = 0; index < list.size(); index++) {
                DLContact contact = list.get(index);
                long tempID = contact.getmContactId();
                VAS_Arg.put("list." + (index + 1) + "." + "contactID", PLMUtils.encodedId(tempID, "con"));
                boolean isVip = contact.isFavorite();
                // Concatenation gives the strings "true" or "false", not JSON booleans.
                VAS_Arg.put("list." + (index + 1) + "." + "starred", "" + isVip);
                String name = contact.getmDisplayName();
                VAS_Arg.put("list." + (index + 1) + "." + "contactName", name);
            }
            VAS_Arg.put("dataType", "All Data");
        } catch (JSONException e) {
            DLApplication.exceptionLogger(TAG, e);
        }

        return VAS_Arg;
    }

    // Contact disambiguation list for sending an SMS; searchedName is not sent
    public static JSONObject getCarModeSMSDisambiguation(List<DLContact> list, String searchedName) throws JSONException {

        // Unlike the location builder, this one does not catch JSONException; it passes the
        // exception to the caller.
        JSONObject VAS_Arg = new JSONObject();

        int size = list.size();
        int index = 0;
        for (index = 0; index < size; index++) {

            DLContact contact = list.get(index);
            long tempID = contact.getmContactId();
            String name = contact.getmDisplayName();
            boolean isVip = contact.isFavorite();
            VAS_Arg.put("list." + (index + 1) + "." + "contactName", name);
            // phoneTypeTTS carries the display name, the same value as contactName.
            VAS_Arg.put("list." + (index + 1) + "." + "phoneTypeTTS", name);
            VAS_Arg.put("list." + (index + 1) + "." + "contactID", PLMUtils.encodedId(tempID, "con"));
            VAS_Arg.put("list." + (index + 1) + "." + "phoneTypeID", "");
            VAS_Arg.put("list." + (index + 1) + "." + "phoneType", "");

            VAS_Arg.put("list." + (index + 1) + "." + "phoneNumber", "");
            VAS_Arg.put("list." + (index + 1) + "." + "clientData", "");

        }
        // Written after the loop, so an empty list still yields these three keys and nothing else.
        VAS_Arg.put("partialAliasName", "");
        VAS_Arg.put("phoneticAliasName", "");
        VAS_Arg.put("message", "");
        return VAS_Arg;
    }

    /**
     * Builds a voice-call disambiguation list: callType and searchedName first, then contactID,
     * starred and contactName for each contact under list.<n>. Any JSONException reaches the
     * caller.
     */
    public static JSONObject getCarModeContactDisambiguation(List<DLContact> list, String searchedName) throws JSONException {
        JSONObject VAS_Arg = new JSONObject();

        VAS_Arg.put("callType", "Voice");
        VAS_Arg.put("searchedName", searchedName);
        int index = 0;
        for (index = 0; index < list.size(); index++) {
            DLContact contact = list.get(index);
            long tempID = contact.getmContactId();
            VAS_Arg.put("list." + (index + 1) + "." + "contactID", PLMUtils.encodedId(tempID, "con"));
            boolean isVip = contact.isFavorite();
            VAS_Arg.put("list." + (index + 1) + "." + "starred", "" + isVip);
            String name = contact.getmDisplayName();
            VAS_Arg.put("list." + (index + 1) + "." + "contactName", name);
        }
        return VAS_Arg;
    }

    /**
     * Writes the same keys as getCarModeContactDisambiguation plus command and dataType, which are
     * added after the list. Any JSONException reaches the caller.
     */
    public static JSONObject getCarModeContactLookUpDisambiguation(List<DLContact> list, String searchedName) throws JSONException {
        JSONObject VAS_Arg = new JSONObject();
        String dataType = "Contact Details";

        VAS_Arg.put("callType", "Voice");
        VAS_Arg.put("searchedName", searchedName);
        int index = 0;
        for (index = 0; index < list.size(); index++) {
            DLContact contact = list.get(index);
            long tempID = contact.getmContactId();
            VAS_Arg.put("list." + (index + 1) + "." + "contactID", PLMUtils.encodedId(tempID, "con"));
            boolean isVip = contact.isFavorite();
            VAS_Arg.put("list." + (index + 1) + "." + "starred", "" + isVip);
            String name = contact.getmDisplayName();
            VAS_Arg.put("list." + (index + 1) + "." + "contactName", name);
        }
        String command = "All Data - By Contact";

        VAS_Arg.put("command", command);
        VAS_Arg.put("dataType", dataType);
        return VAS_Arg;
    }

    /**
     * Lists each number of one contact as a list.<n> entry: phoneTypeID from getLineType, formal
     * from the type name, and number. The top-level keys are spelled Contactname and ContactID,
     * with casing unlike the other builders, so readers must match them exactly.
     */
    public static JSONObject getPhoneTypeDisambiguation(DLContact contact) {
        JSONObject VAS_Arg = new JSONObject();
        String name = contact.getmDisplayName();
        long contactID = contact.getmContactId();
        try {
            VAS_Arg.put("Contactname", name);
            VAS_Arg.put("ContactID", PLMUtils.encodedId(contactID, "con"));
            int size = (contact.getPhoneNumbers()).size();
            for (int index = 0; index < size; index++) {
                DLPhoneNumber phoneNumber = ((contact.getPhoneNumbers()).get(index));
                int phoneTypeID = phoneNumber.getLineType();
                String labelTTS = phoneNumber.getLabel();
                String Number = phoneNumber.getPhoneNumber();
                // The line type int becomes a string, e.g. 2 becomes "2".
                VAS_Arg.put("list." + (index + 1) + "." + "phoneTypeID", String.valueOf(phoneTypeID));
                VAS_Arg.put("list." + (index + 1) + "." + "formal", phoneNumber.getphoneTypeName());
                VAS_Arg.put("list." + (index + 1) + "." + "number", Number);
                VAS_Arg.put("list." + (index + 1) + "." + "clientData", "");

            }
            Log.i(TAG, "phone type disambugation = " + VAS_Arg.toString());
        } catch (JSONException e) {
            DLApplication.exceptionLogger(TAG, e);
        }
        return VAS_Arg;
    }

    /**
     * Produces the same list.*, message.* and totalMessageCount keys as
     * createCarModeReadOrComposeMultipleInbox, and also writes the two alias keys at the end.
     */
    public static JSONObject createCarModeAllInboxListJSONObj(List<DLInbox> messages, Context mContext) {
        JSONObject VAS_Arg = new JSONObject();

        int inboxIndex = 0;
        int messageIndex = 0;
        try {
            Log.d(TAG, "createCarModeAllInboxListJSONObj: start");

            int inboxListSize = messages.size();

            for (inboxIndex = 0; inboxIndex < inboxListSize; inboxIndex++) {

                DLInbox inboxMessage = messages.get(inboxIndex);
                List<DLContact> contactList = inboxMessage.getDLContactList();
                DLMessage ph = inboxMessage.getDLMessagList().get(0);

                String tempSenderName = null;
                long tempSenderID = -1;
                String tempMessageType = "MMS";

                //container for sms + contact inbox 
                if (ph.getContactID() != -1) {
                    tempSenderName = contactList.get(0)
                            .getmDisplayName();
                    tempSenderID = contactList.get(0).getmContactId();
                }

                String contactID = "";
                String contactName = "";
                // known contacts are sent by encoded id; otherwise the sender number, or "Unknown", is the name
                if (tempSenderID > 0) {
                    contactID = PLMUtils.encodedId(tempSenderID, "con");
                    contactName = tempSenderName;

                } else {
                    contactID = "";
                    contactName = "Unknown";
                    if (ph.getSenderPhoneNumber().matches("[+]([0-9]+)") || ph.getSenderPhoneNumber().matches("([0-9]+)")) {
                        contactName = ph.getSenderPhoneNumber();
                    }
                }

                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "contactName", contactName);
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "contactID", contactID);
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "phoneTypeID", "");
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "phoneType", "");
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "phoneNumber", "");
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "clientData", "");

                String tempToSendMessage;
                String msgBody;
                DLMessage latestMmsSms = inboxMessage.getDLMessagList().get(0);
                if (latestMmsSms.getMsgType() == 0) {// sms 
                    tempToSendMessage = latestMmsSms.getMsgBody();
                    tempMessageType = "SMS";
                } else if (latestMmsSms.getMsgType() == 1) {// mms 
                    tempMessageType = "MMS";
                    tempToSendMessage = "this is MMS";
                } else {
                    tempMessageType = "MMS";
                    tempToSendMessage = "this is MMS";
                }

                if (tempToSendMessage == null || tempToSendMessage.trim().isEmpty()) {
                    if (latestMmsSms.getMsgType() == 0) {// sms 
                        tempToSendMessage = mContext.getResources().getString(2131690148);
                    } else {
                        tempToSendMessage = mContext.getResources().getString(2131690890);
                    }
                }

                msgBody = tempToSendMessage;

                String messageCount = String.valueOf(inboxMessage.getDLMessagList().size());
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "message", msgBody);
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "msgID", "");
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "messageType", tempMessageType);
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "timestamp", "");
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "hasAttachment", "False");
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "sender", contactName);
                VAS_Arg.put("list." + (inboxIndex + 1) + "." + "messageCount", messageCount);

                //Now handling the message list part for each inbox 
                int size = inboxMessage.getDLMessagList().size();
                for (int i = 0; i < size; i++) {// adding list to json 

                    messageIndex++;
                    VAS_Arg.put("message." + (messageIndex) + "." + "contactName", contactName);
                    VAS_Arg.put("message." + (messageIndex) + "." + "contactID", contactID);
                    VAS_Arg.put("message." + (messageIndex) + "." + "phoneTypeID", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "phoneType", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "phoneNumber", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "clientData", "");

                    // the body is resolved but the payload carries an empty message
                    String tempToSendMessagenew;
                    if ((inboxMessage.getDLMessagList().get(i)).getMsgType() == 0) {// sms 
                        tempToSendMessagenew = (inboxMessage.getDLMessagList().get(i)).getMsgBody();
                    } else if ((inboxMessage.getDLMessagList().get(i)).getMsgType() == 1) {// mms 
                        tempToSendMessagenew = mContext.getResources().getString(2131690891);
                    } else {
                        tempToSendMessagenew = mContext.getResources().getString(2131690891);
                    }

                    if (tempToSendMessagenew == null || tempToSendMessagenew.trim().isEmpty()) {
                        if ((inboxMessage.getDLMessagList().get(i)).getMsgType() == 0) {// sms 
                            tempToSendMessagenew = mContext.getResources().getString(2131690148);
                        } else {
                            tempToSendMessagenew = mContext.getResources().getString(2131690890);
                        }
                    }

                    VAS_Arg.put("message." + (messageIndex) + "." + "message", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "msgID", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "messageType", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "timestamp", "");
                    VAS_Arg.put("message." + (messageIndex) + "." + "hasAttachment", "False");
                }
            }
            // Example: a single inbox of four messages gives list.1, message.1 to message.4 and
            // "4" here.
            VAS_Arg.put("totalMessageCount", String.valueOf(messageIndex));
            VAS_Arg.put("phoneticAliasName", "");
            VAS_Arg.put("partialAliasName", "");
            Log.d(TAG, "createCarModeAllInboxListJSONObj end :: " + VAS_Arg.toString());
        } catch (JSONException e) {
            DLApplication.exceptionLogger(TAG, e);
        }
        return VAS_Arg;
    }

    /**
     * start_tone is always the opposite of seamless_state. Mono is used during a DrabeFen
     * session, or with a Bluetooth headset outside seamless mode; every other case uses stereo.
     * The audio source is always voice recognition.
     */
    public static Bundle getRecognitionConfig(Context mContext, BluetoothManager mBluetoothManager, boolean isSeamlessState) {
        Log.i(TAG, "getRecognitionConfig");
        Bundle mResult = new Bundle();

        mResult.putBoolean("seamless_state", isSeamlessState);
        // Example: isSeamlessState true gives seamless_state true and start_tone false; false
        // gives the reverse.
        mResult.putBoolean("start_tone", !isSeamlessState);
        // Tested before isBTConnected, which reports false during a DrabeFen session anyway. This
        // branch keeps the channel mono whatever headset is present.
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            mResult.putInt("audio_channel", SVConstants.RecognitionConfig.AudioChannel.MONO.getIntValue());
        } else {
            // Example: a connected headset with seamless off gives mono. The same headset with
            // seamless on gives stereo, and so does no headset.
            if (isBTConnected(mBluetoothManager, mContext) && !isSeamlessState) {
                mResult.putInt("audio_channel", SVConstants.RecognitionConfig.AudioChannel.MONO.getIntValue());
            } else {
                mResult.putInt("audio_channel", SVConstants.RecognitionConfig.AudioChannel.STEREO.getIntValue());
            }
        }
        mResult.putInt("audio_source", SVConstants.RecognitionConfig.AudioSource.VOICE_RECOGNITION.getIntValue());

        return mResult;
    }

    /**
     * Gets a boolean indicating whether the user has accepted the GPS T&Cs
     * If it is not accepted before, it returns false.
     * If it returns false the UI needs to ask for GPS T&Cs acceptance.
     * @param context
     * @return true if GPS TOS has been already accepted
     */
    public static boolean getGPSTOSAccepted(Context context) {
        Log.i(TAG, "getGPSTOSAccepted");
        // -1 stays when the cursor is null, has no rows or the read throws. Any value other than
        // exactly 1 reports false.
        int isGpsTosAccepted = -1;
        Uri mContentUri = Uri.parse("content://com.samsung.svoice.sync/gps_tos_accepted");
        Cursor cursor = context.getContentResolver().query(mContentUri, null, null, null,
                null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // A failure while reading the column is caught and logged, leaving -1, so the
                    // caller sees false.
                    isGpsTosAccepted = cursor.getInt(cursor.getColumnIndex("gps_tos_accepted"));
                }
            } catch (Exception e) {
                DLApplication.exceptionLogger(TAG, e);
            }
        }
        // Closed outside the try, after any read or caught exception, so the cursor is released on
        // both paths.
        if (cursor != null) {
            cursor.close();
        }
        Log.d(TAG, "getGPSTOSAccepted = " + (isGpsTosAccepted == 1));
        return (isGpsTosAccepted == 1) ? true : false;
    }

    /**
     * Marks the terms as accepted, then records the current time through setLastTOSQueryTime. The
     * time is written only if the first update did not throw. An exception from either step is
     * logged and dropped, so the caller cannot tell whether the write took effect.
     */
    public static void setTosAccept(Context context) {
        try {
            Log.i(TAG, "setTosAccept");
            Uri uri = getUri("tos_accepted");
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("tos_accepted", 1);
            Log.v(TAG, "URI:" + uri.toString());
            contentResolver.update(uri, values , null, null);
            setLastTOSQueryTime(System.currentTimeMillis(), context);
        } catch (Exception e) {
            Log.v(TAG, "Exception occured when SetTOSAccept");
        }
    }

    /**
     * Reads tos_accepted the same way getGPSTOSAccepted reads its flag: -1 when no row is read,
     * and true only for a stored 1.
     */
    public static boolean isTosAccepted(Context context) {
        Log.i(TAG, "isTosAccepted");
        int isTosAccepted = -1;
        Uri mContentUri = Uri.parse("content://com.samsung.svoice.sync/tos_accepted");
        Cursor cursor = context.getContentResolver().query(mContentUri, null, null, null,
                null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    isTosAccepted = cursor.getInt(cursor.getColumnIndex("tos_accepted"));
                }
            } catch (Exception e) {
                DLApplication.exceptionLogger(TAG, e);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        Log.d(TAG, "isTosAccepted = " + (isTosAccepted == 1));
        return (isTosAccepted == 1) ? true : false;
    }

    /**
     * This should be called only after the user has accepted the GPS T&Cs
     * @param context
     */
    public static void setGPSTOSAccepted(Context context) {
        Log.i(TAG, "setGPSTOSAccepted");
        try {
            Log.i(TAG, "setGPSTOSAccepted");
            // Unlike setTosAccept, no acceptance time is recorded here. An exception from update
            // is logged and dropped.
            Uri uri = getUri("gps_tos_accepted");
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("gps_tos_accepted", 1);
            contentResolver.update(uri, values, null, null);
        } catch (Exception e) {
            Log.d(TAG, "setGPSTOSAccepted : exception");
        }
    }

    /**
     * Has no try of its own. The only call in this class is in setTosAccept, whose catch handles
     * what it throws.
     */
    private static void setLastTOSQueryTime(long value, Context context) {
        Log.i(TAG, "setLastTOSQueryTime : time = " + value);
        Uri uri = getUri("tos_accepted_time");
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("tos_accepted_time", value);
        // The stored value is milliseconds since the epoch, as passed in from
        // System.currentTimeMillis.
        contentResolver.update(uri, values, null, null);
    }

    /**
     * Appends the path to the same content provider authority that the two query methods parse
     * inline. For example, "tos_accepted_time" gives that authority's tos_accepted_time path.
     */
    private static Uri getUri(String uriValue) {
        return Uri.parse("content://com.samsung.svoice.sync/" + uriValue);
    }

    /**
     * Collects category/key/value preferences in a PreferenceBuilder and returns its Bundle. Each
     * value is a string, with booleans written as "True" or "False".
     */
    public static Bundle getUserPreferenceBundle(boolean isThirdPartyMusicEnabled, boolean isMusicPlaying) {
        Log.d(TAG, "getUserPreferenceBundle");
        PreferenceBuilder prefsBuilder = new PreferenceBuilder();
        prefsBuilder.appendPreference("System", "userDeviceCategory", "car");
        prefsBuilder.appendPreference("System", "isVolumeControlSupported", "False");
        // Fixed values: device category car, no volume control and client version "2". Further
        // down, page size "25" and no phone type disambiguation are also fixed.
        prefsBuilder.appendPreference("System", "carmodeClientVersion", "2");

        int currentSetTemperatureUnit = SettingsManager.getInstance().getPersistenceHelper().getCurrentTemperatureUnit();
        Log.d(TAG, "getCurrentTemperatureUnit : " + currentSetTemperatureUnit);
        // A stored unit of 0 selects metric; any other value selects imperial.
        if (currentSetTemperatureUnit == 0) {
            prefsBuilder.appendPreference("System", "temp_units", VoiceEngine.temperatureMode.metric
                    .toString());
        } else {
            prefsBuilder.appendPreference("System", "temp_units", VoiceEngine.temperatureMode.imperial
                    .toString());
        }

        String currentLanguage = getCurrentTTSLocale();
        android.util.Log.d(TAG, "currentLanguage == " + currentLanguage);

        // useDataPortal is False only for zh_CN or zh_SG, in any case, on a device FAUtils reports
        // as Chinese. Example: "zh_sg" on a Chinese device gives False, while "zh_CN" elsewhere or
        // "en_US" anywhere gives True.
        if ((("zh_CN".equalsIgnoreCase(currentLanguage)) || ("zh_SG".equalsIgnoreCase(currentLanguage))) && FAUtils.isChineseDevice()) {
            prefsBuilder.appendPreference("System", "useDataPortal", "False");
        } else {
            prefsBuilder.appendPreference("System", "useDataPortal", "True");
        }

        prefsBuilder.appendPreference("System", "pageSize", "25");

        prefsBuilder.appendPreference("HFD", "doPhoneTypeDisambiguation", "False");

        // Song, genre and artist are read once and written under both the System and Music
        // categories, so the two copies agree.
        String songName = MusicUtils.getSongName();
        String genere = MusicUtils.getGenere();
        String artistName = MusicUtils.getArtistName();

        if (isThirdPartyMusicEnabled) {
            prefsBuilder.appendPreference("System", "thirdPartyAppMusicEnabled", "True");
        } else {
            prefsBuilder.appendPreference("System", "thirdPartyAppMusicEnabled", "False");
        }
        prefsBuilder.appendPreference("System", "musicPlaying", isMusicPlaying ? "True" : "False");
        prefsBuilder.appendPreference("System", "songName", songName);
        prefsBuilder.appendPreference("System", "artistName", artistName);
        prefsBuilder.appendPreference("System", "genreName", genere);

        if (isThirdPartyMusicEnabled) {
            prefsBuilder.appendPreference("Music", "thirdPartyAppMusicEnabled", "True");
        } else {
            prefsBuilder.appendPreference("Music", "thirdPartyAppMusicEnabled", "False");
        }

        prefsBuilder.appendPreference("Music", "musicPlaying", isMusicPlaying ? "True" : "False");
        prefsBuilder.appendPreference("Music", "songName", songName);
        prefsBuilder.appendPreference("Music", "artistName", artistName);
        prefsBuilder.appendPreference("Music", "genreName", genere);
        // These four Music flags are True whatever the arguments.
        prefsBuilder.appendPreference("Music", "musicEnabled", "True");
        prefsBuilder.appendPreference("Music", "musicMoodPlayEnabled", "True");
        prefsBuilder.appendPreference("Music", "musicPlayGenrePlayEnabled", "True");
        prefsBuilder.appendPreference("Music", "musicSquareCataloged", "True");

        // NotificationOnOff is "On" exactly when the stored do-not-disturb flag is set.
        if (SettingsManager.getInstance().getPersistenceHelper().isDoNotDisturbOn()) {
            prefsBuilder.appendPreference("Settings", "NotificationOnOff", "On");
        } else {
            prefsBuilder.appendPreference("Settings", "NotificationOnOff", "Off");
        }

        // Called after the last append and right before the Bundle is taken from the builder.
        prefsBuilder.finalizePreferences();

        return prefsBuilder.getmAllPreferences();
    }

    /**
     * Returns false only when no lite version is supported, the sync package is installed and
     * VoiceUtils reports it disabled. Every other case gives true.
     */
    public static boolean isSVoiceEnabled() {
        Log.d(TAG, "isSVoiceEnabled");
        if (CarmodeLiteUtils.isLiteVersionSupported()) {
            Log.d(TAG, "Carmode - Lite is true");
            return true;
        }
        if (ApplicationInstaller.ifAppInstalled("com.samsung.svoice.sync"))
        { return VoiceUtils.isSVoiceEnabled(); }
        //If svoice is not installed then enable svoice.
        else
        { return true; }

    }

    /**
     * In lite mode, reports installed without checking. Otherwise it asks SettingsManager, which
     * is a different check from the ApplicationInstaller one used by isSVoiceEnabled.
     */
    public static boolean isSVoiceInstalled() {

        Log.d(TAG, "isSVoiceInstalled");
        if (CarmodeLiteUtils.isLiteVersionSupported()) {
            Log.d(TAG, "Carmode - Lite is true");
            return true;
        }
        return SettingsManager.isPackageInstalled("com.samsung.svoice.sync");


    }
}

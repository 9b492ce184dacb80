package com.belviren.core.internal.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.internal.contacts.ContactType;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.actions.VoiceDialAction;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;

import java.util.Locale;

/**
 * Dialing: the call intent for a number, the call itself through the client's registered dial
 * action, and the phone type ("mobile", "home", "work", ...) and its order ("second mobile")
 * the user asked for.
 */
public final class DialUtil {

    private DialUtil() {
    }

    /** The intent that calls a number at once. */
    public static Intent getDialIntent(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Calls a number (a voice call). */
    public static void dial(Context context, String phoneNumber, DMAction.Listener actionListener, VVSActionHandlerListener handlerListener) {
        dial(context, phoneNumber, actionListener, handlerListener, false);
    }

    /**
     * Calls a number through the dial action the client registered, which reports to
     * actionListener.
     */
    public static void dial(Context context, String phoneNumber, DMAction.Listener actionListener, VVSActionHandlerListener handlerListener, boolean videoCall) {
        CoreRegistrar.getAction(DMActionType.VOICE_DIAL, VoiceDialAction.class)
                .phoneNumber(phoneNumber)
                .videoCall(videoCall)
                .setActionHandlerListener(handlerListener)
                .setContext(context)
                .setListener(actionListener)
                .queue();
    }

    /**
     * The contacts provider's phone type a spoken type names, or -1 when it names none. Only the
     * call and message kinds have phone types.
     */
    public static int getPhoneType(ContactType contactType, String spokenType) {
        if (StringUtils.isNullOrWhiteSpace(spokenType)
                || (contactType != ContactType.CALL && contactType != ContactType.SMS)) {
            return -1;
        }
        String type = spokenType.toLowerCase(Locale.US);
        if (type.contains("mobile") || type.contains("cell")) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
        }
        if (type.contains("home")) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
        }
        if (type.contains("work") || type.contains("office")) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
        }
        if (type.contains("other")) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
        }
        return -1;
    }

    /**
     * The 1-based position among the phones of the type that a spoken type names ("second mobile",
     * "mobile 2"), or -1 when it names none.
     */
    public static int getPhoneTypeOrder(ContactType contactType, String spokenType) {
        if (getPhoneType(contactType, spokenType) == -1) {
            return -1;
        }
        for (String word : spokenType.trim().split("\\s+")) {
            int position = OrdinalUtil.ordinalToNumber(word);
            if (position > 0) {
                return position;
            }
        }
        return -1;
    }

    /** A phone number as it is to be spoken. */
    public static String getTTSForAddress(String address) {
        return StringUtils.formatPhoneNumberForTTS(address);
    }
}

/*
 * Builds two lookup tables once, when the class is loaded. N66DOMAIN_MAP turns a DomainConstants
 * recognition state into an N66 domain number, and RECO_STATE_NAME_MAP turns that domain number
 * into a readable state name. Callers chain the two maps: they look up the domain for a state,
 * then the name for that domain. Several states share one domain number, so the chain is
 * many-to-one. Only the map references are final; the contents are filled in by the static block.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.DomainConstants;

public class N66DomainConstants {

    /**
     * Keyed by N66 domain number, not by DomainConstants state. SparseArray.get returns null for a
     * number with no entry.
     */
    public static final SparseArray<String> RECO_STATE_NAME_MAP = new SparseArray<String>();

    /**
     * SparseIntArray.get(key) returns 0 for a state with no entry, which is also the value HOME
     * maps to. Only get(key, default) can tell an unmapped state apart from HOME.
     */
    public static final SparseIntArray N66DOMAIN_MAP = new SparseIntArray();

    static {
        /* recognition state -> N66 domain */
        N66DOMAIN_MAP.put(DomainConstants.HOME, 0);
        N66DOMAIN_MAP.put(DomainConstants.MUSIC_HOME,   11);
        N66DOMAIN_MAP.put(DomainConstants.MUSIC_PLAYLIST_DISAMBUGATION,   14);
        N66DOMAIN_MAP.put(DomainConstants.LOCATION_HOME,   12);
        N66DOMAIN_MAP.put(DomainConstants.MESSAGE_HOME,   3);
        // Message home, SMS contact and contact-not-found all share domain 3, so they resolve to
        // the same state name.
        N66DOMAIN_MAP.put(DomainConstants.SMS_CONTACT,   3);
        N66DOMAIN_MAP.put(DomainConstants.SMS_CONTACT_NOT_FOUND,   3);
        N66DOMAIN_MAP.put(DomainConstants.SMS_CONTACT_CONFLICT,   19);
        N66DOMAIN_MAP.put(DomainConstants.SMS_CONTACT_LINETYPE,   13);

        // All three read-SMS contact states collapse onto domain 20.
        N66DOMAIN_MAP.put(DomainConstants.READ_SMS_CONTACT,   20);
        N66DOMAIN_MAP.put(DomainConstants.READ_SMS_CONTACT_NOT_FOUND,   20);
        N66DOMAIN_MAP.put(DomainConstants.READ_SMS_CONTACT_CONFLICT,   20);
        N66DOMAIN_MAP.put(DomainConstants.READ_SINGLE_SMS,   15);
        N66DOMAIN_MAP.put(DomainConstants.READ_MULTIPLE_SMS,   16);

        N66DOMAIN_MAP.put(DomainConstants.COMPOSE_SMS,   4);
        N66DOMAIN_MAP.put(DomainConstants.REPLACE_SMS,   4);
        N66DOMAIN_MAP.put(DomainConstants.COMPOSE_COMPLETED,   7);

        N66DOMAIN_MAP.put(DomainConstants.SMS_READ_OR_COMPOSE_SINGLE_MSG,   22);
        N66DOMAIN_MAP.put(DomainConstants.SMS_READ_OR_COMPOSE_MULTIPLE_MSG,   21);
        N66DOMAIN_MAP.put(DomainConstants.SMS_READ_OR_COMPOSE_MULTIPLE_INBOX,   21);

        N66DOMAIN_MAP.put(DomainConstants.CONTACTS_HOME,   1);
        N66DOMAIN_MAP.put(DomainConstants.CONTACTS_NAME_DISAMBUGATION_HFD,   18);
        N66DOMAIN_MAP.put(DomainConstants.CONTACTS_NAME_DISAMBUGATION_CONTACTS,   28);
        // Domain 13 is also the value for SMS_CONTACT_LINETYPE, so contact phone-type choice and
        // SMS line-type choice share one state name.
        N66DOMAIN_MAP.put(DomainConstants.CONTACTS_PHONETYPE_DISAMBUGATION,   13);
        // Both incoming-SMS states reuse domain 15, which READ_SINGLE_SMS also maps to.
        N66DOMAIN_MAP.put(DomainConstants.RECEIVED_INCOMING_SMS,   15);
        N66DOMAIN_MAP.put(DomainConstants.READ_INCOMING_SMS,  15);

        N66DOMAIN_MAP.put(DomainConstants.LOCATION_SHARE_HOME,   23);
        N66DOMAIN_MAP.put(DomainConstants.LOCATION_SHARE_CONTACT_DISAMBUGATION,   25);
        N66DOMAIN_MAP.put(DomainConstants.LOCATION_SHARE_CONFIRM_SEND,   24);
        N66DOMAIN_MAP.put(DomainConstants.LOCATION_SHARE_INCOMING,   26);


        /* state name */
        RECO_STATE_NAME_MAP.put(0, "Car Mode");

        RECO_STATE_NAME_MAP.put(11, "Car Mode - Music Home");
        RECO_STATE_NAME_MAP.put(14,   "Car Mode - Playlist Disambiguation");
        RECO_STATE_NAME_MAP.put(12, "Car Mode - Navigation Home");

        RECO_STATE_NAME_MAP.put(3, "Car Mode - Message Home");
        RECO_STATE_NAME_MAP.put(19, "Car Mode - SMS Contact Disambiguation");
        RECO_STATE_NAME_MAP.put(13, "Car Mode - Phonetype Disambiguation");
        RECO_STATE_NAME_MAP.put(20, "Car Mode - Read All Incoming SMS");
        RECO_STATE_NAME_MAP.put(15, "Car Mode - Incoming SMS");
        RECO_STATE_NAME_MAP.put(16, "Car Mode - Multiple Incoming SMS");
        RECO_STATE_NAME_MAP.put(4, "Car Mode - Dictate SMS");
        RECO_STATE_NAME_MAP.put(7, "Car Mode - Confirm Send SMS");

        RECO_STATE_NAME_MAP.put(22, "Car Mode - Compose or Incoming Messages");
        RECO_STATE_NAME_MAP.put(21, "Car Mode - Compose or Multiple Messages");
        RECO_STATE_NAME_MAP.put(1,   "Car Mode - Call Catch");
        RECO_STATE_NAME_MAP.put(18,"Car Mode - Contact Disambiguation");
        RECO_STATE_NAME_MAP.put(28,"Car Mode - Contact Disambiguation Location");

        RECO_STATE_NAME_MAP.put(23,   "Car Mode - Share Location Followup");
        // Domain 25 gets the same text as domain 28, so the name alone does not tell the two
        // apart.
        RECO_STATE_NAME_MAP.put(25,"Car Mode - Contact Disambiguation Location");
        RECO_STATE_NAME_MAP.put(24,"Car Mode - Confirm Share Location");
        RECO_STATE_NAME_MAP.put(26,   "Car Mode - Incoming Share Location");
        // No entry in N66DOMAIN_MAP maps to 27, so this name is reached only by looking up 27
        // directly.
        RECO_STATE_NAME_MAP.put(27,   "Car Mode - Incoming Call");
    }
}

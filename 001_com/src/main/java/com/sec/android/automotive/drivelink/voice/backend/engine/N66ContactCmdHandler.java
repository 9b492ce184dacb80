/*
 * Turns contact-domain voice results into callbacks. Each onContactCommandreceived overload
 * compares the action string, and sometimes the command name, against fixed labels. Depending on
 * the match, it notifies every IContactsCommandListener registered with the CarmodeVoiceEngine
 * singleton, forwards location-sharing cases to the location handler of CarModeNLUResponseHandler,
 * or reports an error through the engine's error listener. The ContactData overload first converts
 * the data's entries into DLContact objects with generateMatchDLContacts and hands those to
 * listeners, while the other overload passes only the partial name. mResponseTTS is set beforehand
 * with setResponseTTS and goes unchanged into every listener callback until it is set again.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.sec.android.automotive.drivelink.backend.data.DLAddress;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;

import java.util.ArrayList;

public class N66ContactCmdHandler {

    private static final String TAG = "N66ContactCmdHandler";

    private final Context mContext;
    /**
     * Text passed as the last argument to every listener callback; it is public and can be written
     * directly or through setResponseTTS, and nothing here clears it after a dispatch, so one
     * value carries over to later commands.
     */
    public String mResponseTTS = null;


    public N66ContactCmdHandler(Context _context) {
        mContext = _context;
    }

    public void setResponseTTS(String responseTTS) {
        mResponseTTS = responseTTS;
    }

    public String getResponseTTS() {
        return mResponseTTS;

    }


    /**
     * Dispatches on action and commandName given separately, without building contact objects, so
     * every listener callback here gets a null contact and only the partial name. action must be
     * non-null since it is compared first; commandName is read only in the Common Name Matched
     * branch; mContactData may be null, which leaves partialName null.
     */
    public void onContactCommandreceived(
            ContactData mContactData, String action, String commandName) {
        ArrayList<IContactsCommandListener> mListener
                = CarmodeVoiceEngine.getInstance().getContactsCommandListenerList();
        // An absent or empty list is only logged; dispatch goes on afterwards.
        if (mListener == null || mListener.size() == 0) {
            Log.d(TAG, "onContactsCommandreceived : no listeners registered");
        }

        String partialName = null;
        if (mContactData != null) {
            partialName = mContactData.getPartialName();
        }
        Log.i(TAG, "onContactCommandreceived action" + action);

        Log.i(TAG, "onContactCommandreceived commandName" + commandName);

        // Labels are compared ignoring case, except the two Incoming Share Glympse labels below,
        // which use equals and so must match exactly.
        if (action.equalsIgnoreCase("Contact Data Mismatched with Local Data")) {
            android.util.Log.d(TAG, "onContactCommandreceived : NLU Server data and Local data "
                    + "mismatched, cleared the context, plz try after some time");
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.CONTACT_DATA_MISMATCH, null);


        } else if (action.equalsIgnoreCase("Common Name Matched")) {
            // Only these three command names reach the contact-lookup callback; any other command
            // name falls to the else, where only one containing Share Location does anything and
            // the rest produce no callback and no error.
            if (commandName.equalsIgnoreCase("Phone - By Contact") ||
                    commandName.equalsIgnoreCase("Address - By Contact") ||
                    commandName.equalsIgnoreCase("All Data - By Contact")) {

                for (IContactsCommandListener mIContactsCommandListener : mListener) {
                    mIContactsCommandListener.onHandleContactLookup(null,
                            partialName, mResponseTTS);
                }
                Log.i(TAG, "No number found");

            } else {
                // This is a contains test, not equality, so any command name with this substring
                // goes to location sharing, with the raw ContactData and a null contact list.
                if (commandName.contains("Share Location")) {
                    com.sec.android.automotive.drivelink.utils.Log.i(TAG, "Location Share");
                    CarModeNLUResponseHandler.getInstance(mContext).getLocationCmdHandler()
                            .onLocationShareCommandReceived(mContactData, null);
                }
            }

        } else if (action.equalsIgnoreCase("Contact No Address")) {
            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                mIContactsCommandListener.onHandleAddressLookUp(null, partialName, mResponseTTS);
            }
            Log.i(TAG, "No Address found");

        } else if (action.equalsIgnoreCase("Contact No Phone")) {
            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                mIContactsCommandListener.onHandlePhoneNumberLookup(null, partialName,
                        mResponseTTS);
            }
            Log.i(TAG, "No number found");

        } else if (action.equalsIgnoreCase("Share Location Catch")) {
            com.sec.android.automotive.drivelink.utils.Log.i(TAG, "Location Share");
            // These location branches pass only the action label, through the single-argument
            // overload of onLocationShareCommandReceived.
            CarModeNLUResponseHandler.getInstance(mContext).getLocationCmdHandler()
                    .onLocationShareCommandReceived("Share Location Catch");
        } else if (action.equalsIgnoreCase("Share Location Confirm - Send")) {
            com.sec.android.automotive.drivelink.utils.Log.i(TAG, "Location Share confirm");
            CarModeNLUResponseHandler.getInstance(mContext).getLocationCmdHandler()
                    .onLocationShareCommandReceived("Share Location Confirm - Send");
        } else if (action.equalsIgnoreCase("Share Location Confirm - Cancel")) {
            com.sec.android.automotive.drivelink.utils.Log.i(TAG, "Location Share cancel");
            CarModeNLUResponseHandler.getInstance(mContext).getLocationCmdHandler()
                    .onLocationShareCommandReceived("Share Location Confirm - Cancel");
        } else if (action.equals("Incoming Share Glympse - Cancel")) {
            com.sec.android.automotive.drivelink.utils.Log.i(TAG, "Location Share cancel");
            CarModeNLUResponseHandler.getInstance(mContext).getLocationCmdHandler()
                    .onLocationShareCommandReceived("Incoming Share Glympse - Cancel");
        } else if (action.equals("Incoming Share Glympse - View")) {
            com.sec.android.automotive.drivelink.utils.Log.i(TAG, "Location Share cancel");
            CarModeNLUResponseHandler.getInstance(mContext).getLocationCmdHandler()
                    .onLocationShareCommandReceived("Incoming Share Glympse - View");
        } else if (action.equalsIgnoreCase("No Contacts")) {
            // Unlike the ContactData overload, No Contacts here goes straight to
            // onHandleNoContacts whatever the command name.
            Log.i(TAG, "NO CONTACTS FOUND IN DEVICE 1");
            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                mIContactsCommandListener.onHandleNoContacts();
            }

        } else {
            Log.i(TAG, "this domain is not supported why are u saying wrong commands ," +
                    "read UX first");
            // Any unlisted action is reported as an unsupported domain through the engine's error
            // listener, and no contact listener is called.
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);

        }


    }


    /**
     * Full dispatch for a result carrying contact entries. mContactData must be non-null because
     * its action is read for the first log line, and action is then compared without a null check.
     * Branch order matters: the No Contacts with All Data case and the location-share case are
     * tested before the plain No Contacts case, so only No Contacts with other command names
     * reaches onHandleNoContacts.
     */
    public void onContactCommandreceived(ContactData mContactData) {

        Log.i(TAG, "onContactCommandreceived" + mContactData.getAction());
        ArrayList<IContactsCommandListener> mListener
                = CarmodeVoiceEngine.getInstance().getContactsCommandListenerList();
        String action = mContactData.getAction();
        String commandName = mContactData.getCommandName();
        Log.i(TAG, "action name =" + mContactData.getActionName());

        // The two checks overlap: a non-null empty list is logged by both, a null list only by the
        // first, and neither stops the dispatch.
        if (mListener == null || mListener.size() == 0) {
            Log.d(TAG, "onContactsCommandreceived : no listeners registered");
        }

        if (mListener != null && mListener.size() == 0) {
            Log.d(TAG, "onContactsCommandreceived: no listeners");
        }

        // Built once for all branches, even those that ignore it. It is null when the data has no
        // entries, so a non-null list always has at least one element and every get(0) below is in
        // range.
        ArrayList<DLContact> mComposedData = generateMatchDLContacts(mContactData);

        String partialName = mContactData.getPartialName();
        if (action.equalsIgnoreCase("Contact Data Mismatched with Local Data")) {
            android.util.Log.d(TAG, "onContactCommandreceived : NLU Server data and Local data mismatched," +
                    " cleared the context, plz try after some time");
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.CONTACT_DATA_MISMATCH, null);


        } else if (action.equalsIgnoreCase("No Contacts") &&
                commandName.equalsIgnoreCase("All Data - By Contact")) {
            // No Contacts combined with All Data - By Contact is reported as an empty address
            // lookup, not through onHandleNoContacts.
            Log.i(TAG, "NO INFO");

            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                mIContactsCommandListener.onHandleAddressLookUp(null, partialName, mResponseTTS);
            }

        } else if (action.equalsIgnoreCase("Contact No Address")) {
            Log.i(TAG, "CONTACT_NO_ADDRESS");
            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                mIContactsCommandListener.onHandleAddressLookUp(null, partialName, mResponseTTS);
            }


        } else if (action.equalsIgnoreCase("Contact No Phone")) {
            Log.i(TAG, "CONTACT_NO_PHONE");
            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                mIContactsCommandListener.onHandlePhoneNumberLookup(null, partialName, mResponseTTS);
            }


        } else if (action.equalsIgnoreCase("List Contacts - Phone")) {
            // Each listener gets the whole candidate list, and only afterwards is the same list
            // with the partial name stored in the engine for disambiguation.
            Log.i(TAG, "sending LIST_CONTACTS_PHONE");
            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                mIContactsCommandListener.onHandlePhoneNumberLookUpMultiMatch(mComposedData, partialName, mResponseTTS);
            }
            CarmodeVoiceEngine.getInstance()
                    .setContactLookUpDisambiguation(mComposedData, mContactData.getPartialName());


        } else if (action.equalsIgnoreCase("Contact Phone Info") ||
                action.equalsIgnoreCase("Contact Matched Phone Info")) {
            Log.i(TAG, "sending CONTACT_PHONE_INFO");
            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                // With several matches only the first composed contact is sent; for example, two
                // entries give the listener just the one at index 0.
                if (mComposedData != null) {
                    mIContactsCommandListener.onHandlePhoneNumberLookup(mComposedData.get(0), partialName, mResponseTTS);
                } else {
                    mIContactsCommandListener.onHandlePhoneNumberLookup(null, partialName, mResponseTTS);
                }
            }

        } else if (action.equalsIgnoreCase("List Phone Types")) {
            Log.i(TAG, "sending LIST_PHONE_TYPES");
            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                if (mComposedData != null) {
                    mIContactsCommandListener.onHandlePhoneNumberLookup(mComposedData.get(0), partialName, mResponseTTS);
                } else {
                    mIContactsCommandListener.onHandlePhoneNumberLookup(null, partialName, mResponseTTS);
                }
            }


        } else if (action.equalsIgnoreCase("All Contact Info")) {
            Log.i(TAG, "sending CONTACT_ALL_CONTACT_INFO");
            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                if (mComposedData != null) {
                    mIContactsCommandListener.onHandleContactLookup(mComposedData.get(0), partialName, mResponseTTS);
                } else {
                    mIContactsCommandListener.onHandleContactLookup(null, partialName, mResponseTTS);
                }
            }

        } else if (action.equalsIgnoreCase("List Contacts - All Data")) {
            Log.i(TAG, "sending LIST_CONTACTS_ALL_DATA");
            // Here the list is stored in the engine before listeners are notified, the reverse of
            // the List Contacts - Phone branch.
            CarmodeVoiceEngine.getInstance()
                    .setContactLookUpDisambiguation(mComposedData, mContactData.getPartialName());

            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                mIContactsCommandListener.onHandleContactLookupMultiMatch(mComposedData, partialName, mResponseTTS);
            }


        } else if (action.equalsIgnoreCase("Contact Address Info") || action.equalsIgnoreCase("Contact Matched Address Info")) {
            Log.i(TAG, "sending CONTACT_ADDRESS_INFO");
            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                if (mComposedData != null) {
                    mIContactsCommandListener.onHandleAddressLookUp(mComposedData.get(0), partialName, mResponseTTS);
                } else {
                    mIContactsCommandListener.onHandleAddressLookUp(null, partialName, mResponseTTS);
                }
            }


        } else if (action.equalsIgnoreCase("List Contacts - Address")) {
            Log.i(TAG, "sending LIST_CONTACTS_ADDRESS");
            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                // Unlike the phone and all-data lists, this candidate list is not stored in the
                // engine for disambiguation.
                mIContactsCommandListener.onHandleAddressLookUpMultiMatch(mComposedData, partialName, mResponseTTS);
            }

        } else if (action.equalsIgnoreCase("List Address Types")) {
            Log.i(TAG, "sending LIST_ADDRESS_TYPES");
            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                if (mComposedData != null) {
                    mIContactsCommandListener.onHandleAddressLookUp(mComposedData.get(0), partialName, mResponseTTS);
                } else {
                    mIContactsCommandListener.onHandleAddressLookUp(null, partialName, mResponseTTS);
                }
            }

        } else if (action.equalsIgnoreCase("Share Location Catch") ||
                action.equalsIgnoreCase("Share Location By Contact")
                || action.equalsIgnoreCase("Share Location By Contact Multiple") ||
                (action.equalsIgnoreCase("Common Name Matched") &&
                        mContactData.getCommandName().equalsIgnoreCase("Share Location - By Contact")) ||
                action.equalsIgnoreCase("Share Location To Number") ||
                action.equals("Share Location Confirm - Send") ||
                action.equals("Incoming Share Glympse - Cancel") || action.equals("No Contacts") && commandName.equalsIgnoreCase("Share Location - By Contact") ||
                action.equals("Incoming Share Glympse - View")) {
            // Because && binds tighter than ||, No Contacts counts as location sharing only with
            // the command name Share Location - By Contact, and Common Name Matched needs that
            // same command name. The location handler gets both the raw data and the composed
            // list, which may be null.
            com.sec.android.automotive.drivelink.utils.Log.i(TAG, "Location Share");
            CarModeNLUResponseHandler.getInstance(mContext).getLocationCmdHandler()
                    .onLocationShareCommandReceived(mContactData, mComposedData);
        } else if (action.equalsIgnoreCase("No Contacts")) {
            Log.i(TAG, "NO CONTACTS FOUND IN DEVICE 2");
            for (IContactsCommandListener mIContactsCommandListener : mListener) {
                mIContactsCommandListener.onHandleNoContacts();
            }
        } else {
            Log.i(TAG, "this domain is not supported why are u saying wrong commands ," +
                    "read UX first");
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
        }


    }

    /**
     * Converts each ContactDescData entry into a DLContact, keeping their order, and returns null
     * rather than an empty list when there are no entries. For example, one entry with id 12, a
     * name and two typed numbers gives a one-element list holding DLContact(12, name) with two
     * DLPhoneNumbers, whose ids come from PhoneManager line types.
     */
    private ArrayList<DLContact> generateMatchDLContacts(ContactData mContactData) {
        Log.i(TAG, "generateMatchDLContacts");
        ArrayList<DLContact> mDlcontacts;
        ArrayList<ContactDescData> mContacts = mContactData.getEntries();

        if (mContacts != null && mContacts.size() != 0) {
            mDlcontacts = new ArrayList<DLContact>();
            for (ContactDescData mdata : mContacts) {
                String mContactId = mdata.getContactId();
                // -1 stands for a missing or empty id. Integer.parseInt throws NumberFormatException
                // for a non-numeric id, and it is not caught here.
                int contactId = -1;
                if (mContactId != null && !mContactId.isEmpty()) {
                    contactId = Integer.parseInt(mdata.getContactId());
                }
                String fullName = mdata.getFullName();
                DLContact mDLcontact = new DLContact(contactId, fullName);
                ArrayList<TypedItemData> mPhoneNumbers = mdata.getPhoneNumbers();
                ArrayList<DLPhoneNumber> mNumbers = new ArrayList<DLPhoneNumber>();
                if (mPhoneNumbers != null) {
                    Log.v(TAG, "generateMatchDLContacts mPhoneNumbers size " + mPhoneNumbers.size());
                    for (TypedItemData numberTypeData : mPhoneNumbers) {
                        String value = numberTypeData.getValue();
                        String type = numberTypeData.getType();
                        Log.v(TAG, "generateMatchDLContacts Value " + value + " Type " + type);
                        // A number with a null type keeps id -1; otherwise its type string is
                        // mapped by PhoneManager.getLineType.
                        int id = -1;
                        if (type != null) {
                            id = PhoneManager.getInstance(mContext).getLineType(type);
                        }
                        DLPhoneNumber phoneNumber = new DLPhoneNumber(id, value);
                        mNumbers.add(phoneNumber);
                    }
                    // Numbers are set only when the entry has a number list; a non-null empty list
                    // sets an empty one, while a null list leaves the DLContact as its constructor
                    // built it.
                    mDLcontact.setmPhoneNumber(mNumbers);
                }
                ArrayList<TypedItemData> mAddresses = mdata.getAddresses();
                ArrayList<DLAddress> addresses = new ArrayList<DLAddress>();
                if (mAddresses != null) {
                    for (TypedItemData addressData : mAddresses) {
                        // Each address gets a fresh DLAddress, whose own getAddressType maps the
                        // type string to the numeric type before both type and formatted text are
                        // stored on the contact.
                        DLAddress mAddress = new DLAddress();

                        String addressType = addressData.getType();
                        int id = mAddress.getAddressType(addressType);

                        String formatedaddress = addressData.getValue();
                        mAddress.setAddressType(id);
                        mAddress.setFormattedAddress(formatedaddress);
                        mDLcontact.addAddresses(mAddress);
                    }
                }
                mDlcontacts.add(mDLcontact);
            }
        } else {
            mDlcontacts = null;
        }
        return mDlcontacts;

    }
}

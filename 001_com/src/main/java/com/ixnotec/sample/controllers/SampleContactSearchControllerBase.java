/*
 * Resolves the spoken contact name in getTo() to a ContactMatch and one ContactData phone entry,
 * then steers the drive flow by how many contacts and phones were found. When VAC_CONTACT_MATCHER
 * is off, the search goes through the DriveLink service; otherwise it goes through a
 * PhoneContactMatcher, unless the current search-list flow accepts the name as a list selection.
 * Results are kept in static fields, so every instance and subclass reads the last contact, phone
 * and match list stored. Callers set the name, phone type, video flag and page before
 * startContactSearch(). Subclasses supply the prompts, field ids and follow-up steps through the
 * abstract hooks.
 */
package com.ixnotec.sample.controllers;

import android.content.Context;

import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.ixnotec.drivelink.utils.DLListItemUtils;
import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.contacts.clientdm.PhoneContactMatcher;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.DriveLinkServiceInterfaceImp;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.contacts.ContactMatchListener;
import com.belviren.core.internal.contacts.ContactType;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.DialUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

import java.util.ArrayList;
import java.util.List;

/*
* Base class for Sample Controllers which can proxy searching for contacts.
* It provides an "IntegratedFlowHandler" base class for hooking up
* the flows to the DM contact matcher.
*/
public abstract class SampleContactSearchControllerBase extends SampleBaseDMController {

    private static final String TAG = SampleContactSearchControllerBase.class.getSimpleName();
	/**
	 * Spoken contact name used as the search text. It stays null until setTo() is called.
	 */
	private String to;

    /**
     * One-based page number. The paging helpers turn it into the slice of items to show.
     */
    protected int currentPage = 1;
    /**
     * Boxed flag. It is read only when a spoken name selects an item from a search list, where it
     * turns the current flow into a video call.
     */
    private Boolean video = false;
    /**
     * -1 means no phone type filter. In that case the matcher gets null instead of a one-element
     * type array, and filterPhonesByType keeps every phone.
     */
    private int phoneTypeParsed = -1;
    /**
     * Filled by setPhoneType(String) from DialUtil. In this class it is only exposed through its
     * getter.
     */
    private int phoneTypeOrder = -1;

    /**
     * These static fields are shared by all instances, so a value stored by one controller is what
     * any other controller later reads.
     */
    protected static ContactData contactData;
    protected static ContactMatch contactMatch;
    /**
     * Separate static slot, written through instance methods and independent of contactMatch.
     */
    private static ContactMatch contactMatch_static;

    /**
     * Previous match list. It is passed as the last matcher argument, stored for multi-contact
     * handling and cleared when a list selection fails.
     */
    protected static List<ContactMatch> contactMatches;
   /*
   * Searches for the contact named by getTo() and, depending on the matches
   * and phones found, continues the flow or goes to the "contact not found" state.
   */
    protected void startContactSearch() {
        Log.d(TAG, "startContactSearch");
        // With the contact matcher feature off, the search is delegated to the DriveLink service
        // and none of the matcher logic below runs.
        if (!DLFeatures.isTrue("VAC_CONTACT_MATCHER")) {
            startDLContactSearch();
        } else {
            if (DLFeatures.isTrue("VAC_DRIVELINK")) {
                Log.d(TAG, "feature VAC_DRIVELINK enabled");
                String flowID = IntegratedFlowManager.getCurrentFlow();

                // In one of these four search-list flows the user may be answering a list, so the
                // spoken text is first checked by DLListItemUtils.getNameIndex before any new
                // search starts.
                if ("DM_DIAL_CONTACT_SEARCH_LIST".equals(flowID)
                        || "DM_SMS_CONTACT_SEARCH_LIST".equals(flowID)
                        || "DM_LOCATION_CONTACT_SHARE_SEARCH_LIST".equals(flowID)
                        || "DM_LOCATION_CONTACT_REQUEST_SEARCH_LIST".equals(flowID)) {
                    if(DLListItemUtils.getNameIndex(getTo())) {
                        Log.d(TAG, "DLListItemUtils.getNameIndex(getTo())");
                        FlowParams flowParams = IntegratedFlowManager.getFlowParams(flowID);
                        // Edits the current flow's params in place, adding the video prompt and
                        // flag and the chosen list phone type, before issuing the list-selected
                        // command.
                        if (getVideo() && flowParams != null) {
                            flowParams.mPromptString = String.format(getContext().getString(R.string.car_call_video_call_slot), getTo());
                            flowParams.isVideoCall = true;
                        }
                        if (getPhoneType() >= 0 && flowParams != null) {
                            flowParams.mSearchListType = getPhoneType();
                        }
                        IntegratedFlowManager.setFlowCommand("DM_LIST_SELECTED");
                        // Returning here stops a matcher search from starting on top of the list
                        // selection.
                        return;
                    } else {
                        // Clears the stored list so that getContactMatches() passes null to the
                        // matcher below instead of the earlier results.
                        setContactMatches(null);
                    }
                }
            }
            // Marks the flow as changing before the search starts, because the result arrives
            // later through the listener.
            IntegratedFlowManager.setInDmFlowChanging(true);
            Log.d(TAG, "new PhoneContactMatcher");
            // The matcher gets the subclass's contact type, the optional phone type array, getTo()
            // and the previous match list. Its result is handled only in
            // onContactMatchingFinished, by the number of contacts returned.
            new PhoneContactMatcher(getListener().getActivityContext(), new ContactMatchListener() {
                @Override
                public void onContactMatchingFinished(List<ContactMatch> contacts) {
                    Log.d(TAG, "PhoneContactMatcher onContactMatchingFinished contacts: " + contacts);
                    Context context = getContext();
                    // No match: with VAC_DRIVELINK the subclass gets a formatted no-match message;
                    // otherwise the not-found and request prompts are shown for the contact field.
                    if (contacts.size() == 0) {
                        Log.d(TAG, "PhoneContactMatcher onContactMatchingFinished not contacts");
                        if (DLFeatures.isTrue("VAC_DRIVELINK")) {
                            noContactsSearched(context.getString(R.string.car_contact_no_match, getTo()));
                        } else {
                            startActivityIfNeeded(getContactFieldID(),
                                    context.getString(getContactNotFoundString()),
                                    context.getString(getContactRequestString()));
                        }
                    } else if (contacts.size() == 1) {
                        Log.d(TAG, "PhoneContactMatcher onContactMatchingFinished one contact");

                        ContactMatch matchedContact = contacts.get(0);
                        // The raw match is stored first. updateContactMatchPhonesAvailable
                        // replaces it with a copy holding only the phones kept by the filter.
                        SampleContactSearchControllerBase.setContactMatch(matchedContact);
                        // Example: with phone type 2 and a contact holding types 1 and 2, only the
                        // type-2 entry stays; with -1 both stay.
                        List<ContactData> phoneData = filterPhonesByType(getPhoneType(), matchedContact.getPhoneData());
                        if (!phoneData.isEmpty()) {
                            matchedContact = updateContactMatchPhonesAvailable(matchedContact, phoneData);
                        }
                        if (phoneData.isEmpty()) { // no contact phones available that match type specified by user. -or- no contact Phones exist at all.

                            // No phone of the asked type remains, so the contact's full number
                            // list is fetched from the service provider to see whether it has
                            // other lines to offer.
                            int phoneNumberSize = ((DriveLinkServiceInterfaceImp)DriveLinkServiceSingleton.getDriveLinkServiceInterface()).getDriveLinkServiceProvider().getPhoneNumberList(context, matchedContact.primaryContactID).size();

                            // For dial or SMS with more than one number, the type-selection flow
                            // starts with a prompt naming the contact. A single number, or any
                            // other field, falls through to the not-found prompt.
                            if( getContactFieldID() == CCFieldIds.CC_DIAL_CONTACT && phoneNumberSize > 1) {
                                FlowParams fp = new FlowParams();
                                fp.mContactMatch = matchedContact;
                                fp.mPromptString = String.format(getContext().getString(R.string.car_call_other_line_type), matchedContact.primaryDisplayName);
                                startActivityIfNeeded("DM_DIAL_TYPE", fp, null);
                            }
                            else if( getContactFieldID() == CCFieldIds.CC_SMS_CONTACT && phoneNumberSize > 1) {
                                FlowParams fp = new FlowParams();
                                fp.mContactMatch = matchedContact;
                                fp.mPromptString = String.format(getContext().getString(R.string.car_call_other_line_type), matchedContact.primaryDisplayName);
                                startActivityIfNeeded("DM_SMS_TYPE", fp, null);
                            }
                            else {
                                startActivityIfNeeded(getContactFieldID(),
                                        context.getString(getContactNotFoundString()),
                                        context.getString(getContactRequestString()));
                            }
                        } else if (phoneData.size() == 1) {
                            setContactData(phoneData.get(0));
                            followAfterContactResolution(matchedContact);
                        } else {
                            // Several phones: VAC_DRIVELINK simply takes the first one, while the
                            // other path asks the user to pick from the current page of types.
                            if (DLFeatures.isTrue("VAC_DRIVELINK")) {
                                setContactData(phoneData.get(0));
                                followAfterContactResolution(matchedContact);
                            } else {
                                StringBuilder types = new StringBuilder();
                                StringBuilder ttsTypes = new StringBuilder();
                                // Both builders are filled in step. The display string gets raw
                                // numbers and the TTS string gets numbers formatted for speech,
                                // and the two arrays are passed in that order.
                                buildPhoneStringsForCurrentPage(types, ttsTypes, phoneData);
                                startActivityIfNeeded(getContactTypeFieldId(),
                                        new String[]{context.getString(R.string.core_car_tts_VD_MULTIPLE_TYPES_DEMAND) + " " + getTo(), types.toString(), context.getString(getMultiplePhoneTypeString())},
                                        new String[]{context.getString(R.string.core_car_tts_VD_MULTIPLE_TYPES_DEMAND) + " " + getTo(), ttsTypes.toString(), context.getString(getMultiplePhoneTypeString())});
                            }
                        }
                    } else {
                        // Several contacts: the list is always stored for later multi-contact
                        // handling before either prompt path runs.
                        if (DLFeatures.isTrue("VAC_DRIVELINK")) {
                            setContactMatches(contacts);
                            multiContactsSearched(contacts);
                        } else {
                            // Joins every contact name with ", ", without paging, for the
                            // on-screen list.
                            StringBuilder contactsStr = new StringBuilder();
                            for (ContactMatch contact : contacts) {
                                if (contactsStr.length() > 0) {
                                    contactsStr.append(", ");
                                }
                                contactsStr.append(contact.primaryDisplayName);
                            }
                            setContactMatches(contacts); // used for multicontact handling.
                            startActivityIfNeeded(getContactFieldID(),
                                    contactsStr.toString(),
                                    context.getString(R.string.core_multiple_contacts, getTo()));
                        }
                    }
                }

                // The other listener callbacks do nothing, so automatic actions, partial updates
                // and failures leave the flow unchanged.
                @Override
                public void onAutoAction(ContactMatch contact) {
                }

                @Override
                public void onContactMatchResultsUpdated(List<ContactMatch> contacts) {
                }

                @Override
                public void onContactMatchingFailed() {
                }
            }, getSearchContactType(), getPhoneType() != -1 ? new int[]{getPhoneType()} : null, null, null, null, getTo(), 100f, 0, getContactMatches());
        }
    }

    /**
     * Always returns a new list. For a type other than -1 it keeps only entries whose type equals
     * it exactly. For -1 it copies every entry, and a null input then gives an empty list.
     */
    protected List<ContactData> filterPhonesByType(int phoneType, List<ContactData> originalPhoneData) {
        List<ContactData> phoneData = new ArrayList<ContactData>();
        if( (phoneType != -1) ) {
            for(ContactData contactData : originalPhoneData) {
                if( contactData.type == phoneType ) {
                    phoneData.add(contactData);
                }
            }
        }
        else if (originalPhoneData != null) {
            phoneData.addAll(originalPhoneData); // Use them all...
        }
        return phoneData;
    }

    // Only the phones that match the specified phone type should be submitted,
    // therefore a new ContactMatch w/ only the matching phones is created.
    protected ContactMatch updateContactMatchPhonesAvailable(ContactMatch matchedContact, List<ContactData> phoneData) {
        // The copy takes the name, phonetic name, id, lookup key and starred flag but no phones.
        // Because the same object is stored before the loop, the stored match also holds the
        // phones added afterwards.
        ContactMatch updatedContact = new ContactMatch(matchedContact.primaryDisplayName, matchedContact.phoneticName, matchedContact.primaryContactID, matchedContact.lookupKey, matchedContact.starred);
        setContactMatch(updatedContact);
        for(ContactData phone : phoneData) {
            updatedContact.addPhone(phone);
        }

        return updatedContact;
    }

    /**
     * Appends one page of phones as "type: number" pairs to both builders. Example: with page size
     * 4 and page 2, indexes 4 to 7 are read, so a six-phone list adds indexes 4 and 5.
     */
    public void buildPhoneStringsForCurrentPage(StringBuilder types, StringBuilder ttsTypes, List<ContactData> phoneData) {
        // The page size comes from Settings and is read on every call.
        final int inc = Settings.getMultiWidgetItemsInitialMax();
        int page = getPage();
        int i = (page - 1) * inc;
        int max = page * inc;
        // Both bounds are checked, so a page past the end of the list appends nothing.
        while (i < max && i < phoneData.size()) {
            ContactData contactPhone = phoneData.get(i++);
            // The separator is added whenever the builder already has text, including text the
            // caller put there.
            if (types.length() > 0) {
                types.append(", ");
                ttsTypes.append(", ");
            }
            types.append(getPhoneTypeString(contactPhone))
                    .append(": ")
                    .append(contactPhone.address);

            ttsTypes.append(getPhoneTypeString(contactPhone))
                    .append(": ")
                    .append(StringUtils.formatPhoneNumberForTTS(contactPhone.address));
        }
    }

    /**
     * Maps the contact's numeric type to a label resource. Type 7 and every code not listed both
     * give the "other" label.
     */
    protected String getPhoneTypeString(ContactData contactPhone) {
        int strId;
        switch (contactPhone.type) {
            case 2: {
                strId = R.string.phone_type_mobile;
                break;
            }
            case 1: {
                strId = R.string.phone_type_home;
                break;
            }
            case 3: {
                strId = R.string.phone_type_work;
                break;
            }
            case 12: {
                strId = R.string.phone_type_main;
                break;
            }
            case 6: {
                strId = R.string.phone_type_pager;
                break;
            }
            case 7: {
                strId = R.string.phone_type_other;
                break;
            }
            default: {
                strId = R.string.phone_type_other;
            }
        }
        return getContext().getString(strId);
    }

    /**
     * Same paging arithmetic as buildPhoneStringsForCurrentPage, applied to contact names. It
     * returns an empty string when the page starts past the end.
     */
    public String getContactStringForCurrentPage(List<ContactMatch> contacts) {
        final int inc = Settings.getMultiWidgetItemsInitialMax();

        StringBuilder contactsStr = new StringBuilder();
        int page = getPage();
        int i = (page - 1) * inc;
        int max = page * inc;
        while (i < max && i < contacts.size()) {
            ContactMatch contact = contacts.get(i++);
            if (contactsStr.length() > 0) {
                contactsStr.append(", ");
            }
            contactsStr.append(contact.primaryDisplayName);
        }
        return contactsStr.toString();
    }
    
    // Searches contacts through the DriveLink service instead of the contact matcher.
    private void startDLContactSearch() {
    	DriveLinkServiceInterface dlServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        // The listener is set before the request below, so the searched-list response reaches it.
        // Only the searched-list callback acts.
        dlServiceInterface.setOnDriveLinkContactListener(new DriveLinkServiceInterface.OnDriveLinkContactListener() {
			@Override
			public void onResponseRequestContactList(ArrayList<DLContact> contactList) {
			}
			
			@Override
			public void onResponseRequestSearchedContactList(ArrayList<DLContact> contactList) {
				// Routes by result count like the matcher path. A single result takes the first
				// data entry of the converted match without applying the phone type filter.
				if (contactList.size() == 0) {
					noContactsSearched(getContext().getString(R.string.car_contact_no_match, getTo()));
				} else if (contactList.size() == 1){
					ContactMatch contact = DLContactVacUtils.getContacMatch(contactList.get(0));
					SampleContactSearchControllerBase.setContactMatch(contact);
					setContactData(contact.getAllData().get(0));
					followAfterContactResolution(contact);
				} else {
					List<ContactMatch> contacts = DLContactVacUtils.getContactMatchList(contactList);
	                setContactMatches(contacts); // used for multicontact handling.
                    multiContactsSearched(contacts);
				}
			}
		});
        // Starts the service search for the spoken name. Results come back only through the
        // listener set above.
        dlServiceInterface.requestSearchedContactList(getContext(), getTo());
        
    }

    /**
     * Called after the list is stored in contactMatches.
     */
    protected abstract void multiContactsSearched(List<ContactMatch> contacts);

    /**
     * String resource id used in the multiple-phone-type prompt.
     */
    protected abstract int getMultiplePhoneTypeString();

    protected abstract CCFieldIds getContactTypeFieldId();

    /**
     * Called once contactMatch and contactData hold the chosen contact and phone.
     */
    protected abstract void followAfterContactResolution(ContactMatch contact);

    /**
     * The request and not-found hooks return resource ids that are resolved with
     * getContext().getString.
     */
    protected abstract int getContactRequestString();

    protected abstract int getContactNotFoundString();

    protected abstract CCFieldIds getContactFieldID();

    protected abstract ContactType getSearchContactType();

    /**
     * Receives the already formatted no-match message as its single argument.
     */
    protected abstract void noContactsSearched(String... contacts);

    /**
     * Returns -1 when no phone type has been set.
     */
    public int getPhoneType() {
        return phoneTypeParsed;
    }

    public void setPhoneType(int phoneTypeParsed) {
        this.phoneTypeParsed = phoneTypeParsed;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public static ContactMatch getContactMatch() {
        return contactMatch;
    }

    public static void setContactMatch(ContactMatch contactMatchValue) {
        contactMatch = contactMatchValue;
    }

    public static ContactData getContactData() {
        return contactData;
    }

    public static void setContactData(ContactData contactDataValue) {
        contactData = contactDataValue;
    }
    
    public void setPage(int page) {
		currentPage = page;
	}

    public int getPage() {

        return currentPage;
	}

    public static void setContactMatches(List<ContactMatch> contactMatchesVar) {
		contactMatches = contactMatchesVar;
	}

    public static List<ContactMatch> getContactMatches() {
		return contactMatches;
	}

    /**
     * Although it is an instance method, it writes the static slot shared by every instance.
     */
    public void setStaticContactMatch(ContactMatch contactMatch) {
        this.contactMatch_static = contactMatch;
    }

    public ContactMatch getStaticContactMatch() {
        return contactMatch_static;
    }

    public Boolean getVideo() {
        return video;
    }

    public void setVideo(Boolean video) {
        this.video = video;
    }

    /**
     * Always parses with ContactType.CALL, then stores both the parsed type and its order from
     * DialUtil.
     */
    public void setPhoneType(String phoneType){
		int _phoneType = DialUtil.getPhoneType(ContactType.CALL, phoneType);
		phoneTypeParsed = _phoneType;
        setPhoneTypeOrder(DialUtil.getPhoneTypeOrder(ContactType.CALL,phoneType));
    }

    public int getPhoneTypeOrder() { return phoneTypeOrder; }
    public void setPhoneTypeOrder(int value) { phoneTypeOrder = value; }


    /**
     * Flow handler that, on any action, registers the subclass's flow id and params with
     * IntegratedFlowManager and returns false.
     */
    protected abstract class IntegratedFlowHandler implements SampleContactSearchController.ActionHandler {

        protected abstract String getFlowID();

        protected abstract FlowParams getFlowParams();

        @Override
        public boolean executeAction(VLAction action) {
            // The id and params are read from the subclass before they are passed together to
            // setIntegratedFlow.
            String flowID = getFlowID();
            FlowParams flowParam = getFlowParams();
            IntegratedFlowManager.setIntegratedFlow(flowID, flowParam);
            return false;
        }
    }
}

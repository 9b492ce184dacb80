/*
 * Describes one contact: names, typed lists of phone numbers, emails, IMs, URLs, addresses,
 * events, organizations, websites and relationships, and single-value shortcuts such as one phone
 * number or email. It also carries message-related state such as unread messages, an unread count
 * and notification flags. Most list fields start as empty lists. The first detailed constructor
 * copies the lists it receives, while the second stores them as given. Nothing here links a
 * single-value field to its matching list or a count to a list size, so callers must keep them
 * consistent themselves.
 */
package com.samsung.vsf.sharedlib.database;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ContactDescData {
    private String firstName;
    private String lastName;
    private String fullName;
    private String nickName;
    private String relationship;
    /**
     * Every typed list starts empty, so its getter returns an empty list rather than null. That
     * holds until a setter or the second detailed constructor replaces it, which can also put null
     * in its place.
     */
    private ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();
    private ArrayList<TypedItemData> emails = new ArrayList<TypedItemData>();
    private ArrayList<TypedItemData> ims = new ArrayList<TypedItemData>();
    private ArrayList<TypedItemData> urls = new ArrayList<TypedItemData>();
    private ArrayList<TypedItemData> addresses = new ArrayList<TypedItemData>();
    private ArrayList<TypedItemData> events = new ArrayList<TypedItemData>();
    private ArrayList<TypedItemData> organizations = new ArrayList<TypedItemData>();
    private ArrayList<TypedItemData> websites = new ArrayList<TypedItemData>();
    private ArrayList<TypedItemData> relationships = new ArrayList<TypedItemData>();

    /**
     * These single values (email, im, address, and phoneNumber and phoneType below) are set
     * independently. For example, setting email to one address does not add it to the emails list
     * or check that it is in it.
     */
    private String email;
    private String im;
    private String address;
    private String partialName;
    /**
     * The Bitmap reference is stored as given; it is neither copied nor recycled here.
     */
    private Bitmap imageBitmap;
    private String contactId;
    /**
     * Set only through setPhoneTypeId; neither constructor fills it.
     */
    private String phoneTypeId;

    private String phoneNumber;
    private String phoneType;

    private String lastEntry;

    /**
     * Group membership starts empty, and no constructor fills it.
     */
    private ArrayList<ContactGroupData> groups = new ArrayList<ContactGroupData>();
    /**
     * Kept separate from the events list; neither constructor fills it, so it stays empty until
     * setContactEventList.
     */
    private ArrayList<TypedItemData> contactEventList = new ArrayList<TypedItemData>(); //for all events of contact
    private String eventType;
    private String eventTypeId;
    private String star;
    private String notes;
    private String phoneticName;
    private String internetCallNumber;

    /**
     * Like contactEventList, it is filled only through its setter.
     */
    private ArrayList<TypedItemData> contactCommonTypeList = new ArrayList<TypedItemData>(); //for all commontype of contact

    /**
     * The count is stored as given and is not derived from or checked against unreadMessages or
     * unreadMessageList. For example, a count of 3 may sit beside a null list.
     */
    private int messageCount;
    /**
     * Unlike the typed lists, both unread-message lists start null, so callers must null-check
     * them.
     */
    private ArrayList<String> unreadMessages;
    private ArrayList<MessageData> unreadMessageList;
    /**
     * Defaults to false until setSenderThreadID is called.
     */
    private boolean isSenderThreadID;

    private String confirmedPartialAlias;
    private String confirmedPhoneticAlias;

    /**
     * A string, not a boolean, so callers compare text. A new object reports the text "False"
     * rather than null.
     */
    private String fromNotification = "False";
    /**
     * Both of these stay null until their setters are called.
     */
    private String fullMessageBody = null;
    private String triggerReadNewSMS = null;

    public ArrayList<TypedItemData> getRelationships() {
        return relationships;
    }

    public void setRelationships(ArrayList<TypedItemData> relationships) {
        this.relationships = relationships;
    }

    public ArrayList<TypedItemData> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(ArrayList<TypedItemData> organizations) {
        this.organizations = organizations;
    }

    public ArrayList<TypedItemData> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<TypedItemData> events) {
        this.events = events;
    }

    public String getPhoneticName() {
        return phoneticName;
    }

    public void setPhoneticName(String phoneticName) {
        this.phoneticName = phoneticName;
    }

    public String getInternetCallNumber() {
        return internetCallNumber;
    }

    public void setInternetCallNumber(String internetCallNumber) {
        this.internetCallNumber = internetCallNumber;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public ArrayList<TypedItemData> getWebsites() {
        return websites;
    }

    public void setWebsites(ArrayList<TypedItemData> websites) {
        this.websites = websites;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    /**
     * Copies the five list arguments with ArrayList.clone, which is shallow: the TypedItemData
     * elements stay shared, but later list additions by the caller do not reach this object. A
     * null list argument keeps the default empty list. For example, passing null for phoneNumbers
     * still makes getPhoneNumbers return an empty list. Events, organizations, websites and
     * relationships are not parameters here, so they stay empty.
     */
    public ContactDescData(String firstName, String lastName, String fullName,
                           String nickName, String relationship, String contactId, String phoneNumber,
                           String email, String im, String address, Bitmap contactImageBitmap,
                           ArrayList<TypedItemData> phoneNumbers,
                           ArrayList<TypedItemData> emailAddresses,
                           ArrayList<TypedItemData> imAdresses, ArrayList<TypedItemData> urls,
                           ArrayList<TypedItemData> addresses, String phoneType, String star) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullName = fullName;
        this.nickName = nickName;
        this.relationship = relationship;
        this.contactId = contactId;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.im = im;
        this.address = address;
        this.imageBitmap = contactImageBitmap;
        this.phoneType = phoneType;
        this.star = star;

        if (phoneNumbers != null) this.phoneNumbers = (ArrayList<TypedItemData>) phoneNumbers.clone();
        if (emailAddresses != null) this.emails = (ArrayList<TypedItemData>) emailAddresses.clone();
        if (imAdresses != null) this.ims = (ArrayList<TypedItemData>) imAdresses.clone();
        if (urls != null) this.urls = (ArrayList<TypedItemData>) urls.clone();
        if (addresses != null) this.addresses = (ArrayList<TypedItemData>) addresses.clone();
    }

    /**
     * Leaves every string null, every typed list empty, the unread lists null, messageCount 0 and
     * fromNotification "False".
     */
    public ContactDescData() {
        //default constructor
    }

    /**
     * Assigns each list argument directly, without copying or a null check. The caller's lists are
     * therefore shared, and a null argument replaces the default empty list with null. urls and
     * groups keep their empty defaults. firstName, lastName, the single relationship string and
     * phoneNumber stay null, because this form fills the relationships list instead.
     */
    public ContactDescData(String contactId, String fullName, String phoneticName, String nickName, ArrayList<TypedItemData> phoneNumbers,
                           ArrayList<TypedItemData> organizations, ArrayList<TypedItemData> emails, ArrayList<TypedItemData> imAdresses, ArrayList<TypedItemData> addresses,
                           String notes, ArrayList<TypedItemData> websites, String internetCallNumber, ArrayList<TypedItemData> events, ArrayList<TypedItemData> relationship, String starr) {
        this.contactId = contactId;
        this.fullName = fullName;
        this.phoneticName = phoneticName;
        this.nickName = nickName;
        this.phoneNumbers = phoneNumbers;
        this.organizations = organizations;
        this.emails = emails;
        this.ims = imAdresses;
        this.addresses = addresses;
        this.notes = notes;
        this.websites = websites;
        this.internetCallNumber = internetCallNumber;
        this.events = events;
        this.relationships = relationship;
        this.star=starr;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the single relationship string from the first detailed constructor or
     * setRelationship, not the list that getRelationships returns.
     */
    public String getRelationship() {
        return relationship;
    }

    public ArrayList<TypedItemData> getPhoneNumbers() {
        return phoneNumbers;
    }

    public ArrayList<TypedItemData> getEmails() {
        return emails;
    }

    public ArrayList<TypedItemData> getIms() {
        return ims;
    }

    public ArrayList<TypedItemData> getUrls() {
        return urls;
    }

    public ArrayList<TypedItemData> getAddresses() {
        return addresses;
    }

    public String getEmail() {
        return email;
    }

    public String getIm() {
        return im;
    }

    public String getAddress() {
        return address;
    }

    public String getPartialName() {
        return partialName;
    }

    public String getContactId() {
        return contactId;
    }

    public String getPhoneTypeId() {
        return phoneTypeId;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public void setPartialName(String partialName) {
        this.partialName = partialName;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setPhoneTypeId(String phoneTypeId) {
        this.phoneTypeId = phoneTypeId;
    }

    /**
     * This and the other list setters store the given reference, including null, and replace the
     * default empty list.
     */
    public void setPhoneNumbers(ArrayList<TypedItemData> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setEmails(ArrayList<TypedItemData> emails) {
        this.emails = emails;
    }

    public void setIms(ArrayList<TypedItemData> ims) {
        this.ims = ims;
    }

    public void setUrls(ArrayList<TypedItemData> urls) {
        this.urls = urls;
    }

    public void setAddresses(ArrayList<TypedItemData> addresses) {
        this.addresses = addresses;
    }

    public String getLastEntry() {
        return lastEntry;
    }

    public void setLastEntry(String lastEntry) {
        this.lastEntry = lastEntry;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public ArrayList<ContactGroupData> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<ContactGroupData> groups) {
        this.groups = groups;
    }

    public ArrayList<TypedItemData> getContactEventList() {
        return contactEventList;
    }

    public void setContactEventList(ArrayList<TypedItemData> contactEventList) {
        this.contactEventList = contactEventList;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public ArrayList<TypedItemData> getContactCommonTypeList() {
        return contactCommonTypeList;
    }

    public void setContactCommonTypeList(ArrayList<TypedItemData> comTypeList) {
        this.contactCommonTypeList = comTypeList;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public ArrayList<String> getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(ArrayList<String> unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    /**
     * The field has the same name as this getter; the value is a plain flag with no link to any
     * stored thread id.
     */
    public boolean isSenderThreadID() {
        return isSenderThreadID;
    }

    public void setSenderThreadID(boolean isSenderThreadID) {
        this.isSenderThreadID = isSenderThreadID;
    }

    public ArrayList<MessageData> getUnreadMessageList() {
        return unreadMessageList;
    }

    public void setUnreadMessageList(ArrayList<MessageData> unreadMessageList) {
        this.unreadMessageList = unreadMessageList;
    }

    public String getConfirmedPartialAlias() {
        return confirmedPartialAlias;
    }

    public void setConfirmedPartialAlias(String confirmedPartialAlias) {
        this.confirmedPartialAlias = confirmedPartialAlias;
    }

    public String getConfirmedPhoneticAlias() {
        return confirmedPhoneticAlias;
    }

    public void setConfirmedPhoneticAlias(String confirmedPhoneticAlias) {
        this.confirmedPhoneticAlias = confirmedPhoneticAlias;
    }

    public String getFromNotification() {
        return fromNotification;
    }

    public void setFromNotification(String fromNotification) {
        this.fromNotification = fromNotification;
    }

    public String getFullMessageBody() {
        return fullMessageBody;
    }

    public void setFullMessageBody(String fullMessageBody) {
        this.fullMessageBody = fullMessageBody;
    }

    public String getTriggerReadNewSMS() {
        return triggerReadNewSMS;
    }

    public void setTriggerReadNewSMS(String triggerReadNewSMS) {
        this.triggerReadNewSMS = triggerReadNewSMS;
    }
}

/*
 * Carries one contact-related request or result: a request id, an action and type, and either a
 * list of matching contacts or one clicked contact. It also carries optional extras such as
 * messages, navigation items, groups, unread messages and SMS details. Each constructor fills a
 * different subset and leaves the rest null for the setters to supply. Constructors shallow-copy
 * the entries list, while the setters and the other list fields keep the caller's references, so
 * the two paths differ in whether later outside edits are visible.
 */
package com.samsung.vsf.sharedlib.database;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactData {

    private String action;
    private String type;
    private ArrayList<ContactDescData> entries;
    private ContactDescData singleContact;
    private ArrayList<String> messages;
    private String partialName;
    private ArrayList<NavigationItemData> navigationData;
    private String grpName;
    private String grpId;
    private ArrayList<ContactGroupData> groupList;
    private ArrayList<MessageData> unreadMessage;
    /**
     * Maps a string key to a list of strings. No constructor sets it, so it is null unless
     * setTypeMap is called.
     */
    private HashMap<String, ArrayList<String>> typeMap;
    private String requestId;
    private String dataType;
    private String commandName;
    private MessageData sendSMSDetail;
    private String index;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * ArrayList.clone makes a shallow copy. Adding or removing items on the caller's list
     * afterwards does not affect this object, but the ContactDescData elements themselves are
     * shared. A null list leaves entries null.
     */
    public ContactData(String requestID, String action, String type,
                       ArrayList<ContactDescData> entries) {
        this.requestId = requestID;
        if (entries != null) this.entries = (ArrayList<ContactDescData>) entries.clone();
        this.type = type;

        this.action = action;

    }

    /**
     * Same copying rule as above, and also records the partial name that was matched.
     */
    public ContactData(String requestID, String action, String type,
                       ArrayList<ContactDescData> entries, String partialContactName) {
        this.requestId = requestID;
        if (entries != null) this.entries = (ArrayList<ContactDescData>) entries.clone();
        this.type = type;
        this.action = action;
        this.partialName = partialContactName;
    }

    /**
     * Single-contact form: entries, type and partialName stay null, so readers must check
     * getSingleContact instead of getEntries.
     */
    public ContactData(String requestId, String action,
                       ContactDescData clickedEntry) {
        this.requestId = requestId;
        this.singleContact = clickedEntry;
        this.action = action;
    }

    /**
     * Only entries is copied. messages, navigationData and grpList are stored as the caller's own
     * references.
     */
    public ContactData(String requestId, String action, String type,
                       ArrayList<ContactDescData> entries, ArrayList<String> messages,
                       ArrayList<NavigationItemData> navigationData, String partialName, int showPreviousControl, ArrayList<ContactGroupData> grpList) {
        this.requestId = requestId;
        if (entries != null) this.entries = (ArrayList<ContactDescData>) entries.clone();
        this.type = type;
        this.action = action;
        this.messages = messages;
        this.navigationData = navigationData;
        this.partialName = partialName;
        this.groupList = grpList;
    }

    /**
     * Reads the same field as getAction, so either getter gives the same value.
     */
    public String getActionName() {
        return action;
    }

    public String getType() {
        return type;
    }

    public ContactDescData getSingleContact() {
        return singleContact;
    }

    public ArrayList<ContactDescData> getEntries() {
        return entries;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ArrayList<String> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<String> messages) {
        this.messages = messages;
    }

    public ArrayList<NavigationItemData> getNavigationData() {
        return navigationData;
    }

    public void setNavigationData(ArrayList<NavigationItemData> navigationData) {
        this.navigationData = navigationData;
    }

    public String getPartialName() {
        return partialName;
    }

    public void setPartialName(String partialName) {
        this.partialName = partialName;
    }

    /**
     * Unlike the constructors, this stores the reference without copying and accepts null.
     */
    public void setEntries(ArrayList<ContactDescData> contactList) {
        this.entries = contactList;

    }

    public HashMap<String, ArrayList<String>> getTypeMap() {
        return typeMap;
    }

    public void setTypeMap(HashMap<String, ArrayList<String>> typeMap) {
        this.typeMap = typeMap;
    }

    public String getGrpName() {
        return grpName;
    }

    public void setGrpName(String grpName) {
        this.grpName = grpName;
    }

    public String getGrpId() {
        return grpId;
    }

    public void setGrpId(String grpId) {
        this.grpId = grpId;
    }

    public ArrayList<ContactGroupData> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<ContactGroupData> groupList) {
        this.groupList = groupList;
    }

    public ArrayList<MessageData> getUnreadMessage() {
        return unreadMessage;
    }

    public void setUnreadMessage(ArrayList<MessageData> unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public MessageData getSendSMSDetail() {
        return sendSMSDetail;
    }

    /**
     * Holds a single MessageData, separate from the unreadMessage list.
     */
    public void setSendSMSDetail(MessageData sendSMSDetail) {
        this.sendSMSDetail = sendSMSDetail;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCommandName() {
        return commandName;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

}

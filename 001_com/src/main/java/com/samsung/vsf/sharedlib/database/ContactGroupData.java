/*
 * Describes a contact group: an id, a name, a message text, a member summary string, a member
 * count and an optional list of member contacts. The constructors fill the id, name and message,
 * and optionally the summary and count. The member list is set only through its setter and is null
 * otherwise. The count is stored as given and is never compared with the list size.
 */
package com.samsung.vsf.sharedlib.database;

import java.util.ArrayList;

public class ContactGroupData {
	private String groupId;
	private String groupName;
	private String message;
	private ArrayList<ContactDescData> grpcontactList;
	private String grpMembersString;
	private int grpCount;

	/**
	 * Leaves all strings and the member list null, and the count 0.
	 */
	public ContactGroupData(){

	}
	/**
	 * The summary string stays null and the count stays 0.
	 */
	public ContactGroupData(String groupId, String groupName, String message)
	{
		this.groupId= groupId;
		this.groupName=groupName;
		this.setMessage(message);
	}
	public ContactGroupData(String groupId, String groupName, String message, String grpMembersString, int grpCount)
	{
		this.groupId= groupId;
		this.groupName=groupName;
		this.setMessage(message);
		this.grpMembersString= grpMembersString;
		this.grpCount=grpCount;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getGrpMembersString() {
		return grpMembersString;
	}
	public void setGrpMembersString(String grpMembersString) {
		this.grpMembersString = grpMembersString;
	}
	public int getGrpCount() {
		return grpCount;
	}
	public void setGrpCount(int grpCount) {
		this.grpCount = grpCount;
	}
	public ArrayList<ContactDescData> getGrpcontactList() {
		return grpcontactList;
	}
	public void setGrpcontactList(ArrayList<ContactDescData> grpcontactList) {
		this.grpcontactList = grpcontactList;
	}



}

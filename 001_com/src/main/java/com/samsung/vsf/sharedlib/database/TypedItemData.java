/*
 * Holds one value with a type label plus optional extras: a type id, a default flag, an info type,
 * an event id and date, and a call date. Each constructor fills a different subset and the rest
 * keep Java defaults (null, false or 0). type and typeId have no setters and stay as constructed,
 * while value, the default flag, info type and call date can change later.
 */
package com.samsung.vsf.sharedlib.database;

/**
 * Encapsulates a piece of data items that have a type
 *
 */
public class TypedItemData {

  private String type;

  private String typeId;

  private String value;

  private boolean defaultType;

  private int infoType = 0;

  private int eventId;

  private String eventDate;

  private String callDate;

  public TypedItemData() {
  }

  /**
   * Argument order differs between constructors: here typeId comes first and type second, while
   * the other three-argument constructor takes type first and a boolean last.
   */
  public TypedItemData(String typeId, String type, String value) {
    this.typeId = typeId;
    this.type = type;
    this.value = value;
  }

  public TypedItemData(String typeId, String type, String value, String callDate) {
    this.typeId = typeId;
    this.type = type;
    this.value = value;
    this.callDate = callDate;
  }

  public TypedItemData(String type, String value, boolean defaultType) {
    this.type = type;
    this.value = value;
    this.defaultType = defaultType;
  }

  public TypedItemData(String type, String value, boolean defaultType, int eventId, String date) {
    this.type = type;
    this.value = value;
    this.defaultType = defaultType;
    this.eventId = eventId;
    this.eventDate = date;
  }

  public String getType() {
    return type;
  }

  public String getTypeId() {
    return typeId;
  }

  public String getValue() {
    return value;
  }

  public boolean isDefaultType() {
    return defaultType;
  }

  public void setDefaultType(boolean defaultType) {
    this.defaultType = defaultType;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public int getInfoType() {
    return infoType;
  }

  public void setInfoType(int infoType) {
    this.infoType = infoType;
  }

  public int getEventId() {
    return eventId;
  }

  public String getEventDate() {
    return eventDate;
  }

  public String getCallDate() {
    return callDate;
  }

  // Returns 0 when the call date is missing or not a number
  public long getCallDateLong() {
    // Parsed as a base-10 long: "42" gives 42, while "4.2" gives 0 after the exception message is
    // printed, so a stored "0" and an unreadable date return the same result.
    long callDateLong = 0;
    try {
      callDateLong = Long.parseLong(callDate);
    } catch (NumberFormatException e) {
      System.out.println("NumberFormatException: " + e.getMessage());
    }
    return callDateLong;
  }

  public void setCallDate(String callDate) {
    this.callDate = callDate;
  }

}

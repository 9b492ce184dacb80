/*
 * Carries one settings action's values between callers as a mutable holder: an action name and
 * type, a string value, and optionally a list, position counters and two free-space strings. Which
 * constructor runs decides which fields start filled; the list and storage strings stay null until
 * their setters are called.
 */
package com.samsung.vsf.sharedlib.database;

import java.util.List;

public class SettingsData {

  private String actionName;

  private String actionType;

  private String value;

  /**
   * Held by reference as given to setDeviceList; there is no copy, so later changes to the
   * caller's list show up through getDeviceList.
   */
  private List<?> values;

  private String isPercentage;

  private int currentIndex;

  private int totalCount;

  private String deviceFreeSpace;

  private String externalFreeSpace;



  public SettingsData(String actionName, String actionType, String value, String isPercentage) {
    this.value = value;
    this.actionName = actionName;
    this.actionType = actionType;
    this.isPercentage = isPercentage;
    // -1 marks index and count as not supplied, since this constructor takes no position; the
    // other constructor instead leaves isPercentage null.
    currentIndex = -1;
    totalCount = -1;

  }

  public SettingsData(String actionName, String actionType, String value, int currentIndex, int totalCount) {
    this.value = value;
    this.actionName = actionName;
    this.actionType = actionType;
    this.currentIndex = currentIndex;
    this.totalCount = totalCount;

  }

  public String getActionName() {
    return actionName;
  }

  public void setActionName(String actionName) {
    this.actionName = actionName;
  }

  public String getIsPercentage() {
    return isPercentage;
  }

  public void setIsPercentage(String isPercentage) {
    this.isPercentage = isPercentage;
  }

  public String getActionType() {
    return actionType;
  }

  public void setActionType(String actionType) {
    this.actionType = actionType;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public void setDeviceList(List<?> values) {
    this.values = values;
  }


  public List<?> getDeviceList() {
    return values;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  /**
   * Both free-space strings are replaced together, so passing null for one clears it.
   */
  public void setStorage(String freeSpace, String externalFreeSpace) {
    deviceFreeSpace = freeSpace;
    this.externalFreeSpace = externalFreeSpace;
  }

  public String getExternalFreeSpace() {
    return externalFreeSpace;
  }

  public String getDeviceFreeSpace() {
    return deviceFreeSpace;
  }

}

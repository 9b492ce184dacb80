/*
 * Holds one user click as an agent, a click type, a click value and an optional list for passing
 * between callers; the three-argument constructor leaves the list null.
 */
package com.samsung.vsf.sharedlib.database;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Encapsulates a piece of information about type of event and details.
 *
 */
public class UserClickEventDetails {

  private String typeOfClick;
  private String agent;
  private String clickValue;
  private List<?> list;


  public UserClickEventDetails(String agent, String typeOfEvent, String clickValue) {
    this.typeOfClick = typeOfEvent;
    this.clickValue = clickValue;
    this.agent = agent;
  }

  /**
   * Agent comes first and the click type second, as in the other constructor; the list is stored
   * by reference, not copied.
   */
  public UserClickEventDetails(String agent, String typeOfEvent, List<?> value, String clickValue) {
    this.typeOfClick = typeOfEvent;
    this.list = value;
    this.agent = agent;
    this.clickValue = clickValue;

  }

  public String getTypeOfClick() {
    return typeOfClick;
  }

  public void setTypeOfClick(String typeOfEvent) {
    this.typeOfClick = typeOfEvent;
  }

  public String getclickValue() {
    return clickValue;
  }

  public void setclickValue(String clickValue) {
    this.clickValue = clickValue;
  }

  public String getAgent() {
    return agent;
  }

  public void setAgent(String agent) {
    this.agent = agent;
  }

  public List<?> getList() {
    return list;
  }

  /**
   * Unlike the constructor, which accepts any List<?>, this setter accepts only a List of
   * ScanResult, though getList still returns List<?>.
   */
  public void setList(List<ScanResult> list) {
    this.list = list;
  }

}

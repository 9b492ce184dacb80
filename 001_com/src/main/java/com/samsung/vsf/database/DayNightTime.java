/*
 * Plain mutable holder for a Date, an index string, integer high and low values, a day name, a
 * provider day code and a link string. Each setter stores its value unchanged and each getter
 * returns it; nothing is validated or derived. An unset int reads as 0, while an unset object
 * field reads as null.
 */
package com.samsung.vsf.database;

import java.util.Date;

public class DayNightTime
{
  private Date date;
  private String index;
  private int dayHigh;
  private int dayLow;
  private String dayName;
  private String providerDayCode;
  private String mobileLink;

  public void setDate(Date date) {
    this.date = date;
  }
  public void setDayName(String dayName) {
    this.dayName = dayName;
  }
  public void setDayHigh(int dayHigh) {
    this.dayHigh = dayHigh;
  }
  public void setDayLow(int dayLow) {
    this.dayLow = dayLow;
  }
  public void setIndex(String index) {
    this.index = index;
  }
  public void setProviderDayCode(String providerDayCode) {
    this.providerDayCode = providerDayCode;
  }
  public void setMobileLink(String mobileLink) {
    this.mobileLink = mobileLink;
  }
  public Date getDate() {
    return date;
  }
  public String getDayName() {
    return dayName;
  }
  public int getDayHigh() {
    return dayHigh;
  }
  public int getDayLow() {
    return dayLow;
  }
  public String getProviderDayCode() {
    return providerDayCode;
  }
  public String getMobileLink() {
    return mobileLink;
  }
  public String getIndex() {
    return index;
  }
}

/*
 * Lists integer widget type codes as plain int constants with no behaviour; every value shown lies
 * between 0 and 99.
 */
package com.samsung.vsf.sharedlib.database;

public class SamsungWidgetConstants {

  public static final int DEFAULT = 0; // Default type

  // Widget types
  public static final int WIDGET_TYPE_1 = 1;
  public static final int WIDGET_TYPE_2 = 2;
  public static final int WIDGET_TYPE_3 = 3;
  public static final int WIDGET_TYPE_4 = 4;
  public static final int WIDGET_TYPE_5 = 5;
  public static final int WIDGET_TYPE_6 = 6;
  /**
   * The codes jump from 6 to 9; no constant here has the value 7 or 8.
   */
  public static final int WIDGET_TYPE_9 = 9;
  public static final int WIDGET_TYPE_10 = 10;
  public static final int WIDGET_TYPE_11 = 11;
  public static final int WIDGET_TYPE_12 = 12;
  public static final int WIDGET_TYPE_13 = 13;
  public static final int WIDGET_TYPE_DIFF_MESSAGE = 14;

  public static final int WIDGET_TYPE_MAX = 99;


}

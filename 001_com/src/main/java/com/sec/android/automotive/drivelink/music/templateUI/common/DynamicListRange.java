/*
 * Mutable start and end index pair; both fields default to zero.
 */
package com.sec.android.automotive.drivelink.music.templateUI.common;

public class DynamicListRange
{
   public int startIndex;
   public int endIndex;
}

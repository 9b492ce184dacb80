/*
 * Supplies the title, body, sub-body and left, middle and right button labels a content dialog
 * shows.
 */
package com.sec.android.automotive.drivelink.common.ui;

public interface IContentDialog {
    String getTitle();
    String getTextBody();
    String getSubTextBody();
    String getTextLeftButton();
    String getTextMiddleButton();
    String getTextRightButton();
}

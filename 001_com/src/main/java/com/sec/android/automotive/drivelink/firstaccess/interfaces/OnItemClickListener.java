/*
 * Single-method callback that receives the clicked SettingsMyCarRowItem.
 */
package com.sec.android.automotive.drivelink.firstaccess.interfaces;

import com.sec.android.automotive.drivelink.settings.ui.SettingsMyCarRowItem;

public interface OnItemClickListener {

    void onItemClick(SettingsMyCarRowItem item);
}

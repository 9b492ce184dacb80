/*
 * Access contract typed on the base IParkedInfo rather than on a narrower subtype.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.interfaces.dao;

import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedInfo;

public interface IParkedTimeDAO extends IParkedDAO<IParkedInfo> {

}

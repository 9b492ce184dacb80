/*
 * Binds the generic parked-data access contract to parked record entries only.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.interfaces.dao;

import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedRecord;

public interface IParkedRecordDAO extends IParkedDAO<IParkedRecord> {

}

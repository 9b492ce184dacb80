/*
 * Binds the generic parked-data access contract to parked locations only.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.interfaces.dao;

import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;

public interface IParkedLocationDAO extends IParkedDAO<IParkedLocation> {

}

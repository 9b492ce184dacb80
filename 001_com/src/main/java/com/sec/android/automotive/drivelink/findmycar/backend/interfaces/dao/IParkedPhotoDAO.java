/*
 * Binds the generic parked-data access contract to parked photos only.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.interfaces.dao;

import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedPhoto;

public interface IParkedPhotoDAO extends IParkedDAO<IParkedPhoto> {

}

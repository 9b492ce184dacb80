/*
 * Generic contract to get, save or delete one parked-data value, with boolean results for the
 * writes.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.interfaces.dao;

import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedInfo;

public interface IParkedDAO<E extends IParkedInfo> {

    public E get();

    public boolean save(E obj);

    public boolean delete(E obj);
}

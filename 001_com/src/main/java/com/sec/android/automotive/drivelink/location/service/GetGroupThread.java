/*
 * A Runnable that, when run, builds a DLPlaceONGroup and sets its group ID to the value given at
 * construction.
 */
package com.sec.android.automotive.drivelink.location.service;

import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;

public class GetGroupThread implements Runnable{
    private int groupId;
    public GetGroupThread(int id){
        this.groupId = id;
    }
    @Override
    public void run() {
        DLPlaceONGroup group = new DLPlaceONGroup();
        group.setGroupId(groupId);
    }
}

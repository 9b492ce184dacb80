/*
 * Music folder record that keeps a folder path and a bucket id on top of the name and song count
 * held by DLFolder. This class declares no setters for the path or the bucket id, so both are
 * fixed at construction.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.music;

import com.sec.android.automotive.drivelink.framework.iface.data.DLFolder;

public class DLFolderImpl extends DLFolder{

	private String mFolderPath = null;
	private int mBucketId = 0;
	
	public DLFolderImpl(String name, int bucketId, String folderPath, int songCount) {
    	setName(name);
		setSongCount(songCount);
    	
    	mBucketId = bucketId;
    	mFolderPath = folderPath;
	}
	
	public String getFolderPath() { return mFolderPath; }
	public int getBucketId() { return mBucketId; }
}

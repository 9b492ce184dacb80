package com.sec.android.automotive.drivelink.location.cluster;

import com.sec.android.automotive.drivelink.location.map.common.LocationPoint;

/**
 * 
 * The LocationPoint item template in cluster
 * 
 */
public abstract class ClusterItem {
	/**
	 * Anything that can be grouped must supply one map position.
	 */
	public abstract LocationPoint getPosition();
}

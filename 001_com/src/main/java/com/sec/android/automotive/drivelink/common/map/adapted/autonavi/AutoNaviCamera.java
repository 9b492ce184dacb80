/*
 * Wraps an AMap CameraUpdate behind the IMoveCamera interface, so the factory can hand it out and
 * AutoNaviMapAdapted.moveCamera can unwrap it and apply it.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.autonavi;

import com.amap.api.maps.CameraUpdate;
import com.sec.android.automotive.drivelink.common.map.adapter.IMoveCamera;

class AutoNaviCamera implements IMoveCamera{

	private CameraUpdate mCameraUpdate;
	
	public AutoNaviCamera(CameraUpdate cameraUpdate){
		mCameraUpdate = cameraUpdate;
	}
	
	public CameraUpdate getCameraUpdate(){
		return mCameraUpdate;
	}
}

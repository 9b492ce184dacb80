/*
 * Holds a Google CameraUpdate behind the IMoveCamera interface; getCameraUpdate hands the stored
 * value back exactly as given, including null.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.googlemaps;

import com.google.android.gms.maps.CameraUpdate;
import com.sec.android.automotive.drivelink.common.map.adapter.IMoveCamera;

class GoogleMoveCamera implements IMoveCamera {

    private CameraUpdate mCameraUpdate;

    public GoogleMoveCamera(CameraUpdate cameraUpdate) {
        mCameraUpdate = cameraUpdate;
    }
    
    public CameraUpdate getCameraUpdate() {
        return mCameraUpdate;
    }

}

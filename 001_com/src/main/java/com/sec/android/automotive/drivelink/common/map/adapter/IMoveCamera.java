package com.sec.android.automotive.drivelink.common.map.adapter;

/**
 * Camera move created by IMoveCameraFactory and passed to IMap#moveCamera.
 */
public interface IMoveCamera {

}

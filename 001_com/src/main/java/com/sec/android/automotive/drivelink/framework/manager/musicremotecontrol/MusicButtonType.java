/*
 * Integer codes that MusicButtonReceiver puts in the what field of its handler messages;
 * MEDIA_POSITION_UPDATE is never sent by that receiver.
 */
package com.sec.android.automotive.drivelink.framework.manager.musicremotecontrol;

/**
 * MusicButton Type class
 */
public class MusicButtonType {

    public static final int MEDIA_PLAY = 0;
    public static final int MEDIA_PAUSE = 1;
    public static final int MEDIA_PLAY_PAUSE = 2;
    public static final int MEDIA_STOP = 3;
    public static final int MEDIA_REWIND = 4;
    public static final int MEDIA_FAST_FORWARD = 5;
    public static final int MEDIA_PREVIOUS = 6;
    public static final int MEDIA_NEXT = 7;
    public static final int MEDIA_POSITION_UPDATE = 8;

}

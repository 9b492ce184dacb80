package com.sec.android.automotive.drivelink.music.templateUI.common;

/**
 * Hooks for going back, returning to now playing and toggling key-down handling.
 */
public interface MusicFragmentCallBack {
   public void onBackFragment();
   public void popToNowPlaying();
   public void setOnKeyDownHandlerEnabled(boolean enabled);
}

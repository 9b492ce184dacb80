package com.sec.android.automotive.drivelink.music.templateUI.common;

import android.os.Bundle;

/**
 * Hooks for opening a selected list or track, going back, returning to now playing and toggling key-down handling.
 */
public interface MusicFragmentCallBack {
   public void onItemSelected(Bundle bundle, int type);
   public void onBackFragment();
   public void popToNowPlaying();
   public void setOnKeyDownHandlerEnabled(boolean enabled);
}

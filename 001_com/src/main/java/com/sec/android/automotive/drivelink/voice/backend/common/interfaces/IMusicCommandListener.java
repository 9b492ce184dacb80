package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

public interface IMusicCommandListener {
    void onHandlePlay();

    void onHandleResume();

    void onHandlePlayAll();

    void onHandleNext();

    void onHandlePrevious();

    void onHandlePause();

    void onHandleStop();

    void onKeywordNoMatch(String name);

    void onPlaySearchedKeyword(String keyWord);

    void onPlaySearchedArtistKeyword(String artistName);

    void onPlaySearchedAlbumKeyword(String albumName);

    void onPlaySearchedPlaylistKeyword(String playlistName);

    void onPlaySearchedGenre(String genre);

    void onPlaySearchedMood(String mood);

    void onHandleNoSongs();

    void onHandlePlaylistEmpty();

    void onHandleNoMusicPlaying();
}

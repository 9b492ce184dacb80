package com.ixnotec.sample.handlers.actions;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import com.belviren.core.internal.dialogmanager.DMAction;

/**
 * Plays the songs of a list of media ids: the first song is opened in the music player, with the
 * whole id list handed on so the player can queue the rest.
 */
public class SamplePlaySongListAction extends DMAction {
    private static final String TAG = SamplePlaySongListAction.class.getSimpleName();
    public static final String EXTRA_SONG_LIST = "list";

    private long[] songList;

    public SamplePlaySongListAction songList(long[] songList) {
        this.songList = songList;
        return this;
    }

    @Override
    protected void execute() {
        if (songList == null || songList.length == 0) {
            getListener().actionFail("No songs to play.");
            return;
        }
        Log.d(TAG, "execute: " + songList.length + " songs");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songList[0]), "audio/*");
        intent.putExtra(EXTRA_SONG_LIST, songList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
            getListener().actionSuccess();
        } catch (ActivityNotFoundException e) {
            getListener().actionFail("Activity could not be found.");
        }
    }
}

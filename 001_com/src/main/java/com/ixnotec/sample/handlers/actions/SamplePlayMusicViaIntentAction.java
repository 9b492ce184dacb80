package com.ixnotec.sample.handlers.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.ixnotec.sample.music.PlayMusicType;
import com.samsung.vsf.utils.MusicIntentsAndExtras;
import com.belviren.core.internal.dialogmanager.DMAction;

/**
 * Plays music through the music player's intents: a search term of a type (title, artist, album,
 * playlist) goes to PLAY_VIA, a mood to PLAY_BY_MOOD, play/pause/next/previous to their commands.
 */
public class SamplePlayMusicViaIntentAction extends DMAction {
    private static final String TAG = SamplePlayMusicViaIntentAction.class.getSimpleName();

    private PlayMusicType playMusicType;
    private String name;
    private String playMusicCharacteristic;

    public SamplePlayMusicViaIntentAction playMusicType(PlayMusicType playMusicType) {
        this.playMusicType = playMusicType;
        return this;
    }

    public SamplePlayMusicViaIntentAction name(String name) {
        this.name = name;
        return this;
    }

    public SamplePlayMusicViaIntentAction playMusicCharacteristic(String playMusicCharacteristic) {
        this.playMusicCharacteristic = playMusicCharacteristic;
        return this;
    }

    @Override
    protected void execute() {
        Log.d(TAG, "execute: type=" + playMusicType + ", name=" + name);
        if (playMusicType == null) {
            getListener().actionFail("No music type given.");
            return;
        }
        Intent intent;
        switch (playMusicType) {
        case PLAY:
        case PLAYALL:
            intent = new Intent(MusicIntentsAndExtras.ACTION_PLAY);
            break;
        case PAUSE:
            intent = new Intent(MusicIntentsAndExtras.ACTION_PAUSE);
            break;
        case NEXT:
            intent = new Intent(MusicIntentsAndExtras.ACTION_PLAY_NEXT);
            break;
        case PREVIOUS:
            intent = new Intent(MusicIntentsAndExtras.ACTION_PLAY_PREVIOUS);
            break;
        case MOOD:
            intent = new Intent(MusicIntentsAndExtras.ACTION_PLAY_BY_MOOD);
            intent.putExtra(MusicIntentsAndExtras.EXTRA_NAME, playMusicCharacteristic);
            break;
        default:
            intent = new Intent(MusicIntentsAndExtras.ACTION_PLAY_VIA);
            intent.putExtra(MusicIntentsAndExtras.EXTRA_TYPE, playMusicType.name().toLowerCase());
            intent.putExtra(MusicIntentsAndExtras.EXTRA_NAME, name);
            break;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (MusicIntentsAndExtras.ACTION_PLAY_VIA.equals(intent.getAction())
                    || MusicIntentsAndExtras.ACTION_PLAY_BY_MOOD.equals(intent.getAction())) {
                getContext().startActivity(intent);
            } else {
                getContext().sendBroadcast(intent);
            }
            getListener().actionSuccess();
        } catch (ActivityNotFoundException e) {
            getListener().actionFail("Activity could not be found.");
        }
    }
}

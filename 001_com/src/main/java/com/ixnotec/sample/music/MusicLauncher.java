/*
 * Builds and queues dialog-manager actions for music playback. Each static method asks
 * DMActionFactory for an action of a given type and class, sets that action's payload, and
 * attaches the activity context from the VVSActionHandlerListener together with both listeners
 * before calling queue(). Two methods share the PLAY_MUSIC type with
 * SamplePlayMusicViaIntentAction, and one uses PLAY_SONGLIST with SamplePlaySongListAction.
 */
package com.ixnotec.sample.music;

import com.ixnotec.sample.handlers.actions.SamplePlayMusicViaIntentAction;
import com.ixnotec.sample.handlers.actions.SamplePlaySongListAction;
import com.samsung.vsf.utils.MusicIntentsAndExtras;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.DMActionFactory;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;

/**
 * Queues music, song list and mood playback actions via the DM for the DL sample app.
 */
public final class MusicLauncher {
    /**
     * Only static methods are offered, so the class is never instantiated.
     */
    private MusicLauncher() {
    }

    /**
     * Launches the music player and logs the "music-play-list" landing page view.
     */
    public static void launchMusicPlayer(PlayMusicType type, String query, DMAction.Listener listener,
            VVSActionHandlerListener actionHandlerListener) {
        // actionHandlerListener must be non-null, because its activity context is read while the
        // action is built.
        DMActionFactory
                .getInstance(DMActionType.PLAY_MUSIC, SamplePlayMusicViaIntentAction.class)
                .playMusicType(type).name(query)
                .setContext(actionHandlerListener.getActivityContext()).setListener(listener)
                .setActionHandlerListener(actionHandlerListener).queue();

        // The page view is logged right after queuing, whether or not playback later succeeds.
        CoreManager.userLoggingEngine().landingPageViewed("music-play-list");
    }

    public static void launchList(long[] songList, DMAction.Listener listener, VVSActionHandlerListener actionHandlerListener) {
        DMActionFactory
                .getInstance(DMActionType.PLAY_SONGLIST, SamplePlaySongListAction.class)
                .songList(songList)
                .setContext(actionHandlerListener.getActivityContext()).setListener(listener)
                .setActionHandlerListener(actionHandlerListener).queue();
    }


    /**
     * Mood playback reuses the PLAY_MUSIC path, marking the type as MOOD and passing the mood's
     * name as the characteristic.
     */
    public static void launchMusicSquare(MusicIntentsAndExtras.MoodType moodType, DMAction.Listener listener,
            VVSActionHandlerListener actionHandlerListener) {
        DMActionFactory
                .getInstance(DMActionType.PLAY_MUSIC, SamplePlayMusicViaIntentAction.class)
                .playMusicCharacteristic(moodType.getName()).playMusicType(PlayMusicType.MOOD)
                .setContext(actionHandlerListener.getActivityContext()).setListener(listener)
                .setActionHandlerListener(actionHandlerListener).queue();
    }
}

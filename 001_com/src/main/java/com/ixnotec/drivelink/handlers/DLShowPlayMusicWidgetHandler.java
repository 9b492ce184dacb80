/*
 * Turns a recognized play-music request into a music command. The request type and search text are
 * read from the action, a PLAY_MUSIC action is queued with the matching PlayMusicType, and the
 * music widget is shown when that action reports success. When DLServiceManager reports no music
 * at all, a no-match system turn is shown instead. type and shuffleOnOff are instance fields, so
 * executeAction must run before actionSuccess, which reads type.
 */
package com.ixnotec.drivelink.handlers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnotec.drivelink.handlers.actions.DLPlayMusicServiceAction;
import com.ixnotec.sample.music.PlayMusicType;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.ResourceIdProvider;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.core.internal.recognition.acceptedtext.PlayMusicAcceptedText;
import com.belviren.core.internal.userlogging.UserLoggingEngine;
import com.belviren.core.internal.util.OrdinalUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

public class DLShowPlayMusicWidgetHandler extends VVSActionHandler implements WidgetActionListener {

    private static final String TAG = DLShowPlayMusicWidgetHandler.class
            .getSimpleName();

    VVSActionHandlerListener listener = null;

    /**
     * Kept between calls; executeAction reads both from the action only while type is blank, so a
     * type already set is reused.
     */
    protected String type = null;
    protected String shuffleOnOff = null;

    @Override
    public void handleIntent(Intent data, Object extras) throws IllegalArgumentException {
    }

    /**
     * Resetting the widget finishes the whole dialog through the listener.
     */
    @Override
    public void reset() {
        getListener().finishDialog();
    }

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {

        Log.d(TAG, "execAction : action = " + action.getName());

        super.executeAction(action, listener);

        if (StringUtils.isNullOrWhiteSpace(type)) {
            type = VLActionUtil.getParamString(action, "Type", false);
            shuffleOnOff = VLActionUtil.getParamString(action, "shuffle", false);
        }

        String name = getQuery(action);

        Context context = CoreManager.applicationAdapter().getApplicationContext();
        // The requested type and name are reported before the defaults below are applied, so
        // either may still be null here.
        PlayMusicAcceptedText.requested(context, type, name);

        // Defaulted so the type and shuffle comparisons below always have a value.
        if (type == null)
            type = "";
        if (shuffleOnOff == null)
            shuffleOnOff = "no";

        // Order of checks: a play or generic request with no search text either turns shuffle on
        // or plays; fixed types map to their own PlayMusicType; anything else is treated as a
        // search by name.
        if(isAnyMusic()){
            if ((type.equalsIgnoreCase("Music:Play")
                    || type.equalsIgnoreCase("Music:Generic"))
                    && StringUtils.isNullOrWhiteSpace(name)) {
                // With shuffle set to yes, only shuffle is switched on and no play request is
                // queued.
                if (shuffleOnOff.equalsIgnoreCase("yes")) {
                    // turn shuffle on
                    if (MUSIC.getService() != null) {
                        MUSIC.getService().setShuffle(true);
                    }
                } else {
                    launchMusicPlayerWithType(PlayMusicType.PLAY, " ");
                }
            } else if (type.equalsIgnoreCase("Music:PlayAll")) {
                launchMusicPlayerWithType(PlayMusicType.PLAYALL, " ");
            } else if (type.equalsIgnoreCase("Music:Pause")) {
                launchMusicPlayerWithType(PlayMusicType.PAUSE, " ");
            } else if (type.equalsIgnoreCase("Music:Prev")) {
                launchMusicPlayerWithType(PlayMusicType.PREVIOUS, " ");
            } else if (type.equalsIgnoreCase("Music:Next")) {
                launchMusicPlayerWithType(PlayMusicType.NEXT, " ");
            } else {

                String ordinal = VLActionUtil.getParamString(action, "Which", false);

                // A blank name becomes a single space, the same placeholder the fixed-type calls
                // pass.
                if (name == null || name.trim().length() < 1) {
                    name = " ";
                }

                // When the Which parameter resolves to an element through the listener, nothing is
                // queued here and only a log line is written.
                if (StringUtils.isNullOrWhiteSpace(ordinal)
                        || OrdinalUtil.getElement(listener, ordinal) == null) {
                    Log.d(TAG, "execAction: name = [" + name + "]");
                    launchMusicPlayerWithType(PlayMusicType.PLAY, name);
                } else {
                    Log.d(TAG, "execAction: ordinals exist ");
                }
            }
        }else{ // showSystemTurn
            unified().showSystemTurn(getNoMatchAnyMusic());
        }

        return false;
    }

    @Override
    public void actionSuccess() {
        // A pause does not show the playing widget; every other type shows it before the base
        // success handling.
        if (!type.equalsIgnoreCase("Music:Pause")) {
            getListener().showWidget(WidgetUtil.WidgetKey.MusicPlayingWidget, null, null, null);
        }
        super.actionSuccess();
    }

    /**
     * True only when DLServiceManager counts at least one music item.
     */
    private boolean isAnyMusic() {
        boolean isAny = false;

        int count = DLServiceManager.getInstance().getMusicCount();
        if (count > 0) {
            isAny = true;
        }
        return isAny;
    }

    private ResourceIdProvider.string getNoMatchAnyMusic() {
        return ResourceIdProvider.string.core_car_tts_NO_ANYMATCH_DEMAND;
    }

    void launchMusicPlayer(String name) {
        getAction(DMActionType.PLAY_MUSIC, DLPlayMusicServiceAction.class).playMusicType(PlayMusicType.ARTIST).name(name).queue();
    }

    void launchMusicPlayerWithType(PlayMusicType type, String name) {
        // Nothing happens without the music service; otherwise playback is marked as voice-driven,
        // a PLAY_MUSIC action with the type and name is queued, and the play-list page view is
        // logged.
        if (MUSIC.getService() != null) {
            MUSIC.getService().playByVoice = true;
            getAction(DMActionType.PLAY_MUSIC, DLPlayMusicServiceAction.class).playMusicType(type).name(name).queue();
            UserLoggingEngine.getInstance().landingPageViewed("music-play-list");
        }
    }

    /**
     * Search text falls back in the order Query, Artist, Title, Album, Playlist; the first
     * non-null wins, and null means none was given. For example, an action with only Album and
     * Playlist returns the album.
     */
    protected String getQuery(VLAction action) {
        String query = VLActionUtil.getParamString(action, "Query", false);

        if (query == null)
            query = VLActionUtil.getParamString(action, "Artist", false);
        if (query == null)
            query = VLActionUtil.getParamString(action, "Title", false);
        if (query == null)
            query = VLActionUtil.getParamString(action, "Album", false);
        if (query == null)
            query = VLActionUtil.getParamString(action, "Playlist", false);

        return query;
    }
}

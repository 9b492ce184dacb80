package com.belviren.core.internal.recognition.acceptedtext;

import android.content.Context;

import com.belviren.core.internal.util.StringUtils;

/**
 * The accepted text of a music request: the request (its type, such as "artist", and what was
 * asked for) is noted when it comes in, and becomes accepted when music of that type is found and
 * played.
 */
public class PlayMusicAcceptedText extends BaseAcceptedText {
    private static String requestedType;
    private static String requestedQuery;

    private final String playType;
    private final long[] songIds;

    private PlayMusicAcceptedText(String playType, String text, long[] songIds) {
        super(text, TextType.MUSIC);
        this.playType = playType;
        this.songIds = songIds;
    }

    /** Notes a music request: its type (title, artist, ...) and what was asked for. */
    public static synchronized void requested(Context context, String type, String query) {
        requestedType = type;
        requestedQuery = query;
    }

    /**
     * The accepted text for the music played (its type, name and songs) that answers the noted
     * request; null when nothing was requested.
     */
    public static synchronized PlayMusicAcceptedText resolved(String type, String name, long[] songIds) {
        if (StringUtils.isNullOrWhiteSpace(requestedQuery)) {
            return null;
        }
        PlayMusicAcceptedText accepted = new PlayMusicAcceptedText(type, StringUtils.isNullOrWhiteSpace(name) ? requestedQuery : name, songIds);
        requestedType = null;
        requestedQuery = null;
        return accepted;
    }

    public String getPlayType() {
        return playType;
    }

    public long[] getSongIds() {
        return songIds;
    }
}

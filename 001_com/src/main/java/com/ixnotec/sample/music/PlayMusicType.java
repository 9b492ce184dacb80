package com.ixnotec.sample.music;

import android.content.Context;

import com.belviren.core.internal.ResourceIdProvider;

import java.util.Collections;
import java.util.List;

/**
 * Kinds of music play requests, each with an optional prompt resource and a media query.
 */
public enum PlayMusicType {

    /**
     * Types with a prompt resource run a media query on the search term; the others have a null
     * resource ID and return an empty list.
     */
    ALBUM(ResourceIdProvider.string.core_car_tts_ALBUM_PROMPT_DEMAND) {
        @Override
        public List<MusicDetails> getMusicList(Context context, String searchTerm) {
            return SearchMusic.byAlbum(context, searchTerm);
        }
    },
    ARTIST(ResourceIdProvider.string.core_car_tts_ARTIST_PROMPT_DEMAND) {
        @Override
        public List<MusicDetails> getMusicList(Context context, String searchTerm) {
            return SearchMusic.byArtist(context, searchTerm);
        }
    },
    /**
     * Playback commands with no lookup, so there is no prompt and no query result.
     */
    NEXT(null) {
        @Override
        public List<MusicDetails> getMusicList(Context context, String searchTerm) {
            // A shared immutable empty list; callers must not add to the result.
            return Collections.emptyList();
        }
    },
    PAUSE(null) {
        @Override
        public List<MusicDetails> getMusicList(Context context, String searchTerm) {
            return Collections.emptyList();
        }
    },
    PLAY(null) {
        @Override
        public List<MusicDetails> getMusicList(Context context, String searchTerm) {
            return Collections.emptyList();
        }
    },
    PLAYALL(null) {
        @Override
        public List<MusicDetails> getMusicList(Context context, String searchTerm) {
            return Collections.emptyList();
        }
    },
    PLAYLIST(ResourceIdProvider.string.core_car_tts_PLAYPLAYLIST_PROMPT_DEMAND) {
        @Override
        public List<MusicDetails> getMusicList(Context context, String searchTerm) {
            return SearchMusic.byPlaylist(context, searchTerm);
        }
    },
    PREVIOUS(null) {
        @Override
        public List<MusicDetails> getMusicList(Context context, String searchTerm) {
            return Collections.emptyList();
        }
    },
    TITLE(ResourceIdProvider.string.core_car_tts_TITLE_PROMPT_DEMAND) {
        @Override
        public List<MusicDetails> getMusicList(Context context, String searchTerm) {
            return SearchMusic.byTitle(context, searchTerm);
        }
    },
    SONGLIST(null) {
        @Override
        public List<MusicDetails> getMusicList(Context context, String searchTerm) {
            return Collections.emptyList();
        }
    },
    /**
     * Mood is passed as a characteristic by MusicLauncher, so it needs no query here.
     */
    MOOD(null) {
        @Override
        public List<MusicDetails> getMusicList(Context context, String searchTerm) {
            return Collections.emptyList();
        }
    };
    private ResourceIdProvider.string resourceId;

    private PlayMusicType(ResourceIdProvider.string string) {
        this.resourceId = string;
    }

    /**
     * Null for every type that has no query; check before using it as a prompt.
     */
    public ResourceIdProvider.string getResourceId() {
        return resourceId;
    }

    /**
     * Override this method to indicate which media query operation needs to be run for each {@link PlayMusicType},
     * like artist, album, song, etc.
     * 
     * @param applicationContext
     * @param searchTerm
     *            - needed by some query operations that may need to query by a search term (see above
     *            {@link PlayMusicType#ALBUM}
     * @return the matching music, or an empty list for types without a query
     */
    public abstract List<MusicDetails> getMusicList(Context applicationContext, String searchTerm);
}

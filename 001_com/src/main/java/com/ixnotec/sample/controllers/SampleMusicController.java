/*
 * Routes music voice actions for the player. executeAction sends volume and transport commands
 * straight to their handlers, and sends actions with Scroll set to "true" to executePlayAction.
 * executePlayAction either pages through an earlier list of matches or runs a search. A search
 * copies the action's search parameters into five fields and tries an exact lookup, then a loose
 * one. Several matches are stored as ordinal data and shown a page at a time in a widget while
 * recording restarts for a spoken choice. A single match, a chosen item, or a MusicDetails passed
 * to handleIntent is played through playByName.
 */
package com.ixnotec.sample.controllers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.music.MusicDetails;
import com.ixnotec.sample.music.MusicLauncher;
import com.ixnotec.sample.music.PlayMusicType;
import com.ixnotec.sample.music.SearchMusic;
import com.ixnotec.sample.music.VolumeAction;
import com.ixnotec.sample.util.CollectionUtils;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseVoiceActivity;
import com.sec.android.automotive.drivelink.music.MusicPlayerActivity;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.ResourceIdProvider;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.core.internal.recognition.acceptedtext.PlayMusicAcceptedText;
import com.belviren.core.internal.util.ListControlData;
import com.belviren.core.internal.util.OrdinalUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.internal.util.PackageUtil;
import com.belviren.sdk.recognition.VLAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SampleMusicController extends SampleBaseDMController implements WidgetActionListener {

    private static final String TAG = SampleMusicController.class.getSimpleName();

    /**
     * Parameter keys read from the VLAction; QUERY through ALBUM feed extractSearchMusicParams,
     * and TYPE is only passed on when the request is recorded as accepted text.
     */
    protected static final String QUERY_PARAM = "Query";
    protected static final String PLAYLIST_PARAM = "Playlist";
    protected static final String ARTIST_PARAM = "Artist";
    protected static final String TITLE_PARAM = "Title";
    protected static final String ALBUM_PARAM = "Album";
    protected static final String TYPE_PARAM = "Type";

    /**
     * Which carries an ordinal choice resolved against the stored list; Scroll equal to "true"
     * (any case) sends executeAction to executePlayAction.
     */
    protected static final String WHICH_PARAM = "Which";
    protected static final String SCROLL_PARAM = "Scroll";

    /**
     * The five search fields are overwritten together by extractSearchMusicParams on each
     * search-mode executePlayAction, and read later by getQuery and getMusicListBySearchParams;
     * next and prev paging leaves them untouched.
     */
    private String query = null;

    private String playlist = null;

    private String title = null;

    private String artist = null;

    private String album = null;

    /**
     * Maps transport command words to player types; HashMap.get matches case-sensitively, so
     * "Next" gets no entry here, unlike the equalsIgnoreCase checks in executePlayAction.
     */
    private final static Map<String, PlayMusicType> MUSIC_TYPES;

    static {
        MUSIC_TYPES = new HashMap<String, PlayMusicType>();
        MUSIC_TYPES.put("next", PlayMusicType.NEXT);
        MUSIC_TYPES.put("prev", PlayMusicType.PREVIOUS);
        MUSIC_TYPES.put("pause", PlayMusicType.PAUSE);
        MUSIC_TYPES.put("resume", PlayMusicType.PLAY);
    }

    @Override
    public void handleIntent(final Intent intent, final Object obj) throws IllegalArgumentException {
        getListener().interruptTurn();

        final MusicDetails md = (MusicDetails) obj;

        if (md != null) {
            Log.d(TAG, "SampleMusicController::handleIntent:: MusicDetail = " + md.toString());
            playFromDetails(md);
        }
    }

    @Override
    public boolean executeAction(final VLAction actionParam,
                              final VVSActionHandlerListener actionHandlerListener) {
        // Volume actions are checked before MUSIC_TYPES, so a command key known to both is handled
        // as a volume action.
        super.executeAction(actionParam, actionHandlerListener);
        final String command = VLActionUtil.getParamString(actionParam, "Command", false);

        Log.d(TAG, "SampleMusicController handling action=" + actionParam.getName());

        final String scroll = VLActionUtil.getParamString(actionParam, SCROLL_PARAM, false);
        if ("true".equalsIgnoreCase(scroll)) {
            return executePlayAction(actionParam, actionHandlerListener);
        } else {
            VolumeAction volumeAction = VolumeAction.getActionByKey(command);

            if (volumeAction != null) {
                showAndSayCommand(command);

                // The volume action's returned message is spoken only when it is non-blank.
                String msg = volumeAction.execute();
                if (!StringUtils.isNullOrWhiteSpace(msg)) {
                    showAndSay(msg);
                }
            } else {
                PlayMusicType mediaPlayerType = MUSIC_TYPES.get(command);

                if (mediaPlayerType != null) {
                    showAndSayCommand(command);

                    MusicLauncher.launchMusicPlayer(mediaPlayerType, " ", this, actionHandlerListener);
                } else {
                    // A null or blank command throws; any other unknown command is announced and
                    // shown as a toast instead of failing.
                    if (StringUtils.isNullOrWhiteSpace(command)) {
                        throw new IllegalArgumentException("Parameter " + "Command" + " is null or doesn't supported by " + TAG + " controller");
                    } else {
                        showAndSayCommand(command);

                        Toast.makeText(getContext(), "Samsung TBD music " + command + " command", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        // Every path that does not throw returns false.
        return false;
    }

    /**
     * Works in two modes. When Command is next or prev in any case, it moves the page of the
     * stored list; otherwise it runs a search from the action's parameters.
     */
    public boolean executePlayAction(final VLAction actionParam,
                                  final VVSActionHandlerListener listener) {
        super.executeAction(actionParam, listener);
        final String command = VLActionUtil.getParamString(actionParam, "Command", false);
        if ("next".equalsIgnoreCase(command) || "prev".equalsIgnoreCase(command)) {
            ListControlData controlData = OrdinalUtil.getListControlData(listener);
            String errorPageChange = null;
            if ("next".equalsIgnoreCase(command)) {
                try {
                    // If the page bound is reached, the page stays unchanged and a message is
                    // spoken, but the widget below is still redrawn with the current page.
                    controlData.incCurrentPage();
                } catch (ListControlData.PageExceptionBoundReached e) {
                    errorPageChange = "There are no more items. ";
                }
            } else {
                try {
                    controlData.decCurrentPage();
                } catch (ListControlData.PageExceptionBoundReached e) {
                    errorPageChange = "There are no more items. ";
                }
            }
            if (errorPageChange != null) {
                showAndSay(errorPageChange);
            }

            // Re-prompts, redraws the widget with the current page slice, logs the landing page
            // and restarts recording so the user can answer with a choice.
            promptForDisambiguation();
            getListener().showWidget(WidgetUtil.WidgetKey.PlayMusic, null, getMusicItemsWithPage(listener), this);
            CoreManager.userLoggingEngine().landingPageViewed("music-play-disambiguate");
            startRecording();
        } else {
            Log.d(TAG, "SampleMusicController handling action=" + actionParam.getName());

            // Must run before getQuery and getMusicListBySearchParams, which read the fields it
            // sets.
            extractSearchMusicParams(actionParam);

            final String query = getQuery();
            Context context = CoreManager.applicationAdapter().getApplicationContext();
            PlayMusicAcceptedText.requested(context, VLActionUtil.getParamString(actionParam, TYPE_PARAM, false), query);

            // No music on the device at all gives a spoken message. A blank combined query just
            // starts playback. Otherwise an ordinal choice is tried first, then a fresh search.
            if (!isAnyMusic()) {
                showAndSay(getContext().getString(R.string.core_car_tts_NO_ANYMATCH_DEMAND));
            } else if (StringUtils.isNullOrWhiteSpace(query)) {
                MusicLauncher.launchMusicPlayer(PlayMusicType.PLAY, " ", this, getListener());
            } else {
                final String whichStr = VLActionUtil.getParamString(actionParam, WHICH_PARAM, false);

                // Which is resolved against the list stored by an earlier disambiguation. A hit is
                // played and the stored list is cleared; a null result falls through to a new
                // search.
                if (!StringUtils.isNullOrWhiteSpace(whichStr)) {
                    final MusicDetails musicDetailsSelection = (MusicDetails) OrdinalUtil.getElement(listener, whichStr);
                    if (musicDetailsSelection != null) {
                        playFromDetails(musicDetailsSelection);
                        OrdinalUtil.clearOrdinalData(listener);
                        return false;
                    }
                }

                Log.d(TAG, "execAction::search by params. Params");

                List<MusicDetails> info = getMusicListBySearchParams();

                if (CollectionUtils.isEmpty(info)) {
                    showAndSay(getContext().getString(R.string.core_car_tts_NO_MUSICMATCH_DEMAND));
                } else {
                    // More than one match is stored and shown for a choice. A single match is
                    // played by its title, which playByName searches again by name.
                    if (info.size() > 1) {
                        OrdinalUtil.storeOrdinalData(listener, info);
                        promptForDisambiguation();
                        getListener().showWidget(WidgetUtil.WidgetKey.PlayMusic, null, getMusicItemsWithPage(listener), this);
                        CoreManager.userLoggingEngine().landingPageViewed("music-play-disambiguate");
                        startRecording();
                    } else { // only one match
                        playByName(info.get(0).getTitle());
                    }
                }
            }
        }
        return false;
    }

    private boolean isAnyMusic() {
        Context context = CoreManager.applicationAdapter().getApplicationContext();
        return SearchMusic.isAnyMusic(context);
    }

    private void extractSearchMusicParams(VLAction actionParam) {
        this.query = VLActionUtil.getParamString(actionParam, QUERY_PARAM, false);
        this.playlist = VLActionUtil.getParamString(actionParam, PLAYLIST_PARAM, false);
        this.title = VLActionUtil.getParamString(actionParam, TITLE_PARAM, false);
        this.artist = VLActionUtil.getParamString(actionParam, ARTIST_PARAM, false);
        this.album = VLActionUtil.getParamString(actionParam, ALBUM_PARAM, false);
    }

    /**
     * Joins the non-blank fields in the order query, title, album, artist, playlist, separated by
     * single spaces. For example, a null query, title "Blue", no album and artist "Ann" give "Blue
     * Ann".
     */
    private String getQuery() {
        StringBuilder query = new StringBuilder();
        if (!StringUtils.isNullOrWhiteSpace(this.query)) {
            query.append(this.query);
        }
        addParamToQuery(query, this.title);
        addParamToQuery(query, this.album);
        addParamToQuery(query, this.artist);
        addParamToQuery(query, this.playlist);
        return query.toString();
    }

    private void addParamToQuery(StringBuilder query, String param) {
        if (!StringUtils.isNullOrWhiteSpace(param)) {
            // Adds a separator only when text is already present, so the result has no leading
            // space.
            if (query.length() > 0) {
                query.append(" ");
            }
            query.append(param);
        }
    }

    private void playFromDetails(MusicDetails md) {
        // The artist is preferred over the title when it is non-blank. playByName then searches
        // playlists first, so an artist name that matches a playlist name plays that playlist.
        playByName(StringUtils.isNullOrWhiteSpace(md.getArtist()) ? md.getTitle() : md.getArtist());
    }

    private List<MusicDetails> getMusicListBySearchParams() {
        List<MusicDetails> result = null;

        result = getMusicListBySearchParams(true);

        // Falls back to the loose search when the exact one gives null or an empty list; the
        // result can still be empty, and callers check for that.
        if (result == null || result.size() <= 0) {
            result = getMusicListBySearchParams(false);
        }

        return result;
    }

    /**
     * The priority is a non-blank query (a generic search, taking the pair's second element), then
     * a playlist, then the title, artist and album fields.
     */
    private List<MusicDetails> getMusicListBySearchParams(boolean exactSearch) {
        List<MusicDetails> result;

        if (!StringUtils.isNullOrWhiteSpace(this.query)) {
            result = SearchMusic.getGenericList(getListener().getActivityContext(), this.query, exactSearch).second;
        } else if (!StringUtils.isNullOrWhiteSpace(this.playlist)) {
            result = SearchMusic.getPlaylistList(getListener().getActivityContext(), this.playlist, exactSearch);
        } else {
            boolean hasTitle = !StringUtils.isNullOrWhiteSpace(this.title);
            boolean hasArtist = !StringUtils.isNullOrWhiteSpace(this.artist);
            boolean hasAlbum = !StringUtils.isNullOrWhiteSpace(this.album);

            // In exact mode a two-field combination is returned directly, even when empty, which
            // sends the caller to the loose pass; the single-field lookups below then run only in
            // that pass or when fewer than two fields are set.
            if (exactSearch) {
                if (hasTitle && hasArtist) {
                    return SearchMusic.byTitleAndArtist(getListener().getActivityContext(), this.title, this.artist);
                } else if (hasTitle && hasAlbum) {
                    return SearchMusic.byTitleAndAlbum(getListener().getActivityContext(), this.title, this.album);
                } else if (hasAlbum && hasArtist) {
                    return SearchMusic.byArtistAndAlbum(getListener().getActivityContext(), this.album, this.artist);
                }
            }

            // A single field is chosen by the priority title, album, artist; with none set, an
            // empty list is returned.
            if (hasTitle) {
                result = SearchMusic.getTitleList(getListener().getActivityContext(), this.title,
                        exactSearch);
            } else if (hasAlbum) {
                result = SearchMusic.getAlbumList(getListener().getActivityContext(), this.album,
                        exactSearch);
            } else if (hasArtist) {
                result = SearchMusic.getArtistList(getListener().getActivityContext(), this.artist,
                        exactSearch);
            } else {
                result = new ArrayList<>();
            }
        }

        return result;
    }

    protected void promptForDisambiguation() {
        Log.d(TAG, "execAction::disambiguation");
        showAndSay(getContext().getString(R.string.core_car_tts_MUSIC_PROMPT_DEMAND));

        // Steers the dialog flow to the music title-choice field, so the next utterance is read as
        // a pick from the list.
        getFlow().manageClientFlow(DialogFieldID.buildFromString(CCFieldIds.CC_MUSIC_PLAY_TITLE_CHOICE.getValue()));
    }

    private void playByName(final String name) {
        PlayMusicType[] musicTypes = new PlayMusicType[]{
                PlayMusicType.PLAYLIST,
                PlayMusicType.TITLE,
                PlayMusicType.ALBUM,
                PlayMusicType.ARTIST
        };

        final Context activityContext = getListener().getActivityContext();
        // The types are tried in the order playlist, title, album, artist; the first non-empty
        // list is played and the method returns.
        for (PlayMusicType t : musicTypes) {
            List<MusicDetails> info_list = t.getMusicList(activityContext, name);
            if (!CollectionUtils.isEmpty(info_list)) {
                playMusicList(info_list, t, name);
                return;
            }
        }

        // With no match in any type, a message is spoken and the flow returns to the music home
        // field.
        showAndSay(getContext().getString(R.string.core_car_tts_NO_MUSICMATCH_DEMAND));
        CoreManager.dialogFlow().manageClientFlow(DialogFieldID.buildFromString(CCFieldIds.CC_MUSIC_HOME.getValue()));
    }

    private void playMusicList(List<MusicDetails> infoList, PlayMusicType musicType, String name) {
        Log.d(TAG, "execAction::playing music list. List size is: " + infoList.size());
        final int size = infoList.size();
        // The song IDs are collected up front because launchList and the accepted-text record need
        // them.
        long[] mSongList = new long[size];

        for (int i = 0; i < size; ++i) {
            mSongList[i] = infoList.get(i).getSongId();
        }
        final String text = getString(ResourceIdProvider.string.core_playing_music, name);
        unified().showSystemTurn(text);

        Intent musicIntent = new Intent("com.sec.android.app.music.intent.action.PLAY_VIA");
        // If some app can handle the PLAY_VIA action, playback is launched by type and name;
        // otherwise the explicit ID list is launched.
        if (PackageUtil.canHandleIntent(getContext(), musicIntent)) {
            MusicLauncher.launchMusicPlayer(musicType, name , this, getListener());
        } else {
            MusicLauncher.launchList(mSongList, this, getListener());
        }

        CoreManager.userLoggingEngine().landingPageViewed("music-play-list");

        PlayMusicAcceptedText acceptedText = PlayMusicAcceptedText.resolved(musicType.toString(), name, mSongList);
        // Accepted text is sent only when resolved returns a non-null record.
        if (acceptedText != null) {
            sendAcceptedText(acceptedText);
        }
    }

    private void showAndSayCommand(final String command) {
        showAndSay(getContext().getString(R.string.music_ambiguous_command, command));
    }

    @Override
    protected Class<? extends BaseVoiceActivity> getActivityClass() {
        return MusicPlayerActivity.class;
    }

    @Override
    protected boolean runFinalAction() {
        return false;
    }

    /**
     * Pages are 1-based. For page 2 with page size 4, indices 4 to 7 are taken, capped by the list
     * size, so a list of 6 yields items 4 and 5, and a page past the end yields an empty list.
     */
    private List<MusicDetails> getMusicItemsWithPage(VVSActionHandlerListener listener) {
        ListControlData controlData = OrdinalUtil.getListControlData(listener);
        int page = controlData.getCurrentPage();
        int pageSize = controlData.getPageSize();
        List<MusicDetails> musicDetailsStoredList = OrdinalUtil.getOrdinalData(listener);
        List<MusicDetails> musicList = new ArrayList<>();
        for (int index = (page - 1) * pageSize; index < page * pageSize && index < musicDetailsStoredList.size(); index++) {
            MusicDetails music = musicDetailsStoredList.get(index);
            musicList.add(music);
        }
        return musicList;
    }
}

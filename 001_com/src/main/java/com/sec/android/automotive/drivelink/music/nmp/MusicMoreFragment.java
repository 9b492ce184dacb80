/*
 * Builds a fixed list of seven music library categories (playlists, tracks, albums, artists,
 * genres, folders and composers), each labelled with its count. Picking a row opens that category
 * through the base fragment's callback. Rows are created once in onCreateView, and only when music
 * permissions are granted; onActivityCreated then starts seven count loaders whose ids equal the
 * rows' list positions. Each finished loader enables or disables its row, bumps a shared result
 * counter and posts a coalesced update message, and the handler rebuilds the adapter only when
 * that counter is a multiple of seven. onStart resets the counter, and a DrabeFen state change
 * posts the same update message.
 */
package com.sec.android.automotive.drivelink.music.nmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.GenericLoader;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.templateUI.common.BaseMusicFragment;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicAdapter;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicItem;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.IMediaControllerHelper;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class MusicMoreFragment extends BaseMusicFragment implements LoaderManager.LoaderCallbacks<Integer> {

    private final String TAG = MusicMoreFragment.class.getSimpleName();
    /**
     * Number of rows and of loaders, used by updateAdapter as the modulus, so it has to change
     * whenever a category is added or removed.
     */
    private final int TOTAL_ITEMS = 7;
    private static final int UPDATE_ITEMS = 10;

    /**
     * These serve as loader ids and also as list positions: onLoadFinished indexes mMoreItems by
     * loader id, so they must match the add order in prepareMoreItems (playlists at 0 through
     * composers at 6). getSecondaryText switches on them too.
     */
    private static final int PLAYLIST_COUNT = 0;
    private static final int TRACK_COUNT = 1;
    private static final int ALBUM_COUNT = 2;
    private static final int ARTIST_COUNT = 3;
    private static final int GENRE_COUNT = 4;
    private static final int FOLDER_COUNT = 5;
    private static final int COMPOSER_COUNT = 6;

    private Context mContext;

    private RelativeLayout mainLayout;
    private List<MusicItem> mMoreItems;
    private View mMoreView;
    /**
     * Loader results delivered since the last onStart, read modulo TOTAL_ITEMS to decide when the
     * adapter is rebuilt.
     */
    private int countLoaderResults;
    private MusicAdapter mMoreAdapter;

    private MusicNMPHelper mMusicNmpHelper;
    private TextView errorMessageTextView;

    private MusicDetailActivity mActivity;


    /**
     * Created without an explicit Looper, so it delivers on the looper of the thread that
     * constructs the fragment. Posting through it defers updateAdapter until after the current
     * loader callback has returned.
     */
    private Handler uiUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage : " + msg.what);
            super.handleMessage(msg);
            if (msg.what == UPDATE_ITEMS) {
                updateAdapter();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The host activity must be a MusicDetailActivity, or this cast throws ClassCastException.
        // The loaders and resource lookups get the application context rather than the activity.
        mActivity = (MusicDetailActivity) getActivity();
        mContext = mActivity.getApplicationContext();

        mMusicNmpHelper = MusicNMPHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);

        // Returns the view built on an earlier call, so inflation, the permission check and item
        // creation run once per fragment instance, even if permissions have changed since.
        if (mMoreView != null) {
            return mMoreView;
        }

        mMoreView = inflater.inflate(R.layout.music_main_list_view, container, false);
        // The host must also implement IMediaControllerHelper; the permission check is made
        // against the package name it reports.
        final String packageName = ((IMediaControllerHelper) getActivity()).getActivityPackageName();

        mListView = (ListView) mMoreView.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(mItemClickListener);

        errorMessageTextView = (TextView) mMoreView.findViewById(R.id.error_message_text_view);
        mainLayout = (RelativeLayout) mMoreView.findViewById(R.id.main_layout);

        if (MusicUtils.areMusicPermissionsGranted(packageName)) {
            makeViewsVisible();
            prepareMoreItems();
        } else {
            // Without permissions mMoreItems stays null, which keeps onActivityCreated from
            // starting any loaders.
            setErrorMessage(getString(R.string.music_no_items));
        }

        return mMoreView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // initLoader with an id that already has a loader reuses it rather than creating a new
        // one, and a loader holding data has that result delivered again.
        if (mMoreItems != null) {
            getLoaderManager().initLoader(PLAYLIST_COUNT, null, this);
            getLoaderManager().initLoader(TRACK_COUNT, null, this);
            getLoaderManager().initLoader(ALBUM_COUNT, null, this);
            getLoaderManager().initLoader(ARTIST_COUNT, null, this);
            getLoaderManager().initLoader(GENRE_COUNT, null, this);
            getLoaderManager().initLoader(FOLDER_COUNT, null, this);
            getLoaderManager().initLoader(COMPOSER_COUNT, null, this);
        }
    }

    /**
     * Hides the whole list layout and shows the text in its place; makeViewsVisible does the
     * reverse.
     */
    private void setErrorMessage(String errorMessage) {
        errorMessageTextView.setText(errorMessage);
        errorMessageTextView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    private void makeViewsVisible() {
        errorMessageTextView.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Labels read their counts synchronously from MusicNMPHelper here. The loaders later fetch the
     * same counts, but only to set each row's enabled state, so they never rewrite these labels.
     * Each item id is the value handed to the selection callback on a tap, and every row gets item
     * type 8.
     */
    private void prepareMoreItems() {
        Log.d(TAG, "prepareMoreItems");

        MusicItem playList = new MusicItem(mContext.getResources().getString(R.string.playlists),
                getSecondaryText(MusicMoreFragment.PLAYLIST_COUNT));
        playList.setItemId(2);
        playList.setItemType(8);

        MusicItem track = new MusicItem(mContext.getResources().getString(R.string.tracks),
                getSecondaryText(MusicMoreFragment.TRACK_COUNT));
        track.setItemId(3);
        track.setItemType(8);

        MusicItem album = new MusicItem(mContext.getResources().getString(R.string.albums),
                getSecondaryText(MusicMoreFragment.ALBUM_COUNT));
        album.setItemId(1);
        album.setItemType(8);

        MusicItem artist = new MusicItem(mContext.getResources().getString(R.string.artists),
                getSecondaryText(MusicMoreFragment.ARTIST_COUNT));
        artist.setItemId(0);
        artist.setItemType(8);

        MusicItem genre = new MusicItem(mContext.getResources().getString(R.string.genres),
                getSecondaryText(MusicMoreFragment.GENRE_COUNT));
        genre.setItemId(6);
        genre.setItemType(8);

        MusicItem folder = new MusicItem(mContext.getResources().getString(R.string.folders),
                getSecondaryText(MusicMoreFragment.FOLDER_COUNT));
        folder.setItemId(5);
        folder.setItemType(8);

        MusicItem composer = new MusicItem(mContext.getResources().getString(R.string.composers),
                getSecondaryText(MusicMoreFragment.COMPOSER_COUNT));
        composer.setItemId(4);
        composer.setItemType(8);

        // The add order fixes each row's position and must follow the loader-id constants.
        mMoreItems = new ArrayList<MusicItem>();
        mMoreItems.add(playList);
        mMoreItems.add(track);
        mMoreItems.add(album);
        mMoreItems.add(artist);
        mMoreItems.add(genre);
        mMoreItems.add(folder);
        mMoreItems.add(composer);
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.v(TAG, " OnItemClick Position = " + position);
            // Reads the item id set in prepareMoreItems. For example, tapping position 2 (albums)
            // gives id 1, which is passed on as onItemSelected(null, 1). Disabled rows ignore
            // taps.
            int itemType = mMoreItems.get(position).getItemId();
            if (mMoreItems.get(position).isEnabled()) {
                switch (itemType) {
                    case 1:
                        mCallBack.onItemSelected(null, 1);
                        break;

                    case 3:
                        mCallBack.onItemSelected(null, 3);
                        break;

                    case 2:
                        mCallBack.onItemSelected(null, 2);
                        break;

                    case 0:
                        mCallBack.onItemSelected(null, 0);
                        break;

                    case 6:
                        mCallBack.onItemSelected(null, 6);
                        break;

                    case 5:
                        mCallBack.onItemSelected(null, 5);
                        break;

                    case 4:
                        mCallBack.onItemSelected(null, 4);
                        break;
                }
            }

        }
    };

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // Starts a fresh round, so seven deliveries after this start land exactly on a multiple of
        // TOTAL_ITEMS.
        countLoaderResults = 0;
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
    }

    private String getSecondaryText(int itemType) {
        // Any id outside the seven constants keeps this unknown string. A count of exactly one
        // picks the singular word for most categories: 1 album gives "1 " plus the album string,
        // while 0 or 12 take the plural string.
        String secText = mContext.getResources().getString(R.string.unknown);
        int count;
        switch (itemType) {
            case PLAYLIST_COUNT:
                count = mMusicNmpHelper.getPlaylistCount();
                if (count == 1)
                    secText = count + " " + mContext.getResources()
                            .getString(R.string.playlists);
                else
                    secText = count + " " + mContext.getResources()
                            .getString(R.string.playlists);
                break;
            case TRACK_COUNT:
                count = mMusicNmpHelper.getTrackCount();
                if (count == 1)
                    secText = count + " " + mContext.getResources().getString(R.string.track);
                else
                    secText = count + " " + mContext.getResources().getString(R.string.tracks);
                break;
            case ALBUM_COUNT:
                count = mMusicNmpHelper.getAlbumCount();
                if (count == 1)
                    secText = count + " " + mContext.getResources().getString(R.string.album);
                else
                    secText = count + " " + mContext.getResources().getString(R.string.albums);
                break;
            case ARTIST_COUNT:
                count = mMusicNmpHelper.getArtistCount();
                if (count == 1)
                    secText = count + " " + mContext.getResources().getString(R.string.artist);
                else
                    secText = count + " " + mContext.getResources().getString(R.string.artists);
                break;
            case GENRE_COUNT:
                count = mMusicNmpHelper.getGenreCount();
                if (count == 1)
                    secText = count + " " + mContext.getResources().getString(R.string.genre);
                else
                    secText = count + " " + mContext.getResources().getString(R.string.genres);
                break;
            case FOLDER_COUNT:
                count = mMusicNmpHelper.getFolderCount();
                if (count == 1)
                    secText = count + " " + mContext.getResources().getString(R.string.folder);
                else
                    secText = count + " " + mContext.getResources().getString(R.string.folders);
                break;
            case COMPOSER_COUNT:
                count = mMusicNmpHelper.getComposerCount();
                if (count == 1)
                    secText = count + " " + mContext.getResources().getString(R.string.composer);
                else
                    secText = count + " " + mContext.getResources().getString(R.string.composers);
                break;
        }
        return secText;
    }

    @Override
    public Loader<Integer> onCreateLoader(final int id, final Bundle bundle) {
        Log.d(TAG, "onCreateLoader id:" + id);
        // Ids other than the seven constants fall through to default and return null;
        // onActivityCreated requests only those seven.
        GenericLoader<Integer> loader = null;
        switch (id) {
            case PLAYLIST_COUNT:
                loader = new PlaylistCountLoader(mContext);
                break;
            case TRACK_COUNT:
                loader = new TrackCountLoader(mContext);
                break;
            case ALBUM_COUNT:
                loader = new AlbumCountLoader(mContext);
                break;
            case ARTIST_COUNT:
                loader = new ArtistCountLoader(mContext);
                break;
            case GENRE_COUNT:
                loader = new GenreCountLoader(mContext);
                break;
            case FOLDER_COUNT:
                loader = new FolderCountLoader(mContext);
                break;
            case COMPOSER_COUNT:
                loader = new ComposerCountLoader(mContext);
                break;
            default:
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(final android.support.v4.content.Loader<Integer> loader, final Integer value) {
        Log.d(TAG, "onLoadFinished");
        Log.d(TAG, "loader.getId(): " + loader.getId() + " value.intValue(): " + value.intValue());
        // The loader id is used as the row index, so the PLAYLIST_COUNT loader updates row 0. A
        // count above zero enables the row and zero or a negative value disables it, which decides
        // whether onItemClick acts on taps.
        mMoreItems.get(loader.getId()).setEnabled(value.intValue() > 0);
        // Results can keep arriving after a round of seven (for example on redelivery), so the
        // counter goes on growing until the next onStart.
        countLoaderResults++;
        // Removing any pending update before sending keeps at most one in the queue. Several
        // results arriving before the handler runs then cause a single updateAdapter call, which
        // sees the latest counter.
        uiUpdateHandler.removeMessages(UPDATE_ITEMS);
        uiUpdateHandler.sendEmptyMessage(UPDATE_ITEMS);
    }

    private void updateAdapter() {
        Log.d(TAG, "updateAdapter");
        // Rebuild the list only once every count loader has reported
        if (countLoaderResults % TOTAL_ITEMS == 0) {
            Log.d(TAG, "Creating Adapter");
            // Worked case: after the seventh result 7 % 7 == 0 and the adapter is rebuilt with the
            // enabled flags set so far; after the third, 3 % 7 == 3 and nothing changes. A later
            // round reaching 14 rebuilds again, and a counter of zero, as before any result, also
            // passes. The new adapter receives the current DrabeFen session state.
            mMoreAdapter = new MusicAdapter(mContext, mMoreItems,
                    DrabeFenManager.getInstance(mContext).isMLSessionEstablished());
            mListView.setAdapter(mMoreAdapter);
        }
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Integer> arg0) {
        Log.d(TAG, "onLoaderReset");
        // Detaches the adapter when any one of the seven loaders is reset. The list stays empty
        // until updateAdapter next passes its check.
        mListView.setAdapter(null);
    }

    @Override
    protected void onMLStateChanged() {
        Log.d(TAG, "onMLStateChanged");
        // Rebuilds so the adapter picks up the current DrabeFen session state, but only when the
        // round check in updateAdapter passes.
        uiUpdateHandler.removeMessages(UPDATE_ITEMS);
        uiUpdateHandler.sendEmptyMessage(UPDATE_ITEMS);
    }

    /**
     * Static nested class, so no loader holds a reference to the fragment. Each of the seven
     * loaders in this file returns one count from the shared MusicNMPHelper singleton, and the
     * fragment maps that count to a row by the loader's id.
     */
    private static class PlaylistCountLoader extends GenericLoader<Integer> {
        public PlaylistCountLoader(Context context) {
            super(context);
        }

        @Override
        protected Integer requestContent() {
            return MusicNMPHelper.getInstance().getPlaylistCount();
        }
    }

    /**
     * Its result enables or disables the tracks row at position TRACK_COUNT.
     */
    private static class TrackCountLoader extends GenericLoader<Integer> {

        public TrackCountLoader(Context context) {
            super(context);
        }

        @Override
        protected Integer requestContent() {
            return MusicNMPHelper.getInstance().getTrackCount();
        }
    }

    /**
     * Its result enables or disables the albums row at position ALBUM_COUNT.
     */
    private static class AlbumCountLoader extends GenericLoader<Integer> {

        public AlbumCountLoader(Context context) {
            super(context);
        }

        @Override
        protected Integer requestContent() {
            return MusicNMPHelper.getInstance().getAlbumCount();
        }
    }

    /**
     * Its result enables or disables the artists row at position ARTIST_COUNT.
     */
    private static class ArtistCountLoader extends GenericLoader<Integer> {

        public ArtistCountLoader(Context context) {
            super(context);
        }

        @Override
        protected Integer requestContent() {
            return MusicNMPHelper.getInstance().getArtistCount();
        }
    }

    /**
     * Its result enables or disables the genres row at position GENRE_COUNT.
     */
    private static class GenreCountLoader extends GenericLoader<Integer> {

        public GenreCountLoader(Context context) {
            super(context);
        }

        @Override
        protected Integer requestContent() {
            return MusicNMPHelper.getInstance().getGenreCount();
        }
    }

    /**
     * Its result enables or disables the folders row at position FOLDER_COUNT.
     */
    private static class FolderCountLoader extends GenericLoader<Integer> {

        public FolderCountLoader(Context context) {
            super(context);
        }

        @Override
        protected Integer requestContent() {
            return MusicNMPHelper.getInstance().getFolderCount();
        }
    }

    /**
     * Its result enables or disables the composers row at position COMPOSER_COUNT, the last of the
     * seven.
     */
    private static class ComposerCountLoader extends GenericLoader<Integer> {

        public ComposerCountLoader(Context context) {
            super(context);
        }

        @Override
        protected Integer requestContent() {
            return MusicNMPHelper.getInstance().getComposerCount();
        }
    }
}

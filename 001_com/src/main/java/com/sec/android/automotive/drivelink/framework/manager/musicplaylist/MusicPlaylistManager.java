/*
 * Keeps a music playlist in memory together with a current position in it, and an optional
 * shuffled play order. Without shuffle, navigation steps through playlist positions held in
 * mMusicPlayIndex. With shuffle on, it walks a random permutation of those positions using
 * mMusicPlayShuffleIndex, then applies the chosen position through moveTo, which also saves that
 * music's id through the database helper. On initialize it loads every music entry as ids only,
 * shuffles the list and jumps to the id saved as last played. getPlayingMusic fills in missing
 * music details on demand and drops entries whose details cannot be found.
 */
package com.sec.android.automotive.drivelink.framework.manager.musicplaylist;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.db.DriveLinkDBHelper;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;
import com.sec.android.automotive.drivelink.framework.manager.content.music.DLMusicImp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MusicPlaylistManager extends BaseManager {
    /**
     * Playlist in unshuffled order, stored by reference; null until setMusicPlaylist or initialize
     * supplies one.
     */
    private ArrayList<DLMusic> mMusicPlaylist = null;
    /**
     * Permutation of the positions 0..size-1 of mMusicPlaylist, which shuffle-mode navigation
     * walks; rebuilt on every setMusicPlaylist with a non-null list and every setShuffle(true).
     */
    private ArrayList<Integer> mMusicIndexListForShuffle = null;
    /**
     * Position in mMusicPlaylist of the current music, or INVALID_POS when there is none.
     */
    private int mMusicPlayIndex = INVALID_POS;
    /**
     * Slot in mMusicIndexListForShuffle whose value equals mMusicPlayIndex; it is the reported
     * position only while shuffle is on.
     */
    private int mMusicPlayShuffleIndex = INVALID_POS;

    public final static int INVALID_POS = -1;
    private boolean mbShuffle = false;

    /**
     * Chooses the starting slot when the shuffle list is built and the current position is not in
     * it.
     */
    Random random = new Random();

    /**
     * Set in initialize and cleared in terminate; getPlayingMusic passes it to the content manager
     * when it fills in music details.
     */
    private Context mContext = null;

    public MusicPlaylistManager() {
        // Set default values
        mMusicPlaylist = null;
        mMusicPlayIndex = INVALID_POS;
        mbShuffle = false;
    }

    @Override
    public boolean initialize(Context context) {
        super.initialize(context);

        mContext = context;

        // Reset first so the first shuffle-list build finds no current position and starts from a
        // random slot, which setMusicPlaylist then overrides with position 0.
        mMusicPlayIndex = INVALID_POS;
        // Only the id matters: the music is later looked up in the newly loaded list by getId
        // alone.
        int lastMusicId = DriveLinkDBHelper.getInstance().restoreLastPlayedMusicId();
        DLMusicImp lastPlayedMusic = new DLMusicImp();
        lastPlayedMusic.setId(lastMusicId);
        makeMusicListShuffledWithLastPlayedMusic(context, lastPlayedMusic);

        return true;
    }

    @Override
    public void terminate(Context context) {
         mContext = null;
        super.terminate(context);
    }

    public boolean isShuffled() {
        return mbShuffle;
    }

    public void setShuffle(boolean bShuffle) {
        mbShuffle = bShuffle;
        // Enabling rebuilds the permutation around the current position, and reads the playlist
        // size, so a playlist must already be set; disabling keeps the old permutation and
        // navigation uses mMusicPlayIndex alone.
        if (mbShuffle) {
            makeMusicIndexListForSuffle(mMusicPlaylist.size());
        }
    }

    public int getMusicPlayIndex() {
        // While shuffled this is a slot in the permutation, not a playlist position; e.g. with
        // permutation [2,0,1] and current position 0 it returns 1.
        return isShuffled() ? mMusicPlayShuffleIndex : mMusicPlayIndex;
    }

    public void setMusicPlaylist(ArrayList<DLMusic> musicList, int indexMusicPlayed) {
        mMusicPlaylist = musicList;
        if (mMusicPlaylist != null) {
            // save the given music list
            saveLastMusicList(mMusicPlaylist);
            // The rebuild moves to a slot first, either random or the slot holding the old
            // position, and then moveTo below replaces that with the requested index.
            makeMusicIndexListForSuffle(mMusicPlaylist.size());
            if (moveTo(indexMusicPlayed) != null) {
                // If the index is out of range, moveTo returns null and the positions stay where
                // the rebuild left them.
                mMusicPlayShuffleIndex = mMusicIndexListForShuffle.indexOf(indexMusicPlayed);
            }
        }
    }

    public ArrayList<DLMusic> getMusicPlaylist() {
        return mMusicPlaylist;
    }

    public boolean removeMusic(DLMusic music) {
        // The position is read before removal because both position fields are adjusted relative
        // to it.
        int musicIndex = mMusicPlaylist.indexOf(music);
        boolean bSuccess = mMusicPlaylist.remove(music);
        // Removing at or before the current position shifts it back by one so it follows the list;
        // e.g. removing position 0 while current is 0 gives -1, which wraps to the last position,
        // or to INVALID_POS if the list is now empty.
        if (musicIndex >= 0 && musicIndex <= mMusicPlayIndex) {
            mMusicPlayIndex--;
            if (mMusicPlayIndex < 0) {
                mMusicPlayIndex = mMusicPlaylist.size() - 1;
            }
        }
        if (musicIndex >= 0 && mMusicIndexListForShuffle != null) {
            // Integer.valueOf selects remove(Object), so the entry holding this position value is
            // removed, not the slot with that number.
            mMusicIndexListForShuffle.remove(Integer.valueOf(musicIndex));
            // Values above the removed position drop by one so the list stays a permutation; e.g.
            // [3,0,2,1] without 2 becomes [3,0,1] and then [2,0,1].
            for (int i = 0; i < mMusicIndexListForShuffle.size(); i++) {
                if (mMusicIndexListForShuffle.get(i) > musicIndex) {
                    mMusicIndexListForShuffle.set(i, mMusicIndexListForShuffle.get(i) - 1);
                }
            }
            mMusicPlayShuffleIndex = mMusicIndexListForShuffle.indexOf(mMusicPlayIndex);
        }

        return bSuccess;
    }

    public DLMusic getPlayingMusic() {
        DLMusic music = null;

        if (mMusicPlaylist == null || isValidMusicIndex(mMusicPlayIndex) == false) {
            // the given playlist and index are invalid ones
            music = null;
            return music;
        }

        // Each pass takes the current entry, fetches its details if they are missing, and removes
        // it if they are still missing; removal moves the position back, wrapping to the end, so
        // the loop tries other entries until one has data or the list is empty.
        while (mMusicPlaylist.size() > 0) {
            music = mMusicPlaylist.get(mMusicPlayIndex);

            if (music.getData() == null) {
                // get music Info
                ArrayList<DLMusic> musicList = new ArrayList<DLMusic>();
                musicList.add(music);
                getMediator().getContentManager().fillMusicListByMusicId(mContext, musicList);
            }

            if (music.getData() != null) {
                break;
            } else { // if file doesn't exists
                removeMusic(music);
            }
        }

        // Without this the last removed entry would be returned once the list is empty.
        if (mMusicPlaylist.size() == 0) {
            music = null;
        }

        return music;
    }

    public DLMusic moveToMusicId(int musicId) {
        if (mMusicPlaylist != null) {
            for (int i = 0; i < mMusicPlaylist.size(); i++) {
                // The first entry with a matching id wins; if none matches, null is returned and
                // both positions stay unchanged.
                if (mMusicPlaylist.get(i).getId() == musicId) {
                    // update mMusicPlayShuffleIndex
                    if (mMusicIndexListForShuffle != null) {
                        // The shuffle slot is set here, because moveTo changes only
                        // mMusicPlayIndex.
                        for (int j = 0; j < mMusicIndexListForShuffle.size(); j++) {
                            if (mMusicIndexListForShuffle.get(j) == i) {
                                mMusicPlayShuffleIndex = j;
                                break;
                            }
                        }
                    }
                    // update mMusicPlayIndex
                    return moveTo(i);
                }
            }

            // not found
            return null;
        } else {
            return null;
        }
    }
    private DLMusic moveTo(int index) {
        DLMusic music = null;

        // Bounds are checked before the null check below, so isValidMusicIndex reads the playlist
        // size first.
        if (isValidMusicIndex(index) == false) {
            return null;
        }

        if (mMusicPlaylist != null && mMusicPlaylist.size() > 0) {
            mMusicPlayIndex = index;
            music = mMusicPlaylist.get(mMusicPlayIndex);
            // Every successful move saves the id, which initialize later restores as the last
            // played music.
            saveLastPlayedMusic(music);
        }
        return music;
    }
    public DLMusic moveToFirst() {
        DLMusic music = null;

        // In shuffle mode, first and last mean the ends of the permutation, not positions 0 and
        // size-1.
        if (isShuffled()) {
            if (mMusicIndexListForShuffle != null && mMusicIndexListForShuffle.size() > 0) {
                mMusicPlayShuffleIndex = 0;
                music = moveTo(mMusicIndexListForShuffle.get(mMusicPlayShuffleIndex));
            }
        } else {
            if (mMusicPlaylist != null && mMusicPlaylist.size() > 0) {
                music = moveTo(0);
            }
        }

        return music;
    }

    public DLMusic moveToLast() {
        DLMusic music = null;

        if (isShuffled()) {
            if (mMusicIndexListForShuffle != null && mMusicIndexListForShuffle.size() > 0) {
                mMusicPlayShuffleIndex = mMusicIndexListForShuffle.size() - 1;
                music = moveTo(mMusicIndexListForShuffle.get(mMusicPlayShuffleIndex));
            }
        } else {
            if (mMusicPlaylist != null && mMusicPlaylist.size() > 0) {
                music = moveTo(mMusicPlaylist.size() - 1);
            }
        }

        return music;
    }

    public DLMusic moveToNext() {
        DLMusic nextMusic = null;

        if (isShuffled()) {
            if (mMusicIndexListForShuffle != null && mMusicIndexListForShuffle.size() > 0) {
                // There is no wrap-around: at the last slot it returns null and the positions are
                // unchanged.
                if (mMusicPlayShuffleIndex + 1 < mMusicIndexListForShuffle.size()) {
                    mMusicPlayShuffleIndex += 1;
                    nextMusic = moveTo(mMusicIndexListForShuffle.get(mMusicPlayShuffleIndex));
                } else {
                    nextMusic = null;
                }
            }
        } else {
            if (mMusicPlaylist != null && mMusicPlaylist.size() > 0) {
                if (mMusicPlayIndex + 1 < mMusicPlaylist.size()) {
                    nextMusic = moveTo(mMusicPlayIndex + 1);
                } else {
                    nextMusic = null;
                }
            }
        }

        return nextMusic;
    }

    public DLMusic moveToPrev() {
        DLMusic music = null;

        if (mMusicPlaylist == null || mMusicPlaylist.size() <= 0) {
            return music;
        }

        if (isShuffled()) {
            if (mMusicIndexListForShuffle != null && mMusicIndexListForShuffle.size() > 0) {
                // Likewise, at the first slot or position it returns null without moving.
                if (mMusicPlayShuffleIndex - 1 >= 0) {
                    mMusicPlayShuffleIndex -= 1;
                    music = moveTo(mMusicIndexListForShuffle.get(mMusicPlayShuffleIndex));
                }
            }
        } else {
            if (mMusicPlaylist != null && mMusicPlaylist.size() > 0) {
                if (mMusicPlayIndex - 1 >= 0) {
                    music = moveTo(mMusicPlayIndex - 1);
                }
            }
        }

        return music;
    }

    private boolean isValidMusicIndex(int index) {
        // Valid positions are 0 to size-1.
        if (index < 0 || index >= mMusicPlaylist.size()) {
            return false;
        }
        return true;
    }

    private ArrayList<DLMusic> restoreLastMusicList(Context context) {
        // Saved ids get their details filled in; if the result is empty, the full music list is
        // used instead.
        ArrayList<DLMusic> lastMusicList = DriveLinkDBHelper.getInstance().restoreLastMusicIdList();
        ContentManager contentManager = getDriveLinkServiceProvider().getContentManager();
        contentManager.fillMusicListByMusicId(context, lastMusicList);
        if (lastMusicList.size() == 0) {
            lastMusicList = contentManager.getMusicList(context,null);
        }
        return lastMusicList;
    }

    private void saveLastMusicList(ArrayList<DLMusic> musicList) {
        DriveLinkDBHelper.getInstance().saveLastMusicIdList(mMusicPlaylist);
    }

    private DLMusic restoreNSetLastPlayedMusic() {
        int musicId = DriveLinkDBHelper.getInstance().restoreLastPlayedMusicId();
        // Returns null and leaves the position unchanged if the saved id is not in the current
        // playlist.
        return moveToMusicId(musicId);
    }

    private void saveLastPlayedMusic(DLMusic music) {
        DriveLinkDBHelper.getInstance().saveLastPlayedMusicId(music);
    }

    private void makeMusicIndexListForSuffle(int size) {
        // Replaced with a new list on each call, so earlier slot numbers no longer apply.
        mMusicIndexListForShuffle = new ArrayList<Integer>();
        if ( size > 0) {
            for (int i = 0; i < size; i++){
                mMusicIndexListForShuffle.add(i);
            }
            Collections.shuffle(mMusicIndexListForShuffle);
            // The random slot survives only when the loop below finds no slot holding
            // mMusicPlayIndex, for example while it is INVALID_POS.
            mMusicPlayShuffleIndex = random.nextInt(size);

            for (int i = 0; i < size; i++) {
                if (mMusicIndexListForShuffle.get(i) == mMusicPlayIndex) {
                    mMusicPlayShuffleIndex = i;
                    break;
                }
            }
            // set mMusicPlayIndex to the entry selected in the shuffled index list
            moveTo(mMusicIndexListForShuffle.get(mMusicPlayShuffleIndex));
        } else {
            // An empty playlist leaves mMusicPlayIndex as it is.
            mMusicPlayShuffleIndex = INVALID_POS;
        }
    }

    private void makeMusicListShuffledWithLastPlayedMusic(Context context, DLMusic lastPlayedMusic) {
        // Entries carry ids only; getPlayingMusic fills in details later.
        ArrayList<DLMusic> musicList = getMediator().getContentManager().getMusicListWithIdOnly(context);
        if (musicList != null && musicList.size() > 0) {
            // The order matters: this saves the list and sets position 0, then setShuffle rebuilds
            // the permutation so that position 0 is the current slot.
            setMusicPlaylist(musicList, 0);
            setShuffle(true);

            if (lastPlayedMusic != null) {
                // If the id is not in the list, playback stays at position 0.
                moveToMusicId(lastPlayedMusic.getId());
            }
        }

    }

}

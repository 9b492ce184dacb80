/*
 * Two-page pager adapter for a media session: page 0 shows the current title and artist, page 1
 * the shuffle and repeat buttons. All state is read from the MediaController supplied through
 * setActivity, which must be called before any page is built or clicked. Shuffle and repeat are
 * read from the controller's extras, and a change is sent back as one custom action that carries
 * both values. After a click the icons are redrawn from the extras and notifyDataSetChanged is
 * called.
 */
package com.sec.android.automotive.drivelink.music.templateUI.common;

import android.graphics.Typeface;
import android.media.MediaMetadata;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.IMediaControllerHelper;
import com.sec.android.automotive.drivelink.utils.Log;

public class NMPCustomActionsAdapter extends BaseCustomActionsAdapter {
    private final static String TAG = NMPCustomActionsAdapter.class.getSimpleName();
    /**
     * Source of the MediaController; every getter dereferences it without a null check.
     */
    private IMediaControllerHelper musicActivity;
    /**
     * These fields refer to the buttons of the most recently built page 1. The update methods draw
     * on them, so they require setCustomActionsLayout to have run.
     */
    private ImageView shuffleButton;
    private ImageView repeatButton;

    @Override
    public void setActivity(IMediaControllerHelper musicActivity) {
        // Notifies the pager that the controller changed.
        this.musicActivity = musicActivity;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fixed at two pages: position 0 shows song details, and every other position shows the
        // custom actions.
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        Log.d(TAG, "instantiateItem position: " + position);
        View view = LayoutInflater.from(DLApplication.getInstance()
                .getApplicationContext()).inflate(
                R.layout.custom_action_view, collection, false);
        if (position == 0) {
            setSongsLayout(view);
        } else {
            setCustomActionsLayout(view);
        }
        // Index 0 places the new page first among the container's children; the returned view
        // serves as the page key.
        collection.addView(view, 0);
        return view;
    }

    private void setSongsLayout(View layout) {
        Log.d(TAG, "setSongsLayout");
        LinearLayout songsLayout = (LinearLayout) layout.findViewById(R.id.song_details_layout);
        songsLayout.setVisibility(View.VISIBLE);
        TextView mTextViewSongName = (TextView) layout.findViewById(R.id.song_name);
        TextView mTextViewSingerName = (TextView) layout.findViewById(R.id.artist_name);
        Typeface tfInit = DLFonts.getFont(DLApplication.getInstance()
                .getApplicationContext());
        mTextViewSongName.setTypeface(tfInit);
        mTextViewSongName.setText(getSongName());
        tfInit  = DLFonts.getFont(DLApplication.getInstance()
                .getApplicationContext());
        mTextViewSingerName.setTypeface(tfInit);
        mTextViewSingerName.setText(getArtistName());
    }

    private void setCustomActionsLayout(View layout) {
        Log.d(TAG, "setCustomActionsLayout");
        shuffleButton = (ImageView) layout.findViewById(R.id.image_view_2_1);
        repeatButton = (ImageView) layout.findViewById(R.id.image_view_2_2);
        shuffleButton.setOnClickListener(mOnClickListener);
        repeatButton.setOnClickListener(mOnClickListener);
        LinearLayout customActionsLayout = (LinearLayout) layout.findViewById(R.id.custom_action_layout_2);
        updateShuffleButtonState();
        updateRepeatButtonState();
        customActionsLayout.setVisibility(View.VISIBLE);
    }


    private void updateShuffleButtonState() {
        Log.d(TAG, "updateShuffleButtonState");
        if(getShuffle()) {
            shuffleButton.setImageResource(R.drawable.mu_play_shuffle_on);
        } else {
            shuffleButton.setImageResource(R.drawable.mu_play_shuffle_off);
        }
    }

    private void updateRepeatButtonState() {
        Log.d(TAG, "updateRepeatButtonState");
        // A repeat value of -1, meaning no extras or no key, matches no branch and leaves the
        // current icon.
        if (getRepeat() == 0) {
            repeatButton.setImageResource(R.drawable.mu_play_repeat_off);
        } else if (getRepeat() == 2) {
            repeatButton.setImageResource(R.drawable.mu_play_repeat_all);
        } else if (getRepeat() == 1) {
            repeatButton.setImageResource(R.drawable.mu_play_repeat_one);
        }
    }

    private boolean getShuffle() {
        Bundle extras = musicActivity.getActivityMediaController().getExtras();
        // A missing key reads as 0, so shuffle counts as off.
        int shuffleVal = extras != null ? extras.getInt("com.sec.android.app.music.EXTRA_SHUFFLE") : 0;
        return shuffleVal != 0;
    }

    private int getRepeat() {
        Bundle extras = musicActivity.getActivityMediaController().getExtras();
        // -1 marks missing extras or a missing repeat key.
        return extras != null ? extras.getInt("com.sec.android.app.music.EXTRA_REPEAT", -1) : -1;
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_view_2_1:
                    toggleShuffle();
                    break;
                case R.id.image_view_2_2:
                    // Repeat cycles off (0) -> all (2) -> one (1) -> off
                    if (getRepeat() == 0) {
                        setRepeat(2);
                    } else if (getRepeat() == 2) {
                        setRepeat(1);
                    } else if (getRepeat() == 1) {
                        setRepeat(0);
                    }
                    // The icon is redrawn from the controller's extras, not from the value just
                    // sent.
                    updateRepeatButtonState();
                    break;
            }
            notifyDataSetChanged();
        }
    };

    private void toggleShuffle() {
        Log.d(TAG, "toggleShuffle");
        // Sends the current repeat value with the shuffle flag inverted, so repeat is resent
        // unchanged.
        setPlayerSettings(getRepeat(), !getShuffle());
        updateShuffleButtonState();
    }

    private void setRepeat(int repeatVal) {
        setPlayerSettings(repeatVal, getShuffle());
    }

    /**
     * Sends both settings together, with shuffle encoded as 1 or 0. Example: turning shuffle on
     * while repeat is 2 sends shuffle 1 and repeat 2.
     */
    private void setPlayerSettings(int repeatVal, boolean shuffleVal) {
        Log.d(TAG, "setPlayerSettings");
        Bundle data = new Bundle();
        data.putInt("shuffle", shuffleVal ? 1 : 0);
        data.putInt("repeat", repeatVal);
        MusicUtils.getTransportControls(musicActivity.getActivityMediaController())
                .sendCustomAction("com.samsung.android.bt.AVRCP", data);
    }

    /**
     * Returns an empty string when the metadata or its title is missing, so the TextView is
     * blanked.
     */
    private String getSongName() {
        String songName = "";
        MediaMetadata metadataCompat = musicActivity.getActivityMediaController().getMetadata();
        if (metadataCompat != null && metadataCompat.getText(MediaMetadata.METADATA_KEY_TITLE) != null) {
            songName = metadataCompat.getText(MediaMetadata.METADATA_KEY_TITLE).toString();
        } else {
            Log.e(TAG, "Metadata Title is null");
        }
        return songName;
    }

    /**
     * Returns an empty string when the metadata or its artist is missing, so the TextView is
     * blanked.
     */
    private String getArtistName() {
        String artistName = "";
        MediaMetadata metadataCompat = musicActivity.getActivityMediaController().getMetadata();
        if (metadataCompat != null && metadataCompat.getText(MediaMetadata.METADATA_KEY_ARTIST) != null) {
            artistName = metadataCompat.getText(MediaMetadata.METADATA_KEY_ARTIST).toString();
        } else {
            Log.e(TAG, "Metadata Artist is null");
        }
        return artistName;
    }
}

/*
 * A fragment with a compact player for multi-window mode. It inflates view_multi_music, binds the
 * title, artist, thumbnail and four buttons, fills them from the music service's playing track,
 * and sends button clicks to the service. The play/pause button is selected while paused and
 * unselected while playing. The shrink button hides the root layout, and showMusicFragment(true)
 * shows it again. Previous, next and play refresh the shown track afterwards.
 */
package com.sec.android.automotive.drivelink.music;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseFragment;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;

public class MusicFragmentViewForMulti extends BaseFragment implements View.OnClickListener {

	private RelativeLayout mRlLayout;
	private TextView mSongTitle;
	private TextView mArtistName;
	private ImageView mSongThumbnail;

	private ImageView mShrinkBtn;
	private Button mPlaypauseBtn;
	private Button mPrevBtn;
	private Button mNextBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_multi_music, container, false);
		// init must run first, because setMusicInfo writes into the views that init looks up.
		init(view);
		setMusicInfo();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.prev_btn_player: {
				if (MUSIC.getService() != null)
					MUSIC.getService().prevPlayer(false);
				// Refreshes even without a service; setMusicInfo then leaves the views as they
				// are.
				setMusicInfo();
				break;
			}
			case R.id.playpause_btn_player: {
				if (MUSIC.getService() != null) {
					if (MUSIC.getService().isPlaying()) {
						// Pausing does not refresh the track info; only the button state changes,
						// set directly here.
						MUSIC.getService().pausePlayer(true, true, false);
						mPlaypauseBtn.setSelected(true);
					} else {
						MUSIC.getService().playPlayer();
						mPlaypauseBtn.setSelected(false);
						setMusicInfo();
					}
				}
				break;
			}
			case R.id.next_btn_player: {
				if (MUSIC.getService() != null) {
					MUSIC.getService().nextPlayer();
				}
				setMusicInfo();
				break;
			}
			case R.id.shrink_btn_player: {
				// GONE also frees the layout space; only showMusicFragment(true) brings the player
				// back.
				showMusicFragment(false);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Until this runs, the view fields are null, so clicks and setMusicInfo depend on it.
	 */
	public void init(View _view){
		mRlLayout = (RelativeLayout)_view.findViewById(R.id.rlLayout);
		mSongTitle = (TextView) _view.findViewById(R.id.songtitle_player);
		mArtistName = (TextView)_view.findViewById(R.id.artistname_player);
		mSongThumbnail = (ImageView)_view.findViewById(R.id.thumb_player);
		mPlaypauseBtn = (Button)_view.findViewById(R.id.playpause_btn_player);
		mPrevBtn = (Button)_view.findViewById(R.id.prev_btn_player);
		mNextBtn = (Button)_view.findViewById(R.id.next_btn_player);
		mShrinkBtn = (ImageView) _view.findViewById(R.id.shrink_btn_player);

		mPlaypauseBtn.setOnClickListener(this);
		mPrevBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		mShrinkBtn.setOnClickListener(this);
	}

	public void showMusicFragment(boolean checked) {
		if (checked == true) {
			mRlLayout.setVisibility(View.VISIBLE);
		} else {
			mRlLayout.setVisibility(View.GONE);
		}
	}

	private void setMusicInfo() {
		DLMusic music = null;
		Bitmap bitMap;

		if (MUSIC.getService() != null) {
			music = MUSIC.getService().getPlayingMusic();
		}

		// With no playing track, the earlier text, image and button state stay as they were.
		if (music != null) {
			mSongTitle.setText(music.getTitle());
			mArtistName.setText(music.getArtist());

			/*
			 * Retrieve album art bitmap, apply it and manage empty case.
			  */
			bitMap = DLServiceManager.getInstance().getMusicAlbumArt(music);
			if (bitMap != null) {
				mSongThumbnail.setImageBitmap(bitMap);
			} else {
				// Without album art, the placeholder is set as background and the image is cleared
				// so the placeholder shows through.
				mSongThumbnail.setBackgroundResource(R.drawable.full_album);
				mSongThumbnail.setImageBitmap(null);
			}

			/*
			 * Change icon as playing status.
			 */
			if (MUSIC.getService().isPlaying()) {
				// A non-null music means the service was non-null at the earlier check, so it is
				// used here without another check.
				mPlaypauseBtn.setSelected(false);
			} else {
				mPlaypauseBtn.setSelected(true);
			}
		}
	}

}

/*
 * Shows a compact indicator for the multi-window top area: a music area with album art and an
 * animated equalizer, plus a voice action bar. onCreateView wires the views, registers the action
 * bar as a voice UI updater, registers a music listener and hands mHandler to the multi-window
 * listener; onDestroyView undoes those three registrations. Music events and onResume both lead to
 * refreshViews, which shows or hides the album and equalizer by the service's playing state. A
 * top-area message from the multi-window listener becomes a mic action chosen by the action bar's
 * current mic state.
 */
package com.sec.android.automotive.drivelink.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.secutil.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.sample.MicState;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseFragment;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowListener;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.music.MusicListener;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.belviren.core.facade.CoreManager;

public class IndicatorFragmentViewForMulti extends BaseFragment {

	private String TAG = "[IndicatorFragmentViewForMulti]";
	Context mContext = null;
	ImageView mIvEqualizer = null;
	ImageView mIvAlbum = null;
	LinearLayout btnMusicArea = null;
    VoiceIndicatorMultiActionBarLayout mActionBar;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is kept, and it is what the music-area click passes to
		// NotificationCenter.
		mContext = getActivity().getApplicationContext();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_indicator_in_multi, container, false);
        
        mActionBar = (VoiceIndicatorMultiActionBarLayout) view.findViewById(R.id.indicator_actionbar);
        
		mIvAlbum = (ImageView) view.findViewById(R.id.ivAlbum);
		mIvEqualizer = (ImageView) view.findViewById(R.id.ivEqualizer);
		btnMusicArea = (LinearLayout) view.findViewById(R.id.btnMusicArea);
		btnMusicArea.setOnClickListener(btnListener);

		// The equalizer background must be an AnimationDrawable, because onActivityCreated casts
		// it and starts it.
		mIvEqualizer.setBackground(getResources().getDrawable(R.anim.ani_multiple_image));
		
        DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);

		// If the music service is absent, no listener is registered and the views are refreshed
		// only on resume.
		try {
			if (MUSIC.getService() != null)
				MUSIC.getService().registerListener(mMusicListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Paired with the null set in onDestroyView.
		MultiWindowListener.getInstance().setTopAreaHandler(mHandler);
		
        return view;
	}

	@Override
    public void onDestroyView() {

		try {
			if (MUSIC.getService() != null)
				MUSIC.getService().unregisterListener(mMusicListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
		MultiWindowListener.getInstance().setTopAreaHandler(null);
        super.onDestroyView();		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// 약간 공백을 두고 돌아감.
		new Handler().postDelayed(new Runnable() {
		    @Override
		    public void run() {
		    	// Starts the equalizer animation 200 ms after the activity is created; any
		    	// failure, such as a background that is not an AnimationDrawable, is silently
		    	// ignored.
		    	try {
			        AnimationDrawable aniDr = (AnimationDrawable) mIvEqualizer.getBackground();
			        aniDr.start();
		    	} catch (Exception e) {
		    	}
		    }
	    }, 200);

	}	

	@Override
	public void onResume() {
		super.onResume();
		// Resyncs the album and equalizer with the current playing state each time the fragment
		// resumes.
		refreshViews();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
    /**
     * Does nothing before onCreateView has set the action bar.
     */
    public void setMicClickable(boolean clickable) {
    	if (mActionBar != null)
    		mActionBar.setMicClickable(clickable);
    }
    
	View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The music area is the only view given this listener here.
			if (v.getId() == R.id.btnMusicArea) {
				Log.d(TAG, "on Click R.id.btnMusicArea");
				NotificationCenter.getInstance(mContext).onNotifyMusic();
			} else if (v.getId() == R.id.btn_multi_music_more) {
			}
		}
	};

	/**
	 * Only shuffle, finish, Bluetooth play and track-change events refresh the views; seek, error,
	 * volume and the other Bluetooth events are ignored.
	 */
	MusicListener mMusicListener = new MusicListener() {
		@Override public void OnSeekComplete() { }
		@Override public void OnShuffle(boolean bShuffle) { refreshViews();	}
		@Override public void OnError(int error) { }
		@Override public void OnFinished() { refreshViews(); }
		@Override public void OnBTBtnSeek() { }
		@Override public void OnBTBtnPlay() { refreshViews(); }
		@Override public void OnBTBtnClicked() { }
		@Override public void OnBTBtnCallingState() { }
		@Override public void onMusicChanged(boolean bIsPlayed) { refreshViews(); }
		@Override public void OnSetVolumeControl(boolean onoff) { }
		@Override public void OnVolumeControlCommand(int flag) { }
	};

	/**
	 * A null service falls to the else branch, and any exception is treated the same way, so both
	 * views are hidden unless playback is confirmed. Album art is reloaded only while playing;
	 * when stopped, the old image stays but the view is GONE.
	 */
	private void refreshViews() {
		try {
			if (MUSIC.getService() != null && MUSIC.getService().isPlaying()) {
				Indicator_UI_Func.setAlbum(mIvAlbum, true);
				Indicator_UI_Func.setEqualizer(mIvEqualizer, true);
				setAlbumDraw(true);
			} else {
				Indicator_UI_Func.setAlbum(mIvAlbum, false);
				Indicator_UI_Func.setEqualizer(mIvEqualizer, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Indicator_UI_Func.setAlbum(mIvAlbum, false);
			Indicator_UI_Func.setEqualizer(mIvEqualizer, false);
		}
	}

	/**
	 * With true, shows the playing track's art, or the default background with no image when no
	 * bitmap is returned; false does nothing.
	 */
	private void setAlbumDraw(boolean isPlaying) {

		if (isPlaying) {
			try {
				DLMusic item = MUSIC.getService().getPlayingMusic();
				Bitmap bitmap = DLServiceManager.getInstance().getMusicAlbumArt(item);
				if (bitmap != null)
					mIvAlbum.setImageBitmap(bitmap);
				else {
					// The bitmap is cleared so the default background is not covered by the
					// previous track's art.
					mIvAlbum.setBackgroundResource(R.drawable.por_multi_album_default);
					mIvAlbum.setImageBitmap(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// A tap on the top area in multi-window acts like a mic button click
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// super.handleMessage runs for every message, including TOPAREA.
			if (msg.what == MultiWindowListener.TOPAREA) {				
				Log.d(TAG, "MultiWindowListener.TOPAREA");
				clickMic(mActionBar.getMicState());
			}
			super.handleMessage(msg);
		}
	};

    /**
     * IDLE either stops phrase spotting and sets a flag, or starts a new user flow. LISTENING
     * marks cancel by touch and calls endpointReco. THINKING cancels the turn. Other states do
     * nothing.
     */
    private void clickMic(MicState micState) {
        switch (micState) {
        case IDLE:
            if (CoreManager.phraseSpotter().isListening()) {
                Log.d(TAG, "onClick() : PhraseSpoteer is listening");
                Log.d("DLPhraseSpotter", "[stop] : " + "OnClickMicListenerImpl - onClick()");
                CoreManager.phraseSpotter().stopPhraseSpotting();
                // This branch starts no user flow; it only sets this flag after stopping the
                // spotter.
                SampleAppPhraseSpotterManager.getIntance().setStartRecoOnSpotterStop(true);
            } else {
                boolean success = CoreManager.dialogFlow().startUserFlow(null);
                Log.d(TAG, "onClick() mMicState IDLE, startUserFlow returned " + success);
                // A false result is only logged, and no UI state is reset.
                if (success != true) {
                    Log.e(TAG, "onClick() mMicState IDLE, startUserFlow error, returned " + success);
                }
            }
            break;
        case LISTENING:
            // Both LISTENING and THINKING clear the in-flow-changing flag before acting on the
            // dialog flow.
            IntegratedFlowManager.setInDmFlowChanging(false);
            DLAppUiUpdater.getInstance().setCancelByTouch(true);
            CoreManager.dialogFlow().endpointReco();
            Log.d(TAG, "onClick() mMicState LISTENING, so called endpointReco");
            break;
        case THINKING:
            IntegratedFlowManager.setInDmFlowChanging(false);
            CoreManager.dialogFlow().cancelTurn();
            Log.d(TAG, "onClick() mMicState THINKING, so called cancelTurn");
            break;
        default:
            // do nothing
            break;
        }
    }	
}

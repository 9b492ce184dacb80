/*
 * Runs a background wake-word listener while car mode is paused. It uses either a chipset path,
 * switched on through the audio parameter voice_wakeup_mic, or an app-side phrase spotter.
 * startWakeupBargeIn checks isEnableWakeup and picks the chipset path unless music is playing. The
 * chipset path holds transient audio focus; a focus loss is re-checked 300 ms later, and the
 * manager switches to the phrase spotter if music has started. The single instance keeps the last
 * Context and a cached AudioManager, while the active mode lives in the static mWakeupState.
 */
package com.sec.android.automotive.drivelink.common;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.receiver.AutoLaunchReceiver;
import com.sec.android.automotive.drivelink.common.receiver.TaskManagerReceiver;
import com.sec.android.automotive.drivelink.utils.Log;

public class DLWakeupManager
{
	private static final String TAG = DLWakeupManager.class.getSimpleName();

	private static DLWakeupManager mInstance;

	public final static String BG_WAKEUP_NONE = "BG_WAKEUP_NONE";
	public final static String BG_WAKEUP_CP = "BG_WAKEUP_CP";
	public final static String BG_WAKEUP_AP = "BG_WAKEUP_AP";

	/**
	 * Holds one of the three BG_WAKEUP_* constants and is written only through setWakeupState.
	 */
	private static String mWakeupState = BG_WAKEUP_NONE;

	AudioManager mAudioMgr = null;
	private Context mContext = null;

	private DLWakeupManager()
	{
		// Nothing to do
	}

	/**
	 * Creates the instance on first call, without any locking.
	 */
	public static DLWakeupManager getIntance()
	{
		if( mInstance == null )
		{
			mInstance = new DLWakeupManager();
		}
		return mInstance;
	}

	public void startWakeupBargeIn( Context context )
	{
		mContext = context;
		Log.d( TAG, "startWakeupBargeIn " );

		if( isEnableWakeup( mContext ) )
		{
			// Chipset wakeup is chosen only when an AudioManager exists and no music is active;
			// otherwise the phrase spotter is used.
			if( getAudioManager( mContext ) != null && getAudioManager( mContext ).isMusicActive() == false )
			{
				startChipWakeupBargeIn( mContext );
			}
			else
			{
				// audio busy, use AP wakeup
				startAPWakeupBargeIn( mContext );
			}
		}
	}

	private boolean isEnableWakeup( Context context )
	{
		// Conditions are checked in order and only the first failing one is logged. The result is
		// true only when car mode is on and paused, the call state is idle, the UI updater's init
		// state is 0 and isSvoiceRunning returns false.
		boolean result = false;
		mContext = context;
		if( TaskManagerReceiver.isCarModeOn( mContext ) == false )
		{
			Log.d( TAG, "isEnableWakeup : false - isCarModeOn not true" );
		}
		else if( TaskManagerReceiver.isCarModePaused( mContext ) == false )
		{
			Log.d( TAG, "isEnableWakeup : false - isCarMode not paused" );
		}
		else if( TaskManagerReceiver.isCallStateIdle( context ) == false )
		{
			Log.d( TAG, "isEnableWakeup : false - Call State in not Idle" );
		}
		else if( DLAppUiUpdater.getInstance().getInitState() != 0 )
		{
			Log.d( TAG, "isEnableWakeup : false - VAC not initialized" );
		}
		else if( TaskManagerReceiver.isSvoiceRunning( context ) )
		{
			Log.d( TAG, "isEnableWakeup : false - S Voice is runnig" );
		}
		else
		{
			Log.d( TAG, "isEnableWakeup : true " );
			result = true;
		}
		return result;
	}

	private void startAPWakeupBargeIn( Context context )
	{
		mContext = context;
		Log.d( TAG, "startAPWakeupBargeIn : PhraseSpotter" );
		Log.d( "DLPhraseSpotter", "[stop] : " + this.getClass().getSimpleName() + " - startWakeupBargeIn() : AP wakeup start" );
		SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
		setWakeupState( BG_WAKEUP_AP );
		Log.d( "DLPhraseSpotter", "[start] : " + this.getClass().getSimpleName() + " - startWakeupBargeIn() : AP wakeup start" );
		// The spotter is cancelled before the mode changes, then restarted through its scheduler
		// with the argument 600.
		SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter( 600 );
	}

	private void startChipWakeupBargeIn( Context context )
	{
		mContext = context;

		// reset the chipset before starting
		Log.d( "TAG", "reset Chipset" );
		// Stopping first abandons focus, clears any pending loss check and switches the mic
		// parameter off, so the chipset starts from a known state. Passing false leaves the
		// spotter alone, because it is cancelled right after.
		stopWakeupBargeIn( context, false );

		Log.d( "DLPhraseSpotter", "[stop] : " + this.getClass().getSimpleName() + " - startWakeupBargeIn() : CP wakeup start" );
		SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
		setWakeupState( BG_WAKEUP_CP );
		Log.d( TAG, "startChipWakeupBargeIn : voice_wakeup_mic=on" );
		getAudioManager( mContext ).setParameters( "voice_wakeup_mic=on" );
		// Logging
		if( AutoLaunchReceiver.isLaunchByBluetooth() == false )
		{
			Logging.getInstance( DLApplication.getInstance().getApplicationContext() );
			Logging.insertLog( Logging.CM_VOICE_WAKEUP );
		}
		else
		{
			AutoLaunchReceiver.setBluetoothLaunch( false );
		}

		// Transient focus with ducking is held while the chipset listens; mChipWakeupFocusListener
		// reacts when another app takes it.
		getAudioManager( context ).requestAudioFocus( mChipWakeupFocusListener, 9,
		        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK );
	}

	public void stopWakeupBargeIn( Context context, boolean closeApWakeup )
	{
		mContext = context;

		getAudioManager( context ).abandonAudioFocus( mChipWakeupFocusListener );
		mAudioFocusLossHandler.removeMessages( 0 );

		setWakeupState( BG_WAKEUP_NONE );

		if( getAudioManager( context ) != null )
		{
			Log.d( TAG, "stopWakeupBargeIn : voice_wakeup_mic=off" );
			getAudioManager( context ).setParameters( "voice_wakeup_mic=off" );
		}

		// Only true also cancels the phrase spotter; the chipset start path passes false.
		if( closeApWakeup )
		{
			Log.d( "DLPhraseSpotter", "[stop] : " + this.getClass().getSimpleName() + " - stopWakeupBargeIn" );
			SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
		}
	}

	private AudioManager.OnAudioFocusChangeListener mChipWakeupFocusListener = new AudioManager.OnAudioFocusChangeListener()
	{
		public void onAudioFocusChange( int focusChange )
		{
			Log.d( TAG, "mChipWakeupFocusListener : " + focusChange );

			switch( focusChange )
			{
				case AudioManager.AUDIOFOCUS_GAIN:
					// After a restart, execution falls into the transient cases, so any pending
					// loss check is cancelled as well.
					if( getWakeupState() == BG_WAKEUP_NONE )
					{
						// resume ChipWakeup Barge-in
						startChipWakeupBargeIn( mContext );
					}
				case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
				case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
					mAudioFocusLossHandler.removeMessages( 0 );
					break;

				case AudioManager.AUDIOFOCUS_LOSS:
					// The 300 ms delay lets a gain that follows soon after remove this message
					// before it runs.
					mAudioFocusLossHandler.sendEmptyMessageDelayed( 0, 300 );
					break;

				default:
					break;
			}
		}
	};

	private Handler mAudioFocusLossHandler = new Handler()
	{
		public void handleMessage( Message msg )
		{
			Log.d( TAG, "mAudioFocusLossHandler" );
			// Music at this point means playback took the focus. Both listeners are stopped, and
			// the spotter starts only if isEnableWakeup still allows it.
			if( getAudioManager( mContext ).isMusicActive() )
			{
				// music is active, use AP wakeup
				Log.d( TAG, "mAudioFocusLossHandler : Music Active" );
				stopWakeupBargeIn( mContext, true );
				getAudioManager( mContext ).abandonAudioFocus( mChipWakeupFocusListener );
				if( isEnableWakeup( mContext ) )
				{
					startAPWakeupBargeIn( mContext );
				}
			}
			else
			{
				// not music, keep CP wakeup
				Log.d( TAG, "mAudioFocusLossHandler : not Music active (recording)" );
			}
			super.handleMessage( msg );
		}
	};

	private void setWakeupState( String state )
	{
		Log.d( TAG, "setWakeupState : " + state );
		mWakeupState = state;
	}

	public String getWakeupState()
	{
		return mWakeupState;
	}

	private AudioManager getAudioManager( Context context )
	{
		if( mAudioMgr == null )
		{
			// The manager is fetched once from the mContext field, not from the argument, and kept
			// for the instance's life; every public entry sets mContext before reaching here.
			mAudioMgr = (AudioManager) mContext.getSystemService( Context.AUDIO_SERVICE );
		}

		return mAudioMgr;
	}

	public void onApWakeupStopped( Context context )
	{
		mContext = context;
		Log.d( TAG, "onApWakeupStopped: send broadCast ACTION_TASK_RESTART_BG_WAKEUP" );
		Intent intent = new Intent();
		// This class does not restart wakeup itself; it only broadcasts the restart request to the
		// app package.
		intent.setAction( "com.sec.android.automotive.drivelink.ACTION_TASK_RESTART_BG_WAKEUP" );

		intent.setPackage( "com.sec.android.automotive.drivelink" );
		context.sendBroadcast( intent );
	}
}

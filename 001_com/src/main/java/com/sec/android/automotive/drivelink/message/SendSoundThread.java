/*
 * Plays a short sound from a lazily created SoundPool and frees the pool after a fixed wait.
 * playSound loads the resource and registers a load listener. On a successful load, that listener
 * starts a NotiSoundThread. The thread plays the sample and sleeps in 100 ms steps. It then
 * releases the pool, but only if it is still the current thread. The pool and thread fields are
 * shared between those steps under this object's lock.
 */
package com.sec.android.automotive.drivelink.message;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.OnSoundFinishedListener;

public class SendSoundThread {
	
	private SoundPool mPool = null;
	int mSoundID = -1;

	Context mContext = null;
	NotiSoundThread soundThread = null;
	
	public SendSoundThread(Context context){
		mContext = context;
	}

	class NotiSoundThread extends Thread {
		private OnSoundFinishedListener mFinishListener = null;
		private int timeoutCnt = 0;

		public SoundPool soundPool = null;
		public int sampleId = -1;
		public int status = -1;
		/**
		 * The wait before the pool is released, in 100 ms steps; 20 gives about 2 seconds.
		 */
		public int hundredmillis = 0; //unit : 1/10 sec
		
		public void setOnSoundFinishedListener(
				final OnSoundFinishedListener listener) {
			mFinishListener = listener;
		}

		@Override
		public void run() {
			super.run();
			
			try{
				// Plays at full volume on both channels, priority 0, with no loop and normal rate.
				soundPool.play(sampleId, 1, 1, 0, 0, 1);

				while ((timeoutCnt < hundredmillis)) {
					sleep(100);
					timeoutCnt++;
				}
				
				synchronized (SendSoundThread.this) {
				// Only the current thread releases, so an older thread that finishes after a newer
				// playSound leaves the pool alone.
				if(mPool!=null && soundThread == this){
					mPool.unload(mSoundID);
					mPool.setOnLoadCompleteListener(null);
					mPool.release();
	                mPool = null;
				}
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public void playSendSuccessSound(){
		playSound(R.raw.message_success_131129, 20);
	}
	
	/**
	 * Reuses the existing pool, which allows at most one stream, and loads the resource again on
	 * every call.
	 */
	synchronized void playSound(int resourceId, final int hundredmillis) {

		if (mPool == null) {
			mPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		}
		
		mSoundID = mPool.load(mContext, resourceId, 1);
		soundThread = new NotiSoundThread();
		soundThread.hundredmillis = hundredmillis;
		
		mPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(final SoundPool soundPool, int sampleId,
					int status) {
				
				// Status 0 means the sample loaded; otherwise no thread is started.
				if (status == 0) { // success
					synchronized (SendSoundThread.this) {
					// Replaces the thread created in playSound, making this one current for the
					// release check.
					soundThread = new NotiSoundThread();
					soundThread.hundredmillis = hundredmillis;
					soundThread.soundPool = soundPool;
					soundThread.sampleId = sampleId;
					soundThread.status = status;
					soundThread.start();
					}
				}
			}
		});
	}
	
}

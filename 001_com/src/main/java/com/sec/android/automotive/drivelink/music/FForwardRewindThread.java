/*
 * A thread that repeatedly waits 400 ms and then asks the music service to fast-forward or rewind,
 * the direction given by the constructor flag. It acts only while isRunning is true and the
 * service reports a set value, and it loops until interrupted.
 */
package com.sec.android.automotive.drivelink.music;

public class FForwardRewindThread extends Thread {

	private final int FFORWARD_REWIND_DELAY_TIME = 400;
	private boolean isFFRE = false;
	
	/**
	 * volatile so that a change made by another thread is seen by the loop. While it is false, the
	 * loop keeps checking without sleeping until interrupted.
	 */
	public volatile boolean isRunning = true;
	
	FForwardRewindThread(boolean FFRE) {
		isFFRE = FFRE;
	}
	
	@Override
	public void run() {
		do{
			try
			{
				if (isRunning)
				{
					if (MUSIC.getService().isMusicSetValue())
					{
						Thread.sleep(FFORWARD_REWIND_DELAY_TIME);
						MUSIC.getService().setFForwardRewind(isFFRE);
					}
				}
				
			} catch (InterruptedException e) {
				e.printStackTrace();
				// An interrupt during sleep clears the interrupted flag, so the while check would
				// not see it; returning here is what ends the thread.
				return;
			}
		} while (!isInterrupted());
		
		super.run();
	}

}

/*
 * Writer thread that takes ByteBuffers from pcmWithoutNsQueue and appends their backing arrays to
 * a named file under external storage, replacing any earlier file. startWriter sets the running
 * flag, opens the file and starts the thread. stopWriting closes the file first and then clears
 * the flag, so buffers taken in between find fStream null and are dropped.
 */
package com.samsung.vsf.core.framework;

import android.os.Environment;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;

public class PCMWithoutNSFileWriterThread extends Thread
{
	private FileOutputStream fStream;
	private final String TAG = "PCMWithoutNSFileWriter";
	
	/**
	 * Shared by all instances and never reset; it counts buffers only for the log.
	 */
	private static int bufferCntWithoutNS = 0;
	
	public BlockingQueue<ByteBuffer> pcmWithoutNsQueue;
	
	@Override
	public void run()
	{
		Thread.currentThread().setName("PCMWithoutNSFileWriter");
		SVoiceLog.info(TAG, " started Thread id :"+ Thread.currentThread().getId());
		//	fetch data from pcm queue
		while(mRunning)
		{
			if(pcmWithoutNsQueue.size() > 0)
			{
				bufferCntWithoutNS++;
				SVoiceLog.info(TAG, "bufferCntWithoutNS : "+bufferCntWithoutNS);
				try
				{
					// The size check above means take() rarely blocks, so mRunning is checked on
					// each pass.
					ByteBuffer bufferdData = pcmWithoutNsQueue.take();
					if(bufferdData != null)
					{
						writeData(bufferdData.array());
					}
				}
				catch (Exception e)
				{
					
				}
				
			}
				
		}
		
		SVoiceLog.info(TAG, "Thread stopped : "+ Thread.currentThread().getId());
			
	}

	private volatile boolean 	mRunning = false;
	public PCMWithoutNSFileWriterThread() {
		super();
		this.setName("PCMWithoutNSFileWriter");
	}
	
	/**
	 * A Thread starts only once, so a second call on the same instance throws
	 * IllegalThreadStateException.
	 */
	public synchronized void startWriter(String filename){
		SVoiceLog.info(TAG, "startWriter()");
		mRunning = true;
 		openFile(filename);
		this.start();
	}
	
	public void stopWriting() {
		SVoiceLog.info(TAG, "stopWriting()");
		
		closeFile();
		mRunning = false;		
		
	}
	
	private void openFile(String fileName) {
		SVoiceLog.info(TAG, "openFile()");
		try {
			// false truncates any existing file; on failure fStream stays null and later writes
			// are skipped.
			fStream=new FileOutputStream(new File(Environment.getExternalStorageDirectory().toString(), fileName), false);
		} catch (FileNotFoundException e) {
			SemLog.d(TAG, "FileNotFoundException " + e.toString());
		}
	}

	private void closeFile() {
		SVoiceLog.info(TAG, " closeFile()");
		if (fStream != null) {
			try {
				fStream.flush();
				fStream.close();
			} catch (Exception e) {
				SemLog.d(TAG, "Exception " + e.toString());
			}
		}
		fStream = null;
	}

	private void writeData(byte[] bytes) {
		SVoiceLog.info(TAG, " writeData()");
		if (fStream != null) {
			try {
				fStream.write(bytes);
			} catch (Exception e) {
				SemLog.d(TAG, "Exception " + e.toString());
			}
		}
	}
	
	
}

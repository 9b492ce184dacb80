/*
 * Background thread that drains ByteBuffers from the public pcmWithNsQueue and appends each
 * backing array to a file on external storage. Callers set the queue and call startWriter with a
 * file name, which opens the file and starts the thread. Later they call stopWriting to close the
 * file and end the loop. Write and I/O failures are logged and swallowed.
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

public class PCMWithNSFileWriterThread extends Thread
{
	private FileOutputStream fStream;
	private final String TAG = "PCMWithNSFileWriter";
	
	/**
	 * Static, so the count keeps growing across every instance; it is used only for logging.
	 */
	private static int bufferCntWithNS = 0;
	
	public BlockingQueue<ByteBuffer> pcmWithNsQueue;
	
	@Override
	public void run()
	{
		Thread.currentThread().setName("PCMWithNSFileWriter");
		SVoiceLog.info(TAG, " started Thread id :"+ Thread.currentThread().getId());
		//	fetch data from pcm queue
		while(mRunning)
		{
			// Checking the size first lets the loop see mRunning turn false instead of blocking
			// forever in take().
			if(pcmWithNsQueue.size() > 0)
			{
				bufferCntWithNS++;
				SVoiceLog.info(TAG, "bufferCntWithNS : "+bufferCntWithNS);
				try
				{
					ByteBuffer bufferdData = pcmWithNsQueue.take();
					if(bufferdData != null)
					{
						// array() writes the whole backing array, whatever the buffer's position
						// or limit.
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
	public PCMWithNSFileWriterThread() {
		super();
		this.setName("PCMWithNSFileWriter");
	}
	
	public synchronized void startWriter(String filename){
		SVoiceLog.info(TAG, "startWriter()");
		mRunning = true;
 		openFile(filename);
		// A Thread can be started only once, so calling startWriter again on this instance throws
		// IllegalThreadStateException.
		this.start();
	}
	
	public void stopWriting() {
		SVoiceLog.info(TAG, " stopWriting()");
		closeFile();
		mRunning = false;		
		
	}
	
	private void openFile(String fileName) {
		SVoiceLog.info(TAG, "  openFile()");
		try {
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

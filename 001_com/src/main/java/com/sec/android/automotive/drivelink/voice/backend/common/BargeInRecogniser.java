/*
 * Wraps a speech recognizer that listens for one command id while other speech output is going on
 * and reports a match to an IBargeInListener. The constructor only creates the recognizer. init
 * must run before startBargeIn so that the result listener is attached. A match stops recognition
 * before notifying, so each start can report the command at most once, and stopbargeIn ends
 * listening without a report.
 */
package com.sec.android.automotive.drivelink.voice.backend.common;

import com.samsung.android.speech.SemSpeechRecognizer;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IBargeInListener;

public class BargeInRecogniser {

	SemSpeechRecognizer mBargeInRecognizer; 
	/**
	 * The -1 value never survives, since the only constructor overwrites it with the command that
	 * startBargeIn passes to the recognizer.
	 */
	int command = -1;
	IBargeInListener listener;
	private static final String TAG = "BargeInRecognizer";
	/**
	 * Package-private, so only classes in this package can create a recogniser.
	 */
	BargeInRecogniser(int command, IBargeInListener listener) {
		Log.i(TAG, "constructor of barge in entry +command = " + command);
		this.command = command; 
		this.listener = listener;
		mBargeInRecognizer = new SemSpeechRecognizer();
		Log.i(TAG, "constructor of barge in exit ");
	}

	public void init() {
		Log.i(TAG, "init  of barge in entry +command = " + command);
		mBargeInRecognizer.setListener(new SemSpeechRecognizer.ResultListener() {
			public void onResults(String [] results) {
				// Results that do not give a recognition result of 1 are ignored, and recognition
				// keeps running.
				if(mBargeInRecognizer.getRecognitionResult() == 1) {
                    mBargeInRecognizer.stopRecognition();
					listener.onCommandRecognised();
				}
			}
		});
		Log.i(TAG, "init  of barge in exit +command = " + command);
	}

	public void startBargeIn() {

		Log.i(TAG, "start  barge in entry  startBargeIn() = command " + command);		
		mBargeInRecognizer.startRecognition(command);
		Log.i(TAG, "exit  barge in entry  startBargeIn() = command " + command);		
	}

	public void stopbargeIn() {
		Log.i(TAG, "start  barge in entry  stopbargeIn() = command " + command);		
		mBargeInRecognizer.stopRecognition();
		Log.i(TAG, "exit  barge in entry  stopbargeIn() = command " + command);			
	}

}

/*
 * Runs a single background looper thread that receives QA log work as Messages and carries it out
 * against SVoiceLogsDatabase, away from the caller's thread. Callers get the shared instance,
 * start the thread, then post Messages through addActionToQueue. The message's what code selects
 * the work: saving a row, exporting all rows to a file on external storage, clearing rows, or
 * closing the databases. Messages posted before run() has created the handler are refused.
 */
package com.samsung.vsf.shared.logging;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class SVoiceLogWriter extends Thread {

	private final String TAG = "SVoiceLogWriter";

	private Context mContext;

	/**
	 * volatile so that the handler assigned on this thread in run() becomes visible to threads
	 * calling addActionToQueue.
	 */
	private volatile Handler handler = null;

	private SVoiceLogsDatabase database;

	public static SVoiceLogWriter logWriterThread = null;

	private static final Object lockObject = new Object();

	/**
	 * Creates the instance only when none exists and a context is given; with a null context it
	 * returns the existing instance, or null if none exists yet. The lock stops two threads from
	 * each building one.
	 */
	public static SVoiceLogWriter getInstance(Context context) {
		synchronized (lockObject) {
			if (null == logWriterThread && context != null)
				logWriterThread = new SVoiceLogWriter(context);
			return logWriterThread;
		}

	}

	public SVoiceLogWriter(Context context) {
		database = new SVoiceLogsDatabase(context);
		mContext = context;
		setName("SVoiceLogWriter");
	}

	/**
	 * Returns false without queuing while handler is still null, meaning run() has not yet
	 * executed on the started thread.
	 */
	public boolean addActionToQueue(Message message) {
		if (handler != null) {
			return handler.sendMessage(message);
		}
		return false;
	}

	@Override
	public void run() {
		super.run();
		Looper.prepare();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Codes 3 to 7 match what VSFLog posts; 3 saves, 4 exports and 5 clears QA logs,
				// and any other code is ignored.
				switch (msg.what) {
				case 3:
					Bundle data = msg.getData();
					saveQADataToDB(data);
					break;
				case 4:
					Bundle filedata = msg.getData();
					writeQATCsDataToFile(filedata);
					break;
				case 5:
					removeAllQATestCaseLogs();
					break;
				case 6:
					closeAllDbs();
					break;
				case 7:
					removeAllDbLogs();
					break;
				}

			}
		};
		Looper.loop();
	}

	private void saveQADataToDB(Bundle bundle) {
		VSFLog.info(TAG, "saveQADataToDB() : ");
		if (database != null) {
			database.saveQALogsToDB(bundle.getString("time"),
					bundle.getString("log_data"));
		}
	}

	private void writeQATCsDataToFile(Bundle bundle) {

		String folder = bundle.getString("folder");
		String fileName = bundle.getString("fileName");

		if (database != null) {
			ArrayList<String> allLogsList = database.getAllQALogsList();
			FileWriter fr = null;
			try {
				// folder is relative to the external storage root; the mkdirs result is only
				// logged, so a failed creation shows up as an IOException from FileWriter.
				File root = new File(Environment.getExternalStorageDirectory(),
						folder);

				boolean folderCreated = true;
				if (!root.exists()) {
					folderCreated = root.mkdirs();
				}
				VSFLog.info(TAG, String.valueOf(folderCreated));
				File fileObject = new File(root, fileName);
				fr = new FileWriter(fileObject);

				for (String e : allLogsList) {
					fr.write(e);
				}
				fr.flush();
				fr.close();
				Toast.makeText(mContext,
						"Exported QA Test case logs to /SVoiceLogs/" + fileName,
						Toast.LENGTH_LONG).show();
			} catch (IOException e1) {
				VSFLog.info(TAG, "Exception ==>" + e1.getMessage());
			} finally {
				// Closing again here covers the path where write throws before the explicit close.
				if (null != fr) {
					try {
						fr.close();
					} catch (IOException ex) {
						VSFLog.info(TAG, "Exception ==>" + ex.getMessage());
					}
				}
			}
		}

	}

	private void removeAllQATestCaseLogs() {
		VSFLog.info(TAG, "removeAllQATestCaseLogs() : ");
		if (database != null) {
			database.deleteAllQaLogs();
		}
		Toast.makeText(mContext, "Successfully cleared QA Test case logs ",
				Toast.LENGTH_LONG).show();
	}

	private void removeAllDbLogs() {
		if (database != null) {
			database.deleteAllLogs();
		}
		Toast.makeText(mContext, "Successfully cleared db logs ",
				Toast.LENGTH_LONG).show();
	}

	private void closeAllDbs() {
		if (database != null) {
			database.closeAllDbs();
		}
	}
}

/*
 * Installs an APK through a single PackageInstaller session that the constructor creates.
 * installPackage streams the file into that session and commits it. The platform later reports the
 * outcome to the session callback, which sets returncode and posts a message. The handler then
 * calls the OnInstalledPackaged listener on the thread that owns the handler's looper. Because the
 * handler calls the listener without a null check, setOnInstalledPackaged must run before
 * installPackage.
 */
package com.samsung.voicecontroller.samsungapps;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

public class ApplicationManager {
	final private static String TAG = "ApplicationManager";
	private OnInstalledPackaged onInstalledPackaged;
	private OnPackageDeleted onPackageDeleted;
	/**
	 * 1 means the session finished successfully. -2 means no session could be created or the
	 * install failed. Written by the callback or installPackage and read when the posted message
	 * is handled.
	 */
	private int returncode;
	/**
	 * Stays -1 when createSession fails, which sends installPackage down the immediate-failure
	 * path.
	 */
	private int mSessionId = -1;

	/**
	 * A no-argument Handler binds to the looper of the constructing thread, so the object must be
	 * built on a thread that has one.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			onInstalledPackaged.packageInstalled(returncode);
		}
	};

	private Handler deleteHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(onPackageDeleted != null)
				onPackageDeleted.packageDeleted(returncode);
		}
	};

	public void setOnInstalledPackaged(OnInstalledPackaged onInstalledPackaged) {
		this.onInstalledPackaged = onInstalledPackaged;
	}




	private final Context mContext;
	private final PackageInstaller mPackageInstaller;
	private final PackageInstallSessionCallBack mSessionCallback = new PackageInstallSessionCallBack();

	/**
	 * The callback is registered before the session is created, so events for this session reach
	 * it. The session is a full install restricted to internal storage. On IOException the
	 * callback is unregistered and mSessionId keeps -1.
	 */
	public ApplicationManager(Context context)
					throws SecurityException, NoSuchMethodException {
		mContext = context;
		mPackageInstaller = mContext.getPackageManager()
						        .getPackageInstaller();
		mPackageInstaller.registerSessionCallback(mSessionCallback);
		PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
		params.setInstallLocation(PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY);
		try {
			mSessionId = mPackageInstaller.createSession(params);
		} catch (IOException e) {
			Log.v(TAG, "IOException ==> " + e.getMessage());
			mPackageInstaller.unregisterSessionCallback(mSessionCallback);
		}

	}


	public void installPackage(String apkFile)
					throws IllegalArgumentException, IllegalAccessException,
						       InvocationTargetException {
		File apk = new File(apkFile);
		installPackage(apk);
	}

	public void installPackage(File apkFile)
					throws IllegalArgumentException, IllegalAccessException,
						       InvocationTargetException {

		Log.w(TAG, "installPackage start!!");
		// A missing file throws without posting any result to the listener.
		if (!apkFile.exists())
			throw new IllegalArgumentException();

		// The data must be written before commit, since a committed session accepts no more
		// writes. Without a session, -2 is posted at once.
		if(mSessionId != -1){
			writeSession(apkFile);
			commitSession();
		} else {
			returncode = -2;
			handler.sendMessage(handler.obtainMessage());
		}
		Log.w(TAG, "installPackage end!!");

	}

	/**
	 * The commit result arrives asynchronously in onFinished, not here. If openSession fails,
	 * nothing is committed and no result is posted. Closing this handle after commit does not
	 * cancel the commit.
	 */
	private void commitSession(){
		Log.i(TAG, "commitSession");
		PackageInstaller.Session session = null;
		try{
			session = mPackageInstaller.openSession(mSessionId);
		}catch(IOException e) {
			Log.v(TAG, "Exception ==> "+e.getMessage());
		}

		if(session!=null){

			Intent intent = new Intent();
			PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
							0, intent, 0);
			session.commit(pendingIntent.getIntentSender());
			session.close();
		}
	}

	/**
	 * Copies the whole file into the session under the split name "abcd", declaring file.length()
	 * as its size, in 100-byte reads. An IOException is only logged, and installPackage still goes
	 * on to commitSession afterwards.
	 */
	private void writeSession(File file) {
		Log.i(TAG, "writeSession");

		long siezeBytes = file.length();
		InputStream in = null;
		OutputStream out = null;
		PackageInstaller.Session session = null;
		try {
			//using a random name
			String splitName = "abcd";
			session = mPackageInstaller.openSession(mSessionId);
			in = new FileInputStream(file);
			out = session.openWrite(splitName, 0, siezeBytes);
			int total = 0;
			byte[] buffer = new byte[100];
			int c;
			while ((c = in.read(buffer)) != -1) {
				out.write(buffer, 0, c);
				total += c;
			}
			// Flushes written bytes to storage before the stream is closed in the finally block.
			session.fsync(out);
		} catch(IOException e) {
			Log.v(TAG, "Exception ==> "+e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.v(TAG,
									"Exception while closing out ==> " + e.getMessage());
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.v(TAG,
									"Exception while closing in==> " + e.getMessage());
				}
			}
			if (session != null) {
				session.close();
			}
		}
	}

	private class PackageInstallSessionCallBack extends PackageInstaller.SessionCallback {

		@Override
		public void onCreated(int sessionId) {
			Log.d(TAG, "onCreated >> "+sessionId);
		}

		@Override
		public void onBadgingChanged(int sessionId) {
			Log.d(TAG, "onBadgingChanged >> "+sessionId);
		}

		@Override
		public void onActiveChanged(int sessionId, boolean active) {
			Log.d(TAG, "onActiveChanged >> "+sessionId+", active : "+active);
		}

		@Override
		public void onProgressChanged(int sessionId, float progress) {
			Log.d(TAG, "onProgressChanged >> "+sessionId+", progress : "+progress);
		}

		@Override
		public void onFinished(int sessionId, boolean success) {
			Log.d(TAG, "onFinished >> "+sessionId+", success : "+success);
			// Session callbacks report other sessions too, so only this instance's session may
			// change returncode.
			if (sessionId != mSessionId) {
				return;
			}
			// After this, the instance receives no further session events. For example,
			// success=true sets returncode to 1 and the handler then calls packageInstalled(1).
			mPackageInstaller.unregisterSessionCallback(mSessionCallback);
			if(success) {
				returncode = 1;
			} else {
				returncode = -2;
			}
			Message msg = handler.obtainMessage();
			handler.sendMessage(msg);

		}
	};
}

/*
 * Copies selected files from the app's "models" asset folder into the app's files directory, and
 * can recursively empty a directory. copyUpdateForModels builds the destination path and passes
 * the list of names to copyAssetFolder. copyAssetFolder keeps only .zip and .MD5 names and copies
 * each one through copyAsset and copyFile in 4 KB chunks. Failures are logged and returned as
 * false rather than thrown.
 */
package com.sec.vsf.hybrid.recognition.pocketsphinx;

import android.content.Context;
import android.content.res.AssetManager;

import com.sec.vsf.hybrid.util.SVoiceLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public class AssetCopyHelper {
	private Context mContext;

	public AssetCopyHelper(Context context) {
		this.mContext = context;
	}

	public boolean copyUpdateForModels(List<String> aList) {
		long startTime = System.currentTimeMillis();
		// The parent of the files directory plus "files" resolves to the same directory that
		// getFilesDir() names.
		String destPath = mContext.getFilesDir().getParent() + File.separator
				+ "files";
		AssetManager assetManager = mContext.getAssets();
		boolean res = copyAssetFolder(assetManager, "models", destPath, aList);
		long endTime = System.currentTimeMillis();
		SVoiceLog.info("etickcount", " Copying Completed in "
				+ (((double) (endTime - startTime)) / 1000) + " seconds.");
		return res;
	}

	private boolean copyAssetFolder(AssetManager assetManager,
			String fromAssetPath, String toPath, List<String> aList) {
		try {
			// The asset listing is only logged; aList drives the copy, so a name in aList that is
			// not in the assets fails inside copyAsset.
			String[] files = assetManager.list(fromAssetPath);
			int files_len = files.length;
			for (int i = 0; i < files_len; i++) {
				SVoiceLog.info("etickcount", " LIST File : "
						+ files[i].toString());
			}
			Iterator<String> it = aList.iterator();
			while (it.hasNext()) {
				SVoiceLog.info("etickcount", " OUR File : "
						+ it.next().toString());
			}

			// res holds only the outcome of the last matching copy, and is false when aList has no
			// .zip or .MD5 name.
			boolean res = false;
			// mkdirs also creates missing parents; its result is ignored, so a failure here shows
			// up later as a copy error.
			new File(toPath).mkdirs();

			for (String file : aList) {
				if (file.endsWith(".zip") || file.endsWith(".MD5")) {
					SVoiceLog.info("etickcount", "File : " + file.toString());
					res = copyAsset(assetManager, fromAssetPath
							+ File.separator + file, toPath + File.separator
							+ file);
				}

			}
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			SVoiceLog.error("etickcount", "FAILED in copyAssetFolder()");
			return false;
		}
	}

	public void purgeDirectory(File dir) {
		if (dir == null) {
			SVoiceLog.info("etickcount", "No Files to Delete or No Directory ");
			return;
		}

		final File[] files = dir.listFiles();
		if (files != null) {
			for (final File file : files) {
				// Children are deleted depth-first, so each subdirectory is already empty when
				// delete() is called on it; dir itself is kept.
				if (file.isDirectory())
					purgeDirectory(file);
				
				SVoiceLog.info("etickcount", "Deleting Files : "
						+ file.toString());
				file.delete();
				
				
			}
		}

	}

	private boolean copyAsset(AssetManager assetManager, String fromAssetPath,
			String toPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open(fromAssetPath);
			// FileOutputStream truncates an existing file, so the copy replaces any older file at
			// toPath.
			new File(toPath).createNewFile();
			out = new FileOutputStream(toPath);
			copyFile(in, out);
			// The streams are closed here on success and again in finally, where a second close
			// has no further effect.
			if (in != null) {
				in.close();
			}
			out.flush();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			SVoiceLog.error("etickcount", "FAILED");
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ignored) {
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ignored) {
			}
		}
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024 * 4];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}

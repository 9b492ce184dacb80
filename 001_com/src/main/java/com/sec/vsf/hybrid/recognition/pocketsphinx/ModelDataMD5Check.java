/*
 * Decides which model files need refreshing by comparing MD5 text files in the app's files
 * directory with the same-named .MD5 files in the "models" asset folder. checkDataModelsUpdated
 * lists the asset .MD5 names and reads both copies of each in full. For each mismatch or
 * unreadable copy it adds the .MD5 name and that name with its last extension stripped. A null
 * result means nothing needs updating.
 */
package com.sec.vsf.hybrid.recognition.pocketsphinx;

import android.content.Context;

import com.sec.vsf.hybrid.util.SVoiceLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ModelDataMD5Check {

	private Context mContext;

	public ModelDataMD5Check(Context context) {
		this.mContext = context;
	}

	/**
	 * Example: for "a.zip.MD5", a mismatch adds "a.zip.MD5" and then "a.zip", so the list always
	 * grows in pairs.
	 */
	public List<String> checkDataModelsUpdated() {
		List<String> listUpdatedFiles = new ArrayList<String>();
		long startTime = System.currentTimeMillis();
		List<String> lAllMD5Files = getAssetsMD5FileList();
		if (lAllMD5Files != null && lAllMD5Files.size() > 0) {
			for (String file : lAllMD5Files) {
				String packageMD5 = loadMD5FromPackage(file);
				if (packageMD5 != null) {
					// loadMD5FromAssets returns "FILE_NOT_FOUND" for a missing asset, so this null
					// branch is taken only on other read errors.
					String AssetMD5 = loadMD5FromAssets(file);
					if (AssetMD5 == null) {
						listUpdatedFiles.add(file);
						listUpdatedFiles.add(file.substring(0,
								file.lastIndexOf(".")));
					} else {
						if (!packageMD5.equals(AssetMD5)) {
							listUpdatedFiles.add(file);
							file = file.substring(0, file.lastIndexOf("."));
							SVoiceLog.info("etickcount",
									"Update required for " + file);
							listUpdatedFiles.add(file);
						}
					}
				} else {
					// Only an IOException other than FileNotFoundException gives a null package
					// value. A missing package file yields "FILE_NOT_FOUND", which is then
					// compared like any other text.
					listUpdatedFiles.add(file);
					listUpdatedFiles.add(file.substring(0,
							file.lastIndexOf(".")));
				}

			}
		}

		long endTime = System.currentTimeMillis();
		SVoiceLog.info("etickcount", " MD5 Checked in :  "
				+ (((double) (endTime - startTime)) / 1000) + " seconds.");

		boolean b1 = listUpdatedFiles.size() > 0 ? true : false;

		// True exactly when the list is non-empty; an empty result becomes null, so callers must
		// check for null rather than for an empty list.
		if ((1 & (b1 ? 1 : 0)) != 0) {
			return listUpdatedFiles;
		}
		SVoiceLog.info("etickcount", "No Update " + listUpdatedFiles.size());
		return null;
	}

	private List<String> getAssetsMD5FileList() {
		List<String> lModelsMD5Files = new ArrayList<String>();
		String[] fileNames;
		try {
			// If the listing fails, the method returns null, which checkDataModelsUpdated treats
			// as no files and so reports no update.
			fileNames = mContext.getAssets().list("models");

			for (String file : fileNames) {
				if (file.endsWith(".MD5")) {
					lModelsMD5Files.add(file);
					SVoiceLog.info("etickcount",
							"MD5 Files From Assets : " + file.toString());
				}

			}
		} catch (IOException exp) {
			exp.printStackTrace();
			SVoiceLog.error("etickcount", "FAILED In Get MD5 FileList");
			return null;
		}
		return lModelsMD5Files;
	}

	private String loadMD5FromAssets(String file) {
		long startTime = System.currentTimeMillis();
		try {
			InputStream input = mContext.getAssets().open(
					"models" + File.separator + file);

			BufferedReader rd = new BufferedReader(new InputStreamReader(input,
					"UTF-8"));
			String line;
			StringBuffer text = new StringBuffer();
			try {
				// Lines are joined without separators; both copies are read the same way, so line
				// breaks do not affect the comparison.
				while ((line = rd.readLine()) != null)
					text.append(line);
			} finally {
				rd.close();
			}

			long endTime = System.currentTimeMillis();
			SVoiceLog.info("etickcount", " Time Taken LoadMD5FromAssets:  "
					+ (((double) (endTime - startTime)) / 1000) + " seconds.");

			return text.toString();
		} catch (FileNotFoundException e) {
			SVoiceLog.error("etickcount", "FILE NOT FOUND");
			return "FILE_NOT_FOUND";
		} catch (IOException e) {
			SVoiceLog.error("etickcount", "loadMD5FromAssets FAILED");
			return null;
		}
	}

	private String loadMD5FromPackage(String file) {

		long startTime = System.currentTimeMillis();
		try {
			File input = new File(mContext.getFilesDir(), file);
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					new FileInputStream(input), "UTF-8"));
			String line;
			StringBuffer text = new StringBuffer();
			try {
				while ((line = rd.readLine()) != null)
					text.append(line);
			} finally {
				rd.close();
			}

			long endTime = System.currentTimeMillis();
			SVoiceLog.info("etickcount", " Time Taken LoadMD5FromPackage:  "
					+ (((double) (endTime - startTime)) / 1000) + " seconds.");
			return text.toString();
		} catch (FileNotFoundException e) {
			return "FILE_NOT_FOUND";
		} catch (IOException e) {
			e.printStackTrace();
			SVoiceLog.error("etickcount", "LoadMD5FromPackage FAILED");
			return null;
		}
	}

}

/*
 * Static helpers that put a raw Android resource into the app's files directory and check whether
 * that copy is current. Both methods build the target as files dir + "/" + a subdirectory name and
 * create that directory first. Only the first line of each text is compared.
 */
package com.samsung.sophie.smartnotilib;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ResourceUtil {

	// copy raw resource 2 internal storage(files dir)
	public static void copyRawResource(Context context, int resourceID, String tmp_path, String fName) {
		try {
			int chunk = 1024 * 1024; // read 1MB every time
			// An ID of -1 copies nothing and creates no directory.
			if (resourceID == -1)
				return;
			String internal_path = context.getFilesDir().toString();
			File f = new File(internal_path + "/" + tmp_path);
			f.mkdirs();
			InputStream is = context.getResources().openRawResource(resourceID);
			try {
				byte[] buffer = new byte[chunk];
				FileOutputStream fos;
				File file = new File(internal_path + "/" + tmp_path, fName);
				// Opened without append, so an existing file is truncated and a repeat copy
				// replaces the old contents.
				fos = new FileOutputStream(file);
				try {
					int numread = 0;
					while ((numread = is.read(buffer)) > 0) {
						fos.write(buffer, 0, numread);
					}
					fos.flush();
				} finally {
					fos.close();
				}
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// compares version number of raw res and res in files dir
	public static boolean isSameVersion(Context context, int resourceID, String loc, String fName) {
		InputStream is;
		String ver1 = "version1", ver2 = "version2";
		try {
			String internal_path = context.getFilesDir().toString();
			File f = new File(internal_path + "/" + loc);
			f.mkdirs();
			is = context.getResources().openRawResource(resourceID);
			if (is != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(is, "utf-8");
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				ver1 = bufferedReader.readLine();
				is.close();
			}

			File file = new File(internal_path + "/" + loc, fName);
			is = new FileInputStream(file);
			InputStreamReader inputStreamReader1 = new InputStreamReader(is, "utf-8");
			BufferedReader bufferedReader1 = new BufferedReader(inputStreamReader1);
			ver2 = bufferedReader1.readLine();
			is.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ver1.equals(ver2);
	}
}

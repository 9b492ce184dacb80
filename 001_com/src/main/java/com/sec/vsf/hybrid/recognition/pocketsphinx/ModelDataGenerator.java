/*
 * Extracts the .zip archives named in a list from a model directory into that same directory, then
 * deletes each archive. UnZipDataModel skips names without a .zip suffix and calls unzip once per
 * archive. unzip catches its own errors, so UnZipDataModel returns true whenever the loop
 * finishes.
 */
package com.sec.vsf.hybrid.recognition.pocketsphinx;

import android.content.Context;

import com.sec.vsf.hybrid.util.SVoiceLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class ModelDataGenerator {
	private String mModelDir;

	/**
	 * The context is not kept; only the directory path is stored.
	 */
	public ModelDataGenerator(Context context, String aAssetPath) {
		mModelDir = aAssetPath;
	}

	public boolean UnZipDataModel(List<String> aFilesForUnzipping)
			throws IOException {
		long startTime = System.currentTimeMillis();
		for (String unzippedFile : aFilesForUnzipping) {

			SVoiceLog.info("etickcount", "Files To Be UnZipped"
					+ unzippedFile);

			if (unzippedFile.endsWith(".zip")) {
				File filename = new File(mModelDir, unzippedFile);
				// Entries are written into mModelDir itself, with each entry name taken as a path
				// relative to it.
				unzip(filename, new File(mModelDir));
			}

		}

		long endTime = System.currentTimeMillis();
		SVoiceLog.info("etickcount", " Unzipping Completed in "
				+ (((double) (endTime - startTime)) / 1000) + " seconds.");

		return true;
	}

	private void unzip(File aBundledFileName, File aDestDir)
			throws ZipException, IOException {
		try {
			int BUFFER = 4 * 1024;

			final ZipInputStream is = new ZipInputStream(new FileInputStream(
					aBundledFileName));
			try {

			final String filePath = aDestDir.getAbsolutePath() + File.separator;

			final byte data[] = new byte[BUFFER];
			ZipEntry singleEntry = null;

			while ((singleEntry = is.getNextEntry()) != null) {

				if (singleEntry.isDirectory()) {
					final File zipFolder = new File(filePath,
							singleEntry.getName());

					// mkdir creates a single level, so a folder entry whose parent does not exist
					// yet is not created.
					if (!zipFolder.exists())
						zipFolder.mkdir();

					SVoiceLog.info("etickcount", "[DIR] "
							+ singleEntry.getName());
				} else {

					// ZipInputStream.read returns -1 at the end of the current entry, not the end
					// of the archive, so this loop copies exactly one entry.
					final FileOutputStream fileOuputStream = new FileOutputStream(
							filePath + singleEntry.getName());
					try {
					int readBytes;
					while ((readBytes = is.read(data)) != -1) {
						fileOuputStream.write(data, 0, readBytes);
					}
					} finally {
						fileOuputStream.close();
					}
					SVoiceLog
							.info("etickcount", "[FILE] " + singleEntry.getName());
				}
			}

			} finally {
				// close input stream
				is.close();
			}
			/*
			 * Starting deletion of bundled file
			 */
			if (aBundledFileName.exists())
				aBundledFileName.delete();
		}

		catch (Exception e) {
			// Any failure, including a missing archive, is logged and swallowed; the archive is
			// then not deleted, because the deletion is inside the try.
			SVoiceLog.error("etickcount", "FAILED");
			e.printStackTrace();
		}
	}
}

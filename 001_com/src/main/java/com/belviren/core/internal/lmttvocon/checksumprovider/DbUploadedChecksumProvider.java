/*
 * Stores uploaded checksums in a local SQLite database. Each upload type gets its own table, named
 * by the type's toString, and each row holds an item id and its checksum. getCurrentChecksums
 * returns both the per-id map and the sum of all stored checksums, which the task compares with
 * the updater's own checksum. Every method opens the database on entry and closes it in a finally
 * block, so no connection is held between calls.
 */
package com.belviren.core.internal.lmttvocon.checksumprovider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.belviren.core.internal.lmttvocon.UploadContext;
import com.belviren.core.internal.lmttvocon.UploadType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DbUploadedChecksumProvider implements UploadedChecksumProvider {

	private static final String COLUMN_ID = "id";
	private static final String COLUMN_CHECKSUM = "checksum";

	private final UploadContext context;

	public DbUploadedChecksumProvider(UploadContext context) {
		this.context = context;
	}

	@Override
	public void clearCurrentChecksums(UploadType uploadType) {
		SQLiteDatabase db = null;
		try {
			db = openDb();
			// Creates the table first so the delete finds it on a first run; the delete then
			// removes every row.
			checkIfTableExists(db, uploadType);
			db.delete(getTableName(uploadType), null, null);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Example: rows (3, 100) and (7, 250) give the pair (350, {3=100, 7=250}); an empty table
	 * gives (0, empty map).
	 */
	@Override
	public Pair<Integer, Map<Long, Integer>> getCurrentChecksums(UploadType uploadType) {
		Map<Long, Integer> currentChecksums = new HashMap<Long, Integer>();
		Integer currentChecksum = 0;

		SQLiteDatabase db = null;
		try {
			db = openDb();
			checkIfTableExists(db, uploadType);

			Cursor cursor = null;
			try {
				cursor = db.query(getTableName(uploadType), new String[] { COLUMN_ID, COLUMN_CHECKSUM }, null, null,
						null, null, COLUMN_ID);

				if (cursor != null) {
					int idColumnIndex = cursor.getColumnIndex(COLUMN_ID);
					int checksumColumnIndex = cursor.getColumnIndex(COLUMN_CHECKSUM);

					while (cursor.moveToNext()) {
						long id = cursor.getLong(idColumnIndex);
						int checksum = cursor.getInt(checksumColumnIndex);

						currentChecksums.put(id, checksum);
						currentChecksum += checksum;
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return new Pair<Integer, Map<Long, Integer>>(currentChecksum, currentChecksums);
	}

	/**
	 * Applies removals, then updates, then inserts inside one transaction; null iterators are
	 * skipped. Any exception skips setTransactionSuccessful, so endTransaction rolls back every
	 * change.
	 */
	@Override
	public void updateChecksums(UploadType uploadType, Iterator<? extends Pair<Long, Integer>> removedChecksums,
	                            Iterator<? extends Pair<Long, Integer>> modifiedChecksums,
	                            Iterator<? extends Pair<Long, Integer>> addedChecksums) {
		SQLiteDatabase db = null;
		try {
			db = openDb();
			try {
				db.beginTransaction();

				if (removedChecksums != null) {
					while (removedChecksums.hasNext()) {
						Pair<Long, Integer> deletedChecksum = removedChecksums.next();
						Long deletedId = deletedChecksum.first;
						db.delete(getTableName(uploadType), COLUMN_ID + "=?", new String[] { String.valueOf(deletedId) });
					}
				}

				if (modifiedChecksums != null) {
					while (modifiedChecksums.hasNext()) {
						Pair<Long, Integer> modifiedChecksum = modifiedChecksums.next();

						ContentValues values = new ContentValues();
						values.put(COLUMN_ID, modifiedChecksum.first);
						values.put(COLUMN_CHECKSUM, modifiedChecksum.second);

						// Rows are matched on id; an id with no row is not inserted by this step.
						db.update(getTableName(uploadType), values, COLUMN_ID + "=?",
								new String[] { String.valueOf(modifiedChecksum.first) });
					}
				}

				if (addedChecksums != null) {
					while (addedChecksums.hasNext()) {
						Pair<Long, Integer> addedChecksum = addedChecksums.next();

						ContentValues values = new ContentValues();
						values.put(COLUMN_ID, addedChecksum.first);
						values.put(COLUMN_CHECKSUM, addedChecksum.second);

						// Each call adds a row; the table declares no key on id.
						db.insert(getTableName(uploadType), null, values);
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception ignored) {
			} finally {
				db.endTransaction();
			}
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Uses CREATE TABLE IF NOT EXISTS, so repeated calls leave an existing table and its rows
	 * untouched.
	 */
	protected void checkIfTableExists(SQLiteDatabase db, UploadType uploadType) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName(uploadType) + " (" + COLUMN_ID + " INTEGER, "
				+ COLUMN_CHECKSUM + " INTEGER)");
	}

	/**
	 * The table name comes straight from the upload type's toString, so changing that string
	 * changes which table is read.
	 */
	protected String getTableName(UploadType uploadType) {
		return uploadType.toString();
	}

	/**
	 * All upload types share this one database file, which is created when absent.
	 */
	protected SQLiteDatabase openDb() {
		return context.getContext().openOrCreateDatabase("LMTTforVOCONv1", SQLiteDatabase.OPEN_READWRITE, null);
	}
}

/*
 * Keeps music player state in three SQLite tables: a list of recent music ids, one row holding the
 * last played id, and one row holding the shuffle and repeat settings. createTables builds the
 * tables and seeds each single-row table, so later updates on _id = 1 have a row to change. The
 * save methods overwrite that row, or for the list empty the table and refill it. The restore
 * methods read the data back and fall back to defaults when no row is found.
 */
package com.sec.android.automotive.drivelink.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.manager.content.music.DLMusicImp;
import com.sec.android.automotive.drivelink.framework.manager.musicplayer.MusicPlayerEnvInfo;
import com.sec.android.automotive.drivelink.framework.manager.musicplayer.MusicPlayerManager;

import java.util.ArrayList;

public class DriveLinkMusicTableHandler implements DriveLinkBaseTableHandler {

    private static final String TABLE_LAST_MUSICID_LIST = "tb_lastmusicidlist";
    private static final String TABLE_LAST_PLAYED_MUSICID = "tb_lastplayedmusicid";
    private static final String TABLE_MUSIC_PLAYER_ENV_INFO = "tb_musicplayerenvinfo";

    @Override
    public void createTables(SQLiteDatabase db) {
        createMusicTables(db);
    }

    @Override
    public void dropTables(SQLiteDatabase db) {
        dropMusicTables(db);
    }

    private void createMusicTables(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_LAST_MUSICID_LIST + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, music_id INT);";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS " + TABLE_LAST_PLAYED_MUSICID + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, music_id INT);";
        db.execSQL(sql);

        // Seeds the row that saveLastPlayedMusicId updates. On a fresh table it gets _id 1, and -1
        // matches the value restoreLastPlayedMusicId returns when no row exists. This insert runs
        // even if the table already existed, so calling createTables again adds rows past _id 1,
        // which nothing here reads.
        sql = "insert into " + TABLE_LAST_PLAYED_MUSICID + " values (NULL, -1)";
        db.execSQL(sql);

        sql="CREATE TABLE IF NOT EXISTS "+TABLE_MUSIC_PLAYER_ENV_INFO+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, suffle_flag INT, repeat_type INT);";
        db.execSQL(sql);

        // Seeds the settings row with shuffle off (0) and repeat type 0; the save and restore
        // methods only address _id 1.
        sql = "insert into " + TABLE_MUSIC_PLAYER_ENV_INFO + " values (NULL, 0, 0)";
        db.execSQL(sql);


    }

    private void dropMusicTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LAST_MUSICID_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LAST_PLAYED_MUSICID);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_MUSIC_PLAYER_ENV_INFO);
    }

    /**
     * Replaces the whole list: the old rows are deleted and the file compacted before the new ids
     * are inserted. VACUUM cannot run inside a transaction, so it must stay ahead of
     * beginTransaction. An empty list leaves the table empty. A null list throws at size() after
     * the delete has already run.
     */
    public void saveLastMusicIdList(SQLiteDatabase db, ArrayList<DLMusic> lastMusicList) {
        db.execSQL("DELETE FROM " + TABLE_LAST_MUSICID_LIST);
        db.execSQL("VACUUM");
        if(lastMusicList.size() > 0) {
            SQLiteStatement sta = null;
            try {
                db.beginTransaction();
                // Compiled once and reused for every row; bindLong fills the single placeholder,
                // which is the music_id column.
                sta = db.compileStatement("insert into "+TABLE_LAST_MUSICID_LIST+" values (NULL, ?)");
                for (DLMusic music : lastMusicList) {
                    sta.bindLong(1, music.getId());
                    sta.execute();
                }
                db.setTransactionSuccessful();
            }
            finally {
                if (sta != null) {
                    sta.close();
                }

                db.endTransaction();

            }
        }
    }

    public ArrayList<DLMusic> restoreLastMusicIdList(SQLiteDatabase db) {
        ArrayList<DLMusic> musicList = new ArrayList<DLMusic>();

        String sql = "select * from "+TABLE_LAST_MUSICID_LIST+";";
        Cursor cursor = db.rawQuery(sql, null);

        if(cursor != null) {
            if(cursor.moveToFirst()) {
                do  {
                    DLMusicImp music = new DLMusicImp();
                    // Column 1 is music_id (column 0 is _id). Only the id is filled in on each
                    // DLMusicImp; the caller gets id-only entries.
                    music.setId(cursor.getInt(1));
                    musicList.add(music);
                } while(cursor.moveToNext());
            }

            cursor.close();
        }

        return musicList;
    }

    public void saveLastPlayedMusicId(SQLiteDatabase db, DLMusic music) {
        // The int id is joined straight into the SQL. Only row 1 is changed, so if that seed row
        // is missing, nothing is saved.
        String sql = "update "+TABLE_LAST_PLAYED_MUSICID+" set music_id = " + music.getId() + " where _id = 1";
        db.execSQL(sql);
    }

    public int restoreLastPlayedMusicId(SQLiteDatabase db) {
        String sql = "select * from "+TABLE_LAST_PLAYED_MUSICID+" where _id = 1;";
        Cursor cursor = db.rawQuery(sql, null);
        // Stays -1 when the query finds no row with _id 1.
        int musicId = -1;

        if(cursor != null) {
            if(cursor.moveToFirst()) {
                // _id is the primary key, so this loop runs at most once.
                do  {
                    musicId = cursor.getInt(1);
                } while(cursor.moveToNext());
            }

            cursor.close();
        }

        return musicId;
    }

    public MusicPlayerEnvInfo restoreMusicPlayerEnvInfo(SQLiteDatabase db) {
        // Returned with its default values when no row with _id 1 exists.
        MusicPlayerEnvInfo musicPlayerEnvInfo = new MusicPlayerEnvInfo();
        String sql = "select * from "+TABLE_MUSIC_PLAYER_ENV_INFO+" where _id = 1;";
        Cursor cursor = db.rawQuery(sql, null);

        if(cursor != null) {
            if(cursor.moveToFirst()) {
                do {
                    // A stored 1 means shuffle is on; any other value, including the seeded 0,
                    // means off.
                    musicPlayerEnvInfo.setShuffle((cursor.getInt(1) == 1));
                    musicPlayerEnvInfo.setMusicRepeatType(MusicPlayerManager.MusicRepeatType.getEnum(cursor.getInt(2)));

                } while(cursor.moveToNext());
            }

            cursor.close();
        }

        return musicPlayerEnvInfo;
    }

    public void saveMusicPlayerEnvInfo(SQLiteDatabase db, MusicPlayerEnvInfo musicPlayerEnvInfo) {
        int nShuffleFlag = 0;
        if(musicPlayerEnvInfo.isShuffle()) {
            nShuffleFlag = 1;
        }

        // The repeat type is stored as its enum ordinal, so reordering the enum's constants
        // changes what stored values mean when they are read back through getEnum.
        String sql = "update "+TABLE_MUSIC_PLAYER_ENV_INFO+" set suffle_flag = " + nShuffleFlag + ", repeat_type = " + musicPlayerEnvInfo.getMusicRepeatType().ordinal() + " where _id = 1";
        db.execSQL(sql);
    }
}

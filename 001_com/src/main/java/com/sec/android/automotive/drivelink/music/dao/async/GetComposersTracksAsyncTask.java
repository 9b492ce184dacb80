/*
 * Fetches the tracks of one composer in the background through
 * ComposerDAO.getTracksByComposerName. It then delivers the list on the UI thread to a weakly held
 * ITracksUpdater, but only if that updater is still present and active.
 */
package com.sec.android.automotive.drivelink.music.dao.async;

import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.dao.ComposerDAO;
import com.sec.android.automotive.drivelink.music.dao.MusicDAO;
import com.sec.android.automotive.drivelink.music.interfaces.ITracksUpdater;

import java.lang.ref.WeakReference;
import java.util.List;

    public class GetComposersTracksAsyncTask extends AsyncTask<Object, Object, List<DLTrack>> {
   		private final static String TAG = GetComposersTracksAsyncTask.class.getSimpleName();
   		/**
   		 * Holds the ITracksUpdater taken from params[2].
   		 */
   		private WeakReference<ITracksUpdater> folderUpdater;
   		
   		@Override
   		protected List<DLTrack> doInBackground(Object... params) {
   			Thread.currentThread().setName("GetFolders");
   			Log.v(TAG," GetFolders - Inside doInBackground ");
   			folderUpdater = MusicDAO.asWeakReference(params[2]);
   			// The composer name is read from params[4], not params[3]. String.valueOf turns a null
   			// there into the text "null".
   			return ComposerDAO.getTracksByComposerName(String.valueOf(params[4]));
   		}
   		
   		@Override
   		protected void onPostExecute(List<DLTrack> result) {
   			Log.d(TAG, "onPostExecute");
   			super.onPostExecute(result);
   			
   		if(folderUpdater != null) {
   			ITracksUpdater updater = folderUpdater.get();
   			// A null result, a collected updater, or an inactive updater leaves the list
   			// undelivered.
   			if ((result != null) && (updater != null) && (updater.isActive() == true) ) {
   				updater.onTracksRetrieved(result);
   			} else {
   				Log.d(TAG, "GetFolders AsyncTask: NO Caller to receive Genre Info");
   			}
   		}
   		
   	}
   }

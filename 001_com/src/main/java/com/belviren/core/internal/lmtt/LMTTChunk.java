package com.belviren.core.internal.lmtt;

import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.ActivityUtil;
import com.belviren.sdk.VLSdk;
import com.belviren.sdk.training.VLTrainerListener;
import com.belviren.sdk.training.VLTrainerUpdateList;

import java.util.ArrayList;
import java.util.List;

class LMTTChunk {
	
	private final static int DEFAULT_MAX_RETRIES = 5;
	private final static int DEFAULT_CHUNK_DELAY_MS = 15000;
	private final static int DEFAULT_CHUNK_RETRY_DELAY = 2*60*1000;	// 2 minutes.
	
	private List<LMTTItem> mChunkItems;
	private boolean mIsWhole;
	private boolean mIsFirst = false;
	private LMTTChunkState mCurrentState;
	private int mRetryCount;
	
	/**
	 * The list is kept by reference, so later changes to it show up in this chunk.
	 */
	LMTTChunk(final List<LMTTItem> itemList, boolean isWhole, boolean isFirst) {
		mChunkItems = itemList;
		mIsWhole = isWhole;
		mIsFirst = isFirst;
		mCurrentState = LMTTChunkState.START_STATE;
		mRetryCount = 0;
		// Only the first chunk resumes a saved retry count. It then starts in the retry state, so
		// its first delay uses backoff.
		if (isFirst) {
			// Special case of checking if we need to recovery our last known state.
			int last_retrycount = Settings.getInt("lmtt.last_chunk_retrycount", 0);
			if (last_retrycount > 0) {
				mCurrentState = LMTTChunkState.STATE_RETRY;
				mRetryCount = last_retrycount;
			}
		}
	}
	
	LMTTChunk(boolean isWhole, boolean isFirst) {
		this(new ArrayList<LMTTItem>(), isWhole, isFirst);
	}
	
	public int getSize() {
		return mChunkItems.size();
	}
	
	public boolean getIsWhole() {
		return mIsWhole;
	}
	
	public List<LMTTItem> getItemList() {
		return mChunkItems;
	}	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(this.getClass().getSimpleName());
		sb.append("@").append(this.hashCode());
		sb.append(" [State=").append(mCurrentState);
		sb.append(", RetryCount=").append(mRetryCount);
		sb.append(", Whole=").append(mIsWhole);
		sb.append(", First=").append(mIsFirst);
		sb.append(", Size=").append(getSize());
		sb.append("]");
		return sb.toString();
	}
	
	public void transmit(final VLTrainerListener listener) {
		// An empty chunk sends no items and only updates the trainer's model language.
		if ( getSize() == 0 ) {
			// The SDK calls are posted to the main thread, so transmit returns before anything is
			// sent.
			ActivityUtil.runOnMainThread(new Runnable() {

				@Override
				public void run() {
					VLSdk.getInstance().getTrainer().updateTrainerModelLanguage(Settings.getLanguageApplication(), listener);
				}
			});	
		} else {
			final VLTrainerUpdateList updateList = getTrainerList();
			if ( getIsWhole() ) {
				ActivityUtil.runOnMainThread(new Runnable() {
	
					@Override
					public void run() {
						VLSdk.getInstance().getTrainer().sendFullUpdate(updateList, Settings.getLanguageApplication(), listener);
					}
				});	
			} else {		
				ActivityUtil.runOnMainThread(new Runnable() {
	
					@Override
					public void run() {
						VLSdk.getInstance().getTrainer().sendPartialUpdate(updateList, Settings.getLanguageApplication(), listener);
					}
				});
			}
		}		
	}	
	
	/**
	 * Update the state of this chunk within the tranining aspect and returns the new state of the chunk.
	 * @param success Status of this chunk being sent
	 * @return The new state that this chunk is in.
	 */
	public LMTTChunkState updateState(boolean success) {
		// FINISHED and ERRORED_OUT are terminal. Calls in those states keep the state but still
		// clear the saved retry count.
		LMTTChunkState newState = mCurrentState;
		
		if ( mCurrentState != LMTTChunkState.FINISHED_STATE 
				&& mCurrentState != LMTTChunkState.ERRORED_OUT_STATE ) {
		
			if ( success ) {
				// Moved to the finish state.
				newState = LMTTChunkState.FINISHED_STATE;
			}
			else {
				// Go through the retry state until we have no more tries.
				int retries = Settings.getInt("lmtt.chunk_retries", DEFAULT_MAX_RETRIES);
				// With the default of 5, failures 1 to 5 retry and the 6th errors out.
				mRetryCount++;
				// A negative retry count means to retry forever.
				if ( retries < 0 || mRetryCount <= retries ) {
					// Stay in retry state if we have more to go.
					newState = LMTTChunkState.STATE_RETRY;
				} else {
					// We have retried too many times.  Errored out.
					newState = LMTTChunkState.ERRORED_OUT_STATE;
				}
			}
		}
				
		// The count is persisted so that the first chunk after a restart can resume retrying. Any
		// other state clears it.
		if ( newState == LMTTChunkState.STATE_RETRY ) {
			Settings.setInt("lmtt.last_chunk_retrycount", mRetryCount);			
		} else {
			// reset so that we will not try to recover later.
			Settings.setInt("lmtt.last_chunk_retrycount", 0);
		}
		
		mCurrentState = newState;
		return newState;
	}
	
	/**
	 * Returns any processing delay that needs to occur before this particular chunk is acted on.
	 * @return Number of millisecond delay needed before this chunk is processed
	 */
	public long getDelay() {
		long delay = 0;
		
		// A first chunk in START and any FINISHED or ERRORED_OUT chunk get no delay.
		if ( mCurrentState == LMTTChunkState.START_STATE ) {
			// We are starting here, return default chunk delay in milliseconds (unless first).
			if ( !mIsFirst ) {
				delay = Settings.getInt("lmtt.chunk_delay_ms", DEFAULT_CHUNK_DELAY_MS);
			}
		}
		else if ( mCurrentState == LMTTChunkState.STATE_RETRY ) {
			// We are retrying, return chunk retry delay in milliseconds.
			delay = Settings.getInt("lmtt.chunk_retry_delay_ms", DEFAULT_CHUNK_RETRY_DELAY);
			// The delay is base * 2^(retryCount-1). With the 120000 ms default, retry 3 waits
			// 480000 ms.
			for (int i=1; i<mRetryCount && delay <= Long.MAX_VALUE / 2; i++) {
				delay = delay*2;	// exponential backoff..
			}

		}
		
		return delay;
	}
	
	/**
	 * Represents this object as a VLTrainerUpdateList for use with the SDK APIs.
	 * @return VLTrainerUpdateList
	 */
	private VLTrainerUpdateList getTrainerList() {
		
		VLTrainerUpdateList list = VLTrainerUpdateList.createList();
		
		for ( LMTTItem item : mChunkItems ) {			
			// INSERT and UPDATE both add the item. The casts rely on each type's items being that
			// subclass.
			switch (item.changeType) {
				case DELETE: {
					switch (item.type) {
						case TYPE_CONTACT : {
							list.removeContact(item.uid); 
							break;
						}
						case TYPE_SONG : {
							list.removeSong(item.uid); 
							break;
						}
						case TYPE_PLAYLIST : {
							list.removePlayList(item.uid); 
							break;
						}
					}
					break;
				}
				case INSERT:
				case UPDATE: {					
					switch (item.type) {
						case TYPE_CONTACT : {
							LMTTContactItem contact = (LMTTContactItem) item;
							list.addContact(item.uid, contact.firstName, contact.middleName, contact.lastName, contact.nickname, contact.fullName, contact.companyName, contact.phoneticFirstName, contact.phoneticMiddleName, contact.phoneticLastName);
							break;
						}
						case TYPE_SONG : {
							LMTTSongItem song = (LMTTSongItem) item;
							list.addSong(item.uid, song.title, song.artist, song.album, song.composer, song.genre, song.year, song.folder);
							break;
						}
						case TYPE_PLAYLIST : {
							LMTTPlaylistItem playlist = (LMTTPlaylistItem) item;
							list.addPlaylist(item.uid, playlist.title);
							break;
						}
					}
					break;
				}
			}
		}		
		
		return list;
	}

}

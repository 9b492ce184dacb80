/*
 * Serves video requests against the device media store. dataActionExecutor reads the action of an
 * incoming VideoData. "list" runs a title search whose matches come back in a new VideoData, while
 * launch, play, next and previous go to launchApp and return null. The search binds the trimmed
 * title as a LIKE pattern on the display name and turns at most five rows into VideoDetails. The
 * context and the cursor are static, so every instance shares them.
 */
package com.samsung.vsf.database30;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.provider.MediaStore;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.util.ArrayList;
import java.util.List;

public class VideoNativeDataHandler {

	private static Cursor cursor;
	private VideoData mDataRetrObj;
	/**
	 * Set by each constructor call; since the field is static, the latest context given is the one
	 * every instance queries with.
	 */
	private static Context mContext;
	private static int MAX_COUNT = 5;

	public VideoNativeDataHandler(Context context) {
		mContext = context;
	}
	
	private VideoData mVideoData;
	
	/**
	 * The request is stored in mVideoData before branching because retrieveData reads its title
	 * and other fields from that field, not from a parameter. Actions are matched ignoring case.
	 */
	public Object dataActionExecutor(Object object) {
		System.out.println("Testing RK: VideoNativeDataHandler : dataActionExecutor()");
		SVoiceLog.info("VideoNativeDataHandler", "dataActionExecutor : ");
		mVideoData = (VideoData) object;
		
		if(mVideoData.getAction().equalsIgnoreCase("list")) {
			mDataRetrObj = retrieveData();			
			return mDataRetrObj;
		} else if (mVideoData.getAction().equalsIgnoreCase("Launch") || mVideoData.getAction().equalsIgnoreCase("play")
				|| mVideoData.getAction().equalsIgnoreCase("next") || mVideoData.getAction().equalsIgnoreCase("previous")) {
			launchApp();
		}
		
		return null;
	}
	
	public VideoData retrieveData()
    {
		System.out.println("Testing RK: VideoNativeDataHandler : dataActionExecutor()");
		SVoiceLog.info("VideoNativeDataHandler", "retrieveData : ");
    	List<VideoDetails> videoList = null;

    	// The literal text "null" marks a missing title and makes this return null. getTitle must
    	// not return a Java null, since equals is called on its result.
    	if (!mVideoData.getTitle().equals("null")) {
            videoList = byTitle(mVideoData.getTitle());
            SVoiceLog.info("VideoNativeDataHandler","songsList : "+videoList.size());

            return new VideoData(null,mVideoData.getAction(),mVideoData.getTitle(),mVideoData.getArtist(),mVideoData.getAlbum(),mVideoData.getPlaylist(), null,videoList);
        }
		return null;
    }

    private List<VideoDetails> byTitle(String title) {
		System.out.println("Testing RK: VideoNativeDataHandler : byTitle()");
        return getTitleList(title);
	}
   
    private static List<VideoDetails> getTitleList(String title) {
    	System.out.println("Testing RK: VideoNativeDataHandler : getTitleList()");
    	SVoiceLog.info("VideoNativeDataHandler", "getTitleList : ");
    	List<VideoDetails> videoList = new ArrayList<VideoDetails>();
    	// LIMIT is appended to the sort clause, so the provider returns at most five rows ordered
    	// by _id.
    	String SORT_ORDER = "_id COLLATE LOCALIZED ASC LIMIT 5";

    	String WHERE = "_display_name LIKE ? ";
		// The title is bound to the placeholder as a substring pattern; for example, " cat "
		// becomes "%cat%", which matches any display name containing cat.
		String[] params = new String[]{
				"%" + title.trim() + "%"
		};
		String[] selectCols = new String[] { 
				MediaStore.Video.Media._ID,
				MediaStore.Video.Media.ALBUM,
				MediaStore.Video.Media.ARTIST,
				MediaStore.Video.Media.TITLE
		};
		try {    		    			
			SVoiceLog.info("VideoNativeDataHandler", "titleName :" + title);
			cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selectCols, WHERE, params, SORT_ORDER);    			 		 

				int count=0;
    		// The count check ends the loop at MAX_COUNT rows even if the cursor holds more. A
    		// column missing from the result makes getColumnIndexOrThrow throw
    		// IllegalArgumentException; that exception is not caught here, but the finally block
    		// still closes the cursor.
    		if (cursor != null && cursor.moveToFirst())
    		{	 
    			do
    			{ 
    				Long videoId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
    				String artistTv = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
    				String videoTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));

    				VideoDetails videoDetails = new VideoDetails(videoId,videoTitle,artistTv);
    				videoList.add(videoDetails);
    				count++;
    			} while (cursor.moveToNext() && count<MAX_COUNT);
    		}
    	}catch(SQLException e){
    		SemLog.d("VideoNativeDataHandler","SQLException " + e.toString());
    	}
			finally{
				if(cursor != null){
					cursor.close();
				}
			}
	  	return videoList;
  	}
    
    public static class VideoDetails{
		private final String videoTitle;
		private final String artistName;
		private final Long videoId;

		public VideoDetails(Long videoId, String videoTitle, String artistName) {
			super();
			this.videoId = videoId;
			this.videoTitle = videoTitle;
			this.artistName = artistName;
		}
		@Override
		public String toString() {
			return "Song ID : "+videoId+", Title : " + videoTitle + ", Artist : " + artistName;
		}
	}

    public void launchApp() {
	}
	
}

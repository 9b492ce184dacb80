/*
 * Turns a recognised music voice command into a MusicData object plus two widget hints, and stores
 * both back on the same SVResult. createInstance is the entry point. It reads the data type,
 * action name and action type from the request. Results from recognition engine 202 go to
 * parseEmbeddedResponse. For all other results it parses the request's JSON, stores paging indexes
 * in shared static fields, and picks a branch by a case-insensitive match on the action name. Each
 * branch fills MusicData from the "data" object, writes "widgetAction" and "widgetId" into the
 * bundle, stores bundle and parsed data on the request, and returns it; unmatched names or data
 * types leave the parsed data null.
 */
package com.samsung.vsf.parser;

import android.os.Bundle;
import android.util.Log;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.MusicData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance fields below are overwritten on every createInstance call. Two concurrent calls on
 * one instance would therefore share musicData, the widget values and the paging counts.
 */
public class SamsungMusicParser extends ParserMethods {

	/**
	 * This body is only read in this class. The "Car Mode - Number Selection" branch and the
	 * Multiple Match fallback look for "data" inside it, and they treat a null body as having no
	 * payload.
	 */
	JSONObject mBodyJSONObj;
	/**
	 * Both counts are assigned only when "data" carries "currentPageIndex", and nothing resets
	 * them. A request without paging data is therefore given the counts from the previous call on
	 * this instance.
	 */
	int currentIndex, listCount;

	/**
	 * Each matching branch builds a new MusicData and hands it to the request. The field keeps the
	 * last result after the call returns.
	 */
	MusicData musicData;
	/**
	 * This value and widgetId are reset to "DISPLAY" and 0 at the start of every createInstance
	 * call. Branches that put them into the bundle without assigning them first send those
	 * defaults.
	 */
	private String widgetAction;
	private int widgetId;

	/**
	 * All three are copied from the request before any branch runs. parseEmbeddedResponse also
	 * reads actionType, so this field must be set before that method is called.
	 */
	String dataType, actionName, actionType;

	/**
	 * Builds a MusicData that holds only the action name and the actionType field, then marks the
	 * bundle for "Launch" with widget id 1. No JSON is read, and the paging fields and static
	 * indexes are left as they were.
	 */
	private void parseEmbeddedResponse(SVResult request) {
		Bundle mBundle=request.getBundleData();
		musicData=new MusicData();
		musicData.setAction(request.getActionName());
		musicData.setType(actionType);
		widgetId = 1;
		widgetAction = "Launch";

		mBundle.putString("widgetAction", widgetAction);
		mBundle.putInt("widgetId", widgetId);
		request.setBundleData(mBundle);
		request.setParsedData(musicData);

	}

	@Override
	public JSONObject createJson(SVUploadAction svAction) {
		return null;
	}

	@Override
	public JSONObject createJsonForSendCommand(SVUploadAction svAction) throws JSONException {
		return null;
	}

	/**
	 * Every path returns the same request object that was passed in. JSONException escapes when
	 * the raw text is malformed or when a getJSONObject/getString lookup finds no key. A
	 * non-numeric paging value raises a runtime NumberFormatException.
	 */
	public SVResult createInstance(SVResult request) throws JSONException, ParseException {

		Bundle mBundle=request.getBundleData();
		// These are the per-call defaults. Several branches (Multiple Match, the non-list Play All
		// case, Play Album, Play Artist) put widgetAction into the bundle without assigning it, so
		// they send "DISPLAY".
		widgetAction = "DISPLAY";
		widgetId = 0 ;

		dataType=request.getDataType();
		actionName = request.getActionName();
		actionType = request.getActionType();

		// Engine code 202 skips JSON parsing entirely, and the embedded path sets its own widget
		// values. In this case the method returns the request straight away through the final
		// line.
		if(request.getRecognitionEngine() == 202) {
			Log.d("SamsungMusicParser", "this is Embedded response");
			parseEmbeddedResponse(request);
		}
		else {

			// A missing "data" object yields null here. Only the Hub Not Available, Multiple
			// Match, Repeat Album and Unknown List Selection branches check it for null before
			// use; the other branches that read it require it to be present.
			JSONObject mData = new JSONObject(request.getJSONData()).optJSONObject("data");

			if(mData !=null && mData.has("currentPageIndex"))
			{
				// optInt returns 0 when "value" is absent. If "listCount" itself is missing,
				// optJSONObject returns null and the chained call throws NullPointerException.
				currentIndex = mData.optJSONObject("currentPageIndex").optInt("value");
				listCount = mData.optJSONObject("listCount").optInt("value");

				// The indexes are kept as strings in static fields. They therefore outlive this
				// call and this parser instance, and any other code reading those fields sees the
				// latest request's values.
				SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX = mData.optJSONObject("pageEndIndex").optString("value");
				SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX = mData.optJSONObject("currentPageIndex").optString("value");

				// Integer.parseInt throws NumberFormatException on an empty or non-numeric string.
				// optString returns an empty string when "value" is missing, so both keys need a
				// numeric value.
				int currentPageIndexValue = Integer.parseInt(SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX);
				int listItemIndexValue    = Integer.parseInt(SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX);

				// five items per page
				currentPageIndexValue = (currentPageIndexValue - 1) * 5;
				// This local variable shadows the field of the same name, so the field keeps the
				// raw page index and only the string of the sum reaches the constants. Example: a
				// page index of 3 and a page end index of 4 give (3 - 1) * 5 + 4 = 14, stored as
				// "14".
				int currentIndex = currentPageIndexValue + listItemIndexValue;
				SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = Integer.toString(currentIndex);

			}

			// These transport and mode commands need no payload. MusicData carries only action and
			// type, and the bundle asks for "Launch" with widget id 1, the same values the
			// embedded path uses.
			if(actionName.equalsIgnoreCase("Play")||
					actionName.equalsIgnoreCase("Pause")||
					actionName.equalsIgnoreCase("Resume")||
					actionName.equalsIgnoreCase("Stop")||
					actionName.equalsIgnoreCase("Mute")||
					actionName.equalsIgnoreCase("Unmute")||
					actionName.equalsIgnoreCase("Default Mode")||
					actionName.equalsIgnoreCase("Exit Music")||
					actionName.equalsIgnoreCase("Next Song")||
					actionName.equalsIgnoreCase("Next Song - Only One Song")||
					actionName.equalsIgnoreCase("Play Song Catch - Only One Song")||
					actionName.equalsIgnoreCase("Play Current Album")||
					actionName.equalsIgnoreCase("Play Current Album In Order")||
					actionName.equalsIgnoreCase("Play Current Artist")||
					actionName.equalsIgnoreCase("Play Current Artist In Order")||
					actionName.equalsIgnoreCase("Play Current Genre")||
					actionName.equalsIgnoreCase("Play Music In Order")||
					actionName.equalsIgnoreCase("Previous Song")||
					actionName.equalsIgnoreCase("Repeat All")||
					actionName.equalsIgnoreCase("Repeat Current Album")||
					actionName.equalsIgnoreCase("Repeat Current Artist")||
					actionName.equalsIgnoreCase("Repeat Current Song")||
					actionName.equalsIgnoreCase("Repeat Off")||
					actionName.equalsIgnoreCase("Repeat On")||
					actionName.equalsIgnoreCase("Repeat Play Music")||
					actionName.equalsIgnoreCase("Resume - No Music")||
					actionName.equalsIgnoreCase("Shuffle All")||
					actionName.equalsIgnoreCase("Shuffle Current Album")||
					actionName.equalsIgnoreCase("Shuffle Current Artist")||
					actionName.equalsIgnoreCase("Shuffle Current Genre")||
					actionName.equalsIgnoreCase("Shuffle Off")||
					actionName.equalsIgnoreCase("Shuffle On")||
					actionName.equalsIgnoreCase("Music Volume Down")||
					actionName.equalsIgnoreCase("Music Volume Up")||
					actionName.equalsIgnoreCase("Music Volume Up - Max Music")||
					actionName.equalsIgnoreCase("Play - Car Mode")||
					actionName.equalsIgnoreCase("Resume - Car Mode"))
			{
				musicData = new MusicData();
				musicData.setAction(actionName);
				musicData.setType(actionType);
				widgetAction = "Launch";
				widgetId = 1 ;

				mBundle.putString("widgetAction", widgetAction);
				mBundle.putInt("widgetId", widgetId);
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;
			}


			else if(actionName.equalsIgnoreCase("Drive Mode")|| actionName.equalsIgnoreCase("Mark Favorite")||
					actionName.equalsIgnoreCase("MS Confirmation Reject")|| actionName.equalsIgnoreCase("Play Music - Similar")||
					actionName.equalsIgnoreCase("Play Music - Similar Album")|| actionName.equalsIgnoreCase("Play Music - Similar Song")||
					actionName.equalsIgnoreCase("Top Chart")|| actionName.equalsIgnoreCase("Unsupported Feature")) {

				// This group also copies the paging counts into MusicData and uses widget id 3,
				// but it reads no item data from the payload.
				musicData = new MusicData();
				musicData.setAction(actionName);
				musicData.setType(actionType);
				musicData.setCurrentIndex(currentIndex);
				musicData.setTotalCount(listCount);
				widgetAction = "DISPLAY";
				widgetId = 3 ;
				mBundle.putString("widgetAction", widgetAction);
				mBundle.putInt("widgetId", widgetId);
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;
			}
			else if(actionName.equalsIgnoreCase("Cancel")|| actionName.equalsIgnoreCase("Hub Not Available")||
					actionName.equalsIgnoreCase("Music Square Not Catalogued")|| actionName.equalsIgnoreCase("Music Square Not Catalogued No Music")||
					actionName.equalsIgnoreCase("Music Volume Up - Max Reached")|| actionName.equalsIgnoreCase("Music Volume Down - Min Reached")||
					actionName.equalsIgnoreCase("Music Volume Down - One Step Above Lowest")|| actionName.equalsIgnoreCase("Music Web Search Reject")||
					actionName.equalsIgnoreCase("No Album Playing")|| actionName.equalsIgnoreCase("No Albums")||
					actionName.equalsIgnoreCase("No Artist Playing")|| actionName.equalsIgnoreCase("No Artists")||
					actionName.equalsIgnoreCase("No Genre Playing")|| actionName.equalsIgnoreCase("No Genres")||
					actionName.equalsIgnoreCase("No Local Music")|| actionName.equalsIgnoreCase("No Music Context")||
					actionName.equalsIgnoreCase("No Playlists")|| actionName.equalsIgnoreCase("No Song Playing")||
					actionName.equalsIgnoreCase("No Songs")|| actionName.equalsIgnoreCase("Play Genre - Invalid Genre")||
					actionName.equalsIgnoreCase("Play MS Mood - MS Not Catalogued")|| actionName.equalsIgnoreCase("Search Music Hub Reject")||
					actionName.equalsIgnoreCase("Playlist Empty")|| actionName.equalsIgnoreCase("Volume Down - One Step Above")||
					actionName.equalsIgnoreCase("Volume Down - Min Reached")|| actionName.equalsIgnoreCase("Volume Up - Max Reached")||
					actionName.equalsIgnoreCase("Volume Down - Down")|| actionName.equalsIgnoreCase("Volume Up - Up"))
			{
				// Status and error replies are sent as DISPLAY with widget id 0. Only "Hub Not
				// Available" reads any extra fields from the data.
				musicData = new MusicData();
				musicData.setAction(actionName);
				musicData.setType(actionType);
				// The song and the search term can differ. setSong always receives the
				// "spokenSegment" value, while the search term falls back to "spokenSegment1" when
				// the first value is empty.
				if(actionName.equalsIgnoreCase("Hub Not Available")&&mData!=null&&mData.has("spokenSegment")){
					musicData.setSong(mData.optJSONObject("spokenSegment").optString("value"));
					String cSrc=mData.optJSONObject("spokenSegment").optString("value");
					if((cSrc==null||cSrc.isEmpty())&&mData.has("spokenSegment1")){
						// fall back to the second spoken segment
						cSrc=mData.optJSONObject("spokenSegment1").optString("value");
					}
					// "commandName" sits at the top level of the raw JSON rather than inside
					// "data", so the text is parsed a second time here.
					String cName=new JSONObject(request.getJSONData()).optString("commandName");
					// optString never returns null, so this check always passes. Search term and
					// command name are set together even when cSrc is still an empty string.
					if(cSrc!=null){
						musicData.setSearchTerm(cSrc);
						musicData.setcName(cName);
					}
				}
				widgetAction ="DISPLAY";
				widgetId = 0 ;
				mBundle.putString("widgetAction", widgetAction);
				mBundle.putInt("widgetId", widgetId);
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;
			}
			else if(actionName.equalsIgnoreCase("Car Mode - Number Selection"))
			{
				// The action is set to a fixed string and no type is set. Unlike the other
				// branches, this one reads mBodyJSONObj instead of the freshly parsed data.
				musicData = new MusicData();
				musicData.setAction("Car Mode - Number Selection");
				// Neither non-returning path writes the bundle. Both continue to the final null
				// assignment at the end of the else block, so the parsed data ends up null either
				// way.
				if(mBodyJSONObj == null){
					request.setParsedData(null);
				}
				else if(mBodyJSONObj.optJSONObject("data").has("index"))
				{
					// The index is passed to setIndex as the raw string, without being parsed to a
					// number.
					String index=mBodyJSONObj.optJSONObject("data").optJSONObject("index").optString("value");
					musicData.setIndex(index);
					widgetAction = "DISPLAY";
					widgetId = 0;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}
				else{
					request.setParsedData(null);
				}
			}
			else if(actionName.equalsIgnoreCase("Mood")||actionName.equalsIgnoreCase("Play ID3 Mood")||
					actionName.equalsIgnoreCase("Play MS Mood"))
			{
				// Requires "data" and its "mood" object to be present. The mood text is stored
				// exactly as received.
				String cMoodValue=mData.optJSONObject("mood").optString("value");
				musicData = new MusicData();
				musicData.setMood(cMoodValue);
				musicData.setAction(actionName);
				musicData.setType(actionType);
				widgetAction = "DISPLAY";
				widgetId = 1;
				mBundle.putString("widgetAction", widgetAction);
				mBundle.putInt("widgetId", widgetId);
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;
			}
			else if(actionName.equalsIgnoreCase("Play Mood"))
			{
				// Picks one of four moods at random. nextInt(4) yields 0 to 3, so n runs from 1 to
				// 4 and n - 1 indexes the array; n = 3 selects "exciting".
				String cMoodArray[]={"joyful","passionate","exciting","calm"};
				Random rand = new Random();
				int n = rand.nextInt(4) + 1;
				String cMoodValueOne=cMoodArray[n-1];
				musicData = new MusicData();
				musicData.setMood(cMoodValueOne);
				musicData.setAction(actionName);
				musicData.setType(actionType);
				widgetAction = "DISPLAY";
				widgetId = 1;
				mBundle.putString("widgetAction", widgetAction);
				mBundle.putInt("widgetId", widgetId);
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;
			}
			else if(actionName.equalsIgnoreCase("Album Information")||
					actionName.equalsIgnoreCase("Artist Information")||
					actionName.equalsIgnoreCase("Music Information")||
					actionName.equalsIgnoreCase("Genre Information")||
					actionName.equalsIgnoreCase("Song Information"))
			{
				// All four objects must be present. If one is missing, optJSONObject returns null
				// and the chained optString call throws NullPointerException.
				String cSng=mData.optJSONObject("song").optString("value");
				String cGn=mData.optJSONObject("genre").optString("value");
				String cAt=mData.optJSONObject("artist").optString("value");
				String cAm=mData.optJSONObject("album").optString("value");
				musicData = new MusicData();
				musicData.setSong(cSng);
				musicData.setGenre(cGn);
				musicData.setArtist(cAt);
				musicData.setAlbum(cAm);
				ArrayList<String> arrayListActionsLst=new ArrayList<String>();
				// Each entry joins a label string from the application resources, " : ", and the
				// value. The list order is song, genre, artist, album, matching the four fields
				// read above.
				String nameOfSong=N66_CommonHandler.getApplicationContext().getString(com.samsung.n66parser.R.string.musicSong);
				String temp1=nameOfSong+" : "+cSng;
				arrayListActionsLst.add(temp1);
				String nameOfGenre=N66_CommonHandler.getApplicationContext().getString(com.samsung.n66parser.R.string.musicGenre);
				String temp2=nameOfGenre+" : "+cGn;
				arrayListActionsLst.add(temp2);
				String nameOfArtist=N66_CommonHandler.getApplicationContext().getString(com.samsung.n66parser.R.string.musicArtist);
				String temp3=nameOfArtist+" : "+cAt;
				arrayListActionsLst.add(temp3);
				String  nameOfAlbum=N66_CommonHandler.getApplicationContext().getString(com.samsung.n66parser.R.string.musicAlbum);
				String temp4=nameOfAlbum+" : "+cAm;
				arrayListActionsLst.add(temp4);
				// The action name serves as the list type, and no id list is passed for these
				// display lines.
				musicData.setMusicItemIDList(actionName, arrayListActionsLst, null);
				musicData.setAction(actionName);
				musicData.setType(actionType);
				musicData.setCurrentIndex(currentIndex);
				musicData.setTotalCount(listCount);
				widgetId = 3;
				widgetAction="DISPLAY";
				mBundle.putString("widgetAction", widgetAction);
				mBundle.putInt("widgetId", widgetId);
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;
			}
			else if(actionName.equalsIgnoreCase("Get Orion Hub Confirmation"))
			{
				// Only the "hubMusicItem" data type is handled; any other type falls through to
				// the null result. Each of the four fields is copied only when its key exists.
				if(dataType.equalsIgnoreCase("hubMusicItem"))
				{
					musicData=new MusicData();
					if(mData.has("song")){
						musicData.setSong(mData.optJSONObject("song").optString("value"));
					}
					if(mData.has("genre")){
						musicData.setGenre(mData.optJSONObject("genre").optString("value"));
					}
					if(mData.has("artist")){
						musicData.setArtist(mData.optJSONObject("artist").optString("value"));
					}
					if(mData.has("album")){
						musicData.setAlbum(mData.optJSONObject("album").optString("value"));
					}
					musicData.setAction(actionName);
					musicData.setType(actionType);
					widgetAction = "DISPLAY";
					// widgetId is not assigned in this branch, so the bundle receives the default
					// 0 set at the start of the call.
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}

			}
			else if(actionName.equalsIgnoreCase("Launch Music Player"))
			{
				musicData=new MusicData();
				musicData.setAction(actionName);
				musicData.setType(actionType);
				widgetAction = "DISPLAY";
				widgetId=1;
				// The widgetAction field holds "DISPLAY", but the bundle is given the literal
				// "Launch", so the field and the bundle disagree after this branch.
				mBundle.putString("widgetAction", "Launch");
				mBundle.putInt("widgetId", widgetId);
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;
			}
			else if(actionName.equalsIgnoreCase("Multiple Match")||
					actionName.equalsIgnoreCase("n-Best"))
			{
				// mSS stays empty unless "data" carries "spokenSegment". Each sub-case below uses
				// it as the search term when it is non-empty.
				String mSS="";
				if(mData !=null){
					if(mData.has("spokenSegment")){
						mSS=mData.optJSONObject("spokenSegment").optString("value");}
				}


				// Only "localMusicItemList" is handled, and three payload shapes are tried in
				// order: an "itemType" with named items, then "musicItems" holding albums or
				// artists, then a fallback built from the request body. Any other data type falls
				// through to the null result.
				if(dataType.equalsIgnoreCase("localMusicItemList")){
					if(mData.has("itemType")){
						String mSamsungItem = mData.optJSONObject("itemType").optString("value");
						ArrayList<String> actionIdLst = new ArrayList<String>();
						ArrayList<String> actionsLst = new ArrayList<String>();

						musicData=new MusicData();
						if(mData.has("musicItems")){
							JSONArray mSamsungMusicItems = mData.optJSONArray("musicItems");
							int mSamsungMusicItemslen = mSamsungMusicItems.length();
							for (int i = 0; i < mSamsungMusicItemslen;i++) {
								JSONObject mSamsung_JSONObj = mSamsungMusicItems.optJSONObject(i);
								if (mSamsung_JSONObj != null) {
									// getJSONObject throws JSONException when an item lacks "id"
									// or "name", which aborts the whole parse. optJSONObject skips
									// entries that are not objects.
									actionIdLst.add(mSamsung_JSONObj.getJSONObject("id").optString("value"));
									actionsLst.add(mSamsung_JSONObj.getJSONObject("name").optString("value"));
								}
							}
						}
						if((mSS!=null)&&(!mSS.isEmpty())) {
							musicData.setSearchTerm(mSS);
						}

						// Names and ids are added in the same pass, so both lists have the same
						// length and match by position. The item type read from "itemType" labels
						// the list.
						musicData.setMusicItemIDList(mSamsungItem, actionsLst, actionIdLst);
						musicData.setAction(actionName);
						musicData.setType(actionType);
						musicData.setCurrentIndex(currentIndex);
						musicData.setTotalCount(listCount);
						mBundle.putString("widgetAction", widgetAction);
						widgetId = 3;
						mBundle.putInt("widgetId", widgetId);
						request.setBundleData(mBundle);
						request.setParsedData(musicData);
						return request;
					}
					if(mData.has("musicItems")){
						JSONArray mSamsungMusicItems = mData.optJSONArray("musicItems");
						// "album" or "artist", taken from the items
						String albumArtistType = null;
						musicData=new MusicData();
						if((mSS!=null)&&(!mSS.isEmpty())) {
							musicData.setSearchTerm(mSS);
						}
						ArrayList<String> albumArtistLst = new ArrayList<String>();
						ArrayList<String> actionIdLst = new ArrayList<String>();
						int mSamsungMusicItemslen = mSamsungMusicItems.length();
						// Each item is checked for "album" before "artist", so an item with both
						// counts as an album, and items with neither are skipped. The list type is
						// taken from the last matched item and stays null if none matched.
						for (int i = 0; i < mSamsungMusicItemslen;i++) {
							JSONObject mSamsung_JSONObj = mSamsungMusicItems.optJSONObject(i);
							if (mSamsung_JSONObj != null) {
								if(mSamsung_JSONObj.has("album")){
									albumArtistType = "album";
									actionIdLst.add(mSamsung_JSONObj.getJSONObject("id").optString("value"));
									albumArtistLst.add(mSamsung_JSONObj.getJSONObject("album").optString("value"));
								}
								else if(mSamsung_JSONObj.has("artist")){
									albumArtistType = "artist";
									actionIdLst.add(mSamsung_JSONObj.getJSONObject("id").optString("value"));
									albumArtistLst.add(mSamsung_JSONObj.getJSONObject("artist").optString("value"));
								}
							}
						}
						musicData.setMusicItemIDList(albumArtistType, albumArtistLst, actionIdLst);
						musicData.setAction(actionName);
						musicData.setType(actionType);
						musicData.setCurrentIndex(currentIndex);
						musicData.setTotalCount(listCount);
						mBundle.putString("widgetAction", widgetAction);
						widgetId = 3;
						mBundle.putInt("widgetId", widgetId);
						request.setBundleData(mBundle);
						request.setParsedData(musicData);
						return request;
					}
					// With neither "itemType" nor "musicItems", the song comes from the spoken
					// segment in mBodyJSONObj. Without such a body, the action is replaced by
					// "Play - Car Mode".
					musicData=new MusicData();
					if(mBodyJSONObj != null && mBodyJSONObj.optJSONObject("data").has("spokenSegment")){
						musicData.setSong(mBodyJSONObj.optJSONObject("data").optJSONObject("spokenSegment").optString("value"));
						musicData.setAction(actionName);
					}
					else{
						musicData.setAction("Play - Car Mode");
					}
					if((mSS!=null)&&(!mSS.isEmpty())) {
						musicData.setSearchTerm(mSS);
					}
					// widgetAction is still the "DISPLAY" default here. Widget id 1 is used
					// instead of 3 because no list is attached.
					mBundle.putString("widgetAction", widgetAction);
					widgetId = 1;
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}
			}
			else if(actionName.equalsIgnoreCase("Play All Artists")||
					actionName.equalsIgnoreCase("Play All Albums")||
					actionName.equalsIgnoreCase("Play All Genres")||
					actionName.equalsIgnoreCase("Play All Songs")||
					actionName.equalsIgnoreCase("Play All Playlists"))
			{
				ArrayList<String> actionIdLst;
				ArrayList<String> actionsLst;
				String itemType;
				if(dataType.equalsIgnoreCase("localMusicItemList")){
					// For "localMusicItemList", the third word of the action gives the item type.
					// Example: "Play All Songs" splits into Play, All, Songs, so the type is
					// "Songs".
					String ActionChk[]=actionName.split(" ");
					itemType=ActionChk[2];
					musicData = new MusicData();
					actionIdLst=new ArrayList<String>();
					actionsLst=new ArrayList<String>();
					if(mData.has("musicItems")){
						JSONObject mSamsung_JSONObj = null;
						JSONArray mSamsungMusicItems = mData.optJSONArray("musicItems");
						int mSamsungMusicItemslen = mSamsungMusicItems.length();
						for (int i = 0; i < mSamsungMusicItemslen;i++) {
							mSamsung_JSONObj = mSamsungMusicItems.optJSONObject(i);
							if (mSamsung_JSONObj != null) {
								actionIdLst.add(mSamsung_JSONObj.getJSONObject("id").optString("value"));
								actionsLst.add(mSamsung_JSONObj.getJSONObject("name").optString("value"));
							}
						}
					}

					// Ids and names are added in the same pass, so the two lists stay aligned. An
					// empty or absent "musicItems" gives two empty lists rather than null.
					musicData.setMusicItemIDList(itemType, actionsLst, actionIdLst);
					musicData.setAction(actionName);
					musicData.setType(actionType);
					widgetAction = "DISPLAY";
					widgetId =  1;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}
				else {
					// Other data types still produce a result with action and type only. That
					// result has no item lists and sends the "DISPLAY" default.
					musicData=new MusicData();
					musicData.setAction(actionName);
					musicData.setType(actionType);
					mBundle.putString("widgetAction", widgetAction);
					widgetId =  1;
					mBundle.putInt("widgetId",widgetId );
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;


				}
			}
			else if(actionName.equalsIgnoreCase("Play Album")|| actionName.equalsIgnoreCase("Play Album In Order")||
					actionName.equalsIgnoreCase("Shuffle Play Album")|| actionName.equalsIgnoreCase("Repeat Play Album"))
			{
				// Only "localMusicItem" is handled. Both "album" and "albumID" must exist, or a
				// chained call throws NullPointerException.
				if(dataType.equalsIgnoreCase("localMusicItem")){
					String mSamsungAlbumNm=mData.optJSONObject("album").optString("value");
					musicData = new MusicData();
					musicData.setAlbumID(mData.optJSONObject("albumID").optString("value"));
					musicData.setAlbum(mSamsungAlbumNm);
					musicData.setAction(actionName);
					musicData.setType(actionType);
					String cSS=null;
					if(mData.has("spokenSegment")){
						cSS=mData.optJSONObject("spokenSegment").optString("value");
						// optString never returns null, so the search term is set whenever
						// "spokenSegment" exists, even if its value is empty.
						if(cSS!=null)
						{
							musicData.setSearchTerm(cSS);
						}
					}
					// widgetAction is not reassigned in this branch, so the bundle receives
					// "DISPLAY" from the start of the call.
					widgetId =1;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;}

			}

			else if(actionName.equalsIgnoreCase("Play Artist")||actionName.equalsIgnoreCase("Play Artist In Order")||
					actionName.equalsIgnoreCase("Shuffle Play Artist")||actionName.equalsIgnoreCase("Repeat Play Artist"))
			{
				// Works like the album branch, using "artist" and "artistID" instead. Other data
				// types end with a null result.
				if(dataType.equalsIgnoreCase("localMusicItem")){
					String mSamsungArtistNm=mData.optJSONObject("artist").optString("value");
					musicData = new MusicData();
					musicData.setArtistID(mData.optJSONObject("artistID").optString("value"));
					musicData.setArtist(mSamsungArtistNm);
					musicData.setAction(actionName);
					musicData.setType(actionType);
					String cSS=null;
					if(mData.has("spokenSegment")){
						cSS=mData.optJSONObject("spokenSegment").optString("value");
						if(cSS!=null)
						{
							musicData.setSearchTerm(cSS);
						}
					}
					widgetId =1;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;}


			}

			else if(actionName.equalsIgnoreCase("Shuffle Play Genre"))
			{
				// Needs both "genre" and "genreID" in the data. Any data type other than
				// "localMusicItem" falls through to a null result.
				if(dataType.equalsIgnoreCase("localMusicItem"))
				{

					String mSamsungGenreNm=mData.optJSONObject("genre").optString("value");
					musicData = new MusicData();
					musicData.setGenreID(mData.optJSONObject("genreID").optString("value"));
					musicData.setGenre(mSamsungGenreNm);
					musicData.setAction(actionName);
					musicData.setType(actionType);
					widgetAction = "DISPLAY";
					widgetId = 1 ;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}

			}

			else if(actionName.equalsIgnoreCase("Add Album To Playlist")||actionName.equalsIgnoreCase("Add Song To Playlist")||
					actionName.equalsIgnoreCase("Add Song - Playlist"))
			{
				if(dataType.equalsIgnoreCase("localMusicItem")){
					musicData = new MusicData();
					// Only the playlist name and id are read. The paging counts are still
					// attached, and widget id 3 is used.
					musicData.setPlaylistID(mData.optJSONObject("playlistID").optString("value"));
					musicData.setPlaylist(mData.optJSONObject("playlist").optString("value"));
					musicData.setAction(actionName);
					musicData.setType(actionType);
					musicData.setCurrentIndex(currentIndex);
					musicData.setTotalCount(listCount);
					widgetAction = "DISPLAY";
					widgetId = 3;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;

				}
			}

			else if(actionName.equalsIgnoreCase("Show Playlist"))
			{

				ArrayList<String> actionsLst = null;
				JSONArray mSamsungMusicItems  ;
				JSONObject mSamsung_JSONObj = null;
				int mSamsungMusicItemslen = 0;
				musicData = new MusicData();
				// Without "playlistList" no item list is set, but a result with paging counts is
				// still returned. Each listed entry must contain "playlist", or getJSONObject
				// throws JSONException.
				if(mData.has("playlistList")){
					mSamsungMusicItems =mData.optJSONArray("playlistList") ;
					actionsLst = new ArrayList<String>();
					mSamsungMusicItemslen = mSamsungMusicItems.length();
					for (int i = 0; i < mSamsungMusicItemslen;i++) {
						mSamsung_JSONObj = mSamsungMusicItems.optJSONObject(i);
						if (mSamsung_JSONObj != null) {
							actionsLst.add(mSamsung_JSONObj.getJSONObject("playlist").optString("value"));
						}
					}
					musicData.setMusicItemIDList("Playlist",actionsLst,null);
				}
				musicData.setAction(actionName);
				musicData.setType(actionType);
				musicData.setCurrentIndex(currentIndex);
				musicData.setTotalCount(listCount);
				widgetAction="DISPLAY";
				widgetId =3;
				mBundle.putString("widgetAction", widgetAction);
				mBundle.putInt("widgetId", widgetId);
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;

			}

			else if(actionName.equalsIgnoreCase("Play Genre"))
			{
				// Two data types are handled: a single "localMusicItem" with genre and id, or a
				// "Play Music List" that yields a list of genre names. Any other type returns a
				// null result.
				if(dataType.equalsIgnoreCase("localMusicItem")){
					String mSamsungGenreNm=mData.optJSONObject("genre").optString("value");
					musicData = new MusicData();
					musicData.setGenreID(mData.optJSONObject("genreID").optString("value"));
					musicData.setGenre(mSamsungGenreNm);
					musicData.setAction(actionName);
					musicData.setType(actionType);
					widgetAction = "DISPLAY";
					widgetId = 1;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}

				else if(dataType.equalsIgnoreCase("Play Music List")){

					ArrayList<String> actionsLst = null;
					JSONArray mSamsungMusicItems ;
					JSONObject mSamsung_JSONObj = null ;
					int mSamsungMusicItemslen = 0;

					musicData = new MusicData();
					if(mData.has("musicItems")){
						mSamsungMusicItems = mData.optJSONArray("musicItems");
						actionsLst = new ArrayList<String>();

						mSamsungMusicItemslen = mSamsungMusicItems.length();
						for (int i = 0; i < mSamsungMusicItemslen;i++) {
							mSamsung_JSONObj = mSamsungMusicItems.optJSONObject(i);
							if (mSamsung_JSONObj != null) {
								actionsLst.add(mSamsung_JSONObj.getJSONObject("genre").optString("value"));
							}
						}
						// Genre lists carry names only, so null is passed for the id list.
						musicData.setMusicItemIDList("Genre",actionsLst,null);
					}
					musicData.setAction(actionName);
					musicData.setType(actionType);
					musicData.setCurrentIndex(currentIndex);
					musicData.setTotalCount(listCount);
					widgetAction = "DISPLAY";
					widgetId = 3;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}
			}
			else if(actionName.equalsIgnoreCase("Play Playlist"))
			{
				if(dataType.equalsIgnoreCase("localMusicItem")){
					musicData = new MusicData();
					musicData.setPlaylist(mData.optJSONObject("playlist").optString("value"));
					musicData.setPlaylistID(mData.optJSONObject("playlistID").optString("value"));
					// optString never returns null, so the search term is set whenever
					// "spokenSegment" exists.
					if(mData.has("spokenSegment")){
						String cSS=mData.optJSONObject("spokenSegment").optString("value");
						if(cSS!=null)
						{
							musicData.setSearchTerm(cSS);
						}
					}
					// The optional "id" is copied only when present, while "playlist" and
					// "playlistID" are required.
					if(mData.has("id"))
						{
						musicData.setID(mData.optJSONObject("id").optString("value"));
						}
					musicData.setAction(actionName);
					musicData.setType(actionType);
					widgetAction = "DISPLAY";
					widgetId =1;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId );
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}

				else if(dataType.equalsIgnoreCase("Play Music List")){
					ArrayList<String> actionsLst;
					ArrayList<String> actionIdLst = null;
					JSONArray mSamsungMusicItems ;
					JSONObject mSamsung_JSONObj ;
					int mSamsungMusicItemslen ;

					musicData = new MusicData();

					if(mData.has("musicItems")){
						mSamsungMusicItems = mData.optJSONArray("musicItems");
						actionsLst = new ArrayList<String>();
						mSamsungMusicItemslen = mSamsungMusicItems.length();
						for (int i = 0; i < mSamsungMusicItemslen;i++) {
							mSamsung_JSONObj = mSamsungMusicItems.optJSONObject(i);
							if (mSamsung_JSONObj != null) {
								actionsLst.add(mSamsung_JSONObj.getJSONObject("playlist").optString("value"));
							}
						}
						// ids are collected only when the first item carries one
						if(mSamsungMusicItems.optJSONObject(0)!=null&&mSamsungMusicItems.optJSONObject(0).has("id")){
							// Once this branch is taken, every listed item must carry "id", or
							// getJSONObject throws JSONException. When the first item has no "id",
							// actionIdLst stays null and only names are passed.
							actionIdLst = new ArrayList<String>();
							for (int i = 0; i < mSamsungMusicItems.length();i++) {
								mSamsung_JSONObj = mSamsungMusicItems.optJSONObject(i);
								if (mSamsung_JSONObj != null) {
									actionIdLst.add(mSamsung_JSONObj.getJSONObject("id").optString("value"));
								}
							}
						}
						musicData.setMusicItemIDList("Playlist",actionsLst,actionIdLst);
					}
					musicData.setAction(actionName);
					musicData.setType(actionType);
					musicData.setCurrentIndex(currentIndex);
					musicData.setTotalCount(listCount);
					widgetAction = "DISPLAY";
					widgetId = 3;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}
			}
			else if (actionName.equalsIgnoreCase("Shuffle Genre"))
			{

				// Only the "Shuffle Music List" data type is handled here; any other type falls
				// through to the null result.
				if(dataType.equalsIgnoreCase("Shuffle Music List")){
					ArrayList<String> actionsLst = null;
					JSONArray mSamsungMusicItems  ;
					JSONObject mSamsung_JSONObj = null;
					int mSamsungMusicItemslen = 0 ;

					musicData = new MusicData();

					if(mData.has("musicItems")){
						mSamsungMusicItems = mData.optJSONArray("musicItems");
						actionsLst = new ArrayList<String>();
						mSamsungMusicItemslen = mSamsungMusicItems.length();
						for (int i = 0; i < mSamsungMusicItemslen;i++) {
							mSamsung_JSONObj = mSamsungMusicItems.optJSONObject(i);
							if (mSamsung_JSONObj != null) {
								actionsLst.add(mSamsung_JSONObj.getJSONObject("genre").optString("value"));
							}
						}
						musicData.setMusicItemIDList("Genre",actionsLst,null);
					}

					musicData.setAction(actionName);
					musicData.setType(actionType);
					musicData.setCurrentIndex(currentIndex);
					musicData.setTotalCount(listCount);
					widgetId =3 ;
					widgetAction = "DISPLAY";
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}
			}
			else if(actionName.equalsIgnoreCase("Shuffle Play Playlist"))
			{
				if(dataType.equalsIgnoreCase("localMusicItem")){
					musicData = new MusicData();
					// A single playlist is sent with no search term and no id. Both "playlistID"
					// and "playlist" must be present.
					musicData.setPlaylistID(mData.optJSONObject("playlistID").optString("value"));
					musicData.setPlaylist(mData.optJSONObject("playlist").optString("value"));
					musicData.setAction(actionName);
					musicData.setType(actionType);
					widgetAction = "DISPLAY";
					widgetId = 1;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId",widgetId );
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}

				else if(dataType.equalsIgnoreCase("Shuffle Music List")){
					ArrayList<String> actionsLst;
					ArrayList<String> actionIdLst;
					JSONArray mSamsungMusicItems ;
					JSONObject mSamsung_JSONObj ;
					int mSamsungMusicItemslen ;

					musicData = new MusicData();

					if(mData.has("musicItems")){
						mSamsungMusicItems = mData.optJSONArray("musicItems");
						actionsLst = new ArrayList<String>();
						actionIdLst = new ArrayList<String>();
						mSamsungMusicItemslen = mSamsungMusicItems.length();

						for (int i = 0; i < mSamsungMusicItemslen;i++) {
							mSamsung_JSONObj = mSamsungMusicItems.optJSONObject(i);
							if (mSamsung_JSONObj != null) {
								// Ids and names are read in the same pass, so each position in the
								// two lists refers to the same item.
								actionIdLst.add(mSamsung_JSONObj.getJSONObject("id").optString("value"));
								actionsLst.add(mSamsung_JSONObj.getJSONObject("playlist").optString("value"));
							}
						}
						musicData.setMusicItemIDList("Playlist",actionsLst,actionIdLst);
					}
					musicData.setAction(actionName);
					musicData.setType(actionType);
					musicData.setCurrentIndex(currentIndex);
					musicData.setTotalCount(listCount);
					widgetId = 3;
					widgetAction = "DISPLAY";
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;

				}
			}
			else if(actionName.equalsIgnoreCase("Repeat Play Playlist"))
			{
				// This branch matches "Play Playlist" for a single item, but it reads no spoken
				// segment.
				if(dataType.equalsIgnoreCase("localMusicItem")){
					musicData = new MusicData();
					musicData.setPlaylist(mData.optJSONObject("playlist").optString("value"));
					musicData.setPlaylistID(mData.optJSONObject("playlistID").optString("value"));
					if(mData.has("id"))
						{
						musicData.setID(mData.optJSONObject("id").optString("value"));
						}
					musicData.setAction(actionName);
					musicData.setType(actionType);
					widgetAction = "DISPLAY";
					widgetId =1;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId );
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}

			}
			else if(actionName.equalsIgnoreCase("Play Song"))
			{
				if(dataType.equalsIgnoreCase("localMusicItem")){
					musicData = new MusicData();
					// Requires "songID" and "song", while "spokenSegment" and "file" are optional.
					musicData.setSongID(mData.optJSONObject("songID").optString("value"));
					musicData.setSong(mData.optJSONObject("song").optString("value"));
					if(mData.has("spokenSegment")){
						musicData.setSearchTerm(mData.optJSONObject("spokenSegment").optString("value"));}
					if(mData.has("file")){
						musicData.setFile(mData.optJSONObject("file").optString("value"));}
					musicData.setAction(actionName);
					musicData.setType(actionType);
					widgetAction = "DISPLAY";
					widgetId = 1 ;
					// The bundle receives the literal "Launch" while the field stays "DISPLAY", as
					// in the "Launch Music Player" branch.
					mBundle.putString("widgetAction", "Launch");
					mBundle.putInt("widgetId", widgetId );
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;

				}
				else if(dataType.equalsIgnoreCase("Play Music List")){

					ArrayList<String> cIdLst;
					ArrayList<String> cNameLst;
					JSONArray mSamsungMusicItems ;
					JSONObject mSamsung_JSONObj;
					int mSamsungMusicItemslen;

					musicData = new MusicData();
					if(mData.has("musicItems")){
						mSamsungMusicItems = mData.optJSONArray("musicItems");
						cNameLst = new ArrayList<String>();
						cIdLst = new ArrayList<String>();
						mSamsungMusicItemslen = mSamsungMusicItems.length();
						for (int i = 0; i < mSamsungMusicItemslen;i++) {
							mSamsung_JSONObj = mSamsungMusicItems.optJSONObject(i);
							if (mSamsung_JSONObj != null) {
								// Song names and ids are collected together. An item missing
								// either key throws JSONException, and nothing is returned for
								// that request.
								cNameLst.add(mSamsung_JSONObj.getJSONObject("song").optString("value"));
								cIdLst.add(mSamsung_JSONObj.getJSONObject("songID").optString("value"));
							}
						}
						musicData.setMusicItemIDList("Song",cNameLst,cIdLst);
					}
					musicData.setAction(actionName);
					musicData.setType(actionType);
					musicData.setCurrentIndex(currentIndex);
					musicData.setTotalCount(listCount);
					widgetAction = "DISPLAY";
					widgetId = 3;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;

				}

			}
			else if(actionName.equalsIgnoreCase("Repeat Play Song"))
			{
				if(dataType.equalsIgnoreCase("localMusicItem")){
					musicData = new MusicData();
					musicData.setSongID(mData.optJSONObject("songID").optString("value"));
					musicData.setSong(mData.optJSONObject("song").optString("value"));
					musicData.setAction(actionName);
					musicData.setType(actionType);
					widgetAction = "DISPLAY";
					widgetId = 1 ;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId );
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}
			}

			else if(actionName.equalsIgnoreCase("Play Catch")||actionName.equalsIgnoreCase("Search Popular Music"))
			{
				if(dataType.equalsIgnoreCase("webSearchTerm")){
					// getJSONObject throws JSONException when "searchTerm" is absent, rather than
					// returning null. Only the "webSearchTerm" data type is handled.
					String cSrch=mData.getJSONObject("searchTerm").optString("value");
					musicData = new MusicData();
					musicData.setSearchTerm(cSrch);
					musicData.setAction(actionName);
					musicData.setType(actionType);
					musicData.setCurrentIndex(currentIndex);
					musicData.setTotalCount(listCount);
					widgetAction = "DISPLAY";
					widgetId = 3;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId );
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;

				}
			}
			else if(actionName.equalsIgnoreCase("Music Web Search"))
			{
				if(dataType.equalsIgnoreCase("webSearchTerm")){
					// JSONObject keys are case-sensitive, so the key must be spelled exactly
					// "Catchall".
					String cCA =mData.getJSONObject("Catchall").optString("value");
					musicData = new MusicData();
					musicData.setCatchAll(cCA);
					musicData.setAction(actionName);
					musicData.setType(actionType);
					musicData.setCurrentIndex(currentIndex);
					musicData.setTotalCount(listCount);
					widgetAction = "DISPLAY";
					widgetId =3;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId );
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}
			}
			else if(actionName.equalsIgnoreCase("Search Music Hub"))
			{
				// This branch does not check the data type. Each value stays null when its key is
				// absent, and getString throws JSONException if an object exists but has no
				// "value".
				String cAt=null;
				String cAm=null;
				String cGe=null;
				String cPlayType=null;
				String cSg=null;
				if(mData.has("artist")){
					cAt=mData.getJSONObject("artist").getString("value");}
				if(mData.has("genre")){
					cGe=mData.getJSONObject("genre").getString("value");}
				if(mData.has("album")){
					cAm=mData.getJSONObject("album").getString("value");}
				if(mData.has("playType")){
					cPlayType=mData.getJSONObject("playType").getString("value");}
				if(mData.has("song")){
					cSg=mData.getJSONObject("song").getString("value");}
				musicData = new MusicData();
				musicData.setArtist(cAt);
				musicData.setAlbum(cAm);
				musicData.setGenre(cGe);
				musicData.setplayType(cPlayType);
				musicData.setSong(cSg);
				musicData.setAction(actionName);
				musicData.setType(actionType);
				musicData.setCurrentIndex(currentIndex);
				musicData.setTotalCount(listCount);
				widgetAction = "DISPLAY";
				widgetId = 3;
				mBundle.putString("widgetAction", widgetAction);
				mBundle.putInt("widgetId", widgetId );
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;
			}
			else if(actionName.equalsIgnoreCase("Play Playlist In Order"))
			{
				// Works like the single-item "Play Playlist" case, but without a search term or
				// id.
				if(dataType.equalsIgnoreCase("localMusicItem")){
					musicData = new MusicData();
					musicData.setPlaylist(mData.optJSONObject("playlist").optString("value"));
					musicData.setPlaylistID(mData.optJSONObject("playlistID").optString("value"));
					musicData.setAction(actionName);
					musicData.setType(actionType);
					widgetAction = "DISPLAY";
					widgetId =1 ;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId",widgetId );
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}

				else if(dataType.equalsIgnoreCase("Play Music List")){
					ArrayList<String> actionsLst;
					JSONArray mSamsungMusicItems ;
					JSONObject mSamsung_JSONObj ;
					int mSamsungMusicItemslen ;

					// Only playlist names are listed, and null is passed for ids.
					musicData = new MusicData();
					if(mData.has("musicItems")){
						mSamsungMusicItems = mData.optJSONArray("musicItems");
						actionsLst = new ArrayList<String>();
						mSamsungMusicItemslen = mSamsungMusicItems.length();
						for (int i = 0; i < mSamsungMusicItemslen;i++) {
							mSamsung_JSONObj = mSamsungMusicItems.optJSONObject(i);
							if (mSamsung_JSONObj != null) {
								actionsLst.add(mSamsung_JSONObj.getJSONObject("playlist").optString("value"));
							}
						}
						musicData.setMusicItemIDList("Playlist",actionsLst,null);
					}
					musicData.setAction(actionName);
					musicData.setType(actionType);
					musicData.setCurrentIndex(currentIndex);
					musicData.setTotalCount(listCount);
					widgetAction = "DISPLAY";
					widgetId = 3;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;
				}

			}
			else if(actionName.equalsIgnoreCase("Shuffle Artist"))
			{
				// Handled for any data type. Without "musicItems" the result carries no list but
				// still holds the paging counts.
				musicData = new MusicData();
				ArrayList<String>actionsLst ;
				ArrayList<String>actionIdLst ;
				JSONArray mSamsungMusicItems ;
				JSONObject mSamsung_JSONObj;
				int mSamsungMusicItemslen ;
				if(mData.has("musicItems")){
					mSamsungMusicItems = mData.optJSONArray("musicItems");
					actionsLst = new ArrayList<String>();
					actionIdLst = new ArrayList<String>();
					mSamsungMusicItemslen = mSamsungMusicItems.length();
					for (int i = 0; i < mSamsungMusicItemslen;i++) {
						mSamsung_JSONObj = mSamsungMusicItems.optJSONObject(i);
						if (mSamsung_JSONObj != null) {
							actionsLst.add(mSamsung_JSONObj.getJSONObject("artist").optString("value"));
							actionIdLst.add(mSamsung_JSONObj.getJSONObject("id").optString("value"));
						}
					}
					musicData.setMusicItemIDList("Artist",actionsLst,actionIdLst);
				}
				musicData.setAction(actionName);
				musicData.setType(actionType);
				musicData.setCurrentIndex(currentIndex);
				musicData.setTotalCount(listCount);
				widgetAction = "DISPLAY";
				widgetId = 3;
				mBundle.putString("widgetAction", widgetAction);
				mBundle.putInt("widgetId", widgetId );
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;
			}
			else if(actionName.equalsIgnoreCase("Repeat Album"))
			{
				musicData = new MusicData();
				ArrayList<String> actionsLst;
				ArrayList<String> actionIdLst;
				JSONArray mSamsungMusicItems ;
				JSONObject mSamsung_JSONObj ;
				int mSamsungMusicItemslen ;

				// Unlike most list branches, this one checks mData for null, so a request without
				// "data" still returns a result with no list.
				if((mData != null) && (mData.has("musicItems"))){
					mSamsungMusicItems = mData.optJSONArray("musicItems");
					actionsLst = new ArrayList<String>();
					actionIdLst = new ArrayList<String>();
					mSamsungMusicItemslen = mSamsungMusicItems.length();
					for (int i = 0; i < mSamsungMusicItemslen;i++) {
						mSamsung_JSONObj = mSamsungMusicItems.optJSONObject(i);
						if (mSamsung_JSONObj != null) {
							actionsLst.add(mSamsung_JSONObj.getJSONObject("album").optString("value"));
							actionIdLst.add(mSamsung_JSONObj.getJSONObject("id").optString("value"));
						}
					}
					musicData.setMusicItemIDList("Album",actionsLst,actionIdLst);
				}
				musicData.setAction(actionName);
				musicData.setType(actionType);
				musicData.setCurrentIndex(currentIndex);
				musicData.setTotalCount(listCount);
				widgetAction = "DISPLAY";
				widgetId = 3;
				mBundle.putString("widgetAction", widgetAction);
				mBundle.putInt("widgetId", widgetId );
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;
			}
			else if(actionName.equalsIgnoreCase("Unknown List Selection"))
			{
				if(mData !=null )
				{
					// item and index are required in the data
					mData.optJSONObject("item").optString("value");
					mData.optJSONObject("index").optString("value");
					// The two reads above only test that the objects exist, and their values are
					// discarded. A missing object makes the chained call throw
					// NullPointerException before this result is built.
					musicData = new MusicData();
					musicData.setAction(actionName);
					musicData.setType(actionType);
					musicData.setCurrentIndex(currentIndex);
					musicData.setTotalCount(listCount);
					widgetAction = "DISPLAY";
					widgetId = 3;
					mBundle.putString("widgetAction", widgetAction);
					mBundle.putInt("widgetId", widgetId);
					request.setBundleData(mBundle);
					request.setParsedData(musicData);
					return request;

				}
			}

			else if(actionName.equalsIgnoreCase("MS Confirmation"))
			{
				// Only action, type and paging counts are sent, with widget id 3.
				musicData = new MusicData();
				musicData.setAction(actionName);
				musicData.setType(actionType);
				musicData.setCurrentIndex(currentIndex);
				musicData.setTotalCount(listCount);
				widgetAction = "DISPLAY";
				widgetId = 3;
				mBundle.putString("widgetAction", widgetAction);
				mBundle.putInt("widgetId", widgetId);
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;

			}
			else if(actionName.equalsIgnoreCase("Volume Control Not Supported"))
			{
				// This branch and the next write literal bundle values, leave the widget fields at
				// their defaults, and set no type.
				musicData = new MusicData();
				musicData.setAction(actionName);
				mBundle.putString("widgetAction", "DISPLAY");
				mBundle.putInt("widgetId",3);
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;
			}
			else if(actionName.equalsIgnoreCase("Music Disabled"))
			{
				musicData = new MusicData();
				musicData.setAction(actionName);
				mBundle.putString("widgetAction", "DISPLAY");
				mBundle.putInt("widgetId",3);
				request.setBundleData(mBundle);
				request.setParsedData(musicData);
				return request;
			}

			// Reached when no action name matched, or when a matched branch's data-type test
			// failed. The bundle is not written back in that case.
			request.setParsedData(null);
		}
		// The embedded path and the null result both return here, handing back the same request
		// object that was passed in.
		return request;
	}




}

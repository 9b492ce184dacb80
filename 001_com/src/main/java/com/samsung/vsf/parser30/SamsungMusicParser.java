/*
 * Turns a music voice-command response into a MusicData record plus widget hints, choosing what to
 * read by the response's action name and, for many actions, its data type. createInstance reads
 * the action name, action type and data type from the SVResponse and sends responses whose
 * recognition engine code is 202 to parseEmbeddedResponse. For all others it first copies paging
 * values from the JSON "data" object into fields and into static indexes of SamsungDataConstants,
 * then walks a chain of action groups. Each handled case builds a new MusicData, copies the values
 * that action needs from "data", puts "widgetAction" and "widgetId" into the response bundle, and
 * stores both on the same SVResponse, which is returned. Actions that match no group, and matched
 * actions whose data type or body shape has no branch, get null parsed data. The fields persist
 * between calls on one instance, so currentIndex and listCount carry over when a later response
 * has no paging data.
 */
package com.samsung.vsf.parser30;

import android.os.Bundle;
import android.util.Log;

import com.samsung.n66parser30.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib30.database.MusicData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser class for Music module
 * Contains logic to parse Music module's response with different internal states.
 */
public class SamsungMusicParser extends ParserMethods {
    /**
     * Page index read from data.currentPageIndex.value with optInt, so a missing or non-numeric
     * value yields 0. It is assigned only when the response has currentPageIndex; otherwise the
     * value from an earlier call on this instance remains and is what the list branches copy into
     * MusicData.
     */
    int currentIndex;
    /**
     * Total item count read from data.listCount.value with optInt, under the same rule as
     * currentIndex: set only when currentPageIndex is present, kept from an earlier call
     * otherwise.
     */
    int listCount;
    /**
     * Data type of the response, for example "localMusicItem", "localMusicItemList", "Play Music
     * List", "Shuffle Music List", "hubMusicItem" or "webSearchTerm". Many action branches act
     * only when it matches one of these, compared ignoring case.
     */
    String dataType;
    /**
     * Reset to "DISPLAY" at the start of every createInstance call, before the engine check.
     * Launch-style branches set it to "Launch"; the other branches write whatever it holds into
     * the bundle under "widgetAction".
     */
    private String widgetAction;
    /**
     * Action name from the response. It selects the branch and is usually stored on the record as
     * given, so its original capitalization reaches MusicData.
     */
    String actionName;
    /**
     * Action type from the response, copied onto most records with setType. parseEmbeddedResponse
     * also reads it from this field rather than from the response.
     */
    String actionType;
    /**
     * Holds the record built by the most recent call. Each branch that returns parsed data assigns
     * a new MusicData before filling it, so values set on an earlier record do not appear on the
     * new one.
     */
    MusicData musicData;
    /**
     * Reset to 0 on each call and set to 1 by the launch-style groups and by Shuffle Play Genre.
     * Many branches write a literal 1 or 3 into the bundle instead, so this field and the bundle's
     * "widgetId" can differ after a call.
     */
    private int widgetId;
    /**
     * Request body read by the car-mode selection branch and the Multiple Match fallback. This
     * class reads it but never assigns it; while it is null those branches take their other path.
     */
    JSONObject mBodyJSONObj;

    /**
     * Handles responses from recognition engine 202 without reading any JSON. It records the
     * response's action name and the actionType field, marks the bundle with widgetAction "Launch"
     * and widgetId 1, and attaches the new record to svres. createInstance must have assigned
     * actionType before calling, or the record would get the type from the previous call.
     */
    private void parseEmbeddedResponse(SVResponse svres) {
        Bundle bundle = svres.getBundleData();
        musicData = new MusicData();
        musicData.setAction(svres.getActionName());
        musicData.setType(actionType);
        widgetId = 1;
        widgetAction = "Launch";
        // The keys go into the Bundle returned by getBundleData, and that Bundle is then set back,
        // so svres ends up holding them whether getBundleData hands out its own Bundle or a
        // separate one.
        bundle.putString("widgetAction", widgetAction);
        bundle.putInt("widgetId", widgetId);
        svres.setBundleData(bundle);
        svres.setParsedData(musicData);
    }

    /**
     * Fills svres with a parsed MusicData and widget hints and returns the same object.
     * JSONException can escape from the branches that use getJSONObject or getString, which throw
     * when a required key is missing instead of returning a fallback.
     */
    public SVResponse createInstance(SVResponse svres)
            throws JSONException, ParseException {
        Bundle bundle = svres.getBundleData();
        // Resetting both per call keeps a "Launch" or 1 written by the previous response from
        // leaking into this one. Because the reset comes before the engine check, embedded
        // responses start from these values too.
        widgetAction = "DISPLAY"; // Default always to display
        widgetId = 0; // Default always to display
        JSONObject data;
        // The three values are kept in fields so that parseEmbeddedResponse and every branch below
        // read the same copy without asking svres again.
        dataType = svres.getDataType();
        actionName = svres.getActionName();
        actionType = svres.getActionType();

        // Engine code 202 returns here, before getJSONData is called, so these responses are
        // handled without any JSON body.
        if(svres.getRecognitionEngine() == 202) {
            Log.d("SamsungMusicParser","this is Embedded response");
            parseEmbeddedResponse(svres);
            return svres;
        }
        // data is the "data" object of the JSON body. optJSONObject gives null when the key is
        // missing or holds something other than an object, and a few branches test for that null
        // before reading it.
        data = svres.getJSONData().optJSONObject("data");
        // Paging values are read only when currentPageIndex exists. In that case the response is
        // expected to carry listCount and pageEndIndex objects as well.
        if (data != null && data.has("currentPageIndex")) {
            currentIndex = data.optJSONObject("currentPageIndex").optInt("value");
            listCount = data.optJSONObject("listCount").optInt("value");
            // These indexes are stored as strings in static fields of SamsungDataConstants. They
            // therefore outlive this call and are shared by every parser instance in the process.
            SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX = data.optJSONObject("pageEndIndex").optString("value");
            SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX = data.optJSONObject("currentPageIndex").optString("value");
            // The stored value is (currentPageIndex - 1) * 5 + pageEndIndex, kept as a string. For
            // example, "3" and "2" give (3 - 1) * 5 + 2 = 12. Integer.parseInt throws
            // NumberFormatException when either string is not a plain integer, and that exception
            // is not caught here.
            SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = Integer.toString((Integer.parseInt(SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX)-1)*5 + Integer.parseInt(SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX));
        }
        // Launch App With no action parsing
        if (actionName.equalsIgnoreCase("Play")
                || actionName.equalsIgnoreCase("Pause")
                || actionName.equalsIgnoreCase("Resume")
                || actionName.equalsIgnoreCase("Stop")
                || actionName.equalsIgnoreCase("Mute")
                || actionName.equalsIgnoreCase("Unmute")
                || actionName.equalsIgnoreCase("Default Mode")
                || actionName.equalsIgnoreCase("Exit Music")
                || actionName.equalsIgnoreCase("Next Song")
                || actionName.equalsIgnoreCase("Next Song - Only One Song")
                || actionName.equalsIgnoreCase("Play Song Catch - Only One Song")
                || actionName.equalsIgnoreCase("Play Current Album")
                || actionName.equalsIgnoreCase("Play Current Album In Order")
                || actionName.equalsIgnoreCase("Play Current Artist")
                || actionName.equalsIgnoreCase("Play Current Artist In Order")
                || actionName.equalsIgnoreCase("Play Current Genre")
                || actionName.equalsIgnoreCase("Play Music In Order")
                || actionName.equalsIgnoreCase("Previous Song")
                || actionName.equalsIgnoreCase("Repeat All")
                || actionName.equalsIgnoreCase("Repeat Current Album")
                || actionName.equalsIgnoreCase("Repeat Current Artist") || actionName
                .equalsIgnoreCase("Repeat Current Song"))
        {
            // Default Json template
            musicData = new MusicData();
            // Playback-control actions read nothing from data. The record holds only action and
            // type, so the paging values read above are not copied into it. Matching uses
            // equalsIgnoreCase, so "play" and "PLAY" both land in this group.
            musicData.setAction(actionName);
            musicData.setType(actionType);
            // The fields are updated together with the bundle, so after the call widgetId and
            // widgetAction equal what was sent: 1 and "Launch".
            widgetId = 1;
            widgetAction = "Launch";
            bundle.putString("widgetAction", widgetAction);
            bundle.putInt("widgetId", widgetId);
            svres.setBundleData(bundle);
            svres.setParsedData(musicData);
            return svres;

        } else if (actionName.equalsIgnoreCase("Repeat Off")
                || actionName.equalsIgnoreCase("Repeat On") || actionName
                .equalsIgnoreCase("Repeat Play Music")
                || actionName.equalsIgnoreCase("Resume - No Music")
                || actionName.equalsIgnoreCase("Shuffle All")
                || actionName.equalsIgnoreCase("Shuffle Current Album")
                || actionName.equalsIgnoreCase("Shuffle Current Artist")
                || actionName.equalsIgnoreCase("Shuffle Current Genre")
                || actionName.equalsIgnoreCase("Shuffle Off")
                || actionName.equalsIgnoreCase("Shuffle On")
                || actionName.equalsIgnoreCase("Music Volume Down")
                || actionName.equalsIgnoreCase("Music Volume Up")
                || actionName.equalsIgnoreCase("Music Volume Up - Max Music")
                || actionName.equalsIgnoreCase("Play - Car Mode")
                || actionName.equalsIgnoreCase("Resume - Car Mode"))
        {
            // Default Json template
            musicData = new MusicData();
            // Repeat, shuffle, volume and car-mode actions produce exactly the same record and
            // bundle as the group above: action, type, "Launch" and 1.
            musicData.setAction(actionName);
            musicData.setType(actionType);
            widgetId = 1;
            widgetAction = "Launch";
            bundle.putString("widgetAction", widgetAction);
            bundle.putInt("widgetId", widgetId);
            svres.setBundleData(bundle);
            svres.setParsedData(musicData);
            return svres;

        } else if (actionName.equalsIgnoreCase("Drive Mode")
                || actionName.equalsIgnoreCase("Mark Favorite")
                || actionName.equalsIgnoreCase("MS Confirmation Reject")
                || actionName.equalsIgnoreCase("Play Music - Similar")
                || actionName.equalsIgnoreCase("Play Music - Similar Album")
                || actionName.equalsIgnoreCase("Play Music - Similar Song")
                || actionName.equalsIgnoreCase("Top Chart")
                || actionName.equalsIgnoreCase("Unsupported Feature"))
        {
            // Default Json template
            musicData = new MusicData();
            // Unlike the two groups above, this group copies paging state into the record and
            // sends a literal widgetId 3. widgetAction stays at "DISPLAY" and the widgetId field
            // stays 0.
            musicData.setAction(actionName);
            musicData.setType(actionType);
            // currentIndex and listCount hold values from an earlier call when this response has
            // no currentPageIndex, and are both 0 on a new instance that has never seen paging
            // data.
            musicData.setCurrentIndex(currentIndex);
            musicData.setTotalCount(listCount);
            bundle.putString("widgetAction", widgetAction);
            bundle.putInt("widgetId", 3);
            svres.setBundleData(bundle);
            svres.setParsedData(musicData);
            return svres;

        }
        else if (actionName.equalsIgnoreCase("Cancel")
                || actionName.equalsIgnoreCase("Hub Not Available")
                || actionName
                .equalsIgnoreCase("Music Square Not Catalogued")
                || actionName
                .equalsIgnoreCase("Music Square Not Catalogued No Music")
                || actionName
                .equalsIgnoreCase("Music Volume Up - Max Reached") || actionName
                .equalsIgnoreCase("Music Volume Down - Min Reached")
                || actionName
                .equalsIgnoreCase("Music Volume Down - One Step Above Lowest")
                || actionName.equalsIgnoreCase("Music Web Search Reject")
                || actionName.equalsIgnoreCase("No Album Playing")
                || actionName.equalsIgnoreCase("No Albums")
                || actionName.equalsIgnoreCase("No Artist Playing")
                || actionName.equalsIgnoreCase("No Artists")
                || actionName.equalsIgnoreCase("No Genre Playing")
                || actionName.equalsIgnoreCase("No Genres")
                || actionName.equalsIgnoreCase("No Local Music")
                || actionName.equalsIgnoreCase("No Music Context")
                || actionName.equalsIgnoreCase("No Playlists")
                || actionName.equalsIgnoreCase("No Song Playing")
                || actionName.equalsIgnoreCase("No Songs")
                || actionName.equalsIgnoreCase("Play Genre - Invalid Genre")
                || actionName
                .equalsIgnoreCase("Play MS Mood - MS Not Catalogued")
                || actionName.equalsIgnoreCase("Search Music Hub Reject")
                || actionName.equalsIgnoreCase("Playlist Empty")
                || actionName.equalsIgnoreCase("Volume Down - One Step Above")
                || actionName.equalsIgnoreCase("Volume Down - Min Reached")
                || actionName.equalsIgnoreCase("Volume Up - Max Reached")
                || actionName.equalsIgnoreCase("Volume Down - Down")
                || actionName.equalsIgnoreCase("Volume Up - Up"))
        {
            // Status and no-content actions send widgetAction "DISPLAY" with widgetId 0. Only "Hub
            // Not Available" reads anything from data; every other action in this group yields a
            // record with just action and type.
            musicData = new MusicData();
            musicData.setAction(actionName);
            musicData.setType(actionType);

            // Handling for Launch Hub Application
            if (actionName.equalsIgnoreCase("Hub Not Available") && data != null && data.has("spokenSegment")) {

                // spokenSegment.value goes into the song field and is also the first candidate for
                // the search term.
                String songTitle = data.optJSONObject("spokenSegment")
                        .optString("value");
                musicData.setSong(songTitle);

                String searchTerm = data.optJSONObject("spokenSegment").optString("value");
                // When spokenSegment.value is empty and spokenSegment1 exists,
                // spokenSegment1.value becomes the search term, while the song field keeps the
                // empty first value.
                if ((searchTerm == null || searchTerm.isEmpty()) && data.has("spokenSegment1")) {
                    searchTerm = data.optJSONObject("spokenSegment1").optString("value");
                }

                // commandName is read from the top level of the JSON body, not from data, and is
                // stored next to the search term.
                String commandName = svres.getJSONData().optString("commandName");
                if (searchTerm != null) {
                    musicData.setSearchTerm(searchTerm);
                    musicData.setcName(commandName);
                }
            }

            bundle.putString("widgetAction", widgetAction);
            bundle.putInt("widgetId", 0);
            svres.setBundleData(bundle);
            svres.setParsedData(musicData);
            return svres;

        } else if (actionName.equalsIgnoreCase("Car Mode - Number Selection")) {
            // The selected index comes from mBodyJSONObj rather than from svres. When that object
            // is null, or its data has no index, this branch does not return and the method ends
            // with the final null result. The literal action string is stored, so the record gets
            // this exact capitalization even when actionName differs in case.
            musicData = new MusicData();
            musicData.setAction("Car Mode - Number Selection");
            if (mBodyJSONObj != null) {
                JSONObject data1 = mBodyJSONObj.optJSONObject("data");
                if (data1.has("index")) {
                    // index.value is kept as a string, for example "2", and is not parsed into a
                    // number.
                    String bodyIndex = data1.optJSONObject("index").optString("value");
                    musicData.setIndex(bodyIndex);
                    widgetAction = "DISPLAY";
                    widgetId = 0;
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }
            }

        } else {
            // These locals are shared by several branches below. Each branch assigns only the ones
            // it uses, and the rest stay null.
            String songTitle = null;
            String songAlbum = null;
            String songArtist = null;
            String songGenre = null;
            if (actionName.equalsIgnoreCase("Mood")
                    || actionName.equalsIgnoreCase("Play ID3 Mood")
                    || actionName.equalsIgnoreCase("Play MS Mood"))
            {
                // Mood actions expect data to hold a mood object. Its value is passed through
                // unchanged, and the bundle gets "DISPLAY" with widgetId 1.
                String mood = data.optJSONObject("mood").optString(
                        "value");

                musicData = new MusicData();
                musicData.setMood(mood);
                musicData.setAction(actionName);
                musicData.setType(actionType);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", 1);
                svres.setBundleData(bundle);
                svres.setParsedData(musicData);
                return svres;
            } else if (actionName.equalsIgnoreCase("Play Mood")) {
                // Play Mood ignores data and picks one of four moods at random. nextInt(4) + 1
                // yields 1 to 4, so each case is reachable. The switch has no default, which is
                // why mood needs an initial value.
                String mood = "joyful";
                Random rr = new Random();
                switch (rr.nextInt(4) + 1) {

                    case 1:
                        mood = "joyful";
                        break;
                    case 2:
                        mood = "passionate";
                        break;
                    case 3:
                        mood = "exciting";
                        break;
                    case 4:
                        mood = "calm";
                        break;
                }

                musicData = new MusicData();
                musicData.setMood(mood);
                musicData.setAction(actionName);
                musicData.setType(actionType);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", 1);
                svres.setBundleData(bundle);
                svres.setParsedData(musicData);
                return svres;
            } else if ((actionName
                    .equalsIgnoreCase("Album Information")
                    || actionName
                    .equalsIgnoreCase("Artist Information")
                    || actionName.equalsIgnoreCase("Music Information")
                    || actionName
                    .equalsIgnoreCase("Genre Information")
                    || actionName.equalsIgnoreCase("Song Information")))
            {
                // All four of song, genre, artist and album must be present in data as objects.
                // Their values fill the record fields and also a four-line display list.
                songTitle = data.optJSONObject("song").optString(
                        "value");
                songGenre = data.optJSONObject("genre").optString(
                        "value");
                songArtist = data.optJSONObject("artist").optString(
                        "value");
                songAlbum = data.optJSONObject("album").optString(
                        "value");

                musicData = new MusicData();
                musicData.setSong(songTitle);
                musicData.setGenre(songGenre);
                musicData.setArtist(songArtist);
                musicData.setAlbum(songAlbum);
                ArrayList<String> cachedInfo = new ArrayList<String>();
                // Each line joins a label from the app resources, " : " and the value; for
                // example, a song label with song value "Title A" gives "<song label> : Title A".
                // The labels are resolved through N66_CommonHandler's application context.
                cachedInfo.add(N66_CommonHandler.getApplicationContext().getString(R.string.musicSong) + " : " + songTitle);
                cachedInfo.add(N66_CommonHandler.getApplicationContext().getString(R.string.musicGenre) + " : " + songGenre);
                cachedInfo.add(N66_CommonHandler.getApplicationContext().getString(R.string.musicArtist) + " : " + songArtist);
                cachedInfo.add(N66_CommonHandler.getApplicationContext().getString(R.string.musicAlbum) + " : " + songAlbum);
                // The action name serves as the list type and no ID list is passed, so the list
                // carries text lines only.
                musicData.setMusicItemIDList(actionName,
                        cachedInfo, null);
                musicData.setAction(actionName);
                musicData.setType(actionType);
                musicData.setCurrentIndex(currentIndex);
                musicData.setTotalCount(listCount);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", 3);
                svres.setBundleData(bundle);
                svres.setParsedData(musicData);
                return svres;
            } else if (actionName.equalsIgnoreCase("Get Orion Hub Confirmation")) {
                // Acts only when the data type is hubMusicItem; any other type falls through to
                // the final null result. Each of the four fields is copied only when its key is
                // present, so missing ones stay unset on the record.
                if (dataType.equalsIgnoreCase("hubMusicItem")) {

                    musicData = new MusicData();
                    if (data.has("song")) {
                        songTitle = data.optJSONObject("song").optString("value");
                        musicData.setSong(songTitle);
                    }
                    if (data.has("genre")) {
                        songGenre = data.optJSONObject("genre").optString("value");
                        musicData.setGenre(songGenre);
                    }
                    if (data.has("artist")) {
                        songArtist = data.optJSONObject("artist").optString("value");
                        musicData.setArtist(songArtist);
                    }
                    if (data.has("album")) {
                        songAlbum = data.optJSONObject("album").optString("value");
                        musicData.setAlbum(songAlbum);
                    }


                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    bundle.putString("widgetAction", widgetAction);
                    // This uses the widgetId field, still 0 from the per-call reset, together with
                    // widgetAction "DISPLAY".
                    bundle.putInt("widgetId", widgetId);

                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }
            }
            else if (actionName.equalsIgnoreCase("Launch Music Player")) // Launch
            // App
            {

                // "Launch" and 1 are written as literals, so the widgetAction and widgetId fields
                // keep their "DISPLAY" and 0 defaults.
                musicData = new MusicData();
                musicData.setAction(actionName);

                musicData.setType(actionType);
                bundle.putString("widgetAction", "Launch");
                bundle.putInt("widgetId", 1);
                svres.setBundleData(bundle);
                svres.setParsedData(musicData);
                return svres;

            } else if (actionName.equalsIgnoreCase("Multiple Match")
                    || actionName.equalsIgnoreCase("n-Best"))
            {
                // searchTerm stays null when data has no spokenSegment. In that case, and when the
                // value is empty, no search term is set on the record.
                String searchTerm = null;

                if (data != null && data.has("spokenSegment")) {
                    searchTerm = data.optJSONObject("spokenSegment")
                            .optString("value");
                }

                // Only localMusicItemList is handled; other data types fall out of the chain to
                // the final null result. Three body shapes are tried in order: musicItems with an
                // itemType, album or artist items without an itemType, and a fallback with no
                // musicItems.
                if (dataType.equalsIgnoreCase("localMusicItemList")) {
                    // With itemType present, every object entry in musicItems must carry id and
                    // name objects, because getJSONObject throws JSONException otherwise; entries
                    // that are not objects are skipped. Titles and IDs are added in pairs, so both
                    // lists stay the same length and aligned by index.
                    if (data.has("itemType")) {
                        String itemType = data.optJSONObject("itemType")
                                .optString("value");

                        musicData = new MusicData();
                        ArrayList<String> titlecached = new ArrayList<String>();
                        ArrayList<String> idcached = new ArrayList<String>();
                        if (data.has("musicItems")) {
                            JSONArray musicItems = data
                                    .optJSONArray("musicItems");
                            for (int i = 0; i < musicItems
                                    .length(); i++) {
                                JSONObject musicItemObj = musicItems
                                        .optJSONObject(i);
                                if (musicItemObj != null) {
                                    String id = musicItemObj.getJSONObject("id")
                                            .optString("value");
                                    idcached.add(id);
                                    String title = musicItemObj.getJSONObject("name")
                                            .optString("value");
                                    titlecached.add(title);
                                }
                            }
                        }
                        if(searchTerm!=null && !searchTerm.isEmpty()) {
                            musicData.setSearchTerm(searchTerm);
                        }
                        // itemType.value is passed as the list type together with the paired
                        // titles and IDs. Without a musicItems key, both lists are passed empty.
                        musicData.setMusicItemIDList(itemType, titlecached, idcached);
                        musicData.setAction(actionName);
                        musicData.setType(actionType);
                        musicData.setCurrentIndex(currentIndex);
                        musicData.setTotalCount(listCount);
                        bundle.putString("widgetAction", widgetAction);
                        bundle.putInt("widgetId", 3);
                        svres.setBundleData(bundle);
                        svres.setParsedData(musicData);
                        return svres;


                    }

                    // Reached only when itemType is absent. An item is counted when it has an
                    // album or an artist key; an item with both is treated as an album, and an
                    // item with neither adds nothing to either list.
                    if (data.has("musicItems")) {

                        JSONArray musicArray = data.optJSONArray("musicItems");

                        musicData = new MusicData();
                        if (searchTerm != null && !searchTerm.isEmpty()) {
                            musicData.setSearchTerm(searchTerm);
                        }
                        ArrayList<String> titlecached = new ArrayList<String>();
                        ArrayList<String> idcached = new ArrayList<String>();
                        // Item type is taken from the last album or artist entry
                        String itemType = null;

                        // Worked case: items [{album, id}, {artist, id}] give titles [album value,
                        // artist value], IDs [first id, second id] and itemType "artist", because
                        // the last matching item sets the type. With no matching item, itemType
                        // stays null and both lists are empty.
                        for (int i = 0; i < musicArray.length(); i++) {
                            JSONObject musicItemObj = musicArray.optJSONObject(i);


                            if (musicItemObj != null) {

                                if (musicItemObj.has("album")) {
                                    itemType = "album";
                                    String id = musicItemObj.getJSONObject(
                                            "id").optString("value");
                                    idcached.add(id);
                                    String album = musicItemObj.getJSONObject(
                                            "album").optString("value");
                                    titlecached.add(album);


                                } else if (musicItemObj.has("artist")) {
                                    itemType = "artist";
                                    String id = musicItemObj.getJSONObject(
                                            "id").optString("value");
                                    idcached.add(id);
                                    String artist = musicItemObj.getJSONObject(
                                            "artist").optString("value");
                                    titlecached.add(artist);

                                }
                            }
                        }

                        musicData.setMusicItemIDList(itemType, titlecached, idcached);


                        musicData.setAction(actionName);
                        musicData.setType(actionType);
                        musicData.setCurrentIndex(currentIndex);
                        musicData.setTotalCount(listCount);
                        bundle.putString("widgetAction", widgetAction);
                        bundle.putInt("widgetId", 3);
                        svres.setBundleData(bundle);
                        svres.setParsedData(musicData);
                        return svres;
                    } else {

                        // With neither itemType nor musicItems, the song and action come from
                        // mBodyJSONObj's spokenSegment when available. Otherwise the action
                        // becomes "Play - Car Mode". Neither path sets the type, and widgetId 1 is
                        // sent.
                        musicData = new MusicData();
                        if (mBodyJSONObj != null && mBodyJSONObj.optJSONObject("data").has("spokenSegment")) {
                            songTitle = mBodyJSONObj.optJSONObject("data").optJSONObject("spokenSegment").optString("value");
                            musicData.setSong(songTitle);
                            musicData.setAction(actionName);

                        } else {
                            musicData.setAction("Play - Car Mode");
                        }

                        if (searchTerm != null && !searchTerm.isEmpty()) {
                            musicData.setSearchTerm(searchTerm);
                        }
                        bundle.putString("widgetAction", widgetAction);
                        bundle.putInt("widgetId", 1);
                        svres.setBundleData(bundle);
                        svres.setParsedData(musicData);
                        return svres;


                    }

                }
            }

            else if (actionName.equalsIgnoreCase("Play All Artists")
                    || actionName.equalsIgnoreCase("Play All Albums")
                    || actionName.equalsIgnoreCase("Play All Genres")
                    || actionName.equalsIgnoreCase("Play All Songs")
                    || actionName.equalsIgnoreCase("Play All Playlists")) {
                // For localMusicItemList the record gets a list typed by a word taken from the
                // action name. Any other data type still produces a record with action, type and
                // widgetId 1, but without a list.
                if (dataType.equalsIgnoreCase("localMusicItemList")) {
                    ArrayList<String> idcached = new ArrayList<String>();
                    ArrayList<String> titlecached = new ArrayList<String>();
                    // The third word of the action name is the list type: "Play All
                    // Artists".split(" ") gives ["Play", "All", "Artists"], so the type is
                    // "Artists".
                    String[] timeout_array = actionName.split(" ");
                    String type = timeout_array[2];
                    musicData = new MusicData();

                    if (data.has("musicItems")) {
                        JSONArray musicItems = data
                                .optJSONArray("musicItems");
                        for (int i = 0; i < musicItems.length(); i++) {
                            JSONObject musicItemObj = musicItems
                                    .optJSONObject(i);
                            if (musicItemObj != null) {
                                String id = musicItemObj.getJSONObject("id")
                                        .optString("value");
                                idcached.add(id);
                                String title = musicItemObj.getJSONObject(
                                        "name").optString("value");
                                titlecached.add(title);
                            }
                        }
                    }
                    // Each object item must have id and name objects. Titles and IDs are added for
                    // the same item, so they stay aligned; with no musicItems key, both lists are
                    // passed empty.
                    musicData.setMusicItemIDList(type,
                            titlecached, idcached);

                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 1);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                } else {
                    musicData = new MusicData();
                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 1);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }

            } else if (actionName.equalsIgnoreCase("Play Album")
                    || actionName.equalsIgnoreCase("Play Album In Order")
                    || actionName.equalsIgnoreCase("Shuffle Play Album")
                    || actionName.equalsIgnoreCase("Repeat Play Album"))
            {
                // Only localMusicItem is handled; other data types fall through to the final null
                // result. data must hold albumID and album objects.
                if (dataType.equalsIgnoreCase("localMusicItem")) {

                    // The local named songID holds albumID.value and is stored with setAlbumID.
                    String songID = data.optJSONObject("albumID")
                            .optString("value");

                    songAlbum = data.optJSONObject("album")
                            .optString("value");

                    musicData = new MusicData();
                    musicData.setAlbumID(songID);
                    musicData.setAlbum(songAlbum);
                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    // Uses the spoken segment as search term when present
                    if (data.has("spokenSegment")) {
                        String spokenSegment = data.optJSONObject(
                                "spokenSegment").optString("value");
                        if (spokenSegment != null) {
                            musicData.setSearchTerm(spokenSegment);
                        }
                    }

                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 1);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }
            } else if (actionName.equalsIgnoreCase("Play Artist")
                    || actionName.equalsIgnoreCase("Play Artist In Order")
                    || actionName.equalsIgnoreCase("Shuffle Play Artist")
                    || actionName.equalsIgnoreCase("Repeat Play Artist"))
            {
                // Only localMusicItem is handled. data must hold artistID and artist objects, and
                // spokenSegment is optional.
                if (dataType.equalsIgnoreCase("localMusicItem")) {

                    String artistID = data.optJSONObject("artistID")
                            .optString("value");
                    String artist = data.optJSONObject("artist")
                            .optString("value");

                    musicData = new MusicData();
                    musicData.setArtistID(artistID);
                    musicData.setArtist(artist);
                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    // Uses the spoken segment as search term when present
                    if (data.has("spokenSegment")) {
                        String spokenSegment = data.optJSONObject(
                                "spokenSegment").optString("value");
                        if (spokenSegment != null) {
                            musicData.setSearchTerm(spokenSegment);
                        }
                    }
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 1);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }
            } else if (actionName.equalsIgnoreCase("Shuffle Play Genre")) {
                if (dataType.equalsIgnoreCase("localMusicItem")) {
                    // The local named songID holds genreID.value. Unlike the sibling branches that
                    // write a literal, this branch sets the widgetId field to 1 before writing it.
                    String songID = data.optJSONObject("genreID")
                            .optString("value");
                    songGenre = data.optJSONObject("genre")
                            .optString("value");

                    musicData = new MusicData();
                    musicData.setGenreID(songID);
                    musicData.setGenre(songGenre);
                    musicData.setAction(actionName);
                    musicData.setType(actionType);

                    widgetId = 1;
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }
            } else if (actionName.equalsIgnoreCase("Add Album To Playlist")
                    || actionName.equalsIgnoreCase("Add Song To Playlist")
                    || actionName.equalsIgnoreCase("Add Song - Playlist")) {
                // The playlist ID and name come from data, song and album details are not read,
                // and the paging state is copied with widgetId 3. Other data types fall through to
                // the final null result.
                if (dataType.equalsIgnoreCase("localMusicItem")) {
                    musicData = new MusicData();
                    String songPlaylistID = data.optJSONObject(
                            "playlistID").optString("value");
                    musicData.setPlaylistID(songPlaylistID);

                    String songPlaylist = data.optJSONObject(
                            "playlist").optString("value");
                    musicData.setPlaylist(songPlaylist);
                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    musicData.setCurrentIndex(currentIndex);
                    musicData.setTotalCount(listCount);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 3);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }

            } else if (actionName.equalsIgnoreCase("Show Playlist")) {
                // titlecached stays null, and no list is set, when data has no playlistList.
                // Otherwise each object entry must contain a playlist object. The list type is
                // "Playlist", with titles only and no IDs.
                ArrayList<String> titlecached = null;
                musicData = new MusicData();
                if (data.has("playlistList")) {
                    JSONArray musicItems = data
                            .optJSONArray("playlistList");
                    titlecached = new ArrayList<String>();
                    for (int i = 0; i < musicItems.length(); i++) {
                        JSONObject musicItemObj = musicItems
                                .optJSONObject(i);
                        if (musicItemObj != null) {
                            String title = musicItemObj.getJSONObject(
                                    "playlist").optString("value");
                            titlecached.add(title);
                        }
                    }
                    musicData.setMusicItemIDList("Playlist",
                            titlecached, null);
                }
                musicData.setAction(actionName);
                musicData.setType(actionType);
                musicData.setCurrentIndex(currentIndex);
                musicData.setTotalCount(listCount);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", 3);
                svres.setBundleData(bundle);
                svres.setParsedData(musicData);
                return svres;

            } else if (actionName.equalsIgnoreCase("Play Genre")) {
                // localMusicItem gives a single genre with its ID and widgetId 1. "Play Music
                // List" gives a list of genre names with paging state and widgetId 3. Any other
                // data type falls through to the final null result.
                if (dataType.equalsIgnoreCase("localMusicItem")) {
                    songGenre = data.optJSONObject("genre")
                            .optString("value");
                    musicData = new MusicData();
                    String songID = data.optJSONObject("genreID")
                            .optString("value");

                    musicData.setGenreID(songID);
                    musicData.setGenre(songGenre);
                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 1);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                } else if (dataType.equalsIgnoreCase("Play Music List")) {
                    ArrayList<String> titlecached = null;
                    musicData = new MusicData();

                    if (data.has("musicItems")) {
                        JSONArray musicItems = data
                                .optJSONArray("musicItems");
                        titlecached = new ArrayList<String>();
                        // Each object entry needs a genre object. Entries that are not objects are
                        // skipped, so the list can be shorter than musicItems.
                        for (int i = 0; i < musicItems.length(); i++) {
                            JSONObject musicItemObj = musicItems
                                    .optJSONObject(i);
                            if (musicItemObj != null) {
                                String title = musicItemObj.getJSONObject(
                                        "genre").optString("value");
                                titlecached.add(title);
                            }
                        }
                        musicData.setMusicItemIDList("Genre",
                                titlecached, null);
                    }
                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    musicData.setCurrentIndex(currentIndex);
                    musicData.setTotalCount(listCount);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 3);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;

                }
            } else if (actionName.equalsIgnoreCase("Play Playlist")) {
                // Besides the playlist name and playlistID, an optional top-level id.value is
                // stored with setID, and an optional spoken segment becomes the search term.
                if (dataType.equalsIgnoreCase("localMusicItem")) {
                    musicData = new MusicData();
                    String songPlaylist = data.optJSONObject(
                            "playlist").optString("value");
                    musicData.setPlaylist(songPlaylist);
                    String songPlaylistID = data.optJSONObject(
                            "playlistID").optString("value");
                    musicData.setPlaylistID(songPlaylistID);


                    // Uses the spoken segment as search term when present
                    if (data.has("spokenSegment")) {
                        String spokenSegment = data.optJSONObject(
                                "spokenSegment").optString("value");
                        if (spokenSegment != null) {
                            musicData.setSearchTerm(spokenSegment);
                        }
                    }
                    if (data.has("id")) {
                        String ID = data.optJSONObject(
                                "id").optString("value");
                        musicData.setID(ID);
                    }

                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 1);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                } else if (dataType.equalsIgnoreCase("Play Music List")) {

                    musicData = new MusicData();

                    if (data.has("musicItems")) {
                        JSONArray musicItems = data
                                .optJSONArray("musicItems");
                        // Each object item needs a playlist object. Entries that are not objects
                        // are skipped, so [object, "x", object] yields two titles.
                        ArrayList<String> titlecached = new ArrayList<String>();

                        for (int i = 0; i < musicItems.length(); i++) {
                            JSONObject musicItemObj = musicItems
                                    .optJSONObject(i);
                            if (musicItemObj != null) {
                                String title = musicItemObj.getJSONObject(
                                        "playlist").optString("value");
                                titlecached.add(title);
                            }
                        }

                        // The first item alone decides whether IDs are gathered. When it has an
                        // id, every later object item must have one too, or getJSONObject throws
                        // JSONException. When it has none, idcached stays null for the whole list.
                        // When index 0 holds no object, or the array is empty, idcached stays null
                        // as well.
                        ArrayList<String> idcached = null;
                        if (musicItems.optJSONObject(0) != null && musicItems.optJSONObject(0).has("id")) {
                            idcached = new ArrayList<String>();
                            for (int i = 0; i < musicItems.length(); i++) {
                                JSONObject musicItemObj = musicItems
                                        .optJSONObject(i);
                                if (musicItemObj != null) {
                                    String title = musicItemObj.getJSONObject(
                                            "id").optString("value");
                                    idcached.add(title);
                                }
                            }
                        }
                        // idcached can be null here, in which case the list carries playlist
                        // titles only.
                        musicData.setMusicItemIDList("Playlist",
                                titlecached, idcached);
                    }
                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    musicData.setCurrentIndex(currentIndex);
                    musicData.setTotalCount(listCount);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 3);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }
            } else if (actionName.equalsIgnoreCase("Shuffle Genre")) {
                // Only the "Shuffle Music List" data type is handled. It builds a list of genre
                // names with paging state and widgetId 3.
                if (dataType.equalsIgnoreCase("Shuffle Music List")) {
                    ArrayList<String> titlecached = null;
                    musicData = new MusicData();
                    if (data.has("musicItems")) {
                        JSONArray musicItems = data
                                .optJSONArray("musicItems");
                        titlecached = new ArrayList<String>();
                        for (int i = 0; i < musicItems.length(); i++) {
                            JSONObject musicItemObj = musicItems
                                    .optJSONObject(i);
                            if (musicItemObj != null) {
                                String title = musicItemObj.getJSONObject(
                                        "genre").optString("value");
                                titlecached.add(title);
                            }
                        }
                        musicData.setMusicItemIDList("Genre",
                                titlecached, null);
                    }
                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    musicData.setCurrentIndex(currentIndex);
                    musicData.setTotalCount(listCount);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 3);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;

                }
            } else if (actionName.equalsIgnoreCase("Shuffle Play Playlist")) {
                // localMusicItem gives a single playlist with its ID and widgetId 1. "Shuffle
                // Music List" gives a playlist list with paging state and widgetId 3. Other data
                // types fall through to the final null result.
                if (dataType.equalsIgnoreCase("localMusicItem")) {
                    musicData = new MusicData();
                    String songPlaylistID = data.optJSONObject(
                            "playlistID").optString("value");
                    musicData.setPlaylistID(songPlaylistID);

                    String songPlaylist = data.optJSONObject(
                            "playlist").optString("value");
                    musicData.setPlaylist(songPlaylist);
                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 1);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                } else if (dataType.equalsIgnoreCase("Shuffle Music List")) {

                    musicData = new MusicData();
                    if (data.has("musicItems")) {
                        JSONArray musicItems = data
                                .optJSONArray("musicItems");
                        // Each object item needs both id and playlist objects. Both lists grow
                        // together, so index i in one list matches index i in the other.
                        ArrayList<String> idcached = new ArrayList<String>();
                        ArrayList<String> titlecached = new ArrayList<String>();
                        for (int i = 0; i < musicItems.length(); i++) {
                            JSONObject musicItemObj = musicItems
                                    .optJSONObject(i);
                            if (musicItemObj != null) {
                                String id = musicItemObj.getJSONObject("id")
                                        .optString("value");
                                idcached.add(id);
                                String title = musicItemObj.getJSONObject(
                                        "playlist").optString("value");
                                titlecached.add(title);
                            }
                        }
                        musicData.setMusicItemIDList("Playlist",
                                titlecached, idcached);
                    }
                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    musicData.setCurrentIndex(currentIndex);
                    musicData.setTotalCount(listCount);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 3);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }
            } else if (actionName.equalsIgnoreCase("Repeat Play Playlist")) {
                // Only localMusicItem is handled. The playlist name and ID are required, and
                // id.value is stored with setID when present.
                if (dataType.equalsIgnoreCase("localMusicItem")) {
                    musicData = new MusicData();
                    String songPlaylist = data.optJSONObject(
                            "playlist").optString("value");
                    musicData.setPlaylist(songPlaylist);
                    String songPlaylistID = data.optJSONObject(
                            "playlistID").optString("value");
                    musicData.setPlaylistID(songPlaylistID);


                    if (data.has("id")) {
                        String ID = data.optJSONObject(
                                "id").optString("value");
                        musicData.setID(ID);
                    }

                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 1);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }
            } else if (actionName.equalsIgnoreCase("Play Song")) {
                // The bundle gets a literal "Launch" while the widgetAction field stays "DISPLAY".
                // spokenSegment and file are optional extras copied onto the record when present.
                if (dataType.equalsIgnoreCase("localMusicItem")) {
                    musicData = new MusicData();
                    String songID = data.optJSONObject("songID")
                            .optString("value");
                    musicData.setSongID(songID);

                    songTitle = data.optJSONObject("song").optString(
                            "value");
                    musicData.setSong(songTitle);

                    if (data.has("spokenSegment")) {
                        musicData.setSearchTerm(data
                                .optJSONObject("spokenSegment").optString(
                                        "value"));
                    }
                    if(data.has("file")){
                        musicData.setFile(data
                                .optJSONObject("file").optString(
                                        "value"));
                    }


                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    bundle.putString("widgetAction", "Launch");
                    bundle.putInt("widgetId", 1);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                } else if (dataType.equalsIgnoreCase("Play Music List")) {
                    // Each object item needs song and songID objects. The list type is "Song",
                    // with titles and IDs aligned by index.
                    ArrayList<String> titlecached = null, idcached = null;
                    musicData = new MusicData();

                    if (data.has("musicItems")) {
                        JSONArray musicItems = data.optJSONArray("musicItems");
                        titlecached = new ArrayList<String>();
                        idcached = new ArrayList<String>();
                        for (int i = 0; i < musicItems.length(); i++) {
                            JSONObject musicItemObj = musicItems.optJSONObject(i);
                            if (musicItemObj != null) {
                                String title = musicItemObj.getJSONObject("song").optString("value");
                                titlecached.add(title);
                                String id = musicItemObj.getJSONObject("songID").optString("value");
                                idcached.add(id);

                            }
                        }
                        musicData.setMusicItemIDList("Song", titlecached, idcached);
                    }

                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    musicData.setCurrentIndex(currentIndex);
                    musicData.setTotalCount(listCount);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 3);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }
            } else if (actionName.equalsIgnoreCase("Repeat Play Song")) {
                // Only localMusicItem is handled. songID and song are required, no search term or
                // file is read, and widgetId 1 is sent.
                if (dataType.equalsIgnoreCase("localMusicItem")) {
                    musicData = new MusicData();
                    String songID = data.optJSONObject("songID")
                            .optString("value");
                    musicData.setSongID(songID);

                    songTitle = data.optJSONObject("song").optString(
                            "value");
                    musicData.setSong(songTitle);

                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 1);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }
            } else if (actionName.equalsIgnoreCase("Music Web Search")) {
                // getJSONObject is used here, so a missing Catchall throws JSONException out of
                // createInstance instead of leaving the field empty.
                if (dataType.equalsIgnoreCase("webSearchTerm")) {
                    musicData = new MusicData();
                    JSONObject Catchall = data
                            .getJSONObject("Catchall");
                    String catchAll = Catchall.optString("value");
                    musicData.setCatchAll(catchAll);

                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    musicData.setCurrentIndex(currentIndex);
                    musicData.setTotalCount(listCount);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 3);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }
            } else if (actionName.equalsIgnoreCase("Play Catch")
                    || actionName.equalsIgnoreCase("Search Popular Music")) {
                // Both actions read data.searchTerm with getJSONObject, so a missing searchTerm
                // throws JSONException. Other data types fall through to the final null result.
                if (dataType.equalsIgnoreCase("webSearchTerm")) {
                    musicData = new MusicData();
                    JSONObject searchTermObj = data
                            .getJSONObject("searchTerm");
                    String searchTerm = searchTermObj.optString("value");
                    musicData.setSearchTerm(searchTerm);

                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    musicData.setCurrentIndex(currentIndex);
                    musicData.setTotalCount(listCount);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 3);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }
            } else if (actionName.equalsIgnoreCase("Search Music Hub")) {
                // All five fields are optional. An absent key leaves its value null, and that null
                // is passed to the setter. A present key must map to an object that has a value
                // key, or getString throws JSONException.
                JSONObject artistObj = null, genreObj = null, albumObj = null, playTypeObj = null, songObj = null;
                String artist = null, genre = null, album = null, playType = null, song = null;
                if (data.has("artist")) {
                    artistObj = data.getJSONObject("artist");
                    artist = artistObj.getString("value");
                }

                if (data.has("genre")) {
                    genreObj = data.getJSONObject("genre");
                    genre = genreObj.getString("value");
                }

                if (data.has("album")) {
                    albumObj = data.getJSONObject("album");
                    album = albumObj.getString("value");
                }

                if (data.has("playType")) {
                    playTypeObj = data.getJSONObject("playType");
                    playType = playTypeObj.getString("value");
                }
                if (data.has("song")) {
                    songObj = data.getJSONObject("song");
                    song = songObj.getString("value");
                }

                musicData = new MusicData();
                musicData.setArtist(artist);
                musicData.setAlbum(album);
                musicData.setGenre(genre);
                musicData.setplayType(playType);
                musicData.setSong(song);
                musicData.setAction(actionName);
                musicData.setType(actionType);
                musicData.setCurrentIndex(currentIndex);
                musicData.setTotalCount(listCount);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", 3);
                svres.setBundleData(bundle);
                svres.setParsedData(musicData);
                return svres;

            }
            else if (actionName.equalsIgnoreCase("Play Playlist In Order")) {
                // localMusicItem gives a single playlist with its ID and widgetId 1. "Play Music
                // List" gives playlist titles without IDs, with paging state and widgetId 3.
                if (dataType.equalsIgnoreCase("localMusicItem")) {
                    musicData = new MusicData();
                    String songPlaylist = data.optJSONObject(
                            "playlist").optString("value");
                    musicData.setPlaylist(songPlaylist);
                    String songPlaylistID = data.optJSONObject(
                            "playlistID").optString("value");
                    musicData.setPlaylistID(songPlaylistID);
                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 1);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                } else if (dataType.equalsIgnoreCase("Play Music List")) {

                    musicData = new MusicData();

                    if (data.has("musicItems")) {
                        JSONArray musicItems = data
                                .optJSONArray("musicItems");
                        ArrayList<String> titlecached = new ArrayList<String>();

                        for (int i = 0; i < musicItems.length(); i++) {
                            JSONObject musicItemObj = musicItems
                                    .optJSONObject(i);
                            if (musicItemObj != null) {
                                String title = musicItemObj.getJSONObject(
                                        "playlist").optString("value");
                                titlecached.add(title);
                            }
                        }
                        musicData.setMusicItemIDList("Playlist",
                                titlecached, null);
                    }
                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    musicData.setCurrentIndex(currentIndex);
                    musicData.setTotalCount(listCount);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 3);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;

                }


            } else if (actionName.equalsIgnoreCase("Shuffle Artist")) {
                // No data-type check is made. Each object item needs artist and id objects, and
                // the list type is "Artist".
                musicData = new MusicData();
                if (data.has("musicItems")) {
                    JSONArray musicItems = data.optJSONArray("musicItems");
                    ArrayList<String> idcached = new ArrayList<String>();
                    ArrayList<String> titlecached = new ArrayList<String>();
                    for (int i = 0; i < musicItems.length(); i++) {
                        JSONObject musicItemObj = musicItems.optJSONObject(i);
                        if (musicItemObj != null) {
                            String title = musicItemObj.getJSONObject("artist").optString("value");
                            titlecached.add(title);
                            String id = musicItemObj.getJSONObject("id").optString("value");
                            idcached.add(id);
                        }
                    }
                    musicData.setMusicItemIDList("Artist", titlecached, idcached);
                }
                musicData.setAction(actionName);
                musicData.setType(actionType);
                musicData.setCurrentIndex(currentIndex);
                musicData.setTotalCount(listCount);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", 3);
                svres.setBundleData(bundle);
                svres.setParsedData(musicData);
                return svres;
            } else if (actionName.equalsIgnoreCase("Repeat Album")) {
                musicData = new MusicData();
                // data is tested for null here, so a response without data still gets a record
                // with action, type and paging state, but no list.
                if (data != null && data.has("musicItems")) {
                    JSONArray musicItems = data.optJSONArray("musicItems");
                    ArrayList<String> idcached = new ArrayList<String>();
                    ArrayList<String> titlecached = new ArrayList<String>();
                    for (int i = 0; i < musicItems.length(); i++) {
                        JSONObject musicItemObj = musicItems.optJSONObject(i);
                        if (musicItemObj != null) {
                            String title = musicItemObj.getJSONObject("album").optString("value");
                            titlecached.add(title);
                            String id = musicItemObj.getJSONObject("id").optString("value");
                            idcached.add(id);
                        }
                    }
                    musicData.setMusicItemIDList("Album", titlecached, idcached);

                }
                musicData.setAction(actionName);
                musicData.setType(actionType);
                musicData.setCurrentIndex(currentIndex);
                musicData.setTotalCount(listCount);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", 3);
                svres.setBundleData(bundle);
                svres.setParsedData(musicData);
                return svres;

            } else if (actionName
                    .equalsIgnoreCase("Unknown List Selection")) {
                // When data is null nothing is built here and the method ends with the final null
                // result. Otherwise the record holds only action, type and paging state, with
                // widgetId 3.
                if (data != null) {

                    data.optJSONObject("item").optString("value");
                    data.optJSONObject("index").optString("value");

                    musicData = new MusicData();
                    musicData.setAction(actionName);
                    musicData.setType(actionType);
                    musicData.setCurrentIndex(currentIndex);
                    musicData.setTotalCount(listCount);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", 3);
                    svres.setBundleData(bundle);
                    svres.setParsedData(musicData);
                    return svres;
                }
            }
            else if (actionName.equalsIgnoreCase("MS Confirmation")) {
                // Reads nothing from data. The record carries action, type and paging state, with
                // widgetAction "DISPLAY" and widgetId 3.
                musicData = new MusicData();
                musicData.setAction(actionName);
                musicData.setType(actionType);
                musicData.setCurrentIndex(currentIndex);
                musicData.setTotalCount(listCount);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", 3);
                svres.setBundleData(bundle);
                svres.setParsedData(musicData);
                return svres;
            } else if (actionName
                    .equalsIgnoreCase("Volume Control Not Supported")) {
                // Only the action is set; there is no type or paging state. widgetAction "DISPLAY"
                // and widgetId 3 are sent.
                musicData = new MusicData();
                musicData.setAction(actionName);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", 3);
                svres.setBundleData(bundle);
                svres.setParsedData(musicData);
                return svres;

            } else if (actionName.equalsIgnoreCase("Music Disabled")) {
                // Handled like "Volume Control Not Supported": action only, "DISPLAY" and widgetId
                // 3.
                musicData = new MusicData();
                musicData.setAction(actionName);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", 3);
                svres.setBundleData(bundle);
                svres.setParsedData(musicData);
                return svres;

            } else {
                // An action name not listed anywhere in this chain clears the parsed data and
                // returns without writing to the bundle.
                svres.setParsedData(null);
                return svres;
            }
        }

        // Reached when a matched action has no branch for its data type or body shape, for example
        // "Play Song" with data type "webSearchTerm", or car-mode selection without an index.
        // Parsed data is cleared and no widget keys are written.
        svres.setParsedData(null);
        return svres;
    }
}

/*
 * Turns a log's meta JSON into the Meta subclass that matches its log type and category, using
 * Gson field binding. The type check picks a family (content, web search, device or contact) and
 * then the category picks the class. Because the type checks are chained with else-if, only the
 * first matching family is tried. Any pairing with no matching class falls through to an
 * IllegalArgumentException that carries the JSON text.
 */
package sec.bdg.fresco.logging.model;

import com.google.gson.Gson;

import sec.bdg.fresco.logging.enumtype.LogCategory;
import sec.bdg.fresco.logging.enumtype.LogType;

/**
 * JSON parser for Meta through GSON library.
 * 
 */
public class MetaJsonParser {

	/**
	 * Get JSON object from json string.
	 * 
	 * @param type
	 * @param category
	 * @param jsonStr
	 * @return parsed meta object
	 */
	public static Object fromJson(int type, int category, String jsonStr) {
		// A fresh Gson is built per call, with no shared state between parses.
		Gson gson = new Gson();
		
		if (LogType.isContentType(type)) {
			LogCategory lc = LogCategory.fromInteger(category);
			if (lc == LogCategory.CATEGORY_IMAGE)
				return gson.fromJson(jsonStr, MetaImage.class);
			else if (lc == LogCategory.CATEGORY_MOVIE)
				return gson.fromJson(jsonStr, MetaMovie.class);
			else if (lc == LogCategory.CATEGORY_MUSIC)
				return gson.fromJson(jsonStr, MetaMusic.class);
			
		} else if (LogType.isWebSearchType(type)) {
			LogCategory lc = LogCategory.fromInteger(category);
			if (lc == LogCategory.CATEGORY_URL)
				return gson.fromJson(jsonStr, MetaURL.class);
			else if (lc == LogCategory.CATEGORY_WEBSEARCH)
				return gson.fromJson(jsonStr, MetaWebSearch.class);

		} else if (LogType.isDeviceType(type)) {
			if (LogCategory.isInDeviceType(category))
				return gson.fromJson(jsonStr, MetaDevice.class);
			
		} else if (LogType.isContactType(type)) {
			// The outgoing-call check comes before the general contact check, so a category
			// matching both parses as MetaOutGoingCall, which extends MetaContact.
			if (LogCategory.isOutgoingCallCategory(category))
				return gson.fromJson(jsonStr, MetaOutGoingCall.class);
			else if (LogCategory.isInContactType(category))
				return gson.fromJson(jsonStr, MetaContact.class);
		}
		
		throw new IllegalArgumentException("Unsupported type and category (json: " + jsonStr + ")");
	}
}

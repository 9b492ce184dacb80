/*
 * Declares public static final String constants for web search responses. They are lowercase field
 * keys (action, name, provider, value, data, url, searchTerm), longer phrases naming response
 * actions such as showing a website or search results, and a bookmark page phrase with its
 * bookmarkID key. As compile-time constants their values are copied into the code that uses them,
 * so changing one needs those callers rebuilt.
 */
package com.samsung.vsf.database30;

/**
 * Constants needed for Web Messages
 */
public class WebSearchConstants {

    // ////////////////////////////////////////////////////////
    // 1.WEB SEARCH ENGINE RESPONSE CONSTANTS
    // ///////////////////////////////////////////////////////

    public static final String RESPONSE_ACTION = "action";

    public static final String RESPONSE_NAME = "name";

    public static final String RESPONSE_PROVIDER = "provider";

    public static final String RESPONSE_VALUE = "value";

    public static final String RESPONSE_DATA = "data";

    public static final String RESPONSE_URL = "url";

    public static final String RESPONSE_SEARCH_TERM = "searchTerm";

    public static final String RESPONSE_ACTION_PLAYSTORE_RESULTS = "Show PlayStore Results";

    public static final String RESPONSE_ACTION_SHOW_WEBSITE = "Show Website";

    public static final String RESPONSE_ACTION_SEARCH_ENGINE_UNAVAILABLE = "Search Engine Unavailable";

    public static final String RESPONSE_ACTION_SHOW_SEARCH_RESULTS = "Show Search Results";

    public static final String RESPONSE_LAUNCH_TAOBAO_WEBSITE = "Launch Taobao Website";

    // Bookmark
    public static final String RESPONSE_BOOKMARK_PAGE = "Show BookMark Page";

    public static final String RESPONSE_BOOK_MARK_ID = "bookmarkID";

}

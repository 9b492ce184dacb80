/*
 * Defines the string keys and labels exchanged by the news feature. These are keys for stored user
 * preferences, field names in news responses, and labels naming the action and data type of each
 * response or client command. All values are compile-time constants that callers compare by exact
 * string, so changing a value changes what is matched.
 */
package com.samsung.vsf.sharedlib.database;

public class SamsungNewsConstants {


    /**
     * Keys under which news settings are stored: whether news is on, which provider serves each
     * news kind, and web news use.
     */
    public static final String USER_PREFERENCES_NEWS_ENABLED = "newsEnabled";
    public static final String USER_PREFERENCES_CLIENT_NEWS_PROVIDER = "clientNewsProvider";
    public static final String USER_PREFERENCES_CATEGORY_NEWS_PROVIDER = "categoryNewsProvider";
    public static final String USER_PREFERENCES_KEYWORD_NEWS_PROVIDER = "keywordNewsProvider";
    public static final String USER_PREFERENCES_LOCAl_NEWS_PROVIDER = "localNewsProvider";
    public static final String USER_PREFERENCES_IS_FLIPBOARD_INSTALLED = "isFlipboardInstalled";
    public static final String USER_PREFERENCES_USE_WEB_NEWS = "useWebNews";


    /**
     * Section names of a response, capitalised, unlike the lower-case field keys that follow.
     */
    public static final String RESPONSE_CATEGORIES = "Categories";
    public static final String RESPONSE_HEADLINES = "Headlines";

    /**
     * Keys describing how a news search was made.
     */
    public static final String RESPONSE_SEARCH_TYPE = "searchType";
    public static final String RESPONSE_SEARCH_TERMS = "searchTerms";

    public static final String RESPONSE_TITLE = "title";
    public static final String RESPONSE_CATEGORY = "category";
    public static final String RESPONSE_LIST_COUNT = "listcount";
    public static final String ACTION_UNKNOWN_LIST_SELECTION = "Unknown List Selection";
    public static final String RESPONSE_PAGE_END_INDEX = "pageEndIndex";
    public static final String RESPONSE_PAGE_START_INDEX = "pageStartIndex";
    public static final String RESPONSE_DATA_TYPE_NEWS_CATEGORIES = "News Categories";
    public static final String RESPONSE_DATA_TYPE_NEWS_SEARCH = "News Search";
    public static final String RESPONSE_ACTION_TYPE_READ_FULL_STORY = "Read Full Story";
    public static final String RESPONSE_ACTION_TYPE_READ_PREVIOUS_STORY = "Read Previous Story";
    public static final String RESPONSE_ACTION_TYPE_READ_NEXT_STORY = "Read Next Story";
    /**
     * No-op command labels for the cases with no previous or next news.
     */
    public static final String VBT_SEND_COMMAND_NO_OP_NO_PREVIOUS_NEWS = "No-Op No Previous News";
    public static final String VBT_SEND_COMMAND_NO_OP_NO_NEXT_NEWS = "No-Op No Next News";
    public static final String RESPONSE_ACTION_TYPE_READ_SUMMARY = "Read Summary";

    /**
     * Labels of client-side commands. Each shares the "Client News - " prefix, and reading again
     * maps to "Client News - Read".
     */
    public static final String ACTION_CLIENT_GET_NEWS = "Client News - Get News";
    public static final String ACTION_CLIENT_NEWS_PREVIOUS = "Client News - Previous";
    public static final String ACTION_CLIENT_NEWS_NEXT = "Client News - Next";
    public static final String ACTION_CLIENT_NEWS_READ_AGAIN = "Client News - Read";
    public static final String ACTION_CLIENT_NEWS_STOP = "Client News - Stop";
    /**
     * Response action types, each a readable label compared as an exact string.
     */
    public static final String RESPONSE_ACTION_TYPE_SHOW_STORY = "Show Story";
    public static final String RESPONSE_ACTION_TYPE_SHOW_CATEGORIES = "Show Categories";
    public static final String RESPONSE_ACTION_TYPE_SHOW_PREVIOUS_STORY = "Show Previous Story";
    public static final String RESPONSE_ACTION_TYPE_SHOW_NEXT_STORY = "Show Next Story";
    public static final String RESPONSE_ACTION_TYPE_SELECT_STORY = "Select Story";
    public static final String RESPONSE_ACTION_TYPE_SHOW_FULL_STORY = "Show Full Story";
    public static final String RESPONSE_ACTION_TYPE_FULL_STORY_UNAVAILABLE = "Full Story - Unavailable";

    public static final String RESPONSE_ACTION_TYPE_VIEW_STORY_IN_BROWSER = "View Story in Browser";

    public static final String RESPONSE_ACTION_TYPE_SHOW_HEADLINES = "Show Headlines";
    public static final String RESPONSE_ACTION_TYPE_WEB_NEWS = "Web News";
    public static final String RESPONSE_ACTION_TYPE_NAVER = "Naver";
    public static final String RESPONSE_ACTION_TYPE_SHOW_LOCAL_NEWS = "Show Local News";
    public static final String RESPONSE_ACTION_TYPE_STORY_NEXT_PAGE = "Story Next Page";
    public static final String RESPONSE_ACTION_TYPE_STORY_PREVIOUS_PAGE = "Story Previous Page";
    /**
     * Data-type tag written in lower case with a hyphen, unlike the other data-type labels.
     */
    public static final String RESPONSE_DATA_TYPE_NEWS_NAVER_URL = "naver-url";

    public static final String RESPONSE_DATA_TYPE_NEWS_ARTICLE = "News Article";
    public static final String RESPONSE_DATA_TYPE_NEWS_HEADLINES = "News Headlines";
    public static final String RESPONSE_DESCRIPTION = "description";
    public static final String RESPONSE_FULL_STORY = "fullstory";


    /**
     * Field keys for a story's link and picture.
     */
    public static final String RESPONSE_URL = "url";
    public static final String RESPONSE_IMAGE = "image";

}

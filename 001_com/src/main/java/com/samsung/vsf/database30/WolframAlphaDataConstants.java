/*
 * Declares string constants for Wolfram Alpha responses: an application name, the xml format
 * value, XML tag and attribute names (pod, title, sampletext, img, src, width, spokenresult), a
 * url key, and one action phrase for an escalating error limit.
 */
package com.samsung.vsf.database30;

/**
 * Constants needed for Wolfram Alpha Messages
 */
public class WolframAlphaDataConstants {

    // ////////////////////////////////////////////////////////
    // 1.WOLFRAM-ALPHA RESPONSE CONSTANTS
    // ///////////////////////////////////////////////////////

    public static final String APPLICATION_WOLFRAM_ALPHA = "WolframAlpha";

    public static final String APPLICATION_WOLFRAM_RESPONSE_XML = "xml";

    public static final String XML_TAG_POD = "pod";

    public static final String XML_ATTR_TITLE = "title";

    public static final String XML_TAG_SAMPLETEXT = "sampletext";

    public static final String XML_TAG_IMG = "img";

    public static final String XML_ATTR_SRC = "src";

    public static final String XML_ATTR_WIDTH = "width";

    public static final String XML_TAG_SPOKENRESULT = "spokenresult";

    /**
     * Url is mixed case, unlike its neighbours, but its value is still the lowercase url.
     */
    public static final String Url = "url";

    // ////////////////////////////////////////////////////////
    // 2.ACTIONS - CONSTANTS
    // ///////////////////////////////////////////////////////

    public static final String ACTION_SYSTEM_ESCALATING_ERROR_LIMIT_REACHED = "Escalating Error Limit Reached";

}

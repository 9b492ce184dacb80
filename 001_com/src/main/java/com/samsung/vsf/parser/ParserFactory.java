package com.samsung.vsf.parser;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;

/**
 * Base class for parser factories that handle server responses.
 */
public abstract class ParserFactory {
    private static final String TAG = "ParserFactory";

    /**
     * Protected so only subclasses can construct one; getInstance never creates an instance.
     */
    protected ParserFactory() {

    }

    /**
     * Static method to get the ParserFactory object.
     * 
     * @return ParserFactory. Always null.
     */
    public static ParserFactory getInstance() {
        SVoiceLog.info(TAG, "SamsungParserFactory instance created");
        return null;

    }

    /**
     * Subclasses take the raw server JSON as text together with the request type, voice action and
     * confidence.
     */
    abstract public void handleServerResponse(String jsonString,int requestType, String voiceAction, String confidence, boolean isNoMatchAction);

}

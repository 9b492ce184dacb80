package com.samsung.vsf.parser30;

import com.samsung.voicecontroller.SVResponse;

/**
 * Common base type for the parsers in this package: each turns a server or embedded response into
 * the parsed data of its application.
 */
abstract class ParserMethods {

    public abstract SVResponse createInstance(SVResponse svResponse) throws Exception;
}

package com.samsung.vsf.database30;

/*
 * This class is used for storing the global prameters for System intent.
 */
public class SystemConstants {

    /**
     * Keys for the system intent extras; the constants below are the values placed under them.
     */
    public static final String SYSTEM_STAUTS = "status";
    public static final String SYSTEM_INDEX = "index";

    /**
     * Plain strings, so sender and receiver must use exactly the same text.
     */
    public static final String SYSTEM_INDEX_AVAILABLE = "Index Available";
    public static final String SYSTEM_INDEX_NOT_AVAILABLE = "Index Not Available";

    public static final String SYSTEM_RESPONSE_LAST_INDEX_REQUEST = "Last Page Item Index Request";
    public static final String SYSTEM_RESPONSE_LAST_INDEX_REPLY = "Last Page Item Index Reply";
}

package com.samsung.vsf.constants;

/**
 * Voice server address in use and the service switches the debug menu and the language change
 * set: VSFServiceUtils.updateServerBasedOnlanguage picks host and port, and the server session
 * reads them when it connects.
 */
public class ServiceConstants {

    public static String SERVER_HOST_IP = "qa-server.example";

    public static int PORT = 443;

    /** Set when the debug menu or a language change picked the host and port. */
    public static boolean IP_PORT_CHANGED = false;

    /** Whether data requests go to the client data portal. */
    public static boolean useClientDP = false;
}

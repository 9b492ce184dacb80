package com.samsung.vsf.constants;

/**
 * Voice server that the server session connects to when the client runs in Bixby mode.
 */
public class BixbyServerConstants {

    public static String SERVER_HOST_IP = "bixby-server.example";

    public static int PORT = 443;
}

/*
 * Builds the tokens sent when registering a device, registering with e-mail, or resetting a
 * password. Each builder joins its fields with "|" into one string, lower-cases it and passes it
 * to getSha1String, which returns the SHA-1 digest as 40 hex characters. Fields that are not
 * arguments are read from a shared ConfigurationAdapter. A static table also maps service
 * ServerType values to their server name strings.
 */
package com.jalteren.sdk.auth;

import com.jalteren.sdk.transport.ServerType;
import com.jalteren.sdk.utils.ConfigurationAdapter;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Auth helper class
 * */
public class AuthHelper {
    private final static Logger logger = LoggerFactory.getLogger(AuthHelper.class);
    /**
     * Shared by all static builders; in the e-mail and reset-password tokens the vendor, app,
     * device and system values come from here rather than from arguments.
     */
    private final static ConfigurationAdapter configAdapter = new ConfigurationAdapter();

    /**
     * Filled once by the static block below and read by resolveServerStringFromType; types never
     * put here, such as BASE_URL, REGISTER and AUTHENTICATE, resolve to null.
     */
    private static HashMap<ServerType, String> serverTypeStringMap = new HashMap<>();

    static {
        serverTypeStringMap.put(ServerType.MOBILE, "Mobile");
        serverTypeStringMap.put(ServerType.TTS, "TTS");
        serverTypeStringMap.put(ServerType.ANALYTICS, "Analytics");
        serverTypeStringMap.put(ServerType.CAMERAS, "Cameras");
        serverTypeStringMap.put(ServerType.COMPOSITE_TILES, "CompositeTiles");
        serverTypeStringMap.put(ServerType.DUST, "DustMosi");
        serverTypeStringMap.put(ServerType.FUEL, "Fuel");
        serverTypeStringMap.put(ServerType.INCIDENTS, "IncidentMosi");
        serverTypeStringMap.put(ServerType.PARKING, "Parking");
        serverTypeStringMap.put(ServerType.SETTINGS, "Settings");
        serverTypeStringMap.put(ServerType.TRAFFIC_STATE, "TrafficState");
        serverTypeStringMap.put(ServerType.TRAVEL_DATA, "TravelData");
        serverTypeStringMap.put(ServerType.ROUTING, "RoutingMosi");
        serverTypeStringMap.put(ServerType.TRIP_LIBRARY, "TripLibrary");
        serverTypeStringMap.put(ServerType.SERVICES, "Services");
    }

    //Creates token required for device register request
    public static String getTokenForDeviceRegister(String hardwareId, String appVersion, String vendorId, String deviceModel, String systemVersion, String vendorToken) {
        // Field order is fixed and differs from the parameter order, with vendorId first; a null
        // argument is formatted as the text "null" rather than failing.
        String paramsToHashString = String.format("%s|%s|%s|%s|%s|%s", vendorId, hardwareId, appVersion, deviceModel, systemVersion, vendorToken);
        logger.debug("Not encrypted register token string created.");
        // The whole string, including the vendor token, is lower-cased with the root
        // locale before hashing, so input case does not affect the token.
        return getSha1String(paramsToHashString.toLowerCase(Locale.ROOT));
    }

    //Creates token required for device register with e-mail request
    public static String getTokenForDeviceRegisterEmail(String hardwareId, String locale, String email, String password) {
        // Ten fields in a fixed order, with e-mail, device name, locale and password between the
        // configuration values; reordering any field changes the resulting hash.
        final String paramsToHashStr = String.format("%s|%s|%s|%s|%s|%s|%s|%s|%s|%s",
                configAdapter.getVendorId(),
                hardwareId,
                configAdapter.getAppVersion(),
                configAdapter.getDeviceModel(),
                configAdapter.getSystemVersion(),
                email,
                configAdapter.getDeviceName(),
                locale,
                password,
                configAdapter.getVendorToken());
        logger.debug("Not encrypted register-email token string created.");
        return getSha1String(paramsToHashStr.toLowerCase(Locale.getDefault()));
    }

    //Creates token required for device reset password
    public static String getTokenForResetPassword(String email) {
        final String paramsToHashStr = String.format("%s|%s|%s",
                configAdapter.getVendorId(),
                email,
                configAdapter.getVendorToken());
        logger.debug("Not encrypted auth token string created.");
        return getSha1String(paramsToHashStr.toLowerCase(Locale.getDefault()));
    }

    //Creates sha1 hex string for the given string, or null on failure
    private static String getSha1String(String toEncode) {
        String sha1String = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // getBytes with a charset name declares UnsupportedEncodingException, which is why the
            // second catch exists.
            byte[] sha1hash = md.digest(toEncode.getBytes("UTF-8"));
            // Signum 1 makes the 20 digest bytes a non-negative number, and toString(16) drops
            // leading zeros; a digest starting with byte 0x0a yields 39 hex digits, which the loop
            // pads back to 40.
            BigInteger bigInt = new BigInteger(1, sha1hash);
            sha1String = bigInt.toString(16);
            // Zero pad to the full 40 characters.
            while (sha1String.length() < 40) {
                sha1String = "0" + sha1String;
            }
        } catch (NoSuchAlgorithmException nsae) {
            // On either failure sha1String stays null, so the calling token builder returns null.
            logger.error(nsae.getMessage());
        } catch (UnsupportedEncodingException uee) {
            logger.error(uee.getMessage());
        }
        return sha1String;
    }

    //Resolves server name string for the given ServerType
    public static String resolveServerStringFromType(ServerType serverType) {
        // Returns null for a null type or any type without an entry in the table.
        return serverTypeStringMap.get(serverType);
    }
}

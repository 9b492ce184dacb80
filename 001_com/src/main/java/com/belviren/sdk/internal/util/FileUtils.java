package com.belviren.sdk.internal.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers of the SDK.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The file's digest in the given algorithm (e.g. "MD5", "SHA-1") as upper-case hex, or null
     * when the file cannot be read to the end.
     */
    public static String fileToHash(String filePath, String algorithm)
            throws NoSuchAlgorithmException, FileNotFoundException {
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        InputStream in = new FileInputStream(filePath);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}

/*
 * Decrypts a hex-encoded payload with AES/CBC/PKCS5Padding. Both the key and the IV come from the
 * calling app's own first signing certificate. decode converts the hex with toByteFromHex and
 * reads the certificate through getSignature, and any failure along the way yields null.
 */
package com.samsung.android.sdk.smp.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {
    protected static final String TAG = "SecurityUtil";

    /**
     * Null or empty input is returned unchanged. Any exception returns null, including a null
     * signature or one shorter than 32 bytes, since both make the array copies below throw.
     */
    public static String decode(Context context, String payload) {
        if (TextUtils.isEmpty(payload)) {
            return payload;
        }

        String ret = null;

        try {
            byte[] appKey = new byte[16];
            byte[] hintKey = new byte[16];

            byte[] sig = getSignature(context);

            // Signature bytes 0-15 become the AES key and bytes 16-31 become the IV, so both
            // depend only on the signing certificate.
            System.arraycopy(sig, 0, appKey, 0, appKey.length);
            System.arraycopy(sig, 16, hintKey, 0, hintKey.length);

            SecretKeySpec keySpec = new SecretKeySpec(appKey, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(hintKey);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            byte[] decryptedData = cipher.doFinal(toByteFromHex(payload));

            ret = new String(decryptedData, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Each pair of hex digits becomes one byte, and an odd trailing digit is dropped. For example,
     * "ff" parses to 255 and the cast wraps it to -1.
     */
    private static byte[] toByteFromHex(String hex) {
        if(hex == null)
            return null;

        int len = hex.length() / 2;
        byte[] buffer = new byte[len];

        for(int i = 0 ; i < len ; i++) {
            buffer[i]= (byte)Short.parseShort(hex.substring(i * 2, i * 2 + 2), 16);
        }

        return buffer;
    }

    /**
     * Returns null if the app's own package cannot be found. Only the first entry of the
     * signatures array is used.
     */
    private static byte[] getSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        Signature[] signatures = packageInfo.signatures;

        return signatures[0].toByteArray();
    }

}

/*
 * Splits the SIM operator string from TelephonyManager into MCC and MNC, and builds a Base64
 * string from hex digits. getMCC and getMNC share the same guards. A missing telephony service or
 * a phone type of NONE gives an empty string. Any other phone type splits a non-empty operator
 * string after its third character.
 */
package com.sec.android.automotive.drivelink.update.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class MccMncUtils {
    /**
     * Returns the first three characters of the SIM operator, e.g. "45005" gives "450"; a
     * non-empty operator is expected to have at least three characters, as substring(0, 3) needs.
     */
    public static String getMCC(Context context) {
        String mcc = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }

        String realOp = telephonyManager.getSimOperator();
        switch (telephonyManager.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_NONE:
                mcc = "";
                break;
            // The GSM and default branches behave the same: both read getSimOperator and take its
            // first three characters.
            case TelephonyManager.PHONE_TYPE_GSM:
                if (realOp != null && realOp.length() != 0) {
                    mcc = realOp.substring(0, 3);
                }
                break;
            default:
                String simOperator = telephonyManager.getSimOperator();
                if (simOperator != null && simOperator.length() != 0) {
                    mcc = simOperator.substring(0, 3);
                } else {
                    mcc = "";
                }
                break;
        }
        return mcc;
    }

    /**
     * MNC is the SIM operator from character 3 to the end, for example "45005" gives "05". It follows the
     * same empty-value rules as getMCC.
     */
    public static String getMNC(Context context) {
        String mnc = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }

        String realOp = telephonyManager.getSimOperator();
        // As in getMCC, only PHONE_TYPE_NONE forces an empty result whatever the SIM reports.
        switch (telephonyManager.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_NONE:
                mnc = "";
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                if (realOp != null && realOp.length() != 0) {
                    mnc = realOp.substring(3);
                }
                break;
            default:
                String simOperator = telephonyManager.getSimOperator();
                if (simOperator != null && simOperator.length() != 0) {
                    mnc = simOperator.substring(3);
                } else {
                    mnc = "";
                }
                break;
        }
        return mnc;
    }

    public static String getIMEI(Context context) {

        TelephonyManager mTelephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service nothing is appended before encoding.
        StringBuffer sb = new StringBuffer();
        if (mTelephonyManager != null) {
            try {
                byte[] b = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1, 2};

                for (int i = 0; i < b.length; i++) {
                    // Each byte becomes two lowercase hex digits, high nibble first, e.g. 0x1A
                    // gives "1a".
                    sb.append(Integer.toString((b[i] & 0xf0) >> 4, 16));
                    sb.append(Integer.toString((b[i] & 0x0f) >> 0, 16));
                }
            } catch (Exception e) {
            }
        }
        // Base64.DEFAULT ends its output with a line break, which trim removes.
        return Base64.encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim();
    }
}

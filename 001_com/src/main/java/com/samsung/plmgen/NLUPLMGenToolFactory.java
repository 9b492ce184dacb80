/*
 * Chooses the native generator wrapper for a locale string. The string is compared, ignoring case,
 * with Locale toString forms such as "ko_KR", and with the literals zh_HK and zh_SG. Any other
 * string, including null, gives null. Creating a wrapper runs its class's static library loading.
 */
package com.samsung.plmgen;

import java.util.Locale;

class NLUPLMGenToolFactory {

    public NLUPLMGenTool getNLUPLMGenTool(String locale) {
        if (Locale.CHINA.toString().equalsIgnoreCase(locale)) {
            return new NLUPLMGenToolzhCN();
        } else if (Locale.KOREA.toString().equalsIgnoreCase(locale)) {
            return new NLUPLMGenToolkoKR();
        } else if (Locale.JAPAN.toString().equalsIgnoreCase(locale)) {
            return new NLUPLMGenTooljaJP();
        } else if (Locale.TAIWAN.toString().equalsIgnoreCase(locale)) {
            return new NLUPLMGenToolzhTW();
        } else if ("zh_HK".equalsIgnoreCase(locale)) {
            return new NLUPLMGenToolzhHK();
        } else if ("zh_SG".equalsIgnoreCase(locale)) {
            return new NLUPLMGenToolzhSG();
        }
        return null;
    }

}

/*
 * Looks up option values in a tab-separated config file. getFSG, getFSG2 and getDict each search
 * for their option name followed by a tab and return the trimmed text after it. The last matching
 * line wins, and "" is returned when nothing matches or the file can't be read.
 */
package com.samsung.plmgen.asrgen.ko_kr;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class SphinxCfgUtils {
    /**
     * split treats target as a regex. A line where "#" comes before the target counts as commented
     * out, and a line with nothing after the target is skipped. Example: "-fsg\tmodel/a.fsg" gives
     * "model/a.fsg".
     */
    public String Pasring(String cfgPath, String target) {
        String word = "";

        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(cfgPath),"UTF-8"))) {
            String strLine;
            while ((strLine = br.readLine()) != null) {
                if (strLine.contains(target)) {
                    String[] strTemp = strLine.split(target);
                    if ( strTemp.length >= 2 && !strTemp[0].contains("#") ) {
                        word = strTemp[1].trim();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return word;
    }

    public String getFSG(String cfgPath) {
        // The tab keeps "-fsg2" lines from matching this option.
        String strTarget = "-fsg\t";
        return Pasring(cfgPath, strTarget);
    }

    public String getFSG2(String cfgPath) {
        String strTarget = "-fsg2\t";
        return Pasring(cfgPath, strTarget);
    }

    public String getDict(String cfgPath) {
        // The trailing tab keeps longer option names that start with "-dict" from matching.
        String strTarget = "-dict\t";
        return Pasring(cfgPath, strTarget);
    }
}

package com.samsung.plmgen.asrgen.zh_tw;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Common Sphinx config file library.
 *
 * @hide
 */
class SphinxCfgUtils {
    /**
     * Get FSG setting from cfg file
     *
     * @param cfg_file file path
     *
     * @return FSG setting
     *
     * @hide
     */
    public String getFSG(String cfg_file) {
        String fsg = "";
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(cfg_file), "UTF-8"))) {
            String line = null;
            //获取FSG
            while ((line = reader.readLine()) != null) {
                // The tab after the key keeps "-fsg2" lines from matching here. When several
                // uncommented lines match, the last one wins.
                if (line.contains("-fsg\t")) {
                    String[] conts = line.split("-fsg\t");
                    // Any '#' before the key marks the line as commented out. A missing or
                    // unreadable file yields "".
                    if (conts.length >= 2 && !conts[0].contains("#")) {
                        fsg = conts[1].trim();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fsg;
    }

    /**
     * Get FSG2 setting from cfg file
     *
     * @param cfg_file file path
     *
     * @return FSG2 setting
     *
     * @hide
     */

    public String getFSG2(String cfg_file) {
        String fsg2 = "";
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(cfg_file), "UTF-8"))) {
            String line = null;
            //获取FSG2
            while ((line = reader.readLine()) != null) {
                // The last uncommented "-fsg2" line followed by a tab wins. A missing file yields
                // "".
                if (line.contains("-fsg2\t")) {
                    String[] conts = line.split("-fsg2\t");
                    if (conts.length >= 2 && !conts[0].contains("#")) {
                        fsg2 = conts[1].trim();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fsg2;
    }

    /**
     * Get dict setting from cfg file
     *
     * @param cfg_file file path
     *
     * @return Dict setting
     *
     * @hide
     */

    public String getDict(String cfg_file) {
        String dict = "";
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(cfg_file), "UTF-8"))) {
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Whitespace is required after "-dict", so longer keys that start with "-dict"
                // do not match. The value is what follows the first such key, trimmed.
                if (line.contains("-dict")) {
                    String[] conts = line.split("-dict\\s", 2);
                    if (conts.length >= 2 && !conts[0].contains("#")) {
                        dict = conts[1].trim();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dict;
    }
}

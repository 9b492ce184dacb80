/*
 * Reads a decoder configuration file as UTF-8 text and pulls out the values of the -fsg, -fsg2 and
 * -dict options; each method scans the whole file on its own. A line counts only when nothing
 * before the key contains #, so commented-out settings are ignored, and the last matching line
 * wins. On a read error the result is whatever value was found before the error, and with no match
 * it is an empty string.
 */
package com.samsung.plmgen.asrgen.zh_hk;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class SphinxCfgUtils {
    /**
     * Example: a line of -fsg, a tab, then "grammar.fsg " yields grammar.fsg. A -fsg2 line does
     * not match here because the tab must follow -fsg directly.
     */
    public String getFSG(String targetFile) {
        String fsg = "";
        try(BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(targetFile), "UTF-8"));) {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("-fsg\t")) {
                    String[] tempLine = line.split("-fsg\t");
                    if(tempLine.length >= 2 && !tempLine[0].contains("#"))
                        fsg = tempLine[1].trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fsg;
    }

    public String getFSG2(String targetFile) {
        String fsg2 = "";
        try(BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(targetFile), "UTF-8"));) {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("-fsg2\t")) {
                    String[] tempLine = line.split("-fsg2\t");
                    if(tempLine.length >= 2 && !tempLine[0].contains("#"))
                        fsg2 = tempLine[1].trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fsg2;
    }

    /**
     * Unlike the fsg keys, "-dict" may be followed by any whitespace, not only a tab. The value is
     * the trimmed rest of the line after it.
     */
    public String getDict(String targetFile) {
        String lexicon = "";
        try(BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(targetFile), "UTF-8"));) {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("-dict")) {
                    // Splitting into at most two pieces keeps any later -dict text inside the
                    // value.
                    String[] tempLine = line.split("-dict\\s", 2);
                    if(tempLine.length >= 2 && !tempLine[0].contains("#"))
                        lexicon = tempLine[1].trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return lexicon;
    }
}

/*
 * Reads a UTF-8 configuration file line by line and returns the value written after a key: "-fsg"
 * or "-fsg2" followed by a tab, or "-dict" followed by whitespace. Each getter scans the whole
 * file and keeps the value from the last match whose preceding text has no "#". It returns an
 * empty string when nothing matches or the file cannot be opened.
 */
package com.samsung.plmgen.asrgen.zh_cn;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class SphinxCfgUtils {

    /**
     * A line "-fsg\tgrammar.fsg " splits into "" and "grammar.fsg ", giving "grammar.fsg". A line
     * "#-fsg\tx" is skipped because the text before the key holds "#". A "-fsg2\t" line does not
     * match here, since "2" sits between "-fsg" and the tab.
     */
    public String getFSG(String cfgPath){
        String fsgName = "";
        try{
            BufferedReader br2 = new BufferedReader(new InputStreamReader(new FileInputStream(cfgPath),"UTF-8"));
            try {
                String line2;
                while ((line2=br2.readLine())!=null) {
                    if(line2.contains("-fsg\t")) {
                        // Without a limit, split drops trailing empty parts, so a key with nothing
                        // after it yields fewer than two parts and the earlier value is kept.
                        String tempArray2[] = line2.split("-fsg\t");
                        if (tempArray2.length >= 2) {
                            if(!tempArray2[0].contains("#")){
                                fsgName = tempArray2[1].trim();
                            }
                        }
                    }
                }
            } finally {
                br2.close();
            }
        } catch (IOException e) {
            // On a read error the value found before the failure, or "", is returned.
            e.printStackTrace();
        }
        return fsgName;
    }

    public String getFSG2(String cfgPath){
        String fsgName = "";
        try{
            BufferedReader br2 = new BufferedReader(new InputStreamReader(new FileInputStream(cfgPath),"UTF-8"));
            try {
                String line2;
                while ((line2=br2.readLine())!=null) {
                    if(line2.contains("-fsg2\t")) {
                        String tempArray2[] = line2.split("-fsg2\t");
                        if (tempArray2.length >= 2) {
                            if(!tempArray2[0].contains("#")){
                                fsgName = tempArray2[1].trim();
                            }
                        }
                    }
                }
            } finally {
                br2.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fsgName;
    }

    public String getDict(String cfgPath){
        String dictName = "";
        try{
            BufferedReader br2 = new BufferedReader(new InputStreamReader(new FileInputStream(cfgPath),"UTF-8"));
            try {
                String line2;
                while ((line2=br2.readLine())!=null) {
                    // "-dict" must be followed by whitespace, so longer keys starting with "-dict"
                    // do not match. The value is the trimmed text after its first occurrence.
                    if(line2.contains("-dict")) {
                        // With a limit of 2 the trailing empty part is kept, so "-dict " with no
                        // value sets the result to "", and any later "-dict" text in the line
                        // stays in the value.
                        String tempArray2[] = line2.split("-dict\\s", 2);
                        if (tempArray2.length >= 2) {
                            if(!tempArray2[0].contains("#")){
                                dictName = tempArray2[1].trim();
                            }
                        }
                    }
                }
            } finally {
                br2.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dictName;
    }
}

/*
 * Rewrites grammar files line by line and pulls word labels out of them. changeSlot copies inFile
 * to outFile as UTF-8. A line holding a slot marker is replaced by one line per map key, made of
 * the text before the marker plus that key; the map values are never read. extractWord gathers the
 * distinct fifth fields of TRANSITION lines. Both changeSlot variants return 0 on success and 5 on
 * a null marker or an I/O failure.
 */
package com.samsung.plmgen.asrgen.ko_kr;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class FSGUtils {
    public static int changeSlot(String inFile, String outFile,
                                 HashMap<String, String> listKoreanWord, String targetKoreanSlot,
                                 HashMap<String, String> listChineseWord, String targetChineseSlot) {
        // contains() would throw on a null marker, so a null marker is rejected before any file is
        // opened.
        if ( targetKoreanSlot == null || targetChineseSlot == null ) {
            return 5;
        }

        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inFile), "UTF-8"));
             BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile), "UTF-8"));) {
            String strLine;
            while ((strLine = br.readLine()) != null) {
                // The Korean marker is checked first, so a line holding both markers is expanded
                // only with the Korean words. When a map is empty, its marker line falls through
                // to the next check and, failing that, is copied unchanged.
                if ( strLine.contains(targetKoreanSlot) && listKoreanWord.size() > 0 ) {
                    // split treats the marker as a regex, and anything after the marker is
                    // dropped. The -1 limit keeps element 0 even when the line is exactly the
                    // marker. Example: "TRANSITION 0 1 0.5 slot_x" with marker "slot_x" and key
                    // "call" becomes "TRANSITION 0 1 0.5 call".
                    String headWord = strLine.split(targetKoreanSlot, -1)[0];
                    for (String outWord : listKoreanWord.keySet()) {
                        // HashMap key order is unspecified, so the order of the expanded lines can
                        // differ between runs.
                        bw.write(headWord + outWord + "\n");
                    }
                } else if ( strLine.contains(targetChineseSlot) && listChineseWord.size() > 0 ) {
                    String headWord = strLine.split(targetChineseSlot, -1)[0];
                    for (String outWord : listChineseWord.keySet()) {
                        bw.write(headWord + outWord + "\n");
                    }
                } else {
                    bw.write(strLine + "\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 5;
        }

        return 0;
    }

    /**
     * Single-marker form of the method above, with the same line rules and return codes.
     */
    public static int changeSlot(String inFile, String outFile,
                                 HashMap<String, String> listChineseWord, String targetChineseSlot) {
        if ( targetChineseSlot == null ) {
            return 5;
        }

        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inFile),"UTF-8"));
             BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile),"UTF-8"));) {
            String strLine;
            while ((strLine = br.readLine()) != null) {
                if ( strLine.contains(targetChineseSlot) && listChineseWord.size() > 0 ) {
                    String headWord = strLine.split(targetChineseSlot, -1)[0];
                    for (String outWord : listChineseWord.keySet()) {
                        bw.write(headWord + outWord + "\n");
                    }
                } else {
                    bw.write(strLine + "\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 5;
        }

        return 0;
    }

    /**
     * On a read error the failure is printed, and whatever was collected before it is still
     * returned.
     */
    public static ArrayList<String> extractWord(String inFile) {
        ArrayList<String> ret = new ArrayList<>();
        List<String> slots = new ArrayList<>();

        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inFile),"UTF-8"))) {
            String strLine;
            while ((strLine = br.readLine()) != null) {
                // TRANSITION may appear anywhere in the line, not only as the first field.
                if ( strLine.contains("TRANSITION") ) {
                    // Splitting on single spaces means repeated spaces create empty fields and
                    // shift index 4.
                    String[] strTemp = strLine.split(" ");
                    if ( strTemp.length >= 5 && !strTemp[4].contains("slot_") ) {
                        slots.add(strTemp[4]);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // remove duplicate words
        Set<String> uniqueSlots = new HashSet<String>(slots);
        // Passing through a HashSet drops duplicates and also loses the file order.
        ArrayList<String> listOfSlots = new ArrayList<String>(uniqueSlots);

        for (String slot : listOfSlots) {
            ret.add(slot);

        }

        return ret;
    }
}

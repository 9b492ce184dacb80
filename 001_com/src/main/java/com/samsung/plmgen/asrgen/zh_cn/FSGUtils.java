/*
 * Rewrites grammar text files by expanding slot markers, and collects the words such files use.
 * Both changeSlot overloads stream inPath to outPath line by line in UTF-8. A line containing a
 * slot marker becomes one line per key of the matching map, each made of the text before the
 * marker followed by the key; every other line is copied unchanged, and map values are never read.
 * extractWord reads the same kind of file and returns the distinct fifth tokens of TRANSITION
 * lines that are not slot names.
 */
package com.samsung.plmgen.asrgen.zh_cn;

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

/*****************************************************************************************
 * Utility functions - retrieve new fsg, the contents come from other resources
 ****************************************************************************************/

class FSGUtils {

    // This function is used to change the word in FSG
    public static int changeSlot(String inPath,
                                 String outPath,
                                 HashMap<String, String> hashmapType1,
                                 String slot1,
                                 HashMap<String, String> hashmapType2,
                                 String slot2) {
        int ret = 5; // 5:ERROR_FAIL, 0:ERROR_SUCCESS
        try {
            // Null slots return 5 before either file is opened, so outPath is not created.
            if (slot1 == null || slot2 == null) {
                return ret;
            }
            // Resources open in order, so a missing inPath throws before outPath is created or
            // truncated. Both streams close even when a write fails, and the IOException then
            // yields 5.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inPath), "UTF-8"));
                 BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outPath), "UTF-8"))) {
                String temp;
                while ((temp = br.readLine()) != null) {
                    // slot1 is tested first, so a line containing both markers is expanded with
                    // hashmapType1. With an empty map the line falls through to the slot2 test
                    // and, failing that, is copied as is. A null map throws NullPointerException,
                    // which the IOException handler does not catch.
                    if (temp.contains(slot1) && hashmapType1.size() > 0) {
                        // split takes slot1 as a regular expression, and element 0 is the text
                        // before its first match, so whatever follows the marker is dropped. For
                        // example, "0 1 slot_x end" with slot1 "slot_x" and keys {a, b} writes "0
                        // 1 a" and "0 1 b".
                        String txt = temp.split(slot1, -1)[0];
                        // Keys come out in HashMap iteration order, which is unspecified.
                        for (String key : hashmapType1.keySet()) {
                            bw.write(txt + key + "\n");
                        }
                    } else if (temp.contains(slot2) && hashmapType2.size() > 0) {
                        String txt = temp.split(slot2, -1)[0];
                        for (String key : hashmapType2.keySet()) {
                            bw.write(txt + key + "\n");
                        }
                    } else {
                        // readLine strips the line ending, so every output line ends in \n
                        // whatever the input used.
                        bw.write(temp + "\n");
                    }
                }
            }
            ret = 0;
        } catch (IOException e) {
            e.printStackTrace();
            ret = 5;
        }

        return ret;
    }

    // parameter: hashmap
    // Used to change the word in FSG
    public static int changeSlot(String inPath, String outPath, HashMap<String, String> hashmap, String slot) {
        int ret = 5; // 5:ERROR_FAIL, 0:ERROR_SUCCESS
        if (slot == null) {
            return ret;
        }
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inPath), "UTF-8"));
             BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outPath), "UTF-8"))) {
            String temp;
            while ((temp = br.readLine()) != null) {
                // Same expansion as the two-slot overload, with one marker and one map; an empty
                // map leaves marker lines unchanged.
                if (temp.contains(slot) && hashmap.size() > 0) {
                    String txt = temp.split(slot, -1)[0];
                    for (String key : hashmap.keySet()) {
                        bw.write(txt + key + "\n");
                    }
                } else {
                    bw.write(temp + "\n");
                }
            }
            ret = 0;
        } catch (IOException e) {
            e.printStackTrace();
            ret = 5;
        }
        return ret;
    }

    public static ArrayList<String> extractWord(String filePath){
        ArrayList<String> wordFromFSG = new ArrayList<String>();

        List<String> templist01 = new ArrayList<String>();
        // An IOException while reading is only printed, and the words gathered up to that point
        // are still returned.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"))) {
            String tempLine;

            while((tempLine = br.readLine()) != null) {
                if (tempLine.contains("TRANSITION")){
                    // Fields are split on single spaces, so repeated spaces create empty fields
                    // and shift index 4; lines with fewer than five fields are skipped. For
                    // "TRANSITION 0 1 0 hi", list[4] is "hi".
                    String[] list = tempLine.split(" ");
                    if ((list.length >= 5) && (!list[4].contains("slot_"))) {
                        templist01.add(list[4]);
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The HashSet removes duplicates, so each word appears once but in no defined order.
        ArrayList<String> templist02 = new ArrayList<>(new HashSet<>(templist01));
        wordFromFSG.addAll(templist02);

        return wordFromFSG;
    }

}

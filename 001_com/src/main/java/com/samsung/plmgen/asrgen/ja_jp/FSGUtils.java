/*
 * Rewrites UTF-8 text files line by line, expanding each line that holds a slot placeholder into
 * one line per key of a map, and collects the distinct words named on TRANSITION lines. Errors do
 * not reach the caller as exceptions: the rewriting methods return 5 instead of 0, and word
 * extraction keeps whatever it had read.
 */
package com.samsung.plmgen.asrgen.ja_jp;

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

class FSGUtils {

    // Each line containing the slot is replaced by one line per key, prefixed with the text before the slot.
    // Returns 0 on success, 5 on error.
    public static int changeSlot(String inPath, String outPath, HashMap<String, String> lines, String replLine) {

        String line;
        int result = 0;

        if (replLine == null) {
            return 5;
        }

        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inPath), "UTF-8"));
             BufferedWriter writer2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outPath), "UTF-8"))) {

            while ((line = br.readLine()) != null) {
                String[] dat;

                // contains() matches replLine literally, but split() treats it as a regular
                // expression. When the map is empty, a slot line is copied unchanged. Only the
                // text before the first match is kept, and each map key is appended to it. For
                // example, "A slot_x B" with keys {x, y} writes "A x" and "A y", in HashMap
                // iteration order. The map values are never used.
                if (line.contains(replLine) && lines.size() > 0) {
                    dat = line.split(replLine, -1);
                    String tmp = dat[0];
                    for (String word : lines.keySet()) {
                        word = tmp + word;
                        writer2.write(word+"\n");
                    }
                }
                else{
                    writer2.write(line+"\n");
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // The output file may already be partly written when this code is reached.
            result = 5;
        }

        return result;
    }

    public static int changeSlot(String inPath, String outPath, HashMap<String, String> lines, String replLine,
                                 HashMap<String, String> lines2, String replLine2) {
        String line;
        int result = 0;

        if (replLine == null || replLine2 == null) {
            return 5;
        }

        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inPath), "UTF-8"));
             BufferedWriter writer2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outPath), "UTF-8"))) {

            while ((line = br.readLine()) != null) {
                String[] dat;

                // Same rules as the one-slot version. A line holding both placeholders is expanded
                // only with the first map.
                if (line.contains(replLine) && lines.size() > 0) {
                    dat = line.split(replLine, -1);
                    String tmp = dat[0];
                    for (String word : lines.keySet()) {
                        word = tmp + word;
                        writer2.write(word+"\n");
                    }
                }
                else if(line.contains(replLine2) && lines2.size() > 0){
                    dat = line.split(replLine2, -1);
                    String tmp = dat[0];
                    for(String word : lines2.keySet()){
                        word = tmp + word;
                        writer2.write(word+"\n");
                    }
                }
                else{
                    writer2.write(line+"\n");
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            result = 5;
        }

        return result;

    }

    /**
     * Returns the distinct fifth tokens of TRANSITION lines, leaving out tokens containing
     * "slot_".
     */
    public static ArrayList<String> extractWord(String path) {
        ArrayList<String> words = new ArrayList<>();
        ArrayList<String> results = new ArrayList<>();
        String dat;

        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            while ((dat = br.readLine()) != null) {
                if (dat.contains("TRANSITION")) {
                    // Tokens are split on single spaces, so consecutive spaces produce empty
                    // tokens and shift the index.
                    String[] line = dat.split(" ");
                    if (line.length >= 5 && !line[4].contains("slot_")) {
                        words.add(line[4]);
                    }
                }
            }
        } catch (IOException e) {
            // On a read error, the words collected so far are still returned.
            e.printStackTrace();
        }

        // The HashSet removes duplicates, so the result order is unspecified.
        results.addAll(new ArrayList<>(new HashSet<>(words)));

        return results;
    }
}

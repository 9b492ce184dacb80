/*
 * Rewrites a UTF-8 grammar text file into a new file, replacing each line that contains a slot
 * marker with one line per key of a map, and collects the word labels of its TRANSITION lines.
 * Expanded lines keep only the text before the marker, so anything after it is dropped; other
 * lines are copied as they are. Output lines end in "\n", and key order follows HashMap iteration.
 * The changeSlot methods return 0 on success and 5 when a marker is null or reading or writing
 * fails.
 */
package com.samsung.plmgen.asrgen.zh_hk;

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
import java.util.Iterator;
import java.util.List;

class FSGUtils {

    /**
     * The first marker is tested before the second, so a line holding both is expanded only with
     * conversions. When a map is empty its marker is not expanded and the line falls through to
     * the next test or is copied.
     */
    public static int changeSlot(String inputFile, String outputFile, HashMap<String, String> conversions, String existedSlot, HashMap<String, String> conversions_slot, String existedSlot_slot){
        if(existedSlot==null || existedSlot_slot == null){
            return 5;
        }

        try{
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
            try {
                // The output is opened only after the input opened, so a missing input leaves no
                // output file.
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile),"UTF-8"));
                try {
                    String line;
                    while ((line=br.readLine())!=null) {
                        if(line.contains(existedSlot) && conversions.size()>0){
                            // split treats the marker as a regular expression, and with limit -1
                            // the first part is the text before the first match. Example:
                            // "TRANSITION 0 1 0.5 slot_x" with marker "slot_x" and keys "a" and
                            // "b" writes "TRANSITION 0 1 0.5 a" and "TRANSITION 0 1 0.5 b".
                            String tempArray[] = line.split(existedSlot, -1);
                            String linePrefix = tempArray[0];

                            Iterator iteratorSet = conversions.keySet().iterator();
                            while(iteratorSet.hasNext()){
                                String key_iterator = (String) iteratorSet.next();
                                bw.write(linePrefix+key_iterator+"\n");
                            }
                        }else if(line.contains(existedSlot_slot)&& conversions_slot.size()>0){
                            String tempArray[] = line.split(existedSlot_slot, -1);
                            String linePrefix = tempArray[0];

                            Iterator iteratorSet = conversions_slot.keySet().iterator();
                            while(iteratorSet.hasNext()){
                                String key_iterator = (String) iteratorSet.next();
                                bw.write(linePrefix+key_iterator+"\n");
                            }

                        }
                        else{
                            bw.write(line+"\n");
                        }
                    }
                } finally {
                    bw.close();
                }
            } finally {
                br.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 5;
        }
        return 0;
    }
    /**
     * Same as the two-marker version, with only one marker and one map.
     */
    public static int changeSlot(String inputFile, String outputFile, HashMap<String, String> conversions, String existedSlot){
        if(existedSlot==null){
            return 5;
        }

        try{
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
            try {
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile),"UTF-8"));
                try {
                    String line;
                    while ((line=br.readLine())!=null) {
                        if(line.contains(existedSlot) && conversions.size()>0){
                            String tempArray[] = line.split(existedSlot, -1);
                            String linePrefix = tempArray[0];

                            Iterator iteratorSet = conversions.keySet().iterator();
                            while(iteratorSet.hasNext()){
                                String key_iterator = (String) iteratorSet.next();
                                bw.write(linePrefix+key_iterator+"\n");
                            }
                        }else{
                            bw.write(line+"\n");
                        }
                    }
                } finally {
                    bw.close();
                }
            } finally {
                br.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 5;
        }
        return 0;
    }

    public static ArrayList<String> extractWord(String inputFSG){
        ArrayList<String> wordList = new ArrayList<>();
        List<String> tmpList = new ArrayList<String>();

        try{
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFSG),"UTF-8"));
            try {
                String line;

                while ((line=br.readLine())!=null) {
                    if(line.contains("TRANSITION")){
                        // Fields are split on single spaces, so the word is the fifth field only
                        // when no fields are separated by repeated spaces. "TRANSITION 0 1 0.5
                        // hello" yields "hello", while labels containing "slot_" are left out.
                        String tempArray[] = line.split(" ");
                        if(tempArray.length>=5) {
                            if (!tempArray[4].contains("slot_")) {
                                tmpList.add(tempArray[4]);
                            }
                        }
                    }
                }
            } finally {
                br.close();
            }
        } catch (IOException e) {
            // On a read error the words gathered so far are still returned.
            e.printStackTrace();
        }

        // Remove duplicate
        wordList.addAll(new ArrayList<String>(new HashSet<String>(tmpList)));

        return wordList;
    }

}

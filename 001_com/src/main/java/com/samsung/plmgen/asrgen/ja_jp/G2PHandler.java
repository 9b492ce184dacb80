/*
 * Builds pronunciation dictionaries for a PLM grammar by running G2P over words, wrapping each
 * entry's word field in slot start and end tags, and merging the results into one UTF-8 file. List
 * and file variants run side by side: makeDictWithSlot chains runG2P then addSlot, and
 * collectDict, collectDictWithFile or addWakeUpDict write the final file. The file variants share
 * mFilesDir as the prefix for UUID-named temporary files. Every int result follows one rule: 0
 * means success and -1 means failure, with exceptions printed rather than thrown.
 */
package com.samsung.plmgen.asrgen.ja_jp;

import com.samsung.g2p.JapaneseG2P;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

// processing of G2P
class G2PHandler {
    /**
     * Joined to the UUID with no separator, so it must end with a path separator for temporary
     * files to land inside the directory.
     */
    private String mFilesDir;
    /**
     * Compared case-insensitively with Locale.toString() forms, so a value like "ja_JP" selects
     * the Japanese G2P.
     */
    private String mLocale;

    // define constructor
    public G2PHandler(String filesDir, String locale) {
        this.mLocale = locale;
        this.mFilesDir = filesDir;
    }



    // ArrayListOfString_version
    // Run G2P
    private int runG2P(ArrayList<String> input, ArrayList<String> output, String config) {
        // Stays 0 for Korean and for any unmatched locale, so only the Japanese branch can report
        // failure; the other branches leave output untouched.
        int res = 0;
        if (Locale.KOREA.toString().equalsIgnoreCase(mLocale)) {
            // Korean locale: no G2P is run
        } else if (Locale.JAPAN.toString().equalsIgnoreCase(mLocale)) {
            res = JapaneseG2P.makeDictWithoutFileReading(input, output, config);
        }
        return res;
    }

    // String version
    // Run G2P (file based G2P is not run, always reports success)
    private int runG2P(String input, String output, String config) {
        int res = 0;
        res = 0;
        return res;
    }

    // ArrayList verision
    // add PLM format tag to G2P result according to slot
    // input: ArrayList<String>
    private int addSlot(ArrayList<String> input, ArrayList<String> output, String slot){
        int res = 0;
        // Example with slot "city" and G2P line "new york\tn u y o k u": it becomes
        // "slot_city_start__new_york__slot_city_end\tn u y o k u". Only the word field has its
        // spaces turned into underscores.
        String slot_start = "slot_" + slot + "_start__";
        String slot_end = "__slot_" + slot + "_end";
        // A list created here is local, so results reach the caller only when a non-null list is
        // passed, as makeDictWithSlot does.
        if (output == null){
            output = new ArrayList<>();
        }
        // An empty G2P result is treated as failure and adds nothing.
        if (input.size() <= 0){
            res = -1;
        }else{
            for(int j = 0 ; input.size() > j ; j++){
                String tmpLine = input.get(j);
                tmpLine = tmpLine.trim();
                tmpLine = slot_start + tmpLine;
                // String.replace changes every occurrence, so the end tag goes before each "("
                // when one is present; otherwise it goes before each tab.
                if (tmpLine.contains("(")) {
                    tmpLine = tmpLine.replace("(", slot_end + "(");
                }else{
                    tmpLine = tmpLine.replace("\t", slot_end + "\t");
                }
                // Lines with no tab after tagging are skipped silently, and any fields after the
                // second are dropped.
                if (tmpLine.split("\t").length >= 2){
                    tmpLine = tmpLine.split("\t")[0].replaceAll(" ", "_")
                            + "\t" + tmpLine.split("\t")[1];
                    output.add(tmpLine);
                }
            }
        }

        return res;

    }

    // add PLM format tag to G2P result according to slot
    // input: File
    private int addSlot(String input, String output, String slot){
        int res = 0;
        String slot_start = "slot_" + slot + "_start__";
        String slot_end = "__slot_" + slot + "_end";
        // Output is first written to a UUID-named temporary file and then copied to the target in
        // a second pass.
        String tmpFileName = mFilesDir + UUID.randomUUID().toString() + ".dict.addSlot";
        try(
                BufferedReader rfile = new BufferedReader(
                        new InputStreamReader(new FileInputStream(input), "UTF-8"));
                BufferedWriter wfile = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(tmpFileName), "UTF-8"))
        ) {
            String tmpLine;
            while ((tmpLine = rfile.readLine()) != null) {
                tmpLine = tmpLine.trim();
                tmpLine = slot_start + tmpLine;
                if (tmpLine.contains("(")) {
                    tmpLine = tmpLine.replace("(", slot_end + "(");
                }else{
                    tmpLine = tmpLine.replace("\t", slot_end + "\t");
                }
                // Each input line must contain a tab; otherwise indexing [1] throws
                // ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
                tmpLine = tmpLine.split("\t")[0].replaceAll(" ", "_")
                        + "\t" + tmpLine.split("\t")[1];

                wfile.write(tmpLine + "\n");

            }
        } catch (IOException e) {
            e.printStackTrace();
            res = -1;
            return res;
        }

        // The temporary file is deleted only after the copy loop completes; on an IOException it
        // stays in mFilesDir.
        try(
                BufferedReader rfile = new BufferedReader(
                        new InputStreamReader(new FileInputStream(tmpFileName),"UTF-8"));
                BufferedWriter wfile = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(output), "UTF-8"))
        ){
            String tmpLine;
            while ((tmpLine = rfile.readLine()) != null){
                wfile.write(tmpLine+ "\n");
            }
            new File(tmpFileName).delete();
        }catch (IOException e){
            e.printStackTrace();
            res = -1;
            return res;
        }
        return res;
    }

    public int makeDict(ArrayList<String> input,
                        ArrayList<String> output,
                        String config){


        // Returns the G2P result code unchanged and adds no slot tags.
        return runG2P(input, output, config);
    }

    public int makeDict(String input, String output, String config){

        return runG2P(input, output, config);
    }

    // run G2P and add PLM format, then create a dict
    public int makeDictWithSlot(ArrayList<String> input,
                                ArrayList<String> output,
                                String config,
                                String slot){
        // With a null output the tagged entries fill a local list that is thrown away, while the
        // return code still reports the outcome.
        ArrayList<String> dict;
        if (output == null){
            dict = new ArrayList<>();
        }else{
            dict = output;
        }
        // G2P writes into a fresh list, so addSlot tags only this call's entries and not ones
        // already in output; failure in either step gives -1.
        ArrayList<String> tmpList = new ArrayList<>();
        if(runG2P(input, tmpList, config) == 0){
            if (addSlot(tmpList, dict, slot) == 0){
                return 0;
            }
        }
        return -1;

    }

    public int makeDictWithSlot(String g2p, String input, String output, String config, String slot){
        int res = -1;
        // This intermediate file is removed only when both G2P and addSlot succeed.
        String tmpFileName = mFilesDir + UUID.randomUUID().toString() + ".dict";

        if(runG2P(input, tmpFileName, config) == 0){
            if (addSlot(tmpFileName, output, slot) == 0){
                new File(tmpFileName).delete();
                res = 0;
            }
        }
        return res;
    }
    // collect all dict
    public int collectDict(String outputDict, ArrayList<String> dicts){
        int res = -1;
        // if the output file exists, delete it first
        if(new File(outputDict).getAbsoluteFile().exists()){
            new File(outputDict).getAbsoluteFile().delete();
        }
        try(BufferedWriter wfile = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(new File(outputDict).getAbsoluteFile()), "UTF-8"))
        ){
            // Each string is written as one line, with entries in list order.
            for(int i = 0 ; i < dicts.size() ; i++){
                String tmpLine = dicts.get(i);
                wfile.write(tmpLine + "\n");
            }
            // Set only after every entry has been written; a write error goes to the catch and
            // leaves -1.
            res = 0;

        }catch (IOException e){
            e.printStackTrace();
            res = -1;
        }
        return res;
    }

    // collect all dict based on File
    public int collectDictWithFile(String outputDict, ArrayList<String> dicts){
        int res = -1;
        // if the output file exists, delete it first
        if(new File(outputDict).getAbsoluteFile().exists()){
            new File(outputDict).getAbsoluteFile().delete();
        }
        try(BufferedWriter wfile = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(new File(outputDict).getAbsoluteFile()), "UTF-8"))
        ){
            for(int i = 0 ; i < dicts.size() ; i++){
                // Each element is a file path whose lines are copied in order; the first
                // unreadable file returns -1 and leaves a partly written output.
                try(BufferedReader rfile = new BufferedReader(
                        new InputStreamReader(new FileInputStream(dicts.get(i)), "UTF-8"))
                ){
                    String tmpLine;
                    while ((tmpLine = rfile.readLine()) != null ){
                        wfile.write(tmpLine + "\n");
                    }
                }catch (IOException e){
                    e.printStackTrace();
                    res = -1;
                    return res;
                }

            }
            res = 0;

        }catch (IOException e){
            e.printStackTrace();
            res = -1;
        }
        return res;
    }

    public ArrayList<String> getPLMWord(ArrayList<String> input, String slot){
        ArrayList<String> plmWord = new ArrayList<>();
        String slot_start = "slot_" + slot + "_start__";
        String slot_end = "__slot_" + slot + "_end";
        // No tab splitting is done here, so the whole trimmed line becomes one tagged word, e.g.
        // "new york" with slot "city" gives "slot_city_start__new_york__slot_city_end".
        for (int j = 0; input.size() > j ; j++){
            String tmpLine = slot_start +
                    input.get(j).trim().replaceAll(" ", "_") +
                    slot_end;
            plmWord.add(tmpLine);
        }

        return plmWord;
    }

    public ArrayList<String> getPLMWord(String fileName, String slot){
        ArrayList<String> plmWord = new ArrayList<>();

        String slot_start = "slot_" + slot + "_start__";
        String slot_end = "__slot_" + slot + "_end";
        // On any read error the trace is printed and the lines gathered so far are returned, so an
        // empty list can mean either an empty file or a failure.
        try(BufferedReader rfile = new BufferedReader(
                new InputStreamReader(new FileInputStream(fileName), "UTF-8"))
        ){
            String tmpLine;
            while((tmpLine = rfile.readLine()) != null){
                tmpLine = slot_start + tmpLine.trim().replaceAll(" ","_") + slot_end;
                plmWord.add(tmpLine);
            }
        } catch(UnsupportedEncodingException e){
            e.printStackTrace();
        } catch( FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return plmWord;

    }
    // add wake-up-word as a dict
    public int addWakeUpDict(String outputDict, ArrayList<String> wdicts, String slot){
        // The dictionary must already exist; otherwise -1 is returned and nothing is written.
        int res = -1;
        //check if dict exist

        if(!new File(outputDict).getAbsoluteFile().exists()){
            res = -1;
        }else{
            // read dict
            ArrayList<String> line = new ArrayList<>();
            try(BufferedReader rfile = new BufferedReader(new InputStreamReader(new FileInputStream(outputDict), "UTF-8"))){
                String tmpLine;
                while ((tmpLine = rfile.readLine()) != null){
                    // Lines are matched by plain substring on the slot value and not on the full
                    // tag, so this slot's old entries are removed, along with any other line that
                    // happens to contain the same text.
                    if(!tmpLine.contains(slot)){
                        line.add(tmpLine.trim());
                    }
                }

            }catch (IOException e){
                e.printStackTrace();
                return res;
            }
            // delete old file
            new File(outputDict).getAbsoluteFile().delete();
            // If the delete did not take effect, the else branch opens the file for writing, which
            // truncates it, and writes the kept lines and the wake-up entries.
            if (!new File(outputDict).getAbsoluteFile().exists()){
                // write old dict
                try(BufferedWriter wfile = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(new File(outputDict).getAbsoluteFile()), "UTF-8"))
                ){
                    // Kept lines are written first and the wake-up entries after them, so the new
                    // entries replace the removed slot lines at the end of the file.
                    for(int i = 0 ; i < line.size() ; i++){
                        wfile.write(line.get(i)+"\n");
                    }
                    for (int i = 0 ; i < wdicts.size() ; i ++) {
                        // Only exact empty strings are skipped; a whitespace-only entry passes the
                        // check and is written as a blank line after trim.
                        if(!wdicts.get(i).equals("")) {
                            wfile.write(wdicts.get(i).trim()+"\n");
                        }
                    }
                    res = 0;
                }catch (IOException e){
                    e.printStackTrace();
                    res = -1;
                    return res;
                }
            }else{
                //write old dict and wake-up-dict
                try(BufferedWriter wfile = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(new File(outputDict).getAbsoluteFile()), "UTF-8"))
                ){
                    // Same write order as the other branch: the kept dictionary lines, then the
                    // non-empty trimmed wake-up entries.
                    for(int i = 0 ; i < line.size() ; i++){
                        wfile.write(line.get(i)+"\n");
                    }
                    for (int i = 0 ; i < wdicts.size() ; i++){
                        if(!wdicts.get(i).equals("")){
                            wfile.write(wdicts.get(i).trim()+"\n");
                        }
                    }
                    res = 0;
                }catch (IOException e){
                    e.printStackTrace();
                    res = -1;
                    return res;
                }

            }
        }
        return res;
    }
}

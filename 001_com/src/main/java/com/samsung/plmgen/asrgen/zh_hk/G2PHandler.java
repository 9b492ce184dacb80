/*
 * Builds pronunciation dictionaries for speech recognition from word lists and collects them into
 * output files. The list-based path runs grapheme-to-phoneme conversion through HongkongG2P for
 * the zh_HK locale, then optionally wraps each entry's word in slot start and end markers and
 * writes the result to a UTF-8 file. File-based variants use temporary files named from mFilesDir
 * plus a random UUID. addWakeUpDict rewrites an existing output file, replacing every line that
 * mentions a slot with fresh wake-up entries. Every int-returning method reports 0 for success and
 * -1 for failure.
 */
package com.samsung.plmgen.asrgen.zh_hk;

import com.samsung.g2p.HongkongG2P;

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

/**
 * Collect the G2P result and add slot
 */

class G2PHandler {

    /**
     * Compared case-insensitively against locale strings to choose the G2P engine.
     */
    private String mLocale;
    /**
     * Prefix for temporary file names; it is concatenated with no separator, so it must end with a
     * path separator to place files inside the directory.
     */
    private String mFilesDir;

    public G2PHandler(String FilesDir, String locale) {
        mLocale = locale;
        mFilesDir = FilesDir;
    }

    /**
     * The Korean locale and any unrecognised locale return 0 without touching OL; only "zh_HK",
     * matched case-insensitively, delegates to HongkongG2P and returns its result.
     */
    private int runG2P(ArrayList<String> IL, ArrayList<String> OL, String workdir) {
        int ret = 0;
        if (Locale.KOREA.toString().equalsIgnoreCase(mLocale)) {
            ret = 0;
        } else if ("zh_HK".toString().equalsIgnoreCase(mLocale)) {
            ret = HongkongG2P.makeDictWithoutFileReading(IL, OL, workdir);
        }
        return ret;
    }

    // File based G2P is not supported; always succeeds without producing output
    private int runG2P(String IS, String OS, String workdir) {
        return 0;
    }

    /**
     * Turns each G2P line "word<TAB>phones" into "slot_S_start__word__slot_S_end<TAB>phones"; an
     * empty input list returns -1.
     */
    private int addSlot(ArrayList<String> IL, ArrayList<String> OL, String slot) {
        int ret = 0;
        String slot_start = "slot_" + slot + "_start__";
        String slot_end = "__slot_" + slot + "_end";

        // The new list is local to this method, so callers only see output through a list they
        // passed in.
        if (OL == null) {
            OL = new ArrayList<String>();
        }

        if (IL.size() <= 0) {
            return ret = -1;
        }

        int j = 0;
        while (IL.size() > j) {
            String tmpLine = IL.get(j);
            j++;
            tmpLine = tmpLine.trim();
            tmpLine = slot_start + tmpLine;
            // The end marker goes before every "(", so "abc(2)\tp" with slot X becomes
            // "slot_X_start__abc__slot_X_end(2)\tp"; without a parenthesis it goes before every
            // tab.
            if (tmpLine.contains("(")) {
                tmpLine = tmpLine.replace("(", slot_end + "(");
            } else {
                tmpLine = tmpLine.replace("\t", slot_end + "\t");
            }
            // Lines with no tab field are dropped, and any fields after the second are discarded.
            if (tmpLine.split("\t").length >= 2) {
                // Spaces only in the word part become underscores: "slot_X_start__hello
                // world__slot_X_end\th e" becomes "slot_X_start__hello_world__slot_X_end\th e".
                tmpLine = tmpLine.split("\t")[0].replaceAll(" ", "_") + "\t" + tmpLine.split("\t")[1];
                OL.add(tmpLine);
            }
        }
        return ret;
    }

    /**
     * Applies the same line rewrite as the list version from file IL to file OL through a
     * temporary file.
     */
    private int addSlot(String IL, String OL, String slot) {
        int ret = 0;
        String slot_start = "slot_" + slot + "_start__";
        String slot_end = "__slot_" + slot + "_end";
        // The temporary name is random, so concurrent calls sharing mFilesDir use different files.
        String tmpFileName = mFilesDir + UUID.randomUUID().toString() + ".dict.addSlot";
        String tmpLine;

        try (
                BufferedReader rfile = new BufferedReader(new InputStreamReader(new FileInputStream(IL), "UTF-8"));
                BufferedWriter wfile = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmpFileName), "UTF-8"));
        ) {//write file
            while ((tmpLine = rfile.readLine()) != null) {
                tmpLine = tmpLine.trim();

                tmpLine = slot_start + tmpLine;
                if (tmpLine.contains("(")) {
                    tmpLine = tmpLine.replace("(", slot_end + "(");
                } else {
                    tmpLine = tmpLine.replace("\t", slot_end + "\t");
                }
                // Unlike the list version, lines are not filtered for a tab field, so every input
                // line needs one.
                tmpLine = tmpLine.split("\t")[0].replaceAll(" ", "_") + "\t" + tmpLine.split("\t")[1];
                wfile.write(tmpLine + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        try (
                BufferedReader rfile = new BufferedReader(new InputStreamReader(new FileInputStream(tmpFileName), "UTF-8"));
                BufferedWriter wfile = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(OL), "UTF-8"));
        ) {//write file
            // Copies the temporary file verbatim into OL, overwriting it.
            while ((tmpLine = rfile.readLine()) != null) {
                wfile.write(tmpLine + "\n");
            }
            // The temporary file is removed only after the copy succeeds; on an error it is left
            // in mFilesDir.
            new File(tmpFileName).delete();
        } catch (IOException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /**
     * Return Dict with originDict
     */
    public int makeDict(ArrayList<String> origindict, ArrayList<String> OL, String workdir) {
        int ret = 0;
        ret = runG2P(origindict, OL, workdir);
        return ret;
    }

    public int makeDict(String origindict, String OL, String workdir) {
        int ret = 0;
        ret = runG2P(origindict, OL, workdir);
        return ret;
    }

    /**
     * Return Dict with originDict and add a slot name in the front and end of each word
     */
    public int makeDictWithSlot(ArrayList<String> origindict, ArrayList<String> OL, String workdir, String slot_name) {
        // Converts into a private list first, so addSlot sees only this call's G2P output; any
        // nonzero G2P result becomes -1.
        int ret = 0;
        if (OL == null) {
            OL = new ArrayList<String>();
        }
        ArrayList<String> tmpDict = new ArrayList<String>();
        ret = runG2P(origindict, tmpDict, workdir);
        // If G2P produced no lines, addSlot returns -1 because its input list is empty.
        if (ret == 0) ret = addSlot(tmpDict, OL, slot_name);
        else ret = -1;

        return ret;
    }

    public int makeDictWithSlot(String g2pres, String origindict, String OL, String workdir, String slot_name) {
        int ret = 0;
        // Intermediate G2P output path, deleted only when both steps succeed.
        String tmpFileName = mFilesDir + UUID.randomUUID().toString() + ".dict";
        // Run G2P
        ret = runG2P(origindict, tmpFileName, workdir);
        if (ret == 0) ret = addSlot(tmpFileName, OL, slot_name);
        else ret = -1;

        if (ret == 0) {
            File tmpFile = new File(tmpFileName);
            tmpFile.delete();
        }
        return ret;
    }

    /**
     * Any existing file is deleted first, then each list entry is written followed by "\n"; an
     * empty list leaves an empty file.
     */
    public int collectDict(String outputFile, ArrayList<String> origindict) {
        int ret = 0;
        String tmpLine;

        if (new File(outputFile).getAbsoluteFile().exists()) new File(outputFile).getAbsoluteFile().delete();
        try (
                BufferedWriter wfile = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(outputFile).getAbsoluteFile()), "UTF-8"));
        ) {//Write answer
            for (int index = 0; index < origindict.size(); index++) {
                tmpLine = origindict.get(index);
                wfile.write(tmpLine + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /**
     * Entries in origindict are input file paths; their lines are concatenated in list order into
     * outputFile.
     */
    public int collectDictWithFile(String outputFile, ArrayList<String> origindict) {
        int ret = 0;
        String tmpLine;

        if (new File(outputFile).getAbsoluteFile().exists()) new File(outputFile).getAbsoluteFile().delete();
        try (
                BufferedWriter wfile = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(outputFile).getAbsoluteFile()), "UTF-8"));
        ) {//Write answer
            for (int index = 0; index < origindict.size(); index++) {
                try (
                        BufferedReader rfile = new BufferedReader(new InputStreamReader(new FileInputStream(origindict.get(index)), "UTF-8"));
                ) {
                    while ((tmpLine = rfile.readLine()) != null) {
                        wfile.write(tmpLine + "\n");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return ret;
    }

    /**
     * Return the given words with slot name surrounded
     */
    public ArrayList<String> getPLMWord(ArrayList<String> IL, String slot) {
        ArrayList<String> PL = new ArrayList<String>();
        String slot_start = "slot_" + slot + "_start__";
        String slot_end = "__slot_" + slot + "_end";

        String tmpLine;

        int j = 0;
        while (IL.size() > j) {
            tmpLine = IL.get(j);
            j++;
            tmpLine = tmpLine.trim();
            // The pattern is a single space, so each space, including runs, becomes its own
            // underscore.
            tmpLine = tmpLine.replaceAll(" ", "_");

            tmpLine = slot_start + tmpLine + slot_end;
            PL.add(tmpLine);
        }
        return PL;
    }

    /**
     * read the original file and return it with slot name surrounded
     */
    public ArrayList<String> getPLMWord(String IL, String slot) {
        ArrayList<String> PL = new ArrayList<String>();
        String slot_start = "slot_" + slot + "_start__";
        String slot_end = "__slot_" + slot + "_end";

        String tmpLine;
        try (
                BufferedReader rfile = new BufferedReader(new InputStreamReader(new FileInputStream(IL), "UTF-8"));
        ) {
            while ((tmpLine = rfile.readLine()) != null) {
                tmpLine = tmpLine.trim();
                tmpLine = tmpLine.replaceAll(" ", "_");

                tmpLine = slot_start + tmpLine + slot_end;
                PL.add(tmpLine);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return PL;
    }

    //Add wake up dict
    public int addWakeUpDict(String outputFile, ArrayList<String> wazaDict, String slot) {
        int ret;
        if (!new File(outputFile).getAbsoluteFile().exists())
            ret = -1;
        else {
            // Read the dict file and delete the old wake up dict in the file
            ArrayList<String> line = new ArrayList<String>();
            try (
                    BufferedReader rfile = new BufferedReader(new InputStreamReader(new FileInputStream(outputFile), "UTF-8"));
            ) {
                String tmpLine;

                while ((tmpLine = rfile.readLine()) != null) {
                    // Any line containing the slot text anywhere is dropped, not just lines
                    // carrying slot markers, so a slot name that also occurs in ordinary entries
                    // removes those too.
                    if (!tmpLine.contains(slot)) {
                        tmpLine = tmpLine.trim();
                        line.add(tmpLine);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
            // Write the rest of original dict to the file.
            new File(outputFile).getAbsoluteFile().delete();

            // If the delete failed, the else branch truncates the file and writes the kept lines
            // and the wake-up entries.
            if (!new File(outputFile).getAbsoluteFile().exists()) { // output the rest of original Dict
                // Kept lines are written first, then the wake-up entries.
                try (
                        BufferedWriter wfile = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(outputFile).getAbsoluteFile()), "UTF-8"));
                ) {
                    for (int index = 0; index < line.size(); index++) {
                        wfile.write(line.get(index) + "\n");
                    }

                    // Append the wake up dict to the outputfile
                    for (int index = 0; index < wazaDict.size(); index++) {
                        // Entries equal to "" are skipped, but whitespace-only entries pass this
                        // test and are written as empty lines after trim.
                        if (!wazaDict.get(index).equals(""))
                            wfile.write(wazaDict.get(index).trim() + "\n");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
            } else { // output Wake up Dict
                // FileOutputStream truncates the existing file, so this branch produces the same
                // content as the one above.
                try (
                        BufferedWriter wfile = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(outputFile).getAbsoluteFile()), "UTF-8"));
                ) {
                    for (int index = 0; index < line.size(); index++) {
                        wfile.write(line.get(index) + "\n");
                    }
                    for (int index = 0; index < wazaDict.size(); index++) {
                        if (!wazaDict.get(index).equals(""))
                            wfile.write(wazaDict.get(index).trim() + "\n");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
            }
            // Reached only when reading and writing both succeed; each failure returns -1 earlier.
            ret = 0;
        }
        return ret;
    }

}

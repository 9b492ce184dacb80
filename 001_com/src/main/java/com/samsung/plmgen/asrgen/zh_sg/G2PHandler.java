/*
 * Builds pronunciation dictionary entries for a locale, wraps them in slot start and end markers,
 * and writes, merges or rewrites dictionary files in UTF-8. The slot methods run G2P first and
 * pass its entries to addSlot, which tags the word field of each entry; getPLMWord applies the
 * same markers to plain words. The constructor's directory is used only as a prefix for temporary
 * file names, and each public method reports success as 0 and failure as -1.
 */
package com.samsung.plmgen.asrgen.zh_sg;

import com.samsung.g2p.GuangdongG2P;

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
 * Holds the locale that selects the G2P engine and the directory prefix that temporary files are
 * built from.
 */
class G2PHandler {
    private String mLocale;
    /**
     * Joined to the temporary names with no separator added, so it must end with one for those
     * files to be created inside the directory.
     */
    private String mFilesDir;

    public G2PHandler(String dir, String locale) {
        this.mLocale = locale;
        this.mFilesDir = dir;
    }

    /**
     * The locale is compared ignoring case. Korean and any locale other than zh_SG return 0 and
     * leave output untouched; for zh_SG the engine's return code is passed back, and
     * makeDictWithSlot treats any non-zero value as failure.
     */
    private int runG2P(ArrayList<String> sentences, ArrayList<String> output, String word_featre) {
        if (Locale.KOREA.toString().equalsIgnoreCase(this.mLocale)) {
            return 0;
        }else if ("zh_SG".toString().equalsIgnoreCase(this.mLocale)) {
            return GuangdongG2P.makeDictWithoutFileReading(sentences, output, word_featre);
        }

        return 0;
    }

    /**
     * Reports success without reading input or writing output.
     */
    private int runG2P(String input, String output, String word_featre) {
        return 0;
    }

    /**
     * Tags each G2P line with the slot markers and appends it to result. Returns -1 only when
     * g2pOutput is empty. Lines without a tab are dropped, and only the first two tab-separated
     * fields are kept.
     */
    private int addSlot(ArrayList<String> g2pOutput, ArrayList<String> result, String slotname) {
        String slot_start = new StringBuilder().append("slot_").append(slotname).append("_start__").toString();
        String slot_end = new StringBuilder().append("__slot_").append(slotname).append("_end").toString();
        int rc = 0;
        if (result == null) {
            result = new ArrayList<>();
        }
        if (g2pOutput.size() > 0) {
            int i = 0;
            while (g2pOutput.size() > i) {
                String line = g2pOutput.get(i);
                i++;
                line = line.trim();
                // Example with slotname "city": "new york\tn uw y ao k" becomes
                // "slot_city_start__new york\tn uw y ao k", then gets the end marker before the
                // tab.
                String line2 = new StringBuilder().append(slot_start).append(line).toString();
                // A "(" marks a variant such as "york(2)\t…", giving
                // "slot_city_start__york__slot_city_end(2)\t…". Every "(" in the line is replaced,
                // and in that case the tab is not.
                if (line2.contains("(")) {
                    line2 = line2.replace("(", new StringBuilder().append(slot_end).append("(").toString());
                } else {
                    line2 = line2.replace("\t", new StringBuilder().append(slot_end).append("\t").toString());
                }
                if (line2.split("\t").length >= 2) {
                    // Only the word field has its spaces turned into underscores, giving
                    // "slot_city_start__new_york__slot_city_end\tn uw y ao k"; the pronunciation
                    // field keeps its spaces.
                    line2 = new StringBuilder().append(line2.split("\t")[0].replaceAll(" ", "_")).append("\t").append(line2.split("\t")[1]).toString();
                    result.add(line2);
                }
            }
        } else {
            rc = -1;
        }

        return rc;
    }

    /**
     * Same tagging as the list form, but reads lines from the input file. Results go to a
     * temporary file that is then copied line by line to output.
     */
    private int addSlot(String input, String output, String slotname) {
        String slot_start = new StringBuilder().append("slot_").append(slotname).append("_start__").toString();
        String slot_end = new StringBuilder().append("__slot_").append(slotname).append("_end").toString();
        String line2 = "";
        String tmpFileName = new StringBuilder().append(this.mFilesDir).append(UUID.randomUUID().toString()).append(".dict.addSlot").toString();
        // Write the slotted entries to a temporary file first, then copy it to the output
        try (BufferedReader inG2PFile = new BufferedReader(new InputStreamReader(new FileInputStream(input), "UTF-8"));
             BufferedWriter outG2PFile = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmpFileName), "UTF-8"))) {
            while (true) {
                String line = inG2PFile.readLine();
                if (line == null) {
                    break;
                }
                line = line.trim();
                line2 = new StringBuilder().append(slot_start).append(line).toString();
                if (line2.contains("(")) {
                    line2 = line2.replace("(", new StringBuilder().append(slot_end).append("(").toString());
                } else {
                    line2 = line2.replace("\t", new StringBuilder().append(slot_end).append("\t").toString());
                }
                if (line2.split("\t").length >= 2) {
                    line2 = new StringBuilder().append(line2.split("\t")[0].replaceAll(" ", "_")).append("\t").append(line2.split("\t")[1]).toString();
                    // Each kept line is written with a trailing "\n", whatever line ending the
                    // input used.
                    outG2PFile.write(new StringBuilder().append(line2).append("\n").toString());
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            return -1;
        }
        try (BufferedReader inFile = new BufferedReader(new InputStreamReader(new FileInputStream(tmpFileName), "UTF-8"));
             BufferedWriter outFile = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(output), "UTF-8"))) {
            while (true) {
                line2 = inFile.readLine();
                if (line2 == null) {
                    break;
                }
                outFile.write(new StringBuilder().append(line2).append("\n").toString());
            }
            // The temporary file is deleted only after a full copy. An IOException in either phase
            // returns -1 and leaves it on disk.
            new File(tmpFileName).delete();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public int makeDict(ArrayList<String> sentence, ArrayList<String> output, String word_featre) {
        return runG2P(sentence, output, word_featre);
    }

    public int makeDict(String input, String output, String word_featre) {
        return runG2P(input, output, word_featre);
    }

    /**
     * When output is given, the tagged entries are appended to it after anything it already holds.
     * A G2P failure stops the call before addSlot runs.
     */
    public int makeDictWithSlot(ArrayList<String> sentence, ArrayList<String> output, String word_featre, String slotname) {
        if (output != null) {
            ArrayList<String> g2pOutput = new ArrayList();
            if (runG2P(sentence, g2pOutput, word_featre) != 0) {
                return -1;
            }
            if (addSlot(g2pOutput, output, slotname) != 0) {
                return -1;
            }
            return 0;
        }
        output = new ArrayList();
        ArrayList<String> g2pOutput = new ArrayList();
        if (runG2P(sentence, g2pOutput, word_featre) != 0) {
            return -1;
        }
        if (addSlot(g2pOutput, output, slotname) != 0) {
            return -1;
        }
        return 0;
    }

    /**
     * Passes a fresh temporary path to the file form of runG2P, then hands the same path to
     * addSlot. That temporary file is deleted only when both steps return 0.
     */
    public int makeDictWithSlot(String g2pFile, String input, String output, String word_featre, String slotname) {
        String tmpFileName = new StringBuilder().append(this.mFilesDir).append(UUID.randomUUID().toString()).append(".dict").toString();
        if (runG2P(input, tmpFileName, word_featre) != 0) {
            return -1;
        }
        if (addSlot(tmpFileName, output, slotname) != 0) {
            return -1;
        }
        new File(tmpFileName).delete();
        return 0;
    }

    /**
     * Replaces Output with one line per string in Inputs, in list order. An empty list leaves an
     * empty file.
     */
    public int collectDict(String Output, ArrayList<String> Inputs) {
        if (new File(Output).getAbsoluteFile().exists()) {
            new File(Output).getAbsoluteFile().delete();
        }
        try (BufferedWriter fileout = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(Output).getAbsoluteFile()), "UTF-8"))) {
            for (int k = 0; k < Inputs.size(); k++) {
                fileout.write(new StringBuilder().append(Inputs.get(k)).append("\n").toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Concatenates the input files in list order into Output. If any input cannot be read, the
     * call returns -1 and leaves whatever was already written.
     */
    public int collectDictWithFile(String Output, ArrayList<String> Inputs) {
        String tmpLine;
        if (new File(Output).getAbsoluteFile().exists()) {
            new File(Output).getAbsoluteFile().delete();
        }
        try (BufferedWriter fileout = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(Output).getAbsoluteFile()), "UTF-8"))) {
            for (int k = 0; k < Inputs.size(); k++) {
                try (BufferedReader infile = new BufferedReader(new InputStreamReader(new FileInputStream(Inputs.get(k)), "UTF-8"))) {
                    while (true) {
                        tmpLine = infile.readLine();
                        if (tmpLine == null) {
                            break;
                        }
                        fileout.write(new StringBuilder().append(tmpLine).append("\n").toString());
                    }
                }
            }
            return 0;
        } catch (IOException e2) {
            e2.printStackTrace();
            return -1;
        }
    }

    /**
     * Wraps each trimmed word in the slot markers, with spaces turned into underscores, so "new
     * york" with slotname "city" becomes "slot_city_start__new_york__slot_city_end". No G2P is
     * run.
     */
    public ArrayList<String> getPLMWord(ArrayList<String> sentence, String slotname) {
        ArrayList<String> result = new ArrayList<>();
        String slot_start = new StringBuilder().append("slot_").append(slotname).append("_start__").toString();
        String slot_end = new StringBuilder().append("__slot_").append(slotname).append("_end").toString();
        int i = 0;
        while (sentence.size() > i) {
            String line = sentence.get(i);
            line = line.trim();
            line = line.replaceAll(" ", "_");
            line = new StringBuilder().append(slot_start).append(line).append(slot_end).toString();
            result.add(line);
            i++;
        }

        return result;
    }

    /**
     * File form of getPLMWord. On any read error it prints the trace and returns the words
     * gathered so far, which may be an empty list, rather than signalling failure.
     */
    public ArrayList<String> getPLMWord(String input, String slotname) {
        ArrayList<String> result = new ArrayList();
        String slot_start = new StringBuilder().append("slot_").append(slotname).append("_start__").toString();
        String slot_end = new StringBuilder().append("__slot_").append(slotname).append("_end").toString();
        try (BufferedReader inFile = new BufferedReader(new InputStreamReader(new FileInputStream(input), "UTF-8"))) {
            String line;
            while (true) {
                line = inFile.readLine();
                if (line == null) {
                    break;
                }
                line = line.trim();
                line = line.replaceAll(" ", "_");
                line = new StringBuilder().append(slot_start).append(line).append(slot_end).toString();
                result.add(line);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        return result;
    }

    /**
     * Rewrites the dictionary at dict_path: lines containing wewordDict are dropped, the rest are
     * kept trimmed, and the non-empty wdicts entries are appended after them. Returns -1 if the
     * file is missing or cannot be read or written.
     */
    public int addWakeUpDict(String dict_path, ArrayList<String> wdicts, String wewordDict) {
        String line;
        if (!new File(dict_path).getAbsoluteFile().exists()) {
            return -1;
        }
        ArrayList<String> datas = new ArrayList();
        try (BufferedReader infile = new BufferedReader(new InputStreamReader(new FileInputStream(dict_path), "UTF-8"))) {
            while (true) {
                line = infile.readLine();
                if (line == null) {
                    break;
                } else if (!line.contains(wewordDict)) {
                    datas.add(line.trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        // All lines are read into memory before the file is deleted, so the rewrite does not
        // depend on the old file. A failed write after this point can leave the dictionary missing
        // or partly written.
        new File(dict_path).getAbsoluteFile().delete();
        if (!new File(dict_path).getAbsoluteFile().exists()) {
            try (BufferedWriter fileout = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(dict_path).getAbsoluteFile()), "UTF-8"))) {
                int i = 0;
                while (i < datas.size()) {
                    fileout.write(new StringBuilder().append(datas.get(i)).append("\n").toString());
                    i++;
                }
                int j = 0;
                while (j < wdicts.size()) {
                    // The empty-string check runs before trimming, so an entry of only spaces is
                    // still written as a blank line.
                    if (!wdicts.get(j).equals("")) {
                        fileout.write(new StringBuilder().append(wdicts.get(j).trim()).append("\n").toString());
                    }
                    j++;
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                return -1;
            }
        } else {
            // The old dictionary could not be removed: overwrite it with the kept lines and the wake-up entries
            try (BufferedWriter fileout2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(dict_path).getAbsoluteFile()), "UTF-8"))) {
                for (int d = 0; d < datas.size(); d++) {
                    fileout2.write(new StringBuilder().append(datas.get(d)).append("\n").toString());
                }
                int k = 0;
                while (k < wdicts.size()) {
                    if (!wdicts.get(k).equals("")) {
                        fileout2.write(new StringBuilder().append(wdicts.get(k).trim()).append("\n").toString());
                    }
                    k++;
                }
            } catch (IOException e22) {
                e22.printStackTrace();
                return -1;
            }
        }
        return 0;
    }
}

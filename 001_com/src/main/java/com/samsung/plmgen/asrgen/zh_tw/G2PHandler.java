/*
 * Builds pronunciation dictionary entries for Taiwanese Mandarin and wraps them in slot markers
 * for a language-model generator. The list path runs TaiwaneseG2P on in-memory words when the
 * configured locale is zh_TW. addSlot then tags each word/pronunciation line with
 * "slot_<name>_start__" and "__slot_<name>_end" and turns spaces in the word into underscores.
 * Other methods merge entries or files into one UTF-8 output file, tag plain word lists the same
 * way, and rewrite an existing dictionary with wake-up entries. Most int-returning methods return
 * 0 on success and -1 on failure, and file work goes through temporary files named under
 * mFilesDir.
 */
package com.samsung.plmgen.asrgen.zh_tw;

import com.samsung.g2p.TaiwaneseG2P;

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

class G2PHandler {

    /**
     * Compared case-insensitively with Locale.TAIWAN.toString(), which is "zh_TW"; any other value
     * turns the list-based G2P into a no-op.
     */
    private String mLocale;
    /**
     * Used as a raw string prefix for temporary file names with no separator added, so it must end
     * with a path separator for those files to land inside the directory.
     */
    private String mFilesDir;

    public G2PHandler(String filesDir, String locale) {
        mLocale = locale;
        mFilesDir = filesDir;
    }

    // Wrapper for Taiwanese G2P converter (TaiwaneseG2P).
    private int runG2P(ArrayList<String> strList, ArrayList<String> outputList, String outputDict) {
        int resultCode = 0;
        // G2P runs only for zh_TW; for any other locale resultCode stays 0 and outputList is left
        // unchanged, so callers see success with no entries.
        if (!Locale.KOREA.toString().equalsIgnoreCase(mLocale) && Locale.TAIWAN.toString().equalsIgnoreCase(mLocale)) {
            resultCode = TaiwaneseG2P.makeDictWithoutFileReading(strList, outputList, outputDict);
        }
        return resultCode;
    }
    private int runG2P(String strFile, String g2pOutput, String outputDict) {
        return 0;
    }

    /**
     * Tags G2P lines and appends them to outputList, returning -1 only when inputList is empty.
     * Example with slotName "city": "new york\tn uw y ao r k" becomes "slot_city_start__new york"
     * plus the tab and pronunciation, then "slot_city_start__new york__slot_city_end\t...", and
     * finally "slot_city_start__new_york__slot_city_end\tn uw y ao r k".
     */
    private int addSlot(ArrayList<String> inputList, ArrayList<String> outputList, String slotName) {

        String slotStart = "slot_" + slotName + "_start__";
        String slotEnd = "__slot_" + slotName + "_end";
        if (outputList == null) {
            outputList = new ArrayList<String>();
        }
        // An empty input counts as failure, which makes makeDictWithSlot fail when G2P yields
        // nothing.
        if (inputList.size() <= 0) {
            return -1;
        }
        for (int i = 0; inputList.size() > i; i++) {
            String resultDict = inputList.get(i);

            resultDict = resultDict.trim();
            resultDict = slotStart + resultDict;
            // The end marker goes before every "(" when one is present, otherwise before every
            // tab, so that it follows the word text.
            if (resultDict.contains("(")) {
                resultDict = resultDict.replace("(", slotEnd + "(");
            } else {
                resultDict = resultDict.replace("\t", slotEnd + "\t");
            }
            // Lines without a tab are skipped, and only the first two tab fields are kept. Spaces
            // become underscores only in the tagged word field, and the pronunciation keeps its
            // spaces.
            if (resultDict.split("\t").length >= 2) {
                resultDict = resultDict.split("\t")[0].replaceAll(" ", "_") + "\t" + resultDict.split("\t")[1];
                outputList.add(resultDict);
            }
        }
        return 0;
    }

    /**
     * Same tagging as the list version, but file to file: lines of wdicts are tagged into a
     * temporary file, which is then copied to filename and deleted.
     */
    private int addSlot(String wdicts, String filename, String slotName) {
        String slotStart = "slot_" + slotName + "_start__";
        String slotEnd = "__slot_" + slotName + "_end";
        String tmpFilename = this.mFilesDir + UUID.randomUUID().toString() + ".dict.addSlot";
        try (BufferedReader inBr = new BufferedReader(new InputStreamReader(
                new FileInputStream(wdicts), "UTF-8"));
             BufferedWriter outBr = new BufferedWriter(new OutputStreamWriter(
                     new FileOutputStream(tmpFilename), "UTF-8"))) {
            String line;
            while ((line = inBr.readLine()) != null) {
                String resultDict = line;
                resultDict = resultDict.trim();
                resultDict = slotStart + resultDict;
                if (resultDict.contains("(")) {
                    resultDict = resultDict.replace("(", slotEnd + "(");
                } else {
                    resultDict = resultDict.replace("\t", slotEnd + "\t");
                }
                // There is no field-count check here, so a line without a tab makes index 1 throw
                // ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
                resultDict = resultDict.split("\t")[0].replaceAll(" ", "_") + "\t" + resultDict.split("\t")[1];
                outBr.write(resultDict + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        // The second pass starts only after the first try block has closed and flushed the
        // temporary file.
        try (BufferedReader inBr = new BufferedReader(new InputStreamReader(
                new FileInputStream(tmpFilename), "UTF-8"));
             BufferedWriter outBr = new BufferedWriter(new OutputStreamWriter(
                     new FileOutputStream(filename), "UTF-8"))) {
            String line;
            while ((line = inBr.readLine()) != null) {
                outBr.write(line + "\n");
            }
            // The temporary file is removed only after a full copy; if an exception is thrown it
            // stays in mFilesDir.
            new File(tmpFilename).delete();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public int makeDict(ArrayList<String> strList, ArrayList<String> resultList, String outputDict) {
        return runG2P(strList, resultList, outputDict);
    }

    public int makeDict(String strFile, String g2pOutput, String outputDict) {
        return runG2P(strFile, g2pOutput, outputDict);
    }

    /**
     * Runs G2P into a private list, then tags it into resultList. With a non-zh_TW locale, G2P
     * returns 0 but leaves the list empty, so addSlot returns -1 and so does this method.
     */
    public int makeDictWithSlot(ArrayList<String> strList, ArrayList<String> resultList, String outputDict, String slotName) {
        if (resultList == null) {
            resultList = new ArrayList<String>();
        }
        ArrayList<String> tempDictList = new ArrayList<String>();
        // The short-circuit keeps addSlot from running when G2P reports a non-zero code.
        if (runG2P(strList, tempDictList, outputDict) != 0 || addSlot(tempDictList, resultList, slotName) != 0) {
            return -1;
        }
        return 0;
    }

    public int makeDictWithSlot(String mLocale, String filename, String g2pOutput, String outputDict, String slotName) {
        // Holds the intermediate G2P output, which is removed only when both steps succeed.
        String tempDictFilename = this.mFilesDir + UUID.randomUUID().toString() + ".dict";
        if (runG2P(filename, tempDictFilename, outputDict) != 0 || addSlot(tempDictFilename, g2pOutput, slotName) != 0) {
            return -1;
        }
        new File(tempDictFilename).delete();
        return 0;
    }

    /**
     * Writes each entry on its own line into a fresh UTF-8 file, replacing any existing file; it
     * does no tagging or filtering.
     */
    public int collectDict(String resultDictFileName, ArrayList<String> wdicts) {
        if (new File(resultDictFileName).getAbsoluteFile().exists()) {
            new File(resultDictFileName).getAbsoluteFile().delete();
        }

        try (BufferedWriter outBr = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(new File(resultDictFileName).getAbsoluteFile()), "UTF-8"))) {
            for (int i = 0; i < wdicts.size(); i++) {
                String resultDict = wdicts.get(i);
                outBr.write(resultDict + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Concatenates the listed files in order into a fresh output file. The first file that cannot
     * be read stops the merge with -1 and leaves the lines written so far.
     */
    public int collectDictWithFile(String resultDictFileName, ArrayList<String> wdictsFile) {
        if (new File(resultDictFileName).getAbsoluteFile().exists()) {
            new File(resultDictFileName).getAbsoluteFile().delete();
        }

        try (BufferedWriter outBr = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(new File(resultDictFileName).getAbsoluteFile()), "UTF-8"))) {
            for (int i = 0; i < wdictsFile.size(); i++) {
                try (BufferedReader inBr = new BufferedReader(new InputStreamReader(
                        new FileInputStream(wdictsFile.get(i)), "UTF-8"))) {
                    String line;
                    while ((line = inBr.readLine()) != null) {
                        outBr.write(line + "\n");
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
        return 0;
    }

    /**
     * Wraps whole words with no pronunciation field: for slotName "city", " new york " becomes
     * "slot_city_start__new_york__slot_city_end". An empty input gives an empty list.
     */
    public ArrayList<String> getPLMWord(ArrayList<String> wordList, String slotName) {
        ArrayList<String> plmWordList = new ArrayList<String>();
        String slotStart = "slot_" + slotName + "_start__";
        String slotEnd = "__slot_" + slotName + "_end";
        for (int i = 0; wordList.size() > i; i++) {
            String resultDict = wordList.get(i);

            resultDict = resultDict.trim();
            resultDict = resultDict.replaceAll(" ", "_");
            resultDict = slotStart + resultDict + slotEnd;
            plmWordList.add(resultDict);
        }
        return plmWordList;
    }

    /**
     * File version of the word wrapping; any read failure returns null rather than a partial or
     * empty list, so callers must check for null.
     */
    public ArrayList<String> getPLMWord(String wordFile, String slotName) {
        ArrayList<String> plmWordList = new ArrayList<String>();
        String slotStart = "slot_" + slotName + "_start__";
        String slotEnd = "__slot_" + slotName + "_end";
        try (BufferedReader inBr = new BufferedReader(new InputStreamReader(
                new FileInputStream(wordFile), "UTF-8"))) {
            String line;
            while ((line = inBr.readLine()) != null) {
                String resultDict = line;
                resultDict = resultDict.trim();
                resultDict = resultDict.replaceAll(" ", "_");
                resultDict = slotStart + resultDict + slotEnd;
                plmWordList.add(resultDict);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return plmWordList;
    }

    /**
     * Rewrites an existing dictionary, dropping every line that contains ruleName as a substring
     * and appending the non-empty wdicts entries; returns -1 if the file does not exist.
     */
    public int addWakeUpDict(String resultDictFileName, ArrayList<String> wdicts, String ruleName) {
        if (!new File(resultDictFileName).getAbsoluteFile().exists()) {
            return -1;
        } else {
            // All kept lines are read into memory before the file is deleted, so the rewrite never
            // reads the file it is writing.
            ArrayList<String> line = new ArrayList<String>();
            try (BufferedReader inBr = new BufferedReader(new InputStreamReader(
                    new FileInputStream(resultDictFileName), "UTF-8"))) {
                String line2;
                while ((line2 = inBr.readLine()) != null) {
                    if (!line2.contains(ruleName)) {
                        // Kept lines are trimmed, so existing entries lose their leading and
                        // trailing whitespace.
                        line.add(line2.trim());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
            new File(resultDictFileName).getAbsoluteFile().delete();
            // If the delete did not take effect, the else branch truncates the file and writes
            // the filtered old lines and the new entries.
            if (!new File(resultDictFileName).getAbsoluteFile().exists()) {
                try (BufferedWriter outBr2 = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(new File(resultDictFileName).getAbsoluteFile()), "UTF-8"))) {
                    for (int i = 0; i < line.size(); i++) {
                        outBr2.write(line.get(i) + "\n");
                    }
                    for (int i = 0; i < wdicts.size(); i++) {
                        // The emptiness check runs before trim, so an entry made only of spaces is
                        // written as a blank line.
                        if (!wdicts.get(i).equals("")) {
                            outBr2.write(wdicts.get(i).trim() + "\n");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
            } else {
                try (BufferedWriter outBr2 = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(new File(resultDictFileName).getAbsoluteFile()), "UTF-8"))) {
                    for (int i = 0; i < line.size(); i++) {
                        outBr2.write(line.get(i) + "\n");
                    }
                    for (int i = 0; i < wdicts.size(); i++) {
                        if (!wdicts.get(i).equals("")) {
                            outBr2.write(wdicts.get(i).trim() + "\n");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
            }
            return 0;
        }
    }
}

/*
 * Builds a dictionary file and FSG grammar files from rule JSON, an FSG config and SQLite
 * databases, using GuangdongG2P to produce an entry for each word. Each public entry point resets
 * the path fields, then reads rules and config to complete those paths. It then initialises G2P,
 * opens a database, fills word maps keyed by the text before the tab in each G2P entry, and writes
 * the dictionary and FSG files. genASRPLM and genASRPLMforFullList finish by calling removeTmp,
 * which closes a database handle only when its static reference count is 0, clears the per-run
 * word maps and shuts G2P down. mAppPlm, mContactPlm and mFullContactPlm survive removeTmp and are
 * returned by the getters.
 */
package com.samsung.plmgen.asrgen.zh_sg;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.samsung.g2p.GuangdongG2P;
import com.samsung.plmgen.ASRPLMGenInterface;
import com.samsung.plmgen.BuildCmd;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ASRPLMGenTool implements ASRPLMGenInterface {
    private final String TAG = getClass().getSimpleName();
    /**
     * Key under which the wakeup word's G2P entry is stored in wkupWordMap; readDBforFav puts it
     * in place of the word itself in the G2P output.
     */
    private final String WAKEUPKEY = "slot_wakeup_start__WAKEUP__slot_wakeup_end";
    /**
     * Separator between alternative G2P entries in one result string, and each piece has the form
     * "key<TAB>rest". String.split treats it as a regex, but it has no metacharacters, so it
     * matches literally.
     */
    private final String COMBINATION_DELIM = "__COMBINATION__";
    /**
     * Used in place of the wakeup word when the database gives none or an empty one, so a wakeup
     * entry is still produced.
     */
    private final String DUMMY_WORD = "GARBAGE_DUMMY_DUMMY_GARBAGE";
    private static String version = "ASRPLMGenTool.zh_SG.20171019";
    private String dirPath;
    private String filesPath;
    private String mRootDirPath;
    private String lmWithWakeUp;
    /**
     * resetPath sets each of these path fields to filesPath, and the config readers append a
     * relative name from the rules JSON or the FSG config. lmWithoutWakeUp becomes "" when the
     * config has no second FSG, and generatePLM then skips that output.
     */
    private String lmWithoutWakeUp;
    private String dict;
    private String g2pCfg;
    private String templateWithWakeUp;
    private String templateWithoutWakeUp;
    private String wakeupWord;
    private String wakeupWordG2POut;
    /**
     * True once this instance has run GuangdongG2P.g2pInit successfully; the config readers init
     * only when it is false, and removeTmp sets it back to false.
     */
    private boolean g2pFlag;
    /**
     * Rules parsed from JSON. generatePLM requires exactly two, with index 0 for the apps slot and
     * index 1 for contacts; the OWC methods use index 1's slotInFSG.
     */
    private ArrayList<PLM> plm;
    /**
     * Per-run maps from G2P entry key to the full dictionary line; removeTmp clears all four, and
     * makeDict writes them in the order wakeup, apps, contacts, non-PLM.
     */
    private HashMap<String, String> wkupWordMap;
    private HashMap<String, String> appWordMap;
    private HashMap<String, String> nonPlmWordMap;
    private HashMap<String, String> contactWordMap;
    /**
     * Results kept across runs: the contact maps hold each normalised contact name with its
     * distinct index values, and mAppPlm holds each normalised app name with its activity string.
     * removeTmp does not clear them.
     */
    private HashMap<String, LinkedList<String>> mContactPlm;
    private HashMap<String, String> mAppPlm;
    private HashMap<String, LinkedList<String>> mFullContactPlm;
    /**
     * Filled from the update-check table; genASRPLM goes past readDBforFav only if some value
     * equals "1". removeTmp does not clear it, so keys from earlier runs remain.
     */
    private HashMap<String, String> updateCheckMap;

    private SQLiteDatabase GuangdongDB_fav;            // apps, contact_fav
    private SQLiteDatabase GuangdongDB_ful;
    /**
     * Static, so every instance shares them, while the handles belong to each instance. Each
     * successful open or reuse of a handle adds one, the public methods subtract before removeTmp,
     * and each constructor call sets both back to 0.
     */
    private static int mCount_fav;    // for remove DB connect
    private static int mCount_ful;    // for remove DB connect

    /**
     * Only stores the paths and creates empty maps; the databases stay null until a config reader
     * or OWC method opens them.
     */
    public ASRPLMGenTool(String dirPath, String filesPath, String acl) {
        this.dirPath = dirPath;
        this.filesPath = filesPath;
        g2pFlag = false;
        mAppPlm = new HashMap<>();
        mContactPlm = new HashMap<>();
        mFullContactPlm = new HashMap<>();
        wkupWordMap = new HashMap<>();
        appWordMap = new HashMap<>();
        contactWordMap = new HashMap<>();
        nonPlmWordMap = new HashMap<>();
        updateCheckMap = new HashMap<>();
        GuangdongDB_fav = null;     // for apps & favorite contacts
        GuangdongDB_ful = null;     // for full contacts list
        mCount_fav = 0;
        mCount_ful = 0;
        resetPath();
    }

    /**
     * Sets every path field back to its base, so the += appends in the config readers start fresh.
     * Without it, a second run would build filesPath + name + name. It also empties the wakeup
     * word and replaces plm.
     */
    private void resetPath() {

        lmWithWakeUp = filesPath;
        lmWithoutWakeUp = filesPath;
        dict = filesPath;
        g2pCfg = filesPath;
        templateWithWakeUp = filesPath;
        templateWithoutWakeUp = filesPath;

        mRootDirPath = dirPath;
        wakeupWord = "";
        wakeupWordG2POut = "";
        plm = new ArrayList<>();
    }

    public static String getVersion() {
        return version;
    }

    /**
     * Frequent-list entry: resets paths, then runs the favourites pipeline in genASRPLM.
     */
    @Override
    public int genASRPLMforFrqList(String rules, String data, String fsgConfig) {
        resetPath();
        return genASRPLM(rules, data, fsgConfig);
    }

    /**
     * Full-list pipeline whose order matters. contact.dict is written from contactWordMap before
     * generatePLMforOWC_fav clears that map and refills it from favourites, and
     * generatePLMforOWC_ful clears it again for the full list. Each failure after
     * readPLMConfig_ful releases the references taken so far, then calls removeTmp.
     */
    @Override
    public int genASRPLMforFullList(String rules, String data, String fsgConfig) {
        resetPath();
        // readPLMConfig_ful adds to mCount_ful only on its final success, so a failure here has
        // nothing to release.
        int err = readPLMConfig_ful(rules, data, fsgConfig);
        if (err != 0) {
            Log.e(TAG, "Read PLM Config error!");
            removeTmp();
            return err;
        }

        err = readDBforFullList();
        if (err != 0) {
            Log.e(TAG, "Error while reading db!");
            mCount_ful--;
            removeTmp();
            return err;
        }

        err = readLMforOWC();          //  read symbols -> store  nonPLM Word HashMap
        if (err != 0) {
            Log.e(TAG, "Error while making HashMap for Non PLM Word");
            mCount_ful--;
            removeTmp();
            return err;
        }

        // Writes dict/contact.dict from contactWordMap (filled by readDBforFullList) and
        // nonPlmWordMap; it must run before the OWC steps clear contactWordMap.
        err = makeFullContactDict();
        if (err != 0) {
            Log.e(TAG, "Error while making OWC Dict");
            mCount_ful--;
            removeTmp();
            return err;
        }

        // generatePLMforOWC_fav opens the fav DB and increments mCount_fav only on success, so its
        // failure path releases only the mCount_ful reference taken above.
        err = generatePLMforOWC_fav(rules, data, filesPath + "db/PersonalDataDatabase_FavFreqContact.sqlite");
        if (err != 0) {
            Log.e(TAG, "Error while making OWC FSG");
            mCount_ful--;
            removeTmp();
            return err;
        }

        err = generatePLMforOWC_ful(rules, data, filesPath + "db/PersonalDataDatabase_FavFreqContact.sqlite");
        if (err != 0) {
            Log.e(TAG, "Error while making OWC FSG");
            // generatePLMforOWC_ful fails before its increment, so this releases the fav reference
            // and the single ful reference from readPLMConfig_ful.
            mCount_fav--;
            mCount_ful--;
            removeTmp();
            return err;
        }

        // Release this run's DB references before removeTmp(), so it can close any handle whose
        // count reached 0. mCount_ful was raised by readPLMConfig_ful and generatePLMforOWC_ful.
        mCount_fav--;
        mCount_ful -= 2;
        removeTmp();
        return 0;
    }

    /**
     * Favourites pipeline: config and DB handle, DB read, update check, G2P of template words,
     * dictionary, then FSG files. Every failure after readPLMConfig_fav releases the one fav
     * reference it took.
     */
    public int genASRPLM(String rules, String data, String fsgConfig) {
        Log.d(TAG, "Guangdong ASR PLM Tool Version: " + ASRPLMGenTool.getVersion());

        int err = readPLMConfig_fav(rules, data, fsgConfig);
        if (err != 0) {
            Log.e(TAG, "Read PLM Config error!");
            removeTmp();
            return err;
        }

        err = readDBforFav();
        if (err != 0) {
            Log.e(TAG, "Error while reading db!");
            mCount_fav--;
            removeTmp();
            return err;
        }

        if (!updateCheckMap.containsValue("1")) {       // no need to update fsg from DB
            Log.d(TAG, "There are not update table and no more action");
            mCount_fav--;
            removeTmp();
            // err is 0 here, so skipping regeneration is reported as success with no files
            // written.
            return err;
        }

        // fsgConfig is passed only so readLM can check that the file exists; the words come from
        // templateWithWakeUp.
        err = readLM(fsgConfig);
        if (err != 0) {
            Log.e(TAG, "Error while reading template fsg");
            mCount_fav--;
            removeTmp();
            return err;
        }

        err = makeDict();
        if (err != 0) {
            Log.e(TAG, "Error while generating dicts");
            mCount_fav--;
            removeTmp();
            return err;
        }

        err = generatePLM();
        if (err != 0) {
            Log.e(TAG, "Error while generating PLM");
            mCount_fav--;
            removeTmp();
            return err;
        }
        // Released before removeTmp so the favourites handle is closed when its count returns to
        // 0.
        mCount_fav--;
        removeTmp();
        // A missing without-wakeup FSG is only logged, while a missing dict or with-wakeup FSG
        // turns the result into 1.
        File t_dict_File = new File(dict);
        File t_fsg_File = new File(lmWithWakeUp);
        File t_fsg_File2 = new File(lmWithoutWakeUp);
        if (t_fsg_File2.exists() == false) {
            Log.e(TAG, "fsg2 file (LM Without WakeUp Word) doesnot exists!");
        }
        if (!t_dict_File.exists()
                || !t_fsg_File.exists()) {
            Log.e(TAG, "fsg and dict file doesnot exists!");

            return 1;
        }
        return 0;
    }

    /**
     * Resets the path fields with resetPath() before appending. Returns 1 on success,
     * 0 on a bad FSG path, a G2P error or an I/O error, and 4 when G2P init fails. This is the
     * reverse of the other methods, where 0 means success.
     */
    @Override
    public int genASRPLMforListCommand(BuildCmd cmd, String fsgConfig, String data) {
        resetPath();

        Collection<String> commandsList = cmd.getCommandsList();

        // Unlike the other entry points, the rules come from data, and only G2Pcfg is read from
        // them; the template paths are derived from the output FSG paths.
        JSONUtils jU = new JSONUtils(data);
        plm = jU.getPLM();
        // g2pCfg was just reset to filesPath, so this gives filesPath followed by the G2Pcfg
        // value.
        g2pCfg += jU.getStringKey("G2Pcfg");

        SphinxCfgUtils sU = new SphinxCfgUtils();
        String fsg = sU.getFSG(fsgConfig);
        if (fsg == null || fsg.equals("")) {
            Log.d(TAG, "FSG with WakeUp Word Path is not correct.");
            return 0;
        }
        lmWithWakeUp += fsg;
        // Example: filesPath "/f/" and FSG "lm/cmd.fsg" give lmWithWakeUp "/f/lm/cmd.fsg" and
        // template "/f/lm/cmd.fsg.org". Every ".fsg" occurrence in the path is replaced.
        templateWithWakeUp = lmWithWakeUp.replace(".fsg", ".fsg.org");

        fsg = sU.getFSG2(fsgConfig);
        if (fsg == null || fsg.equals("")) {
            Log.d(TAG, "FSG without WakeUp Word Path is not correct.");
            return 0;
        }
        lmWithoutWakeUp += fsg;
        templateWithoutWakeUp = lmWithoutWakeUp.replace(".fsg", ".fsg.org");

        dict += sU.getDict(fsgConfig);
        // Init is skipped when an earlier call left g2pFlag true; this method never calls
        // removeTmp, so G2P stays initialised after it returns.
        if (!g2pFlag) {
            if (GuangdongG2P.g2pInit(g2pCfg) == 0) {
                g2pFlag = false;
                return 4;
            } else {
                g2pFlag = true;
            }
        }

        // The dictionary file is opened and truncated even when commandsList is empty, which
        // leaves an empty file.
        try (BufferedWriter dictWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(dict).getAbsoluteFile()), "UTF-8"))) {

            if (!commandsList.isEmpty()) {
                ArrayList<String> listStrings = new ArrayList<>();
                ArrayList<String> dictionaries = new ArrayList<>();

                listStrings.addAll(commandsList);
                // A nonzero return is treated as success here, and the returned lines are written
                // as they are, with no newline added.
                int error = GuangdongG2P.makeDictWithoutFileReading(listStrings, dictionaries, g2pCfg);

                if (error != 0) {
                    for (String line : dictionaries) {
                        dictWriter.write(line);
                    }
                } else {
                    Log.e(TAG, "GuangdongG2P Error !!");
                    return 0;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Guangdong Dictionary Writting Error !!");
            return 0;
        }


        // Copies the template line by line and expands each line ending in LIST_COMMAND into one
        // line per command. The prefix is the line with LIST_COMMAND removed, and each command is
        // trimmed, with spaces turned into underscores. Example: "0 1 LIST_COMMAND" with " open
        // map " gives "0 1 open_map".
        try (BufferedReader templateReader = new BufferedReader(new InputStreamReader(new FileInputStream(templateWithWakeUp), "UTF-8"))) {
            try(BufferedWriter fsgWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(lmWithWakeUp), "UTF-8"))) {
                String line;
                while ((line = templateReader.readLine()) != null) {
                    if (line.endsWith("LIST_COMMAND")) {
                        String key = line.replace("LIST_COMMAND", "");
                        if (commandsList != null && !commandsList.isEmpty()) {
                            for (String commandString : commandsList) {
                                fsgWriter.write(key + commandString.trim().replace(" ", "_") + "\n");
                            }
                        }
                    } else {
                        fsgWriter.write(line + "\n");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }


        // Same expansion for the template without the wakeup word; a failure here returns 0 even
        // though the first FSG has already been written.
        try (BufferedReader templateReader2 = new BufferedReader(new InputStreamReader(new FileInputStream(templateWithoutWakeUp), "UTF-8"))) {
            try(BufferedWriter fsgWriter2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(lmWithoutWakeUp), "UTF-8"))) {
                String line;
                while ((line = templateReader2.readLine()) != null) {
                    if (line.endsWith("LIST_COMMAND")) {
                        String key = line.replace("LIST_COMMAND", "");
                        if (commandsList != null && !commandsList.isEmpty()) {
                            for (String commandString : commandsList) {
                                fsgWriter2.write(key + commandString.trim().replace(" ", "_") + "\n");
                            }
                        }
                    } else {
                        fsgWriter2.write(line + "\n");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        return 1;
    }


    /**
     * Per-run cleanup at the end of every path through genASRPLM and genASRPLMforFullList. A
     * handle is closed only when its static count is 0, so callers decrement first. g2pFini runs
     * whether or not init succeeded. The word maps are cleared, while the result maps and
     * updateCheckMap are kept.
     */
    private void removeTmp() {
        if (mCount_fav == 0) {
            if (GuangdongDB_fav != null) {
                GuangdongDB_fav.close();
                GuangdongDB_fav = null;
            }
        }

        if (mCount_ful == 0) {
            if (GuangdongDB_ful != null) {
                GuangdongDB_ful.close();
                GuangdongDB_ful = null;
            }
        }

        if (wkupWordMap != null) {
            wkupWordMap.clear();
        }
        if (appWordMap != null) {
            appWordMap.clear();
        }
        if (contactWordMap != null) {
            contactWordMap.clear();
        }
        if (nonPlmWordMap != null) {
            nonPlmWordMap.clear();
        }

        GuangdongG2P.g2pFini();
        g2pFlag = false;
    }

    /**
     * Completes the paths from the rules JSON and the FSG config, initialises G2P, and opens or
     * reuses GuangdongDB_fav from data. Returns 255 when the rules file or the first FSG is
     * missing, 4 when G2P init fails, and 1 when data is missing or the DB does not open. It
     * returns 0 after incrementing mCount_fav, so callers release a reference only after a 0.
     */
    private int readPLMConfig_fav(String rules, String data, String fsgConfig) {

        if (!new File(rules).getAbsoluteFile().exists()) {        // check rules path
            return 255;
        }

        JSONUtils jU = new JSONUtils(rules);
        plm = jU.getPLM();
        g2pCfg += jU.getStringKey("G2Pcfg");
        templateWithWakeUp += jU.getStringKey("OrgLM");
        templateWithoutWakeUp += jU.getStringKey("OrgLM2");
        jU.clear();

        SphinxCfgUtils sU = new SphinxCfgUtils();

        String fsg = sU.getFSG(fsgConfig);
        if (fsg == null || fsg.equals("")) {
            Log.d(TAG, "FSG with WakeUp Word Path is not correct.");
            return 255;
        }
        lmWithWakeUp += fsg;

        fsg = sU.getFSG2(fsgConfig);
        if (fsg == null || fsg.equals("")) {
            Log.d(TAG, "FSG without WakeUp Word Path doesn't exit.");
            // A missing second FSG is not an error; the empty path makes generatePLM skip that
            // output.
            lmWithoutWakeUp = "";
        } else {
            lmWithoutWakeUp += fsg;
        }

        dict += sU.getDict(fsgConfig);

        if (!g2pFlag) {
            if (GuangdongG2P.g2pInit(g2pCfg) == 0) {
                g2pFlag = false;
                return 4;
            } else {
                g2pFlag = true;
            }
        }

        if (!new File(data).getAbsoluteFile().exists()) {
            Log.e(TAG, "There is no " + data);
            return 1;     // Data file is not found.
        }

        // A handle left open by an earlier call is reused, and the count still goes up by one.
        if (GuangdongDB_fav == null) {
            GuangdongDB_fav = SQLUtils.initDB(data);
        }
        if (GuangdongDB_fav == null) {
            return 1;
        }
        mCount_fav++;

        return 0;
    }

    /**
     * Same steps and return codes as readPLMConfig_fav, but for GuangdongDB_ful and mCount_ful.
     */
    private int readPLMConfig_ful(String rules, String data, String fsgConfig) {
        if (!new File(rules).getAbsoluteFile().exists()) {        // check rules path
            return 255;
        }

        JSONUtils jU = new JSONUtils(rules);
        plm = jU.getPLM();
        g2pCfg += jU.getStringKey("G2Pcfg");
        templateWithWakeUp += jU.getStringKey("OrgLM");
        templateWithoutWakeUp += jU.getStringKey("OrgLM2");
        jU.clear();

        SphinxCfgUtils sU = new SphinxCfgUtils();

        String fsg = sU.getFSG(fsgConfig);
        if (fsg == null || fsg.equals("")) {
            Log.d(TAG, "FSG with WakeUp Word Path is not correct.");
            return 255;
        }
        lmWithWakeUp += fsg;

        fsg = sU.getFSG2(fsgConfig);
        if (fsg == null || fsg.equals("")) {
            Log.d(TAG, "FSG without WakeUp Word Path doesn't exit.");
            lmWithoutWakeUp = "";
        } else {
            lmWithoutWakeUp += fsg;
        }

        dict += sU.getDict(fsgConfig);

        if (!g2pFlag) {
            if (GuangdongG2P.g2pInit(g2pCfg) == 0) {
                g2pFlag = false;
                return 4;
            } else {
                g2pFlag = true;
            }
        }

        // open db
        if (!new File(data).getAbsoluteFile().exists()) {
            Log.e(TAG, "There is no " + data);
            return 1;     // Data file is not found.
        }

        if (GuangdongDB_ful == null) {
            GuangdongDB_ful = SQLUtils.initDB(data);
        }
        if (GuangdongDB_ful == null) {
            return 1;
        }
        mCount_ful++;

        return 0;
    }

    /**
     * For each rule, reads rows through SQLUtils.readWritePLM and keeps only ContactsAgentContacts
     * entries. Each piece goes into contactWordMap under its key, and the key without slot markers
     * is added to mFullContactPlm with the row's second element. Returns 1 only when the handle is
     * null.
     */
    private synchronized int readDBforFullList() {     // for full list
        ArrayList<String[]> plmResult = new ArrayList<>();
        String slotG2pStart;
        String slotG2pEnd;

        if (GuangdongDB_ful == null) {
            return 1;
        }
        for (int i = 0; i < plm.size(); i++) {
            String tableName = plm.get(i).table;
            ArrayList<String> attribute = plm.get(i).column;
            String slot = plm.get(i).slot;
            String majorIndex = plm.get(i).id;
            String uniqId = plm.get(i).uniqId;
            ArrayList<String> combination = plm.get(i).combination;

            plmResult = SQLUtils.readWritePLM(GuangdongDB_ful, g2pCfg, tableName, attribute, slot, combination, majorIndex, uniqId, COMBINATION_DELIM);

            for (int j = 0; j < plmResult.size(); j++) {
                if (plmResult.get(j).length >= 1) {
                    // A row whose first element has no COMBINATION_DELIM is skipped entirely.
                    if (plmResult.get(j)[0].contains(COMBINATION_DELIM)) {
                        String plmString = plmResult.get(j)[0];
                        String[] split_plmString = plmString.split(COMBINATION_DELIM);

                        for (String entry : split_plmString) {
                            if (entry.contains("\t")) {
                                String tokens[] = entry.split("\t");
                                String tmp1 = tokens[0];
                                slotG2pStart = "slot_" + slot + "_start__";
                                slotG2pEnd = "__slot_" + slot + "_end";
                                if (tableName.equalsIgnoreCase("ContactsAgentContacts")) {
                                    contactWordMap.put(tmp1, entry);
                                    // Example: with slot "c", the key "slot_c_start__ab
                                    // cd__slot_c_end" becomes "ab cd", then "ab_cd".
                                    tmp1 = (tmp1.replace(slotG2pStart, "").replace(slotG2pEnd, "")).trim().replaceAll(" ", "_");
                                    updateFullContactHashMap(tmp1, plmResult.get(j)[1]);
                                }
                            }
                        }
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Returns 1 without a handle, 255 with no rules or no usable update-check rows, else 0. Fills
     * updateCheckMap and the wakeup entry, then appWordMap and mAppPlm for installed-app rows, and
     * contactWordMap and mContactPlm for contact rows.
     */
    private synchronized int readDBforFav() {   // for favorite list
        ArrayList<String[]> plmResult = new ArrayList<>();
        ArrayList<String[]> updateTableResult;
        ArrayList<String[]> wakeupResult = new ArrayList<>();
        String slotG2pStart;
        String slotG2pEnd;

        if (GuangdongDB_fav == null) {
            return 1;
        } else if (plm.size() == 0) {
            return 255;
        } else {            // plm rules & DB are opened
            updateTableResult = SQLUtils.readUpdateCheckTable(GuangdongDB_fav);

            for (int i = 0; i < updateTableResult.size(); i++) {
                String[] updateResult = updateTableResult.get(i);
                // Only two-column rows with both columns non-empty are kept; a later row with the
                // same key overwrites the earlier value.
                if (updateResult.length == 2 && !updateResult[0].equals("") && !updateResult[1].equals("")) {
                    updateCheckMap.put(updateResult[0], updateResult[1]);
                }
            }

            if (updateCheckMap.size() == 0) {
                Log.e(TAG, "Read UpdateCheck table in Guangdong DB error!");
                return 255;
            }

            updateTableResult.clear();

            // Read WakeupWord (1 Row only) (read data, G2P conversion, assign G2P result)
            wakeupResult = SQLUtils.readWakeupWord(GuangdongDB_fav);

            for (int i = 0; i < wakeupResult.size(); i++) {
                if (wakeupResult.get(i).equals("")) {
                    continue;
                }
                // The word is taken from the first row's first column, and an empty first column
                // becomes DUMMY_WORD.
                String[] tmp = wakeupResult.get(0);
                if (tmp.length > 0) {
                    if (tmp[0].equals("")) {
                        wakeupWord = DUMMY_WORD;
                    } else {
                        wakeupWord = tmp[0];
                    }
                }
            }
            // When the rows leave wakeupWord empty, it falls back to DUMMY_WORD, so G2P always
            // gets a word.
            if (wakeupWord == null || wakeupWord.equals("")) {
                Log.d(TAG, "Read WakeupWord tables in Guangdong DB error!");
                wakeupWord = DUMMY_WORD;
            }
            wakeupWordG2POut = GuangdongG2P.getPronunciation(wakeupWord, g2pCfg);
            // wakeupWord is matched literally. Every match in the G2P output becomes WAKEUPKEY, so
            // the entry's key does not depend on the actual word.
            wakeupWordG2POut = wakeupWordG2POut.replace(wakeupWord, WAKEUPKEY);

            // With several entries, each is keyed by its text before the tab; a single entry is
            // stored under WAKEUPKEY whatever its text.
            if (wakeupWordG2POut.contains(COMBINATION_DELIM)) {     // more than one pronunciation
                String[] split_wakeupWord = wakeupWordG2POut.split(COMBINATION_DELIM);
                for (String wakeupString : split_wakeupWord) {
                    if (wakeupString.contains("\t")) {
                        String[] tmp = wakeupString.split("\t");
                        wkupWordMap.put(tmp[0], wakeupString);
                    }
                }
            } else {
                wkupWordMap.put(WAKEUPKEY, wakeupWordG2POut);
            }

            wakeupResult.clear();

            for (int i = 0; i < plm.size(); i++) {
                String tableName = plm.get(i).table;
                ArrayList<String> attribute = plm.get(i).column;
                String slot = plm.get(i).slot;
                String majorIndex = plm.get(i).id;
                String uniqId = plm.get(i).uniqId;
                ArrayList<String> combination = plm.get(i).combination;

                // Each row's first element holds G2P entries joined by COMBINATION_DELIM; the
                // second is used as the activity string for apps and as the index value for
                // contacts.
                plmResult = SQLUtils.readWritePLM(GuangdongDB_fav, g2pCfg, tableName, attribute, slot, combination, majorIndex, uniqId, COMBINATION_DELIM);

                for (int j = 0; j < plmResult.size(); j++) {
                    if (plmResult.get(j).length >= 1) {
                        if (plmResult.get(j)[0].contains(COMBINATION_DELIM)) {
                            String plmString = plmResult.get(j)[0];
                            String[] split_plmString = plmString.split(COMBINATION_DELIM);

                            for (String entry : split_plmString) {
                                if (entry.contains("\t")) {
                                    String tokens[] = entry.split("\t");
                                    String tmp1 = tokens[0];
                                    slotG2pStart = "slot_" + slot + "_start__";
                                    slotG2pEnd = "__slot_" + slot + "_end";
                                    if (tableName.equalsIgnoreCase("LaunchAppsAgentInstalled_Apps")) {
                                        appWordMap.put(tmp1, entry);
                                        tmp1 = (tmp1.replace(slotG2pStart, "").replace(slotG2pEnd, ""));
                                        String activityUri = plmResult.get(j)[1];
                                        // Example: an activity value "pkg_alpha.beta_42" is stored
                                        // as "alpha.beta" under the app name with slot markers
                                        // removed and spaces as underscores.
                                        mAppPlm.put(tmp1.trim().replaceAll(" ", "_"), getActivityInfoUsingRegex(activityUri));
                                    } else if (tableName.equalsIgnoreCase("ContactsAgentContacts")) {
                                        contactWordMap.put(tmp1, entry);
                                        tmp1 = (tmp1.replace(slotG2pStart, "").replace(slotG2pEnd, "")).trim().replaceAll(" ", "_");
                                        updateContactHashMap(tmp1, plmResult.get(j)[1]);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Empty app or contact results are only logged; the run continues and returns 0.
            if (appWordMap.size() <= 0) {
                Log.d(TAG, "There are no apps in Guangdong DB!");
            }
            if (contactWordMap.size() <= 0) {
                Log.d(TAG, "There are no contacts in Guangdong DB!");
            }
        }

        return 0;
    }

    /**
     * Returns 2 if the config path is missing, 3 if templateWithWakeUp is missing or yields no
     * words, else 0. The extracted words go through GuangdongG2P.makeDict, and each output line is
     * stored in nonPlmWordMap under its text before the first tab.
     */
    private int readLM(String lmTemplate) {
        int err = 0;

        ArrayList<String> templateWords = new ArrayList<>();
        ArrayList<String> outputStringArrayList = new ArrayList<>();

        if (!new File(lmTemplate).getAbsoluteFile().exists()) {
            Log.e(TAG, "No ASR Config File in Path " + lmTemplate);
            return 2;
        }
        if (!new File(templateWithWakeUp).getAbsoluteFile().exists()) {
            Log.e(TAG, "No ASR Config File in Path " + templateWithWakeUp);
            return 3;
        }

        templateWords = FSGUtils.extractWord(templateWithWakeUp);

        if (templateWords != null && templateWords.size() > 0) {
            outputStringArrayList.addAll(GuangdongG2P.makeDict(templateWords, g2pCfg));

            // Lines are stored only when makeDict returned at least one line per word; otherwise
            // nonPlmWordMap is left unchanged and 0 is still returned.
            if (templateWords.size() <= outputStringArrayList.size()) {
                for (int i = 0; i < outputStringArrayList.size(); i++) {
                    String tmp = outputStringArrayList.get(i);
                    String[] tmp2 = tmp.split("\t");
                    // A line without a tab is stored under the whole line as key.
                    nonPlmWordMap.put(tmp2[0], outputStringArrayList.get(i));
                }
            }
        } else {
            Log.e(TAG, "Read Non PLM Word List in Guangdong LM error!");
            return 3;
        }

        return err;
    }

    /**
     * Like readLM, but it reads filesPath + lm/contact.template.fsg with no existence check; an
     * absent or wordless template returns 3.
     */
    private int readLMforOWC() {
        ArrayList<String> templateWords = new ArrayList<>();
        ArrayList<String> outputStringArrayList = new ArrayList<>();

        templateWords = FSGUtils.extractWord(filesPath + "lm/contact.template.fsg");
        if (templateWords != null && templateWords.size() > 0) {
            outputStringArrayList.addAll(GuangdongG2P.makeDict(templateWords, g2pCfg));

            if (templateWords.size() <= outputStringArrayList.size()) {
                for (int i = 0; i < outputStringArrayList.size(); i++) {
                    String tmp = outputStringArrayList.get(i);
                    String[] tmp2 = tmp.split("\t");
                    nonPlmWordMap.put(tmp2[0], outputStringArrayList.get(i));
                }
            }
        } else {
            Log.e(TAG, "Read Non PLM Word List in Guangdong LM for OWC error!");
            return 3;
        }
        return 0;
    }

    /**
     * Writes contacts, then non-PLM words, to filesPath + dict/contact.dict, one line per entry,
     * each group sorted by key through a TreeSet. Returns 255 on an I/O error. A key present in
     * both maps yields two lines.
     */
    private int makeFullContactDict() {
        try (BufferedWriter dictWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(filesPath + "dict/" + "contact.dict").getAbsoluteFile()), "UTF-8"))) {
                Set<String> arraySet1 = new TreeSet<>(contactWordMap.keySet());
                Set<String> arraySet2 = new TreeSet<>(nonPlmWordMap.keySet());

                for (String key : arraySet1) {
                    dictWriter.write(contactWordMap.get(key) + "\n");
                }
                arraySet1.clear();

                for (String key : arraySet2) {
                    dictWriter.write(nonPlmWordMap.get(key) + "\n");
                }
                arraySet2.clear();
            dictWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "FullContact Dict Writting Error !!");
            return 255;
        }
        return 0;
    }

    /**
     * Writes dict as four groups in the order wakeup, apps, contacts, non-PLM, each sorted by key;
     * returns 255 on an I/O error.
     */
    private int makeDict() {
        try (BufferedWriter dictWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(dict).getAbsoluteFile()), "UTF-8"))) {

                Set<String> arraySet1 = new TreeSet<>(wkupWordMap.keySet());
                Set<String> arraySet2 = new TreeSet<>(appWordMap.keySet());
                Set<String> arraySet3 = new TreeSet<>(contactWordMap.keySet());
                Set<String> arraySet4 = new TreeSet<>(nonPlmWordMap.keySet());

                for (String key : arraySet1) {
                    dictWriter.write(wkupWordMap.get(key) + "\n");
                }
                arraySet1.clear();

                for (String key : arraySet2) {
                    dictWriter.write(appWordMap.get(key) + "\n");
                }
                arraySet2.clear();

                for (String key : arraySet3) {
                    dictWriter.write(contactWordMap.get(key) + "\n");
                }
                arraySet3.clear();

                for (String key : arraySet4) {
                    dictWriter.write(nonPlmWordMap.get(key) + "\n");
                }
                arraySet4.clear();
            dictWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Guangdong Dictionary Writting Error !!");
            return 255;
        }
        return 0;
    }

    /**
     * Needs exactly two rules: the slot of index 0 is filled from appWordMap and the slot of index
     * 1 from contactWordMap. Returns 5 for any other count, or the changeSlot error for the wakeup
     * FSG; otherwise 0.
     */
    private int generatePLM() {
        if (plm.size() != 2) {
            Log.e(TAG, "Generate PLM Error !!");
            return 5;
        }

        int slotIndex1 = plm.get(0).slotInFSG;
        HashMap<String, String> wordMap1 = appWordMap;

        int slotIndex2 = plm.get(1).slotInFSG;
        HashMap<String, String> wordMap2 = contactWordMap;

        int err = FSGUtils.changeSlot(templateWithWakeUp, lmWithWakeUp, wordMap1, slotIndex1, wordMap2, slotIndex2);
        if (err != 0) {
            Log.e(TAG, "Generate LM with WakeUp Word Error !!");
            return err;
        }

        // An empty path only logs and skips the second FSG; the result stays 0 either way.
        if (lmWithoutWakeUp == null || lmWithoutWakeUp.equals("")) {
            Log.e(TAG, "Generate LM without WakeUp Word Error !!");
        } else {
            FSGUtils.changeSlot(templateWithoutWakeUp, lmWithoutWakeUp, wordMap1, slotIndex1, wordMap2, slotIndex2);
        }

        return 0;
    }

    /**
     * Strips a leading "pkg_" and a trailing "_" plus digits. Example: "pkg_alpha.beta_42" gives
     * "alpha.beta", while "alpha_7b" stays as it is because the digits must end the string.
     */
    private String getActivityInfoUsingRegex(String input) {
        Pattern pattern = Pattern.compile("(^pkg_|_[0-9]+$)");
        Matcher matcher = pattern.matcher(input);
        input = matcher.replaceAll("");
        return input;
    }

    /**
     * Keeps each normalised contact name's distinct index values in first-seen order. Example:
     * ("ab_cd","7"), ("ab_cd","9"), ("ab_cd","7") leaves ["7","9"].
     */
    private void updateContactHashMap(String first2, String majorIdx) {
        if (mContactPlm.containsKey(first2)) {
            if (!mContactPlm.get(first2).contains(majorIdx)) {
                mContactPlm.get(first2).add(majorIdx);
            }
        } else {
            LinkedList<String> major = new LinkedList<>();
            major.add(majorIdx);
            mContactPlm.put(first2, major);
        }
    }

    /**
     * Same as updateContactHashMap, but for mFullContactPlm, which is filled from the
     * full-contacts database.
     */
    private void updateFullContactHashMap(String first2, String majorIdx) {
        if (mFullContactPlm.containsKey(first2)) {
            if (!mFullContactPlm.get(first2).contains(majorIdx)) {
                mFullContactPlm.get(first2).add(majorIdx);
            }
        } else {
            LinkedList<String> major = new LinkedList<>();
            major.add(majorIdx);
            mFullContactPlm.put(first2, major);
        }
    }

    /**
     * Rebuilds contactWordMap from favourites only, then writes lm/contact.fav.fsg from
     * lm/contact.template.fsg using the slot of rule index 1. It re-reads the rules and opens or
     * reuses GuangdongDB_fav from dataPath. It adds to mCount_fav only once a handle exists and
     * returns 1 when none can be opened. The changeSlot result does not change the return value.
     */
    private synchronized int generatePLMforOWC_fav(String rules, String data, String dataPath) {
        contactWordMap.clear();
        ArrayList<String[]> plmResult = new ArrayList<>();
        String slotG2pStart;
        String slotG2pEnd;

        if (GuangdongDB_fav == null) {
            GuangdongDB_fav = SQLUtils.initDB(dataPath);
        }

        if (GuangdongDB_fav == null) {
            return 1;
        }
        mCount_fav++;
        JSONUtils jU = new JSONUtils(rules);
        plm = jU.getPLM();

        plmResult.clear();
        for (int i = 0; i < plm.size(); i++) {
            String tableName = plm.get(i).table;
            ArrayList<String> attribute = plm.get(i).column;
            String slot = plm.get(i).slot;
            String majorIndex = plm.get(i).id;
            String uniqId = plm.get(i).uniqId;
            ArrayList<String> combination = plm.get(i).combination;

            plmResult = SQLUtils.readWritePLM(GuangdongDB_fav, g2pCfg, tableName, attribute, slot, combination, majorIndex, uniqId, COMBINATION_DELIM);

            for (int j = 0; j < plmResult.size(); j++) {
                if (plmResult.get(j).length >= 1) {
                    if (plmResult.get(j)[0].contains(COMBINATION_DELIM)) {
                        String plmString = plmResult.get(j)[0];
                        String[] split_plmString = plmString.split(COMBINATION_DELIM);

                        for (String entry : split_plmString) {
                            if (entry.contains("\t")) {
                                String tokens[] = entry.split("\t");
                                String tmp1 = tokens[0];
                                slotG2pStart = "slot_" + slot + "_start__";
                                slotG2pEnd = "__slot_" + slot + "_end";
                                if (tableName.equalsIgnoreCase("ContactsAgentContacts")) {
                                    contactWordMap.put(tmp1, entry);
                                }
                            }
                        }
                    }
                }
            }
        }

        FSGUtils fsg = new FSGUtils();
        FSGUtils.changeSlot(filesPath + "lm/contact.template.fsg",
                filesPath + "lm/contact.fav.fsg",
                contactWordMap, plm.get(1).slotInFSG);

        return 0;
    }

    /**
     * Same steps as generatePLMforOWC_fav, but for the full-contacts handle opened from data, and
     * it writes lm/contact.fsg.
     */
    private synchronized int generatePLMforOWC_ful(String rules, String data, String dataPath) {
        contactWordMap.clear();
        ArrayList<String[]> plmResult = new ArrayList<>();
        String slotG2pStart;
        String slotG2pEnd;

        if (GuangdongDB_ful == null) {
            GuangdongDB_ful = SQLUtils.initDB(data);
        }

        if (GuangdongDB_ful == null) {
            return 1;
        }
        mCount_ful++;
        JSONUtils jU = new JSONUtils(rules);
        plm = jU.getPLM();

        plmResult.clear();
        for (int i = 0; i < plm.size(); i++) {
            String tableName = plm.get(i).table;
            ArrayList<String> attribute = plm.get(i).column;
            String slot = plm.get(i).slot;
            String majorIndex = plm.get(i).id;
            String uniqId = plm.get(i).uniqId;
            ArrayList<String> combination = plm.get(i).combination;

            plmResult = SQLUtils.readWritePLM(GuangdongDB_ful, g2pCfg, tableName, attribute, slot, combination, majorIndex, uniqId, COMBINATION_DELIM);

            for (int j = 0; j < plmResult.size(); j++) {
                if (plmResult.get(j).length >= 1) {
                    if (plmResult.get(j)[0].contains(COMBINATION_DELIM)) {
                        String plmString = plmResult.get(j)[0];
                        String[] split_plmString = plmString.split(COMBINATION_DELIM);

                        for (String entry : split_plmString) {
                            if (entry.contains("\t")) {
                                String tokens[] = entry.split("\t");
                                String tmp1 = tokens[0];
                                slotG2pStart = "slot_" + slot + "_start__";
                                slotG2pEnd = "__slot_" + slot + "_end";
                                if (tableName.equalsIgnoreCase("ContactsAgentContacts")) {
                                    contactWordMap.put(tmp1, entry);
                                }
                            }
                        }
                    }
                }
            }
        }

        FSGUtils fsg = new FSGUtils();
        FSGUtils.changeSlot(filesPath + "lm/contact.template.fsg",
                filesPath + "lm/contact.fsg",
                contactWordMap, plm.get(1).slotInFSG);

        return 0;
    }

    /**
     * Returns the field itself, which collects entries across runs because removeTmp does not
     * clear it.
     */
    @Override
    public HashMap<String, String> getAppPlm() {
        return mAppPlm;
    }

    /**
     * Returns the field itself, filled by readDBforFullList and kept across runs.
     */
    @Override
    public HashMap<String, LinkedList<String>> getFullContactPlm() {
        return mFullContactPlm;
    }
}

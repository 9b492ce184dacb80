/*
 * Builds Japanese speech-recognition resources from personal data. It reads a JSON PLM config and
 * a recognizer config to resolve file paths under filesPath. It pulls app and contact rows from
 * SQLite databases and passes words through JapaneseG2P to get dictionary lines keyed by the text
 * before the first tab. It then writes a dictionary plus FSG grammars whose slots are filled from
 * templates. Three interface methods (frequent list, full contact list, command list) share the
 * path fields and word maps, and each calls resetPath first because the config readers build paths
 * by appending. The frequent and full runs end in removeTmp, which closes databases whose static
 * counter is zero, clears the word maps and shuts G2P down.
 */
package com.samsung.plmgen.asrgen.ja_jp;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.samsung.g2p.JapaneseG2P;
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

/**
 * Status codes used across the class: 0 success (except in genASRPLMforListCommand), 1 database or
 * output-file problem, 2 or 3 missing LM directory or template, 4 G2P start failure, 5 wrong PLM
 * count, 255 config or read errors.
 */
public class ASRPLMGenTool implements ASRPLMGenInterface {
    private final String TAG = getClass().getSimpleName();
    /**
     * Returned by getVersion and logged at the start of every genASRPLM run.
     */
    private static String version = "ASRPLMGenTool.ja_JP.20171019";

    /**
     * Graphome key under which the wake-up word's pronunciation is stored; readDBforFav replaces
     * the literal wake-up text with this marker in the G2P output.
     */
    private final String WAKEUPKEY      = "slot_wakeup_start__WAKEUP__slot_wakeup_end";
    /**
     * Separator between several dictionary lines packed into one string, both in G2P output and in
     * the first element of each readWritePLM row.
     */
    private final String COMBINATION_DELIM = "__COMBINATION__";
    /**
     * Placeholder used as the wake-up word when the database has none, so a wake-up entry always
     * reaches the dictionary.
     */
    private final String DUMMY_WORD     = "GARBAGE_DUMMY_DUMMY_GARBAGE";
    /**
     * Each path field below starts as filesPath (or dirPath) in resetPath and gets its relative
     * part appended by a config reader, so it is only complete after that reader has run.
     */
    private String lmWithWakeUp;
    private String lmWithoutWakeUp;
    private String mRootDirPath;
    private String dict;
    private String g2pCfg;
    private String templateWithWakeUp;
    private String templateWithoutWakeUp;
    private String wakeupWord;
    /**
     * G2P output for wakeupWord after the literal word is swapped for WAKEUPKEY.
     */
    private String wakeupWordG2POut;
    private String dirPath;
    private String filesPath;
    /**
     * True while JapaneseG2P has been started by g2pInit; removeTmp sets it back to false after
     * g2pFini, so the next run starts G2P again.
     */
    private boolean g2pFlag;

    /**
     * Opened lazily by SQLUtils.initDB and shared across calls; closed only in removeTmp once the
     * matching static counter drops to zero.
     */
    private SQLiteDatabase JapaneseDB_fav;
    private SQLiteDatabase JapaneseDB_ful;

    /**
     * Maps from graphome (the text before the tab) to a full dictionary line. Keying by graphome
     * means a repeated word keeps only its last line. All four are cleared by removeTmp.
     */
    private HashMap<String, String> wkupWordMap;
    private HashMap<String, String> appWordMap;
    private HashMap<String, String> contactWordMap;
    private HashMap<String, String> nonPlmWordMap;

    /**
     * Table name to flag from the update-check table. genASRPLM only regenerates output when some
     * value equals "1". removeTmp does not clear it.
     */
    private HashMap<String, String> updateCheckMap;
    /**
     * App name (spaces turned into underscores) to a cleaned activity string. A later app with the
     * same name overwrites the earlier one. getAppPlm returns this map, and removeTmp does not
     * clear it.
     */
    private HashMap<String, String> mAppPlm;
    /**
     * Contact name to the distinct PLM keys seen for it, in first-seen order; filled by
     * updateContactHashMap.
     */
    private HashMap<String, LinkedList<String>> mContactPlm;
    private HashMap<String, LinkedList<String>> mFullContactPlm;

    /**
     * Static reference counts for the two database handles, so they are shared by every instance.
     * Each successful open path increments them, and every exit path decrements them before
     * removeTmp decides whether to close.
     */
    private static int mCount_fav = 0;
    private static int mCount_ful = 0;
    /**
     * PLM entries from the JSON config. generatePLM requires exactly two: index 0 holds the app
     * slot and index 1 the contact slot.
     */
    private ArrayList<PLM> plm;

    /**
     * Stores the base paths and creates empty maps; the path fields are then derived by resetPath.
     */
    public ASRPLMGenTool(String dirPath, String filesPath, String languageCode) {
        this.dirPath = dirPath;
        this.filesPath = filesPath;
        this.g2pFlag = false;

        JapaneseDB_fav = null;
        JapaneseDB_ful = null;
        wkupWordMap = new HashMap<String, String>();
        appWordMap = new HashMap<String, String>();
        contactWordMap = new HashMap<String, String>();
        nonPlmWordMap = new HashMap<String, String>();
        updateCheckMap = new HashMap<String, String>();

        mAppPlm = new HashMap<String, String>();
        mContactPlm = new HashMap<String, LinkedList<String>>();
        mFullContactPlm = new HashMap<String, LinkedList<String>>();

        // These assignments hit the static fields, so building a new instance also zeroes the
        // counts seen by any other instance.
        mCount_fav = 0;
        mCount_ful = 0;

        resetPath();
    }

    /**
     * Sets every path field back to its base so the appending in the config readers starts fresh.
     * For example, filesPath "/f/" plus FSG "lm/a.fsg" gives "/f/lm/a.fsg" on each run instead of
     * "/f/lm/a.fsglm/a.fsg".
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
        plm = new ArrayList<PLM>();
    }

    public static String getVersion() {
        return version;
    }

    @Override
    public int genASRPLMforFrqList(String configPath, String sphinxInfigPath, String dirPath) {
        resetPath();

        return genASRPLM(configPath, sphinxInfigPath, dirPath);
    }

    /**
     * Returns 1 on success and 0 on failure, or 4 when G2P fails to start; this is the reverse of
     * genASRPLM. Paths are reset with resetPath before the relative parts are appended.
     */
    @Override
    public int genASRPLMforListCommand(BuildCmd buildCmd, String sphinxInfigPath, String configPath) {
        resetPath();
        Collection<String> commandsList = buildCmd.getCommandsList();
        JSONUtils jsonUtils = new JSONUtils(configPath);
        plm = jsonUtils.getPLM();
        // Only G2Pcfg is read from the JSON here; the templates are derived from the FSG paths
        // below instead of the OrgLM keys.
        g2pCfg = g2pCfg + jsonUtils.getStringKey("G2Pcfg");

        SphinxCfgUtils configUtils = new SphinxCfgUtils();
        String FsgLMLocalPath = "";
        FsgLMLocalPath = configUtils.getFSG(sphinxInfigPath);

        if (FsgLMLocalPath == null || FsgLMLocalPath.equals("")) {
            Log.d(TAG, "FSG with WakeUp Word Path is not correct.");
            return 0;
        }

        lmWithWakeUp = lmWithWakeUp + FsgLMLocalPath;
        // The template sits next to the output FSG with ".fsg.org" in place of ".fsg". For
        // example, "/f/lm/a.fsg" becomes "/f/lm/a.fsg.org". Every ".fsg" in the path is replaced,
        // not just the suffix.
        templateWithWakeUp = lmWithWakeUp.replace(".fsg", ".fsg.org");
        FsgLMLocalPath = configUtils.getFSG2(sphinxInfigPath);

        if (FsgLMLocalPath == null || FsgLMLocalPath.equals("")) {
            Log.d(TAG, "FSG without WakeUp Word Path is not correct.");
            return 0;
        }

        lmWithoutWakeUp = lmWithoutWakeUp + FsgLMLocalPath;
        templateWithoutWakeUp = lmWithoutWakeUp.replace(".fsg", ".fsg.org");
        dict = dict + configUtils.getDict(sphinxInfigPath);

        // G2P is started only if not already running. This method never calls removeTmp, so G2P
        // stays started after it returns.
        if (g2pFlag != true) {
            if (JapaneseG2P.g2pInit(g2pCfg) == 0) {
                g2pFlag = false;
                return 4;
            } else {
                g2pFlag = true;
            }
        }

        // Opening the stream truncates the dictionary, so an empty command list still leaves an
        // empty dictionary file behind.
        try (BufferedWriter bWriter = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(new File(dict).getAbsoluteFile()), "UTF-8"))) {

            if (!commandsList.isEmpty()) {
                ArrayList<String> listCommand = new ArrayList<String>();
                listCommand.addAll(commandsList);
                ArrayList<String> cmdDict = new ArrayList<String>();
                // A zero result from makeDictWithoutFileReading is treated as failure. The
                // dictionary lines it fills in cmdDict are written exactly as returned, with no
                // separator added here.
                if (JapaneseG2P.makeDictWithoutFileReading(listCommand, cmdDict, g2pCfg) != 0) {
                    for (String tmOutputDict : cmdDict) {
                        bWriter.write(tmOutputDict);
                    }
                } else {
                    Log.e(TAG, "JapaneseG2P Error !!");
                    return 0;
                }
            }

            bWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Japanese Dictionary Writting Error !!");
            return 0;
        }

        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(templateWithWakeUp), "UTF-8"));
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(lmWithWakeUp), "UTF-8"));) {
            String line = null;
            while ((line = br.readLine()) != null) {
                // A template line ending in LIST_COMMAND is expanded into one line per command,
                // with the marker removed and spaces turned into underscores. For example, "0 1
                // LIST_COMMAND" with "turn on light" gives "0 1 turn_on_light". With no commands
                // the line is dropped.
                if (line.endsWith("LIST_COMMAND")) {
                    line = line.replace("LIST_COMMAND", "");
                    if (commandsList != null && !commandsList.isEmpty()) {
                        for (String temp : commandsList) {
                            bw.write(line + temp.trim().replace(" ", "_") + "\n");
                        }
                    }
                } else {
                    bw.write(line + "\n");
                }
            }
            bw.close();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        // Same expansion for the grammar without the wake-up word. Unlike the frequent-list path,
        // a missing FSG2 entry already made this method return 0 above.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(templateWithoutWakeUp), "UTF-8"));
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(lmWithoutWakeUp), "UTF-8"));) {
            String line = null;
            while ((line = br.readLine()) != null) {
                if (line.endsWith("LIST_COMMAND")) {
                    line = line.replace("LIST_COMMAND", "");
                    if (commandsList != null && !commandsList.isEmpty()) {
                        for (String temp : commandsList) {
                            bw.write(line + temp.trim().replace(" ", "_") + "\n");
                        }
                    }
                } else {
                    bw.write(line + "\n");
                }
            }
            bw.close();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        return 1;
    }

    @Override
    public int genASRPLMforFullList(String configPath, String sphinxInfigPath, String inFsgPath) {
        resetPath();

        // Opens or reuses JapaneseDB_ful and increments mCount_ful only when it returns 0, so that
        // failure path does not decrement.
        int stat = readPLMConfig_ful(configPath, sphinxInfigPath, inFsgPath);
        if (stat != 0) {
            Log.e(TAG, "Read PLM Config error!");
            removeTmp();
            return stat;
        }

        stat = readDBforFullList();
        if (stat != 0) {
            Log.e(TAG, "Error while reading db!");
            --mCount_ful;
            removeTmp();
            return stat;
        }

        // Adds the contact template's fixed words to nonPlmWordMap so makeFullContactDict can
        // write them after the contacts.
        stat = readLMforOWC();
        if (stat != 0) {
            Log.e(TAG, "Error while making HashMap for Non PLM Word");
            --mCount_ful;
            removeTmp();
            return stat;
        }

        stat = makeFullContactDict();
        if (stat != 0) {
            Log.e(TAG, "Error while making OWC Dict");
            --mCount_ful;
            removeTmp();
            return stat;
        }

        // generatePLMforOWC_fav increments mCount_fav only on success, so every later exit must
        // decrement mCount_fav as well; its own failure releases only mCount_ful.
        stat = generatePLMforOWC_fav(configPath, sphinxInfigPath, filesPath
                + "db/PersonalDataDatabase_FavFreqContact.sqlite");
        if (stat != 0) {
            Log.e(TAG, "Error while making OWC FSG");
            --mCount_ful;
            removeTmp();
            return stat;
        }

        // The favourite step opens the favourites file under filesPath if no handle is held. This
        // step's database argument is only used if JapaneseDB_ful was closed in between, which
        // normally does not happen because readPLMConfig_ful already opened it.
        stat = generatePLMforOWC_ful(configPath, sphinxInfigPath, filesPath + "db/PersonalDataDatabase_FavFreqContact.sqlite");
        if (stat != 0) {
            Log.e(TAG, "Error while making OWC FSG");
            --mCount_fav;
            --mCount_ful;
            removeTmp();
            return stat;
        }

        // Both counts were incremented on this path: mCount_ful by readPLMConfig_ful and by
        // generatePLMforOWC_ful, and mCount_fav by generatePLMforOWC_fav, so all are released
        // before cleanup.
        --mCount_fav;
        mCount_ful -= 2;
        removeTmp();
        return 0;
    }

    /**
     * Expects resetPath to have run since the last run, because readPLMConfig_fav appends to the
     * path fields. Reads the update flags and stops early with 0 when nothing changed. Otherwise
     * it builds the maps, writes the dictionary and both grammars, then checks that the files
     * exist.
     */
    public int genASRPLM(String configPath, String sphinxInfigPath, String dirPath) {
        Log.d(TAG, "Japanese ASR PLM Tool Version: " + getVersion());

        int stat = readPLMConfig_fav(configPath, sphinxInfigPath, dirPath);
        if (stat != 0) {
            Log.e(TAG, "Read PLM Config error!");
            removeTmp();
            return stat;
        }

        stat = readDBforFav();
        if (stat != 0) {
            Log.e(TAG, "Error while reading db!");
            --mCount_fav;
            removeTmp();
            return stat;
        }

        // No table flagged "1" means nothing changed, so the method returns the current status (0)
        // without touching the existing dictionary or grammars.
        if (!updateCheckMap.containsValue("1")) {
            Log.d(TAG, "There are not update table and no more action");
            --mCount_fav;
            removeTmp();
            return stat;
        }

        stat = readLM(dirPath);
        if (stat != 0) {
            Log.e(TAG, "Error while reading template fsg");
            --mCount_fav;
            removeTmp();
            return stat;
        }

        stat = makeDict();
        if (stat != 0) {
            Log.e(TAG, "Error while generating dicts");
            --mCount_fav;
            removeTmp();
            return stat;
        }

        stat = generatePLM();
        if (stat != 0) {
            Log.e(TAG, "Error while generating PLM");
            --mCount_fav;
            removeTmp();
            return stat;
        }

        // The count is released and removeTmp runs before the file check, so the database may
        // already be closed when the result is decided.
        --mCount_fav;
        removeTmp();

        // Returns 0 only when the dictionary and the wake-up grammar both exist; a missing grammar
        // without wake-up is only logged. Because this runs after generatePLM, it can also catch
        // files that a status of 0 did not actually produce.
        File dictFile = new File(dict);
        File lmWithWakeUpFile = new File(lmWithWakeUp);
        File lmWithoutWakeUpFile = new File(lmWithoutWakeUp);
        if (!lmWithoutWakeUpFile.exists()) {
            Log.e(TAG, "fsg2 file (LM Without WakeUp Word) doesnot exists!");
        }
        if (dictFile.exists() && lmWithWakeUpFile.exists()) {
            return 0;
        } else {
            Log.e(TAG, "fsg and dict file doesnot exists!");
            return 1;
        }
    }

    /**
     * Shared cleanup for every exit path of the frequent and full runs. It must run after the
     * counters are decremented, otherwise a handle still counted as in use stays open. G2P is shut
     * down on every call, whatever the counts.
     */
    private void removeTmp() {
        if (mCount_fav == 0 && JapaneseDB_fav != null) {
            JapaneseDB_fav.close();
            JapaneseDB_fav = null;
        }
        if (mCount_ful == 0 && JapaneseDB_ful != null) {
            JapaneseDB_ful.close();
            JapaneseDB_ful = null;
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

        JapaneseG2P.g2pFini();
        g2pFlag = false;
    }

    /**
     * Appends config-derived parts to the path fields, starts G2P if needed, and opens the
     * favourites database. It returns 255 if the config or FSG path is missing, 4 if G2P fails to
     * start, and 1 if the database cannot be found or opened. The mCount_fav increment happens
     * only on the success path, so callers decrement only after a 0 result.
     */
    private int readPLMConfig_fav(String configPath, String sphinxInfigPath, String dirPath) {
        if (!new File(configPath).getAbsoluteFile().exists()) { return 255; }

        JSONUtils jsonUtils = new JSONUtils(configPath);
        plm = jsonUtils.getPLM();

        // The += relies on resetPath having restored the base path. A second call without
        // resetPath would append the suffix twice.
        g2pCfg += jsonUtils.getStringKey("G2Pcfg");
        templateWithWakeUp += jsonUtils.getStringKey("OrgLM");
        templateWithoutWakeUp += jsonUtils.getStringKey("OrgLM2");
        jsonUtils.clear();

        SphinxCfgUtils configUtils = new SphinxCfgUtils();
        String FsgLMLocalPath = configUtils.getFSG(dirPath);
        if (FsgLMLocalPath == null || FsgLMLocalPath.equals("")) {
            Log.d(TAG, "FSG with WakeUp Word Path is not correct.");
            return 255;
        }
        lmWithWakeUp = lmWithWakeUp + FsgLMLocalPath;
        FsgLMLocalPath = configUtils.getFSG2(dirPath);
        if (FsgLMLocalPath == null || FsgLMLocalPath.equals("")) {
            Log.d(TAG, "FSG without WakeUp Word Path doesn't exit.");
            // An empty path tells generatePLM to skip the grammar without wake-up rather than
            // fail.
            lmWithoutWakeUp = "";
        } else {
            lmWithoutWakeUp = lmWithoutWakeUp + FsgLMLocalPath;
        }
        dict = dict + configUtils.getDict(dirPath);

        if (g2pFlag != true) {
            if (JapaneseG2P.g2pInit(g2pCfg) == 0) {
                g2pFlag = false;
                return 4;
            } else {
                g2pFlag = true;
            }
        }

        if (!(new File(sphinxInfigPath)).getAbsoluteFile().exists()) {
            Log.e(TAG, "There is no " + sphinxInfigPath);
            return 1;
        } else {
            // Reuses an already open handle, so the path is read only when none is held. Either
            // way the count is increased for this caller.
            if (JapaneseDB_fav == null) {
                JapaneseDB_fav = SQLUtils.initDB(sphinxInfigPath);
            }
            if (JapaneseDB_fav == null) { return 1; }
            ++mCount_fav;
        }
        return 0;
    }

    /**
     * Same steps as readPLMConfig_fav, but it opens JapaneseDB_ful and counts in mCount_ful.
     */
    private int readPLMConfig_ful(String configPath, String sphinxInfigPath, String dirPath) {
        if (!new File(configPath).getAbsoluteFile().exists()) { return 255; }

        JSONUtils jsonUtils = new JSONUtils(configPath);
        plm = jsonUtils.getPLM();

        g2pCfg += jsonUtils.getStringKey("G2Pcfg");
        templateWithWakeUp += jsonUtils.getStringKey("OrgLM");
        templateWithoutWakeUp += jsonUtils.getStringKey("OrgLM2");
        jsonUtils.clear();

        SphinxCfgUtils configUtils = new SphinxCfgUtils();
        String FsgLMLocalPath = configUtils.getFSG(dirPath);
        if (FsgLMLocalPath == null || FsgLMLocalPath.equals("")) {
            Log.d(TAG, "FSG with WakeUp Word Path is not correct.");
            return 255;
        }
        lmWithWakeUp = lmWithWakeUp + FsgLMLocalPath;
        FsgLMLocalPath = configUtils.getFSG2(dirPath);
        if (FsgLMLocalPath == null || FsgLMLocalPath.equals("")) {
            Log.d(TAG, "FSG without WakeUp Word Path doesn't exit.");
            lmWithoutWakeUp = "";
        } else {
            lmWithoutWakeUp = lmWithoutWakeUp + FsgLMLocalPath;
        }
        dict = dict + configUtils.getDict(dirPath);

        if (g2pFlag != true) {
            if (JapaneseG2P.g2pInit(g2pCfg) == 0) {
                g2pFlag = false;
                return 4;
            } else {
                g2pFlag = true;
            }
        }

        if (!(new File(sphinxInfigPath)).getAbsoluteFile().exists()) {
            Log.e(TAG, "There is no " + sphinxInfigPath);
            return 1;
        } else {
            if (JapaneseDB_ful == null) {
                JapaneseDB_ful = SQLUtils.initDB(sphinxInfigPath);
            }
            if (JapaneseDB_ful == null) { return 1; }
            ++mCount_ful;
        }
        return 0;
    }

    /**
     * Scans every PLM table in the full database and keeps only ContactsAgentContacts rows. It
     * fills contactWordMap with dictionary lines and mFullContactPlm with the PLM keys for each
     * name. It returns 1 if the database is not open, otherwise 0.
     */
    private synchronized int readDBforFullList() {
        String tableName = ""; // parse from json
        ArrayList<String> attrList = new ArrayList<String>(); // parse from json
        String slotName = ""; // parse from json
        String predefineID = "";
        String uniqIDColumn = "";
        ArrayList<String> firstColumn = new ArrayList<String>(); // parse from json
        ArrayList<String[]> listPreDefined = new ArrayList<String[]>();

        if (JapaneseDB_ful == null) {
            return 1;
        }

        for (int i = 0; i < plm.size(); ++i) {
            tableName = plm.get(i).table;
            attrList = plm.get(i).column;
            slotName = plm.get(i).slot;
            predefineID = plm.get(i).id;
            uniqIDColumn = plm.get(i).uniqId;
            firstColumn = plm.get(i).combination;

            // Each row's element 0 holds dictionary lines joined by COMBINATION_DELIM, and element
            // 1 is the PLM key used below. A row whose element 0 has no delimiter is skipped
            // entirely.
            listPreDefined = SQLUtils.readWritePLM(JapaneseDB_ful, g2pCfg, tableName,
                    attrList, slotName, firstColumn, predefineID, uniqIDColumn, COMBINATION_DELIM);

            if (listPreDefined.size() > 0) {
                for (int l = 0; l < listPreDefined.size(); l++) {
                    if (listPreDefined.get(l).length >= 1) {
                        if (listPreDefined.get(l)[0].contains(COMBINATION_DELIM)) {
                            for (String dictword : listPreDefined.get(l)[0].split(COMBINATION_DELIM)) {
                                String Graphome = null;
                                String contactName = null;
                                String PLMKey = null;
                                if (dictword.contains("\t")) {
                                    Graphome = dictword.split("\t")[0];
                                    String begin = "slot_" + slotName + "_start__";
                                    String end = "__slot_" + slotName + "_end";

                                    if (tableName.equalsIgnoreCase("ContactsAgentContacts")) {
                                        contactWordMap.put(Graphome, dictword);
                                        contactName = Graphome;
                                        contactName = contactName.replace(begin, "").replace(
                                                end, "");
                                        // Example with slot "contact": "slot_contact_start__Home
                                        // Office__slot_contact_end" loses both markers and becomes
                                        // "Home_Office".
                                        contactName = contactName.trim().replaceAll(" ", "_");
                                        PLMKey = listPreDefined.get(l)[1];
                                        updateFullContactHashMap(contactName, PLMKey);
                                    }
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
     * Loads the update flags, resolves the wake-up word and its pronunciation, then splits app and
     * contact rows into the word maps, mAppPlm and mContactPlm. It returns 1 without a database,
     * 255 if there are no PLM entries or no valid update flags, and 0 otherwise, even when no apps
     * or contacts exist.
     */
    private synchronized int readDBforFav() {
        ArrayList<String[]> listPreDefined = new ArrayList<String[]>();
        ArrayList<String[]> listWakeupWord = new ArrayList<String[]>();

        if (JapaneseDB_fav == null) {
            return 1;
        }
        if (plm.size() == 0) { return 255; }

        listPreDefined = SQLUtils.readUpdateCheckTable(JapaneseDB_fav);
        for (int i = 0; i < listPreDefined.size(); i++) {
            String[] updateCheckMapItem = new String[2];
            updateCheckMapItem = listPreDefined.get(i);
            // Only pairs with two non-empty strings are kept; if none survive, the run fails with
            // 255.
            if ((updateCheckMapItem.length == 2) && (!updateCheckMapItem[0].equals(""))
                    && (!updateCheckMapItem[1].equals(""))) {
                updateCheckMap.put(updateCheckMapItem[0], updateCheckMapItem[1]);
            }
        }

        if (updateCheckMap.size() == 0) {
            Log.e(TAG, "Read UpdateCheck table in Japanese DB error!");
            return 255;
        }
        listPreDefined.clear();

        // The wake-up word is always taken from the first row; an empty first value becomes
        // DUMMY_WORD.
        listWakeupWord = SQLUtils.readWakeupWord(JapaneseDB_fav);
        if (listWakeupWord.size() > 0) {
            for (int i = 0; i < listWakeupWord.size(); i++) {
                if (!listWakeupWord.get(i).equals("")) {
                    String[] listWakeup = new String[2];
                    listWakeup = listWakeupWord.get(0);
                    if (listWakeup.length > 0) {
                        if (listWakeup[0].equals("")) {
                            wakeupWord = DUMMY_WORD;
                        } else {
                            wakeupWord = listWakeup[0];
                        }
                    }
                }
            }
        }

        if (wakeupWord == null || wakeupWord.equals("")) {
            Log.d(TAG, "Read WakeupWord tables in Japanese DB error!");
            wakeupWord = DUMMY_WORD;
        }
        // The word is replaced as literal text, so the WAKEUPKEY marker appears wherever the exact
        // word occurs in the G2P output.
        wakeupWordG2POut = JapaneseG2P.getPronunciation(wakeupWord, g2pCfg);
        // The wake-up word is matched as literal text.
        wakeupWordG2POut = wakeupWordG2POut.replace(wakeupWord, WAKEUPKEY);

        // Several lines from G2P are keyed by their own graphome. A single result is stored whole
        // under WAKEUPKEY.
        if (wakeupWordG2POut.contains(COMBINATION_DELIM)) {
            for (String dictword : wakeupWordG2POut.split(COMBINATION_DELIM)) {
                String Graphome = null;
                if (dictword.contains("\t")) {
                    Graphome = dictword.split("\t")[0];
                    wkupWordMap.put(Graphome, dictword);
                }
            }
        } else {
            wkupWordMap.put(WAKEUPKEY, wakeupWordG2POut);
        }
        listWakeupWord.clear();

        // Only two table names are handled: app rows feed appWordMap and mAppPlm, and contact rows
        // feed contactWordMap and mContactPlm. Rows from any other table are read but ignored.
        for (int i = 0; i < plm.size(); ++i) {
            String tableName = plm.get(i).table;
            ArrayList<String> attrList = plm.get(i).column;
            String slotName = plm.get(i).slot;
            String predefineID = plm.get(i).id;
            String uniqIDColumn = plm.get(i).uniqId;
            ArrayList<String> firstColumn = plm.get(i).combination;

            listPreDefined = SQLUtils.readWritePLM(JapaneseDB_fav, g2pCfg, tableName, attrList,
                    slotName, firstColumn, predefineID, uniqIDColumn, COMBINATION_DELIM);

            if (listPreDefined.size() > 0) {
                for (int l = 0; l < listPreDefined.size(); l++) {
                    if (listPreDefined.get(l).length >= 1) {
                        if (listPreDefined.get(l)[0].contains(COMBINATION_DELIM)) {
                            for (String dictword : listPreDefined.get(l)[0].split(COMBINATION_DELIM)) {
                                String Graphome = null;
                                String contactName = null;
                                String appName = null;
                                String PLMKey = null;
                                if (dictword.contains("\t")) {
                                    Graphome = dictword.split("\t")[0];
                                    String begin = "slot_" + slotName + "_start__";
                                    String end = "__slot_" + slotName + "_end";

                                    if (tableName.equalsIgnoreCase("LaunchAppsAgentInstalled_Apps")) {
                                        appWordMap.put(Graphome, dictword);
                                        appName = Graphome;
                                        appName = appName.replace(begin, "").replace(end, "");
                                        // The PLM key is cleaned by getActivityInfoUsingRegex
                                        // before it is stored under the app name.
                                        PLMKey = listPreDefined.get(l)[1];
                                        mAppPlm.put(appName.trim().replaceAll(" ", "_"),
                                                getActivityInfoUsingRegex(PLMKey));
                                    } else if (tableName.equalsIgnoreCase("ContactsAgentContacts")) {
                                        contactWordMap.put(Graphome, dictword);
                                        contactName = Graphome;
                                        contactName = contactName.replace(begin, "").replace(
                                                end, "");
                                        contactName = contactName.trim().replaceAll(" ", "_");
                                        PLMKey = listPreDefined.get(l)[1];
                                        updateContactHashMap(contactName, PLMKey);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // check db records
        if (appWordMap.size() <= 0) {
            Log.d(TAG, "There are no apps in Japanese DB!");
        }
        if (contactWordMap.size() <= 0) {
            Log.d(TAG, "There are no contacts in Japanese DB!");
        }
        return 0;
    }

    /**
     * Extracts the fixed words of the wake-up template, runs them through G2P and stores each line
     * in nonPlmWordMap under its graphome. It returns 2 if dirPath is missing and 3 if the
     * template is missing or yields no words.
     */
    private int readLM(String dirPath) {
        if (!new File(dirPath).getAbsoluteFile().exists()) {
            Log.e(TAG, "No ASR Config File in Path " + dirPath);
            return 2;
        }
        if (!(new File(templateWithWakeUp).getAbsoluteFile().exists())) {
            Log.e(TAG, "No ASR Config File in Path " + templateWithWakeUp);
            return 3;
        }

        ArrayList<String> listNonPreDefined = FSGUtils.extractWord(templateWithWakeUp);
        ArrayList<String> nonPreDefinedDict = new ArrayList<String>();
        if (listNonPreDefined != null && listNonPreDefined.size() > 0) {
            nonPreDefinedDict.addAll(JapaneseG2P.makeDict(listNonPreDefined, g2pCfg));
            // Lines are stored only when G2P returns at least one line per extracted word;
            // otherwise none are added and the method still returns 0.
            if (listNonPreDefined.size() <= nonPreDefinedDict.size()) {
                for (int i = 0; i < nonPreDefinedDict.size(); i++) {
                    String entry = nonPreDefinedDict.get(i).split("\t")[0];
                    nonPlmWordMap.put(entry, nonPreDefinedDict.get(i));
                }
            }

        } else {
            Log.e(TAG, "Read Non PLM Word List in Japanese LM error!");
            return 3;
        }

        return 0;
    }

    /**
     * Same as readLM, but it reads the fixed contact template under filesPath and has no path
     * checks beyond the extraction result.
     */
    private int readLMforOWC() {
        ArrayList<String> listNonPreDefined = FSGUtils.extractWord(filesPath
                + "lm/contact.template.fsg");
        ArrayList<String> nonPreDefinedDict = new ArrayList<String>();
        if (listNonPreDefined != null && listNonPreDefined.size() > 0) {
            nonPreDefinedDict.addAll(JapaneseG2P.makeDict(listNonPreDefined, g2pCfg));
            if (listNonPreDefined.size() <= nonPreDefinedDict.size()) {
                for (int i = 0; i < nonPreDefinedDict.size(); i++) {
                    String entry = nonPreDefinedDict.get(i).split("\t")[0];
                    nonPlmWordMap.put(entry, nonPreDefinedDict.get(i));
                }
            }

        } else {
            Log.e(TAG, "Read Non PLM Word List in Japanese LM for OWC error!");
            return 3;
        }

        return 0;
    }

    /**
     * Writes the contact lines and then the template's fixed-word lines to the contact dictionary
     * under filesPath, each group sorted by graphome through a TreeSet. It returns 255 on a write
     * error.
     */
    private int makeFullContactDict() {
        try (BufferedWriter bWriter = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(new File(filesPath + "dict/contact.dict")
                        .getAbsoluteFile()), "UTF-8"));) {
            Set<String> preDefinedKeys = null;
            preDefinedKeys = new TreeSet<String>(contactWordMap.keySet());
            for (String m_key : preDefinedKeys) {
                bWriter.write(contactWordMap.get(m_key) + "\n");
            }
            preDefinedKeys.clear();
            preDefinedKeys = new TreeSet<String>(nonPlmWordMap.keySet());
            for (String m_key : preDefinedKeys) {
                bWriter.write(nonPlmWordMap.get(m_key) + "\n");
            }
            preDefinedKeys.clear();
            bWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "FullContact Dict Writting Error !!");
            return 255;
        }

        return 0;
    }

    /**
     * Writes wake-up, app, contact and fixed-word lines in that order, each group sorted by
     * graphome through a TreeSet, and adds a newline after each. The same graphome in two groups
     * gives two lines.
     */
    private int makeDict() {
        try (BufferedWriter bWriter = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(new File(dict).getAbsoluteFile()), "UTF-8"));) {
            Set<String> preDefinedKeys = null;
            preDefinedKeys = new TreeSet<String>(wkupWordMap.keySet());
            for (String m_key : preDefinedKeys) {
                bWriter.write(wkupWordMap.get(m_key) + "\n");
            }
            preDefinedKeys.clear();
            preDefinedKeys = new TreeSet<String>(appWordMap.keySet());
            for (String m_key : preDefinedKeys) {
                bWriter.write(appWordMap.get(m_key) + "\n");
            }
            preDefinedKeys.clear();
            preDefinedKeys = new TreeSet<String>(contactWordMap.keySet());
            for (String m_key : preDefinedKeys) {
                bWriter.write(contactWordMap.get(m_key) + "\n");
            }
            preDefinedKeys.clear();
            preDefinedKeys = new TreeSet<String>(nonPlmWordMap.keySet());
            for (String m_key : preDefinedKeys) {
                bWriter.write(nonPlmWordMap.get(m_key) + "\n");
            }
            preDefinedKeys.clear();
            bWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Japanese Dictionary Writting Error !!");
            return 255;
        }

        return 0;
    }

    /**
     * Fills the app slot from index 0 and the contact slot from index 1 in both templates. Only
     * the first grammar's status is returned. The second grammar is skipped with a log message
     * when lmWithoutWakeUp is empty.
     */
    private int generatePLM() {
        if (plm.size() != 2) {
            Log.e(TAG, "Generate PLM Error !!");
            return 5;
        }

        int stat;

        stat = FSGUtils.changeSlot(templateWithWakeUp, lmWithWakeUp, appWordMap,
                plm.get(0).slotInFSG, contactWordMap, plm.get(1).slotInFSG);
        if (stat != 0) {
            Log.e(TAG, "Generate LM with WakeUp Word Error !!");
            return stat;
        }

        if (lmWithoutWakeUp != null && !lmWithoutWakeUp.equals("")) {
            FSGUtils.changeSlot(templateWithoutWakeUp, lmWithoutWakeUp, appWordMap,
                    plm.get(0).slotInFSG, contactWordMap, plm.get(1).slotInFSG);
        } else {
            Log.e(TAG, "Generate LM without WakeUp Word Error !!");
        }

        return 0;
    }

    /**
     * Removes a leading "pkg_" and a trailing underscore plus digits. For example, "pkg_Camera_3"
     * becomes "Camera" and "Camera" stays "Camera".
     */
    private String getActivityInfoUsingRegex(String activityName) {
        String pattern = "(^pkg_|_[0-9]+$)";

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(activityName);

        return m.replaceAll("");
    }

    /**
     * Keeps each contact's keys distinct in first-seen order. For example, adding ("Home","5"),
     * ("Home","5"), ("Home","7") leaves ["5","7"].
     */
    private void updateContactHashMap(String key, String value) {
        if (mContactPlm.containsKey(key)) {
            if (!mContactPlm.get(key).contains(value)) {
                mContactPlm.get(key).add(value);
            }
        } else {
            LinkedList<String> valueList = new LinkedList<String>();
            valueList.add(value);
            mContactPlm.put(key, valueList);
        }
    }

    /**
     * Same rule as updateContactHashMap, but it fills mFullContactPlm for the full-list run.
     */
    private void updateFullContactHashMap(String key, String value) {
        if (mFullContactPlm.containsKey(key)) {
            if (!mFullContactPlm.get(key).contains(value)) {
                mFullContactPlm.get(key).add(value);
            }
        } else {
            LinkedList<String> valueList = new LinkedList<String>();
            valueList.add(value);
            mFullContactPlm.put(key, valueList);
        }
    }

    /**
     * Rebuilds contactWordMap from the favourites database and fills the contact slot of the
     * contact template into the favourite grammar. Only its third argument is used as a database
     * path, and only when no handle is held. It returns 1 if the database cannot be opened,
     * otherwise 0 with mCount_fav increased.
     */
    private synchronized int generatePLMforOWC_fav(String configPath, String favDbPath, String dirPath) {
        String tableName = ""; // parse from json
        ArrayList<String> attrList = new ArrayList<String>(); // parse from json
        String slotName = ""; // parse from json
        String predefineID = "";
        String uniqIDColumn = "";
        ArrayList<String> firstColumn = new ArrayList<String>(); // parse from json
        ArrayList<String[]> listPreDefined = new ArrayList<String[]>();

        // Clears contacts from the full database so the favourite grammar holds only favourite
        // contacts. makeFullContactDict has already written those contacts by this point.
        contactWordMap.clear();

        if (JapaneseDB_fav == null) {
            JapaneseDB_fav = SQLUtils.initDB(dirPath);
        }
        if (JapaneseDB_fav == null) { return 1; }
        ++mCount_fav;

        // Reloads the PLM list from the config, replacing the one read earlier; index 1 must be
        // the contact entry for the slot below.
        JSONUtils jsonUtils = new JSONUtils(configPath);
        plm = jsonUtils.getPLM();

        for (int i = 0; i < plm.size(); ++i) {
            tableName = plm.get(i).table;
            attrList = plm.get(i).column;
            slotName = plm.get(i).slot;
            predefineID = plm.get(i).id;
            uniqIDColumn = plm.get(i).uniqId;
            firstColumn = plm.get(i).combination;

            listPreDefined = SQLUtils.readWritePLM(JapaneseDB_fav, g2pCfg, tableName,
                    attrList, slotName, firstColumn, predefineID, uniqIDColumn, COMBINATION_DELIM);

            if (listPreDefined.size() > 0) {
                for (int l = 0; l < listPreDefined.size(); l++) {
                    if (listPreDefined.get(l).length >= 1) {
                        if (listPreDefined.get(l)[0].contains(COMBINATION_DELIM)) {
                            for (String dictword : listPreDefined.get(l)[0].split(COMBINATION_DELIM)) {
                                String Graphome = null;
                                if (dictword.contains("\t")) {
                                    Graphome = dictword.split("\t")[0];
                                    String begin = "slot_" + slotName + "_start__";
                                    String end = "__slot_" + slotName + "_end";

                                    if (tableName.equalsIgnoreCase("ContactsAgentContacts")) {
                                        contactWordMap.put(Graphome, dictword);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        // generate the fav fsg
        FSGUtils fsgUtil = new FSGUtils();
        // Writes the favourite contact grammar. It has no wake-up variant and its status is not
        // checked.
        fsgUtil.changeSlot(filesPath + "lm/contact.template.fsg",
                filesPath + "lm/contact.fav.fsg",
                contactWordMap, plm.get(1).slotInFSG);

        return 0;
    }

    /**
     * Same as generatePLMforOWC_fav, but it reads JapaneseDB_ful, counts in mCount_ful and writes
     * the full contact grammar.
     */
    private synchronized int generatePLMforOWC_ful(String configPath, String favDbPath, String dirPath) {
        String tableName = ""; // parse from json
        ArrayList<String> attrList = new ArrayList<String>(); // parse from json
        String slotName = ""; // parse from json
        String predefineID = "";
        String uniqIDColumn = "";
        ArrayList<String> firstColumn = new ArrayList<String>(); // parse from json
        ArrayList<String[]> listPreDefined = new ArrayList<String[]>();

        contactWordMap.clear();

        if (JapaneseDB_ful == null) {
            JapaneseDB_ful = SQLUtils.initDB(favDbPath);
        }
        if (JapaneseDB_ful == null) { return 1; }
        ++mCount_ful;

        JSONUtils jsonUtils = new JSONUtils(configPath);
        plm = jsonUtils.getPLM();

        for (int i = 0; i < plm.size(); ++i) {
            tableName = plm.get(i).table;
            attrList = plm.get(i).column;
            slotName = plm.get(i).slot;
            predefineID = plm.get(i).id;
            uniqIDColumn = plm.get(i).uniqId;
            firstColumn = plm.get(i).combination;

            listPreDefined = SQLUtils.readWritePLM(JapaneseDB_ful, g2pCfg, tableName,
                    attrList, slotName, firstColumn, predefineID, uniqIDColumn, COMBINATION_DELIM);

            if (listPreDefined.size() > 0) {
                for (int l = 0; l < listPreDefined.size(); l++) {
                    if (listPreDefined.get(l).length >= 1) {
                        if (listPreDefined.get(l)[0].contains(COMBINATION_DELIM)) {
                            for (String dictword : listPreDefined.get(l)[0].split(COMBINATION_DELIM)) {
                                String Graphome = null;
                                if (dictword.contains("\t")) {
                                    Graphome = dictword.split("\t")[0];
                                    String begin = "slot_" + slotName + "_start__";
                                    String end = "__slot_" + slotName + "_end";

                                    if (tableName.equalsIgnoreCase("ContactsAgentContacts")) {
                                        contactWordMap.put(Graphome, dictword);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        // generate the full contact fsg
        FSGUtils fsgUtil = new FSGUtils();
        // Uses the same template as the favourite grammar, so the two outputs differ only in the
        // contacts put into the slot.
        fsgUtil.changeSlot(filesPath + "lm/contact.template.fsg", filesPath
                + "lm/contact.fsg", contactWordMap, plm.get(1).slotInFSG);

        return 0;
    }

    /**
     * Returns the live map itself, so callers see entries added by later runs.
     */
    @Override
    public HashMap<String, String> getAppPlm() {
        return mAppPlm;
    }

    /**
     * Returns the live map filled by readDBforFullList. It keeps growing across runs because
     * nothing shown here clears it.
     */
    @Override
    public HashMap<String, LinkedList<String>> getFullContactPlm() {
        return mFullContactPlm;
    }
}

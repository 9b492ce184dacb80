/*
 * Builds Chinese speech-recognition grammar files (FSG) and pronunciation dictionaries from
 * personal data held in SQLite databases, using ChineseG2P to turn words into dictionary lines.
 * Each public generator first calls resetPath, reads a JSON config and a Sphinx config to append
 * relative file names to filesPath, and initializes G2P. It then fills the shared word maps from
 * database tables and templates, writes the dictionary, and substitutes slots in template FSGs.
 * removeTmp runs at the end of each run except a list-command run: it clears the word maps and
 * finalizes G2P. It closes each database handle only once its static use counter (countFav or
 * countFul) is back to zero, so every raise of a counter needs a matching drop.
 */
package com.samsung.plmgen.asrgen.zh_cn;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.samsung.g2p.ChineseG2P;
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

@SuppressWarnings("unused")
public class ASRPLMGenTool implements ASRPLMGenInterface {
    private final String TAG = this.getClass().getSimpleName();
    // Version Name + Update Date
    private static String version = "ASRPLMGenTool.zh_CN" + ".20171019";

    /**
     * Slot token that replaces the wakeup word in its G2P output, so the dictionary entry is keyed
     * by this token.
     */
    private final String WAKEUPKEY = "slot_wakeup_start__WAKEUP__slot_wakeup_end";
    /**
     * Separator between several dictionary lines packed into one string by G2P or SQLUtils; rows
     * whose first field lacks it are ignored by the table readers below.
     */
    private final String COMBINATION_DELIM = "__COMBINATION__";
    /**
     * Placeholder wakeup word used when the database yields an empty or missing one, so G2P always
     * gets a word.
     */
    private final String DUMMY_WORD = "GARBAGE_DUMMY_DUMMY_GARBAGE";

    /**
     * True between a successful g2pInit and the next removeTmp; the config readers skip g2pInit
     * while it is set.
     */
    private boolean g2pFlag; // g2p init flag
    private String dirPath;
    private String filesPath;
    /**
     * Database handles shared by all steps; they are opened lazily, reused if already open, and
     * closed in removeTmp only when the matching counter is zero.
     */
    private SQLiteDatabase chineseDB_fav;
    private SQLiteDatabase chineseDB_ful;
    private String mRootDirPath;
    private String lmWithWakeUp;
    private String lmWithoutWakeUp;
    private String dictPath;
    private String g2pCfg;
    private String templateWithWakeUp;
    private String templateWithoutWakeUp;
    /**
     * In each word map the key is the first tab-separated field of a dictionary line and the value
     * is the whole line; makeDict writes the values in sorted key order.
     */
    private HashMap<String, String> wkupWordMap; // wakeup word key : wake up word, value : Pron.
    private HashMap<String, String> appWordMap;
    private HashMap<String, String> contactWordMap;
    private HashMap<String, String> nonPlmWordMap;
    /**
     * Only a value of "1" counts as updated; genASRPLM stops early when no table has that flag.
     */
    private HashMap<String, String> updateCheckMap; // key : table name, value : update flag (0, 1)
    /**
     * Normalized app name to the package text left by getActivityInfoUsingRegex; removeTmp does
     * not clear it, and a later row with the same name overwrites the earlier value.
     */
    private HashMap<String, String> mAppPlm;
    /**
     * Normalized contact name to the distinct second fields of its rows, kept in first-seen order;
     * mContactPlm comes from the favorites run and mFullContactPlm from the full-list run.
     */
    private HashMap<String, LinkedList<String>> mContactPlm;
    private HashMap<String, LinkedList<String>> mFullContactPlm;
    /**
     * Table descriptions loaded from the JSON config; generatePLM needs exactly two, with index 0
     * giving the app slot and index 1 the contact slot.
     */
    private ArrayList<PLM> plm;
    private String wakeupWord;
    private String wakeupWordG2POut; // wakeup word and its pronunciation
    /**
     * Static, so the counts are shared by every instance, and each constructor call sets them back
     * to zero.
     */
    private static int countFav;
    private static int countFul;

    public static String getVersion() {
        return version;
    }

    /**
     * Every path is set back to filesPath because the config readers append relative names with
     * +=; without this a second run would append onto the previous run's full paths.
     */
    private void resetPath() {
        lmWithWakeUp = filesPath;
        lmWithoutWakeUp = filesPath;
        dictPath = filesPath;
        g2pCfg = filesPath;
        templateWithWakeUp = filesPath;
        templateWithoutWakeUp = filesPath;
        mRootDirPath = dirPath;
        wakeupWord = "";
        wakeupWordG2POut = "";
        plm = new ArrayList<PLM>();
    }

    /**
     * Sets both static use counters to zero, so creating a new instance also resets the counts
     * seen by any other instance.
     */
    public ASRPLMGenTool(String d, String p, String tmp) {
        dirPath = d;
        filesPath = p;
        g2pFlag = false;
        mAppPlm = new HashMap<>();
        mContactPlm = new HashMap<>();
        mFullContactPlm = new HashMap<>();
        wkupWordMap = new HashMap<>();
        appWordMap = new HashMap<>();
        contactWordMap = new HashMap<>();
        nonPlmWordMap = new HashMap<>();
        updateCheckMap = new HashMap<>();

        chineseDB_fav = null;
        chineseDB_ful = null;
        countFav = 0;
        countFul = 0;
        resetPath();
    }

    /**
     * Runs the favorites build in a fixed order: config and database, then tables, then template
     * words, then dictionary, then FSGs. It returns 0 on success; other codes are 255 for config
     * or table problems, 4 for G2P init, 1 for the database or a failed final check, 2 or 3 for
     * template problems, and 5 for a wrong PLM count.
     */
    public int genASRPLM(String config, String key, String mapkey) {
        Log.d(TAG, "Chinese ASR PLM Tool Version: " + getVersion());
        int error = readPLMConfig_fav(config, key, mapkey);
        if (error != 0) {
            Log.e(TAG, "Read PLM Config error!");
            // readPLMConfig_fav raises countFav only on success, so nothing is dropped here. Every
            // later exit drops countFav once before removeTmp so the handle can close at 0.
            removeTmp();
            return error;
        }

        // Must run before readLM, because readLM only adds template words, while readDBforFav
        // fills the wakeup, app and contact maps and updateCheckMap.
        error = readDBforFav();
        if (error != 0) {
            Log.e(TAG, "Error while reading db!");
            countFav--;
            removeTmp();
            return error;
        }

        // If there are no update table, don't do anything
        if (updateCheckMap.containsValue("1") == false) {
            Log.d(TAG, "There are not update table and no more action");
            countFav--;
            removeTmp();
            return error;
        }

        // Needs templateWithWakeUp built by readPLMConfig_fav, and fills nonPlmWordMap, which
        // makeDict writes last.
        error = readLM(mapkey);
        if (error != 0) {
            Log.e(TAG, "Error while reading template fsg");
            countFav--;
            removeTmp();
            return error;
        }

        error = makeDict();
        if (error != 0) {
            Log.e(TAG, "Error while generating dicts");
            countFav--;
            removeTmp();
            return error;
        }

        // The counter drop and removeTmp come after this step because generatePLM still reads the
        // word maps that removeTmp clears.
        error = generatePLM();
        if (error != 0) {
            Log.e(TAG, "Error while generating PLM");
            countFav--;
            removeTmp();
            return error;
        }

        countFav--;
        removeTmp();

        // final check
        File f = new File(dictPath);
        File l = new File(lmWithWakeUp);
        File l2 = new File(lmWithoutWakeUp);

        if (!l2.exists()) {
            Log.e(TAG, "fsg2 file (LM Without WakeUp Word) doesnot exists!");
        }

        if (f.exists() == false || l.exists() == false) {
            Log.e(TAG, "fsg and dict file doesnot exists!");
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Clears only the four word maps, so mAppPlm, the contact result maps and updateCheckMap keep
     * their contents. g2pFini runs on every call, even when g2pInit failed or never ran. Resetting
     * g2pFlag makes the next run call g2pInit again.
     */
    private void removeTmp() {
        if (countFav == 0 && null != chineseDB_fav) {
            chineseDB_fav.close();
            chineseDB_fav = null;
        }

        if (countFul == 0 && null != chineseDB_ful) {
            chineseDB_ful.close();
            chineseDB_ful = null;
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

        // Finalize G2P 
        ChineseG2P.g2pFini();
        g2pFlag = false;
    }

    @Override
    public int genASRPLMforFrqList(String tmp1, String tmp2, String tmp3) {
        // resetPath comes first, so the config reader appends to fresh base paths.
        resetPath();
        return genASRPLM(tmp1, tmp2, tmp3);
    }

    @Override
    public int genASRPLMforFullList(String tmp1, String tmp2, String tmp3) {
        resetPath();
        int error;

        error = readPLMConfig_ful(tmp1, tmp2, tmp3);
        if (error != 0) {
            Log.e(TAG, "Read PLM Config error!");
            removeTmp();
            return error;
        }

        error = readDBforFullList();
        if (error != 0) {
            Log.e(TAG, "Error while reading db!");
            countFul--;
            removeTmp();
            return error;
        }

        error = readLMforOWC();
        if (error != 0) {
            Log.e(TAG, "Error while making HashMap for Non PLM Word");
            countFul--;
            removeTmp();
            return error;
        }

        // Writes contact.dict from contactWordMap and nonPlmWordMap. It must come before the two
        // OWC steps, because both clear contactWordMap and refill it.
        error = makeFullContactDict();
        if (error != 0) {
            Log.e(TAG, "Error while making OWC Dict");
            countFul--;
            removeTmp();
            return error;
        }

        // Opens the favorites database from this fixed path only if chineseDB_fav is not already
        // open. An open handle is reused whatever file it came from.
        error = generatePLMforOWC_fav(tmp1, tmp2, filesPath + "db/PersonalDataDatabase_FavFreqContact.sqlite");
        if (error != 0) {
            Log.e(TAG, "Error while making OWC FSG");
            countFul--;
            removeTmp();
            return error;
        }

        // This step opens the full-list handle from its second argument when needed; that is the
        // same database path readPLMConfig_fav already opened, so the existing handle is normally
        // reused.
        error = generatePLMforOWC_ful(tmp1, tmp2, filesPath + "db/PersonalDataDatabase_FavFreqContact.sqlite");
        if (error != 0) {
            Log.e(TAG, "Error while making OWC FSG");
            countFav--;
            countFul--;
            removeTmp();
            return error;
        }

        // Drops this run's uses of each database before removeTmp (countFul was raised by
        // readPLMConfig_ful and generatePLMforOWC_ful), so handles still counted stay open.
        countFav--;
        countFul -= 2;
        removeTmp();
        return 0;
    }

    /**
     * This method returns 1 on success and 0 on every failure, unlike the other generators, where
     * 0 means success. Paths are reset with resetPath before the relative parts are appended.
     */
    @Override
    public int genASRPLMforListCommand(BuildCmd cmd, String tmp2, String tmp3) {
        // Unlike the other generators, tmp3 is the JSON config and tmp2 the Sphinx config here. No
        // database is opened, no counters change and removeTmp is not called.
        resetPath();

        // Get Commands List
        Collection<String> command = cmd.getCommandsList();

        // Load PLM Config 
        JSONUtils jsonutils = new JSONUtils(tmp3);
        plm = jsonutils.getPLM();
        g2pCfg += jsonutils.getStringKey("G2Pcfg");

        // Get FSG and Dict PAth
        SphinxCfgUtils s = new SphinxCfgUtils();

        String fsg = s.getFSG(tmp2);
        if (fsg == null || fsg.equals("")) {
            Log.d(TAG, "FSG with WakeUp Word Path is not correct.");
            return 0;
        } else {
            lmWithWakeUp += fsg;
        }
        // The template path comes from the output path. For example, lm/cmd.fsg becomes
        // lm/cmd.fsg.org; String.replace changes every occurrence of .fsg in the path, not only
        // the last.
        templateWithWakeUp = lmWithWakeUp.replace(".fsg", ".fsg.org");

        String fsg2 = s.getFSG2(tmp2);
        if (fsg2 == null || fsg2.equals("")) {
            Log.d(TAG, "FSG without WakeUp Word Path is not correct.");
            return 0;
        } else {
            lmWithoutWakeUp += fsg2;
        }
        templateWithoutWakeUp = lmWithoutWakeUp.replace(".fsg", ".fsg.org");

        String dictFileName = s.getDict(tmp2);
        // The dictionary name is appended without a check, so an empty name leaves dictPath equal
        // to filesPath.
        dictPath += dictFileName;

        if (g2pFlag == false) {
            // In this code g2pInit returns 0 on failure, and any other value means success.
            int error = ChineseG2P.g2pInit(g2pCfg);
            if (error == 0) {
                g2pFlag = false;
                return 4;
            } else {
                g2pFlag = true;
            }
        }

        try {{
            // The dictionary file is created or truncated before the command list is checked, so
            // an empty list leaves an empty dictionary file.
            BufferedWriter bw1 = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(new File(dictPath).getAbsoluteFile()), "UTF-8"));

            try {
                if (!command.isEmpty()) {
                    ArrayList<String> header = new ArrayList<String>();
                    ArrayList<String> notAvailKorDB = new ArrayList<>();

                    header.addAll(command);
                    // Also nonzero on success; the chunks it puts into notAvailKorDB are written
                    // as they come, with no separator added between them.
                    int error = ChineseG2P.makeDictWithoutFileReading(header, notAvailKorDB, g2pCfg);

                    if (error != 0) {
                        for (String headerChunk : notAvailKorDB) {
                            bw1.write(headerChunk);
                        }
                    } else {
                        Log.e(TAG, "ChineseG2P Error !!");
                        // Returning inside the try still runs the finally block, which closes bw1.
                        return 0;
                    }
                }
            } finally {
                bw1.close();
            }
        }} catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Chinese Dictionary Writting Error !!");
            return 0;
        }

        // LM With WakeUp Word
        {{
            BufferedReader br = null;
            BufferedWriter bw = null;
            try {
               br = new BufferedReader(new InputStreamReader(new FileInputStream(templateWithWakeUp), "UTF-8"));
               try {
                   bw = new BufferedWriter(new OutputStreamWriter(
                      new FileOutputStream(lmWithWakeUp), "UTF-8"));
                   try {
                      String line = null;

                      while ((line = br.readLine()) != null) {
                         // A template line ending in LIST_COMMAND is expanded into one line per
                         // command, with the token removed and spaces turned into underscores. For
                         // example, "0 1 LIST_COMMAND" with the command " open camera " gives "0 1
                         // open_camera". With no commands the line is dropped.
                         if (line.endsWith("LIST_COMMAND")) {
                            line = line.replace("LIST_COMMAND", "");

                            if (command != null && !command.isEmpty()) {
                               for (String str : command) {
                                  str = str.trim();
                                  str = str.replace(" ", "_");
                                  bw.write(line+str+"\n");
                               }
                            }  
                         } else {
                             // readLine strips line terminators, so every copied line ends with a
                             // single "\n" whatever the template used.
                             bw.write(line + "\n");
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
               return 0;
           }
        }}

        // LM without WakeUp Word
        {{
            // Same expansion for the template without the wakeup word; here a missing second FSG
            // path already made the method return 0 before any file was touched.
            BufferedReader br2 = null;
            BufferedWriter bw2 = null;
            try {
               br2 = new BufferedReader(new InputStreamReader(new FileInputStream(templateWithoutWakeUp), "UTF-8"));
               try {
                   bw2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(lmWithoutWakeUp), "UTF-8"));
                   try {
                      String line2 = null;
                      while ( (line2 = br2.readLine()) != null ) {
                         if (line2.endsWith("LIST_COMMAND")) {
                            line2 = line2.replace("LIST_COMMAND", "");

                            if (command != null && !command.isEmpty()) {
                               for (String str : command) {
                                  str = str.trim();
                                  str = str.replace(" ", "_");
                                  bw2.write(line2+str+"\n");
                               }
                            }  
                         } else {
                             bw2.write(line2 + "\n");
                         }
                      }
                   } finally {
                       bw2.close();
                   }
               } finally {
                   br2.close();
               }
           } catch (IOException e) {
               e.printStackTrace();
               return 0;
           }
       }}
       // Both FSG files were written at this point; 1 is this method's only success value.
       return 1;
    }

    /**
     * Appends the G2P config and both template names from the JSON config, then the FSG and
     * dictionary names from the Sphinx config, to the paths set by resetPath. It returns 255 for a
     * missing config file or first FSG name, 4 when G2P fails to start, and 1 when the database is
     * missing or cannot be opened. A missing second FSG name is allowed; it leaves lmWithoutWakeUp
     * empty, which generatePLM checks.
     */
    private int readPLMConfig_fav(String config, String key, String mapkey) {
        //Check Config File
        File f = new File(config);
        if (!f.getAbsoluteFile().exists()) {
            return 255;
        }

        //Load PLM Config 
        JSONUtils jsonutils = new JSONUtils(config);
        plm = jsonutils.getPLM();
        g2pCfg += jsonutils.getStringKey("G2Pcfg");
        templateWithWakeUp += jsonutils.getStringKey("OrgLM");
        templateWithoutWakeUp += jsonutils.getStringKey("OrgLM2");
        jsonutils.clear(); // Clear Json Info

        //Get FSG and Dict PAth
        SphinxCfgUtils s = new SphinxCfgUtils();

        String fsg = s.getFSG(mapkey);
        if (fsg == null || fsg.equals("")) {
            Log.d(TAG, "FSG with WakeUp Word Path is not correct.");
            return 255;
        } else {
            lmWithWakeUp += fsg;
        }

        String fsg2 = s.getFSG2(mapkey);
        if (fsg2 == null || fsg2.equals("")) {
            Log.d(TAG, "FSG without WakeUp Word Path doesn't exit.");
            lmWithoutWakeUp = "";
        } else {
            lmWithoutWakeUp += fsg2;
        }
        String dictFileName = s.getDict(mapkey);
        dictPath += dictFileName;

        if (g2pFlag == false) {
            int error = ChineseG2P.g2pInit(g2pCfg);
            if (error == 0) {
                g2pFlag = false;
                return 4;
            } else {
                g2pFlag = true;
            }
        }

        // Read DB
        File db = new File(key);
        if (!db.getAbsoluteFile().exists()) {
            Log.e(TAG, "There is no " + key);
            return 1;
        }

        // An already open handle is kept even if key names another file.
        if (null == chineseDB_fav) {
            chineseDB_fav = SQLUtils.initDB(key);
        }

        if (null == chineseDB_fav) {
            return 1;
        }

        // Raised only after a usable handle exists; genASRPLM relies on this so that a config
        // failure drops nothing.
        countFav++;
        return 0;
    }

    /**
     * Same steps as readPLMConfig_fav, but it opens chineseDB_ful and raises countFul; the JSON
     * reader is cleared after use in the same way.
     */
    private int readPLMConfig_ful(String config, String key, String mapkey) {
        //Check Config File
        File f = new File(config);
        if (!f.getAbsoluteFile().exists()) {
            return 255;
        }

        //Load PLM Config 
        JSONUtils jsonutils = new JSONUtils(config);

        plm = jsonutils.getPLM();
        g2pCfg += jsonutils.getStringKey("G2Pcfg");
        templateWithWakeUp += jsonutils.getStringKey("OrgLM");
        templateWithoutWakeUp += jsonutils.getStringKey("OrgLM2");
        jsonutils.clear();

        //Get FSG and Dict PAth
        SphinxCfgUtils s = new SphinxCfgUtils();
        String fsg = s.getFSG(mapkey);
        if (fsg == null || fsg.equals("")) {
            Log.d(TAG, "FSG with WakeUp Word Path is not correct.");
            return 255;
        } else {
            lmWithWakeUp += fsg;
        }

        String fsg2 = s.getFSG2(mapkey);

        if (fsg2 == null || fsg2.equals("")) {
            Log.d(TAG, "FSG without WakeUp Word Path doesn't exit.");
            lmWithoutWakeUp = "";
        } else {
            lmWithoutWakeUp += fsg2;
        }

        String dictFileName = s.getDict(mapkey);
        dictPath += dictFileName;

        if (g2pFlag == false) {
            int error = ChineseG2P.g2pInit(g2pCfg);
            if (error == 0) {
                g2pFlag = false;
                return 4;
            } else {
                g2pFlag = true;
            }
        }

        // Read DB
        File db = new File(key);
        if (!db.getAbsoluteFile().exists()) {
            Log.e(TAG, "There is no " + key);
            return 1;
        }

        if (null == chineseDB_ful) {
            chineseDB_ful = SQLUtils.initDB(key);
        }

        if (null == chineseDB_ful) {
            return 1;
        }

        countFul++;
        return 0;
    }

    /**
     * Reads every configured table, but only rows of the ContactsAgentContacts table are used. For
     * each dictionary line in the first field, the line is stored in contactWordMap. The second
     * field is also added under the name taken from the slot wrapper. Always returns 0 once the
     * handle exists.
     */
    private synchronized int readDBforFullList () {
        ArrayList<String[]> nameWithnumbers = new ArrayList<String[]>();
        if (null == chineseDB_ful) {
            return 1;
        }

        for (int i = 0 ; i < plm.size(); i++) {
            String p = plm.get(i).table;
            ArrayList<String> connector = plm.get(i).column;
            String t = plm.get(i).slot;
            String id = plm.get(i).id;
            String uniqId = plm.get(i).uniqId;
            ArrayList<String> condition = plm.get(i).combination;

            ArrayList<String[]> aList = SQLUtils.readWritePLM(chineseDB_ful, g2pCfg, p, connector, t, condition, id, uniqId, COMBINATION_DELIM);
            for (int j = 0 ;j < aList.size(); j++) {
                if (aList.get(j).length < 1) {
                    continue;
                }

                // if combination is included
                if (aList.get(j)[0].contains(COMBINATION_DELIM)) {
                    // Pieces without a tab are skipped. A row that has the separator is read at
                    // index 1, so such rows need at least two fields.
                    String[] cList = aList.get(j)[0].split(COMBINATION_DELIM);
                    for (String s : cList) {
                        if (s.contains("\t")) {
                            String key = s.split("\t")[0];
                            String prefix = "slot_" + t + "_start__";
                            String suffix = "__slot_" + t + "_end";  

                            if (p.equalsIgnoreCase("ContactsAgentContacts")) {
                                contactWordMap.put(key, s);
                                // The slot wrapper is stripped to get a plain name. For example,
                                // with slot t = "contact", "slot_contact_start__foo
                                // bar__slot_contact_end" becomes "foo bar" and then "foo_bar".
                                String normName = key.replace(prefix, "").replace(suffix, "");
                                normName = normName.trim();
                                normName = normName.replaceAll(" ", "_");
                                updateFullContactHashMap(normName, aList.get(j)[1]);
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns 1 with no open handle, 255 when the PLM list is empty or no update flags were read,
     * and 0 otherwise. It fills updateCheckMap, wkupWordMap, appWordMap, contactWordMap, mAppPlm
     * and mContactPlm. Finding no apps or contacts is only logged.
     */
    private synchronized int readDBforFav () {
        if (null == chineseDB_fav) {
            return 1;
        }
            
        if (plm.size() == 0) {
            return 255;
        }

        ArrayList<String[]> nameWithnumbers = new ArrayList<String[]>();

        //Find if update table name (e.g., LaunchAppsAgentInstalled_Apps)
        nameWithnumbers = SQLUtils.readUpdateCheckTable(chineseDB_fav);
        for (int i = 0; i < nameWithnumbers.size(); i++) {
            String[] temp = nameWithnumbers.get(i);
            // Only rows with exactly two non-empty fields become table-name to flag entries.
            if (temp.length != 2) {
                continue;
            }

            if (!temp[0].equals("") && !temp[1].equals("")) {
                updateCheckMap.put(temp[0], temp[1]);
            }
        }

        if (updateCheckMap.size() == 0) {
            Log.e(TAG, "Read UpdateCheck table in chinese DB error!");
            return 255;
        }

        nameWithnumbers.clear();

        /*-- Read WahepWord Tables --*/
        nameWithnumbers = SQLUtils.readWakeupWord(chineseDB_fav);
        for (int i = 0; i < nameWithnumbers.size(); i++) {
            if (nameWithnumbers.get(i).equals("")) {
                continue;
            }

            // Every pass reads row 0, so only the first row's first field can become the wakeup
            // word; an empty field gives DUMMY_WORD.
            String[] temp = nameWithnumbers.get(0);
            if (temp.length > 0) {
                if (temp[0].equals("")) {
                    wakeupWord = DUMMY_WORD;
                } else {
                    wakeupWord = temp[0];
                }
            }
        }

        // Also covers a table with no rows, where wakeupWord is still the empty string set by
        // resetPath.
        if (wakeupWord == null || wakeupWord.equals("")) {
            Log.d(TAG, "Read WakeupWord tables in chinese DB error!");
            wakeupWord = DUMMY_WORD;
        }

        wakeupWordG2POut = ChineseG2P.getPronunciation(wakeupWord, g2pCfg);
        // The spoken word is matched literally here. Each match in the G2P output is renamed to
        // WAKEUPKEY, so the dict entries are keyed by the slot name rather than by the word.
        wakeupWordG2POut = wakeupWordG2POut.replace(wakeupWord, WAKEUPKEY);
          
        // With the separator, each piece containing a tab becomes its own entry keyed by its first
        // field. Without it, the whole output is stored under WAKEUPKEY.
        if (wakeupWordG2POut.contains(COMBINATION_DELIM)) {
            //Trim Wakeup Word Combination
            String[] cList = wakeupWordG2POut.split(COMBINATION_DELIM);
            for (String s : cList) {
                if (s.contains("\t")) {
                    String key = s.split("\t")[0];
                    wkupWordMap.put(key, s);
                }
            }
        } else {
          wkupWordMap.put(WAKEUPKEY, wakeupWordG2POut);
        } 
        
        nameWithnumbers.clear();
            
        /*- Read Table --*/
        for (int i = 0 ;i < plm.size(); i++) {
            String p = plm.get(i).table;
            ArrayList<String> connector = plm.get(i).column;
            String t = plm.get(i).slot;
            String id = plm.get(i).id;
            String uniqId = plm.get(i).uniqId;
            ArrayList<String> condition = plm.get(i).combination;

            ArrayList<String[]> aList = SQLUtils.readWritePLM(chineseDB_fav, g2pCfg, p, connector, t, condition, id, uniqId, COMBINATION_DELIM);
            for (int j = 0 ;j < aList.size(); j++) {
                if (aList.get(j).length < 1) {
                    continue;
                }

                // if combination is included
                if (aList.get(j)[0].contains(COMBINATION_DELIM)) {
                    String[] cList = aList.get(j)[0].split(COMBINATION_DELIM);
                    for (String s : cList) {
                        if (s.contains("\t")) {
                            String key = s.split("\t")[0];
                            String prefix = "slot_" + t + "_start__";
                            String suffix = "__slot_" + t + "_end";  

                            // Table names are compared without regard to case; rows of any other
                            // table are read but not stored.
                            if (p.equalsIgnoreCase("LaunchAppsAgentInstalled_Apps")) {
                                appWordMap.put(key, s);
                                String normName = key.replace(prefix, "").replace(suffix, "");
                                String fullName = aList.get(j)[1];
                                normName = normName.trim();
                                normName = normName.replaceAll(" ", "_");
                                // The second field holds the package text. For example,
                                // "pkg_a.b_12" is stored as "a.b".
                                mAppPlm.put(normName, getActivityInfoUsingRegex(fullName));
                            } else if (p.equalsIgnoreCase("ContactsAgentContacts")) {
                                contactWordMap.put(key, s);
                                String normName = key.replace(prefix, "").replace(suffix, "");
                                normName = normName.trim();
                                normName = normName.replaceAll(" ", "_");
                                updateContactHashMap(normName, aList.get(j)[1]);
                            }
                        }
                    }
                }
            }
        }

        if (appWordMap.size() <= 0) {
            Log.d(TAG, "There are no apps in Chinese DB!");
        }

        if (contactWordMap.size() <= 0) {
            Log.d(TAG, "There are no contacts in Chinese DB!");
        }
        return 0;
    }

    /**
     * Returns 2 when the Sphinx config at mapkey is missing and 3 when the template is missing or
     * yields no words. Otherwise it returns 0, even when the G2P output was too short and nothing
     * was added.
     */
    private int readLM(String mapkey) {
        File f = new File(mapkey);
        if (!f.getAbsoluteFile().exists()) {
            Log.e(TAG, "No ASR Config File in Path " + mapkey);
            return 2;
        }

        File tlm = new File(templateWithWakeUp);
        if (!tlm.getAbsoluteFile().exists()) {
            Log.e(TAG, "No ASR Config File in Path " + templateWithWakeUp);
            return 3;
        }

        ArrayList<String> nonPLMWordList = FSGUtils.extractWord(templateWithWakeUp);       
        ArrayList<String> dictList = new ArrayList<>();
           
        if (nonPLMWordList == null || nonPLMWordList.size() <= 0) {
            Log.e(TAG, "Read Non PLM Word List in chinese LM error!");
            return 3;
        } else {
            dictList.addAll(ChineseG2P.makeDict(nonPLMWordList, g2pCfg));

            // Skip when G2P returned fewer entries than words
            if (nonPLMWordList.size() <= dictList.size()) {
                for (int i = 0; i < dictList.size(); i++ ) {
                    // Each line is keyed by its text before the first tab, so a later line with
                    // the same word replaces the earlier one.
                    String word = dictList.get(i).split("\t")[0];
                    nonPlmWordMap.put(word, dictList.get(i));
                }
            }
        }
        return 0;
    }

    /**
     * Same word extraction as readLM, but from the fixed contact template under filesPath. A
     * missing file only shows up as a null or empty word list, which returns 3.
     */
    private int readLMforOWC() {   
        String tempFavFullContactLMpath = filesPath + "lm/contact.template.fsg";    
           
        ArrayList<String> nonPLMWordList = FSGUtils.extractWord(tempFavFullContactLMpath);       
        ArrayList<String> dictList = new ArrayList<>();
           
        if (nonPLMWordList == null || nonPLMWordList.size() <= 0) {
            Log.e(TAG, "Read Non PLM Word List in Chinese LM for OWC error!");
            return 3;
        } else {
            dictList.addAll(ChineseG2P.makeDict(nonPLMWordList, g2pCfg));

            if (nonPLMWordList.size() <= dictList.size()) {
                for (int i = 0; i < dictList.size(); i++ ) {
                    String word = dictList.get(i).split("\t")[0];
                    nonPlmWordMap.put(word, dictList.get(i));
                }
            } 
        }
        return 0;
    }

    /**
     * Overwrites dict/contact.dict with contact lines and then non-PLM word lines, each group
     * sorted by key. Returns 255 if writing fails.
     */
    private int makeFullContactDict () {        
        try {
        	{        		
	            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
	                new FileOutputStream(new File(filesPath + "dict/contact.dict").getAbsoluteFile()), "UTF-8"));
	            try {
	                //Contact Dict
	                Set<String> keySet2 = new TreeSet<String>(contactWordMap.keySet());
	                for (String id : keySet2) {
	                    bw.write(contactWordMap.get(id)+ "\n");
	                }

	                keySet2.clear();
	                
	                //Non PLM Word
	                Set<String> keySet3 = new TreeSet<String>(nonPlmWordMap.keySet());
	                for (String id : keySet3) {
	                    bw.write(nonPlmWordMap.get(id)+ "\n");
	                }

	                keySet3.clear();
	            } finally {
	                bw.close();
	            }
        	}
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "FullContact Dict Writting Error !!");
            return 255;
        }
        return 0;
    }

    /**
     * Overwrites dictPath with four groups in this order: wakeup, apps, contacts, non-PLM words.
     * Each group is sorted by its own keys, so a word present in two maps is written twice.
     * Returns 255 on an I/O error.
     */
    private int makeDict () {        
        try {
        	{
	            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
	                new FileOutputStream(new File(dictPath).getAbsoluteFile()), "UTF-8"));
	            try {
	                //Wakeup Word Dict
	                Set<String> keySet1 = new TreeSet<String>(wkupWordMap.keySet());

	                for (String id : keySet1) {
	                    bw.write(wkupWordMap.get(id) + "\n");
	                }

	                keySet1.clear();
	            
	                //App Dict
	                Set<String> keySet1b = new TreeSet<String>(appWordMap.keySet());
	                for (String id : keySet1b) {
	                    bw.write(appWordMap.get(id) + "\n");
	                }

	                keySet1b.clear();

	                //Contact Dict
	                Set<String> keySet2 = new TreeSet<String>(contactWordMap.keySet());
	                for (String id : keySet2) {
	                    bw.write(contactWordMap.get(id)+ "\n");
	                }

	                keySet2.clear();
	                
	                //Non PLM Word
	                Set<String> keySet3 = new TreeSet<String>(nonPlmWordMap.keySet());
	                for (String id : keySet3) {
	                    bw.write(nonPlmWordMap.get(id)+ "\n");
	                }

	                keySet3.clear();
	            } finally {
	                bw.close();
	            }
        	}
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "chinese Dictionary Writting Error !!");
            return 255;
        }
        return 0;
    }

    /**
     * With exactly two PLM entries, FSGUtils.changeSlot fills the app slot named by entry 0 and
     * the contact slot named by entry 1. Only the result for the LM with the wakeup word decides
     * the return value; an empty second LM path is just logged.
     */
    private int generatePLM() {
        int error;
        //LM with WakeUp word
        if (plm.size() != 2) {
            Log.e(TAG, "Generate PLM Error !!");
            return 5;
        }

        error = FSGUtils.changeSlot(templateWithWakeUp, lmWithWakeUp, appWordMap, plm.get(0).slotInFSG, contactWordMap, plm.get(1).slotInFSG);
        if (error != 0) {
            Log.e(TAG, "Generate LM with WakeUp Word Error !!");
            return error;
        }

        //LM without WakeUp word        
        if (lmWithoutWakeUp != null && !lmWithoutWakeUp.equals("")) {
            error = FSGUtils.changeSlot(templateWithoutWakeUp, lmWithoutWakeUp, appWordMap, plm.get(0).slotInFSG, contactWordMap, plm.get(1).slotInFSG);
        } else {
            Log.e(TAG, "Generate LM without WakeUp Word Error !!");
        }
        return 0;
    }

    private String getActivityInfoUsingRegex(String s) {
        // Removes only a leading "pkg_" and a trailing underscore followed by digits. For example,
        // "pkg_x_y_7" becomes "x_y", and "x_pkg_y" is unchanged.
        Pattern p = Pattern.compile("(^pkg_|_[0-9]+$)");
        Matcher m = p.matcher(s);
        return m.replaceAll("");
    }

    /**
     * Adds the value under k only if it is not already in that name's list; the check is a linear
     * scan of the list.
     */
    private void updateContactHashMap(String k, String pron) {
        if (mContactPlm.containsKey(k)) {
            if (mContactPlm.get(k).contains(pron)) {
            } else {
                mContactPlm.get(k).add(pron);
            }
        } else {
            LinkedList<String> aList = new LinkedList<String>();
            aList.add(pron);
            mContactPlm.put(k, aList);
        }
    }

    /**
     * Same duplicate rule as updateContactHashMap, applied to the full-list result map.
     */
    private void updateFullContactHashMap(String k, String pron) {
        if (mFullContactPlm.containsKey(k)) {
            if (mFullContactPlm.get(k).contains(pron)) {
            } else {
                mFullContactPlm.get(k).add(pron);
            }
        } else {
            LinkedList<String> aList = new LinkedList<String>();
            aList.add(pron);
            mFullContactPlm.put(k, aList);
        }
    }

    /**
     * Rebuilds contactWordMap from the ContactsAgentContacts table of the favorites database and
     * writes lm/contact.fav.fsg from the contact template. The PLM list is reloaded from tmp1, and
     * entry 1 names the slot, so the config needs at least two entries. countFav is raised only
     * once a handle is open. Returns 0 whatever changeSlot reports.
     */
    private synchronized int generatePLMforOWC_fav(String tmp1, String tmp2, String tmp3) {
        contactWordMap.clear();
        if (null == chineseDB_fav) {
            chineseDB_fav = SQLUtils.initDB(tmp3);
        }

        if (null == chineseDB_fav) {
            return 1;
        }

        countFav++;
            
        JSONUtils jsonutils = new JSONUtils(tmp1);
        plm = jsonutils.getPLM();

        ArrayList<String[]> nameWithnumbers = new ArrayList<String[]>();
        for (int i = 0 ;i < plm.size(); i++) {
            String p = plm.get(i).table;
            ArrayList<String> connector = plm.get(i).column;
            String t = plm.get(i).slot;
            String id = plm.get(i).id;
            String uniqId = plm.get(i).uniqId;
            ArrayList<String> condition = plm.get(i).combination;

            ArrayList<String[]> aList = SQLUtils.readWritePLM(chineseDB_fav, g2pCfg, p, connector, t, condition, id, uniqId, COMBINATION_DELIM);
            for (int j = 0 ;j < aList.size(); j++) {
                if (aList.get(j).length < 1) {
                    continue;
                }

                // if combination is included
                if (aList.get(j)[0].contains(COMBINATION_DELIM)) {
                    String[] cList = aList.get(j)[0].split(COMBINATION_DELIM);
                    for (String s : cList) {
                        if (s.contains("\t")) {
                            String key = s.split("\t")[0];
                            String prefix = "slot_" + t + "_start__";
                            String suffix = "__slot_" + t + "_end";

                            if (p.equalsIgnoreCase("ContactsAgentContacts")) {
                                contactWordMap.put(key, s);
                            }
                        }
                    }
                }
            }
        }
        
        FSGUtils fsg = new FSGUtils();
        fsg.changeSlot(filesPath + "lm/contact.template.fsg", filesPath + "lm/contact.fav.fsg", contactWordMap, plm.get(1).slotInFSG);
        
        return 0;
    }

    /**
     * Same as generatePLMforOWC_fav, but it reads chineseDB_ful, opened from tmp2 when needed,
     * raises countFul, and writes lm/contact.fsg.
     */
    private synchronized int generatePLMforOWC_ful(String tmp1, String tmp2, String tmp3) {
        contactWordMap.clear();
        if (null == chineseDB_ful) {
            chineseDB_ful = SQLUtils.initDB(tmp2);
        }

        if (null == chineseDB_ful) {
            return 1;
        }

        countFul++;
            
        JSONUtils jsonutils = new JSONUtils(tmp1);
        plm = jsonutils.getPLM();

        ArrayList<String[]> nameWithnumbers = new ArrayList<String[]>();
        for (int i = 0 ;i < plm.size(); i++) {
            String p = plm.get(i).table;
            ArrayList<String> connector = plm.get(i).column;
            String t = plm.get(i).slot;
            String id = plm.get(i).id;
            String uniqId = plm.get(i).uniqId;
            ArrayList<String> condition = plm.get(i).combination;
             
            ArrayList<String[]> aList = SQLUtils.readWritePLM(chineseDB_ful, g2pCfg, p, connector, t, condition, id, uniqId, COMBINATION_DELIM);
            for (int j = 0 ;j < aList.size(); j++) {
                if (aList.get(j).length < 1) {
                    continue;
                }

                // if combination is included
                if (aList.get(j)[0].contains(COMBINATION_DELIM)) {
                    String[] cList = aList.get(j)[0].split(COMBINATION_DELIM);
                    for (String s : cList) {
                        if (s.contains("\t")) {
                            String key = s.split("\t")[0];
                            String prefix = "slot_" + t + "_start__";
                            String suffix = "__slot_" + t + "_end";  

                            if (p.equalsIgnoreCase("ContactsAgentContacts")) {
                                contactWordMap.put(key, s);
                            }
                        }
                    }
                }
            }
        }
        
        FSGUtils fsg = new FSGUtils();
        fsg.changeSlot(filesPath + "lm/contact.template.fsg", filesPath + "lm/contact.fsg", contactWordMap, plm.get(1).slotInFSG);
        
        return 0;
    }

    /**
     * Returns the field itself, not a copy. Its contents build up over favorites runs, because
     * this class never clears it.
     */
    @Override
    public HashMap<String, String> getAppPlm() {
        return mAppPlm;
    }

    /**
     * Returns the field itself, filled by readDBforFullList during full-list runs and never
     * cleared here.
     */
    @Override
    public HashMap<String, LinkedList<String>> getFullContactPlm() {
        return mFullContactPlm;
    }
}

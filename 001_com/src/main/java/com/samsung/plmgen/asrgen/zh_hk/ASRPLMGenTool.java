/*
 * Builds a personal speech-recognition grammar and pronunciation dictionary for the zh_HK
 * recognizer from a SQLite personal-data database. Each public entry point resets the path fields
 * and reads a JSON PLM config (table/column/slot entries) and a Sphinx config, appending file
 * names to the filesPath base. It then opens the database, collects app, contact, wake-up and
 * template words with their HongkongG2P pronunciations into per-category maps, and writes a dict
 * file plus FSG files by filling slots in template FSGs. Static counters track open uses of each
 * database handle, and removeTmp closes a handle only when its counter is back at zero; removeTmp
 * also clears the word maps and shuts G2P down.
 */
package com.samsung.plmgen.asrgen.zh_hk;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.samsung.g2p.HongkongG2P;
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
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class ASRPLMGenTool implements ASRPLMGenInterface {
	private static String version = "ASRPLMGenTool.zh_HK.20171019";
	/**
	 * Static, so shared by every instance; each readPLMConfig_fav or generatePLMforOWC_fav success
	 * adds one, and each exit path of the public methods subtracts its share before removeTmp
	 * checks for zero.
	 */
	private static int mCount_fav = 0;
	private static int mCount_ful = 0;

	private final String TAG = this.getClass().getSimpleName();
    /**
     * Dictionary key that stands in for the wake-up word's own text in its G2P output, so the
     * wake-up entry has a fixed name in the dict and FSG.
     */
    private final String WAKEUPKEY = "slot_wakeup_start__WAKEUP__slot_wakeup_end";
	//PLM model
	private ArrayList<PLM> plm;

    //config file
	private String dirPath;
	/**
	 * Base directory prefixed to every config, LM, dict and database path built in this class.
	 */
	private String filesPath;
	private String mRootDirPath;

	//language model
	private String lmWithWakeUp;
	private String lmWithoutWakeUp;
	private String dict;
	private String g2pCfg;
	private String templateWithWakeUp;
	private String templateWithoutWakeUp;
	private boolean g2pFlag;
	/**
	 * Separator between the "word\tpronunciation" entries that SQLUtils.readWritePLM and
	 * getPronunciation pack into one string.
	 */
	private final String COMBINATION_DELIM = "__COMBINATION__";
	/**
	 * Used as the wake-up word when the database yields none or an empty one, so G2P always gets a
	 * word.
	 */
	private final String DUMMY_WORD = "GARBAGE_DUMMY_DUMMY_GARBAGE";
	private String wakeupWord;
	private String wakeupWordG2POut;

	//Key Hashmap
	private HashMap<String, String> mAppPlm;
	/**
	 * Contact name (slot markers stripped, spaces turned to underscores) mapped to its distinct
	 * numbers in insertion order; filled from the favourite database, while mFullContactPlm is
	 * filled from the full list.
	 */
	private HashMap<String, LinkedList<String>> mContactPlm;
	private HashMap<String, LinkedList<String>> mFullContactPlm;


	//Value Hashmap
	private HashMap<String, String> wkupWordMap;
	/**
	 * Keyed by the text before the first tab of a G2P line; the value is the whole line written to
	 * the dictionary, so a repeated key keeps only the last line.
	 */
	private HashMap<String, String> appWordMap;
	private HashMap<String, String> contactWordMap;

	/**
	 * Pronunciations for the fixed words found in a template FSG, merged into the dictionary after
	 * the PLM words.
	 */
	private HashMap<String, String> nonPlmWordMap;
	/**
	 * Table name to update flag read from the update-check table; genASRPLM regenerates only if
	 * some value equals "1".
	 */
	private HashMap<String, String> updateCheckMap;
    
	//DB variable
	private SQLiteDatabase HongkongDB_fav; 
	/**
	 * Opened lazily by the readPLMConfig and generatePLMforOWC methods and reused while non-null;
	 * closed only by removeTmp.
	 */
	private SQLiteDatabase HongkongDB_ful;
	
	//constructor
	public ASRPLMGenTool(String dir, String fPath, String version){
		dirPath = dir;
		filesPath = fPath;
		g2pFlag = false;
		mAppPlm = new HashMap<String,String>();
		mContactPlm = new HashMap<String, LinkedList<String>>();
		mFullContactPlm = new HashMap<String, LinkedList<String>>();
		wkupWordMap = new HashMap<String, String>();
		appWordMap = new HashMap<String, String>(); 
		contactWordMap = new HashMap<String, String>();
		nonPlmWordMap = new HashMap<String, String>();
		updateCheckMap = new HashMap<String, String>();
		HongkongDB_fav = null;
		HongkongDB_ful = null;
		mCount_fav = 0;
		mCount_ful = 0;
		// Sets every path field to the bare base directory; later steps append file names to
		// these.
		resetPath();
	}
	
	/**
	 * Must run before any step that appends to the path fields, otherwise names are appended to
	 * the previous run's full paths.
	 */
	private void resetPath()
	{
		//language model
		lmWithWakeUp = filesPath;
		lmWithoutWakeUp = filesPath;
		dict = filesPath;
		g2pCfg = filesPath;
		templateWithWakeUp = filesPath;
		templateWithoutWakeUp = filesPath;
		mRootDirPath = dirPath;
		wakeupWord = "";
		wakeupWordG2POut = "";
		// A fresh empty list, so generatePLM's two-entry check fails unless a config has been read
		// since.
		plm = new ArrayList<PLM>();
	}
	
	//get version
	public static String getVersion(){
		return version;
	}
	
	// generate FSG and Dictionary for Model from Database
	public int genASRPLMforFrqList(String plmpath, String dbpath, String configpath){
		// genASRPLM itself does not reset the paths, so this wrapper does it first.
		resetPath();
		return genASRPLM(plmpath, dbpath, configpath);
	}	

	/**
	 * Runs config read, full-list DB read, template word pronunciations, contact dict, then the
	 * favourite and full contact FSGs; every error exit decrements the counters raised so far and
	 * calls removeTmp. Returns 0 on success, otherwise the failing step's code.
	 */
	public int genASRPLMforFullList(String plmpath, String dbpath, String configpath){
		resetPath();
		int retVal = -1;
		
		retVal =  readPLMConfig_ful(plmpath, dbpath, configpath);
		if( retVal != 0 ){
			Log.e(TAG, "Read PLM Config error!");
			removeTmp();
			return retVal ;
		}
		retVal =  readDBforFullList();
		if( retVal != 0 ){
			Log.e(TAG, "Error while reading db!");
			mCount_ful--;
			removeTmp();
			return retVal;
		}
		
		retVal =  readLMforOWC();
		if( retVal != 0 ){
			Log.e(TAG, "Error while making HashMap for Non PLM Word");
			mCount_ful--;
			removeTmp();
			return retVal;
		}
		
		retVal =  makeFullContactDict();
		if( retVal != 0 ){
			Log.e(TAG, "Error while making OWC Dict");
			mCount_ful--;
			removeTmp();
			return retVal;
		}

		// The favourite-contacts database path passed here is only opened if HongkongDB_fav is not
		// already open.
		retVal =  generatePLMforOWC_fav(plmpath, dbpath, filesPath+"db/PersonalDataDatabase_FavFreqContact.sqlite");
		if( retVal != 0 ){
			Log.e(TAG, "Error while making OWC FSG");
			mCount_ful--;
			removeTmp();
			return retVal;
		}

		
		retVal =  generatePLMforOWC_ful(plmpath, dbpath, filesPath+"db/PersonalDataDatabase_FavFreqContact.sqlite");
		if( retVal != 0 ){
			Log.e(TAG, "Error while making OWC FSG");
			mCount_fav--;
			mCount_ful--;
			removeTmp();
			return retVal;
		}

		// Balances the increments of this run: one favourite from generatePLMforOWC_fav, and two
		// full-list from readPLMConfig_ful and generatePLMforOWC_ful, so both counters drop to
		// zero and removeTmp can close both handles.
		mCount_fav--;
		mCount_ful--;
		mCount_ful--;
		removeTmp();
		return retVal;

	}	
	
	//generate FSG and Dictionary for Model from Database
	public int genASRPLM(String plmpath, String dbpath, String configpath){

		// Expects resetPath to have run, since readPLMConfig_fav appends to the path fields;
		// returns 0 when the dict and the wake-up FSG exist afterwards, 1 if either is missing, or
		// an earlier step's error code.
		int retVal = -1;
		
		Log.d(TAG, "Hongkong ASR PLM Tool Version: "+ getVersion());
		retVal =  readPLMConfig_fav(plmpath, dbpath, configpath);
		if( retVal != 0 ){
			Log.e(TAG, "Read PLM Config error!");
			removeTmp();
			return retVal ;
		}

		retVal =  readDBforFav();
		if( retVal != 0 ){
			Log.e(TAG, "Error while reading db!");
			mCount_fav--;
			removeTmp();
			return retVal;
		}

				
		// Regeneration happens only if at least one table in the update-check table is flagged
		// "1"; otherwise the existing files are left as they are.
		if(updateCheckMap.containsValue("1")){
			retVal =  readLM(configpath);
			if( retVal != 0 ){
				Log.e(TAG, "Error while reading template fsg");
				mCount_fav--;
				removeTmp();
				return retVal;
			}
			
			retVal =  makeDict();
			if( retVal != 0 ){
				Log.e(TAG, "Error while generating dicts");
				mCount_fav--;
				removeTmp();
				return retVal;
			}
			retVal =  generatePLM();
			if( retVal != 0 ){
				Log.e(TAG, "Error while generating PLM");
				mCount_fav--;
				removeTmp();
				return retVal;
			}
		}else{
			// retVal is still 0 from readDBforFav here, so "nothing to update" is reported to the
			// caller as success.
			Log.d(TAG, "There are not update table and no more action");
			mCount_fav--;
			removeTmp();
			return retVal;
		}
		mCount_fav--;
		removeTmp();
		// A missing second FSG is only logged; success depends only on the dict and the wake-up
		// FSG existing.
		File fDic = new File(dict);
		File fLm = new File(lmWithWakeUp);
		File fLm2 = new File(lmWithoutWakeUp);
		if(!fLm2.exists()) Log.e(TAG, "fsg2 file (LM Without WakeUp Word) doesnot exists!");
		if(fDic.exists() && fLm.exists())
			return 0;
		else{
			Log.e(TAG, "fsg and dict file doesnot exists!");
			return 1;
		}
	}

	
	@Override
	public int genASRPLMforListCommand(BuildCmd mBuild,String configpath, String plmpath) {
		//make lm
		resetPath();
		// Builds a command-list dictionary and two FSGs from the command strings. Returns 1 on
		// success, 0 on a config, G2P or I/O failure, and 4 if G2P init fails. It does not call
		// removeTmp, so G2P stays initialised and g2pFlag stays true afterwards.
		Collection<String> command = mBuild.getCommandsList();
		JSONUtils plmJsonConfig = new JSONUtils(plmpath);
		plm = plmJsonConfig.getPLM();
		g2pCfg += plmJsonConfig.getStringKey("G2Pcfg");
		SphinxCfgUtils asrField = new SphinxCfgUtils();
		String fsgName = asrField.getFSG(configpath);;

		if (fsgName==null || fsgName.equals("")) {
			Log.d(TAG, "FSG with WakeUp Word Path is not correct.");
			return 0;
		}
		lmWithWakeUp += fsgName;
		// The template is the target FSG path with ".fsg" replaced by ".fsg.org", e.g.
		// "lm/cmd.fsg" becomes "lm/cmd.fsg.org".
		templateWithWakeUp = lmWithWakeUp.replace(".fsg", ".fsg.org");
		fsgName = asrField.getFSG2(configpath);
		if (fsgName==null || fsgName.equals("")) {
			Log.d(TAG, "FSG without WakeUp Word Path is not correct.");
			return 0;
		}
		lmWithoutWakeUp +=  fsgName;
		templateWithoutWakeUp = lmWithoutWakeUp.replace(".fsg", ".fsg.org");
		
		//make dict first
		dict += asrField.getDict(configpath);
		// G2P is initialised once and g2pFlag records it; removeTmp clears the flag after g2pFini.
		if(!g2pFlag){
			if(HongkongG2P.g2pInit(g2pCfg) == 0){
				g2pFlag = false; 
				return 4;
			}
			g2pFlag = true;
		}
		
		try
		{
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(dict).getAbsoluteFile()),"UTF-8"));
			try
			{
				if(!command.isEmpty()){
					ArrayList<String> out_g2p = new ArrayList<String>();
					List<String> tmpList = out_g2p;
					ArrayList<String> in_g2p = new ArrayList<String>();
					List<String> tmpOutList = in_g2p;
					tmpOutList.addAll(command);
					
					// A non-zero return means G2P succeeded and filled out_g2p, which is the same
					// list that tmpList refers to.
					if(HongkongG2P.makeDictWithoutFileReading(in_g2p, out_g2p,g2pCfg) != 0){
						for (String str : tmpList) {
							// Each G2P string is written as it is, with no newline added between
							// entries.
							out.write(str);
						}
					}
					else{
						Log.e(TAG, "HongkongG2P Error !!");
						return 0;
					}
				}
			}
			finally
			{
				out.close();
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			Log.e(TAG, "Hongkong Dictionary Writting Error !!");
			return 0;
		}
		
		try{    				 
			//make lm
			BufferedReader br=new BufferedReader(new InputStreamReader(new FileInputStream(templateWithWakeUp),"UTF-8"));
			try
			{
			BufferedWriter out=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(lmWithWakeUp),"UTF-8"));
			try
			{
			String strLine;
			while ((strLine = br.readLine()) != null)
			{
			// A template line ending in LIST_COMMAND is replaced by one line per command: the text
			// before the marker, then the trimmed command with spaces turned to underscores, e.g.
			// "0 1 LIST_COMMAND" with " open camera " gives "0 1 open_camera".
			if (strLine.endsWith("LIST_COMMAND"))
			{
			String prefix = strLine.replace("LIST_COMMAND", "");
			//Append each command after the prefix
			if (command!=null && !command.isEmpty())
			{
			for (String word : command)
			{
			out.write(prefix+word.trim().replace(" ","_")+"\n");
			}
			}
			}
			else out.write(strLine+"\n");
			}
			}
			finally
			{
			//Close the output stream
			out.close();
			}
			} finally
					{
					//Close the input stream
					br.close();
					}
		}
		catch (IOException e)
				{
				e.printStackTrace();
				return 0;
				}
		
        // Same substitution as above, applied to the template for the FSG without the wake-up
        // word.
        try{    				 
			//make lm2
			BufferedReader br=new BufferedReader(new InputStreamReader(new FileInputStream(templateWithoutWakeUp),"UTF-8"));
			try
			{
			BufferedWriter out=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(lmWithoutWakeUp),"UTF-8"));
			try
			{
			String strLine;
			while ((strLine = br.readLine()) != null)
			{
			if (strLine.endsWith("LIST_COMMAND"))
			{
			String prefix = strLine.replace("LIST_COMMAND", "");
			//Append each command after the prefix
			if (command!=null && !command.isEmpty())
			{
			for (String word : command)
			{
			out.write(prefix+word.trim().replace(" ","_")+"\n");
			}
			}
			}
			else out.write(strLine+"\n");
			}
			}
			finally
			{
			//Close the output stream
			out.close();
			}
			} finally
					{
					//Close the input stream
					br.close();
					}
			// Success is 1 here, unlike the other entry points, which use 0 for success.
			return 1;
		}
		catch (IOException e)
				{
				e.printStackTrace();
				}
		
	return 0;
	}

	/**
	 * Shared cleanup for every exit path of the generation methods: a database handle is closed
	 * only when its counter is zero, and the word maps are cleared so the next run starts empty.
	 */
	private void removeTmp()
    {	
    	if (mCount_fav==0 && HongkongDB_fav != null) {
    		HongkongDB_fav.close();
    		HongkongDB_fav=null;
        }
    	if (mCount_ful==0 && HongkongDB_ful != null) {
    		HongkongDB_ful.close();
    		HongkongDB_ful=null;
        }
    	if ( wkupWordMap != null ) {
    		wkupWordMap.clear();
        }
        if ( appWordMap != null ) {
        	appWordMap.clear();
        }
        if ( contactWordMap != null ) {
        	contactWordMap.clear();
        }
        if ( nonPlmWordMap != null ) {
        	nonPlmWordMap.clear();
        }
    	// Called even if G2P was never initialised on this path, and resets g2pFlag so the next
    	// run initialises G2P again.
    	HongkongG2P.g2pFini();
    	g2pFlag=false;
		
    }
	
	/**
	 * Reads the PLM list and the template names from the JSON config and the FSG/dict names from
	 * the Sphinx config, initialises G2P, and opens the favourite database. Returns 255 if the
	 * JSON config or the wake-up FSG name is missing, 4 on G2P init failure, 1 if the database is
	 * absent or fails to open, and 0 on success.
	 */
	private int readPLMConfig_fav(String cfgPath, String dbPath, String configpath) 
	{
		//read plm config file
		File f = new File(cfgPath);
		if (!f.getAbsoluteFile().exists()){
			return 255;
		}
		JSONUtils plmJsonConfig = new JSONUtils(cfgPath);
		plm = plmJsonConfig.getPLM();
		g2pCfg += plmJsonConfig.getStringKey("G2Pcfg");
		templateWithWakeUp += plmJsonConfig.getStringKey("OrgLM");
		templateWithoutWakeUp += plmJsonConfig.getStringKey("OrgLM2");
		plmJsonConfig.clear();
		
		SphinxCfgUtils asrField = new SphinxCfgUtils();
		String fsgName = asrField.getFSG(configpath);
		if (fsgName==null || fsgName.equals("")) {
			Log.d(TAG, "FSG with WakeUp Word Path is not correct.");
			return 255;
		}
		lmWithWakeUp += fsgName;
		fsgName = asrField.getFSG2(configpath);
		if (fsgName==null || fsgName.equals("")) {
			Log.d(TAG, "FSG without WakeUp Word Path doesn't exit.");
			// A blank path here makes generatePLM skip the second FSG instead of failing.
			lmWithoutWakeUp = "";
		} else
			lmWithoutWakeUp +=  fsgName;
		
		dict += asrField.getDict(configpath);

		if(!g2pFlag){
			if(HongkongG2P.g2pInit(g2pCfg) == 0){
				g2pFlag = false; 
				return 4;
			}
			g2pFlag = true;
		}
		
		//DB open
		f = new File(dbPath);
		if (!f.getAbsoluteFile().exists()){
			Log.e(TAG, "There is no " + dbPath);
			return 1;
		}
			

		// An already open handle is reused; the counter below is raised either way, so each
		// successful call needs a matching decrement.
		if (HongkongDB_fav == null) {
			HongkongDB_fav = SQLUtils.initDB(dbPath);
		}
		if (HongkongDB_fav == null) {
			return 1;
		}
		mCount_fav ++;
		return 0;
	}	
		
	/**
	 * Same as readPLMConfig_fav but uses and counts the full-list database handle.
	 */
	private int readPLMConfig_ful(String cfgPath, String dbPath, String configpath) 
	{
		//read plm config file
		File f = new File(cfgPath);
		if (!f.getAbsoluteFile().exists()){
			return 255;
		}
		JSONUtils plmJsonConfig = new JSONUtils(cfgPath);
		plm = plmJsonConfig.getPLM();
		g2pCfg += plmJsonConfig.getStringKey("G2Pcfg");
		templateWithWakeUp += plmJsonConfig.getStringKey("OrgLM");
		templateWithoutWakeUp += plmJsonConfig.getStringKey("OrgLM2");
		plmJsonConfig.clear();
		
		SphinxCfgUtils asrField = new SphinxCfgUtils();
		String fsgName = asrField.getFSG(configpath);
		
		if (fsgName==null || fsgName.equals("")) {
			Log.d(TAG, "FSG with WakeUp Word Path is not correct.");
			return 255;
		}
		lmWithWakeUp +=  fsgName;
		fsgName = asrField.getFSG2(configpath);
		if (fsgName==null || fsgName.equals("")) {
			Log.d(TAG, "FSG without WakeUp Word Path doesn't exit.");
			lmWithoutWakeUp = "";
		} else
			lmWithoutWakeUp +=  fsgName;
		
		dict += asrField.getDict(configpath);

		if(!g2pFlag){
			if(HongkongG2P.g2pInit(g2pCfg) == 0){
				g2pFlag = false; 
				return 4;
			}
			g2pFlag = true;
		}
		
		//DB open
		f = new File(dbPath);
		if (!f.getAbsoluteFile().exists()){
			Log.e(TAG, "There is no " + dbPath);
			return 1;
		}
			

		if (HongkongDB_ful == null) {
			HongkongDB_ful = SQLUtils.initDB(dbPath);
		}
		if (HongkongDB_ful == null) {
			return 1;
		}
		mCount_ful ++;
		return 0;
	}
	
	/**
	 * Collects dictionary lines for the contacts table only and fills mFullContactPlm with each
	 * contact's numbers; returns 1 if the full-list database is not open, otherwise 0.
	 */
	private synchronized int readDBforFullList() {
		ArrayList<String> wakeupList = new ArrayList<String>();
		if (HongkongDB_ful == null) {
			return 1;
		}
		for(int i = 0; i < plm.size(); i++) {
			ArrayList<String[]> buf = null;
			String t = plm.get(i).table; 
			ArrayList<String> c = plm.get(i).column;
			String s = plm.get(i).slot; 
			String o = plm.get(i).id; 
			String q = plm.get(i).uniqId;
			ArrayList<String> z = plm.get(i).combination;
			ArrayList<String> supRslt;
			String slotNameStart;
			String slotNameEnd;
					

			// Each returned row holds, in field 0, the G2P entries joined by COMBINATION_DELIM
			// and, in field 1, the database value (a contact number or an app name).
			buf = SQLUtils.readWritePLM(HongkongDB_ful, g2pCfg, t, c, s, z, o, q, COMBINATION_DELIM);
					
			for(int j = 0; j < buf.size(); j ++ ){
				if ( buf.get(j).length < 1 ) {
					continue;
				}
				// Rows whose first field has no delimiter are skipped, so a row yields words only
				// when it carries at least one separator.
				if ( buf.get(j)[0].contains(COMBINATION_DELIM)) {
					//Parse the Combination Applications
					supRslt = new ArrayList<String>();
					String[] supTmp = buf.get(j)[0].split(COMBINATION_DELIM);
					supRslt.addAll(Arrays.asList(supTmp));
					Iterator<String> listIterator = supRslt.iterator();
					
					while (listIterator.hasNext()) {
						String word = listIterator.next();
						// Skip entries without a tab-separated pronunciation
						if ( !word.contains("\t") ) {
							continue;
						}
						String[] line = word.split("\t");
						String lhs = line[0];
						slotNameStart	= "slot_"+s+"_start__";
						slotNameEnd		= "__slot_"+s+"_end";		

						if ( t.equalsIgnoreCase("ContactsAgentContacts") ) {
							//add contact!!
							contactWordMap.put(lhs,word);
							// The slot markers are stripped from the word before it is stored,
							// e.g. with slot s = contact, "slot_contact_start__Tai
							// Man__slot_contact_end" becomes "Tai_Man".
							updateFullContactHashMap(lhs.replace(slotNameStart, "").replace(slotNameEnd,"").trim().replaceAll(" ", "_"),buf.get(j)[1]); 
						}
					}

				}
			}
		}

		return 0;
	}
	
	/**
	 * Fills updateCheckMap, the wake-up entry and the app and contact maps from the favourite
	 * database. Returns 1 if the database is not open, 255 if the PLM list or the update-check
	 * table is empty, otherwise 0, even when no apps or contacts are found.
	 */
	private synchronized int readDBforFav() {
		if (HongkongDB_fav == null) return 1;
		if (plm.size() == 0) return 255;
			
		String[] supTmp;
		ArrayList<String> supRslt;
		String slotNameStart;
		String slotNameEnd;
		
		//Read Update Check Table
		ArrayList<String[]> buf = SQLUtils.readUpdateCheckTable(HongkongDB_fav);
		
		for(int i=0; i < buf.size(); i++) {
			
			// Only complete two-field rows with non-empty name and flag are kept.
			if ( buf.get(i).length != 2 || buf.get(i)[0].equals("") || buf.get(i)[1].equals(""))
				continue;
			
			updateCheckMap.put(buf.get(i)[0],buf.get(i)[1]);
		}
		// An empty map means no usable update information, which is treated as an error.
		if ( updateCheckMap.size() == 0) {
			Log.e(TAG, "Read UpdateCheck table in Hongkong DB error!");
			return 255;
		}
		
		buf.clear();	
		
		// The wake-up word ends up as the first column of the first row, or DUMMY_WORD when that
		// column is empty.
		buf = SQLUtils.readWakeupWord(HongkongDB_fav);
		for (int i = 0; i < buf.size(); i ++)
		{
			if ( buf.get(i).equals(""))
				continue;

			if ( buf.get(0).length > 0 ) {

				if ( buf.get(0)[0].equals("") ) {
					wakeupWord = DUMMY_WORD;
				} else {
					wakeupWord = buf.get(0)[0];
				}
					
			}
		}
 
		// Covers an empty result set, where the loop above never ran and wakeupWord is still ""
		// from resetPath.
		if ( wakeupWord == null || wakeupWord.equals("")) {
			Log.d(TAG, "Read WakeupWord tables in Hongkong DB error!");
			wakeupWord = DUMMY_WORD;
		}

		wakeupWordG2POut = HongkongG2P.getPronunciation(wakeupWord, g2pCfg);
		// The wake-up word is matched literally here, and each occurrence is replaced by
		// WAKEUPKEY.
		wakeupWordG2POut = wakeupWordG2POut.replace(wakeupWord, WAKEUPKEY);

		// A combined G2P result is split into its tabbed entries, each keyed by its own left-hand
		// text; a single result is stored under WAKEUPKEY.
		if(wakeupWordG2POut.contains(COMBINATION_DELIM)) {
			supTmp = wakeupWordG2POut.split(COMBINATION_DELIM);
			for ( int i = 0 ; i < supTmp.length ; i ++ ) {
				if ( supTmp[i].contains("\t") ) {
					String[] line = supTmp[i].split("\t");
					String lhs = line[0];
					wkupWordMap.put(lhs,supTmp[i]);
				}
			}
		} else {
			// The key is fixed because the G2P output has no separator to split on.
			wkupWordMap.put( WAKEUPKEY, wakeupWordG2POut);
		}
		
		buf.clear();
		
        //read DB for apps and contacts
        for(int i=0; i<plm.size(); i++) {
            ArrayList<String[]> buf2 = null;
            String t = plm.get(i).table;
            ArrayList<String> c = plm.get(i).column;
            String s = plm.get(i).slot;
            String o = plm.get(i).id;
            String q = plm.get(i).uniqId;
            ArrayList<String> z = plm.get(i).combination;
            
            
            // The same row layout as in readDBforFullList; here both the apps table and the
            // contacts table are handled.
            buf2 = SQLUtils.readWritePLM(HongkongDB_fav, g2pCfg, t, c, s, z, o, q, COMBINATION_DELIM);
            for(int j = 0; j < buf2.size(); j ++ ){
                if ( buf2.get(j).length < 1 ) {
                    continue;
                }
                if ( buf2.get(j)[0].contains(COMBINATION_DELIM)) {
                    //Parse the Combination Applications
                    //rs.getString contains : a\t b __COMBINATION__ ...
                    supRslt = new ArrayList<String>();
                    supTmp = buf2.get(j)[0].split(COMBINATION_DELIM);
                    supRslt.addAll(Arrays.asList(supTmp));
                    
                    Iterator<String> listIterator = supRslt.iterator();
                    while (listIterator.hasNext()) {
                        String word = listIterator.next();
                        // Skip entries without a tab-separated pronunciation
                        if ( !word.contains("\t") )
                            continue;
                        
                        String[] line = word.split("\t");
                        String lhs = line[0];
                        
                        slotNameStart	= "slot_"+s+"_start__";
                        slotNameEnd		= "__slot_"+s+"_end";
                        if (t.equalsIgnoreCase("LaunchAppsAgentInstalled_Apps")) {
                            //add app!!
                            appWordMap.put(lhs,word);
                            // The slot markers are removed before the name is normalised, e.g. for
                            // slot s = app, "slot_app_start__My App__slot_app_end" becomes
                            // "My_App".
                            String appName = lhs.replace(slotNameStart, "").replace(slotNameEnd,"");
                            String appDbName = buf2.get(j)[1];
                            appName = appName.trim().replaceAll(" ", "_");
                            // The app name maps to the database name with its "pkg_" prefix and
                            // trailing "_digits" removed.
                            mAppPlm.put(appName,getActivityInfoUsingRegex(appDbName));                            
                        } else if (t.equalsIgnoreCase("ContactsAgentContacts") ) {
                            //add contact!!
                            contactWordMap.put(lhs,word);
                            //add to contact map
                            updateContactHashMap(lhs.replace(slotNameStart, "").replace(slotNameEnd,"").trim().replaceAll(" ", "_"),buf2.get(j)[1]);
                        }
                    }
                }
            }
        }
        
        // Having no apps or contacts is only logged; the dictionary and FSG are still written with
        // whatever was found.
        if (appWordMap.size() <= 0)
            Log.d(TAG, "There are no apps in Hongkong DB!");
        if (contactWordMap.size() <= 0){
            Log.d(TAG, "There are no contacts in Hongkong DB!");
        }
		return 0;
	}
	
	/**
	 * Returns 2 if the ASR config is missing, 3 if the wake-up template is missing or yields no
	 * words, and 0 otherwise.
	 */
	private int readLM(String configpath) {
		File f = new File(configpath);
		if (!f.getAbsoluteFile().exists()){
			Log.e(TAG, "No ASR Config File in Path " + configpath );
			return 2;
		}
		
		f = new File(templateWithWakeUp);
		if (!f.getAbsoluteFile().exists()){
			Log.e(TAG, "No ASR Config File in Path " + templateWithWakeUp);
			return 3;
		}
		
		ArrayList<String> lmWords = FSGUtils.extractWord(templateWithWakeUp);
		ArrayList<String> out_g2p = new ArrayList<String>();
		
		if ( lmWords == null || lmWords.size() <= 0 ) {
			Log.e(TAG, "Read Non PLM Word List in Hongkong LM error!");
			return 3;
		}
		
		out_g2p.addAll(HongkongG2P.makeDict(lmWords, g2pCfg));
		
		// Pronunciations are stored only if G2P returned at least one line per word; otherwise
		// nonPlmWordMap stays as it was and 0 is still returned.
		if(lmWords.size() <= out_g2p.size()) {
			for(int i=0; i<out_g2p.size(); i++) {
				String lhs = out_g2p.get(i).split("\t")[0];
				nonPlmWordMap.put(lhs,out_g2p.get(i));
			}
		}
		return 0; 
	}
	
	/**
	 * Same as readLM but reads the fixed contact template under filesPath and has no existence
	 * checks beyond an empty word list.
	 */
	private int readLMforOWC() {
		
		ArrayList<String> lmWords = FSGUtils.extractWord(filesPath+"lm/contact.template.fsg");
		ArrayList<String> out_g2p = new ArrayList<String>();
		
		if ( lmWords == null || lmWords.size() <= 0 ) {
			Log.e(TAG, "Read Non PLM Word List in Hongkong LM for OWC error!");
			return 3;
		}
		
		out_g2p.addAll(HongkongG2P.makeDict(lmWords, g2pCfg));
		
		if(lmWords.size() <= out_g2p.size()) {
			for(int i=0; i<out_g2p.size(); i++) {
				String lhs = out_g2p.get(i).split("\t")[0];
				nonPlmWordMap.put(lhs,out_g2p.get(i));
			}
		}
		return 0; 
	}
	
	/**
	 * Writes contact.dict with the contact lines sorted by key, followed by the template word
	 * lines; returns 255 on an I/O error.
	 */
	private int makeFullContactDict()
	{
		try
		{
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(filesPath+"dict/contact.dict").getAbsoluteFile()),"UTF-8"));
			try
			{
			    // full Contact
			    TreeSet<String> contactKeys = new TreeSet(contactWordMap.keySet());
			    for (String key : contactKeys) {
			        out.write(contactWordMap.get(key)+"\n");
			    }
			    contactKeys.clear();
			    // Non-PLM Words Integration
			    TreeSet<String> nonPlmKeys = new TreeSet(nonPlmWordMap.keySet());
			    for (String key : nonPlmKeys) {
			        out.write(nonPlmWordMap.get(key)+"\n");
			    }
			    nonPlmKeys.clear();
			}
			finally
			{
				out.close();
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			Log.e(TAG, "FullContact Dict Writting Error !!");
			return 255;
		}
		return 0;
	}
	
	/**
	 * Writes the main dictionary in four sorted blocks (wake-up, apps, contacts, template words),
	 * one line per map value; returns 255 on an I/O error.
	 */
	private int makeDict()
	{
		try
		{
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(dict).getAbsoluteFile()),"UTF-8"));
			try
			{
			    //Wake Up Words
			    TreeSet<String> wkupKeys = new TreeSet(wkupWordMap.keySet());
			    for (String key : wkupKeys) {
			        out.write(wkupWordMap.get(key)+"\n");
			    }
			    wkupKeys.clear();
				//Apps	
			    TreeSet<String> appKeys = new TreeSet(appWordMap.keySet());
			    for (String key : appKeys) {
			        out.write(appWordMap.get(key)+"\n");
			    }
			    appKeys.clear();
			    //Contacts
			    TreeSet<String> contactKeys = new TreeSet(contactWordMap.keySet());
			    for (String key : contactKeys) {
			        out.write(contactWordMap.get(key)+"\n");
			    }
			    contactKeys.clear();
			    // Non-PLM Words Integration
			    TreeSet<String> nonPlmKeys = new TreeSet(nonPlmWordMap.keySet());
			    for (String key : nonPlmKeys) {
			        out.write(nonPlmWordMap.get(key)+"\n");
			    }
			    nonPlmKeys.clear();
			}
			finally
			{
				out.close();
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			Log.e(TAG, "Hongkong Dictionary Writting Error !!");
			return 255;
		}
		return 0;
	}
	
	/**
	 * Fills the app slot and the contact slot of both templates; returns 5 unless the PLM list has
	 * exactly two entries, and otherwise the first changeSlot result or 0.
	 */
	private int generatePLM() {
		
		int ret = 0;
		
		// Entry 0 is taken as the app slot and entry 1 as the contact slot, so the config order
		// matters.
		if(plm.size() != 2){
			Log.e(TAG, "Generate PLM Error !!");
			return 5;
		}
		
		ret = FSGUtils.changeSlot(templateWithWakeUp, lmWithWakeUp,appWordMap,plm.get(0).slotInFSG,contactWordMap,plm.get(1).slotInFSG);
		if ( ret != 0 ) { 
			Log.e(TAG, "Generate LM with WakeUp Word Error !!");
			return ret;
		}
		
		// The second FSG is skipped when the config gave no name for it; this is only logged.
		if ( lmWithoutWakeUp == null || lmWithoutWakeUp.equals("") ) {
			Log.e(TAG, "Generate LM without WakeUp Word Error !!");
		} else {
			ret = FSGUtils.changeSlot(templateWithoutWakeUp, lmWithoutWakeUp,appWordMap,plm.get(0).slotInFSG,contactWordMap,plm.get(1).slotInFSG);
		}
		
		return 0;
	}


	/**
	 * E.g. "pkg_com.example.app_12" becomes "com.example.app"; a name without the prefix or suffix
	 * is returned unchanged.
	 */
	private String getActivityInfoUsingRegex(String name){
		Pattern pattern;
		pattern = Pattern.compile("(^pkg_|_[0-9]+$)");
		name= pattern.matcher(name).replaceAll("");
		return name;
	}
	
	/**
	 * Appends the number to the name's list unless it is already there, so a list has no
	 * duplicates and keeps the order of first appearance.
	 */
	private void updateContactHashMap(String name, String number){
		if (mContactPlm.containsKey(name)) {
			LinkedList<String> numbers = mContactPlm.get(name);
			if (!numbers.contains(number)) {
				numbers.add(number);
			}
		} else {
			LinkedList<String> numbers = new LinkedList<String>();
			numbers.add(number);
			mContactPlm.put(name, numbers);
		}
	}

	/**
	 * Same duplicate-free append as updateContactHashMap, but into mFullContactPlm.
	 */
	private void updateFullContactHashMap(String name, String number){
		if (mFullContactPlm.containsKey(name)) {
			LinkedList<String> numbers = mFullContactPlm.get(name);
			if (!numbers.contains(number)) {
				numbers.add(number);
			}
		} else {
			LinkedList<String> numbers = new LinkedList<String>();
			numbers.add(number);
			mFullContactPlm.put(name, numbers);
		}
	}

	/**
	 * Rebuilds contact.fav.fsg from the favourite database's contact words. It reloads the PLM
	 * list from plmpath and uses entry 1's slot, so the config needs at least two entries. Returns
	 * 1 if the database cannot be opened, otherwise 0.
	 */
	private synchronized int generatePLMforOWC_fav(String plmpath, String dbpath, String dbPath) {
		// Cleared first so the favourite FSG gets only contacts from this database, not the
		// full-list contacts read earlier.
		contactWordMap.clear();
		
		// Opens the path given as the third argument only if no favourite handle is open; the
		// increment below is balanced in genASRPLMforFullList.
		if (HongkongDB_fav == null) {
			HongkongDB_fav = SQLUtils.initDB(dbPath);
		}
		if (HongkongDB_fav == null) {
			return 1;
		}
		mCount_fav ++;
					
		//read plm config file
		JSONUtils plmJsonConfig = new JSONUtils(plmpath);
		plm = plmJsonConfig.getPLM();
		ArrayList<String> wakeupList;
					
		//read DB for contacts
		wakeupList = new ArrayList<String>();
		for(int i=0; i<plm.size(); i++) {
			ArrayList<String[]> buf = null;
			String t = plm.get(i).table;
			ArrayList<String> c = plm.get(i).column;
			String s = plm.get(i).slot;
			String o = plm.get(i).id;
			String q = plm.get(i).uniqId;
			ArrayList<String> z = plm.get(i).combination;
			ArrayList<String> supRslt;
			String[] supTmp;
			String slotNameStart;
			String slotNameEnd;
							
			buf = SQLUtils.readWritePLM(HongkongDB_fav, g2pCfg, t, c, s, z, o, q, COMBINATION_DELIM);
			for(int j = 0; j < buf.size(); j ++ ){
				if ( buf.get(j).length < 1 ) {
					continue;
				}
				if ( buf.get(j)[0].contains(COMBINATION_DELIM)) {
					//Parse the Combination Applications
					//rs.getString contains : a\t b __COMBINATION__ ...
					supRslt = new ArrayList<String>();
					supTmp = buf.get(j)[0].split(COMBINATION_DELIM);
					supRslt.addAll(Arrays.asList(supTmp));
								
					Iterator<String> listIterator = supRslt.iterator();
					while (listIterator.hasNext()) {
						String word = listIterator.next();
						// Skip entries without a tab-separated pronunciation
						if ( !word.contains("\t") ) {
							continue;
						}
										
						String[] line = word.split("\t");
						String lhs = line[0];

						slotNameStart	= "slot_"+s+"_start__";
						slotNameEnd		= "__slot_"+s+"_end";		

						if ( t.equalsIgnoreCase("ContactsAgentContacts") ) {
							//add contact!!
							contactWordMap.put(lhs,word);
						}							
					}
				}
			}
		}
								
		FSGUtils fu = new FSGUtils();
		// The changeSlot result is not checked, so this method returns 0 whether or not the FSG
		// was written.
		fu.changeSlot(filesPath+"lm/contact.template.fsg", filesPath+"lm/contact.fav.fsg",contactWordMap,plm.get(1).slotInFSG);
		return 0;
	}

	/**
	 * Same as generatePLMforOWC_fav but reads the full-list database and writes contact.fsg.
	 */
	private synchronized int generatePLMforOWC_ful(String plmpath, String dbpath, String favDbPath) {
		contactWordMap.clear();
		
		if (HongkongDB_ful == null) {
			// Opens the second argument; favDbPath is not used in this method.
			HongkongDB_ful = SQLUtils.initDB(dbpath);
		}
		if (HongkongDB_ful == null) {
			return 1;
		}
		mCount_ful ++;
					
		//read plm config file
		JSONUtils plmJsonConfig = new JSONUtils(plmpath);
		plm = plmJsonConfig.getPLM();
		ArrayList<String> wakeupList;
					
		//read DB for contacts
		wakeupList = new ArrayList<String>();
		for(int i=0; i<plm.size(); i++) {
			ArrayList<String[]> buf = null;
			String t = plm.get(i).table;
			ArrayList<String> c = plm.get(i).column;
			String s = plm.get(i).slot;
			String o = plm.get(i).id;
			String q = plm.get(i).uniqId;
			ArrayList<String> z = plm.get(i).combination;
			ArrayList<String> supRslt;
			String[] supTmp;
			String slotNameStart;
			String slotNameEnd;
							
			buf = SQLUtils.readWritePLM(HongkongDB_ful, g2pCfg, t, c, s, z, o, q, COMBINATION_DELIM);
			for(int j = 0; j < buf.size(); j ++ ){
				if ( buf.get(j).length < 1 ) {
					continue;
				}
				if ( buf.get(j)[0].contains(COMBINATION_DELIM)) {
					//Parse the Combination Applications
					//rs.getString contains : a\t b __COMBINATION__ ...
					supRslt = new ArrayList<String>();
					supTmp = buf.get(j)[0].split(COMBINATION_DELIM);
					supRslt.addAll(Arrays.asList(supTmp));
								
					Iterator<String> listIterator = supRslt.iterator();
					while (listIterator.hasNext()) {
						String word = listIterator.next();
						// Skip entries without a tab-separated pronunciation
						if ( !word.contains("\t") ) {
							continue;
						}
										
						String[] line = word.split("\t");
						String lhs = line[0];

						slotNameStart	= "slot_"+s+"_start__";
						slotNameEnd		= "__slot_"+s+"_end";		

						if ( t.equalsIgnoreCase("ContactsAgentContacts") ) {
							//add contact!!
							contactWordMap.put(lhs,word);
						}							
					}
				}
			}
		}		
		
		FSGUtils fu = new FSGUtils();
		// As in the favourite variant, the result of changeSlot does not affect the 0 return.
		fu.changeSlot(filesPath+"lm/contact.template.fsg", filesPath+"lm/contact.fsg",contactWordMap,plm.get(1).slotInFSG);
		return 0;
	}

	/**
	 * Returns the map itself, so the caller sees later changes and its own edits change this
	 * object's state.
	 */
	@Override
	public HashMap<String, String> getAppPlm() {
		return mAppPlm;
	}

	@Override
	public HashMap<String, LinkedList<String>> getFullContactPlm() {
		return mFullContactPlm;
	}
}

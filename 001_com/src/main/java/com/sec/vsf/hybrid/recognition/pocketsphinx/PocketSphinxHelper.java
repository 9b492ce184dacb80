/*
 * Prepares an embedded PocketSphinx recognizer from a per-language package named
 * "com.sec.svoice.lang." plus the locale. unpackData refreshes changed model archives in the
 * pack's files directory by purging, copying and unzipping them. syncUserData builds user language
 * models through PLMGenManager from contacts, apps or command phrases. makeConfig turns a
 * tab-separated config file into a Config and keeps the confidence threshold it finds. A static
 * flag shared by every instance tells the next build whether the wake-up command changed;
 * setWakeUpPhrase and a configFlags value of 15 raise it, and a successful build clears it.
 */
package com.sec.vsf.hybrid.recognition.pocketsphinx;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.solnedex.pocketsphinx.Config;
import com.samsung.plmgen.AppInfo;
import com.samsung.plmgen.BuildCmd;
import com.samsung.plmgen.ContactInfo;
import com.samsung.plmgen.EmbeddedEngineType;
import com.samsung.plmgen.PLMGenManager;
import com.samsung.plmgen.PlayTagInfo;
import com.sec.vsf.hybrid.cmd.ConfigureCmd;
import com.sec.vsf.hybrid.recognition.C;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

public class PocketSphinxHelper {
	private Context mContext;
	private AppInfo mAppInfo;
	private ContactInfo mContactInfo;
	private PlayTagInfo mPlayTagInfo;
	/**
	 * Static and initially true, so the first successful build in a process is told the wake-up
	 * command changed.
	 */
	private static boolean isWakeupCommandChanged=true;
	/**
	 * Default until makeConfig reads a -conf_thresh line; the parsed value then replaces it for
	 * later getConfidenceThreshold calls.
	 */
	private float mConfidenceThreshold=0.80f;
	
	public PocketSphinxHelper(Context context) {
		mContext = context;
		mAppInfo = new AppInfo(mContext);
		mContactInfo = new ContactInfo(mContext);
		mPlayTagInfo = new PlayTagInfo(mContext);
	}
	
	/**
	 * Returns true when no model archive changed, or when the changed ones are copied and
	 * unzipped. Returns false when the pack is not installed, its signature differs from this
	 * app's, copying fails or unzipping throws.
	 */
	public boolean unpackData(String lang) {
		Context langpackContext =  getLanguagePackContext(lang);
		if(null==langpackContext) {
			return false;
		}
		
		AssetCopyHelper acm = new AssetCopyHelper(langpackContext);
		ModelDataMD5Check dataCheck = new ModelDataMD5Check(langpackContext);
		List<String> fileList = dataCheck.checkDataModelsUpdated();
		
        if(null == fileList || 0 == fileList.size())  {
        	/**
        	 * No Update on models
        	 */
        	SVoiceLog.info("etickcount"," #### No Update in The Models #####");
        	return true;
        }

        // The signature comparison runs only after changes are found, so the no-change path above
        // returns true without it.
        if (mContext.getPackageManager().checkSignatures(mContext
				.getPackageName(), langpackContext.getPackageName()) != PackageManager.SIGNATURE_MATCH) {
			SVoiceLog
					.warn("etickcount", "### Language pack is not signed with same certificate as app ###");
			return false;
		}

         String outputPath = langpackContext.getFilesDir().getAbsolutePath() + File.separator;
        		
         /**
          * delete the directory where the data models reside
          */
         for(String file:fileList) {
        	 if(file.endsWith(".zip")) {
        		 // For "am.zip" the directory "am" under the pack's files directory is purged, so
        		 // files of the previous extraction do not remain beside the new ones; entries
        		 // without .zip are skipped here.
        		 String fileName =file.substring(0, file.lastIndexOf(".")); 
        		 File dir = new File(outputPath+fileName);
        		 if(dir.exists()) {
        			 acm.purgeDirectory(dir);
        		 } else {
        			 SVoiceLog.info("etickcount","No Files to Delete or No Directory ");
        		 }
        	 }
         }
         
         /**
          * copy the updated data models to internal storage
          */
         boolean isYes =  acm.copyUpdateForModels(fileList);
         
         // Unzipping runs only when the copy step reported success, and its result becomes the
         // return value.
         if (isYes) {
 	        ModelDataGenerator su = new ModelDataGenerator(langpackContext,outputPath);
 	        try {
 	            isYes =  su.UnZipDataModel(fileList);
 	        } catch(IOException ie) {
 	        	ie.printStackTrace();
 	        	return false;
 	        }
         }
                
         return isYes;
	}

	/**
	 * Returns the PLMGenManager.run result, or -1 when no language pack exists for the locale.
	 */
	public int syncUserData(ConfigureCmd configureCmd, Collection<String> phrases) 
	{
		String lang = configureCmd.getLocale();
		int configFlags = configureCmd.getConfigFlags();
		int result = -1;		
        if (configFlags == 15) {
        	isWakeupCommandChanged = true;
        }
        Log.d("etickcount","Lang is "+lang);
		Context langpackContext = getLanguagePackContext(lang);
		if (null != langpackContext)
		{
			BuildCmd buildCmd = new BuildCmd(lang, EmbeddedEngineType.POCKETSPHINX);
			
			buildCmd.setModelType(configureCmd.getModelType());
			
			buildCmd.setOWCModelGenerationAlongWithSVoice(configureCmd
					.isOWCModelsGenerationEnabledAlongWithSVoice());

			// The model type picks the build input: phrases only for LIST_COMMAND, contacts for
			// OWC, apps for OWA, and both contacts and apps for any other type.
			switch (configureCmd.getModelType()) {
			case LIST_COMMAND:
				buildCmd.setCommandsList(phrases);
				break;
			case OWC:
				buildCmd.setContactInfo(mContactInfo);
				break;
			case OWA:
				buildCmd.setAppInfo(mAppInfo);
				break;
			default:
				buildCmd.setContactInfo(mContactInfo);
				buildCmd.setAppInfo(mAppInfo);
				break;
			}
			
			buildCmd.setIsWakeUpCommandChanged(isWakeupCommandChanged);
			buildCmd.setFlag(configFlags);
			
			PLMGenManager plmGen = new PLMGenManager(langpackContext,buildCmd);
			result = plmGen.run();
			// Any result other than -1 counts as success and clears the shared flag until a new
			// phrase or flag value 15 sets it again.
			if (result != -1)
			{
				isWakeupCommandChanged = false;
			}
		}
		return result;
	}
	
	/**
	 * Writes the phrase to plm/wakeup.txt in the pack's files directory, creating the directory if
	 * needed. FileWriter truncates the file, so a null text leaves it empty and does not raise the
	 * changed flag; nothing happens when the pack is missing.
	 */
	public void setWakeUpPhrase(String text,String lang) {
		// store the wakeup phrase in the language pack's plm directory
		SVoiceLog.info("etickcount","Set wakeup phrase to " + text);
		
		Context langpackContext = getLanguagePackContext(lang);
		
		if(langpackContext!=null) {
			File plmDir = new File(langpackContext.getFilesDir(), "plm");
			plmDir.mkdirs();

			File wakeupTxtFile = new File(plmDir, "wakeup.txt");
			try {
				FileWriter wakeupText = new FileWriter(wakeupTxtFile);
				if (text != null) {
					wakeupText.write(text);
					isWakeupCommandChanged = true;
				}
				wakeupText.close();
			} catch (IOException e) {
				SVoiceLog.error("etickcount", e.getMessage());
			}
		}
	}
	
	public AppInfo getAppInfo() {
		return mAppInfo;
	}
	
	public ContactInfo getContactInfo() {
	   	return mContactInfo;
	}
	
	public PlayTagInfo getPLayTagInfo() {
	   	return mPlayTagInfo;
	}
	
	/**
	 * Last Stored Confidence Value
	 * @return ConfidenceValue
	 */
	public float getConfidenceThreshold() {
		return mConfidenceThreshold;
	}
	
	
	/**
	 * 
	 * @param simaxresult ASR Result
	 * @return Re-framed ASRResult after removing tags
	 */
	public String removeTags(String simaxresult) {
		String omatchResult = simaxresult;

    	/**
    	 * Remove PLM tags from the result 
    	 */
	    String regex = "slot_wakeup_start__WAKEUP__slot_wakeup_end(\\([0-9]+\\))?";
	    omatchResult = omatchResult.replaceAll(regex, "");
	    final String start = "slot_\\S*?_start__";
	    omatchResult = omatchResult.replaceAll(start,"");
	    final String end = "__slot_\\S*?_end";
	    omatchResult = omatchResult.replaceAll(end, "");
	    omatchResult = omatchResult.replaceAll(" _", "");
	    omatchResult = omatchResult.replace('_',' ');
	    omatchResult = omatchResult.trim();
	    
    	return omatchResult;
	}

	public Config makeConfig(String lang,BuildCmd.ModelType AppName) {
		String fileName = C.Config.getConfigFile(AppName);

		File path = getModelDir(lang);
		if (path.isDirectory())
		{
			File configFile =  new File(path, fileName);
			if (configFile.exists()) {
				Config config = new Config();
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(new FileReader(configFile));
					String line;

					while ((line = reader.readLine()) != null) {
						String[] rivalFlag = line.split("\t");

						// File-name keys are resolved against the model directory, so
						// "-dict\tmodel.dict" becomes "<model dir>/model.dict"; other keys are set
						// as strings, floats or ints, and unknown keys are only logged.
						switch (rivalFlag[0]) {
						  case "-hmm":
							case "-fsg":
							case "-fsg2":
							case "-dict":
							case "-rawlogdir":
							case "-feat_transform":
							case "-qdnn":
							case "-prior":
							case "-reject_list":
							case "-qlstm":
								config.setString(rivalFlag[0], path.getPath() + "/" + rivalFlag[1].trim());
								break;
								
							case "-rnlu": 
								config.setNLUCfg(path.getPath() + "/" + rivalFlag[1].trim());
								break;
   							
							case "-active_function_type":
							case "-low_rank_use":
							case "-conf_use_sigmoid":
							case "-conf_mapscore_params":
							case "-conf_logscore_norm":
							case "-non_speech_tied_states":
							case "-transform":
							case "-conf_use_ci":
								config.setString(rivalFlag[0],rivalFlag[1].trim());
								break;
								
							case "-prior_ratio":		  
							case "-lw":
							case "-wip":
							case "-fillprob":
							case "-silprob":
							case "-wbeam":
							case "-pbeam":
							case "-conf_max_llr_th":
							case "-conf_disagreement_percent":
							case "-pip":
							case "-dnn_ascale":
							case "-dnn_pscale":
							case "-ascale":
							case "-fwdflatlw":
								config.setFloat(rivalFlag[0], Double.parseDouble(rivalFlag[1].trim()));
								break;
								
							case "-beam":
								 config.setFloat("-beam", Double.valueOf(rivalFlag[1].trim()));
								 break;
								
							case "-bestpath":
							case "-pl_window":
							case "-no_silence":
							case "-conf_use_pls":
							case "-conf_use_senone":
							case "-conf_use_ll":
							 case "-context":
							 case "-maxwpf":
								 case "-maxhummpf":
					        case "-QRange":
					            case "-frmskip":
					            case "-lifter":
								case "-maxhmmpf":
						  case "-multi_thread_enable":
							case "-wake-up-cmd":
							case "-mfcc":
							case "-ceplen":
							case "-sphinx_mdef":
							case "-time_delay":
							case "-kaldi_mdef_wpos":
							  case "-functionality":
								config.setInt(rivalFlag[0], Integer.parseInt(rivalFlag[1].trim()));
								break;
								
							
							// The threshold goes into this object rather than the Config and is
							// read back through getConfidenceThreshold.
							case "-conf_thresh":
								mConfidenceThreshold  = Float.parseFloat(rivalFlag[1].trim());
								break;
								
							default:
								SVoiceLog.warn("etickcount", "Entered to default case....i.e. a miss happened for : "+rivalFlag[0]);
						}
							
						SVoiceLog.info("etickcount",line);
					}
					reader.close();
				} catch (IOException e) {
					SVoiceLog.error("etickcount",e.toString());
				} catch(NumberFormatException e) {
					SVoiceLog.error("etickcount",e.toString());
				} finally {
					// Closing here covers the exception paths; after a normal close a second close
					// has no effect.
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							SVoiceLog.error("etickcount",e.toString());
						}
					}
				}				
				
		        return config;
			} else {
				SVoiceLog.error("etickcount",fileName + " does not exist!");
				return null;
			}
	        
		} else {
			SVoiceLog.error("etickcount","models does not exist!");
			return null;
		}
	}	
	
	/**
	 * Returns null when no package for the language is installed.
	 */
	private Context getLanguagePackContext(String lang) {
		Context langpackContext = null;
		try {
			langpackContext = mContext.createPackageContext(
					"com.sec.svoice.lang." + lang, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return langpackContext;
	}

	/**
	 * Unlike getLanguagePackContext this falls back to the app's own context, so the result is
	 * always <files dir>/<lang> of one context or the other.
	 */
	private File getModelDir(String lang) {
		Context langpackContext = mContext;
		try {
			langpackContext = mContext.createPackageContext(
					"com.sec.svoice.lang." + lang, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String dir = langpackContext.getFilesDir().getAbsolutePath() + File.separator + lang;
		return new File(dir);
	}

}

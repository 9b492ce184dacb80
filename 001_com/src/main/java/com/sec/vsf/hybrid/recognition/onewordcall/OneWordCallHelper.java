/*
 * Prepares the files and settings the decoder needs for a locale, reading them from a separate
 * language-pack package named by a fixed prefix plus the locale. unpackData refreshes model
 * archives when the checksum check lists updates, syncContactData rebuilds contact-based data
 * through PLMGenManager, and makeConfig reads a tab-separated file from the locale's model
 * directory into a decoder Config. makeConfig also updates mConfidenceThreshold, which the engine
 * copies into every result, and removeTags turns the tagged hypothesis into plain text. A missing
 * pack makes unpackData return false and syncContactData return -1.
 */
package com.sec.vsf.hybrid.recognition.onewordcall;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.solnedex.pocketsphinx.Config;
import com.samsung.plmgen.BuildCmd;
import com.samsung.plmgen.ContactInfo;
import com.samsung.plmgen.EmbeddedEngineType;
import com.samsung.plmgen.PLMGenManager;
import com.sec.vsf.hybrid.recognition.pocketsphinx.AssetCopyHelper;
import com.sec.vsf.hybrid.recognition.pocketsphinx.ModelDataGenerator;
import com.sec.vsf.hybrid.recognition.pocketsphinx.ModelDataMD5Check;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class OneWordCallHelper {
    private Context mContext;
    private ContactInfo mContactInfo;
    /**
     * Default value used until a config file supplies -conf_thresh. It is not reset between
     * makeConfig calls, so the last value read persists.
     */
    private float mConfidenceThreshold = 0.8f;

    public OneWordCallHelper(Context context) {
        this.mContext = context;
        mContactInfo = new ContactInfo(mContext);
    }
    
    /*
     * Common config operations
     */
    public boolean unpackData(String locale) {
        // Stays false when the pack is missing, the copy fails, or unzipping fails or throws. It
        // is true when no update is listed, or when the unzip reports success.
        boolean isSuccess = false;
        Context moduleContext = getLanguagePackContext(locale);
        if(moduleContext != null) {
            AssetCopyHelper mACH = new AssetCopyHelper(moduleContext);
            List<String> updateCopy = new ModelDataMD5Check(moduleContext).checkDataModelsUpdated();
            if (updateCopy != null && updateCopy.size() != 0) {
                String targetDirectory = moduleContext.getFilesDir().getAbsolutePath() + File.separator;
                // Clearing the contents of the unzipped folder
                for (String aTargetDir : updateCopy) {
                    // Before replacing an archive, the folder unpacked from it earlier is emptied.
                    // Example: "models.zip" maps to targetDirectory + "models".
                    if (aTargetDir.endsWith(".zip")) {
                        aTargetDir = aTargetDir.substring(0, aTargetDir.lastIndexOf("."));
                        File target = new File(targetDirectory + aTargetDir);
                        if (target.exists()) {
                            mACH.purgeDirectory(target);
                        } else {
                            SVoiceLog.info("etickcount", "No files/Directory to Delete");
                        }
                    }
                }
                // Replacing Models
                if (mACH.copyUpdateForModels(updateCopy)) {
                    // Unzipping runs only if every updated file was copied. Otherwise isSuccess
                    // stays false.
                    ModelDataGenerator mObj = new ModelDataGenerator(moduleContext, targetDirectory);

                    try {
                        // unzip
                        isSuccess = mObj.UnZipDataModel(updateCopy);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }else {
                SVoiceLog.info("etickcount", "#### No update in the Models ####");
                isSuccess = true;
            }
        }
        
        return isSuccess;
    }
    
    public int syncContactData(String lang, int configFlags) {
      
        Log.d("etickcount", "Lang is "+lang);
        // -1 is returned when the language pack cannot be found, and the code from
        // PLMGenManager.run otherwise. The engine treats 1 as regenerated data and 0 as still
        // valid.
        int retCode = -1;
        Context moduleContext = getLanguagePackContext(lang);
        if(moduleContext != null) {
            BuildCmd buildCmd = new BuildCmd(lang, EmbeddedEngineType.ONEWORDCALL);
            buildCmd.setContactInfo(mContactInfo);
            buildCmd.setFlag(configFlags);
            PLMGenManager contactSyncer = new PLMGenManager(moduleContext, buildCmd);
            retCode = contactSyncer.run();             
        }
        return retCode;
    }     
    
    public float getConfidenceThreshold() {
		return mConfidenceThreshold;
	}

	public String removeTags( String result ) {
        // Removes the wakeup slot completely, including an optional trailing "(digits)".
        result = result.replaceAll("slot_wakeup_start__WAKEUP__slot_wakeup_end(\\([0-9]+\\))?", "");
        // Strips the remaining slot markers, then turns underscores into spaces. The .* is greedy,
        // so each pattern spans up to the last matching marker. Example: "call
        // slot_contact_start__Home_Office__slot_contact_end" becomes "call Home Office".
        return result.replaceAll("slot_.*_start__", "").replaceAll("__slot_.*_end", "").replace('_', ' ').trim();
    }
    
    public Config makeConfig(String locale) {
        // Null is returned when the model directory or config_owc.txt is missing. After an IO or
        // number error, reading stops but the partly filled Config is still returned.
        Config config = null;
        File modelsDir = getModelDir(locale);
        if(modelsDir.isDirectory()) {
            File configFile = new File(modelsDir, "config_owc.txt");
            if (configFile.exists()) {
                config = new Config();
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(configFile));
                    String currentline;
                    while((currentline = reader.readLine()) != null){ 
                        // Each line is key, a tab, then value. Unknown keys are logged and skipped
                        // without stopping the loop.
                        String keyValuePair[] = currentline.split("\t");
                        switch(keyValuePair[0]){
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
                            // Float options are parsed as double before being passed to setFloat.
                            case "-fwdflatlw": config.setFloat(keyValuePair[0], Double.parseDouble(keyValuePair[1].trim()));break;
                            case "-bestpath":
                            case "-context":
                            case "-maxwpf":
                            case "-maxhummpf":
                            case "-QRange":
                            case "-frmskip":
                            case "-lifter":
                            case "-maxhmmpf":
                            case "-no_silence":
                            case "-multi_thread_enable":
                            case "-wake-up-cmd":
                            case "-conf_use_pls":
                            case "-pl_window":
                            case "-conf_use_ll":
                            case "-conf_use_senone": config.setInt(keyValuePair[0], Integer.parseInt(keyValuePair[1].trim()));break;
                            // The NLU file is resolved relative to the model directory and passed
                            // through setNLUCfg rather than as a plain string option.
                            case "-rnlu" : config.setNLUCfg(modelsDir.getPath()+"/"+keyValuePair[1].trim());break;
                            case "-hmm" : 
                            case "-fsg":  // FSG-Mode Loading
                            case "-fsg2":  // FSG-Mode Loading
                            // Model file names are turned into paths under the locale's model
                            // directory.
                            case "-dict": config.setString(keyValuePair[0], modelsDir.getPath()+"/"+keyValuePair[1].trim());break;
                            case "-beam": config.setFloat("-beam", Double.valueOf(keyValuePair[1].trim()));break;
                            // Kept in the helper instead of the Config. The engine reads it for
                            // each result through getConfidenceThreshold.
                            case "-conf_thresh": mConfidenceThreshold = Float.parseFloat(keyValuePair[1].trim()); break;
                            case "-reject_list":
                            case "-rawlogdir": config.setString(keyValuePair[0], modelsDir.getPath()+"/"+keyValuePair[1].trim());break;
                            case "-feat_transform":
                            case "-qdnn":
                            case "-prior":       config.setString(keyValuePair[0], modelsDir.getPath()+"/"+keyValuePair[1].trim());break;
                            case "-active_function_type":
                            case "-low_rank_use":
                            case "-conf_use_sigmoid":
                            case "-conf_mapscore_params":
                            case "-conf_logscore_norm":
                            case "-non_speech_tied_states": 
                            case "-transform":
                            case "-conf_use_ci":
                                                 // These values are passed as given, with no path
                                                 // prefix added.
                                                 config.setString(keyValuePair[0], keyValuePair[1].trim());break;
                            default : SVoiceLog.warn("etickcount", "Entered to default case....i.e. a miss happened for : "+keyValuePair[0]);
                        }
                      SVoiceLog.info("etickcount", currentline);
                    }
                    reader.close(); 
                } catch (IOException e) {
                    SVoiceLog.error("etickcount", e.toString());
                } catch(NumberFormatException ne) {
                    SVoiceLog.error("etickcount", ne.toString());
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            SVoiceLog.error("etickcount", e.toString());
                        }
                    }
                }
            } else {
                SVoiceLog.error("etickcount", "config_owc.txt does not exist!");
            }
        } else {
            SVoiceLog.error("etickcount", "models does not exist!");
        }
    
        return config;
    }


    /**
     * Returns null when no pack for this locale is installed, and callers then skip their work.
     */
    private Context getLanguagePackContext(String locale) {
        Context context = null;
        try {
            context = mContext.createPackageContext("com.sec.svoice.lang." + locale, Context.CONTEXT_IGNORE_SECURITY);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context;
    }
    
    private File getModelDir(String locale) {
        Context context = mContext;
        try {
            // Unlike getLanguagePackContext, this falls back to the app's own context. The result
            // is therefore never null: it is <filesDir>/<locale> of the pack if present, or of
            // this app otherwise.
            context = mContext.createPackageContext("com.sec.svoice.lang." + locale, Context.CONTEXT_IGNORE_SECURITY);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new File(context.getFilesDir().getAbsolutePath() + File.separator +locale);
    }    
}

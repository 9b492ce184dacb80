/*
 * Reads and writes terms-of-service launch and reminder flags through the shared Settings store,
 * checks the device build product for a "tr" or "tb" prefix, and holds an app name that is set
 * once and later read in normalized form. The two reminder checks read the same
 * "former_tos_acceptance_state" string and treat "reminder_done" and "reminder_not_needed" as
 * needing no reminder, but they disagree when the value is absent.
 */
package com.belviren.midas.associatedapp.settings;

import com.samsung.wrapper.reflect.SystemPropertiesWrapper;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.settings.Settings;

public class SettingsUtils {

	private static final Logger log = Logger.getLogger(SettingsUtils.class);
	/**
	 * Stays null until setAppName is called; getAppName calls replace on it, so it must be set
	 * first.
	 */
	private static String appName = null;

    public static boolean isLaunchedForTosAcceptOtherApp() {
    	// Defaults to false when the key has never been written.
    	boolean toReturn = Settings.getBoolean("tos_launched_for_tos_other_app", false);
    	log.debug("wasLaunchedForTosAcceptOtherApp() returning " + toReturn);
    	return toReturn;

    }

    public static void setLaunchedForTosAcceptOtherApp(boolean b) {
    	Settings.setBoolean("tos_launched_for_tos_other_app", b);
    	log.debug("setLaunchedForTosAcceptOtherApp() set " +  "tos_launched_for_tos_other_app" + " to " + b);
    }

    /**
     * Returns true only for a stored state other than the two finished values; an absent state
     * gives false, so a device with no prior acceptance record is not reminded.
     */
    public static boolean isNeedToRemindOfPriorAcceptanceMaster(){
    	String state = Settings.getString("former_tos_acceptance_state", null);
    	boolean toReturn = true;
    	if(state == null){
    		toReturn = false;
    	} else {
    		if(state.equals("reminder_done") || state.equals("reminder_not_needed")){
    			toReturn = false;
    		}
    	}
    	log.debug("isNeedToRemindOfPriorAcceptanceMaster() returning " + toReturn);

    	return toReturn;

    }

    /**
     * Unlike the master check, an absent state gives true here, so only the two finished values
     * suppress the reminder.
     */
    public static boolean isNeedToRemindOfPriorAcceptanceOtherApp(){
    	String state = Settings.getString("former_tos_acceptance_state", null);
    	boolean toReturn = true;
    	if(state != null){
    		if(state.equals("reminder_not_needed")){
        		toReturn = false;
    		} else if(state.equals("reminder_done")){
        		toReturn = false;
    		}
    	}
    	log.debug("isNeedToRemindOfPriorAcceptanceMaster() returning " + toReturn);

    	return toReturn;

    }
    public static boolean isTPhoneGUI()
	{
		// Reads the ro.build.product system property through the wrapper; a null result or any
		// other prefix gives false.
		String sales_code = SystemPropertiesWrapper.getInstance().get("ro.build.product");
	        if(sales_code != null && (sales_code.startsWith("tr") || sales_code.startsWith("tb")))
			return true;
        	else
            		return false;
	}
    public static void setAppName(String name){
    	appName = name;
    }

    public static String getAppName(){
    	// Strips every space and lowercases, so "My App" comes back as "myapp".
    	return appName.replace(" ", "").toLowerCase();
    }
}

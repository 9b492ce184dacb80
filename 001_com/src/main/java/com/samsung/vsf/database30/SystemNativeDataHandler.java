/*
 * Handles a system data request. The argument is cast to SystemData and returned unchanged only
 * when its action name equals "Last Page Item Index Request", ignoring case; any other action
 * yields null.
 */
package com.samsung.vsf.database30;

import android.content.Context;

import com.samsung.vsf.database.SystemData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

public class SystemNativeDataHandler {

	private String TAG ="ClockNativeDataHandler";
	
	public SystemNativeDataHandler(Context context){
	}
	
	public Object dataActionExecutor(Object object) {
		SystemData systemData = (SystemData)object;	
		SVoiceLog.debug(TAG , "driver request received for "+systemData.getActionName());
		if(systemData.getActionName().equalsIgnoreCase("Last Page Item Index Request")){
			return systemData;
		}
		return null;
	}

}

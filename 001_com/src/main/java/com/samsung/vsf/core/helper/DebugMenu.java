package com.samsung.vsf.core.helper;

import com.samsung.vsf.core.framework.ServerResponseObject;
import com.samsung.vsf.core.framework.embedded.EmbeddedFrameworkManager;

import java.util.ArrayList;

/**
 * A generic set of debugging flags.
 * reset() restores them to their default settings.
 */
public class DebugMenu{
	
	// will always be the active instance
	public static DebugMenu instance = null;

	public ArrayList<ServerResponseObject> lastNluResponseList = null;
	public boolean isOnlyASRTest = false;
	public String currentSessionId = "";

	public float CONFIDENCE_LEVEL = -1;

	public boolean usePOI = false;
	public boolean dumpPCM = false;

	/**
	 * Returns the singleton instance
	 */
	public static DebugMenu getInstance(){
		if(instance == null){
			instance = new DebugMenu();
		}
		return instance;
	}

	/**
	 * Constructor Init all flags
	 */
	private DebugMenu(){
		reset();
	}

	/**
	 * Resets the values to their default 
	 */
	public void reset(){
		// The list is cleared before being dropped, so any other holder of the same list also sees
		// it empty.
		if(lastNluResponseList != null)
			lastNluResponseList.clear();
		lastNluResponseList = null;
		// usePOI and currentSessionId are not reset here.
		CONFIDENCE_LEVEL = -1;
		dumpPCM = false;
		isOnlyASRTest = false;
	}
	
	/*
	 Switches the embedded framework on or off
	*/
	public void toggleEmbeddedEnable(){
		// The framework is destroyed before the feature is switched off, and switched on before
		// init() runs.
		if(EmbeddedFrameworkManager.getInstance().isEmbeddedEnabled()){
			EmbeddedFrameworkManager.getInstance().destroy();
			EmbeddedFrameworkManager.getInstance().setEmbeddedFeature(false);
			
		}
		else{
			EmbeddedFrameworkManager.getInstance().setEmbeddedFeature(true);
			EmbeddedFrameworkManager.getInstance().init();
		}
	}
	
}

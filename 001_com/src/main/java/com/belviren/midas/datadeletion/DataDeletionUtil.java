/*
 * Holds a logger and four string constants: a permission name, an intent action, that action's
 * suffix on its own, and a key for related app names.
 */
package com.belviren.midas.datadeletion;

import com.belviren.core.internal.logging.Logger;

public class DataDeletionUtil {

	static private Logger log = Logger.getLogger(DataDeletionUtil.class);    
	private static final String CLEAR_DATA_PERMISSION = "com.belviren.midas.permission.Clearappdata";
	/**
	 * Equals "com.belviren.midas" followed by CLEAR_DATA_INTENT_SUFFIX; change both together.
	 */
	private static final String CLEAR_DATA_INTENT = "com.belviren.midas.datadeletion.ClearAppData";
	private static final String CLEAR_DATA_INTENT_SUFFIX = ".datadeletion.ClearAppData";
	/**
	 * Sits under the same "com.belviren.midas.datadeletion" prefix as the full intent action.
	 */
	private static final String KEY_RELATED_APP_NAMES_FOR_DATA_DELETOING = "com.belviren.midas.datadeletion.RelatedAppNames";
}

/*
 * Tells whether the engine's current domain is one of a fixed set of domain codes that the code
 * groups as SMS-related. Any other value, including unknown ones, gives false.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone;

import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

public class PhoneHandlerUtils {

	public static boolean isSMSContext()
	{
		int curDomain = CarmodeVoiceEngine.getInstance().getCurrentDomain();	
		switch (curDomain) {
				
		// SMS related domains
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 33:
		case 34:
		case 35:
		case 36:
			return true;
	
		default:
			return false;
		}
				
	}
}

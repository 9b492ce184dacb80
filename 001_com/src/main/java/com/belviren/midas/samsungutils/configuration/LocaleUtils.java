package com.belviren.midas.samsungutils.configuration;

import com.belviren.core.internal.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LocaleUtils {

	/**
	 * get Locale for Brazil, read from the system language and country properties.
	 * 
	 * @return mLocale : return locale for BR.
	 */
	static public String getBRLocale() {
		// Stays "" when launching or reading either getprop process throws IOException.
		String mLocale = "";
		try {
	
			Process mLanguage = Runtime.getRuntime().exec(
					"getprop persist.sys.language");
			Process mCountry = Runtime.getRuntime().exec(
					"getprop persist.sys.country");
			BufferedReader bLanguage = new BufferedReader(
					new InputStreamReader(mLanguage.getInputStream()));
			BufferedReader bCountry = new BufferedReader(
					new InputStreamReader(mCountry.getInputStream()));
			String popup_Language = bLanguage.readLine();
			String popup_Country = bCountry.readLine();
			// For example, language "pt" and country "BR" give "pt_BR". A property with no output
			// reads as null, giving e.g. "pt_null".
			mLocale = popup_Language + "_" + popup_Country;
			bLanguage.close();
			bCountry.close();
		} catch (IOException e) {
			Logger log = Logger.getLogger(LocaleUtils.class); 
			log.error("getBRLocale() failed:"+e);
		}
		return mLocale;
	}
}

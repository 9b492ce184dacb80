/*
 * Builds a language_country string by running getprop for the persisted system language and
 * country and reading the first output line of each. An IOException is logged and produces an
 * empty string. The finally block closes both readers and destroys both processes in every case.
 */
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
		String mLocale = "";
		Process mLanguage = null;
		Process mCountry = null;
		BufferedReader bLanguage = null;
		BufferedReader bCountry = null;
		try {
	
			mLanguage = Runtime.getRuntime().exec(
					"getprop persist.sys.language");
			mCountry = Runtime.getRuntime().exec(
					"getprop persist.sys.country");
			bLanguage = new BufferedReader(
					new InputStreamReader(mLanguage.getInputStream()));
			bCountry = new BufferedReader(
					new InputStreamReader(mCountry.getInputStream()));
			String popup_Language = bLanguage.readLine();
			String popup_Country = bCountry.readLine();
			// Output of "pt" and "BR" gives "pt_BR". If a stream ends before any line, readLine
			// returns null, which is joined as the text "null".
			mLocale = popup_Language + "_" + popup_Country;
			bLanguage.close();
			bCountry.close();
		} catch (IOException e) {
			Logger log = Logger.getLogger(LocaleUtils.class); 
			log.error("getBRLocale() failed:"+e);
		} finally {
			closeQuietly(bLanguage);
			closeQuietly(bCountry);
			if (mLanguage != null) {
				mLanguage.destroy();
			}
			if (mCountry != null) {
				mCountry.destroy();
			}
		}
		return mLocale;
	}

	/**
	 * Skips readers that were never created, which happens when exec fails, and swallows close
	 * errors so the rest of the cleanup still runs.
	 */
	private static void closeQuietly(BufferedReader reader) {
		if (reader == null) {
			return;
		}
		try {
			reader.close();
		} catch (IOException ignored) {
		}
	}
}

/*
 * Holds locale and configuration helpers for recognition. Two fixed sets of locale strings are
 * built in static blocks, one method converts underscore locales to hyphen form, and another
 * passes the model type through to the PLMGen config file lookup.
 */
package com.sec.vsf.hybrid.recognition;

import com.samsung.plmgen.BuildCmd;
import com.samsung.plmgen.PLMGenConstants;

import java.util.Collections;
import java.util.HashSet;

public class C {
  public static class Locale {
    /**
     * Entries use underscore form, matching java.util.Locale toString output, for example "fr_FR"
     * for FRANCE.
     */
    private static final HashSet<String> SUPPORTED_LOCALE_SET = new HashSet<String>();
    static {
      SUPPORTED_LOCALE_SET.add("es_US");
      SUPPORTED_LOCALE_SET.add(java.util.Locale.FRANCE.toString());
      SUPPORTED_LOCALE_SET.add(java.util.Locale.US.toString());
      SUPPORTED_LOCALE_SET.add(java.util.Locale.KOREA.toString());
      SUPPORTED_LOCALE_SET.add(java.util.Locale.CHINA.toString());
      SUPPORTED_LOCALE_SET.add(java.util.Locale.JAPAN.toString());
      SUPPORTED_LOCALE_SET.add(java.util.Locale.UK.toString());
      Collections.unmodifiableSet(SUPPORTED_LOCALE_SET);
    }
    private static final HashSet<String> INPROGRESS_LOCALE_SET = new HashSet<String>();
    static {
      INPROGRESS_LOCALE_SET.add(java.util.Locale.TAIWAN.toString());
      INPROGRESS_LOCALE_SET.add("zh_HK");
      INPROGRESS_LOCALE_SET.add("zh_SG");
    }

    /**
     * Replaces every underscore, so "en_US" becomes "en-US"; a null argument throws
     * NullPointerException.
     */
    public static String toSVoiceLocale(String samsungLocale) {
      return samsungLocale.replace('_', '-');
    }
  }

  public static class Config {

    public static String getConfigFile(BuildCmd.ModelType modelType) {
      return PLMGenConstants.Config.getConfigFile(modelType);
    }
  }

}

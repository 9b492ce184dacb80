/*
 * Strips a fixed list of short French articles and prepositions from contact names when the app
 * language is exactly fr-FR. All the words are joined into one case-insensitive pattern when the
 * class loads, and that pattern serves both as the can-normalize test and, with an empty
 * replacement, as the only entry in the pattern map the parent class uses.
 */
package com.belviren.core.internal.contacts.normalizers;

import com.belviren.core.internal.settings.Settings;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Class removes French articles and prepositions from a contact name
 *
 */
public class ArticlePrepositionNormalizer extends RegexContactNameNormalizer {
    /**
     * Keeps the alternation text that createPattern builds, so getCanNormalizePattern can compile
     * it again if the pattern is null.
     */
    private static StringBuilder canNormalizeStr = null;
    /**
     * Static fields are set up in the order they are written: canNormalizeStr is set to null
     * first, then createPattern fills it. Swapping these two lines would reset the text after it
     * was built.
     */
    private static Pattern canNormalizePattern =  createPattern(new String[] {"mon", "ma", "la", "el", "de", "en", "lea", "les", "le", "au", "d'", "l'" });
    
    private static final Map<Pattern, String> PATTERNS = new HashMap<Pattern, String>() {
        {
            // The empty string is the replacement for every match of the article pattern.
            put(canNormalizePattern, "");
        }
    };

    @Override
    public boolean canNormalize(String name) {
    	try {
	    	// A null language makes equals throw NullPointerException, which is caught below and
	    	// treated as non-French.
	    	if (!Settings.getISOLanguage().equals("fr-FR")) {
	    		// only french 
	    		return false;
	    	}
    	} catch (NullPointerException e) {
    		return false;
    	}
        return super.canNormalize(name); 

    }
    
    /**
     * Each word becomes a group that needs a word boundary on both sides and allows one trailing
     * space: mon and ma give (\bmon\b\s?)|(\bma\b\s?). So la matches in "la Rue" but not inside
     * "Lavigne", where v follows without a boundary.
     */
    private static Pattern createPattern(String[] preposition) {
    	canNormalizeStr = new StringBuilder();
    	for (String prep : preposition) {
    		if (canNormalizeStr.length() != 0) {
    			canNormalizeStr.append("|");
    		}
    		canNormalizeStr.append("(\\b").append(prep).append("\\b\\s?)");
    	}
    	return Pattern.compile(canNormalizeStr.toString(), Pattern.CASE_INSENSITIVE);
    }
    
    @Override
    protected Map<Pattern, String> getPatterns() {
        return PATTERNS;
    }
    
    @Override
    protected Pattern getCanNormalizePattern() {
        // The pattern is already compiled when the class loads, so this branch runs only if the
        // field has been cleared.
        if (canNormalizePattern == null) {
        	canNormalizePattern = Pattern.compile(canNormalizeStr.toString(), Pattern.CASE_INSENSITIVE);
        }
        return canNormalizePattern;
    }
}

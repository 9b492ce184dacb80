/*
 * Turns a free-text search phrase into two quoted SQL LIKE patterns: one from the words as typed
 * and one with combining accent marks removed. It collapses whitespace, surrounds and joins the
 * words with % wildcards, and quotes the result with DatabaseUtils.sqlEscapeString.
 */
package com.samsung.vsf.database;

import android.database.DatabaseUtils;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.Normalizer;

/**
 * Utility for planner memo specific operations
 */
public class SplannerMemoUtil {
    /**
     * Formats and normalizes the search terms as SQL LIKE patterns
     *
     * @param searchSubject
     *            - unnormlized sql query string
     * @return String [] - escaped search terms, as given and with accents removed
     */
    public static String[] getNormalizedSearchTerms(String searchSubject) {
        // Calling length() on a null phrase throws NullPointerException, so null input never
        // reaches the later steps.
        SVoiceLog.info("SplannerMemoUtil",
                "search term length before: " + searchSubject.length());
        // Collapsing each whitespace run to one space and trimming means the split on a single
        // space below yields no empty words, except when the phrase is blank.
        String resSubject = searchSubject.replaceAll("\\s+", " ").trim();
        SVoiceLog.info("SplannerMemoUtil", "search term length after: " + resSubject.length());
        String[] searchTerm = new String[2];

        String normSubject = removeAccents(resSubject);

        if (normSubject == null) {
            normSubject = "";
        }

        String[] responseSubjectSplit = resSubject.split(" ");

        int resLen = responseSubjectSplit.length;

        StringBuffer responseSubject = new StringBuffer();

        // For example, "red   car" becomes "red car" and then "%red%car%". Blank input splits into
        // one empty word, giving "%%", which matches everything.
        for (int i = 0; i < resLen; i++) {
            responseSubject.append("%").append(responseSubjectSplit[i]);
        }

        // sqlEscapeString wraps the pattern in single quotes and doubles any inner quote, so
        // "%red%car%" becomes '%red%car%'. A % or _ typed by the user still acts as a LIKE
        // wildcard.
        responseSubject.append("%");

        // Escape dangerous characters
        searchTerm[0] = new StringBuffer(DatabaseUtils.sqlEscapeString(responseSubject.toString()))
                .toString();

        // The same steps run on the accent-free text, so index 1 differs from index 0 only where
        // combining marks were removed.
        String[] normalizedSubjectSplit = normSubject.split(" ");

        int normLen = normalizedSubjectSplit.length;

        StringBuffer normalizedSubject = new StringBuffer();

        for (int i = 0; i < normLen; i++) {
            normalizedSubject.append("%").append(normalizedSubjectSplit[i]);
        }

        normalizedSubject.append("%");

        // Escape dangerous characters
        searchTerm[1] = new StringBuffer(DatabaseUtils.sqlEscapeString(normalizedSubject
                .toString())).toString();

        SVoiceLog.info("SplannerMemoUtil", "search term : " + searchTerm[0]);
        SVoiceLog.info("SplannerMemoUtil", "search term : " + searchTerm[1]);

        return searchTerm;
    }

    /**
     * Removes accents (combining diacritical marks)
     *
     * @param s
     * @return
     */
    private static String removeAccents(String s) {
        if (s == null) {
            return null;
        } else {
            // NFD splits a letter such as "é" into "e" plus a combining acute mark, and the regex
            // then deletes the marks, leaving "e".
            return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll(
                    "\\p{InCombiningDiacriticalMarks}+", "");
        }
    }
}

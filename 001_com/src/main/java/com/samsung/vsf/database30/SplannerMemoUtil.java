package com.samsung.vsf.database30;

import android.database.DatabaseUtils;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.Normalizer;

public class SplannerMemoUtil {

    /**
     * Function to remove duplicate spaces and trim the search term.If the input is not in correct
     * format then it wont hit the db correctly.
     *
     * @param searchKey user input
     * @return both untampered search key and all accents removed search key
     */
    public static String[] getNormalizedSearchTerms(String searchKey) {
        SVoiceLog.info("SplannerMemoUtil", "search term length before: " + searchKey.length());
        // Collapsing whitespace and trimming first keeps split(" ") below from producing empty
        // words. Empty or blank input gives the pattern "'%%'", which matches every row.
        searchKey = searchKey.replaceAll("\\s+", " ").trim();

        SVoiceLog.info("SplannerMemoUtil", "search term length after: " + searchKey.length());
        String[] searchTermList = new String[2];

        // Get all accents removed search key for multi-lingual support
        String normalizedSearchTerm = removeAccents(searchKey);
        if (normalizedSearchTerm == null) {
            normalizedSearchTerm = "";
        }

        // Split the search term into individual words
        String[] searchSplitList = searchKey.split(" ");
        String[] normalizedSearchSplitList = normalizedSearchTerm.split(" ");
        int count = searchSplitList.length;

        // Append '%' character between words from search term as well as accents removed one
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Every word gets a leading %, so the words must appear in this order but may have any
            // text between them.
            strBuilder.append("%").append(searchSplitList[i]);
        }
        strBuilder.append("%");
        // Quote the pattern as an SQL string literal
        searchTermList[0] = new StringBuilder(DatabaseUtils.sqlEscapeString(strBuilder.toString())).toString();

        count = normalizedSearchSplitList.length;
        StringBuilder normalizedStrBuilder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            normalizedStrBuilder.append("%").append(normalizedSearchSplitList[i]);
        }
        normalizedStrBuilder.append("%");
        // Quote the pattern as an SQL string literal
        searchTermList[1] = new StringBuilder(DatabaseUtils.sqlEscapeString(normalizedStrBuilder.toString())).toString();

        SVoiceLog.info("SplannerMemoUtil", "search term : " + searchTermList[0]);
        SVoiceLog.info("SplannerMemoUtil", "search term : " + searchTermList[1]);
        return searchTermList;
    }

    /**
     * Function to remove all accents in search term.This is used to normalize the search term
     * before hitting DB.
     *
     * @param inputString user input
     * @return string with all accents removed
     */
    private static String removeAccents(String inputString) {

        if (inputString == null) {
            return null;
        }

        // NFD splits a letter like é into e plus a combining mark, and the regex then strips the
        // mark. Null input returns null.
        return Normalizer.normalize(inputString, Normalizer.Form.NFD).replaceAll(
                "\\p{InCombiningDiacriticalMarks}+", "");

    }

}

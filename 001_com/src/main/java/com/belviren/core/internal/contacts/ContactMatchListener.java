package com.belviren.core.internal.contacts;

import java.util.List;

/**
 * Receives the results of a contact search.
 */
public interface ContactMatchListener {
    /** The search ended; the matches are ordered best first and may be empty. */
    void onContactMatchingFinished(List<ContactMatch> contacts);

    /** A single confident match that may be acted on at once. */
    void onAutoAction(ContactMatch contact);

    /** The matches found so far, while the search goes on. */
    void onContactMatchResultsUpdated(List<ContactMatch> contacts);

    /** The search could not run, e.g. the contacts could not be read. */
    void onContactMatchingFailed();
}

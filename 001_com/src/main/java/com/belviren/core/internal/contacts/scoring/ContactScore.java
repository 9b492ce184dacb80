/*
 * Abstract scorer type: each subclass turns a query and a matched contact into a float score.
 */
package com.belviren.core.internal.contacts.scoring;

import com.belviren.core.internal.contacts.ContactMatch;

/**
 * Base class for scorers 
 */
public abstract class ContactScore {
    public abstract float getScore(String query, ContactMatch match);
}

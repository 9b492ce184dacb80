/*
 * Like the constant scorer, returns the score given at construction for every query and match,
 * whatever their content.
 */
package com.belviren.core.internal.contacts.scoring;

import com.belviren.core.internal.contacts.ContactMatch;

public class PartialContactScore extends ContactScore {
    final int score;

    public PartialContactScore(int score) {
        this.score = score;
    }

    @Override
    public float getScore(String query, ContactMatch match) {
        return score;
    }

}

/*
 * Gives every match the same fixed score, ignoring the query and the contact; the int getter
 * exposes that value without needing a query or match.
 */
package com.belviren.core.internal.contacts.scoring;

import com.belviren.core.internal.contacts.ContactMatch;

public class ConstantContactScore extends ContactScore {

    private final int score;

    public ConstantContactScore(int score) {
        this.score = score;
    }

    @Override
    public float getScore(String query, ContactMatch match) {
        return score;
    }

    public int getScore() {
        return score;
    }
}

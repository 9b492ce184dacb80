package com.belviren.core.internal.contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Stops at the first rule that finds anyone, and keeps at most maxMatches matches whose score is
 * within scoreRange of the best one.
 */
public class EFIGSContactExitCriteria extends ContactExitCriteria {
    private final int maxMatches;
    private final int scoreRange;

    public EFIGSContactExitCriteria(int maxMatches, int scoreRange) {
        super(true);
        this.maxMatches = maxMatches;
        this.scoreRange = scoreRange;
    }

    @Override
    public List<ContactMatch> filter(List<ContactMatch> matches) {
        List<ContactMatch> kept = new ArrayList<ContactMatch>();
        if (matches.isEmpty()) {
            return kept;
        }
        float best = matches.get(0).getScore();
        for (ContactMatch match : matches) {
            if (kept.size() >= maxMatches) {
                break;
            }
            if (best - match.getScore() <= scoreRange) {
                kept.add(match);
            }
        }
        return kept;
    }
}

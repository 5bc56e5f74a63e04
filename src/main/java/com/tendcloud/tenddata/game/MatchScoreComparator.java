/*
 * Ranks ScanMatcher.MatchPair entries by score, highest first, for the greedy sort in
 * ScanMatcher.assignPairs; compare casts both arguments and delegates.
 */
package com.tendcloud.tenddata.game;

import java.util.Comparator;

class MatchScoreComparator implements Comparator {
    final ScanMatcher matcher;

    MatchScoreComparator(ScanMatcher scanMatcher) {
        matcher = scanMatcher;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareScores((ScanMatcher.MatchPair) a, (ScanMatcher.MatchPair) b);
    }

    // orders by descending score
    public int compareScores(ScanMatcher.MatchPair a, ScanMatcher.MatchPair b) {
        // Equal scores give 0, so Collections.sort keeps their insertion order.
        return a.score == b.score ? 0 : (a.score < b.score ? 1 : -1);
    }
}

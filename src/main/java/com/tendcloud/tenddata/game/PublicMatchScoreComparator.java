/*
 * Ranks PublicScanMatcher.PublicMatchPair entries highest score first for the greedy sort in
 * PublicScanMatcher.assignPairs; compare casts both arguments, so any other element type throws
 * ClassCastException.
 */
package com.tendcloud.tenddata.game;

import java.util.Comparator;

class PublicMatchScoreComparator implements Comparator {
    final PublicScanMatcher matcher;

    PublicMatchScoreComparator(PublicScanMatcher scanMatcher) {
        this.matcher = scanMatcher;
    }

    @Override
    public int compare(Object a, Object b) {
        return this.compareScores((PublicScanMatcher.PublicMatchPair) a, (PublicScanMatcher.PublicMatchPair) b);
    }

    // orders by descending score
    public int compareScores(PublicScanMatcher.PublicMatchPair a, PublicScanMatcher.PublicMatchPair b) {
        // Ties return 0, so the stable sort keeps their insertion order.
        return a.score == b.score ? 0 : (a.score < b.score ? 1 : -1);
    }
}

/*
 * Scores how alike two Wi-Fi scans are and merges paired scans. similarity matches networks by
 * BSSID and averages rssiScore over the shared ones, weighted by levelScore. It then shrinks that
 * average by a penalty for strong networks seen in only one scan. assignPairs pairs two scan lists
 * greedily by similarity; averageSimilarity and matchAndCollect walk those pairs, and
 * matchAndCollect merges each matched pair. Tuning constants are shared statics, while the caps
 * and the level floor come from MatchConfig.
 */
package com.tendcloud.tenddata.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class PublicScanMatcher {
    private static int tolerance = 2;
    private static int rssiExponent = 6;
    private static int levelExponent = 6;
    /**
     * At or above this, the stronger level of a shared network gets full weight in levelScore.
     */
    private static int minLevel = -40;
    private static int penaltyExponent = 4;
    private MatchConfig config;

    public PublicScanMatcher() {
        this(new MatchConfig());
    }

    public PublicScanMatcher(MatchConfig config) {
        this.config = config;
    }

    /**
     * Uses each record's cached BSSID index, so a bsslist edited after indexing isn't seen here.
     * Returns 0 when no BSSID is shared.
     */
    public double similarity(WifiScanRecord a, WifiScanRecord b) {
        Map a_bss = a.indexByBssid(false);
        Map b_bss = b.indexByBssid(false);
        Set unmatched = new HashSet();
        double scoreSum = 0.0D;
        double weightSum = 0.0D;
        int allLen = 0;
        int bothLen = 0;

        for (Map.Entry entry : (Set<Map.Entry>) a_bss.entrySet()) {
            WifiNetworkInfo bssA = (WifiNetworkInfo) entry.getValue();
            WifiNetworkInfo bssB = (WifiNetworkInfo) b_bss.get(entry.getKey());
            allLen += bssA.getRssi();
            if (bssB == null) {
                unmatched.add(bssA);
            } else {
                ++bothLen;
                double weight = this.levelScore(bssA.getRssi(), bssB.getRssi());
                scoreSum += this.rssiScore(bssA.getRssi(), bssB.getRssi()) * weight;
                weightSum += weight;
            }
        }

        if (bothLen == 0) {
            return 0.0D;
        } else {
            for (Map.Entry entry : (Set<Map.Entry>) b_bss.entrySet()) {
                allLen += ((WifiNetworkInfo) entry.getValue()).getRssi();
                if (!a_bss.containsKey(entry.getKey())) {
                    unmatched.add(entry.getValue());
                }
            }

            // allLen sums the levels of every network in both scans, so this is their integer
            // mean, e.g. -700 over 10 networks gives -70.
            int avgLevel = allLen / (a.getBsslist().size() + b.getBsslist().size());
            // The threshold sits just above that mean, e.g. -70 + 1.2 = -68.8 truncates to -68,
            // and it never drops below the configured minimum level.
            int levelMax = Math.max(this.config.getMinLevel(), (int) ((double) avgLevel + 1.2D));
            double penalty = 0.0D;

            // count unmatched networks that are stronger than the threshold
            for (WifiNetworkInfo bss : (Set<WifiNetworkInfo>) unmatched) {
                penalty = bss.getRssi() > levelMax ? 1.0D + penalty : penalty;
            }

            // p strong unmatched networks give p / (2 * shared + p); e.g. p = 2 with 3 shared
            // gives 0.25, and 0.25^4 trims the score by about 0.4%.
            penalty /= (double) (bothLen * 2) + penalty;
            return (1.0D - Math.pow(penalty, (double) penaltyExponent)) * (scoreSum / weightSum);
        }
    }

    /**
     * Each candidate is passed as similarity's first argument; an empty B gives 0.
     */
    public double maxSimilarity(WifiScanRecord a, List B) {
        double maxSim = 0.0D;

        for (WifiScanRecord other : (List<WifiScanRecord>) B) {
            maxSim = Math.max(this.similarity(other, a), maxSim);
        }

        return maxSim;
    }

    /**
     * Unpaired scans are left out of the mean. With both lists non-empty, the first sorted pair is
     * always taken, so count is at least 1.
     */
    public double averageSimilarity(List scans1, List scans2) {
        double simSum = 0.0D;
        if (!scans1.isEmpty() && !scans2.isEmpty()) {
            List matches = new LinkedList();
            this.assignPairs(scans1, scans2, matches);
            int count = 0;
            Iterator i = matches.iterator();

            while (i.hasNext()) {
                PublicScanMatcher.PublicMatchPair match = (PublicScanMatcher.PublicMatchPair) i.next();
                if (match.left != null && match.right != null) {
                    simSum += match.score;
                    ++count;
                }
            }

            simSum /= (double) count;
            return simSum;
        } else {
            return simSum;
        }
    }

    /**
     * The result takes b's POI id and timestamp. Shared networks come first, with b's metadata and
     * the truncated mean of both levels. One-sided networks follow strongest first, as the same
     * objects rather than copies.
     */
    public WifiScanRecord merge(WifiScanRecord a, WifiScanRecord b) {
        Map a_bss = a.indexByBssid(false);
        Map b_bss = b.indexByBssid(false);
        SortedMap byLevel = new TreeMap();
        WifiScanRecord result = new WifiScanRecord();
        result.setPoiId(b.getPoiId());
        result.setTimestamp(b.getTimestamp());
        List resBssList = new LinkedList();
        result.setBsslist(resBssList);

        for (Map.Entry entry : (Set<Map.Entry>) a_bss.entrySet()) {
            WifiNetworkInfo bssA = (WifiNetworkInfo) entry.getValue();
            WifiNetworkInfo bssB = (WifiNetworkInfo) b_bss.get(entry.getKey());
            if (bssB == null) {
                // negated level as key, nudged until unique, so the strongest networks sort first
                double level = (double) (-bssA.getRssi());

                // E.g. two networks at -70 get keys 70.0 and 70.0001, so neither is lost.
                while (byLevel.containsKey(level)) {
                    level += 1.0E-4D;
                }

                byLevel.put(level, bssA);
                continue;
            }
            resBssList.add(new WifiNetworkInfo(bssB.getSsid(), bssB.getBssid(), (byte) ((bssA.getRssi() + bssB.getRssi()) / 2), bssB.getChannel(), bssB.getWeight()));
        }

        for (Map.Entry entry : (Set<Map.Entry>) b_bss.entrySet()) {
            if (!a_bss.containsKey(entry.getKey())) {
                double level = (double) (-((WifiNetworkInfo) entry.getValue()).getRssi());

                while (byLevel.containsKey(level)) {
                    level += 1.0E-4D;
                }

                byLevel.put(level, entry.getValue());
            }
        }

        for (Map.Entry entry : (Set<Map.Entry>) byLevel.entrySet()) {
            // The int cast truncates the nudge away: -70.0001 becomes -70.
            byte level = (byte) (int) -((Double) entry.getKey());
            // Keys ascend, so levels only fall, and the first level under the floor ends the loop.
            // The cap counts the shared networks already added, which are never capped.
            if (resBssList.size() >= this.config.getMaxResults() || level < this.config.getMinLevel()) {
                break;
            }

            resBssList.add(entry.getValue());
        }

        return result;
    }

    /**
     * Unmatched scans are copied only while output, including anything the caller put there, is
     * below unmatchedLimit. If either list is empty, both lists' records are appended uncopied and
     * 0 is returned.
     */
    public double matchAndCollect(List scans1, List scans2, List output) {
        double simSum = 0.0D;
        if (!scans1.isEmpty() && !scans2.isEmpty()) {
            List matches = new LinkedList();
            this.assignPairs(scans1, scans2, matches);
            int count = 0;
            Iterator i = matches.iterator();

            while (i.hasNext()) {
                PublicScanMatcher.PublicMatchPair match = (PublicScanMatcher.PublicMatchPair) i.next();
                if (match.left != null && match.right != null) {
                    simSum += match.score;
                    ++count;
                    output.add(this.merge(match.left, match.right));
                } else if (output.size() < this.config.getUnmatchedLimit()) {
                    // matches lists matched pairs first, so merged records use up the limit before
                    // leftovers.
                    output.add(match.left == null ? match.right.copy() : match.left.copy());
                }
            }

            simSum /= (double) count;
            return simSum;
        } else {
            output.addAll(scans1);
            output.addAll(scans2);
            return simSum;
        }
    }

    /**
     * avg uses integer division; e.g. -60 and -70 give avg -65, diff 5 - 2 = 3, and (-62 / -65)^6
     * ≈ 0.75. Non-negative input gives 0.
     */
    public double rssiScore(int a, int b) {
        double sim = 0.0D;
        if (a < 0 && b < 0) {
            double avg = (a + b) / 2;
            double diff = Math.abs((double) a - avg);
            if (diff > (double) tolerance) {
                diff -= (double) tolerance;
            } else {
                diff = 0.0D;
            }

            sim = Math.pow((avg + diff) / avg, (double) rssiExponent);
        }

        return sim;
    }

    // greedily pairs the scans of both lists by descending similarity
    public void assignPairs(List scans1, List scans2, List matches) {
        ArrayList pairs = new ArrayList();
        // These sets hold the scans still free to pair. WifiScanRecord doesn't override equals, so
        // membership is by identity and a record listed twice counts once.
        Set l = new HashSet();
        Set r = new HashSet();

        for (WifiScanRecord s1 : (List<WifiScanRecord>) scans1) {
            for (WifiScanRecord s2 : (List<WifiScanRecord>) scans2) {
                r.add(s2);
                double score = this.similarity(s1, s2);
                pairs.add(new PublicScanMatcher.PublicMatchPair(s1, s2, score));
            }
            l.add(s1);
        }

        Collections.sort(pairs, new PublicMatchScoreComparator(this));
        matches.clear();

        for (PublicScanMatcher.PublicMatchPair pair : (ArrayList<PublicScanMatcher.PublicMatchPair>) pairs) {
            // E.g. scores A-X 0.9, A-Y 0.8, B-X 0.7, B-Y 0.1 take A-X, skip A-Y and B-X, then take
            // B-Y.
            if (l.contains(pair.left) && r.contains(pair.right)) {
                l.remove(pair.left);
                r.remove(pair.right);
                matches.add(pair);
            }
        }

        // Leftovers get a null partner and score 0, in HashSet iteration order.
        for (WifiScanRecord s1 : (Set<WifiScanRecord>) l) {
            matches.add(new PublicScanMatcher.PublicMatchPair(s1, (WifiScanRecord) null, 0.0D));
        }

        for (WifiScanRecord s2 : (Set<WifiScanRecord>) r) {
            matches.add(new PublicScanMatcher.PublicMatchPair((WifiScanRecord) null, s2, 0.0D));
        }

    }

    /**
     * The weight comes from the stronger level: 1 at or above minLevel, else ((level + 128) /
     * (minLevel + 128))^6, e.g. -84 gives (44 / 88)^6 ≈ 0.016.
     */
    public double levelScore(int a, int b) {
        if (a < 0 && b < 0) {
            int level = Math.max(a, b);
            return level >= minLevel ? 1.0D : Math.pow((double) (level + 128) / (double) (minLevel + 128), (double) levelExponent);
        } else {
            return 0.0D;
        }
    }

    class PublicPair {
        public Object first;
        public Object second;

        public PublicPair(Object fst, Object snd) {
            this.first = fst;
            this.second = snd;
        }
    }

    class PublicMatchPair {
        public WifiScanRecord left;
        public WifiScanRecord right;
        public double score;

        public PublicMatchPair(WifiScanRecord a, WifiScanRecord b, double score) {
            this.left = a;
            this.right = b;
            this.score = score;
        }
    }
}

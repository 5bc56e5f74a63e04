/*
 * Scores and merges Wi-Fi scans, with its own record, network, config and pair types nested
 * inside. similarity compares two ScanRecords network by network through their cached BSSID maps.
 * assignPairs scores every cross pair and matches them greedily; averageSimilarity and
 * matchAndCollect consume those matches, and merge fuses each matched pair into one record.
 * BssInfo, ScanRecord and MatchPair are inner classes, so they can only be created through a
 * ScanMatcher instance, as merge does with new ScanRecord().
 */
package com.tendcloud.tenddata.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

final class ScanMatcher {
    private static int tolerance = 2;
    private static int rssiExponent = 6;
    private static int levelExponent = 6;
    /**
     * This is separate from DefaultMatchConfig.minLevel: it marks where levelScore's weight stops
     * being 1.
     */
    private static int minLevel = -40;
    private static int penaltyExponent = 4;
    private DefaultMatchConfig config;

    ScanMatcher() {
        this(new DefaultMatchConfig());
    }

    ScanMatcher(DefaultMatchConfig config) {
        this.config = config;
    }

    /**
     * Shared networks feed only the weighted mean, and unmatched ones feed only the penalty. No
     * shared BSSID gives 0.
     */
    double similarity(ScanRecord a, ScanRecord b) {
        Map a_bss = a.indexByBssid(false);
        Map b_bss = b.indexByBssid(false);
        Set unmatched = new HashSet();
        double scoreSum = 0;
        double weightSum = 0;
        int allLen = 0;
        int bothLen = 0;

        for (Map.Entry entry : (Set<Map.Entry>) a_bss.entrySet()) {
            BssInfo bssA = (BssInfo) entry.getValue();
            BssInfo bssB = (BssInfo) b_bss.get(entry.getKey());
            allLen += bssA.getLevel();
            if (bssB == null) {
                unmatched.add(bssA);
            } else {
                ++bothLen;
                double weight = levelScore(bssA.getLevel(), bssB.getLevel());
                scoreSum += rssiScore(bssA.getLevel(), bssB.getLevel()) * weight;
                weightSum += weight;
            }
        }

        if (bothLen == 0) {
            return 0;
        } else {
            for (Map.Entry entry : (Set<Map.Entry>) b_bss.entrySet()) {
                allLen += ((BssInfo) entry.getValue()).getLevel();
                if (!a_bss.containsKey(entry.getKey())) {
                    unmatched.add(entry.getValue());
                }
            }

            // Divides by the list sizes, e.g. a total of -560 over 8 networks gives -70; integer
            // division truncates toward zero.
            int avgLevel = allLen / (a.getBssList().size() + b.getBssList().size());
            // With the defaults this is max(-85, truncated avg + 1.2): avg -70 gives -68, and avg
            // -90 gives -88, lifted to -85.
            int levelMax = Math.max(config.getMinLevel(), (int) (avgLevel + 1.2D));
            double penalty = 0;

            // count unmatched networks that are stronger than the threshold
            for (BssInfo bss : (Set<BssInfo>) unmatched) {
                penalty = bss.getLevel() > levelMax ? 1 + penalty : penalty;
            }

            // p / (2 × shared + p) stays below 1 here since shared is at least 1; e.g. 4 strong
            // unmatched with 2 shared gives 0.5, and 0.5^4 = 0.0625 cuts the score by 6.25%.
            penalty /= bothLen * 2 + penalty;
            return (1 - Math.pow(penalty, penaltyExponent)) * (scoreSum / weightSum);
        }
    }

    /**
     * Each candidate goes first in similarity; an empty B gives 0.
     */
    double maxSimilarity(ScanRecord a, List B) {
        double maxSim = 0;

        for (ScanRecord other : (List<ScanRecord>) B) {
            maxSim = Math.max(similarity(other, a), maxSim);
        }

        return maxSim;
    }

    /**
     * Mean score of the greedy matches; leftovers don't count. Non-empty lists always yield at
     * least one match, so count is never 0 there.
     */
    double averageSimilarity(List scans1, List scans2) {
        double simSum = 0;
        if (!scans1.isEmpty() && !scans2.isEmpty()) {
            List matches = new LinkedList();
            assignPairs(scans1, scans2, matches);
            int count = 0;
            Iterator i = matches.iterator();

            while (i.hasNext()) {
                ScanMatcher.MatchPair match = (ScanMatcher.MatchPair) i.next();
                if (match.left != null && match.right != null) {
                    simSum += match.score;
                    ++count;
                }
            }

            simSum /= count;
            return simSum;
        } else {
            return simSum;
        }
    }

    /**
     * Takes b's POI id and timestamp. Shared networks come first with b's ssid, channel and weight
     * and the mean level. Networks in one scan only are ranked strongest first and added as the
     * original BssInfo objects.
     */
    ScanRecord merge(ScanRecord a, ScanRecord b) {
        Map a_bss = a.indexByBssid(false);
        Map b_bss = b.indexByBssid(false);
        SortedMap byLevel = new TreeMap();
        ScanRecord result = new ScanRecord();
        result.setPoiId(b.getPoiId());
        result.setTimestamp(b.getTimestamp());
        List resBssList = new LinkedList();
        result.setBssList(resBssList);

        for (Map.Entry entry : (Set<Map.Entry>) a_bss.entrySet()) {
            BssInfo bssA = (BssInfo) entry.getValue();
            BssInfo bssB = (BssInfo) b_bss.get(entry.getKey());
            if (bssB == null) {
                // negated level as key, nudged until unique, so the strongest networks sort first
                double level = -bssA.getLevel();

                while (byLevel.containsKey(level)) {
                    level += 1.0E-4D;
                }

                byLevel.put(level, bssA);
                continue;
            }
            // The mean of two bytes fits in a byte, so the cast can't wrap; -71 and -70 give -141
            // / 2 = -70.
            resBssList.add(new BssInfo(bssB.getSsid(), bssB.getBssid(), (byte) ((bssA.getLevel() + bssB.getLevel()) / 2), bssB.getChannel(), bssB.getWeight()));
        }

        for (Map.Entry entry : (Set<Map.Entry>) b_bss.entrySet()) {
            if (!a_bss.containsKey(entry.getKey())) {
                double level = -((BssInfo) entry.getValue()).getLevel();

                while (byLevel.containsKey(level)) {
                    level += 1.0E-4D;
                }

                byLevel.put(level, entry.getValue());
            }
        }

        for (Map.Entry entry : (Set<Map.Entry>) byLevel.entrySet()) {
            // Double-to-byte casts go through int and truncate, so key 70.0001 restores level -70.
            byte level = (byte) -((Double) entry.getKey());
            // With the defaults, the loop stops at 50 entries or at the first level below -85;
            // keys ascend, so every later level is weaker. Shared networks count toward the 50 but
            // are never dropped.
            if (resBssList.size() >= config.getMaxResults() || level < config.getMinLevel()) {
                break;
            }

            resBssList.add(entry.getValue());
        }

        return result;
    }

    /**
     * Appends a merged record per match and, while output's size (caller's entries included) is
     * under unmatchedLimit, a copy of each leftover scan; returns the mean score of the matches.
     * Empty input appends both lists uncopied and returns 0.
     */
    double matchAndCollect(List scans1, List scans2, List output) {
        double simSum = 0;
        if (!scans1.isEmpty() && !scans2.isEmpty()) {
            List matches = new LinkedList();
            assignPairs(scans1, scans2, matches);
            int count = 0;
            Iterator i = matches.iterator();

            while (i.hasNext()) {
                ScanMatcher.MatchPair match = (ScanMatcher.MatchPair) i.next();
                if (match.left != null && match.right != null) {
                    simSum += match.score;
                    ++count;
                    output.add(merge(match.left, match.right));
                } else if (output.size() < config.getUnmatchedLimit()) {
                    // Leftovers follow all matches in the list, so merged records fill the default
                    // limit of 3 first.
                    output.add(match.left == null ? match.right.copy() : match.left.copy());
                }
            }

            simSum /= count;
            return simSum;
        } else {
            output.addAll(scans1);
            output.addAll(scans2);
            return simSum;
        }
    }

    /**
     * Gives 0 unless both levels are negative, else ((avg + diff) / avg)^6 with avg from integer
     * division; e.g. -80 and -90 give avg -85, diff 5 - 2 = 3, and (-82 / -85)^6 ≈ 0.81.
     */
    double rssiScore(int a, int b) {
        double sim = 0;
        if (a < 0 && b < 0) {
            double avg = (a + b) / 2;
            double diff = Math.abs(a - avg);
            if (diff > tolerance) {
                diff -= tolerance;
            } else {
                diff = 0;
            }

            sim = Math.pow((avg + diff) / avg, rssiExponent);
        }
        return sim;
    }

    // greedily pairs the scans of both lists by descending similarity
    void assignPairs(List scans1, List scans2, List matches) {
        // All |scans1| × |scans2| pairs are scored before any is chosen.
        ArrayList pairs = new ArrayList();
        // l and r track the scans still free. ScanRecord keeps Object's equals, so identity
        // decides and a repeated record pairs only once.
        Set l = new HashSet();
        Set r = new HashSet();

        for (ScanRecord s1 : (List<ScanRecord>) scans1) {
            for (ScanRecord s2 : (List<ScanRecord>) scans2) {
                r.add(s2);
                double score = similarity(s1, s2);
                pairs.add(new ScanMatcher.MatchPair(s1, s2, score));
            }
            l.add(s1);
        }

        Collections.sort(pairs, new MatchScoreComparator(this));
        matches.clear();

        for (ScanMatcher.MatchPair pair : (ArrayList<ScanMatcher.MatchPair>) pairs) {
            // A pair is kept only when both sides are still free: scores A-X 0.9, A-Y 0.8, B-X
            // 0.7, B-Y 0.1 keep A-X and B-Y.
            if (l.contains(pair.left) && r.contains(pair.right)) {
                l.remove(pair.left);
                r.remove(pair.right);
                matches.add(pair);
            }
        }

        // Unpaired scans get a null partner and score 0, in HashSet order.
        for (ScanRecord s1 : (Set<ScanRecord>) l) {
            matches.add(new ScanMatcher.MatchPair(s1, null, 0));
        }

        for (ScanRecord s2 : (Set<ScanRecord>) r) {
            matches.add(new ScanMatcher.MatchPair(null, s2, 0));
        }

    }

    /**
     * The weight comes from the stronger level: 1 from -40 up, else ((level + 128) / 88)^6, e.g.
     * -84 gives 0.5^6 ≈ 0.016. It is 0 if either level is non-negative.
     */
    double levelScore(int a, int b) {
        if (a < 0 && b < 0) {
            int level = Math.max(a, b);
            return level >= minLevel ? 1 : Math.pow((double) (level + 128) / (minLevel + 128), levelExponent);
        } else {
            return 0;
        }
    }

    class BssInfo {
        private String ssid;
        private String bssid;
        private byte level;
        private byte channel;
        private byte weight;

        /**
         * Level -127 is the weakest entry levelScore can weigh above 0, at (1 / 88)^6.
         */
        BssInfo() {
            this.ssid = "";
            this.bssid = "00:00:00:00:00:00";
            this.level = -127;
            this.channel = 1;
            this.weight = 1;
        }

        BssInfo(String ssid, String bssid, byte level, byte channel, byte weight) {
            this.ssid = ssid;
            this.bssid = bssid;
            this.level = level;
            this.channel = channel;
            this.weight = weight;
        }

        String getSsid() {
            return this.ssid;
        }

        void setSsid(String ssid) {
            this.ssid = ssid;
        }

        String getBssid() {
            return this.bssid;
        }

        void setBssid(String bssid) {
            this.bssid = bssid;
        }

        byte getLevel() {
            return this.level;
        }

        void setLevel(byte level) {
            this.level = level;
        }

        byte getChannel() {
            return this.channel;
        }

        void setChannel(byte channel) {
            this.channel = channel;
        }

        byte getWeight() {
            return this.weight;
        }

        void setWeight(byte weight) {
            this.weight = weight;
        }

        BssInfo copy() {
            return new BssInfo(this.ssid, this.bssid, this.level, this.channel, this.weight);
        }
    }

    class Pair {
        Object first;
        Object second;

        Pair(Object fst, Object snd) {
            this.first = fst;
            this.second = snd;
        }
    }

    class ScanRecord {
        private int timestamp;
        private long poiId;
        private List bssList;
        private Map bssMap;

        ScanRecord() {
        }

        int getTimestamp() {
            return this.timestamp;
        }

        void setTimestamp(int value) {
            this.timestamp = value;
        }

        long getPoiId() {
            return this.poiId;
        }

        void setPoiId(long value) {
            this.poiId = value;
        }

        List getBssList() {
            return this.bssList;
        }

        void setBssList(List value) {
            this.bssList = value;
        }

        /**
         * Builds the map on first use or when forceUpdate is true, and returns the same map after
         * that. Every caller here passes false, so later edits to bssList stay unseen. A repeated
         * BSSID keeps its last entry, and bssList must be set first.
         */
        Map indexByBssid(boolean forceUpdate) {
            if (this.bssMap == null || forceUpdate) {
                this.bssMap = new HashMap();
                Iterator i = this.bssList.iterator();

                while (i.hasNext()) {
                    ScanMatcher.BssInfo bss = (ScanMatcher.BssInfo) i.next();
                    this.bssMap.put(bss.getBssid(), bss);
                }
            }

            return this.bssMap;
        }

        /**
         * Copies every BssInfo into a new LinkedList; bssMap isn't copied, so the copy rebuilds
         * its own index on first use.
         */
        ScanRecord copy() {
            ScanRecord ret = new ScanRecord();
            ret.setTimestamp(this.timestamp);
            ret.setPoiId(this.poiId);
            LinkedList bssList = new LinkedList();
            Iterator i = this.bssList.iterator();

            while (i.hasNext()) {
                ScanMatcher.BssInfo bss = (ScanMatcher.BssInfo) i.next();
                bssList.add(bss.copy());
            }

            ret.setBssList(bssList);
            return ret;
        }
    }

    static class DefaultMatchConfig {
        static final int DEFAULT_MIN_SIZE = 10;
        /**
         * Caps output size while matchAndCollect adds copies of unpaired scans.
         */
        static final int DEFAULT_UNMATCHED_LIMIT = 3;
        static final int DEFAULT_MAX_RESULTS = 50;
        /**
         * The weakest one-sided level that merge keeps, and the floor for similarity's penalty
         * threshold.
         */
        static final int DEFAULT_MIN_LEVEL = -85;
        private int minSize;
        private int unmatchedLimit;
        private int maxResults;
        private int minLevel;

        DefaultMatchConfig() {
            this.minSize = DEFAULT_MIN_SIZE;
            this.unmatchedLimit = DEFAULT_UNMATCHED_LIMIT;
            this.maxResults = DEFAULT_MAX_RESULTS;
            this.minLevel = DEFAULT_MIN_LEVEL;
        }

        int getMinSize() {
            return this.minSize;
        }

        void setMinSize(int minSize) {
            this.minSize = minSize;
        }

        int getUnmatchedLimit() {
            return this.unmatchedLimit;
        }

        void setUnmatchedLimit(int unmatchedLimit) {
            this.unmatchedLimit = unmatchedLimit;
        }

        int getMaxResults() {
            return this.maxResults;
        }

        void setMaxResults(int maxResults) {
            this.maxResults = maxResults;
        }

        int getMinLevel() {
            return this.minLevel;
        }

        void setMinLevel(int minLevel) {
            this.minLevel = minLevel;
        }
    }

    /**
     * A greedy match; a null left or right marks an unpaired scan with score 0.
     */
    class MatchPair {
        ScanRecord left;
        ScanRecord right;
        double score;

        MatchPair(ScanRecord a, ScanRecord b, double score) {
            this.left = a;
            this.right = b;
            this.score = score;
        }
    }
}

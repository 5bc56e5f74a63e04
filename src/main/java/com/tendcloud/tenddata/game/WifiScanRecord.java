/*
 * Holds one Wi-Fi scan that PublicScanMatcher compares and merges: a timestamp, a POI id and a
 * list of WifiNetworkInfo, with a lazily built BSSID index and a deep copy.
 */
package com.tendcloud.tenddata.game;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WifiScanRecord {
    private int timestamp;
    private long poiId;
    private List bsslist;
    private Map bssIndex;

    public WifiScanRecord() {
    }

    public int getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(int value) {
        this.timestamp = value;
    }

    public long getPoiId() {
        return this.poiId;
    }

    public void setPoiId(long value) {
        this.poiId = value;
    }

    public List getBsslist() {
        return this.bsslist;
    }

    public void setBsslist(List value) {
        this.bsslist = value;
    }

    /**
     * Builds the index once and reuses it unless forceUpdate is true, so later bsslist changes
     * need a forced rebuild; a repeated BSSID keeps its last entry.
     */
    public Map indexByBssid(boolean forceUpdate) {
        if (this.bssIndex == null || forceUpdate) {
            this.bssIndex = new HashMap();
            Iterator i = this.bsslist.iterator();

            while (i.hasNext()) {
                WifiNetworkInfo bss = (WifiNetworkInfo) i.next();
                this.bssIndex.put(bss.getBssid(), bss);
            }
        }

        return this.bssIndex;
    }

    /**
     * Copies each WifiNetworkInfo into a new LinkedList; the index isn't copied and is rebuilt on
     * first use.
     */
    public WifiScanRecord copy() {
        WifiScanRecord ret = new WifiScanRecord();
        ret.setTimestamp(this.timestamp);
        ret.setPoiId(this.poiId);
        LinkedList bsslist = new LinkedList();
        Iterator i = this.bsslist.iterator();

        while (i.hasNext()) {
            WifiNetworkInfo bss = (WifiNetworkInfo) i.next();
            bsslist.add(bss.copy());
        }

        ret.setBsslist(bsslist);
        return ret;
    }
}

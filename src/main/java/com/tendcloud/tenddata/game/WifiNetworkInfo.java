/*
 * Mutable holder for one Wi-Fi network's SSID, BSSID, signal strength, band and channel, with a
 * copy method.
 */
package com.tendcloud.tenddata.game;

public class WifiNetworkInfo {
    private String ssid;
    private String bssid;
    /**
     * Signal strength is stored as a byte, so values are limited to -128..127; the no-arg
     * constructor keeps this default of -127.
     */
    private byte rssi = -127;
    private byte band = 1;
    private byte channel = 1;

    public WifiNetworkInfo() {
        this.ssid = "";
        this.bssid = "00:00:00:00:00:00";
    }

    /**
     * Stores the values as given, with no checks; null strings are accepted.
     */
    public WifiNetworkInfo(String ssid, String bssid, byte rssi, byte band, byte channel) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.rssi = rssi;
        this.band = band;
        this.channel = channel;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public byte getRssi() {
        return rssi;
    }

    public void setRssi(byte rssi) {
        this.rssi = rssi;
    }

    public byte getBand() {
        return band;
    }

    public void setBand(byte band) {
        this.band = band;
    }

    public byte getChannel() {
        return channel;
    }

    public void setChannel(byte channel) {
        this.channel = channel;
    }

    /**
     * Returns a new instance with the same field values; later setter calls on either object do
     * not affect the other.
     */
    public WifiNetworkInfo copy() {
        return new WifiNetworkInfo(ssid, bssid, rssi, band, channel);
    }
}

package com.zenranex.official.sdk.db;

/**
 * One row of the MyCard order table (columns orderid, sku, mycardauth, mycardtradeseq, token,
 * accountid).
 */
public class MyCardPayInfo {

    /**
     * The fields start as "" rather than null, so a row built from the defaults stores empty
     * strings.
     */
    private String order = "";
    private String sku = "";
    private String mycardauth = "";
    private String mycardtradeseq = "";
    private String token = "";
    private String accountid = "";

    /**
     * order maps to the orderid column.
     */
    public String getOrder() {
        return order;
    }
    public void setOrder(String order) {
        this.order = order;
    }
    public String getSku() {
        return sku;
    }
    public void setSku(String sku) {
        this.sku = sku;
    }
    public String getMycardauth() {
        return mycardauth;
    }
    public void setMycardauth(String mycardauth) {
        this.mycardauth = mycardauth;
    }
    public String getMycardtradeseq() {
        return mycardtradeseq;
    }
    public void setMycardtradeseq(String mycardtradeseq) {
        this.mycardtradeseq = mycardtradeseq;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public String getAccountid() {
        return accountid;
    }
    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    @Override
    public String toString() {
        return "MyCardPayInfo [order=" + order + ", sku=" + sku + ", mycardauth=" + mycardauth
                + ", mycardtradeseq=" + mycardtradeseq + ", accountid=" + accountid + ", token=" + token + "]";
    }
}

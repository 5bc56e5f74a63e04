/*
 * Carries one Google Play purchase as strings between the payment flow and the local database. The
 * public constants are the column names and ContentValues keys that ZenranexSdkDbHelper uses to
 * build the trans table and that ZenranexSdkDbManager uses to read and write it, so a field and
 * its constant change together.
 */
package com.zenranex.official.sdk.db;

public class GooglePayInfo {

    /**
     * Every field starts as an empty string, so an object never filled, such as the one
     * selectGoogle returns for an unknown order, reports empty values rather than null; setters
     * and cursor reads can still store null.
     */
    private String sku = "";
    /**
     * Kept as text; nothing in this class parses the micros amount into a number.
     */
    private String priceAmountMicros = "";
    private String priceCurrencyCode = "";
    private String googlePurchaseData = "";
    private String googleSignature = "";
    private String googleOrder = "";
    private String order = "";
    private String accountid = "";
    private String token = "";

    public static final String SKU = "sku";
    public static final String PRICE_AMOUNT_MICROS = "priceAmountMicros";
    public static final String PRICE_CURRENCY_CODE = "priceCurrencyCode";
    public static final String GOOGLE_PURCHASE_DATA = "googlePurchaseData";
    public static final String GOOGLE_SIGNATURE = "googleSignature";
    public static final String GOOGLE_ORDER = "googleOrder";
    /**
     * The order field maps to column orderid, the primary key of the trans table, and the MyCard
     * table uses the same column name.
     */
    public static final String ORDER ="orderid";
    public static final String ACCOUNT_ID = "accountid";
    public static final String TOKEN = "token";

    public String getSku() {
        return sku;
    }
    public void setSku(String sku) {
        this.sku = sku;
    }
    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }
    public void setPriceAmountMicros(String priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }
    public String getGooglePurchaseData() {
        return googlePurchaseData;
    }
    public void setGooglePurchaseData(String googlePurchaseData) {
        this.googlePurchaseData = googlePurchaseData;
    }
    public String getGoogleSignature() {
        return googleSignature;
    }
    public void setGoogleSignature(String googleSignature) {
        this.googleSignature = googleSignature;
    }
    public String getGoogleOrder() {
        return googleOrder;
    }
    public void setGoogleOrder(String googleOrder) {
        this.googleOrder = googleOrder;
    }
    public String getOrder() {
        return order;
    }
    public void setOrder(String order) {
        this.order = order;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Lists all nine fields in one line, the purchase data, signature and token included.
        return "GooglePayInfo [sku=" + sku + ", priceAmountMicros=" + priceAmountMicros + ", priceCurrencyCode=" + priceCurrencyCode
                + ", googlePurchaseData=" + googlePurchaseData + ", googleSignature=" + googleSignature + ", googleOrder=" + googleOrder
                + ", order=" + order + ", accountid=" + accountid + ", token=" + token +"]";
    }

}

/*
 * Integer codes 170 to 173 for the pay result and for the SKU-detail, missing-order and SKU-list
 * queries.
 */
package com.zenranex.sdk.common;

public class LJPayContans {
    public static final int PAY_RESULT = 173;

    public static final int QUERY_SKU_DETAILS_ASYNC = 170;
    public static final int QUERY_MISSING_ORDER = 171;
    public static final int QUERY_SKUS = 172;
}

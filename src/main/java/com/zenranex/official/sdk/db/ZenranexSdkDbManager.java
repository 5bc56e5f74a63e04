/*
 * Reads and writes the purchase and device-id tables through the shared ZenranexSdkDbHelper, as
 * one lazily created instance. Google and MyCard records are keyed by order id: insert adds a row,
 * update or select finds it by that id, and remove deletes it. Device-id handling reads the stored
 * id, replaces it when it is empty or one of two fixed placeholder strings, and returns what ends
 * up stored. Many methods catch and drop every exception, so failures show only as empty results
 * or missing rows.
 */
package com.zenranex.official.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.utils.AppUtils;
import com.zenranex.sdk.utils.JoySdkLogger;

import java.util.ArrayList;
import java.util.List;

public class ZenranexSdkDbManager {

    private static ZenranexSdkDbManager zenranexDbManager = null;

    /**
     * Taken from the helper singleton, so every manager call shares one SQLiteOpenHelper and its
     * cached connection.
     */
    private ZenranexSdkDbHelper dbHelper = null;

    /**
     * The context argument is not used; the helper takes its own context from the platform.
     */
    private ZenranexSdkDbManager(Context context) {
        if (dbHelper == null)
            dbHelper = ZenranexSdkDbHelper.getInstance();
    }

    /**
     * The lock covers only opening; the returned database is used outside it.
     */
    public synchronized SQLiteDatabase getReadableDatabase() {
        return dbHelper.getReadableDatabase();
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        return dbHelper.getWritableDatabase();
    }

    public static ZenranexSdkDbManager getInstance() {

        if (zenranexDbManager == null) {
            synchronized (ZenranexSdkDbManager.class) {
                if (zenranexDbManager == null) {
                    zenranexDbManager = new ZenranexSdkDbManager(Locojoyplatform.getInstance().getApplicationContext());
                }
            }
        }
        return zenranexDbManager;
    }

    /**
     * SQLiteDatabase.insert reports a constraint failure by returning -1 rather than throwing, so
     * a second insert with an existing orderid leaves the first row untouched and nothing signals
     * it.
     */
    public void insertGoogle(GooglePayInfo transInf) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(GooglePayInfo.ORDER, transInf.getOrder());
            values.put(GooglePayInfo.SKU, transInf.getSku());
            values.put(GooglePayInfo.PRICE_AMOUNT_MICROS, transInf.getPriceAmountMicros());
            values.put(GooglePayInfo.PRICE_CURRENCY_CODE, transInf.getPriceCurrencyCode());
            values.put(GooglePayInfo.GOOGLE_PURCHASE_DATA, transInf.getGooglePurchaseData());
            values.put(GooglePayInfo.GOOGLE_SIGNATURE, transInf.getGoogleSignature());
            values.put(GooglePayInfo.GOOGLE_ORDER, transInf.getGoogleOrder());
            values.put(GooglePayInfo.ACCOUNT_ID, transInf.getAccountid());
            values.put(GooglePayInfo.TOKEN, transInf.getToken());
            db.insert(ZenranexSdkDbHelper.googleTable, null, values);
            // Closing here means the next getWritableDatabase call on the shared helper reopens
            // the file.
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Changes only purchase data, signature and Google order on the row with the same orderid;
     * true means at least one row matched. Unlike most methods here, SQL errors reach the caller.
     */
    public boolean updateGoogle(GooglePayInfo info) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(GooglePayInfo.GOOGLE_PURCHASE_DATA, info.getGooglePurchaseData());
        values.put(GooglePayInfo.GOOGLE_SIGNATURE, info.getGoogleSignature());
        values.put(GooglePayInfo.GOOGLE_ORDER, info.getGoogleOrder());

        int rowNumber = db.update(ZenranexSdkDbHelper.googleTable, values, GooglePayInfo.ORDER
                + " = ?", new String[]{
                info.getOrder()
        });
        db.close();
        return rowNumber > 0;
    }

    /**
     * Always returns a fresh GooglePayInfo: filled from the row matching the order id, or left
     * with empty strings when no row matches. A failure is swallowed, and whatever was set so far
     * is returned, so callers test getOrder for emptiness.
     */
    public GooglePayInfo selectGoogle(GooglePayInfo trans) {
        SQLiteDatabase db = this.getWritableDatabase();
        GooglePayInfo transInf = new GooglePayInfo();

        try {
            String selection = GooglePayInfo.ORDER + " = ?";
            String selectionArgs[] = new String[]{trans.getOrder()};
            Cursor c = db.query(ZenranexSdkDbHelper.googleTable, null, selection, selectionArgs, null, null,
                    null);

            // orderid is the primary key, so at most one row can match and a single moveToNext is
            // enough.
            if (c.moveToNext()) {
                transInf.setOrder(c.getString(c.getColumnIndex(GooglePayInfo.ORDER)));
                transInf.setSku(c.getString(c.getColumnIndex(GooglePayInfo.SKU)));
                transInf.setPriceAmountMicros(c.getString(c.getColumnIndex(GooglePayInfo.PRICE_AMOUNT_MICROS)));
                transInf.setPriceCurrencyCode(c.getString(c.getColumnIndex(GooglePayInfo.PRICE_CURRENCY_CODE)));
                transInf.setGooglePurchaseData(c.getString(c.getColumnIndex(GooglePayInfo.GOOGLE_PURCHASE_DATA)));
                transInf.setGoogleSignature(c.getString(c.getColumnIndex(GooglePayInfo.GOOGLE_SIGNATURE)));
                transInf.setGoogleOrder(c.getString(c.getColumnIndex(GooglePayInfo.GOOGLE_ORDER)));
                transInf.setAccountid(c.getString(c.getColumnIndex(GooglePayInfo.ACCOUNT_ID)));
                transInf.setToken(c.getString(c.getColumnIndex(GooglePayInfo.TOKEN)));
                JoySdkLogger.d("查询google支付功能  订单 循环:" + transInf.getOrder());
            }
            c.close();
        } catch (Exception e) {
        }

        return transInf;
    }

    /**
     * Deletes by order id; no matching row is not an error, and the database is not closed
     * afterwards.
     */
    public void removeGoogle(GooglePayInfo transInf) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String whereClause = GooglePayInfo.ORDER + " = ?";
            String whereArgs[] = new String[]{transInf.getOrder()};
            db.delete(ZenranexSdkDbHelper.googleTable, whereClause, whereArgs);
        } catch (Exception e) {
        }
    }

    /**
     * Reads every row without ORDER BY, so the list follows whatever order SQLite returns; an
     * empty table gives an empty list, and a failure partway returns the rows already read.
     */
    public List<GooglePayInfo> selectGoogleList() {
        SQLiteDatabase db = this.getWritableDatabase();
        List<GooglePayInfo> transInfs = new ArrayList<GooglePayInfo>();

        try {
            Cursor c = db.query(ZenranexSdkDbHelper.googleTable, null, null, null, null, null, null);
            while (c.moveToNext()) {
                GooglePayInfo transInf = new GooglePayInfo();
                transInf.setOrder(c.getString(c.getColumnIndex(GooglePayInfo.ORDER)));
                transInf.setSku(c.getString(c.getColumnIndex(GooglePayInfo.SKU)));
                transInf.setPriceAmountMicros(c.getString(c.getColumnIndex(GooglePayInfo.PRICE_AMOUNT_MICROS)));
                transInf.setPriceCurrencyCode(c.getString(c.getColumnIndex(GooglePayInfo.PRICE_CURRENCY_CODE)));
                transInf.setGooglePurchaseData(c.getString(c.getColumnIndex(GooglePayInfo.GOOGLE_PURCHASE_DATA)));
                transInf.setGoogleSignature(c.getString(c.getColumnIndex(GooglePayInfo.GOOGLE_SIGNATURE)));
                transInf.setGoogleOrder(c.getString(c.getColumnIndex(GooglePayInfo.GOOGLE_ORDER)));
                transInf.setAccountid(c.getString(c.getColumnIndex(GooglePayInfo.ACCOUNT_ID)));
                transInf.setToken(c.getString(c.getColumnIndex(GooglePayInfo.TOKEN)));
                transInfs.add(transInf);
            }
            c.close();
        } catch (Exception e) {
        }
        return transInfs;
    }

    /**
     * Keys must match SQL_CREATE_MYCARD in the helper; as in insertGoogle, a duplicate orderid is
     * refused silently, and the database is closed afterwards.
     */
    public void insertMyCard(MyCardPayInfo myCardInf) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("orderid", myCardInf.getOrder());
            values.put("sku", myCardInf.getSku());
            values.put("mycardauth", myCardInf.getMycardauth());
            values.put("mycardtradeseq", myCardInf.getMycardtradeseq());
            values.put("token", myCardInf.getToken());
            values.put("accountid", myCardInf.getAccountid());

            db.insert(ZenranexSdkDbHelper.mycardTable, null, values);
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * A null record is skipped, although the database is still opened first.
     */
    public synchronized void removeMyCard(MyCardPayInfo myCardInf) {

        SQLiteDatabase db = this.getWritableDatabase();
        if (myCardInf != null) {
            try {
                String whereClause = "orderid" + " = ?";
                String whereArgs[] = new String[]{myCardInf.getOrder()};
                db.delete(ZenranexSdkDbHelper.mycardTable, whereClause, whereArgs);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same shape as selectGoogleList for the MyCard table, and the whole list is logged before it
     * is returned.
     */
    public List<MyCardPayInfo> selectMycardList() {
        SQLiteDatabase db = this.getWritableDatabase();
        List<MyCardPayInfo> myCardInfs = new ArrayList<MyCardPayInfo>();

        try {
            Cursor c = db.query(ZenranexSdkDbHelper.mycardTable, null, null, null, null, null, null);
            while (c.moveToNext()) {
                MyCardPayInfo myCardInf = new MyCardPayInfo();
                myCardInf.setOrder(c.getString(c.getColumnIndex("orderid")));
                myCardInf.setAccountid(c.getString(c.getColumnIndex("accountid")));
                myCardInf.setToken(c.getString(c.getColumnIndex("token")));
                myCardInf.setMycardauth(c.getString(c.getColumnIndex("mycardauth")));
                myCardInf.setMycardtradeseq(c.getString(c.getColumnIndex("mycardtradeseq")));
                myCardInf.setSku(c.getString(c.getColumnIndex("sku")));
                myCardInfs.add(myCardInf);
            }
            JoySdkLogger.d("myCardInfs:" + myCardInfs.toString());
            c.close();
        } catch (Exception e) {
        }
        return myCardInfs;
    }


    /**
     * Returns a new MyCardPayInfo with no columns copied when no row matches or the query fails.
     */
    public MyCardPayInfo selectMycard(MyCardPayInfo info) {
        SQLiteDatabase db = this.getWritableDatabase();
        MyCardPayInfo myCardInf = new MyCardPayInfo();
        try {
            // GooglePayInfo.ORDER is the text orderid, which is also the MyCard key column, so
            // this lookup works on the MyCard table.
            String selection = GooglePayInfo.ORDER + " = ?";
            String selectionArgs[] = new String[]{info.getOrder()};
            Cursor c = db.query(ZenranexSdkDbHelper.mycardTable, null, selection, selectionArgs, null, null,
                    null);
            if (c.moveToNext()) {
                myCardInf.setOrder(c.getString(c.getColumnIndex("orderid")));
                myCardInf.setAccountid(c.getString(c.getColumnIndex("accountid")));
                myCardInf.setToken(c.getString(c.getColumnIndex("token")));
                myCardInf.setMycardauth(c.getString(c.getColumnIndex("mycardauth")));
                myCardInf.setMycardtradeseq(c.getString(c.getColumnIndex("mycardtradeseq")));
                myCardInf.setSku(c.getString(c.getColumnIndex("sku")));
                JoySdkLogger.d("查询google支付功能  订单 循环:" + myCardInf);
            }
            c.close();
        } catch (Exception e) {
        }

        return myCardInf;
    }


    /**
     * 插入设备id
     */
    public void insertDeviceId(String deviceId) {
        // There is no catch and no prior delete here; callers that want a single row clear the
        // table first, as isInsertDeviceId does.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("deviceId", deviceId);
        db.insert(ZenranexSdkDbHelper.EQUIPMENT_INFORMATION_TABLE, null, cv);
    }


    /**
     * 删除指定表
     */
    public synchronized void dropTable(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A dropped table is recreated only by the helper's onCreate, onUpgrade or onDowngrade, so
        // until then device-id reads on it fail and return an empty string.
        String sql = "DROP TABLE IF EXISTS " + tableName;
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询 设备id号
     */
    public String selectDeviceId() {
        // Gives an empty string when the table has no rows or the query throws; both return paths
        // hand back the same variable.
        SQLiteDatabase db = this.getWritableDatabase();
        String deviceId = "";
        try {
            Cursor c = db.query(ZenranexSdkDbHelper.EQUIPMENT_INFORMATION_TABLE, null, null, null, null, null, null);
            // With several rows the last one read wins.
            while (c.moveToNext()) {
                deviceId = c.getString(c.getColumnIndex("deviceId"));
            }
            c.close();
            return deviceId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }


    /**
     * 插入前 删除上次数据
     */
    public void deleteTable(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row, while the table itself stays.
        db.delete(tableName, null, null);
    }


    /**
     * 是否存在设备id
     */
    public String isInsertDeviceId(Context activity, String deviceId) {
        JoySdkLogger.d("是否存在设备id，不存在存储，存在就取:" + deviceId);
        // The stored id is read first; the argument is used only when nothing usable is stored.
        String id = selectDeviceId();

        // Example: a stored empty id and an argument of "02:00:00:00:00:00" both count as missing,
        // so the table is cleared and AppUtils.getDeviceIdM(activity) is stored; with a stored
        // "abc", the argument is ignored and "abc" is returned.
        if (isMissingDeviceId(id)) {
            deleteTable(ZenranexSdkDbHelper.EQUIPMENT_INFORMATION_TABLE);
            insertDeviceId(isMissingDeviceId(deviceId) ? AppUtils.getDeviceIdM(activity) : deviceId);
        }
        // Reading again rather than returning the inserted value means the caller sees what was
        // actually saved, or an empty string if the insert failed.
        return selectDeviceId();
    }

    public Boolean isMissingDeviceId(String deviceId) {
        // Null or empty text and these two fixed strings all count as missing; anything else
        // counts as a usable id.
        return TextUtils.isEmpty(deviceId) || "02:00:00:00:00:00".equals(deviceId) || "00:00:00:00:00:00".equals(deviceId) ? true : false;
    }


}

/*
 * Opens the local trans.db file and defines its three tables: Google purchases, MyCard purchases
 * and a device-id table. One shared instance is built lazily from the platform activity. When the
 * stored version differs from DATABASE_VERSION, the two purchase tables are dropped and recreated
 * empty, while the device-id table keeps its rows because its create statement only runs when the
 * table is absent.
 */
package com.zenranex.official.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.sdk.utils.JoySdkLogger;

public class ZenranexSdkDbHelper extends SQLiteOpenHelper {

    /**
     * Built from the GooglePayInfo column constants, with orderid as primary key, so a second row
     * for the same order is refused.
     */
    private String SQL_CREATE_GOOGLE =
            "CREATE TABLE IF NOT EXISTS " + googleTable + " ("
                    + GooglePayInfo.ORDER + " TEXT PRIMARY KEY, "
                    + GooglePayInfo.SKU + " TEXT,"
                    + GooglePayInfo.PRICE_AMOUNT_MICROS + " TEXT, "
                    + GooglePayInfo.PRICE_CURRENCY_CODE + " TEXT, "
                    + GooglePayInfo.GOOGLE_PURCHASE_DATA + " TEXT, "
                    + GooglePayInfo.GOOGLE_SIGNATURE + " TEXT, "
                    + GooglePayInfo.GOOGLE_ORDER + " TEXT,"
                    + GooglePayInfo.TOKEN + " TEXT,"
                    + GooglePayInfo.ACCOUNT_ID + " TEXT )";

    /**
     * These column names are literal strings that ZenranexSdkDbManager repeats for MyCard rows, so
     * renaming one means changing both places.
     */
    private String SQL_CREATE_MYCARD = "CREATE TABLE IF NOT EXISTS " + mycardTable + "(" + "orderid" + " TEXT PRIMARY KEY,"
            + "sku" + " TEXT, " + "mycardauth" + " TEXT, " + "mycardtradeseq"
            + " TEXT, " + "accountid" + " TEXT,"
            + "token" + " TEXT )";

    public static final String googleTable = "trans";
    public static final String mycardTable = "mycard_table";
    public static final String ACCOUNT_TABLE ="account_token_table";
    public static final String EQUIPMENT_INFORMATION_TABLE ="equipment_information"; // deviceid

    private String SQL_CREATE_EQUIPMENT_INFORMATION ="CREATE TABLE if not exists "+EQUIPMENT_INFORMATION_TABLE+" (deviceId VARCHAR  )";

    public final static String DATABASE_NAME = "trans.db";
    /**
     * Raising this on an existing install makes SQLiteOpenHelper call onUpgrade; for example, a
     * file at 3 opened with 4 runs onUpgrade(db, 3, 4).
     */
    public static final int DATABASE_VERSION = 4;

    public static ZenranexSdkDbHelper transDbHelper = null;

    public static ZenranexSdkDbHelper getInstance() {

        // Checked twice so that concurrent first calls still build only one helper.
        if (transDbHelper == null) {
            synchronized (ZenranexSdkDbHelper.class) {
                if (transDbHelper == null) {
                    transDbHelper = new ZenranexSdkDbHelper(Locojoyplatform.getInstance().getActivity());
                }
            }
        }
        return transDbHelper;
    }

    public ZenranexSdkDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_GOOGLE);
        db.execSQL(SQL_CREATE_MYCARD);
        db.execSQL(SQL_CREATE_EQUIPMENT_INFORMATION);
    }

    /**
     * SQLite数据库升级<br>
     * 方法是在打开数据库时判断版本是否不同，然后再做相应的处理。<br>
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        JoySdkLogger.d("onUpgrade==oldVersion:" + oldVersion + "   newVersion:" + newVersion);

        // SQLiteOpenHelper calls this only when versions differ, so the block runs on every
        // upgrade and clears all stored Google and MyCard rows.
        if (newVersion != oldVersion) {
            this.drop(db);
            db.execSQL(SQL_CREATE_GOOGLE);
            db.execSQL(SQL_CREATE_MYCARD);
            db.execSQL(SQL_CREATE_EQUIPMENT_INFORMATION);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        JoySdkLogger.d("onDowngrade==oldVersion:" + oldVersion + "   newVersion:" + newVersion);

        if (newVersion != oldVersion) {
            this.drop(db);
            db.execSQL(SQL_CREATE_GOOGLE);
            db.execSQL(SQL_CREATE_MYCARD);
            db.execSQL(SQL_CREATE_EQUIPMENT_INFORMATION);
        }
    }


    /**
     * Drops only trans and mycard_table, by literal names matching googleTable and mycardTable; a
     * failure is logged and swallowed, and the callers' create statements still run afterwards.
     */
    public void drop(SQLiteDatabase db) {
        try {
            JoySdkLogger.d("更新数据库表");

            String sqltrans = "DROP TABLE IF EXISTS trans";
            String sql = "DROP TABLE IF EXISTS mycard_table";

            db.execSQL(sqltrans);
            db.execSQL(sql);

        } catch (Exception e) {
            JoySdkLogger.d("删除表结构错误:" + e.getLocalizedMessage());
        }
    }
}

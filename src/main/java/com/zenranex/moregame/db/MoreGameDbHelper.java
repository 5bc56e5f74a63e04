package com.zenranex.moregame.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenranex.moregame.MoreGameSDK;

/**
 * The more-game database: table ad (the carousel) and table integral_wall (the task wall), with
 * the columns MoreGameDbManager reads and writes. Opened on the SDK's activity.
 */
public class MoreGameDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "zenranex_moregame.db";
	private static final int DB_VERSION = 1;
	private static MoreGameDbHelper helper;

	private MoreGameDbHelper() {
		// This uses the application context, so the helper can outlive the activity it was first
		// reached through. MoreGameSDK's activity must be set before the first getInstance.
		super(MoreGameSDK.getInstance().getActivity().getApplicationContext(), DB_NAME, null, DB_VERSION);
	}

	public static synchronized MoreGameDbHelper getInstance() {
		if (helper == null) {
			helper = new MoreGameDbHelper();
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS ad (_id INTEGER PRIMARY KEY AUTOINCREMENT, ad_id TEXT, ad_img BLOB, ad_url TEXT, ad_img_url TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS integral_wall (_id INTEGER PRIMARY KEY AUTOINCREMENT, IW_id TEXT, IW_img BLOB, IW_url TEXT, IW_img_url TEXT, IW_item TEXT, IW_amnt TEXT, IW_date TEXT, IW_state TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops both tables, losing the cached ads and tasks, and then
		// recreates them.
		db.execSQL("DROP TABLE IF EXISTS ad");
		db.execSQL("DROP TABLE IF EXISTS integral_wall");
		onCreate(db);
	}
}

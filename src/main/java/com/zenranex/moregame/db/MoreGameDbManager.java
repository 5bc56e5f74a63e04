/*
 * Keeps one process-wide manager over the database from MoreGameDbHelper and maps rows of the "ad"
 * and "integral_wall" tables to and from AdData and IntegralWallData. Each operation gets a
 * database through the synchronized accessors, runs a single insert, update, delete or query, and
 * converts through ContentValues or a Cursor. Ad inserts remove any row with the same ad_id first,
 * while integral-wall inserts do not. The insert and update methods close the database afterwards;
 * the delete, drop and select methods leave it open.
 */
package com.zenranex.moregame.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenranex.moregame.data.AdData;
import com.zenranex.moregame.data.IntegralWallData;

import java.util.ArrayList;
import java.util.List;

public class MoreGameDbManager {

	/**
	 * Set once, in the constructor, from the helper's own singleton.
	 */
	private MoreGameDbHelper dbHelper = null;
	/**
	 * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
	 * constructed manager.
	 */
	private static volatile MoreGameDbManager zenranexDbManager = null;

	private MoreGameDbManager() {
		if (dbHelper == null) {
			dbHelper = MoreGameDbHelper.getInstance();
		}
	}

	public synchronized SQLiteDatabase getReadableDatabase() {
		return dbHelper.getReadableDatabase();
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		return dbHelper.getWritableDatabase();
	}

	/**
	 * Double-checked locking on a volatile field.
	 */
	public static MoreGameDbManager getInstance() {
		if (zenranexDbManager == null) {
			synchronized (MoreGameDbManager.class) {
				if (zenranexDbManager == null) {
					zenranexDbManager = new MoreGameDbManager();
				}
			}
		}
		return zenranexDbManager;
	}

	public void clear() {
	}

	public void insertAd(AdData data) {

		try {
			// Deleting first keeps one row per ad_id; if the insert below then fails, the deleted
			// row is not restored, and removeAdData swallows its own errors.
			removeAdData(data.getId());
			SQLiteDatabase database = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("ad_id", data.getId());
			values.put("ad_img", data.getImg());
			values.put("ad_url", data.getUrl());
			values.put("ad_img_url", data.getImgUrl());
			database.insert("ad", null, values);
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean update(AdData info) {

		SQLiteDatabase database = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("ad_img", info.getImg());

		// Only ad_img is rewritten, matched by ad_id; an id that was never inserted matches 0 rows
		// and gives false.
		int rowNumber = database.update("ad", values, "ad_id = ?",
				new String[] { info.getId() });
		database.close();
		return rowNumber > 0 ? true : false;
	}

	public List<AdData> updateAdData(AdData info) {
		SQLiteDatabase database = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("ad_img", info.getImg());
		database.update("ad", values, "ad_id = ?",
				new String[] { info.getId() });
		database.close();
		// Returns every ad row after the change, read fresh through selectAd, not only the updated
		// one.
		return selectAd();
	}

	public Boolean removeAdData(AdData data) {
		// There are three outcomes: true when exactly one row was deleted, false for zero or
		// several rows, and null when an exception cut the delete short, which is swallowed
		// without printing.
		Boolean isRemove = null;
		try {
			SQLiteDatabase database = getWritableDatabase();
			String whereClause = "ad_id = ?";
			String[] whereArgs = { data.getId() };
			int num = database.delete("ad", whereClause, whereArgs);
			if (num == 1) {
				isRemove = true;
			} else {
				isRemove = false;
			}
		} catch (Exception e) {
		}
		return isRemove;
	}

	public Boolean removeAdData(String id) {
		// Same outcomes as the AdData overload, keyed by a raw id; insertAd relies on it to clear
		// the old row.
		Boolean isRemove = null;
		try {
			SQLiteDatabase database = getWritableDatabase();
			String whereClause = "ad_id = ?";
			String[] whereArgs = { id };
			int num = database.delete("ad", whereClause, whereArgs);
			if (num == 1) {
				isRemove = true;
			} else {
				isRemove = false;
			}
		} catch (Exception e) {
		}
		return isRemove;
	}

	public synchronized void dropTable(String tableName) {
		SQLiteDatabase database = null;
		database = getWritableDatabase();
		// The name is joined into the SQL text as given, so it must be a plain table identifier;
		// IF EXISTS makes a missing table a no-op.
		String sql = "DROP TABLE IF EXISTS " + tableName;
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteTable(String tableName) {
		SQLiteDatabase database = getWritableDatabase();
		// A null where-clause deletes every row but keeps the table; unlike dropTable, errors
		// propagate to the caller.
		database.delete(tableName, null, null);
	}

	/**
	 * Any cursor error stops the loop and returns the rows read so far; the cursor is closed
	 * either way.
	 */
	public List<AdData> selectAd() {
		System.out.println("MoreGameDbManager----selectAd()");
		SQLiteDatabase database = getWritableDatabase();
		List<AdData> list = new ArrayList<AdData>();
		Cursor c = null;
		try {
			// Selects all columns and rows with no order given, so list order follows what SQLite
			// returns.
			c = database.query("ad", null, null, null, null,
					null, null);
			while (c.moveToNext()) {
				AdData mAdData = new AdData();
				mAdData.setId(c.getString(c.getColumnIndex("ad_id")));
				mAdData.setImg(c.getBlob(c.getColumnIndex("ad_img")));
				mAdData.setUrl(c.getString(c.getColumnIndex("ad_url")));
				mAdData.setImgUrl(c.getString(c.getColumnIndex("ad_img_url")));

				list.add(mAdData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	public List<IntegralWallData> selectIW() {
		SQLiteDatabase database = getWritableDatabase();
		List<IntegralWallData> list = new ArrayList<IntegralWallData>();
		Cursor c = null;
		try {
			c = database.query("integral_wall", null, null, null,
					null, null, null);
			// Reads the eight IW_ columns by name into one entry per row; errors and cursor
			// closing are handled as in selectAd.
			while (c.moveToNext()) {
				IntegralWallData mIntegralWallData = new IntegralWallData();
				mIntegralWallData.setImg(c.getBlob(c
						.getColumnIndex("IW_img")));
				mIntegralWallData.setId(c.getString(c
						.getColumnIndex("IW_id")));
				mIntegralWallData.setUrl(c.getString(c
						.getColumnIndex("IW_url")));
				mIntegralWallData.setImgUrl(c.getString(c
						.getColumnIndex("IW_img_url")));
				mIntegralWallData.setItem(c.getString(c
						.getColumnIndex("IW_item")));
				mIntegralWallData.setAmnt(c.getString(c
						.getColumnIndex("IW_amnt")));
				mIntegralWallData.setDate(c.getString(c
						.getColumnIndex("IW_date")));
				mIntegralWallData.setState(c.getString(c
						.getColumnIndex("IW_state")));
				list.add(mIntegralWallData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return list;
	}

	public Boolean removeIWData(IntegralWallData data) {
		Boolean isRemove = null;
		try {
			SQLiteDatabase database = getWritableDatabase();
			String whereClause = "IW_id = ?";
			String[] whereArgs = { data.getId() };
			int num = database.delete("integral_wall", whereClause,
					whereArgs);
			if (num == 1) {
				isRemove = true;
			} else {
				isRemove = false;
			}
		} catch (Exception e) {
			// Unlike the ad removals, the exception is printed; the result is still null in that
			// case.
			e.printStackTrace();
		}
		return isRemove;
	}

	/**
	 * Unlike insertAd, does not delete an existing row first, so the same IW_id can be stored
	 * twice; failures are printed.
	 */
	public void insertIW(IntegralWallData data) {
		try {
			SQLiteDatabase database = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("IW_id", data.getId());
			values.put("IW_img", data.getImg());
			values.put("IW_url", data.getUrl());
			values.put("IW_img_url", data.getImgUrl());
			values.put("IW_item", data.getItem());
			values.put("IW_amnt", data.getAmnt());
			values.put("IW_date", data.getDate());
			values.put("IW_state", data.getState());
			database.insert("integral_wall", null, values);
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean updateIW(IntegralWallData info) {
		SQLiteDatabase database = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("IW_img", info.getImg());
		// Only IW_img changes; since insertIW allows repeated IW_id values, one call can update
		// several rows and still return true.
		int rowNumber = database.update("integral_wall", values,
				"IW_id = ?", new String[] { info.getId() });
		database.close();
		return rowNumber > 0 ? true : false;
	}

}

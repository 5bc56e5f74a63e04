package com.zenranex.moregame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Keeps the more-game uid of this device, so every request sends the same uid once one is taken.
 * The static helpers reach it through the ContentResolver.
 */
public class ZenranexMoreGameProvider extends ContentProvider {
	public static final String AUTHORITY = "com.zenranex.moregame.provider";
	/**
	 * This is the only path used. query and insert ignore the uri they are given, so every uri of
	 * this authority reaches the same value.
	 */
	private static final Uri UID_URI = Uri.parse("content://" + AUTHORITY + "/uid");
	private static final String TABLE = "zenranex_moregame_uid";
	private static final String UID = "uid";

	/**
	 * The stored uid, or null when none is stored or the provider cannot be reached.
	 */
	public static String getAndroidUID(Context context) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(UID_URI, null, null, null, null);
			if (c != null && c.moveToFirst()) {
				return c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	public static void setLocalAndroidUID(Context context, String uid) {
		try {
			ContentValues values = new ContentValues();
			values.put(UID, uid);
			context.getContentResolver().insert(UID_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The uid lives in one SharedPreferences file. No cursor is returned while it is unset, so
		// getAndroidUID returns null.
		String uid = getContext().getSharedPreferences(TABLE, Context.MODE_PRIVATE).getString(UID, null);
		if (uid == null) {
			return null;
		}
		MatrixCursor cursor = new MatrixCursor(new String[] { UID });
		cursor.addRow(new Object[] { uid });
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// commit writes synchronously, so a query right after setLocalAndroidUID sees the new uid.
		// A null uid later reads back as unset.
		getContext().getSharedPreferences(TABLE, Context.MODE_PRIVATE).edit().putString(UID, values.getAsString(UID)).commit();
		return uri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// An update is an insert: it overwrites the single uid and always reports one row.
		insert(uri, values);
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Nothing is ever deleted, so the uid stays once it is stored.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

/*
 * Opens the app's SQLite database through ORMLite; both lifecycle hooks are empty, so no schema is
 * created or changed.
 */
package com.ralvelia.oa.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * The app's ORMLite helper. No table is mapped yet.
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {

	public DataHelper(Context context) {
		// Database file fzxoa.db at schema version 1; raising this number makes onUpgrade run on
		// existing installs.
		super(context, "fzxoa.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}

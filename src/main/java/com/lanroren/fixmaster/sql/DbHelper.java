/*
 * Creates the ignoreitem table of three varchar(20) columns: order id, push time and ignore time.
 * On a version upgrade onUpgrade drops and recreates the table, discarding all stored rows.
 */
package com.lanroren.fixmaster.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String sql="create table ignoreitem(order_id varchar(20), push_time varchar(20), ignore_time varchar(20))";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql="drop table if exists ignoreitem";
		db.execSQL(sql);
		onCreate(db);
	}
}

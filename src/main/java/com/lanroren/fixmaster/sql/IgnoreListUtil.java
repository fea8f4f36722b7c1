/*
 * Keeps ignored orders in the grab_ignore SQLite database through DbHelper. One shared instance
 * opens a writable database in its constructor and keeps it in db, which every other method uses
 * directly. Rows are inserted from an IgnoreItemBean, read back all at once, deleted by order id
 * or given a new push time. Only getIgnoreData reopens the database after closeDb has closed it.
 */
package com.lanroren.fixmaster.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanroren.fixmaster.model.bean.IgnoreItemBean;

import java.util.ArrayList;
import java.util.List;

public class IgnoreListUtil {

	private static final String TAG = "IgnoreListUtil";
	private static String DBNAME="grab_ignore";
	private static String TABLE="ignoreitem";
	private static int DBVERSION = 1;
    private SQLiteDatabase db;
    private static IgnoreListUtil instant;
    private Context context;

	private IgnoreListUtil(Context context) {
		this.context = context;
		init();
	}

	/**
	 * Lazily creates the single instance; only the Context of the first call is kept, and later
	 * arguments are ignored.
	 */
	public static IgnoreListUtil getInstant(Context context) {
		if (instant == null) {
			instant = new IgnoreListUtil(context);
		}
		return instant;
	}

	/**
	 * If DbHelper throws IllegalArgumentException, the trace is printed and db keeps its previous
	 * value, which is null on the first call.
	 */
	public void init() {
		try {
			DbHelper dbHelper = new DbHelper(context, DBNAME, null, DBVERSION);
			db  = dbHelper.getWritableDatabase();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}


	public void setIgnoreData(IgnoreItemBean itemBean) {
		ContentValues values = new ContentValues();

		values.put("order_id", itemBean.getOrderId());
		values.put("push_time", itemBean.getPushTime());
		values.put("ignore_time", itemBean.getIgnoreTime());

		db.insert(TABLE, null, values);

	}

	/**
	 * Reads every row, with no filter or ordering, into new beans; an empty table yields an empty
	 * list.
	 */
	public List<IgnoreItemBean> getIgnoreData() {
		List<IgnoreItemBean> list = new ArrayList<>();
		if(!db.isOpen()){
			init();
		}
		Cursor cursor  = db.query(TABLE, null, null, null, null, null, null);
		while (cursor.moveToNext()){
			String orderId = cursor.getString(cursor.getColumnIndex("order_id"));
			String pushTime = cursor.getString(cursor.getColumnIndex("push_time"));
			String ignoreTime = cursor.getString(cursor.getColumnIndex("ignore_time"));
			list.add(new IgnoreItemBean(orderId, pushTime, ignoreTime));
		}

		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	public void deleteByOrderId(String orderId) {
		db.delete(TABLE,"order_id = ? ",new String[]{orderId});
	}

	/**
	 * Writes newTime into the push_time column of every row with this order id; ignore_time is not
	 * touched.
	 */
	public void updateIgnoreTime(String orderId, String newTime){
		ContentValues cv = new ContentValues();
		cv.put("push_time", newTime);
		String[] args = new String[]{orderId};
		db.update(TABLE, cv, "order_id=?", args);

	}

	public void closeDb() {
		if (db != null) {
			db.close();
		}
	}
}

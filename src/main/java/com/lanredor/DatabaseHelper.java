/*
 * Wraps one SQLite database holding three meal-plan tables and a cart table, and returns their
 * rows as PlanDetail lists. The constructor opens the database through the nested
 * SQLiteOpenHelper, which on first creation runs the lines of a raw SQL resource to build and fill
 * the tables. All later queries and updates go through that one handle until closeDB is called.
 * Cart rows carry a selectitem flag: selectItem sets it to 1, removeItemFromselect sets it to 0,
 * and getAllselectItem returns the rows where it is 1.
 */
package com.lanredor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DatabaseHelper {

	public static final String DB_NAME = "fodmapplan.db";
	public static final String DB_TABLE_BREAKFAST = "Breakfast";
	public static final String DB_TABLE_LUNCH = "Lunch";
	public static final String DB_TABLE_DINNER = "Dinner";
	public static final String DB_TABLE_CART = "Fodmaplist";
	public static final int DB_VERSION = 1;
	private final DietPlanClass dietplanDb;
	private SQLiteDatabase db;

	public DatabaseHelper(Context context) {

		dietplanDb = new DietPlanClass(context);
		// The db field of a new instance starts as null, so the database is opened here; the first
		// getWritableDatabase call on a missing file runs DietPlanClass.onCreate.
		if (db != null) {
			if (!db.isOpen())
				db = dietplanDb.getWritableDatabase();
		} else if (db == null) {
			db = dietplanDb.getWritableDatabase();
		}

	}

	/**
	 * Closes the handle only if it is open; queries made on this helper afterwards fail.
	 */
	public void closeDB() {
		if (db.isOpen()) {
			Log.e("quote", "DB close");
			db.close();
		}
	}

	public boolean isOpen() {
		if (db.isOpen()) {
			return true;
		} else {
			return false;
		}
	}

	//// Open BreakFast Table ////
	public ArrayList<PlanDetail> getBreakfastDetail() {
		PlanDetail daysplan;
		ArrayList<PlanDetail> daylist = new ArrayList<PlanDetail>();
		// Null columns and a null selection return every row; the loop reads the Day and Item
		// columns, and an empty table gives an empty list.
		Cursor quoteCursor = db.query(DB_TABLE_BREAKFAST, null, null, null,
				null, null, null);
		if (quoteCursor.getCount() > 0) {
			quoteCursor.moveToFirst();
			do {
				daysplan = new PlanDetail(quoteCursor.getInt(quoteCursor
						.getColumnIndex("Day")), quoteCursor.getString(quoteCursor
						.getColumnIndex("Item")));
				daylist.add(daysplan);
			} while (quoteCursor.moveToNext());
		}
		quoteCursor.close();

		return daylist;
	}
	

	//// Open Lunch Table  ////
	public ArrayList<PlanDetail> getLunchDetail() {
		PlanDetail daysplan;
		ArrayList<PlanDetail> daylist = new ArrayList<PlanDetail>();
		Cursor quoteCursor = db.query(DB_TABLE_LUNCH, null, null, null, null,
				null, null);

		if (quoteCursor.getCount() > 0) {
			quoteCursor.moveToFirst();

			do {
				daysplan = new PlanDetail(quoteCursor.getInt(quoteCursor
						.getColumnIndex("Day")), quoteCursor.getString(quoteCursor
						.getColumnIndex("Item")));
				daylist.add(daysplan);
			} while (quoteCursor.moveToNext());
		}
		quoteCursor.close();
		return daylist;
	}
	// Dinner
	public ArrayList<PlanDetail> getDinnerDetail() {
		PlanDetail daysplan;
		ArrayList<PlanDetail> daylist = new ArrayList<PlanDetail>();
		Cursor quoteCursor = db.query(DB_TABLE_DINNER, null, null, null, null,
				null, null);

		if (quoteCursor.getCount() > 0) {
			quoteCursor.moveToFirst();

			do {
				daysplan = new PlanDetail(quoteCursor.getInt(quoteCursor
						.getColumnIndex("Day")), quoteCursor.getString(quoteCursor
						.getColumnIndex("Item")));
				daylist.add(daysplan);
			} while (quoteCursor.moveToNext());
		}
		quoteCursor.close();
		return daylist;
	}

	//// Open cart Table ////
	public ArrayList<PlanDetail> getCartDetail(int Day, String PlanType) {
		PlanDetail cartdetail;
		ArrayList<PlanDetail> daylist = new ArrayList<PlanDetail>();
		// Day is written into the selection text, while PlanType is bound as an argument for the
		// Time column; for example, day 3 gives the selection "Day = 3 AND Time = ?".
		Cursor quoteCursor = db.query(DB_TABLE_CART, null, "Day" + " = " + Day
				+ " AND " + "Time" + " = ?", new String[] { String.valueOf(PlanType) }, null, null,
				null);
		if (quoteCursor.getCount() > 0) {
			quoteCursor.moveToFirst();
			do {
				cartdetail = new PlanDetail(quoteCursor.getInt(quoteCursor
						.getColumnIndex("Day")), quoteCursor.getString(quoteCursor
						.getColumnIndex("Item")),quoteCursor.getInt(quoteCursor
								.getColumnIndex("selectitem")));
				
				
				daylist.add(cartdetail);
			} while (quoteCursor.moveToNext());
		}
		quoteCursor.close();
		return daylist;
	}

	//// select item ////
	public boolean selectItem(int Day, String PlanType , String itemname) {
		boolean success = true;
		try {
			ContentValues value = new ContentValues();
			value.put("selectitem", 1);
			// Returns false when no row matches (rowCount 0) or the update throws, and true
			// otherwise.
			int rowCount = db.update(DB_TABLE_CART, value, "Day" + " = " + Day
					+ " AND " + "Time" + " = ?" + " AND "
					+ "Item" + " = ?", new String[] { String.valueOf(PlanType), String.valueOf(itemname) });
			
			Log.e("itemname", itemname);
			if (rowCount <= 0) {
				success = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}
	
	
	public ArrayList<PlanDetail> getAllselectItem() {
		ArrayList<PlanDetail> selectlist = new ArrayList<PlanDetail>();
		try {
			PlanDetail selectdetail;
			
			// No orderBy is given, and CartActivity groups neighbouring rows by day, so the order
			// returned here decides where the title rows go; if an exception occurs, the rows read
			// so far are returned.
			Cursor quoteCursor = db.query(DB_TABLE_CART, null, "selectitem = 1",null, null, null, null);
			if (quoteCursor.getCount() > 0) {
				quoteCursor.moveToFirst();

				do {
					selectdetail = new PlanDetail(quoteCursor.getInt(quoteCursor.getColumnIndex("Day")),quoteCursor.getString(quoteCursor.getColumnIndex("Item")),
							quoteCursor.getInt(quoteCursor.getColumnIndex("selectitem")));
					selectlist.add(selectdetail);

				} while (quoteCursor.moveToNext());
			}
			quoteCursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return selectlist;
	}
	

	/**
	 * Clears the flag that selectItem sets, but starts from false, so it returns true only when at
	 * least one row changed.
	 */
	public boolean removeItemFromselect(int Day, String PlanType , String itemname) {
		boolean success = false ;
		try {
			ContentValues value = new ContentValues();
			value.put("selectitem", 0);
			int rowCount = db.update(DB_TABLE_CART, value, "Day" + " = " + Day
					+ " AND " + "Time" + " = ?" + " AND "
					+ "Item" + "  = ?", new String[] { String.valueOf(PlanType), String.valueOf(itemname) });
			
			Log.e("itemname", itemname);
			if (rowCount > 0) {
				success = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	// ////////////////// Do table Creation and Updation of table /////////////////////////////////
	private static class DietPlanClass extends SQLiteOpenHelper {
		Context context;

		/**
		 * Uses the fixed name and version 1, so onCreate runs only when the database file does not
		 * exist yet.
		 */
		public DietPlanClass(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			int i = insertFromFile(context, R.raw.fodmapplan, db);
			Log.e("squ statements", "created row=" + i);
		}

		/**
		 * Empty, so raising DB_VERSION would leave the existing tables unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		////////////// create db from raw SQL statements, one per line /////////////

		public int insertFromFile(Context context, int resourceId,
				SQLiteDatabase db) {

			try {
				int result = 0;
				InputStream insertsStream = context.getResources()
						.openRawResource(resourceId);
				BufferedReader insertReader = new BufferedReader(
						new InputStreamReader(insertsStream));
				// Each line must hold one complete SQL statement, because execSQL runs a single
				// statement per call; on any exception the method returns 0 instead of the count
				// so far.
				while (insertReader.ready()) {
					String insertStmt = insertReader.readLine();
					db.execSQL(insertStmt);
					result++;
				}
				insertReader.close();

				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}
	}

}

package com.ralledex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

/**
 * The notes table: one row a note, dated by a 0-based month, a day and a year stored as 0 for 2014.
 * alarm is "H:M" or "none", tipo "normal" or "anual", tono a ringtone URI, "" or "default".
 */
public class DataBaseHelper {

	private static final String DATABASE_NAME = "notes.db";
	private static final String DATABASE_TABLE = "notes";
	private static final int DATABASE_VERSION = 1;

	// CaldroidSampleActivityB reads the columns by index, so their order stays.
	private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE
			+ " (_id integer primary key autoincrement, body text, month integer, day integer,"
			+ " color integer, year integer, alarm text, tipo text, tono text);";

	private static class DatabaseOpenHelper extends SQLiteOpenHelper {

		DatabaseOpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private final Context mCtx;
	private DatabaseOpenHelper mDbHelper;
	private SQLiteDatabase mDb;

	public DataBaseHelper(Context ctx) {
		this.mCtx = ctx;
	}

	public DataBaseHelper open() {
		mDbHelper = new DatabaseOpenHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	private ContentValues values(String body, int month, int day, int year, int color, String alarm,
			String tipo, String tono) {
		ContentValues values = new ContentValues();
		values.put("body", body);
		values.put("month", month);
		values.put("day", day);
		values.put("color", color);
		values.put("year", year);
		values.put("alarm", alarm);
		values.put("tipo", tipo);
		values.put("tono", tono);
		return values;
	}

	/** Returns the new row's id, or -1 on failure. */
	public long createNote(String body, int month, int day, int year, int color, String alarm,
			String tipo, String tono) {
		return mDb.insert(DATABASE_TABLE, null, values(body, month, day, year, color, alarm, tipo, tono));
	}

	public boolean updateNote(long rowId, String body, int month, int day, int year, int color,
			String alarm, String tipo, String tono) {
		return mDb.update(DATABASE_TABLE, values(body, month, day, year, color, alarm, tipo, tono),
				"_id=?", new String[] { Long.toString(rowId) }) > 0;
	}

	public boolean deleteNote(long rowId) {
		return mDb.delete(DATABASE_TABLE, "_id=?", new String[] { Long.toString(rowId) }) > 0;
	}

	public Cursor fetchAllNotes() {
		return mDb.query(DATABASE_TABLE, null, null, null, null, null, null);
	}

	public Cursor fetchAllNotesByDate() {
		return mDb.query(DATABASE_TABLE, null, null, null, null, null, "year, month, day");
	}

	/** The notes of one date; the cursor stands on its first row, so callers read it at once. */
	public Cursor fetchNote(int month, int day, int year) {
		Cursor cursor = mDb.query(DATABASE_TABLE, null, "month=? and day=? and year=?",
				new String[] { Integer.toString(month), Integer.toString(day), Integer.toString(year) },
				null, null, null);
		cursor.moveToFirst();
		return cursor;
	}

	/** Today's notes, with 2014 looked up as year 0 as the callers store it. */
	public Cursor getAlarmForToday() {
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		if (year == 2014) year = 0;
		return fetchNote(today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), year);
	}
}

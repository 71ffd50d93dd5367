package com.dorrivo.app.musicquiz.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The question database: made once from the SQL script shipped in assets, then read by kind and
 * level.
 */
public class DataBaseHelper {
	private static final String DB_NAME = "musicquiz.db";
	private static final String DB_SCRIPT = "questions.sql";

	private Context mContext;
	private SQLiteDatabase mDataBase;

	public DataBaseHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * Runs the script from assets into a new database the first time; once the database file
	 * exists it is left as it is.
	 */
	public void createDataBase() throws IOException {
		File dbFile = mContext.getDatabasePath(DB_NAME);
		// Only the file's presence is checked, so the script runs at most once per install, even
		// if the assets change later.
		if (dbFile.exists())
			return;
		InputStream input = mContext.getAssets().open(DB_SCRIPT);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length;
		while ((length = input.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}
		input.close();

		// On a fresh install the databases folder may not exist yet, and opening a file there
		// would fail.
		dbFile.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		// All statements run in one transaction, so either the whole script applies or none of it
		// does.
		db.beginTransaction();
		try {
			// Statements are split on every ";", so no statement or quoted text in the script may
			// hold a semicolon.
			for (String statement : output.toString("UTF-8").split(";")) {
				// The text after the last ";" and between double semicolons comes out blank. Blank
				// pieces are skipped.
				if (statement.trim().length() > 0)
					db.execSQL(statement);
			}
			db.setTransactionSuccessful();
		} finally {
			// This rolls back unless setTransactionSuccessful was reached.
			db.endTransaction();
			db.close();
		}
	}

	public void openDataBase() {
		// The file must already exist, so createDataBase has to run first.
		mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	public void close() {
		mDataBase.close();
	}

	/**
	 * Returns the question at index level (0 first, by Id) among the questions of that kind, or
	 * null when the kind has no more.
	 */
	public Question getQuestion(int level, int kind) {
		Question question = null;
		// level is a zero-based position by Id within the kind. For example, level 2 gives the
		// third question.
		Cursor cursor = mDataBase.rawQuery(
				"SELECT Id, Answer, Name, GamePath, Type FROM Question WHERE Kind = ? ORDER BY Id LIMIT 1 OFFSET ?",
				new String[] { String.valueOf(kind), String.valueOf(level) });
		if (cursor.moveToFirst()) {
			question = new Question(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4));
		}
		cursor.close();
		return question;
	}
}

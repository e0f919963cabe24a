/*
 * Creates the SQLite database hastaneara.db at version 1 from an asset script. createDataBase only
 * opens the database writable, and SQLiteOpenHelper calls onCreate from there when the file is
 * absent; onCreate then runs the script one statement at a time. A database that already exists is
 * opened untouched, and because onUpgrade is empty, raising the version would change nothing in
 * it.
 */
package com.daltelio.hastaneara;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens the app's database. On first start it is built from the schema-and-data script in
 * assets; later starts find it made and leave it as it is.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "hastaneara.db";
	private static final String DB_SCRIPT = "hastaneara.sql";
	private final Context myContext;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	/**
	 * Opening the database writable runs onCreate only when the database does not exist yet.
	 */
	public void createDataBase() {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			InputStream in = myContext.getAssets().open(DB_SCRIPT);
			// Statements end with a semicolon at the end of a line.
			Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";\\s*\n");
			while (statements.hasNext()) {
				String sql = statements.next().trim();
				if (sql.length() > 0) {
					db.execSQL(sql);
				}
			}
			in.close();
		} catch (IOException e) {
			// Wrapping the IOException in the unchecked SQLException lets it leave onCreate, which
			// declares no IOException, and so leave getWritableDatabase too.
			throw new SQLException("Unable to read " + DB_SCRIPT, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

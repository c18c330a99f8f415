/*
 * Keeps remembered accounts in a SQLite table keyed by account name. open must run before query or
 * save, since both use the writable database it stores. save replaces an existing row and query
 * orders rows by rowid, so an account saved again moves to the end.
 */
package cdv.cq.mobilestation.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The accounts and passwords kept by 记住密码, the last saved one last.
 */
public class AccountDbHelper extends SQLiteOpenHelper {

	private static final String TABLE = "account";
	private static final String ACCOUNT = "account";
	private static final String PASSWORD = "password";

	private SQLiteDatabase db;

	public AccountDbHelper(Context context) {
		super(context, "cdv_account.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// account is the primary key, so each account has exactly one row.
		db.execSQL("CREATE TABLE " + TABLE + " (" + ACCOUNT + " TEXT PRIMARY KEY, " + PASSWORD + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops every saved account and recreates the table empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public void open() {
		db = getWritableDatabase();
	}

	/** The two columns of every row, oldest saved first, the cursor on its first row. */
	public Cursor query(String table, String accountColumn, String passwordColumn) {
		Cursor cursor = db.query(table, new String[] { accountColumn, passwordColumn }, null, null,
				null, null, "rowid");
		// On an empty table moveToFirst returns false and getCount is 0, so the cursor points at
		// no row.
		cursor.moveToFirst();
		return cursor;
	}

	/** Keeps account with password; saving an account again makes it the last saved. */
	public void save(String account, String password) {
		// REPLACE deletes the row with the same account and inserts a new one with a higher rowid:
		// saving a, then b, then a again lists b before a. The values are bound as parameters, so
		// quotes in them don't alter the SQL.
		db.execSQL("INSERT OR REPLACE INTO " + TABLE + " (" + ACCOUNT + ", " + PASSWORD + ") VALUES (?, ?)",
				new Object[] { account, password });
	}

	public String getTableName() {
		return TABLE;
	}

	public String getAccountColumn() {
		return ACCOUNT;
	}

	public String getPasswordColumn() {
		return PASSWORD;
	}
}

/*
 * A single SQLite table holds the download ranges, reached through one helper per process made by
 * getInstance. Writes go through execSQL with bound arguments, and every access runs in a method
 * synchronized on that helper, so threads take turns. A row is found by url plus start_pos, so
 * those two together name one range.
 */
package cdv.cq.mobilestation.videodown;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The recorded downloads: one row per byte range of a file. */
public class DownloadDbHelper extends SQLiteOpenHelper {
	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static DownloadDbHelper instance;

	private DownloadDbHelper(Context context) {
		super(context, "download.db", null, 1);
	}

	public static synchronized DownloadDbHelper getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the helper from holding an activity.
			instance = new DownloadDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE download_info (start_pos INTEGER, end_pos INTEGER,"
				+ " complete_size INTEGER, url TEXT, file_path TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards every recorded download and starts again with an empty table.
		db.execSQL("DROP TABLE IF EXISTS download_info");
		onCreate(db);
	}

	public synchronized void insert(DownloadItem item) {
		// The values follow the table's column order: start_pos, end_pos, complete_size, url,
		// file_path.
		getWritableDatabase().execSQL("INSERT INTO download_info VALUES (?, ?, ?, ?, ?)",
				new Object[] { item.getStartPos(), item.getEndPos(), item.getCompleteSize(),
						item.getUrl(), item.getFilePath() });
	}

	public synchronized void updateCompleteSize(String url, int startPos, int completeSize) {
		// Only complete_size changes; the range itself stays as inserted.
		getWritableDatabase().execSQL(
				"UPDATE download_info SET complete_size = ? WHERE url = ? AND start_pos = ?",
				new Object[] { completeSize, url, startPos });
	}

	public synchronized void delete(String url) {
		// Removes every range of the file at once.
		getWritableDatabase().execSQL("DELETE FROM download_info WHERE url = ?", new Object[] { url });
	}

	public List getAllItems() {
		// A null selection returns every row.
		return query(null, null);
	}

	public List getItemsByUrl(String url) {
		return query("url = ?", new String[] { url });
	}

	private synchronized List query(String where, String[] args) {
		List items = new ArrayList();
		Cursor cursor = getReadableDatabase().query("download_info", null, where, args, null, null, null);
		while (cursor.moveToNext()) {
			// Indexes 0 to 4 rely on a query of all columns returning them in CREATE TABLE order.
			items.add(new DownloadItem(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
					cursor.getString(3), cursor.getString(4)));
		}
		// An empty result gives an empty list, never null.
		cursor.close();
		return items;
	}
}

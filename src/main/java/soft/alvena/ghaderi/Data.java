/*
 * Opens a prebuilt SQLite database shipped in the assets. On first use, open() copies the asset
 * titleDb into the app's files directory, then opens that copy read-write into sqlDb. Every query
 * method reads sqlDb, so open() must come before them and close() after. The table is read by
 * column index: 0 id, 1 name, 2 matn, 3 save, 4 fav, where fav "1" marks a favourite and is
 * reported as a drawable id.
 */
package soft.alvena.ghaderi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Data extends SQLiteOpenHelper {

	public SQLiteDatabase sqlDb;
	/**
	 * Table name used by every query; it is also passed to super as the helper's database name.
	 */
	private static String dbTbl = "nes";
	public final String titleDb = "alvina";
	/**
	 * Full path of the copied database, built in the constructor from the files directory.
	 */
	private static String dbPath;
	private final Context context;

	public Data(Context context) {

		// The helper name "nes" is also the table name; dbPath points at a different file named
		// titleDb.
		super(context, dbTbl, null, 1);

		this.context = context;
		dbPath = context.getFilesDir().getPath() + "/" + titleDb;
	}

	/**
	 * True when the copy already exists, so the asset is copied only once.
	 */
	private boolean isDb() {

		File f = new File(dbPath);

		if (f.exists()) {
			return true;
		} else {
			return false;
		}
	}

	// copy the bundled database from the assets into the files directory
	private boolean dbCreate() {
		try {
			// Writes the asset file byte for byte; a failure returns false and open() leaves
			// sqlDb null.
			FileOutputStream output = new FileOutputStream(dbPath);
			InputStream input = context.getAssets().open(titleDb);

			byte[] buf = new byte[1024];
			int count;
			while ((count = input.read(buf)) > 0) {
				output.write(buf, 0, count);
			}
			output.flush();
			output.close();
			input.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void open() {
		if (isDb()) {
			try {
				File f = new File(dbPath);
				sqlDb = SQLiteDatabase.openDatabase(f.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
			} catch (Exception e) {
			}
		} else {
			// After a successful copy the method calls itself; isDb is then true, so the recursion
			// stops after one level.
			if (dbCreate()) {
				this.open();
			}
		}
	}
	@Override
	public synchronized void close() {
		// Throws if open() never opened sqlDb.
		sqlDb.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {

	}

	/**
	 * Sets the fav column of the row with this id; returns true when at least one row changed and
	 * false for an id that matches no row.
	 */
	public boolean favSett(int id,int fav) {

		ContentValues values = new ContentValues();

		values.put("fav", fav);

		long val = sqlDb.update(dbTbl, values, "id = ?", new String[] { String.valueOf(id) });

		return (val >= 1);
	}

	/**
	 * Returns column 4 (fav) of the first row with this id parsed as an int, for example 1 for a
	 * favourite.
	 */
	public int favGet(int id) {
		Cursor C = sqlDb
				.rawQuery("SELECT * FROM " + dbTbl + " WHERE id = '" + id + "'", null);

		C.moveToFirst();

		int fav = Integer.parseInt(C.getString(4));
		C.close();
		return fav;
	}

	/**
	 * Collects every row with fav '1' as a map of id, name, matn and the filled-heart drawable;
	 * the list is empty when no row is marked.
	 */
	public List<HashMap<String, Object>> getFav() {
		Cursor C = sqlDb.rawQuery("SELECT * FROM " + dbTbl + " WHERE fav='1' ", null);

		List<HashMap<String, Object>> rows = new ArrayList<>();
		while (C.moveToNext()) {
			HashMap<String, Object> obj = new HashMap<>();

			obj.put("id", C.getString(0));
			obj.put("name", C.getString(1));
			obj.put("matn", C.getString(2));
			if (C.getString(4).equals("1")) {
				obj.put("fav", R.drawable.d_favone);
			} else
				obj.put("fav", R.drawable.d_favnot);

			rows.add(obj);
		}
		C.close();
		return rows;
	}

	public List<HashMap<String, Object>> getItem() {
		// group by name keeps one row per distinct name, so each song name appears once, ordered
		// by id; only id and name are copied.
		Cursor C = sqlDb.rawQuery("SELECT * FROM " + dbTbl + " group by name order by id", null);

		List<HashMap<String, Object>> rows = new ArrayList<>();
		while (C.moveToNext()) {
			HashMap<String, Object> obj = new HashMap<>();

			obj.put("id", C.getString(0));
			obj.put("name", C.getString(1));


			rows.add(obj);
		}
		C.close();
		return rows;
	}

	/**
	 * Loads one row by id through a bound parameter, including the save column, and replaces the
	 * fav flag with the matching drawable id.
	 */
	public HashMap<String, Object> getSong(String id) {
		Cursor C = sqlDb.rawQuery(
				"SELECT * FROM " + dbTbl + " WHERE id = ? ", new String[] { id });

		C.moveToFirst();

		HashMap<String, Object> Obj = new HashMap<>();

		Obj.put("id", C.getString(0));
		Obj.put("name", C.getString(1));
		Obj.put("matn", C.getString(2));
		Obj.put("save", C.getString(3));

		if (C.getString(4).equals("1")) {
			Obj.put("fav", R.drawable.d_favone);
		} else
			Obj.put("fav", R.drawable.d_favnot);

		C.close();
		return Obj;
	}
	/**
	 * Counts all rows in the table, including rows that share a name.
	 */
	public long getNumber() {
		return DatabaseUtils.queryNumEntries(sqlDb, dbTbl);
	}

}

/*
 * Base SQLite helper for high-score tables whose rows carry score, highscore_type and synced
 * columns. A highscore_type lookup table is filled from the subclass's getHighScoreTypes when the
 * database is first created. getPositionForScore, getScoreForPosition, getJSONHighscores and
 * setHighscoreSynced call open() and close() themselves. addHighscore, getHighscoresForType and
 * deleteHighscoresAboveRank use mDb directly and need open() first. Each insert trims its type to
 * the ten highest scores, and unsynced rows can be exported as a JSON array with an MD5 checksum
 * and then marked synced.
 */
package solberel.mole.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public abstract class GameDatabase extends SQLiteOpenHelper {

	protected static final String DATABASE_NAME = "game_db";

	/**
	 * These columns are left out of each row object in getJSONHighscores.
	 */
	protected static String[] excludeColumnList = {"id", "synced"};

	protected static final String GAME_DB_HIGHSCORE_KEY_PLAYER = "player";
	protected static final String GAME_DB_HIGHSCORE_KEY_SCORE = "score";
	protected static final String GAME_DB_HIGHSCORE_KEY_HIGHSCORE_TYPE = "highscore_type";

	protected static final String CREATE_TABLE_HIGHSCORE_TYPE = "CREATE TABLE highscore_type (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
	                                                            "name VARCHAR(10))";

	private static final String KEY_ROWID = "id";

	private static final String LOG_TAG = "GameDatabase";

	/**
	 * The number of highest scores that addHighscore keeps per type after each insert.
	 */
	private static final int SETTINGS_DELETE_ABOVE_RANK = 10;

	/**
	 * Filled by String.format with the type id and name for each entry in createHighScoreTypes.
	 */
	private static final String INSERT_HIGHSCORE_TYPES = "INSERT INTO highscore_type(id, name) VALUES(%s, '%s')";

	/**
	 * Set by open() and null before it, so the protected row helpers throw a NullPointerException
	 * if called first.
	 */
	protected SQLiteDatabase mDb;

	public GameDatabase(Context context, int version) {
		super(context, DATABASE_NAME, null, version);
	}

	public GameDatabase(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_HIGHSCORE_TYPE);
		// The type rows are inserted in the same creation pass, so they exist before any score is
		// added.
		createHighScoreTypes(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS highscore_type");
	}

	public void open() throws SQLException {
		// An already open handle is reused, and a closed one is reopened.
		if (mDb == null || !mDb.isOpen()) {
			mDb = getWritableDatabase();
		}
	}

	@Override
	public void close() {
		// super.close() is skipped when nothing is open.
		if (mDb != null && mDb.isOpen()) {
			super.close();
		}
	}

	protected long insertRow(String table, ContentValues initialValues) {
		return mDb.insert(table, null, initialValues);
	}

	protected boolean deleteRow(String table, long id) {
		// Rows are matched by their integer id column.
		return mDb.delete(table, KEY_ROWID + "=" + id, null) > 0;
	}

	protected boolean updateRow(String table, ContentValues args, long id) {
		return mDb.update(table, args, KEY_ROWID + "=" + id, null) > 0;
	}

	public boolean deleteHighscore(String table, long id) {
		return deleteRow(table, id);
	}

	public long addHighscore(String table, int type, ContentValues highscore) {
		highscore.put(GAME_DB_HIGHSCORE_KEY_HIGHSCORE_TYPE, type);
		long resultId = insertRow(table, highscore);
		// Trimming runs after the insert, so a new score that ranks below tenth is deleted right
		// away while its insert id is still returned.
		deleteHighscoresAboveRank(table, type, SETTINGS_DELETE_ABOVE_RANK);
		return resultId;
	}

	/**
	 * Subclasses fill the map from type name to id, and createHighScoreTypes inserts one
	 * highscore_type row per entry.
	 */
	public abstract void getHighScoreTypes(HashMap<String, Integer> map);

	public Cursor getHighscoresForType(String table, int type) {
		// Returns the type's rows with the highest score first and the cursor on the first row;
		// the caller must close it.
		Cursor mCursor =
		 mDb.query(true, table, null, GAME_DB_HIGHSCORE_KEY_HIGHSCORE_TYPE + "=" + type, null, null, null, GAME_DB_HIGHSCORE_KEY_SCORE + " " + "DESC", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public int getPositionForScore(String table, int type, int score) {
		open();

		Cursor c = mDb.query(true, table, new String[]{KEY_ROWID, GAME_DB_HIGHSCORE_KEY_HIGHSCORE_TYPE, GAME_DB_HIGHSCORE_KEY_SCORE}, GAME_DB_HIGHSCORE_KEY_HIGHSCORE_TYPE + "=" + type + " AND " + GAME_DB_HIGHSCORE_KEY_SCORE + " > " + score, null, null, null, GAME_DB_HIGHSCORE_KEY_SCORE + " DESC", null);
		if (c != null) {
			c.moveToFirst();
		}
		// The position is one more than the count of strictly higher scores. With 500, 400 and 300
		// stored, a score of 400 gets position 2, so equal scores share a position.
		int res = c.getCount() + 1;

		c.close();

		close();

		return res;
	}

	public void deleteHighscoresAboveRank(String table, int type, int rank) {
		Cursor mCursor =
		 mDb.query(true, table, new String[]{KEY_ROWID}, GAME_DB_HIGHSCORE_KEY_HIGHSCORE_TYPE + "=" + type, null, null, null, GAME_DB_HIGHSCORE_KEY_SCORE + " " + "DESC", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		int size = mCursor.getCount();
		if (size > rank) {
			// Moving to index rank - 1 makes the first moveToNext land on index rank, so the first
			// rank rows survive. For example, rank 10 with 12 rows deletes indexes 10 and 11.
			mCursor.moveToPosition(rank - 1);
			while (mCursor.moveToNext()) {
				deleteHighscore(table, mCursor.getInt(0));
			}
		}
		mCursor.close();
	}

	public int getScoreForPosition(String table, int type, int place) {
		open();

		Cursor c = getHighscoresForType(table, type);

		int res = 0;
		// if we have data, read column 3 of the row at the given place
		if (c != null) {
			// Place is 1-based, so place 1 reads the highest score. A place beyond the row count
			// leaves res at 0.
			if (c.getCount() >= place) {
				c.moveToPosition(place - 1);
				res = Integer.parseInt(c.getString(3));
			}
			c.close();
		}

		close();

		return res;
	}

	public String getJSONHighscores(String table, String username) {
		open();
		int sum = 0;
		Cursor c =
		 mDb.query(true, table, null, "synced='false'", null, null, null, GAME_DB_HIGHSCORE_KEY_SCORE + " " + "DESC", null);
		if (c != null) {
			c.moveToFirst();
		}
		int rows = c.getCount();
		if (rows == 0) {
			//no unsynced highscores
			c.close();
			close();
			return "";
		}
		StringBuilder retStr = new StringBuilder();
		retStr.append("[");
		// The array holds a username object, then one object per row, then a checksum object. Each
		// row object ends with a comma because the checksum object always comes last.
		retStr.append("{\"username\":" + JSONObject.quote(username) + "}" + ",");
		for (int i = 0; i < rows; i++) {
			int cols = c.getColumnCount();
			StringBuilder sb = new StringBuilder();
			sb.append("{");
			for (int j = 0; j < cols; j++) {
				String colName = c.getColumnName(j);
				String val = c.getString(j);
				if (addColumnToString(sb, colName, val)) {
					if (j < cols - 2) {
						sb.append(",");
					}
				}
				// Scores from every exported row are summed for the checksum.
				if (colName.equals(GAME_DB_HIGHSCORE_KEY_SCORE)) {
					sum += c.getInt(j);
				}
			}
			sb.append(",\"country\":\"1\"");
			sb.append("}" + ",");
			retStr.append(sb);
			c.moveToNext();
		}
		c.close();
		close();
		// The checksum is the MD5 of the username followed by the decimal sum. For example, user
		// ann with scores 50 and 30 hashes the string "ann80".
		String csum = calcSum(username + sum);
		System.out.println(username + sum);
		System.out.println(retStr.toString());
		retStr.append("{\"checksum\":\"" + csum + "\"}");
		retStr.append("]");

		return retStr.toString();
	}

	public void setHighscoreSynced(String table) {
		open();
		ContentValues contentValues;
		try {
			contentValues = new ContentValues();
			contentValues.put("synced", "true");
			// A null where clause updates every row of the table, not only the exported ones.
			int updated = mDb.update(table, contentValues, null, null);
			Log.d(LOG_TAG, "updated " + updated + " rows to synced=true");
		} catch (Exception e) {
			e.printStackTrace();
		}
		close();
	}


	/**
	 * Appends "name":"value" and returns true unless the column is in excludeColumnList; the
	 * caller uses the result to decide on a comma. A null value is written as the string "null"
	 * through String.valueOf.
	 */
	private boolean addColumnToString(StringBuilder sb, String name, String value) {
		boolean isExcludeCol = false;
		for (String item : excludeColumnList) {
			if (name.equals(item)) {
				isExcludeCol = true;
				break;
			}
		}
		if (!isExcludeCol) {
			sb.append("\"" + name + "\":" + JSONObject.quote(String.valueOf(value)));
			return true;
		}
		return false;
	}

	private String calcSum(String string) {
		StringBuffer sb = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(string.getBytes());
			// Signum 1 reads the digest as a positive number. toString(16) drops leading zero
			// digits, which the loop below puts back.
			sb.append(new BigInteger(1, md.digest()).toString(16));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		//every md5 etc. should have an string length of 32
		while (sb.length() < 32) {
			sb.insert(0, "0");
		}
		return sb.toString();
	}

	private void createHighScoreTypes(SQLiteDatabase db) {
		HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
		getHighScoreTypes(hashMap);
		System.out.println("Creating..." + hashMap.size());
		for (String key : hashMap.keySet()) {
			// The name is placed into the SQL text inside single quotes.
			String update = String.format(INSERT_HIGHSCORE_TYPES, String.valueOf(hashMap.get(key)), key);
			db.execSQL(update);
		}

	}
}

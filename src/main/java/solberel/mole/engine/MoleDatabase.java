/*
 * Stores game scores in three SQLite tables on top of GameDatabase: highscores saved on the phone,
 * highscores fetched online, and online rankings. Every row carries a highscore type id: campaign
 * is 1, survival is 2, and level n is 3 + n - 1. The insert and clear methods call open() before
 * working and close() afterwards, but getOnlineRank reads mDb without calling either. Raising
 * DATABASE_VERSION makes onUpgrade drop and rebuild all three tables, losing their rows.
 */
package solberel.mole.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;

import solberel.mole.core.GameDatabase;
import solberel.mole.core.GameEnvironment;

/**
 * Helper class for managing a database
 */

public class MoleDatabase extends GameDatabase {

    /**
     * Ids stored in the highscore_type column. Level ids run on from LEVEL1_ID, so level 15 maps
     * to 3 + 15 - 1 = 17.
     */
    public static final int HIGHSCORE_TYPE_CAMPAIGN_ID = 1;
    public static final int HIGHSCORE_TYPE_SURVIVAL_ID = 2;
    public static final int HIGHSCORE_TYPE_LEVEL1_ID = 3;

    public static final String HIGHSCORE_TYPE_CAMPAIGN = "Campaign";
    public static final String HIGHSCORE_TYPE_SURVIVAL = "Survival";
    public static final String HIGHSCORE_TYPE_LEVEL1 = "Level";

    //Table names
    public static final String TABLE_HIGHSCORE_ONLINE = "highscore_online";
    /**
     * The phone table is the only one with a synced column, which defaults to 0 on insert.
     */
    public static final String TABLE_HIGHSCORE_PHONE = "highscore_phone";
    public static final String TABLE_RANKING_ONLINE = "ranking_online";

    //Tables and keys
    private static final String CREATE_TABLE_HIGHSCORE_PHONE = "CREATE TABLE " + TABLE_HIGHSCORE_PHONE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "highscore_type INTEGER NOT NULL CONSTRAINT fk_highscore_type_id REFERENCES highscore_type(id) ON DELETE CASCADE, " +
            "player VARCHAR(10), score INTEGER NOT NULL, accuracy INTEGER NOT NULL, reaction INTEGER NOT NULL,synced BOOLEAN DEFAULT 0)";

    /**
     * Same columns as the phone table except synced.
     */
    private static final String CREATE_TABLE_HIGHSCORE_ONLINE = "CREATE TABLE " + TABLE_HIGHSCORE_ONLINE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "highscore_type INTEGER NOT NULL CONSTRAINT fk_highscore_type_id REFERENCES highscore_type(id) ON DELETE CASCADE, " +
            "player VARCHAR(10), score INTEGER NOT NULL, accuracy INTEGER NOT NULL, reaction INTEGER NOT NULL)";

    /**
     * Ranking rows keep the player's rank and score but no accuracy or reaction.
     */
    private static final String CREATE_TABLE_RANKING_ONLINE = "CREATE TABLE " + TABLE_RANKING_ONLINE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "highscore_type INTEGER NOT NULL CONSTRAINT fk_highscore_type_id REFERENCES highscore_type(id) ON DELETE CASCADE, " +
            "ranking INTEGER DEFAULT 0,player VARCHAR(10),score INTEGER NOT NULL)";


    private static final String HIGHSCORE_KEY_ACCURACY = "accuracy";
    private static final String HIGHSCORE_KEY_REACTION = "reaction";

    /**
     * Any increase triggers onUpgrade, which discards all stored scores.
     */
    private static final int DATABASE_VERSION = 3;

    public MoleDatabase(Context context) {
        super(context, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The base class setup runs first, then the three score tables are created.
        super.onCreate(db);
        db.execSQL(CREATE_TABLE_HIGHSCORE_PHONE);
        db.execSQL(CREATE_TABLE_HIGHSCORE_ONLINE);
        db.execSQL(CREATE_TABLE_RANKING_ONLINE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // After the drops, onCreate(db) runs this class's override, so super.onCreate runs again
        // as part of the rebuild.
        super.onUpgrade(db, oldVersion, newVersion);
        Log.w("game_db", "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HIGHSCORE_PHONE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HIGHSCORE_ONLINE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RANKING_ONLINE);
        onCreate(db);
    }

    /**
     * Only the player and stat columns go into the map; the table and type are handed separately
     * to the base class overload, which does the insert and returns its long result.
     */
    public long addHighscore(String table, int highscoreType, String name, int score, int accuracy, int reaction) {
        // Create a new map of values, where column names are the keys
        ContentValues initialValues = new ContentValues();
        initialValues.put("player", name);
        initialValues.put("score", score);
        initialValues.put(HIGHSCORE_KEY_ACCURACY, accuracy);
        initialValues.put(HIGHSCORE_KEY_REACTION, reaction);
        return addHighscore(table, highscoreType, initialValues);
    }

    /**
     * Opens and closes the database around a single insert, so every ranking added costs one
     * open/close cycle.
     */
    public void addRanking(String playerName, int highscoreType, int ranking, int score) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("highscore_type", highscoreType);
        initialValues.put("ranking", ranking);
        initialValues.put("player", playerName);
        initialValues.put("score", score);
        open();
        insertRow(TABLE_RANKING_ONLINE, initialValues);
        close();
    }

    /**
     * Maps a PlayType ordinal to a table type id. For example, LEVEL with level 4 gives 3 + 4 - 1
     * = 6, which matches "Level4" in getHighScoreTypes. Any play type other than SURVIVAL or LEVEL
     * falls back to the campaign id.
     */
    public int getPositionForScore(String table, int playType, int level, int score) {
        //Convert to the numbers in the table
        int highscoreType = HIGHSCORE_TYPE_CAMPAIGN_ID;
        if (playType == GameEnvironment.PlayType.SURVIVAL.ordinal())
            highscoreType = HIGHSCORE_TYPE_SURVIVAL_ID;
        else if (playType == GameEnvironment.PlayType.LEVEL.ordinal())
            highscoreType = HIGHSCORE_TYPE_LEVEL1_ID + level - 1;
        return getPositionForScore(table, highscoreType, score);
    }

    /**
     * Uses the same mapping as getPositionForScore; the two must stay in step so that positions
     * and scores refer to the same type id.
     */
    public int getScoreForPosition(String table, int playType, int level, int position) {
        //Convert to the numbers in the table
        int highscoreType = HIGHSCORE_TYPE_CAMPAIGN_ID;
        if (playType == GameEnvironment.PlayType.SURVIVAL.ordinal())
            highscoreType = HIGHSCORE_TYPE_SURVIVAL_ID;
        else if (playType == GameEnvironment.PlayType.LEVEL.ordinal())
            highscoreType = HIGHSCORE_TYPE_LEVEL1_ID + level - 1;
        return getScoreForPosition(table, highscoreType, position);
    }

    /**
     * Fills the given map with name to id pairs. Level1 to Level15 use ids 3 to 17, and the secret
     * level uses 18, which the level formula reaches as level 16.
     */
    @Override
    public void getHighScoreTypes(HashMap<String, Integer> highscoreTypes) {
        // Mole highscore types
        highscoreTypes.put(HIGHSCORE_TYPE_CAMPAIGN, HIGHSCORE_TYPE_CAMPAIGN_ID);
        highscoreTypes.put(HIGHSCORE_TYPE_SURVIVAL, HIGHSCORE_TYPE_SURVIVAL_ID);
        highscoreTypes.put("Level1", HIGHSCORE_TYPE_LEVEL1_ID);
        highscoreTypes.put("Level2", 4);
        highscoreTypes.put("Level3", 5);
        highscoreTypes.put("Level4", 6);
        highscoreTypes.put("Level5", 7);
        highscoreTypes.put("Level6", 8);
        highscoreTypes.put("Level7", 9);
        highscoreTypes.put("Level8", 10);
        highscoreTypes.put("Level9", 11);
        highscoreTypes.put("Level10", 12);
        highscoreTypes.put("Level11", 13);
        highscoreTypes.put("Level12", 14);
        highscoreTypes.put("Level13", 15);
        highscoreTypes.put("Level14", 16);
        highscoreTypes.put("Level15", 17);
        highscoreTypes.put("LevelSecret level", 18);
    }

    /**
     * Drops and recreates only the two online tables, leaving phone highscores untouched and the
     * online tables empty.
     */
    public void clearOnlineHighscores() {
        open();
        mDb.execSQL("DROP TABLE IF EXISTS " + TABLE_HIGHSCORE_ONLINE);
        mDb.execSQL("DROP TABLE IF EXISTS " + TABLE_RANKING_ONLINE);
        //Re create
        mDb.execSQL(CREATE_TABLE_HIGHSCORE_ONLINE);
        mDb.execSQL(CREATE_TABLE_RANKING_ONLINE);
        close();
    }

    /**
     * Despite the name, this empties all three tables, online ones included.
     */
    public void clearPhoneHighscores() {
        open();
        mDb.execSQL("DROP TABLE IF EXISTS " + TABLE_HIGHSCORE_PHONE);
        mDb.execSQL("DROP TABLE IF EXISTS " + TABLE_HIGHSCORE_ONLINE);
        mDb.execSQL("DROP TABLE IF EXISTS " + TABLE_RANKING_ONLINE);
        //Re create
        mDb.execSQL(CREATE_TABLE_HIGHSCORE_PHONE);
        mDb.execSQL(CREATE_TABLE_HIGHSCORE_ONLINE);
        mDb.execSQL(CREATE_TABLE_RANKING_ONLINE);
        close();

    }

    /**
     * Returns the first distinct ranking row for the given type. Any further rows for that type
     * are ignored.
     */
    public Ranking getOnlineRank(int highscoreType) {
        System.out.println("Request ranking for:" + highscoreType);
        Cursor cursor = mDb.query(true, TABLE_RANKING_ONLINE, null, "highscore_type=" + highscoreType, null, null, null, null, null);
        Ranking rank = new Ranking();
        // When there are no rows for the type, the Ranking is marked empty and its other fields
        // are left unset.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            rank.setRanking(cursor.getInt(cursor.getColumnIndex("ranking")));
            rank.setPlayerName(cursor.getString(cursor.getColumnIndex("player")));
            rank.setScore(cursor.getInt(cursor.getColumnIndex("score")));
        } else {
            rank.setIsEmpty(true);
        }
        cursor.close();
        return rank;
    }
}

/*
 * Exercises MoleDatabase against the Robolectric application's database. Helpers open, act and
 * close around each step, and add writes rows with an empty player, accuracy 80 and reaction 30.
 * Queries take a PlayType ordinal plus a level number, while rows are added by highscore type id:
 * for example, id 6 holds Level4 and answers LEVEL with level 4. The tests cover ranking, the
 * top-ten cut, tied positions, clearing and the JSON export of unsynced rows.
 */
package solberel.mole.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import solberel.mole.AppTest;
import solberel.mole.core.GameEnvironment.PlayType;
import solberel.mole.engine.MoleDatabase;
import solberel.mole.engine.Ranking;

/** Job 20: GameDatabase and MoleDatabase highscores, types, clearing, rankings and JSON sync. */
public class GameDatabaseTest extends AppTest {

    private static final String PHONE = MoleDatabase.TABLE_HIGHSCORE_PHONE;

    private final MoleDatabase db = new MoleDatabase(RuntimeEnvironment.getApplication());

    /**
     * Opens and closes the database around the inserts, so callers need no open handle.
     */
    private void add(int type, int... scores) {
        db.open();
        for (int score : scores) {
            db.addHighscore(PHONE, type, "", score, 80, 30);
        }
        db.close();
    }

    private int count(int type) {
        db.open();
        Cursor c = db.getHighscoresForType(PHONE, type);
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    @Test
    public void storesACampaignScoreAndRanksIt() {
        add(MoleDatabase.HIGHSCORE_TYPE_CAMPAIGN_ID, 50);
        int campaign = PlayType.CAMPAIGN.ordinal();
        assertEquals(50, db.getScoreForPosition(PHONE, campaign, 1, 1));
        // 60 would beat the stored 50 and take position 1; 45 would fall behind it, to position 2.
        assertEquals(1, db.getPositionForScore(PHONE, campaign, 1, 60));
        assertEquals(2, db.getPositionForScore(PHONE, campaign, 1, 45));
    }

    @Test
    public void keepsTheTopTenPerTypeAndTiesSharePositions() {
        // Twelve scores go in but only ten stay: 10 and 5, the lowest, are gone, so position 10
        // holds 20.
        add(MoleDatabase.HIGHSCORE_TYPE_SURVIVAL_ID, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 5);
        add(6, 50, 40, 40);
        assertEquals(10, count(2));
        int survival = PlayType.SURVIVAL.ordinal();
        assertEquals(110, db.getScoreForPosition(PHONE, survival, 1, 1));
        assertEquals(20, db.getScoreForPosition(PHONE, survival, 1, 10));

        int level = PlayType.LEVEL.ordinal();
        // With 50, 40 and 40, both 40s share position 2 and a 30 would come fourth; position 3
        // still returns the second 40 row, and positions past the rows return 0.
        assertEquals(1, db.getPositionForScore(PHONE, level, 4, 50));
        assertEquals(2, db.getPositionForScore(PHONE, level, 4, 40));
        assertEquals(4, db.getPositionForScore(PHONE, level, 4, 30));
        assertEquals(40, db.getScoreForPosition(PHONE, level, 4, 3));
        assertEquals(0, db.getScoreForPosition(PHONE, level, 4, 4));
        assertEquals(0, db.getScoreForPosition(PHONE, level, 5, 1));

        // Reads the type table directly and expects 18 rows, ordered by id, with Campaign first.
        Cursor types = db.getReadableDatabase().rawQuery("SELECT id, name FROM highscore_type ORDER BY id", null);
        assertEquals(18, types.getCount());
        types.moveToFirst();
        assertEquals("Campaign", types.getString(1));
        types.moveToPosition(5);
        assertEquals(6, types.getInt(0));
        assertEquals("Level4", types.getString(1));
        types.close();
    }

    @Test
    public void clearsTablesAndKeepsOnlineRankings() {
        add(1, 50);
        // Ranking 7 and score 300 for type 2, so type 1 has no ranking and gives an empty one.
        db.addRanking("bob", 2, 7, 300);
        db.open();
        Ranking rank = db.getOnlineRank(2);
        assertEquals(7, rank.getRanking());
        assertEquals("bob", rank.getPlayerName());
        assertEquals(300, rank.getScore());
        assertTrue(db.getOnlineRank(1).isEmpty());

        db.clearOnlineHighscores();
        db.open();
        assertTrue(db.getOnlineRank(2).isEmpty());
        // Clearing online rankings leaves the phone highscore in place; clearPhoneHighscores then
        // removes it.
        assertEquals(1, count(1));
        db.clearPhoneHighscores();
        assertEquals(0, count(1));
    }

    @Test
    public void unsyncedRowsAsJsonWithChecksumUntilSynced() {
        db.open();
        for (int score : new int[]{50, 70}) {
            ContentValues row = new ContentValues();
            row.put("player", "bob");
            row.put("score", score);
            row.put("accuracy", 80);
            row.put("reaction", 30);
            row.put("synced", "false");
            db.addHighscore(PHONE, 1, row);
        }
        db.close();
        // The export starts with the username object, lists unsynced rows from highest score to
        // lowest with every value as a string, and ends with a checksum object.
        assertEquals("[{\"username\":\"bob\"},"
                + "{\"highscore_type\":\"1\",\"player\":\"bob\",\"score\":\"70\",\"accuracy\":\"80\",\"reaction\":\"30\",\"country\":\"1\"},"
                + "{\"highscore_type\":\"1\",\"player\":\"bob\",\"score\":\"50\",\"accuracy\":\"80\",\"reaction\":\"30\",\"country\":\"1\"},"
                + "{\"checksum\":\"904a89ed7171ad5772343563f2146a62\"}]", db.getJSONHighscores(PHONE, "bob"));
        // The MD5 of every UTF-8 byte of "jörg120".
        assertTrue(db.getJSONHighscores(PHONE, "jörg").endsWith("{\"checksum\":\"631ddf946d0e95831cf349009dedfca5\"}]"));
        db.setHighscoreSynced(PHONE);
        // Once the rows are marked synced, nothing is left to export and the result is an empty
        // string, yet the rows stay stored.
        assertEquals("", db.getJSONHighscores(PHONE, "bob"));
        assertEquals(2, count(1));
    }
}

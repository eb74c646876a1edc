/*
 * Fills the phone highscore table directly through MoleDatabase, then opens the highscores screen
 * from the start menu and reads its tables as text. Type 1 rows show in the campaign table and
 * type 2 rows in survival. Level rows show in the level table for the spinner's selection: type 3
 * at position 0, type 4 at position 1 and type 5 at position 2. An empty place shows its position,
 * a blank name and dashes, and place 10 of the survival table is its row 11.
 */
package solberel.mole.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import solberel.mole.AppTest;
import solberel.mole.engine.MoleDatabase;

/** Job 8: the phone highscores screen with its campaign, survival and level tables. */
public class PhoneHighscoreTest extends AppTest {

    static void add(int type, String name, int score, int accuracy, int reaction) {
        // The database is opened and closed around one insert into the highscore_phone table.
        MoleDatabase db = new MoleDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.addHighscore("highscore_phone", type, name, score, accuracy, reaction);
        db.close();
    }

    static Activity highscores() throws Exception {
        Activity start = startApp().get();
        return follow(start, R.id.start_1, R.id.new_game_4).get();
    }

    /** The cells of a table row: position, name, score, accuracy, reaction. */
    static String row(Activity activity, int table, int child) {
        // The table's child at that index is one row of TextViews; a space follows each of the
        // first four cells, so an empty name gives two spaces, as in 2  - - -.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(table)).getChildAt(child);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            cells.append(((TextView) row.getChildAt(i)).getText()).append(i < 4 ? " " : "");
        }
        return cells.toString();
    }

    static void selectLevel(Activity activity, int position) {
        ((Spinner) activity.findViewById(R.id.levelSpinner)).setSelection(position);
        // Idling the main looper lets the posted selection handling refill the level table before
        // it is read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void topTenTables() throws Exception {
        add(1, "Ann", 900, 80, 70);
        add(2, "Bob", 400, 60, 50);
        add(5, "Cy", 300, 90, 40);
        Activity highscores = highscores();
        TabHost tabs = highscores.findViewById(R.id.tabhost);
        int[] tables = {R.id.highscoreCampaign, R.id.highscoreSurvival, R.id.highscoreLevel};
        for (int i = 0; i < tables.length; i++) {
            // The tabs are in the order campaign, survival, level.
            tabs.setCurrentTab(i);
            assertEquals(tables[i], tabs.getCurrentView().getId());
        }
        // The first place is row 2 in the campaign and survival tables and row 3 in the level
        // table.
        assertEquals("1 Ann 900 80% 70%", row(highscores, R.id.highscoreCampaign, 2));
        assertEquals("2  - - -", row(highscores, R.id.highscoreCampaign, 3));
        assertEquals("1 Bob 400 60% 50%", row(highscores, R.id.highscoreSurvival, 2));
        assertEquals("10  - - -", row(highscores, R.id.highscoreSurvival, 11));
        // Position 2 shows the type 5 rows.
        selectLevel(highscores, 2);
        assertEquals("1 Cy 300 90% 40%", row(highscores, R.id.highscoreLevel, 3));
        assertEquals("2  - - -", row(highscores, R.id.highscoreLevel, 4));
    }

    /** Rows go by score, highest first; another level clears the names of the one before. */
    @Test
    public void levelRowsOrderedAndCleared() throws Exception {
        // Type 3 rows, added lowest first, are shown highest first at the default selection.
        add(3, "Low", 100, 10, 10);
        add(3, "High", 700, 20, 20);
        add(4, "Two", 50, 30, 30);
        Activity highscores = highscores();
        assertEquals("1 High 700 20% 20%", row(highscores, R.id.highscoreLevel, 3));
        assertEquals("2 Low 100 10% 10%", row(highscores, R.id.highscoreLevel, 4));
        // Position 1 shows type 4: its single row fills place 1, and place 2 no longer shows Low.
        selectLevel(highscores, 1);
        assertEquals("1 Two 50 30% 30%", row(highscores, R.id.highscoreLevel, 3));
        assertEquals("2  - - -", row(highscores, R.id.highscoreLevel, 4));
    }
}

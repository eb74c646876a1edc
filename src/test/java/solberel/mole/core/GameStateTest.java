/*
 * Checks how game state round-trips through gamestate.dat, a key=value text file in the app's
 * private files. GameEnvironment.saveState writes it from its static fields, GameState.restore
 * parses it, and GameEnvironment.loadGameState reads it back and removes it. Broken files and
 * failed saves leave nothing behind. reset() defaults and refresh() timing are checked as well.
 * The GameEnvironment fields are static, so each test sets the values it relies on.
 */
package solberel.mole.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.file.Files;

import solberel.mole.AppTest;
import solberel.mole.core.GameEnvironment.PlayType;
import solberel.mole.ui.R;

/** Job 18: GameState's key=value file gamestate.dat and GameEnvironment's save, load, reset and refresh. */
public class GameStateTest extends AppTest {

    /**
     * The Robolectric application whose files directory holds gamestate.dat for every call in
     * these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Mode 0 is private mode, which replaces any earlier contents, so each call leaves exactly the
     * given text as the file.
     */
    private void write(String text) throws Exception {
        try (FileOutputStream out = app.openFileOutput("gamestate.dat", 0)) {
            out.write(text.getBytes());
        }
    }

    @Test
    public void savesTheCampaignAndLoadsItOnce() throws Exception {
        // Follows the start, new game and campaign buttons and draws once, so the view has a
        // running campaign to save.
        Activity start = startApp().get();
        GameView view = gameView(follow(start, R.id.start_1, R.id.new_game_1, R.id.campaign_1).get());
        draw(view);
        GameEnvironment.score = 120;
        GameEnvironment.lives = 2;
        assertTrue(GameEnvironment.saveState(app, view));
        assertTrue(Files.readAllLines(app.getFileStreamPath("gamestate.dat").toPath()).contains("score=120"));
        assertEquals("120", GameState.restore(app).getContent().getAsString("score"));

        // reset() clears the fields first, so the values checked next can only come from the file.
        // The two later checks show that a load consumes the file.
        GameEnvironment.reset();
        assertTrue(GameEnvironment.loadGameState(app, view));
        assertEquals(120, GameEnvironment.score);
        assertEquals(2, GameEnvironment.lives);
        assertEquals(PlayType.CAMPAIGN, GameEnvironment.playType);
        assertFalse(GameEnvironment.hasSavedState(app));
        assertFalse(GameEnvironment.loadGameState(app, view));
    }

    @Test
    public void brokenOrFailedSavesLeaveNoFile() throws Exception {
        // With no file yet, restore returns null.
        assertNull(GameState.restore(app));
        // The file parses, and an empty value is kept, but loading it still fails and deletes the
        // file.
        write("score=5\nlevel=\n");
        assertEquals("an empty value is kept", "", GameState.restore(app).getContent().getAsString("level"));
        assertFalse(GameEnvironment.loadGameState(app, null));
        assertFalse(GameEnvironment.hasSavedState(app));

        // A failed load also resets the fields: score drops from 99 to 0 rather than keeping the
        // old value or taking 5 from the file.
        write("score=5\n");
        GameEnvironment.score = 99;
        assertFalse(GameEnvironment.loadGameState(app, null));
        assertEquals(0, GameEnvironment.score);
        assertFalse(GameEnvironment.hasSavedState(app));

        // A save that fails with no view removes the file that was already there.
        write("score=5\n");
        GameEnvironment.reset();
        assertFalse(GameEnvironment.saveState(app, null));
        assertFalse(GameEnvironment.hasSavedState(app));
    }

    @Test
    public void resetRestoresDefaultsAndFirstRefreshHasNoDelta() throws Exception {
        GameEnvironment.score = 10;
        GameEnvironment.level = 4;
        GameEnvironment.lives = 1;
        GameEnvironment.playType = PlayType.SURVIVAL;
        GameEnvironment.customValue1 = 3;
        GameEnvironment.reset();
        assertEquals(0, GameEnvironment.score);
        assertEquals(1, GameEnvironment.level);
        assertEquals(3, GameEnvironment.lives);
        assertNull(GameEnvironment.playType);
        assertEquals(0, GameEnvironment.customValue1);

        // The first refresh after reset reports under 100 ms despite the 100 ms sleep, and only
        // the second refresh measures the sleep between the two.
        Thread.sleep(100);
        GameEnvironment.refresh();
        assertTrue(GameEnvironment.deltaTime < 100);
        Thread.sleep(100);
        GameEnvironment.refresh();
        assertTrue(GameEnvironment.deltaTime >= 100);
    }
}

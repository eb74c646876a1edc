/*
 * Runs Animal Attack and Animal Escape through the same scenarios, each parameterised by its start
 * button, title and record preference key. It uses the AnimalGameSteps helpers to open a game and
 * draw frames that play no time, and advances game time in fixed steps through play(). hit()
 * sweeps taps over the screen to strike animals, and loops stop on a game-time cap so a game that
 * never changes state fails its assertion instead of hanging.
 */
package solberel.mole.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;

import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;

/** Jobs 11 and 12: Animal Attack and Animal Escape, taps, missed animals, next level, game over and record. */
public class AnimalWavesTest extends AnimalGameSteps {

    @Test
    public void animalAttack() throws Exception {
        tapMissAndGameOver(R.id.start_21, "Animal Attack", "animalAttackRecord");
    }

    @Test
    public void animalEscape() throws Exception {
        tapMissAndGameOver(R.id.start_22, "Animal Escape", "animalEscapeRecord");
    }

    @Test
    public void attackNextLevelAndRecordNotBeaten() throws Exception {
        nextLevelAndRecordNotBeaten(R.id.start_21, "animalAttackRecord");
    }

    @Test
    public void escapeNextLevelAndRecordNotBeaten() throws Exception {
        nextLevelAndRecordNotBeaten(R.id.start_22, "animalEscapeRecord");
    }

    /**
     * Starts with no stored record, so the first finished game always sets one.
     */
    private void tapMissAndGameOver(int button, String title, String record) throws Exception {
        open(button);
        assertEquals(title, text(game, R.id.title_text));
        tap(game, R.id.status_button);
        frame();
        assertEquals(GameView.STATE_RUNNING, view.getGameState());
        // Half a second of play brings an animal on screen. One hit scores 10, and the status bar
        // then shows that score, record 0, level 1 and 5 lives.
        play(view, 500);
        assertTrue(hit());
        assertEquals(10, GameEnvironment.score);
        assertEquals("Score: 00010 Record: 00000 Level 1 5", bar());
        loseALife();
        assertTrue(bar().endsWith(" Level 1 " + GameEnvironment.lives));
        // A score of 10 beats the empty record, so the board announces a new high score and stores
        // 10 under the game's key.
        untilGameOver();
        assertEquals("Game over", text(game, R.id.title_text));
        assertEquals("Your score: 10", text(game, R.id.level_score_text));
        assertEquals("New high score!", text(game, R.id.highscore_text));
        assertEquals(View.VISIBLE, game.findViewById(R.id.end_button).getVisibility());
        assertEquals(10, prefs().getInt(record, -1));
    }

    /** A missed animal costs a life, the lives carry to the next level, a lower score leaves the record. */
    private void nextLevelAndRecordNotBeaten(int button, String record) throws Exception {
        // A stored record of 5000 is too high for this run to beat, so the record must stay
        // unchanged at the end.
        prefs().edit().putInt(record, 5000).commit();
        open(button);
        tap(game, R.id.status_button);
        frame();
        loseALife();
        // Up to 120 s of game time in 100 ms steps, tapping every animal before each step, until
        // the level leaves the running state.
        for (int t = 0; t < 120000 && view.getGameState() == GameView.STATE_RUNNING; t += 100) {
            // Each true means one animal was struck, so the loop ends only after a full sweep
            // scores nothing.
            while (hit()) {
                // every animal on the screen is tapped
            }
            play(view, 100);
        }
        assertEquals("Level 1 cleared", text(game, R.id.title_text));
        assertEquals("Your score: " + GameEnvironment.score, text(game, R.id.level_score_text));
        assertEquals("Next", text(game, R.id.status_button));
        tap(game, R.id.status_button);
        frame();
        assertEquals(GameView.STATE_NEW_LEVEL, view.getGameState());
        assertEquals("Level 2", text(game, R.id.title_text));
        // The lives shown for level 2 come from GameEnvironment, which still holds the life lost
        // on level 1.
        assertEquals("Lives left: " + GameEnvironment.lives, text(game, R.id.body_text));
        tap(game, R.id.status_button);
        frame();
        untilGameOver();
        assertEquals("Game over", text(game, R.id.title_text));
        assertEquals(View.GONE, game.findViewById(R.id.highscore_layout).getVisibility());
        assertEquals(5000, prefs().getInt(record, -1));
    }

    /** Plays on without tapping until an animal gets away. */
    private void loseALife() {
        // 5 is the starting lives count shown in the bar. The loop ends at the first lost life or
        // after 60 s of game time.
        for (int t = 0; t < 60000 && GameEnvironment.lives == 5; t += 50) {
            play(view, 50);
        }
        assertTrue(GameEnvironment.lives < 5);
    }

    private void untilGameOver() {
        // Steps one second at a time for up to two minutes of game time, with no taps.
        for (int t = 0; t < 120000 && view.getGameState() == GameView.STATE_RUNNING; t += 1000) {
            play(view, 1000);
        }
        assertEquals(GameView.STATE_GAME_OVER, view.getGameState());
    }

    /** Taps across the screen until a tap lands on an animal (a miss costs nothing); false if none did. */
    private boolean hit() {
        // Snapshot of the score. A higher score after a tap means that tap struck an animal.
        int score = GameEnvironment.score;
        DisplayMetrics screen = game.getResources().getDisplayMetrics();
        // The 20 px grid is swept row by row, and the sweep returns at the first scoring tap, so
        // one call hits at most one animal.
        for (int y = 0; y < screen.heightPixels; y += 20) {
            for (int x = 0; x < screen.widthPixels; x += 20) {
                touch(view, x, y);
                if (GameEnvironment.score > score) {
                    return true;
                }
            }
        }
        return false;
    }
}

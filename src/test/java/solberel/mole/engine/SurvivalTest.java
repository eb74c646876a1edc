/*
 * Starts survival from the new game menu, hits the first mole and lets every later one go, so the
 * lives run out. The end board then shows the score, rank 1 and End, and a new survival shows that
 * score as the best.
 */
package solberel.mole.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import solberel.mole.AppTest;
import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;

/** Job 5: survival, from the new game menu to its end board and highscore. */
public class SurvivalTest extends AppTest {

    /**
     * Taps the survival button and returns the game activity it starts.
     */
    private static Activity startSurvival(Activity start) throws Exception {
        return follow(start, R.id.new_game_2).get();
    }

    @Test
    public void survivalEndsWhenTheLivesAreGone() throws Exception {
        Activity start = startApp().get();
        tap(start, R.id.start_1);
        Activity game = startSurvival(start);
        GameView view = gameView(game);
        draw(view);
        assertEquals("Survival", text(game, R.id.title_text));
        assertTrue(text(game, R.id.body_text).endsWith("Best score: 0"));

        tap(game, R.id.status_button);
        draw(view);
        // The first mole comes up at 0.5 s in cell (1, 3); every later one is missed.
        play(view, 600);
        touchCell(view, 1, 3);
        // At most 400 frames of 50 ms, or 20 s, so the loop ends even if the game never stops
        // running.
        for (int frames = 0; frames < 400 && view.getGameState() == GameView.STATE_RUNNING; frames++)
            play(view, 50);

        assertEquals(0, GameEnvironment.lives);
        assertEquals("Survival", text(game, R.id.title_text));
        int score = ((MoleGameView) view).getCurrentLevel().getLevelScore();
        assertTrue(score > 0);
        assertEquals("Your score: " + score, text(game, R.id.level_score_text));
        // The first survival score recorded takes rank 1.
        assertEquals("Rank 1", text(game, R.id.highscore_text));
        assertEquals("End", text(game, R.id.status_button));
        tap(game, R.id.status_button);
        assertTrue(game.isFinishing());

        Activity again = startSurvival(start);
        draw(gameView(again));
        assertTrue(text(again, R.id.body_text).endsWith("Best score: " + score));
    }
}

/*
 * Plays the first campaign until it has a score, then checks that losing window focus shows the
 * Paused board and that Resume runs the game again. After that the activity is destroyed; its
 * state is saved on the way out, restored paused when the campaign is opened again, and removed
 * once read, with the score kept.
 */
package solberel.mole.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import solberel.mole.AppTest;
import solberel.mole.core.GameState;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;

/** Job 13: the Paused board on focus loss, and the game saved on leaving and restored on return. */
public class SavedGameTest extends AppTest {

    private static void assertPausedBoard(Activity game) {
        assertEquals("Game paused", text(game, R.id.title_text));
        assertEquals("Resume", text(game, R.id.status_button));
    }

    @Test
    public void leftGameIsSavedAndRestoredPaused() throws Exception {
        Activity start = startApp().get();
        ActivityController<Activity> controller = follow(start, R.id.start_1, R.id.new_game_1, R.id.campaign_1);
        Activity game = controller.get();
        GameView view = gameView(game);
        draw(view);
        tap(game, R.id.status_button);
        draw(view);
        // 900 ms in, the first mole is up in cell (0, 0), so the touch scores.
        play(view, 900);
        touchCell(view, 0, 0);
        play(view, 50);
        int score = ((MoleGameView) view).getCurrentLevel().getLevelScore();
        assertTrue(score > 0);

        view.onWindowFocusChanged(false);
        draw(view);
        assertPausedBoard(game);
        // Getting focus back leaves the game paused until Resume is tapped.
        view.onWindowFocusChanged(true);
        tap(game, R.id.status_button);
        draw(view);
        assertEquals(GameView.STATE_RUNNING, view.getGameState());

        // Leaving the activity through pause, stop and destroy saves the game.
        controller.pause().stop().destroy();
        assertTrue(GameState.hasSavedGameState(game));

        Activity restored = follow(start, R.id.campaign_1).get();
        GameView restoredView = gameView(restored);
        draw(restoredView);
        assertPausedBoard(restored);
        // The restore uses up the saved state.
        assertFalse(GameState.hasSavedGameState(restored));

        tap(restored, R.id.status_button);
        play(restoredView, 50);
        assertEquals(GameView.STATE_RUNNING, restoredView.getGameState());
        assertEquals(score, ((MoleGameView) restoredView).getCurrentLevel().getLevelScore());
    }
}

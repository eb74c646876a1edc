/*
 * Opens Animal Jump, Animal Attack and Animal Escape in turn from one start activity. Each game is
 * started, then paused and resumed through its ActivityController, which must show the paused
 * board until Resume is tapped. Setting currentTime to 0 before each draw keeps real time from
 * playing into the game.
 */
package solberel.mole.engine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import solberel.mole.AppTest;
import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;

/** Jobs 10 to 13: each mini game's activity shows its start board, plays, and pauses and resumes. */
public class GameActivityTest extends AppTest {

    @Test
    public void miniGamesStartPauseAndResume() throws Exception {
        Activity start = startApp().get();
        int[] buttons = {R.id.start_20, R.id.start_21, R.id.start_22};
        String[] titles = {"Animal Jump", "Animal Attack", "Animal Escape"};
        for (int i = 0; i < buttons.length; i++) {
            ActivityController<Activity> controller = follow(start, buttons[i]);
            Activity game = controller.get();
            GameView view = gameView(game);
            draw(view);
            assertEquals(titles[i], text(game, R.id.title_text));
            tap(game, R.id.status_button);
            draw(view);
            assertEquals(GameView.STATE_RUNNING, view.getGameState());

            // Pausing and resuming the activity leaves the game on its paused board, with Resume
            // on the status button.
            controller.pause().resume();
            GameEnvironment.currentTime = 0;
            draw(view);
            assertEquals("Game paused", text(game, R.id.title_text));
            assertEquals("Resume", text(game, R.id.status_button));
            tap(game, R.id.status_button);
            GameEnvironment.currentTime = 0;
            draw(view);
            assertEquals(GameView.STATE_RUNNING, view.getGameState());
            // The game activity is destroyed before the next button is followed from the same
            // start activity.
            controller.pause().stop().destroy();
        }
    }
}

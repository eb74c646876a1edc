/*
 * Plays the campaign from the start menu: a fully hit level 1, failed levels that cost lives until
 * game over, and a cleared level 15 that ends the campaign. Time passes only through play() and
 * draw(), so taps land at planned game times. The results are read from the board's texts, from
 * the MolePrefsFile unlock counters and from highscore rows counted in MoleDatabase.
 */
package solberel.mole.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;

import solberel.mole.AppTest;
import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;

/** Job 4: the campaign in MoleGameActivity, from the start menu to the campaign's end. */
public class CampaignTest extends AppTest {

    /**
     * Follows the start, new game and campaign buttons from a fresh start activity and returns the
     * game activity.
     */
    private static Activity startEasyCampaign() throws Exception {
        Activity start = startApp().get();
        return follow(start, R.id.start_1, R.id.new_game_1, R.id.campaign_1).get();
    }

    /**
     * Unlock counters such as levels_unlocked and campaigns_unlocked live in this preferences
     * file.
     */
    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("MolePrefsFile", 0);
    }

    /**
     * Counts the highscore_phone rows stored for one highscore type, opening and closing its own
     * database handle each time.
     */
    private static int rows(Activity activity, int type) {
        MoleDatabase database = new MoleDatabase(activity);
        database.open();
        android.database.Cursor cursor = database.getHighscoresForType("highscore_phone", type);
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    @Test
    public void levelOneIsPlayedAndCleared() throws Exception {
        Activity game = startEasyCampaign();
        GameView view = gameView(game);
        draw(view);
        assertEquals("Level 1", text(game, R.id.title_text));
        assertEquals("Lives left: 5", text(game, R.id.body_text));

        tap(game, R.id.status_button);
        draw(view);
        assertEquals(GameView.STATE_RUNNING, view.getGameState());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.status_layout).getVisibility());

        // Level 1's good moles: appear second and cell; each is tapped 0.1 s after it comes up.
        float[][] moles = {{0.8f, 0, 0}, {1.6f, 2, 1}, {2.4f, 2, 2}, {3.2f, 1, 0}, {4.0f, 1, 3},
                {4.8f, 2, 3}, {5.6f, 2, 1}, {6.4f, 1, 0}, {7.2f, 0, 1}, {8.0f, 2, 0}};
        // Held before the loop so each hit can be checked against the level's own score.
        MoleLevelBase level = ((MoleGameView) view).getCurrentLevel();
        int played = 0;
        int score = 0;
        for (float[] mole : moles) {
            // Each tap comes 100 ms after its mole appears. For the first mole, until is 800 + 100
            // = 900 and 900 ms are played; afterwards played is 950, so the second mole at 1.6 s
            // plays 1700 - 950 = 750 ms.
            int until = (int) (mole[0] * 1000) + 100;
            play(view, until - played);
            played = until;
            touchCell(view, (int) mole[1], (int) mole[2]);
            play(view, 50);
            played += 50;
            assertTrue("a hit raises the level score", level.getLevelScore() > score);
            score = level.getLevelScore();
        }
        // After the last mole, played is 8100 + 50 = 8150, so this plays 10000 - 8150 + 100 = 1950
        // ms and ends at 10100 ms. That is the same span the failed-level test plays to end level
        // 1.
        play(view, 10000 - played + 100);

        assertEquals(GameView.STATE_LEVEL_CLEARED, view.getGameState());
        assertEquals("Level 1 cleared", text(game, R.id.title_text));
        assertEquals("Your score: " + score, text(game, R.id.level_score_text));
        assertEquals("Total score: " + score, text(game, R.id.total_score_text));
        assertEquals("100%", text(game, R.id.accuracy_text));
        assertEquals("Next", text(game, R.id.status_button));
        // Clearing level 1 raises levels_unlocked to 1 and stores one level 1 highscore.
        assertEquals(1, prefs(game).getInt("levels_unlocked", 0));
        assertEquals(1, rows(game, MoleDatabase.HIGHSCORE_TYPE_LEVEL1_ID));

        tap(game, R.id.status_button);
        draw(view);
        assertEquals("Level 2", text(game, R.id.title_text));
        assertEquals(2, GameEnvironment.level);

        // Losing the last life on level 2: the Game over board averages the one level cleared.
        GameEnvironment.lives = 1;
        // Starts level 2 with a single life and plays 20 s without a tap. The next status tap
        // moves from the failed level to the Game over board.
        tap(game, R.id.status_button);
        draw(view);
        play(view, 20000);
        tap(game, R.id.status_button);
        draw(view);
        assertEquals("Game over", text(game, R.id.title_text));
        assertEquals("100%", text(game, R.id.accuracy_text));
    }

    @Test
    public void failedLevelsCostLivesUntilGameOver() throws Exception {
        Activity game = startEasyCampaign();
        GameView view = gameView(game);
        draw(view);
        // Lives start at 5 and each failed level costs one. After the fifth failure lives is 0,
        // the tap leads to game over, and there is no Lives left text to check.
        for (int lives = 4; lives >= 0; lives--) {
            tap(game, R.id.status_button);
            draw(view);
            play(view, 10100);
            assertEquals("Level 1 failed", text(game, R.id.title_text));
            assertEquals(lives, GameEnvironment.lives);
            tap(game, R.id.status_button);
            draw(view);
            if (lives > 0)
                assertEquals("Lives left: " + lives, text(game, R.id.body_text));
        }
        assertEquals(GameView.STATE_GAME_OVER, view.getGameState());
        assertEquals("Game over", text(game, R.id.title_text));
        assertEquals(View.GONE, game.findViewById(R.id.status_button).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.end_button).getVisibility());
        // A score of 0 is no highscore.
        assertEquals(0, rows(game, MoleDatabase.HIGHSCORE_TYPE_CAMPAIGN_ID));
    }

    @Test
    public void clearingLevelFifteenCompletesTheCampaign() throws Exception {
        Activity game = startEasyCampaign();
        GameView view = gameView(game);
        draw(view);
        // Setting the static level before the status tap makes that tap start level 15.
        GameEnvironment.level = 15;
        tap(game, R.id.status_button);
        draw(view);
        playTappingEverything(view, 27100);
        assertEquals("Level 15 cleared", text(game, R.id.title_text));

        tap(game, R.id.status_button);
        draw(view);
        assertEquals(GameView.STATE_GAME_CLEARED, view.getGameState());
        assertEquals("Congratulations!\nCampaign completed", text(game, R.id.title_text));
        assertEquals("Total score: " + GameEnvironment.score, text(game, R.id.total_score_text));
        // campaigns_unlocked reads 1 by default and becomes 2 once the campaign is completed.
        assertEquals(2, prefs(game).getInt("campaigns_unlocked", 1));
        assertEquals(1, rows(game, MoleDatabase.HIGHSCORE_TYPE_CAMPAIGN_ID));
        assertEquals("Rank 1", text(game, R.id.highscore_text));

        // The end button finishes the game activity.
        tap(game, R.id.end_button);
        assertTrue(game.isFinishing());
    }
}

/*
 * Plays single levels, the secret level and a boss level through the real activities, using the
 * AppTest helpers to start the app, tap buttons, follow into a new activity, and draw and play
 * frames. menu writes an unlock count to the app's preferences before the app starts, so the menus
 * are built with those buttons enabled, and then opens a new-game screen.
 */
package solberel.mole.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import solberel.mole.AppTest;
import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;

/** Jobs 6 and 7: single levels as they unlock, the secret level and the boss levels. */
public class PlayLevelTest extends AppTest {

    private static Activity menu(String key, int unlocked, int screen) {
        // commit writes at once, so the value is stored before startApp builds the menus.
        RuntimeEnvironment.getApplication().getSharedPreferences("MolePrefsFile", Context.MODE_PRIVATE)
                .edit().putInt(key, unlocked).commit();
        Activity start = startApp().get();
        tap(start, R.id.start_1);
        tap(start, screen);
        return start;
    }

    @Test
    public void unlockedLevelIsPlayedWithOneLifeAndKeepsItsBestScore() throws Exception {
        // With five levels unlocked, level 5 is enabled and level 6 is not; level 5 is a boss
        // level with the grass boss button, and level 4 has the plain one.
        Activity start = menu("levels_unlocked", 5, R.id.new_game_3);
        assertTrue(start.findViewById(R.id.play_level_5).isEnabled());
        assertFalse(start.findViewById(R.id.play_level_6).isEnabled());
        assertEquals(R.drawable.ui_button_boss_grass,
                shadowOf(start.findViewById(R.id.play_level_5).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ui_button,
                shadowOf(start.findViewById(R.id.play_level_4).getBackground()).getCreatedFromResId());

        Activity game = follow(start, R.id.play_level_2).get();
        GameView view = gameView(game);
        draw(view);
        assertEquals("Level 2", text(game, R.id.title_text));
        assertEquals("Best score: 0", text(game, R.id.body_text));
        // A single level is played with one life.
        assertEquals(1, GameEnvironment.lives);

        tap(game, R.id.status_button);
        draw(view);
        // 20100 ms of frames, tapping everywhere, runs past the end of the level to its end board.
        playTappingEverything(view, 20100);
        int score = ((MoleGameView) view).getCurrentLevel().getLevelScore();
        assertEquals("Level 2", text(game, R.id.title_text));
        assertEquals("Your score: " + score, text(game, R.id.level_score_text));
        assertEquals("End", text(game, R.id.status_button));
        // End finishes the activity; the score is kept as the level's best, which a new game of
        // level 2 then shows.
        tap(game, R.id.status_button);
        assertTrue(game.isFinishing());

        Activity again = follow(start, R.id.play_level_2).get();
        draw(gameView(again));
        assertEquals("Best score: " + score, text(again, R.id.body_text));
    }

    @Test
    public void secretLevelOpensOnceHardIsDone() throws Exception {
        // A campaigns_unlocked count of 4 enables the fourth campaign, which is the secret level,
        // level 16.
        Activity start = menu("campaigns_unlocked", 4, R.id.new_game_1);
        assertTrue(start.findViewById(R.id.campaign_4).isEnabled());
        Activity game = follow(start, R.id.campaign_4).get();
        draw(gameView(game));
        assertEquals("Secret level", text(game, R.id.title_text));
        assertEquals(16, GameEnvironment.level);
    }

    @Test
    public void bossPartNeedsTwoTaps() throws Exception {
        // The boss part takes two taps on its centre. The first scores nothing and the second
        // scores; both count as hits, so accuracy is 100%.
        Activity start = menu("levels_unlocked", 5, R.id.new_game_3);
        Activity game = follow(start, R.id.play_level_5).get();
        GameView view = gameView(game);
        draw(view);
        tap(game, R.id.status_button);
        draw(view);
        MoleLevelBase level = ((MoleGameView) view).getCurrentLevel();

        // The first boss part comes up at 0.6 s, centred at 30% and 40% of the level rect.
        play(view, 700);
        // The part's centre in screen pixels, from the level rect's right and bottom edges.
        int x = (int) (GameView.mLevelRect.right * 0.3);
        int y = (int) (GameView.mLevelRect.bottom * 0.4);
        touch(view, x, y);
        play(view, 50);
        assertEquals(0, level.getLevelScore());
        touch(view, x, y);
        play(view, 50);
        assertTrue(level.getLevelScore() > 0);
        assertEquals(100, level.getAccuracyPercent());
    }
}

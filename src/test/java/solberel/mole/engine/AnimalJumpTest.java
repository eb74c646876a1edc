package solberel.mole.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;

/** Job 10: Animal Jump, the animal picker, jumping on bricks, game over with record, try again, unlocks. */
public class AnimalJumpTest extends AnimalGameSteps {

    @Test
    public void pickJumpGameOverAndTryAgain() throws Exception {
        openJump();
        View monkey = game.findViewById(R.id.animal_1);
        View zebra = game.findViewById(R.id.animal_2);
        assertEquals(View.GONE, monkey.findViewById(R.id.text).getVisibility());
        assertEquals("Score 1000 to unlock", ((TextView) zebra.findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, zebra.findViewById(R.id.text).getVisibility());
        assertEquals(0.4f, zebra.findViewById(R.id.image).getAlpha(), 0);
        assertFalse(zebra.isClickable());
        click(zebra);
        assertEquals("MONKEY", prefs().getString("jump_animal_picked", null));
        // Taps on the locked animals' labels, sent to the window where they show, stop at the picker.
        for (int id : new int[]{R.id.animal_2, R.id.animal_3, R.id.animal_4, R.id.animal_5,
                R.id.animal_6, R.id.animal_7, R.id.animal_8, R.id.animal_9}) {
            tapOnScreen(game.findViewById(id).findViewById(R.id.text));
        }
        View ok = game.findViewById(R.id.ok_button);
        assertTrue(ok.isShown());
        click(ok);
        frame();
        assertEquals("the label taps left the game unstarted", GameView.STATE_NEW_LEVEL, view.getGameState());
        assertFalse(ok.isShown());

        assertEquals("Animal Jump", text(game, R.id.title_text));
        tap(game, R.id.status_button);
        frame();
        assertEquals(GameView.STATE_RUNNING, view.getGameState());
        // Frames without the looper hold the take-off speed until the bricks have scrolled far
        // enough to score; then the looper runs the animators until the animal is lost.
        while (GameEnvironment.score == 0) {
            play(view, 100);
        }
        jump(300000);
        int score = GameEnvironment.score;
        assertTrue(score > 0);
        assertEquals(GameView.STATE_GAME_OVER, view.getGameState());
        assertEquals("Game over", text(game, R.id.title_text));
        assertEquals("Your score: " + score, text(game, R.id.level_score_text));
        assertEquals(String.format("Score: %05d Record: %05d", score, score), bar());
        assertEquals(score, prefs().getInt("animalJumpRecord", -1));

        assertEquals("Try again", text(game, R.id.status_button));
        tap(game, R.id.status_button);
        frame();
        assertEquals(GameView.STATE_RUNNING, view.getGameState());
        assertEquals(0, GameEnvironment.score);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MixpanelAPI");
        assertTrue(logs.get(logs.size() - 1).msg.contains("track Game finished {\"type\":\"ANIMAL_JUMP\",\"value\":\""
                + score + "\",\"info\":\"Retry"));

        // The Jump record has its own key: Animal Escape shows its own record.
        open(R.id.start_22);
        assertTrue(bar().startsWith("Score: 00000 Record: 00000 "));
    }

    /** Brick colours by score, a record that is not beaten, animals unlocked by the final score and picked. */
    @Test
    public void finalScoreUnlocksAnimals() throws Exception {
        prefs().edit().putInt("animalJumpRecord", 50000).commit();
        openJump();
        click(game.findViewById(R.id.ok_button));
        tap(game, R.id.status_button);
        frame();
        assertBricks(0x217b00);
        // Frames without the looper: the jump animator holds the take-off speed, the animal keeps
        // rising and the bricks scroll by.
        while (GameEnvironment.score < 3000) {
            play(view, 1000);
        }
        assertBricks(0x095d86);
        jump(300000);
        int score = GameEnvironment.score;
        assertEquals("Game over", text(game, R.id.title_text));
        assertEquals(View.GONE, game.findViewById(R.id.highscore_layout).getVisibility());
        assertEquals(50000, prefs().getInt("animalJumpRecord", -1));
        assertTrue(prefs().getBoolean("jump_animal_unlocked_ZEBRA", false));
        assertTrue(prefs().getBoolean("jump_animal_unlocked_Hippo", false));
        assertEquals(score >= 5000, prefs().getBoolean("jump_animal_unlocked_SNAKE", false));

        openJump();
        View zebra = game.findViewById(R.id.animal_2);
        assertEquals(View.GONE, zebra.findViewById(R.id.text).getVisibility());
        assertEquals(1f, zebra.findViewById(R.id.image).getAlpha(), 0);
        click(zebra);
        assertEquals("ZEBRA", prefs().getString("jump_animal_picked", null));
        click(game.findViewById(R.id.ok_button));
        tap(game, R.id.status_button);
        frame();
        assertTrue(shot().getDescription().contains("drawable/mole_zebra_full"));
        openJump();
        assertEquals("the pick outlasts a new picker", "ZEBRA", prefs().getString("jump_animal_picked", null));
    }

    private void openJump() throws Exception {
        ShadowChoreographer.setPaused(false);
        open(R.id.start_20);
        // The window is laid out on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // From here the animators advance only as the clock does.
        ShadowChoreographer.setPaused(true);
    }

    /** A tap on a view of the picker; its click runs from the looper. */
    private static void click(View view) {
        tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap sent to the window at the centre of the view, as a finger on the screen. */
    private void tapOnScreen(View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        View window = game.getWindow().getDecorView();
        window.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        window.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays 16 ms frames as a phone does, the looper running the jump animators between them, until the animal is lost. */
    private void jump(int millis) {
        for (int t = 0; t < millis && GameEnvironment.lives > 0; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            GameEnvironment.deltaTime = 16;
            view.doUpdateGame();
        }
        frame();
    }

    private void assertBricks(int colour) {
        ShadowCanvas canvas = shot();
        assertTrue(canvas.getRectPaintHistoryCount() >= 10);
        for (int i = 0; i < canvas.getRectPaintHistoryCount(); i++) {
            assertEquals(colour, canvas.getDrawnRect(i).paint.getColor() & 0xffffff);
        }
    }
}

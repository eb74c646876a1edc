package solberel.mole.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import solberel.mole.AppTest;
import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameView;

/** Shared steps for the animal mini game tests: games opened from the start screen, game time set by the test. */
abstract class AnimalGameSteps extends AppTest {

    protected Activity start;
    protected Activity game;
    protected GameView view;

    /** Taps the mini game's button on the start screen, follows to the game and draws its first frame. */
    protected void open(int button) throws Exception {
        if (start == null) {
            start = startApp().get();
        }
        game = follow(start, button).get();
        view = gameView(game);
        frame();
    }

    /** Draws a frame in which no game time passes (onDraw would play the real time since the last frame). */
    protected void frame() {
        GameEnvironment.currentTime = 0;
        draw(view);
    }

    /** Draws a frame on a recording canvas. */
    protected ShadowCanvas shot() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        GameEnvironment.currentTime = 0;
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /** The texts drawn in the status bar, joined by spaces. */
    protected String bar() {
        ShadowCanvas canvas = shot();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.append(i == 0 ? "" : " ").append(canvas.getDrawnTextEvent(i).text);
        }
        return texts.toString();
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}

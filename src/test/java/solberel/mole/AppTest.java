package solberel.mole;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;
import solberel.mole.ui.StartActivity;

/**
 * Shared steps for the tests: the app started from its launcher activity, taps as MotionEvents and
 * frames played on the game views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final Bitmap FRAME = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);

    protected static ActivityController<StartActivity> startApp() {
        return Robolectric.buildActivity(StartActivity.class).setup();
    }

    protected static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** A finger down and up on the view, as a user's tap. */
    protected static void tap(View view) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1, 1));
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A finger down on the game view at the point. */
    protected static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
    }

    /**
     * Taps the given buttons of an activity in turn, then follows the activity it started, built by
     * Robolectric from its intent.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> follow(Activity from, int... buttons)
            throws Exception {
        for (int id : buttons)
            tap(from, id);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Draws one frame of the view; the game applies its next state while drawing. */
    protected static void draw(View view) {
        view.draw(new Canvas(FRAME));
    }

    /**
     * Plays the game for the given milliseconds in frames of 50 ms: the game is updated while it
     * runs, then the frame is drawn, which applies a state the update set. The draw itself adds no
     * time, so only the 50 ms steps move the game on.
     */
    protected static void play(GameView view, int millis) {
        for (int t = 0; t < millis; t += 50)
            frame(view);
    }

    private static void frame(GameView view) {
        if (view.getGameState() == GameView.STATE_RUNNING) {
            GameEnvironment.deltaTime = 50;
            view.doUpdateGame();
        }
        GameEnvironment.currentTime = 0;
        draw(view);
    }

    /** Taps the centre of a cell of the mole grid: x 0..2, y 0..3. */
    protected static void touchCell(View view, int x, int y) {
        touch(view, GameView.mLevelRect.left + (x + 0.5f) * (GameView.mLevelRect.width() / 3),
                GameView.mLevelRect.top + (y + 0.5f) * (GameView.mLevelRect.height() / 4));
    }

    /** Plays the given milliseconds tapping every cell of the grid at each 50 ms step. */
    protected static void playTappingEverything(GameView view, int millis) {
        for (int t = 0; t < millis; t += 50) {
            frame(view);
            for (int x = 0; x < 3; x++)
                for (int y = 0; y < 4; y++)
                    touchCell(view, x, y);
        }
    }

    protected static GameView gameView(Activity activity) {
        return (GameView) ((android.view.ViewGroup) activity.findViewById(R.id.root_layout)).getChildAt(0);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

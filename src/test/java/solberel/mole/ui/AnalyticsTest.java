/*
 * Checks analytics events through the log lines Robolectric captures for the MixpanelAPI tag.
 * Pausing a running survival game shows End, and End logs one Game finished event with the play
 * type, value and game state. App foreground is logged when the first activity starts, and again
 * once every activity has stopped and one returns.
 */
package solberel.mole.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import solberel.mole.AppTest;
import solberel.mole.core.GameView;

/** Job 14: "Game finished" on End and "App foreground" when the app comes to the front. */
public class AnalyticsTest extends AppTest {

    /**
     * Keeps the messages that contain "track ", the event name and a space, so one event name is
     * not matched as the start of a longer one.
     */
    static List<String> tracked(String event) {
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MixpanelAPI")) {
            if (item.msg.contains("track " + event + " ")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    @Test
    public void endTracksGameFinished() throws Exception {
        Activity start = startApp().get();
        ActivityController<Activity> controller = follow(start, R.id.start_1, R.id.new_game_2);
        Activity game = controller.get();
        GameView view = gameView(game);
        draw(view);
        tap(game, R.id.status_button);
        draw(view);
        // Pausing the running game shows the end button.
        controller.pause();
        draw(view);
        View end = game.findViewById(R.id.end_button);
        assertEquals(View.VISIBLE, end.getVisibility());
        tap(end);
        assertEquals(1, tracked("Game finished").size());
        String event = tracked("Game finished").get(0);
        assertTrue(event, event.contains("\"type\":\"SURVIVAL\""));
        assertTrue(event, event.contains("\"value\":\"0\""));
        // The info value begins with the game state number.
        assertTrue(event, event.contains("\"info\":\"GameState: 2 "));
        assertTrue(game.isFinishing());
    }

    @Test
    public void foregroundTrackedWhenFirstActivityStarts() throws Exception {
        ActivityController<StartActivity> start = startApp();
        assertEquals(1, tracked("App foreground").size());
        ActivityController<Activity> highscores = follow(start.get(), R.id.start_1, R.id.new_game_4);
        // The highscores activity is still started, so stopping the start screen logs no new
        // foreground.
        start.pause().stop();
        assertEquals(1, tracked("App foreground").size());
        highscores.pause().stop();
        // With both stopped, returning to the start screen counts as a second foreground.
        start.restart().resume();
        assertEquals(2, tracked("App foreground").size());
    }
}

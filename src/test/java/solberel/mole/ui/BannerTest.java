/*
 * Checks that banners pause and resume with their activity and are hidden once it is destroyed.
 * banner takes the last child of a layout strip, and followsLifecycle checks one banner through
 * pause, resume and destroy. The first test runs it for the highscores screen, the game and the
 * start screen; the second follows the start activity's menu screens, each of which puts up its
 * own banner.
 */
package solberel.mole.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import solberel.mole.AppTest;
import solberel.mole.core.GameView;

/** Job 15: the banners of the menu screens, the highscores and the game follow their activity. */
public class BannerTest extends AppTest {

    static AdView banner(Activity activity, int layout) {
        ViewGroup strip = activity.findViewById(layout);
        // The banner is taken as the strip's last child.
        return (AdView) strip.getChildAt(strip.getChildCount() - 1);
    }

    /** Pauses, resumes and destroys the activity, checking its banner each time. */
    static void followsLifecycle(ActivityController<? extends Activity> controller, AdView ad) {
        assertEquals(View.VISIBLE, ad.getVisibility());
        controller.pause();
        assertTrue(ad.isPaused());
        controller.resume();
        assertFalse(ad.isPaused());
        // After destroy, the banner is hidden with GONE.
        controller.pause().stop().destroy();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void bannersFollowTheirActivity() throws Exception {
        ActivityController<StartActivity> start = startApp();
        ActivityController<Activity> highscores = follow(start.get(), R.id.start_1, R.id.new_game_4);
        followsLifecycle(highscores, banner(highscores.get(), R.id.bottom_layout));

        // The game's ad strip shows while the game waits to start, and turns INVISIBLE, keeping
        // its space, once the status button starts play.
        ActivityController<Activity> game = follow(start.get(), R.id.new_game_2);
        GameView view = gameView(game.get());
        draw(view);
        View strip = game.get().findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, strip.getVisibility());
        tap(game.get(), R.id.status_button);
        draw(view);
        assertEquals(View.INVISIBLE, strip.getVisibility());
        followsLifecycle(game, banner(game.get(), R.id.ad_layout));

        // The start screen is checked last, after the activities opened from it are gone.
        followsLifecycle(start, banner(start.get(), R.id.bottom_layout));
    }

    /** Each menu screen gets its own banner, an earlier one is destroyed when its screen returns; all follow the activity. */
    @Test
    public void everyMenuScreenHasItsBanner() {
        ActivityController<StartActivity> controller = startApp();
        Activity start = controller.get();
        AdView first = banner(start, R.id.bottom_layout);
        tap(start, R.id.start_1);
        AdView firstNewGame = banner(start, R.id.bottom_layout);
        List<AdView> held = new ArrayList<AdView>();
        // Each of three screens opened from the new game screen shows a visible banner; back
        // returns to the new game screen, which gets a fresh one.
        for (int screen : new int[] {R.id.new_game_1, R.id.new_game_3, R.id.new_game_5}) {
            tap(start, screen);
            held.add(banner(start, R.id.bottom_layout));
            assertEquals(View.VISIBLE, held.get(held.size() - 1).getVisibility());
            StartMenuTest.back(start);
        }
        // The new game screen's first banner is gone once it has been replaced.
        assertEquals(View.GONE, firstNewGame.getVisibility());
        held.add(banner(start, R.id.bottom_layout));
        StartMenuTest.back(start);
        // Back on the start screen, its first banner is gone too.
        assertEquals(View.GONE, first.getVisibility());
        held.add(banner(start, R.id.bottom_layout));
        tap(start, R.id.start_4);
        held.add(banner(start, R.id.bottom_layout));
        // Every banner kept in the list, old or new, is paused with the activity and hidden after
        // it is destroyed.
        controller.pause();
        for (AdView ad : held) {
            assertTrue(ad.isPaused());
        }
        controller.stop().destroy();
        for (AdView ad : held) {
            assertEquals(View.GONE, ad.getVisibility());
        }
    }
}

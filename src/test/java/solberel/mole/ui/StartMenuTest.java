/*
 * Starts the app and checks what the start screen sets up: the outbox context, an analytics
 * foreground event, the menu labels, a visible banner and a playable sound. It then walks the menu
 * tree by tapping buttons and pressing back. Menus swap layouts inside the one start activity, so
 * shows() checks for a view id in the current layout. The game and the highscores screen instead
 * open new activities, whose intents are read from Robolectric's shadow.
 */
package solberel.mole.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import solberel.mole.AppTest;
import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameResourceManager;
import solberel.mole.engine.MoleGameActivity;

/** Jobs 1 and 2: the app's start (analytics, outbox context, menu, banner, sounds) and menu navigation. */
public class StartMenuTest extends AppTest {

    /**
     * Sends both halves of a back key press, down then up, as the hardware key would.
     */
    static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Only views of the layout currently shown are found, so a replaced screen's ids give null.
     */
    static boolean shows(Activity activity, int id) {
        return activity.findViewById(id) != null;
    }

    @Test
    public void startShowsMenu() {
        // Unloading mole_hit first means the final playSound only succeeds if starting the app
        // loaded it again.
        GameResourceManager.destroySound(R.raw.mole_hit);
        Activity start = startApp().get();
        assertSame(RuntimeEnvironment.getApplication(), GooglePlayOutbox.sContext);
        // The first log entry under the analytics tag must be the foreground event.
        assertTrue(ShadowLog.getLogsForTag("MixpanelAPI").get(0).msg.contains("track App foreground"));
        int[] ids = {R.id.start_1, R.id.start_20, R.id.start_21, R.id.start_22, R.id.start_3, R.id.start_4};
        String[] labels = {"New game", "Animal Jump", "Animal Attack", "Animal Escape", "Leaderboards", "Settings"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], text(start, ids[i]));
        }
        // The banner is the first child of bottom_layout.
        View banner = ((ViewGroup) start.findViewById(R.id.bottom_layout)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(GameResourceManager.playSound(R.raw.mole_hit, 1f));
    }

    @Test
    public void menuNavigation() {
        Activity start = startApp().get();
        tap(start, R.id.start_4);
        assertTrue(shows(start, R.id.settings_sound_checkbox));
        back(start);
        tap(start, R.id.start_1);
        assertTrue(shows(start, R.id.new_game_1));
        back(start);
        assertTrue(shows(start, R.id.start_1));
        tap(start, R.id.start_1);
        // Each of the three entries opens its own screen: the campaign, the level list, and a
        // screen with a bottom_layout. Back returns to the new-game menu each time.
        int[] thirdLevel = {R.id.new_game_1, R.id.new_game_3, R.id.new_game_5};
        int[] shown = {R.id.campaign_1, R.id.play_level_1, R.id.bottom_layout};
        for (int i = 0; i < thirdLevel.length; i++) {
            tap(start, thirdLevel[i]);
            assertFalse(shows(start, R.id.new_game_1));
            assertTrue(shows(start, shown[i]));
            back(start);
            assertTrue(shows(start, R.id.new_game_1));
        }
        // new_game_2 starts a survival game at level 0 with 5 lives.
        tap(start, R.id.new_game_2);
        Intent game = shadowOf(start).getNextStartedActivity();
        assertEquals(MoleGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(GameEnvironment.PlayType.SURVIVAL, GameEnvironment.playType);
        assertEquals(0, GameEnvironment.level);
        assertEquals(5, GameEnvironment.lives);
        // Opening highscores starts a new activity and leaves the start activity running.
        tap(start, R.id.new_game_4);
        Intent highscores = shadowOf(start).getNextStartedActivity();
        assertEquals(PhoneHighscoreActivity.class.getName(), highscores.getComponent().getClassName());
        assertFalse(start.isFinishing());
    }

    /** Only a finger lifted acts, and back on the start screen leaves the app. */
    @Test
    public void touchAndBackRules() {
        Activity start = startApp().get();
        // A lone ACTION_DOWN at (1, 1) must leave the start menu in place.
        start.findViewById(R.id.start_1).dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
        assertTrue(shows(start, R.id.start_1));
        tap(start, R.id.start_1);
        tap(start, R.id.new_game_3);
        // Two backs from the new_game_3 screen lead to the new-game menu, then the start menu,
        // without finishing.
        back(start);
        back(start);
        assertTrue(shows(start, R.id.start_1));
        assertFalse(start.isFinishing());
        // Back on the start menu itself finishes the activity.
        back(start);
        assertTrue(start.isFinishing());
    }
}

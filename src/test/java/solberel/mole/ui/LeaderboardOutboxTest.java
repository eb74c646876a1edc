/*
 * Checks the leaderboard button and the outbox that holds scores and achievements until they are
 * sent. Callback answers for the activity side, recording each call and returning a fixed result,
 * so a false answer leaves the item queued. queueUnsent stores a score by sending it through a
 * failing callback, which leaves outbox.dat in the app's files directory. With the SavedData key
 * connecOnStart at 0, a queued score is not sent when the app starts; the leaderboard button sends
 * it and sets the key to 1.
 */
package solberel.mole.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import solberel.mole.AppTest;

/** Job 9: the leaderboard button signs in and opens the leaderboards; the outbox keeps scores until sent. */
public class LeaderboardOutboxTest extends AppTest {

    /** Records what the outbox hands over and answers with the given success. */
    static class Callback implements ActivityCallback {
        /**
         * Every call returns mOk, so one Callback either accepts all items or refuses all of them.
         */
        final boolean mOk;
        /**
         * Calls in the order made, each written as short text such as score a 500.
         */
        final List<String> mCalls = new ArrayList<String>();

        Callback(boolean ok) {
            mOk = ok;
        }

        public boolean unlockAchievement(String id) {
            mCalls.add("unlock " + id);
            return mOk;
        }

        public boolean incrementAchievement(String id, int value) {
            mCalls.add("increment " + id + " " + value);
            return mOk;
        }

        public boolean submitLeaderboardScore(String id, int value) {
            mCalls.add("score " + id + " " + value);
            return mOk;
        }

        public void showLeaderboard() {
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Queues a score that could not be sent, as a game does when it is signed out. */
    static void queueUnsent(String id, int score) {
        GooglePlayOutbox outbox = new GooglePlayOutbox();
        outbox.setHighscore(id, score);
        // A false answer leaves the score pending, saved in outbox.dat.
        outbox.sendToGoogle(new Callback(false));
    }

    static File outbox() {
        return new File(app().getFilesDir(), "outbox.dat");
    }

    @Test
    public void leaderboardsOpenAfterSignIn() {
        // Starts with connecOnStart at 0; the leaderboard tap sets it to 1 and starts the
        // show-leaderboards activity.
        SavedData.putInteger(app(), "connecOnStart", 0);
        Activity start = startApp().get();
        tap(start, R.id.start_3);
        assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARDS,
                shadowOf(start).getNextStartedActivityForResult().intent.getAction());
        assertEquals(1, SavedData.getInteger(app(), "connecOnStart"));
    }

    @Test
    public void queuedScoreSentAfterSignIn() {
        SavedData.putInteger(app(), "connecOnStart", 0);
        queueUnsent("lb_queued", 700);
        assertTrue(outbox().exists());
        ActivityController<StartActivity> controller = startApp();
        Activity start = controller.get();
        // Starting the app with connecOnStart at 0 leaves the score unsent and the file in place.
        assertNull(Games.Leaderboards.getBestScore("lb_queued"));
        assertTrue(outbox().exists());
        tap(start, R.id.start_3);
        // The tap sends the 700 and deletes the file.
        assertEquals(Long.valueOf(700), Games.Leaderboards.getBestScore("lb_queued"));
        assertFalse(outbox().exists());
        assertEquals("", SavedData.getString(app(), "outboxeSignature", null));

        // A game played after the sign-in queues its score; the start screen sends it on resuming.
        controller.pause().stop();
        queueUnsent("lb_queued", 900);
        // Once signed in, resuming the start screen sends the new 900 without a tap.
        controller.restart().resume();
        assertEquals(Long.valueOf(900), Games.Leaderboards.getBestScore("lb_queued"));
        assertFalse(outbox().exists());
    }

    /** Merge by maximum, increments add up, the first failure keeps all pending, a tampered file is dropped. */
    @Test
    public void outboxRules() throws Exception {
        GooglePlayOutbox saved = new GooglePlayOutbox();
        saved.setHighscore("a", 500);
        saved.incrementAchievement("inc", 2, 10);
        saved.unlockAchievement("u");
        Callback failing = new Callback(false);
        // Sending stops at the first refused call, so only the score is tried and all three items
        // stay pending.
        saved.sendToGoogle(failing);
        assertEquals("[score a 500]", failing.mCalls.toString());
        // A new outbox loads the pending items and merges them: the score keeps max(500, 300) =
        // 500 and the increments add, 2 + 3 = 5; the score goes first, then the unlock, then the
        // increment.
        GooglePlayOutbox queued = new GooglePlayOutbox();
        queued.setHighscore("a", 300);
        queued.incrementAchievement("inc", 3, 10);
        Callback sent = new Callback(true);
        queued.sendToGoogle(sent);
        assertEquals("[score a 500, unlock u, increment inc 5]", sent.mCalls.toString());

        queueUnsent("a", 100);
        // One appended byte changes the file, so the next outbox sends nothing and deletes it.
        FileOutputStream stream = new FileOutputStream(outbox(), true);
        stream.write(' ');
        stream.close();
        sent = new Callback(true);
        new GooglePlayOutbox().sendToGoogle(sent);
        assertTrue(sent.mCalls.isEmpty());
        assertFalse(outbox().exists());
    }
}

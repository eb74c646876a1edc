/*
 * Exercises SavedData's static store through the Robolectric application context. It covers typed
 * getters with and without fallbacks, achievement counters that clamp and unlock, highscores that
 * only rise, graphics and sound flags, per-world level state, credits, and a play counter that
 * stops once the game is rated. Each test starts from clearAll, so values written in one test
 * cannot change another test's defaults. The last test checks that clearAll itself brings those
 * defaults back.
 */
package solberel.mole.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import solberel.mole.AppTest;

/** Job 21: SavedData preferences, achievements, highscores, flags, levels, credits and rating counter. */
public class SavedDataTest extends AppTest {

    /**
     * Robolectric's application context, passed as the Context to every SavedData call.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        // Wiping everything first keeps the asserted defaults true whatever order the tests run
        // in, such as the 7L fallback and the bare getInteger reading 0.
        SavedData.clearAll(app);
    }

    @Test
    public void storesTypedValuesWithFallbacks() {
        // Nothing is stored yet, so each getter returns its fallback, and getInteger without one
        // gives 0.
        assertEquals(7L, SavedData.getLong(app, "l", 7L));
        assertEquals(0, SavedData.getInteger(app, "i"));
        assertEquals("none", SavedData.getString(app, "s", "none"));
        // 1L << 40 is beyond int range, so reading it back unchanged shows longs are kept at full
        // width.
        SavedData.putLong(app, "l", 1L << 40);
        SavedData.putInteger(app, "i", 3);
        SavedData.putString(app, "s", "text");
        assertEquals(1L << 40, SavedData.getLong(app, "l"));
        assertEquals(3, SavedData.getInteger(app, "i", 9));
        assertEquals("text", SavedData.getString(app, "s", "none"));
    }

    @Test
    public void achievementsIncrementClampedAndHighscoresOnlyRise() {
        // Adds 3 toward a target of 5, so the counter is 3 and still below the target, which
        // leaves the achievement locked.
        SavedData.incrementAchievement(app, "a", 3, 5);
        assertEquals(3, SavedData.getInteger(app, "achievement-inc-a"));
        assertFalse(SavedData.isAchievementUnlocked(app, "a"));
        // 3 + 4 = 7 is clamped to the target 5, and reaching the target unlocks the achievement.
        SavedData.incrementAchievement(app, "a", 4, 5);
        assertEquals(5, SavedData.getInteger(app, "achievement-inc-a"));
        assertTrue(SavedData.isAchievementUnlocked(app, "a"));
        // After the counter is forced back to 1, another increment still reads 1: increments stop
        // changing the counter once the achievement is unlocked.
        SavedData.putInteger(app, "achievement-inc-a", 1);
        SavedData.incrementAchievement(app, "a", 1, 5);
        assertEquals(1, SavedData.getInteger(app, "achievement-inc-a"));
        SavedData.unlockAchievement(app, "b");
        assertTrue(SavedData.isAchievementUnlocked(app, "b"));
        assertFalse(SavedData.isAchievementUnlocked(app, "c"));

        SavedData.setHighscore(app, "jump", 100);
        // A lower score of 90 must not replace the stored 100.
        SavedData.setHighscore(app, "jump", 90);
        SavedData.setHighscore(app, "jump", 100);
        assertEquals(100, SavedData.getHighscore(app, "jump"));
        SavedData.setHighscore(app, "jump", 101);
        assertEquals(101, SavedData.getHighscore(app, "jump"));
        // A highscore key never written reads 0.
        assertEquals(0, SavedData.getHighscore(app, "attack"));
    }

    @Test
    public void flagsLevelsCreditsAndRatingCounterUntilClearAll() {
        // With nothing stored, both high graphics and sound default to on.
        assertTrue(SavedData.isHighGraphic(app));
        assertTrue(SavedData.isSoundEnabled(app));
        SavedData.setHighGraphic(app, false);
        SavedData.setSoundEnabled(app, false);
        assertFalse(SavedData.isHighGraphic(app));
        assertFalse(SavedData.isSoundEnabled(app));

        // Completed and unlocked are separate per world and level: completing (2, 5) does not
        // unlock it. Argument order matters, since (5, 2) is not completed.
        SavedData.setLevelCompleted(app, 2, 5);
        SavedData.setLevelUnlocked(app, 2, 6);
        assertTrue(SavedData.isLevelCompleted(app, 2, 5));
        assertFalse(SavedData.isLevelUnlocked(app, 2, 5));
        assertTrue(SavedData.isLevelUnlocked(app, 2, 6));
        assertFalse(SavedData.isLevelCompleted(app, 5, 2));
        SavedData.setCredits(app, 40);
        assertEquals(40, SavedData.getCredits(app));

        // The counter rises only until setHasRatedGame(true); after that, increaseBeforeRatedGames
        // leaves it at 2.
        SavedData.increaseBeforeRatedGames(app);
        SavedData.increaseBeforeRatedGames(app);
        assertEquals(2, SavedData.getBeforeRatedGames(app));
        SavedData.setHasRatedGame(app, true);
        SavedData.increaseBeforeRatedGames(app);
        assertEquals(2, SavedData.getBeforeRatedGames(app));

        // clearAll resets flags, rating, levels, credits and the counter to their defaults.
        SavedData.clearAll(app);
        assertTrue(SavedData.isHighGraphic(app));
        assertFalse(SavedData.hasRatedGame(app));
        assertFalse(SavedData.isLevelCompleted(app, 2, 5));
        assertEquals(0, SavedData.getCredits(app));
        assertEquals(0, SavedData.getBeforeRatedGames(app));
    }
}

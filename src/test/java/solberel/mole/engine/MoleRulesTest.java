/*
 * Checks the engine's mole rules directly, without an activity: single moles, armoured boss parts,
 * and a level's score, lives and background. Native graphics mode lets doDraw paint real pixels,
 * so placement is checked by reading one pixel of a fresh transparent bitmap. setUp puts the
 * shared static GameEnvironment and GameView fields into a known state before each test, because
 * the engine reads them and several tests change play type, lives and delta time. The helpers
 * build a mole in a 3 x 4 grid of 100 px cells, wrap moles in a level, and advance a level by a
 * step given in seconds.
 */
package solberel.mole.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameResourceManager;
import solberel.mole.core.GameView;
import solberel.mole.engine.MoleBase.MoleType;
import solberel.mole.ui.R;

/** The rules of the moles, the boss parts and the level's score and lives that jobs 4, 5 and 7 rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoleRulesTest {

    /** A 3 x 4 grid of 100 px cells. */
    private static final Rect RECT = new Rect(0, 0, 300, 400);

    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // Reset first, so the values set after it are the ones each test sees.
        GameEnvironment.reset();
        GameEnvironment.resources = mContext.getResources();
        GameView.sMoleScale = 1;
        // The screen is 320 x 480, with a status bar 37 px high, or 26 px on one line; the
        // background test draws a bitmap of this screen size.
        GameView.sScreenRect = new Rect(0, 0, 320, 480);
        GameView.mStatusBarRect = new Rect(0, 0, 320, 37);
        GameView.mStatusBarRectOneLine = new Rect(0, 0, 320, 26);
    }

    /**
     * x and y are the cell's column and row, so cell (1, 1) spans 100 to 200 on both axes and
     * (150, 150) is its centre; setupMole places it in RECT with 100 px cells.
     */
    private static Mole mole(MoleType type, float appearSecond, int x, int y) {
        Mole mole = new Mole(type, appearSecond, new Point(x, y));
        mole.setupMole(RECT, 100, 100);
        return mole;
    }

    /**
     * Three columns by four rows over RECT, so cell (c, r) starts at (100c, 100r); grass is the
     * first world the survival background test expects.
     */
    private static MoleLevel level(MoleBase... moles) {
        MoleLevel level = new MoleLevel(3, 4, RECT);
        level.setupLevel(GameResourceManager.getBitmap(R.drawable.world_grass), 10, 0.5f, moles);
        return level;
    }

    private static boolean update(MoleLevel level, float seconds) {
        // deltaTime is in milliseconds, so 0.5 s becomes 500; updateLevel returns true while the
        // level runs and false once its time is up, as the score test shows.
        GameEnvironment.deltaTime = seconds * 1000;
        return level.updateLevel();
    }

    private static int pixel(MoleBase mole, int x, int y) {
        // A new ARGB_8888 bitmap starts fully transparent, so any other colour at (x, y) was drawn
        // by the mole.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        mole.doDraw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * A MOLE_1 that appears at 1 s stays up 2 s. Before 1 s it is neither drawn nor hittable; at
     * 1.5 s it is drawn and one tap in its own cell scores; after the hit it is gone.
     */
    @Test
    public void moleIsUpInItsCellFromItsSecondUntilHitOrTimeUp() {
        Mole mole = mole(MoleType.MOLE_1, 1.0f, 1, 1);
        Point cell = new Point(150, 150);
        // 0.5 s is before its second, so even a tap in the right cell misses.
        mole.updateMole(0.5f);
        assertFalse(mole.onHit(cell, 0.5f));
        assertEquals(Color.TRANSPARENT, pixel(mole, 150, 150));
        mole.updateMole(1.5f);
        // hasBeenShown is still false while the mole is up; it is true after a hit and after its
        // time runs out.
        assertFalse(mole.hasBeenShown());
        assertNotEquals(Color.TRANSPARENT, pixel(mole, 150, 150));
        // (50, 150) lies in cell (0, 1), next to the mole's cell.
        assertFalse("another cell", mole.onHit(new Point(50, 150), 1.5f));
        assertTrue(mole.onHit(cell, 1.5f));
        // A second tap on a hit mole returns false, so the mole scores once.
        assertFalse("hit once", mole.onHit(cell, 1.6f));
        assertTrue(mole.hasBeenShown() && mole.hasBeenHit());
        assertEquals(Color.TRANSPARENT, pixel(mole, 150, 150));
        assertEquals(10, mole.getScore());
        // One tap and one hit give accuracy 1; the reaction below is 1 - 0.5 / 2 = 0.75.
        assertEquals(1f, mole.getAccuracy(), 0);
        // Hit 0.5 s into its 2 s up.
        assertEquals(0.75f, mole.getReaction(), 0.001f);

        // This mole appears at 1 s for 2 s, so its time is over at 3 s: it counts as shown and can
        // no longer be hit.
        Mole missed = mole(MoleType.MOLE_1, 1.0f, 0, 0);
        missed.updateMole(3.0f);
        assertTrue(missed.hasBeenShown());
        assertFalse(missed.onHit(new Point(50, 50), 3.0f));
        // The missed mole's score, accuracy and reaction add up to 0.
        assertEquals(0, missed.getScore() + missed.getAccuracy() + missed.getReaction(), 0);

        // resetMole clears both flags and the score, so the mole can be played again.
        mole.resetMole();
        assertFalse(mole.hasBeenShown() || mole.hasBeenHit());
        assertEquals(0, mole.getScore());
    }

    /**
     * State is saved under keys that end in the index passed, here 7, and read back from values
     * turned into strings, so loadState must parse text and still restore the hit, the shown flag
     * and the reaction.
     */
    @Test
    public void savedMoleIsRestoredFromTheStateFilesStrings() {
        Mole mole = mole(MoleType.MOLE_2, 1.0f, 0, 0);
        mole.updateMole(1.5f);
        mole.onHit(new Point(50, 50), 1.5f);
        ContentValues saved = new ContentValues();
        mole.saveState(saved, 7);
        ContentValues restoredStrings = new ContentValues();
        // Every key must end with the index 7 that was given to saveState.
        for (Map.Entry<String, Object> entry : saved.valueSet()) {
            assertTrue(entry.getKey().endsWith("7"));
            restoredStrings.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Mole restored = mole(MoleType.MOLE_2, 1.0f, 0, 0);
        restored.loadState(restoredStrings, 7);
        assertTrue(restored.hasBeenHit() && restored.hasBeenShown());
        assertEquals(mole.getReaction(), restored.getReaction(), 0);
    }

    /**
     * A tap on a good mole plays mole_hit. A tap on a flag mole plays mole_fail, vibrates, and
     * takes the flag's value off the level score.
     */
    @Test
    public void goodHitSoundsAndBadHitFailsVibratesAndCostsItsValue() {
        GameResourceManager.prepareVibrator(mContext);
        GameResourceManager.setVibrationEnabled(true);
        GameResourceManager.setSoundEnabled(true);
        GameResourceManager.prepareSound(mContext, R.raw.mole_hit);
        GameResourceManager.prepareSound(mContext, R.raw.mole_fail);
        // soundPool is a private static field, read by reflection to get its Robolectric shadow;
        // clearPlayed drops any sound played while preparing.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getStaticField(GameResourceManager.class, "soundPool"));
        pool.clearPlayed();
        // The flag sits in cell (0, 0) and the good mole in (1, 0), both up from 0 s.
        Mole flag = mole(MoleType.MOLE_1_FLAG, 0, 0, 0);
        Mole good = mole(MoleType.MOLE_1, 0, 1, 0);
        MoleLevel level = level(flag, good);
        update(level, 0.5f);
        // Action 0 is ACTION_DOWN; (150, 50) lies in cell (1, 0), the good mole.
        level.onTouchEvent(MotionEvent.obtain(0, 0, 0, 150, 50, 0));
        assertTrue(pool.wasResourcePlayed(R.raw.mole_hit));
        assertFalse(pool.wasResourcePlayed(R.raw.mole_fail));
        // (50, 50) lies in cell (0, 0), the flag.
        level.onTouchEvent(MotionEvent.obtain(0, 0, 0, 50, 50, 0));
        assertTrue(pool.wasResourcePlayed(R.raw.mole_fail));
        assertTrue(shadowOf((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // A short update follows the taps before the score is read: 10 for the good mole and -10
        // for the flag leave 0.
        update(level, 0.1f);
        assertEquals("the flag's -10 takes the good mole's 10 away", 0, level.getLevelScore());
    }

    /**
     * Two moles worth 10 and 20 give 30, so the maximum is 60 and 30 clears the level; one hit and
     * one miss earn 14, which does not clear it.
     */
    @Test
    public void levelScoreAddsReactionAndAccuracyBonuses() {
        Mole first = mole(MoleType.MOLE_1, 0, 0, 0);
        Mole second = mole(MoleType.MOLE_2, 0, 1, 0);
        MoleLevel level = level(first, second);
        // 30 from the moles plus half of it for each bonus; half of that clears the level.
        assertEquals(60, level.getMaxLevelScore());
        assertEquals(30, level.getScoreToClearLevel());
        // At 1 s both moles are up, 1 s into their 2 s.
        update(level, 1.0f);
        // (50, 50) hits the first mole in cell (0, 0); (250, 350) is the empty cell (2, 3), so the
        // second tap misses while the second mole is still up.
        level.onTouchEvent(MotionEvent.obtain(0, 0, 0, 50, 50, 0));
        level.onTouchEvent(MotionEvent.obtain(0, 0, 0, 250, 350, 0));
        assertTrue(update(level, 0.5f));
        // Hit at 1 of 2 s up: reaction .5; of two taps one missed while the second mole is still
        // up: accuracy .5.
        assertEquals(50, level.getReactionPercent());
        assertEquals(50, level.getAccuracyPercent());
        // The 10 is the first mole's value; each of the two bonuses adds 2 at 50%.
        assertEquals(10 + 2 + 2, level.getLevelScore());
        assertFalse(level.getLevelCleared());
        // 1 + 0.5 + 9 = 10.5 s of play ends the level, so updateLevel returns false.
        assertFalse("time is up", update(level, 9.0f));
    }

    /**
     * In survival, a good mole left until its time runs out costs a life, and so does a tapped
     * flag; lives stay the same while moles are still up.
     */
    @Test
    public void survivalTakesALifeForAMissedGoodOrAHitBadMole() {
        GameEnvironment.playType = GameEnvironment.PlayType.SURVIVAL;
        GameEnvironment.lives = 5;
        Mole missed = mole(MoleType.MOLE_1, 0, 0, 0);
        Mole flag = mole(MoleType.MOLE_1_FLAG, 0, 1, 0);
        MoleLevel level = level(missed, flag);
        // At 1 s the good mole still has 1 s of its 2 s left, so no life is lost yet.
        update(level, 1.0f);
        assertEquals(5, GameEnvironment.lives);
        // (150, 50) taps the flag in cell (1, 0); the life is gone by the following update.
        level.onTouchEvent(MotionEvent.obtain(0, 0, 0, 150, 50, 0));
        update(level, 0.1f);
        assertEquals(4, GameEnvironment.lives);
        // At 2.1 s the good mole's 2 s are over without a hit, which costs the second life.
        update(level, 1.0f);
        assertEquals(3, GameEnvironment.lives);
    }

    /**
     * Survival time moves the world from grass to ice after 45 s and to sand after 90 s; the steps
     * 1, 45 and 45 put the level at 1, 46 and 91 s.
     */
    @Test
    public void survivalBackgroundChangesAt45And90Seconds() {
        GameEnvironment.playType = GameEnvironment.PlayType.SURVIVAL;
        MoleLevel level = level(mole(MoleType.MOLE_1, 0, 0, 0));
        int[] worlds = {R.drawable.world_grass, R.drawable.world_ice, R.drawable.world_sand};
        float[] steps = {1, 45, 45};
        for (int i = 0; i < worlds.length; i++) {
            update(level, steps[i]);
            Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
            level.doDraw(new Canvas(screen));
            // The point (5, 470), near the bottom-left of the screen, shows background; it must
            // match the same point of the expected world bitmap.
            assertEquals(GameResourceManager.getBitmap(worlds[i]).getPixel(5, 470), screen.getPixel(5, 470));
        }
    }

    /**
     * An armoured boss part takes two taps, and the first returns true without finishing it. Its
     * state, saved after that tap and loaded into a new part, keeps the damage; resetMole gives
     * back full health.
     */
    @Test
    public void bossPartTakesArmouredTapsAndStaysInsideTheLevel() {
        // Centred at (10, 10), so the 100 px part is moved inside the level rect, to (50, 50): (70, 70)
        // lies on it however it turns, and off it where it was placed.
        MoleBoss boss = new MoleBoss(MoleType.BOSS_1_MOLE_1, 1.0f, new Point(100, 100), new Point(10, 10),
                0.4f, 1f, 0f, 360f, 20, 45);
        boss.setupMole(RECT);
        Point tap = new Point(70, 70);
        boss.updateMole(1.5f);
        // The tap lands, but the part is not hit yet; one tap of armour is left.
        assertTrue(boss.onHit(tap, 1.5f));
        assertFalse(boss.hasBeenHit());
        ContentValues saved = new ContentValues();
        // Saved under index 3 with the original value types, unlike the string copy in the mole
        // test.
        boss.saveState(saved, 3);

        MoleBoss restored = new MoleBoss(MoleType.BOSS_1_MOLE_1, 1.0f, new Point(100, 100), new Point(10, 10),
                0.4f, 1f, 0f, 360f, 20, 45);
        restored.setupMole(RECT);
        restored.loadState(saved, 3);
        restored.updateMole(2.0f);
        // The restored part needs only one more tap, at 2 s, which is 1 s after it appeared.
        assertTrue(restored.onHit(tap, 2.0f));
        assertTrue(restored.hasBeenHit());
        assertEquals(MoleType.BOSS_1_MOLE_1.getValue(), restored.getScore());
        assertEquals(1 - 1.0f / MoleType.BOSS_1_MOLE_1.getSecondsUp(), restored.getReaction(), 0.001f);

        // After the reset, the first tap again only takes armour.
        restored.resetMole();
        restored.updateMole(1.5f);
        assertTrue(restored.onHit(tap, 1.5f));
        assertFalse("health is full again after a reset", restored.hasBeenHit());
    }

    /**
     * Renders boss parts at set times. A part first shows 45 px below its place, rises over the
     * first 0.625 s, turns 360 degrees over its 2.5 s up, sways by its width times the sway value,
     * and is knocked 20 px back by a hit.
     */
    @Test
    public void bossPartRisesTurnsSwaysAndIsKnockedBack() {
        // A 120 x 40 part centred at (150, 200), up from 1 s for 2.5 s; it rises in the first 0.625 s.
        MoleBoss turning = new MoleBoss(MoleType.BOSS_1_MOLE_1, 1.0f, new Point(120, 40), new Point(150, 200),
                0.4f, 1f, 0f, 360f, 20, 45);
        // At its appear time it spans x 90 to 210 and y 225 to 265, which is 45 px below its 180
        // to 220 box, so (200, 245) is drawn and its centre is not.
        turning.updateMole(1.0f);
        assertNotEquals("45 px below its place", Color.TRANSPARENT, pixel(turning, 200, 245));
        assertEquals(Color.TRANSPARENT, pixel(turning, 150, 200));
        // At 0.625 s in, it has fully risen and turned 360 x 0.625 / 2.5 = 90 degrees, so it
        // stands 40 wide and 120 high: x 130 to 170, y 140 to 260.
        turning.updateMole(1.625f);
        assertNotEquals("turned a quarter, standing", Color.TRANSPARENT, pixel(turning, 150, 150));
        assertEquals(Color.TRANSPARENT, pixel(turning, 200, 200));
        // (200, 200) was inside the unturned box but is outside the turned one; hits follow the
        // drawn shape.
        assertFalse("its resting box is not hit", turning.onHit(new Point(200, 200), 1.625f));
        assertTrue("hit where it is drawn", turning.onHit(new Point(150, 150), 1.625f));

        MoleBoss swaying = new MoleBoss(MoleType.BOSS_1_MOLE_1, 1.0f, new Point(120, 40), new Point(150, 200),
                0.4f, 1f, 0.5f, 0f, 20, 45);
        // Sway 0.5 moves it 60 px, half of 120, to the right: x 150 to 270, so 255 is drawn and 95
        // is not.
        swaying.updateMole(1.625f);
        assertNotEquals("half its width to the side", Color.TRANSPARENT, pixel(swaying, 255, 200));
        assertEquals(Color.TRANSPARENT, pixel(swaying, 95, 200));

        MoleBoss knocked = new MoleBoss(MoleType.BOSS_1_MOLE_1, 1.0f, new Point(120, 40), new Point(150, 200),
                0.4f, 1f, 0f, 0f, 20, 45);
        // At 2.25 s it stands in its box, y 180 to 220, so (150, 185) is drawn.
        knocked.updateMole(2.25f);
        assertNotEquals(Color.TRANSPARENT, pixel(knocked, 150, 185));
        knocked.onHit(new Point(150, 200), 2.25f);
        // The same time is passed again, so the hit is the only change: 20 px back leaves y 185
        // empty.
        knocked.updateMole(2.25f);
        assertEquals("20 px back", Color.TRANSPARENT, pixel(knocked, 150, 185));
    }
}

/*
 * Tests the static GameResourceManager through Robolectric shadows for the sound pool, media
 * player and vibrator. The sound and vibration flags and the volume are static, so a method run
 * before and after each test restores them, and one test cannot change another's starting state.
 * The sound pool is read from a private static field by reflection, to inspect what was played.
 * Tests cover bitmap caching, per-id sound calls, music state changes and ignored vibration.
 */
package solberel.mole.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Vibrator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import solberel.mole.AppTest;
import solberel.mole.ui.R;

/** Job 17: GameResourceManager bitmap cache, sound pool, music players and vibration. */
public class GameResourceManagerTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void defaults() {
        GameResourceManager.setSoundEnabled(true);
        GameResourceManager.setVibrationEnabled(true);
        GameResourceManager.setSoundVolume(0.7f);
    }

    private static ShadowSoundPool pool() {
        // Looked up by field name, so renaming soundPool in GameResourceManager breaks this
        // helper.
        SoundPool pool = ReflectionHelpers.getStaticField(GameResourceManager.class, "soundPool");
        return shadowOf(pool);
    }

    private ShadowVibrator vibrator() {
        return shadowOf(app.getSystemService(Vibrator.class));
    }

    @Test
    public void startPreparesSoundsAndVibratorAndBitmapsAreCached() {
        // The test prepares neither the hit sound nor the vibrator, so starting the launcher
        // activity must prepare both.
        startApp();
        pool().clearPlayed();
        assertTrue(GameResourceManager.playSound(R.raw.mole_hit, 1.0f));
        assertTrue(pool().wasResourcePlayed(R.raw.mole_hit));
        GameResourceManager.vibrate(new long[]{0, 20, 20, 40}, -1);
        assertTrue(vibrator().isVibrating());
        assertArrayEquals(new long[]{0, 20, 20, 40}, vibrator().getPattern());

        GameEnvironment.resources = app.getResources();
        Bitmap bitmap = GameResourceManager.getBitmap(R.drawable.mole_flag);
        assertNotNull(bitmap);
        // assertSame shows the second call returns the cached bitmap object instead of loading a
        // new one.
        assertSame(bitmap, GameResourceManager.getBitmap(R.drawable.mole_flag));
        assertFalse(GameResourceManager.isBitmapCacheEmpty());
    }

    @Test
    public void soundsPlayOnlyPreparedAndEnabledAtTheSetVolume() {
        GameResourceManager.prepareSound(app, R.raw.jump);
        pool().clearPlayed();
        GameResourceManager.setSoundVolume(0.5f);
        // The manager volume 0.5 times the call's 0.5 gives 0.25 on each channel, and the rate 1.5
        // passes through unchanged.
        assertTrue(GameResourceManager.playSound(R.raw.jump, 1.5f, 0.5f));
        ShadowSoundPool.Playback played = pool().getResourcePlaybacks(R.raw.jump).get(0);
        assertEquals(0.25f, played.leftVolume, 0.001f);
        assertEquals(0.25f, played.rightVolume, 0.001f);
        assertEquals(1.5f, played.rate, 0.001f);
        assertTrue(GameResourceManager.pauseSound(R.raw.jump));
        assertTrue(GameResourceManager.stopSound(R.raw.jump));

        GameResourceManager.setSoundEnabled(false);
        // Disabled sound returns false without playing, so the pool still records only the first
        // playback.
        assertFalse(GameResourceManager.playSound(R.raw.jump, 1.0f));
        GameResourceManager.setSoundEnabled(true);
        assertTrue(GameResourceManager.destroySound(R.raw.jump));
        // After destroySound, the id counts as unprepared, so each call on it returns false.
        assertFalse(GameResourceManager.playSound(R.raw.jump, 1.0f));
        assertFalse(GameResourceManager.pauseSound(R.raw.jump));
        assertFalse(GameResourceManager.stopSound(R.raw.jump));
        assertFalse(GameResourceManager.destroySound(R.raw.jump));
        assertEquals(1, pool().getResourcePlaybacks(R.raw.jump).size());
        // Prepares the sound again, so the test ends with it loaded.
        GameResourceManager.prepareSound(app, R.raw.jump);
    }

    @Test
    public void musicPlaysPausesStopsAndIsDestroyed() {
        // Gives every source a 1000 ms duration and no preparation delay, so prepareMusic can
        // finish at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        int music = R.raw.new_highscore;
        // Playing music that was never prepared returns false.
        assertFalse(GameResourceManager.playMusic(music));
        assertTrue(GameResourceManager.prepareMusic(app, music));
        GameResourceManager.setSoundEnabled(false);
        assertFalse(GameResourceManager.playMusic(music));
        assertFalse(GameResourceManager.pauseMusic(music));
        GameResourceManager.setSoundEnabled(true);
        assertTrue(GameResourceManager.playMusic(music));
        assertTrue(GameResourceManager.pauseMusic(music));
        // stopMusic returns false on a paused player but true on a playing one.
        assertFalse(GameResourceManager.stopMusic(music));
        assertTrue(GameResourceManager.playMusic(music));
        assertTrue(GameResourceManager.stopMusic(music));
        // destroyMusic returns false right after a stop, and later play calls also return false.
        assertFalse(GameResourceManager.destroyMusic(music));
        assertFalse(GameResourceManager.playMusic(music));
    }

    @Test
    public void disabledVibrationDoesNothing() {
        GameResourceManager.prepareVibrator(app);
        GameResourceManager.setVibrationEnabled(false);
        // Both the duration and the pattern overloads honour the disabled flag.
        GameResourceManager.vibrate(100);
        GameResourceManager.vibrate(new long[]{0, 20}, -1);
        assertFalse(vibrator().isVibrating());
        GameResourceManager.setVibrationEnabled(true);
        GameResourceManager.vibrate(100);
        // The single-duration overload passes its 100 ms straight to the vibrator.
        assertEquals(100, vibrator().getMilliseconds());
    }
}

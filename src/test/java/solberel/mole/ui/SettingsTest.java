/*
 * Drives the settings screen opened from the start menu and checks that its sound and vibration
 * checkboxes and volume bar write to the "MolePrefsFile" preferences and to GameResourceManager.
 * Reopening the screen must load the stored values back into both. The bar shows volume in tenths,
 * while the preferences and the manager hold it as a fraction.
 */
package solberel.mole.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import solberel.mole.AppTest;
import solberel.mole.core.GameResourceManager;

/** Job 3: the settings screen stores sound, volume and vibration and applies them on return. */
public class SettingsTest extends AppTest {

    /**
     * Opens the same preferences file the settings screen writes, with mode 0, so tests can read
     * what was stored and seed values before the screen opens.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MolePrefsFile", 0);
    }

    /**
     * The settings screen replaces the menu inside the start activity, so the activity returned is
     * the one whose views the tests query.
     */
    static Activity settings() {
        Activity start = startApp().get();
        tap(start, R.id.start_4);
        return start;
    }

    @Test
    public void settingsStoredAndRestored() {
        Activity start = settings();
        // Each tap toggles a checkbox, and turning sound off also disables the volume bar.
        tap(start, R.id.settings_sound_checkbox);
        tap(start, R.id.settings_vibration_checkbox);
        // Runs pending main-thread work so label and enabled-state updates happen before they are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Sound off", text(start, R.id.settings_sound_checkbox));
        assertEquals("Vibration off", text(start, R.id.settings_vibration_checkbox));
        assertFalse(start.findViewById(R.id.settings_sound_volume).isEnabled());
        // Sound goes back on to enable the bar before setProgress(3), then off again, so the
        // stored volume is 3 tenths, 0.3.
        tap(start, R.id.settings_sound_checkbox);
        ShadowLooper.idleMainLooper();
        assertEquals("Sound on", text(start, R.id.settings_sound_checkbox));
        ((SeekBar) start.findViewById(R.id.settings_sound_volume)).setProgress(3);
        tap(start, R.id.settings_sound_checkbox);
        ShadowLooper.idleMainLooper();
        // The true fallbacks mean a false result can only come from a stored false.
        assertFalse(prefs().getBoolean("settings_sound_checkbox", true));
        assertFalse(prefs().getBoolean("settings_vibration_checkbox", true));
        assertEquals(0.3f, prefs().getFloat("settings_sound_volume", 0), 0.001f);
        assertFalse(GameResourceManager.isSoundEnabled());
        assertFalse(GameResourceManager.isVibrationEnabled());
        assertEquals(0.3f, GameResourceManager.getSoundVolume(), 0.001f);

        // Moving the manager away from the stored values means the checks after reopening prove
        // the screen reloads from preferences.
        GameResourceManager.setSoundEnabled(true);
        GameResourceManager.setVibrationEnabled(true);
        GameResourceManager.setSoundVolume(1f);
        Activity again = settings();
        assertFalse(GameResourceManager.isSoundEnabled());
        assertFalse(GameResourceManager.isVibrationEnabled());
        assertEquals(0.3f, GameResourceManager.getSoundVolume(), 0.001f);
        assertFalse(((CheckBox) again.findViewById(R.id.settings_sound_checkbox)).isChecked());
        assertEquals("Vibration off", text(again, R.id.settings_vibration_checkbox));
        SeekBar volume = again.findViewById(R.id.settings_sound_volume);
        assertEquals(3, volume.getProgress());
        // The bar stays disabled because the stored sound setting is off.
        assertFalse(volume.isEnabled());
    }

    /** Nothing stored: sound and vibration on at volume 0.5; showing a stored volume does not store it again. */
    @Test
    public void defaultsAndVolumeInTenths() {
        // These are the opposites of the defaults, so opening the screen with nothing stored must
        // reset the manager to on, on and 0.5.
        GameResourceManager.setSoundEnabled(false);
        GameResourceManager.setVibrationEnabled(false);
        GameResourceManager.setSoundVolume(0.9f);
        Activity start = settings();
        assertTrue(GameResourceManager.isSoundEnabled());
        assertTrue(GameResourceManager.isVibrationEnabled());
        assertEquals(0.5f, GameResourceManager.getSoundVolume(), 0.001f);
        assertEquals("Sound on", text(start, R.id.settings_sound_checkbox));
        SeekBar volume = start.findViewById(R.id.settings_sound_volume);
        assertEquals(5, volume.getProgress());
        assertTrue(volume.isEnabled());
        // Displaying the default volume does not write the volume key.
        assertFalse(prefs().contains("settings_sound_volume"));
        // A stored 0.37 shows as 3 on the bar, so 3.7 tenths is cut down and not rounded to 4. The
        // stored value stays 0.37 because showing it does not write it back.
        prefs().edit().putFloat("settings_sound_volume", 0.37f).commit();
        volume = settings().findViewById(R.id.settings_sound_volume);
        assertEquals(3, volume.getProgress());
        assertEquals(0.37f, prefs().getFloat("settings_sound_volume", 0), 0.001f);
    }
}

/*
 * Keeps process-wide caches of decoded bitmaps, SoundPool sounds, MediaPlayers and a Vibrator,
 * each looked up by Android resource id. Sounds and music go through prepare, then play, pause or
 * stop, then destroy. Play calls on an id that was not prepared, or while sound is disabled,
 * return false and do nothing. Bitmaps decode from GameEnvironment.resources, which must be set
 * before the first load, and vibration does nothing until prepareVibrator has got the service.
 */
package solberel.mole.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

/**
 * Static caches keyed by resource id, shared for the whole process: bitmaps, SoundPool ids, the
 * stream ids of the sounds last played and MediaPlayers.
 */
public class GameResourceManager {

	//Bitmap Cache
	private static HashMap<Integer, Bitmap> mHashMap = new HashMap<Integer, Bitmap>(15);

	//Sound
	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> soundPoolMap;
	/**
	 * Holds the last stream id returned by play for each resource, 0 until first played. Pause and
	 * stop act on that stream only, so earlier overlapping plays of the same sound are not
	 * affected.
	 */
	private static HashMap<Integer, Integer> streamPoolMap;
	private static HashMap<Integer, MediaPlayer> mediaPlayerMap;

	//Vibrator
	private static Vibrator mVibrator = null;

	//Sound control vars
	private static boolean mSoundEnabled = true;
	/**
	 * Multiplied into every SoundPool play volume; MediaPlayer volume does not use it.
	 */
	private static float mSoundVolume = 0.7f;
	private static boolean mVibrationEnabled = true;


	static {
		// At most 6 sounds play at once on the music stream; the last argument is the sample-rate
		// conversion quality.
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		streamPoolMap = new HashMap<Integer, Integer>();
		mediaPlayerMap = new HashMap<Integer, MediaPlayer>();
	}


	//BEGIN - Sound functions
	public static void setSoundEnabled(boolean enabled) {
		// Only gates starting playback; sounds and music already playing keep going.
		mSoundEnabled = enabled;
	}


	public static boolean isSoundEnabled() {
		return mSoundEnabled;
	}


	public static void setSoundVolume(float volume) {
		mSoundVolume = volume;
	}


	public static float getSoundVolume() {
		return mSoundVolume;
	}


	public static void setVibrationEnabled(boolean enabled) {
		mVibrationEnabled = enabled;
	}


	public static boolean isVibrationEnabled() {
		return mVibrationEnabled;
	}



	//END - Sound functions


	public static void loadBitmap(int id) {
		if (!mHashMap.containsKey(id)) {
			// Each id is decoded only once, and getBitmap then returns the cached instance.
			final Bitmap bitmap = BitmapFactory.decodeResource(GameEnvironment.resources, id);
			mHashMap.put(id, bitmap);
		}
	}

	public static Bitmap getBitmap(int id) {
		Bitmap bitmap = mHashMap.get(id);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(GameEnvironment.resources, id);
			mHashMap.put(id, bitmap);
		}
		return bitmap;
	}

	public static boolean prepareMusic(Context context, int resourceId) {
		if (!mediaPlayerMap.containsKey(resourceId)) {
			// Created once per id; create also prepares the player, so playMusic can start it
			// directly.
			MediaPlayer mp = MediaPlayer.create(context, resourceId);
			mediaPlayerMap.put(resourceId, mp);
		}
		return true;
	}


	public static boolean playMusic(int resourceId) {
		// start resumes a paused player from where it stopped.
		if (mediaPlayerMap.containsKey(resourceId) && mSoundEnabled) {
			MediaPlayer mp = mediaPlayerMap.get(resourceId);
			mp.start();
			return true;
		}
		return false;
	}


	public static boolean pauseMusic(int resourceId) {
		if (mediaPlayerMap.containsKey(resourceId)) {
			MediaPlayer mp = mediaPlayerMap.get(resourceId);
			if (mp.isPlaying()) {
				mp.pause();
				return true;
			}
		}
		return false;
	}


	public static boolean stopMusic(int resourceId) {
		if (mediaPlayerMap.containsKey(resourceId)) {
			MediaPlayer mp = mediaPlayerMap.get(resourceId);
			if (mp.isPlaying()) {
				// Pausing and then seeking to 0 acts as stop while keeping the player prepared, so
				// start works again without re-preparing. A paused player is rewound too.
				mp.pause();
				mp.seekTo(0);
				return true;
			}
			mp.seekTo(0);
		}
		return false;
	}


	public static boolean destroyMusic(int resourceId) {
		if (mediaPlayerMap.containsKey(resourceId)) {
			MediaPlayer mp = mediaPlayerMap.get(resourceId);
			// The entry is removed before release, so a later prepareMusic creates a new player.
			mediaPlayerMap.remove(resourceId);
			mp.release();
		}
		return false;
	}


	public static boolean prepareSound(Context context, int resourceId) {
		if (!soundPoolMap.containsKey(resourceId)) {
			// load continues in the background after this call returns.
			int soundId = soundPool.load(context, resourceId, 1);
			soundPoolMap.put(resourceId, soundId);
			streamPoolMap.put(resourceId, 0);
		}
		return true;
	}


	public static boolean playSound(int resourceId, float voiceModulationRatio, float leftRightVolumeModulation) {
		if (soundPoolMap.containsKey(resourceId) && mSoundEnabled) {
			// Both channels get mSoundVolume times the modulation, for example 0.7 × 0.5 = 0.35.
			// Priority is 1, loop 0 plays once, and the ratio sets the playback rate.
			streamPoolMap.put(resourceId, soundPool.play(soundPoolMap.get(resourceId), mSoundVolume * leftRightVolumeModulation, mSoundVolume * leftRightVolumeModulation, 1, 0, voiceModulationRatio));
			return true;
		}
		return false;
	}

	public static boolean playSound(int resourceId, float voiceModulationRatio) {
		// Uses full modulation, so the volume is just mSoundVolume.
		return playSound(resourceId, voiceModulationRatio, 1.0f);
	}


	public static boolean pauseSound(int resourceId) {
		if (soundPoolMap.containsKey(resourceId)) {
			soundPool.pause(streamPoolMap.get(resourceId));
			return true;
		}
		return false;
	}


	public static boolean stopSound(int resourceId) {
		if (soundPoolMap.containsKey(resourceId)) {
			soundPool.stop(streamPoolMap.get(resourceId));
			return true;
		}
		return false;
	}


	public static boolean destroySound(int resourceId) {
		if (soundPoolMap.containsKey(resourceId)) {
			// Frees the loaded sample; a later prepareSound loads it again.
			soundPool.unload(soundPoolMap.get(resourceId));
			soundPoolMap.remove(resourceId);
			return true;
		}
		return false;
	}

	public static boolean isBitmapCacheEmpty() {
		return (mHashMap.size() == 0);
	}

	public static void prepareVibrator(Context context) {
		if (mVibrator == null) {
			mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}
	}

	public static void vibrate(long[] pattern, int repeat) {
		// Does nothing when vibration is disabled or before prepareVibrator has run.
		if (mVibrationEnabled && mVibrator != null) {
			mVibrator.vibrate(pattern, repeat);
		}
	}


	public static void vibrate(long duration) {
		if (mVibrationEnabled && mVibrator != null) {
			mVibrator.vibrate(duration);
		}
	}
}

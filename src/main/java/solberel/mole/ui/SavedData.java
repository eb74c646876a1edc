/*
 * Wraps one SharedPreferences file in static helpers for game progress and settings: highscores,
 * achievements, level states, credits, sound and graphics flags, and the rating counter. The
 * preferences object is fetched once and cached in a static field, so later calls reuse it
 * whatever Context they pass. Every write uses apply(), which updates memory at once and writes to
 * disk in the background. Keys join a fixed prefix or suffix to the given id, as in
 * highscore-<mode> or <world>-<level>-unlocked.
 */
package solberel.mole.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class SavedData 
{
	public enum SettingType {
		SOUND,
		GRAPHIC_QUALITY
	}
	
	public static final String PREF = "SavedData";
	public static final String WCA = "ne";
	private static SharedPreferences sPrefs;

	/**
	 * Uses the application context, so an Activity passed in is not kept by the cache. Mode 0 is
	 * private mode.
	 */
	public static SharedPreferences getPrefs(Context context)
	{
		if(sPrefs == null)
			sPrefs = context.getApplicationContext().getSharedPreferences(PREF, 0);
		
		return sPrefs;
	}


	public static long getLong(Context context, String key)
	{
		// A missing key reads as 0.
		return getLong(context, key, 0);
	}

	public static long getLong(Context context, String key, long fallback)
	{
		return getPrefs(context).getLong(key, fallback);
	}

	public static void putLong(Context context, String key, long value) {
		getPrefs(context).edit().putLong(key, value).apply();
	}

	public static int getInteger(Context context, String key)
	{
		return getInteger(context, key, 0);
	}

	public static int getInteger(Context context, String key, int fallback)
	{
		return getPrefs(context).getInt(key, fallback);
	}
	
	public static void putInteger(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).apply();
	}
	
	public static String getString(Context context, String key, String fallback)
	{
		return getPrefs(context).getString(key, fallback);
	}

	public static void putString(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).apply();
	}


	/**
	 * Adds value to the stored progress, unlocks the achievement on reaching maxValue, and caps
	 * the count there. For example, stored 7 plus 5 with a max of 10 gives 12, so it unlocks and
	 * stores 10. Increments are ignored once the achievement is unlocked.
	 */
	static void incrementAchievement(Context context, String achievementId, int value, int maxValue)
	{
		if (isAchievementUnlocked(context, achievementId))
			return;

		String achievementKey = "achievement-inc-" + achievementId;
		int currentValue = getInteger(context, achievementKey);

		value += currentValue;
		if (value >= maxValue)
		{
			unlockAchievement(context, achievementId);
			// Stores maxValue, not the overshooting sum.
			getPrefs(context).edit().putInt(achievementKey, maxValue).apply();
		}
		else {
			getPrefs(context).edit().putInt(achievementKey, value).apply();
		}
	}
	
	/**
	 * Does nothing if already unlocked; otherwise it sets the achievement-<id> flag, which is
	 * separate from the achievement-inc-<id> counter.
	 */
	static void unlockAchievement(Context context, String achievementId)
	{
		if(isAchievementUnlocked(context, achievementId))
			return;
		
		getPrefs(context).edit().putBoolean("achievement-" + achievementId, true).apply();	
	}
	
	public static boolean isAchievementUnlocked(Context context, String achievementId)
	{
		return getPrefs(context).getBoolean("achievement-" + achievementId, false);
	}
	
	public static int getHighscore(Context context, String gameMode)
	{
		String key = "highscore-" + gameMode;
		return getInteger(context, key);
	}

	static void setHighscore(Context context, String gameMode, int value)
	{
		// The stored score only rises: a value equal to or below the stored one is ignored. An
		// unset mode reads 0, so a score of 0 or less is never stored.
		if (getHighscore(context, gameMode) >= value)
			return;

		String key = "highscore-" + gameMode;
		getPrefs(context).edit().putInt(key, value).apply();
	}
	
	public static boolean isHighGraphic(Context context)
	{
		// An unset flag reads true, and the sound flag below defaults the same way.
		return getPrefs(context).getBoolean("high_graphic", true);
	}

	public static void setHighGraphic(Context context, boolean value) {
		getPrefs(context).edit().putBoolean("high_graphic", value).apply();
	}
	
	public static boolean isSoundEnabled(Context context)
	{
		return getPrefs(context).getBoolean("sound_enabled", true);
	}

	public static void setSoundEnabled(Context context, boolean value) {
		getPrefs(context).edit().putBoolean("sound_enabled", value).apply();
	}

	public static boolean isLevelCompleted(Context context, int world, int level)
	{
		// For example, world 2 and level 5 use the key 2-5-completed.
		return getPrefs(context).getBoolean(world + "-" + level + "-completed", false);
	}

	public static void setLevelCompleted(Context context, int world, int level) {
		getPrefs(context).edit().putBoolean(world + "-" + level + "-completed", true).apply();
	}

	public static boolean isLevelUnlocked(Context context, int world, int level)
	{
		return getPrefs(context).getBoolean(world + "-" + level + "-unlocked", false);
	}

	public static void setLevelUnlocked(Context context, int world, int level) {
		getPrefs(context).edit().putBoolean(world + "-" + level + "-unlocked", true).apply();
	}

	public static int getCredits(Context context)
	{
		return getInteger(context, "credits", 0);
	}

	public static void setCredits(Context context, int value) {
		putInteger(context, "credits", value);
	}

	public static void increaseBeforeRatedGames(Context context) {
		// Counts only while the game is unrated; once has_rated_game is true the counter stops.
		if(!hasRatedGame(context)) {
			getPrefs(context).edit().putInt("before_rated_games", getPrefs(context).getInt("before_rated_games", 0) + 1).apply();
		}
	}

	public static int getBeforeRatedGames(Context context) {
        return getPrefs(context).getInt("before_rated_games", 0);
	}

	public static void setBeforeRatedGames(Context context, int value) {
		getPrefs(context).edit().putInt("before_rated_games", value).apply();
	}

	public static void setHasRatedGame(Context context, boolean value) {
		getPrefs(context).edit().putBoolean("has_rated_game", value).apply();
	}

	public static boolean hasRatedGame(Context context) {
		return getPrefs(context).getBoolean("has_rated_game", false);
	}

	public static void clearAll(Context context) {
		// Removes every key, including the outbox signature, so a saved outbox file then fails its
		// check and is deleted on the next send.
		getPrefs(context).edit().clear().apply();
	}
}

/*
 * Holds the running game's state in static fields shared across the process: score, level, lives,
 * play type and mode, accuracy and reaction figures, and a frame clock. reset() sets everything
 * back for a new game, and refresh() advances the clock once per frame. saveState and
 * loadGameState carry these fields, plus a GameView's own fields, through a GameState snapshot
 * that can be restored once.
 */
package solberel.mole.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;

public class GameEnvironment {
	public static final String SHARED_PREFS_NAME = "MolePrefsFile";


	public static Resources resources;
	public static double startTime;
	public static int score;
	public static int level = 1;
	public static int lives = 3;
	public static PlayType playType;
	public static int playMode;
	public static float accuracy;
	public static float reaction;
	public static float totalAccuracy;
	public static float totalReaction;

	public static int PLAY_MODE_EASY = 0x00;
	public static int PLAY_MODE_MEDIUM = 0x01;
	public static int PLAY_MODE_HARD = 0x02;

	public static int customValue1;

	public static double oldTime;
	public static double currentTime;
	public static double deltaTime;

	public static void reset(){
		// Milliseconds since the epoch, stored as a double.
		startTime = System.currentTimeMillis();
		score = 0;
		accuracy = 0.0F;
		reaction = 0.0F;
		totalAccuracy = 0.0F;
		totalReaction = 0.0F;
		level = 1;
		lives = 3;
		playType = null;
		playMode = 0;
		oldTime = 0;
		currentTime = 0;
		deltaTime = 0;
		customValue1 = 0;
	}

	public static void refresh(){
		// On the first call after reset, oldTime is now, so deltaTime is 0 instead of the whole
		// epoch time. Later calls give the milliseconds since the previous call; for example,
		// calls at 1000 and 1016 give 16.
		if (currentTime == 0) {
			oldTime = System.currentTimeMillis();
		} else {
			oldTime = currentTime;
		}
		currentTime = System.currentTimeMillis();
		deltaTime = currentTime - oldTime;
	}

	//Saves GameEnvironment variables as well as GameView specific variables
	public static boolean saveState(Context context, GameView view) {
		// Clearing first means a failed save leaves no snapshot rather than an old one.
		clearPersistedState(context);
		try {
			ContentValues content = new ContentValues();
			content.put("startTime", startTime);
			content.put("score", score);
			content.put("level", level);
			content.put("lives", lives);
			content.put("totalAccuracy", totalAccuracy);
			content.put("totalReaction", totalReaction);
			content.put("accuracy", accuracy);
			content.put("reaction", reaction);
			// Throws if playType is null, in which case the catch clears the state and returns
			// false. The type is stored as an ordinal, so reordering the PlayType constants
			// changes what saved games load as.
			content.put("playType", playType.ordinal());
			content.put("playMode", playMode);

			view.saveState(content);

			GameState gameState = new GameState(content);
			gameState.save(context);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		clearPersistedState(context);
		return false;
	}

	public static boolean loadGameState(Context context, GameView view) {
		GameState gameState = GameState.restore(context);
		// The snapshot is removed before it is applied, so each save can be restored only once,
		// even when loading fails.
		clearPersistedState(context);
		if (gameState == null) {
			return false;
		}
		try {
			// reset() zeroes the clock fields and customValue1, which are not part of the
			// snapshot.
			GameEnvironment.reset();
			ContentValues content = gameState.getContent();
			startTime = content.getAsDouble("startTime");
			score = content.getAsInteger("score");
			level = content.getAsInteger("level");
			lives = content.getAsInteger("lives");
			totalAccuracy = content.getAsFloat("totalAccuracy");
			totalReaction = content.getAsFloat("totalReaction");
			accuracy = content.getAsFloat("accuracy");
			reaction = content.getAsFloat("reaction");
			playType = PlayType.values()[content.getAsInteger("playType")];
			playMode = content.getAsInteger("playMode");


			view.loadState(content);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			GameEnvironment.reset();
		}
		return false;
	}

	public static void clearPersistedState(Context context){
		GameState.clearGameState(context);
	}

	public static boolean hasSavedState(Context context){
		return GameState.hasSavedGameState(context);
	}

	public enum PlayType {
		CAMPAIGN,
		SURVIVAL,
		LEVEL,
		ANIMAL_JUMP,
		ANIMAL_ATTACK,
		ANIMAL_ESCAPE
	}
}

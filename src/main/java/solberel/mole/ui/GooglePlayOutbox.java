/*
 * Queues leaderboard scores, achievement unlocks and achievement increments in memory, and records
 * each one in SavedData at the same time. sendToGoogle first merges in any batch left on disk by
 * an earlier failed send and deletes that file. It then hands scores, unlocks and increments to
 * the ActivityCallback in that order, dropping each item that succeeds. On the first failure, the
 * remaining queue is written as JSON to outbox.dat, its MD5 signature is stored in preferences,
 * and the in-memory queue is cleared. The static sContext must be set before any call that reaches
 * disk or SavedData.
 */
package solberel.mole.ui;

import android.content.Context;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

public class GooglePlayOutbox 
{
	/**
	 * Shared by all instances; it is used for the files directory, the file streams and every
	 * SavedData call.
	 */
	public static Context sContext;

    /**
     * Preference key that holds the signature of the last saved outbox file.
     */
    private static final String OUTBOX_SIGNATURE_KEY = "outboxeSignature";
    private static final String FILE_NAME = "outbox.dat";

    private static String toJson(GooglePlayOutbox outbox) {
		return new Json().toJson(outbox);
	}

	private static GooglePlayOutbox fromJson(String json) {
		return new Json().fromJson(GooglePlayOutbox.class, json);
	}

	/**
	 * Feeds salt, then the data, then key into MD5, and returns the 16 digest bytes as 32
	 * lowercase hex digits. It returns null when MD5 is unavailable.
	 */
	private static String createSignature(String pData)
	{
		String key = "aa" + "aa" + "aa" + "aa";
		String salt = "aa" + "aa" + "aa" + "aa";

		MessageDigest m = null;

		try {
			m = MessageDigest.getInstance("MD5");
			m.update(salt.getBytes("UTF-8"));
			m.update(pData.getBytes("UTF-8"));
			m.update(key.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		if(m == null)
			return null;

		byte[] digest = m.digest();
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < digest.length; i++) {
			// OR-ing with 0x100 always yields three hex digits, so a leading zero survives: byte
			// 0x0A becomes 10a, and substring keeps 0a.
			result.append( Integer.toHexString( 0x100 | (digest[i] & 0xFF) ).substring(1,3) );
		}

		return result.toString();
	}

	/**
	 * Pending unlocks, held in a set so that unlocking the same id twice queues it once.
	 */
	private  ObjectSet<String> mUnlockedAchievements = new ObjectSet<String>(5);
	/**
	 * Pending increment totals per achievement id; repeated increments add up.
	 */
	private ObjectIntMap<String> mIncrementedAchievements = new ObjectIntMap<String>(5);
	/**
	 * Highest pending score per game mode.
	 */
	private ObjectIntMap<String> mHighScores = new ObjectIntMap<String>(5);

	/**
	 * Returns null when there is no file or its signature doesn't match. On a mismatch, both the
	 * file and the stored signature are cleared, so the file is never read again.
	 */
	private GooglePlayOutbox loadFromDisk() {
		File file = new File(sContext.getFilesDir(), FILE_NAME);
		if(file.exists()) {
			// The digest of the file's JSON text is compared with the stored signature.
			String data = readFromFile(FILE_NAME);
			if(createSignature(data).equals(SavedData.getString(sContext, OUTBOX_SIGNATURE_KEY, ""))) {
				return fromJson(data);
			} else {
				SavedData.putString(sContext, OUTBOX_SIGNATURE_KEY, "");
				file.delete();
                return null;
			}
		}
		return null;
	}
	
	/**
	 * The signature is stored before the file is written, and nothing is saved if hashing fails.
	 * Either way the queues are then cleared, so the pending items exist only on disk until the
	 * next sendToGoogle loads them back.
	 */
	private void saveToDisk() {
        String data = toJson(this);

        String signature = createSignature(data);
        if(signature != null) {
            SavedData.putString(sContext, OUTBOX_SIGNATURE_KEY, signature);
            saveToFile(FILE_NAME, data);
        }


		mHighScores.clear();
		mUnlockedAchievements.clear();
		mIncrementedAchievements.clear();
	}

	private String readFromFile(String pFilename)
	{
		File file = new File(sContext.getFilesDir(), pFilename);
		FileInputStream stream = null;
		// On any read error the empty string is returned.
		String data = "";
		try
		{
            stream = sContext.openFileInput(pFilename);
			// The buffer is sized to the whole file. The bytes decode with the platform default
			// charset, the same one saveToFile encodes with.
			byte[] buffer = new byte[(int)file.length()];
	        stream.read(buffer);
	        data = new String(buffer);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(stream != null)
				try { stream.close();} catch (IOException e) {}
		}
		
		return data;
	}
	
	private void saveToFile(String pFile, String pData)
	{
		FileOutputStream stream = null;
		try
		{
			// Mode 0 is private mode, which replaces any existing file.
			stream = sContext.openFileOutput(pFile, 0);
			stream.write(pData.getBytes());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(stream != null)
				try { stream.close();} catch (IOException e) {}
		}
	}

    /**
     * Runs sendToGoogle on a new thread, so the callback methods are invoked off the caller's
     * thread.
     */
    public void sendToGoogleAsync(final ActivityCallback pCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendToGoogle(pCallback);
            }
        }).start();
    }

	public void sendToGoogle(ActivityCallback pCallback)
	{
		// The merge keeps the larger score per mode, takes the union of unlocks, and sums
		// increments; for example, disk a:3 plus memory a:2 gives a:5.
		GooglePlayOutbox outbox = loadFromDisk();
		if(outbox != null)
		{
			if (outbox.mHighScores.size > 0) {
				for(String key : outbox.mHighScores.keys())
				{
					if (outbox.mHighScores.get(key, 0) > mHighScores.get(key, 0)) {
						mHighScores.put(key, outbox.mHighScores.get(key, 0));
					}
				}
			}

			if(outbox.mUnlockedAchievements.size > 0)
				mUnlockedAchievements.addAll(outbox.mUnlockedAchievements);

			if(outbox.mIncrementedAchievements.size > 0)
			{
				for(String key : outbox.mIncrementedAchievements.keys())
				{
					mIncrementedAchievements.getAndIncrement(key, 0, outbox.mIncrementedAchievements.get(key, 0));
				}
			}

            // The disk copy is cleared once merged; if a later step fails, saveToDisk writes the
            // merged queue back.
            SavedData.putString(sContext, OUTBOX_SIGNATURE_KEY, "");
            File file = new File(sContext.getFilesDir(), FILE_NAME);
			file.delete();
		}
		
		if(mHighScores.size > 0)
		{
			// Iterates over a copy so that entries can be removed from the live map inside the
			// loop.
			ObjectIntMap.Entries<String> highscoresToRemove = new ObjectIntMap<String>(mHighScores).entries();
			for(ObjectIntMap.Entry<String> entry : highscoresToRemove) {
				boolean success = pCallback.submitLeaderboardScore(entry.key, entry.value);
				if(!success)
				{
					// Stops at the first failure, and the categories after it wait for the next
					// send.
					saveToDisk();
					return;
				}
				else
				{
					mHighScores.remove(entry.key, 0);
				}
			}
		}

		if(mUnlockedAchievements.size > 0)
		{
			ObjectSet<String> unlockedAchievementsToRemove = new ObjectSet<String>(mUnlockedAchievements);
			Iterator<String> iterator = unlockedAchievementsToRemove.iterator();
			while(iterator.hasNext()) {
				String achievementId = iterator.next();
				boolean success = pCallback.unlockAchievement(achievementId);
				if(!success)
				{
					saveToDisk();
					return;
				}
				else
				{
					mUnlockedAchievements.remove(achievementId);
				}
			}
		}

		if(mIncrementedAchievements.size > 0)
		{
			ObjectIntMap.Entries<String> incrementedAchievementsToRemove = new ObjectIntMap<String>(mIncrementedAchievements).entries();
			for(ObjectIntMap.Entry<String> entry : incrementedAchievementsToRemove) {
				boolean success = pCallback.incrementAchievement(entry.key, entry.value);
				if(!success)
				{
					saveToDisk();
					return;
				}
				else
				{
					mIncrementedAchievements.remove(entry.key, 0);
				}
			}
		}
	}
	
	/**
	 * Queues the increment for sending and also advances the local progress count.
	 */
	public void incrementAchievement(String pAchievementId, int pIncrement, int pStepsToUnlock)
	{
		mIncrementedAchievements.getAndIncrement(pAchievementId, 0, pIncrement);
		SavedData.incrementAchievement(sContext, pAchievementId, pIncrement, pStepsToUnlock);
	}
	
	public void unlockAchievement(String pAchievementId)
	{
		mUnlockedAchievements.add(pAchievementId);
		SavedData.unlockAchievement(sContext, pAchievementId);
	}
	
	public  void setHighscore(String pGameMode, int pHighscore)
	{
		// Keeps the highest queued score per mode. SavedData applies its own best-score check.
		if(pHighscore >= mHighScores.get(pGameMode, 0)) {
			mHighScores.put(pGameMode, pHighscore);
		}

		SavedData.setHighscore(sContext, pGameMode, pHighscore);
	}
}

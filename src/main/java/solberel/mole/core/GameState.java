/*
 * Keeps a game's saved values in ContentValues and persists them as one key=value line each in the
 * app-private file gamestate.dat. save writes each entry in its string form, and restore reads the
 * lines back into a new instance, so every restored value is a String whatever type was saved.
 * restore returns null when there is no file or when reading fails.
 */
package solberel.mole.core;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Map;

public class GameState {

	private ContentValues mValues = null;
	
	GameState(ContentValues values) {
		mValues = values;
	}
	
	/**
	 * The empty set returned when nothing is held is newly created and not kept, so changes made
	 * to it are never saved.
	 */
	public ContentValues getContent() {
		if (mValues == null)
			return new ContentValues();
		else
			return mValues;
	}
	
	public void save(Context context) {
		if (mValues != null) {
			try {
				Log.d("Save gamestate", "Started");
				// MODE_PRIVATE replaces any earlier file, and any error during the write is
				// printed and then ignored.
				FileOutputStream fos = context.openFileOutput("gamestate.dat", Context.MODE_PRIVATE);
				OutputStreamWriter osw = new OutputStreamWriter(fos);
				for (Map.Entry<String, Object> e : mValues.valueSet()) {
					osw.write(e.getKey() + "=" + e.getValue() + "\n");
				}	
				osw.flush();
				osw.close();
				fos.close();
				Log.d("Save gamestate", "Finished");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static GameState restore(Context context) {
		if (!hasSavedGameState(context))
			return null;
		
		try {
			Log.d("Restore gamestate", "Started");
			FileInputStream fis = context.openFileInput("gamestate.dat");
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			ContentValues values = new ContentValues();
			while ((line = br.readLine()) != null) {
				// The limit -1 keeps a trailing empty part, so a line ending in '=' restores an
				// empty string.
				String[] parts = line.split("=", -1);
				// A line without '=' throws here, and the general catch then makes restore return
				// null.
				values.put(parts[0], parts[1]);
			}
			br.close();
			isr.close();
			fis.close();
			Log.d("Restore gamestate", "Finished");
			return new GameState(values);
		} catch (FileNotFoundException fnfe) {
			Log.d(GameEnvironment.class.getName(), "No state file found");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static boolean hasSavedGameState(Context context) {
		File file = context.getFileStreamPath("gamestate.dat");
		return file.exists();
	}

	public static void clearGameState(Context context) {
		context.deleteFile("gamestate.dat");
	}

}

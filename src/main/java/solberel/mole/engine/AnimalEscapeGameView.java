/*
 * Runs the animal-escape mode, where animals rise from the bottom of the screen and the player
 * taps them before they fade out near the top. The view owns an AnimalEscapeWave and drives it
 * each frame through doUpdateGame and doDraw. While the game is running it forwards taps to the
 * wave, and the wave's onMissed callback costs the player a life. Score, level and lives live in
 * the shared GameEnvironment fields, and state changes switch the status board between new level,
 * running, pause, cleared and game over. initGameView must run before any update, draw or touch,
 * because it creates the wave, the rectangle, the text and the bitmaps.
 */
package solberel.mole.engine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameResourceManager;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;

public class AnimalEscapeGameView extends GameView
					 			  implements AnimalEscapeWave.Listener
{
	/**
	 * Key for the best score in the default shared preferences. It is read in initGameView and
	 * written on game over.
	 */
	private static final String PREFS_ANIMAL_ESCAPE_RECORD = "animalEscapeRecord";
	private AnimalEscapeWave mWave;
	private Rect mGameRect;
	private Bitmap mBackground1, mBackground2, mBackground3;
	private Bitmap mStatusBarBitmap;
	private Bitmap mCurrentBackgroundBitmap;
    private int mRecord;
    /**
     * These buffers are rewritten in place by setScore, setRecordScore and onMissed, and doDraw
     * reads them every frame without building new strings.
     */
    private StringBuffer mScoreBuffer = new StringBuffer(20);
    private StringBuffer mRecordScoreBuffer = new StringBuffer(20);
    private StringBuffer mLivesBuffer = new StringBuffer(20);
    private String mScoreString;
    private String mRecordString;
    private String mWaveString;

	public AnimalEscapeGameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void initGameView(Activity activity, int surfaceWidth, int surfaceHeight)
	{
		super.initGameView(activity, surfaceWidth, surfaceHeight);
		
		// The game rectangle covers the whole surface. The wave uses it for spawn position and
		// side bounds, and doDraw stretches the background to it.
		mGameRect = new Rect(0, 0, surfaceWidth, surfaceHeight);
		mWave = new AnimalEscapeWave(mGameRect, this, getContext());
		
		SharedPreferences prefs =
				PreferenceManager.getDefaultSharedPreferences(activity);
		// Gives 0 when no record has been stored yet, so any positive score beats it.
		mRecord = prefs.getInt(PREFS_ANIMAL_ESCAPE_RECORD, 0);
		setRecordScore(mRecord);
		
		setScore(0);
		
		// The lives text is filled once here; after that only onMissed rewrites it.
		mLivesBuffer.append(GameEnvironment.lives);

		mWaveString = "Level " + GameEnvironment.level;
		
	    mScoreString = getContext().getResources().getString(R.string.score) + ":";
	    mRecordString =
	    		getContext().getResources().getString(R.string.record) + ":";
	    
		mStatusBarBitmap = GameResourceManager.getBitmap(R.drawable.statusbar_animal_attack_bg);
		
		mBackground1 =
				GameResourceManager.getBitmap(R.drawable.ui_start_background);
		mBackground2 = 
				GameResourceManager.getBitmap(R.drawable.world_ice_clean);
		mBackground3 = 
				GameResourceManager.getBitmap(R.drawable.world_sand_clean);
		
		mCurrentBackgroundBitmap = getBackgroundBitmap(GameEnvironment.level);
	}
	
	@Override
	public void onStatusChanged(int previousState, int newState)
	{
		// Remembers the state being left, so that resuming from pause in onNextEvent can return to
		// it.
		mOldGameState = previousState;

		switch(newState)
		{
        	// GAME PAUSED
			case STATE_PAUSE:
			{
				mStatusBoard.setTitleTextOnly(
						getResources().getString(R.string.game_paused));
				mStatusBoard.setButtonText(getResources().getString(R.string.resume));
				mStatusBoard.setVisibility(View.VISIBLE);
	    		break;
			}
			// GAME RUNNING
			case STATE_RUNNING:
			{
				mStatusBoard.setVisibility(View.INVISIBLE);
				break;
			}
        	// TUTORIAL / INTRODUCTION
			case STATE_NEW_LEVEL:
			{
				// The wave is reset with the new level's count and speed when the level board
				// appears, before the player presses start.
				mCurrentBackgroundBitmap = getBackgroundBitmap(GameEnvironment.level);
				mWave.newWave(GameEnvironment.level);
				
				// Level 1 shows the game title and description; later levels show the level number
				// and the lives left.
				if(GameEnvironment.level == 1)
				{
					mStatusBoard.setContent(getResources().getString(R.string.animal_escape_title),
											getResources().getString(R.string.animal_escape_description),
											-1, -1, -1, -1);
				}
				else
				{
					mStatusBoard.setContent(getResources().getString(R.string.level) + " " + GameEnvironment.level,
											getResources().getString(R.string.lives_left) + ": " + GameEnvironment.lives,
											-1, -1, -1, -1);
				}
	        	mStatusBoard.setButtonText(getContext().getResources().getString(R.string.start));
				mStatusBoard.setVisibility(View.VISIBLE);
	        	break;
			}
        	// WAVE CLEARED
			case STATE_LEVEL_CLEARED:
			{
				mStatusBoard.setContent(getResources().getString(R.string.level_cleared, GameEnvironment.level),
										null,
										GameEnvironment.score,
										-1, -1, -1);
	        	mStatusBoard.setButtonText(getContext().getResources().getString(R.string.next));
	        	mStatusBoard.setVisibility(View.VISIBLE);
	        	
				break;
			}
        	// ALL LEVELS CLEARED
			case STATE_LEVEL_FAILED:
			{
				mStatusBoard.setButtonText(getContext().getResources().getString(R.string.next));
				mStatusBoard.setVisibility(View.VISIBLE);
				
				break;
			}
			// GAME OVER
			case STATE_GAME_OVER:
	    	{
	    		mStatusBoard.setContent(getResources().getString(R.string.game_over),
	    								null,
	    								GameEnvironment.score,
	    								-1, -1, -1);
	    		
	    		// only set the score if it's higher than the current record!
	    		if(GameEnvironment.score > mRecord)
	    		{
		    		GameResourceManager.playSound(R.raw.new_highscore_pos1, 1.0f);
		    		
		    		SharedPreferences prefs =
		    				PreferenceManager.getDefaultSharedPreferences(getContext());
		    		SharedPreferences.Editor editor = prefs.edit();

		    		editor.putInt(PREFS_ANIMAL_ESCAPE_RECORD,
		    							   GameEnvironment.score);
		    		editor.apply();
		    		
		    		mStatusBoard.setVisibility(View.VISIBLE, 1);
	    		}
	    		else
	    		{
	    			mStatusBoard.setVisibility(View.VISIBLE);
	    		}
	    		
	    		/* SEND SCORE TO GOOGLE SERVICES (leader board) */
	    		mGoogleOutbox.setHighscore(
	    				"YOUR_LEADERBOARD_ID", GameEnvironment.score);
				mGoogleOutbox.sendToGoogleAsync(this);
					
	    		break;
	    	}
		}
	}
	
	@Override
	public boolean onNextEvent()
	{
		// Advances the state when the status-board button is pressed. It returns false only for
		// states with no next step, such as running.
		if(getGameState() == STATE_LEVEL_FAILED)
		{
			setGameState(STATE_GAME_OVER);
			return true;
		}
		else if(getGameState() == STATE_LEVEL_CLEARED) // next wave
		{
			// The level is raised before setGameState, so the STATE_NEW_LEVEL branch builds the
			// wave and background for the new level.
			GameEnvironment.level++;
			mWaveString = getResources().getString(R.string.level) + " " + GameEnvironment.level ;
			setGameState(STATE_NEW_LEVEL);
			return true;
		}
		else if(getGameState() == STATE_NEW_LEVEL)
		{
	       	setGameState(STATE_RUNNING);
			return true;
		}
		else if((getGameState() == STATE_GAME_OVER) || (getGameState() == STATE_GAME_CLEARED))
		{
			mActivity.finish();
			return true;
		}
		else if(getGameState() == STATE_PAUSE)
		{
			// A loaded previous state, when present, takes precedence and is used only once by
			// resetting it to -1. Otherwise play returns to the state recorded by onStatusChanged.
			if(mLoadedOldGameState != -1)
			{
				setGameState(mLoadedOldGameState);
				mLoadedOldGameState = -1;
			}
			else
			{
				setGameState(mOldGameState);
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void doUpdateGame()
	{
		mWave.update();
			
		// Lives are checked first, so losing the last life in the same frame the wave empties
		// gives game over rather than level cleared. Clearing needs both nothing left to spawn and
		// nothing on screen.
		if(GameEnvironment.lives <= 0)
		{
			setGameState(STATE_GAME_OVER);
		}
        else if((mWave.getAnimalsLeftToPunch() <= 0) &&
        		(mWave.getAnimalsCount() == 0))
        {
    		setGameState(STATE_LEVEL_CLEARED);
        }
	}
	
	@Override
	public void doDraw(Canvas c)
	{
		// The draw order sets layering: background, status bar, animals, then text on top. Text
		// offsets are multiplied by mScale so the layout follows the screen scale.
		c.drawBitmap(mCurrentBackgroundBitmap, null, mGameRect, null);
        c.drawBitmap(mStatusBarBitmap, null, mStatusBarRect, null);
        
        /* draw the wave */
        mWave.draw(c);
        
        // Score
        mPaint.setTypeface(Typeface.DEFAULT);
	    mPaint.setARGB(255, 0, 0, 0);
	    mPaint.setTextSize(14.0f * mScale);
	    c.drawText(mScoreString, 0, mScoreString.length(),
	    		mStatusBarRect.left + 6.0f * mScale, 
	    		mStatusBarRect.top + 14.0f * mScale, mPaint);
	    c.drawText(mScoreBuffer, 0, mScoreBuffer.length(),
	    		mStatusBarRect.left + 56.0f * mScale,
	    		mStatusBarRect.top + 14.0f * mScale, mPaint);
	    // Record
	    c.drawText(mRecordString, 0, mRecordString.length(),
	    		mStatusBarRect.left + 6.0f * mScale, 
	    		mStatusBarRect.top + 28.0f * mScale, mPaint);
	    c.drawText(mRecordScoreBuffer, 0, mRecordScoreBuffer.length(),
	    		mStatusBarRect.left + 56.0f * mScale,
	    		mStatusBarRect.top + 28.0f * mScale, mPaint);
	    // Wave
	    c.drawText(mWaveString, 0, mWaveString.length(),
	    		mStatusBarRect.left + 145.0f * mScale, 
	    		mStatusBarRect.top + 14.0f * mScale, mPaint);
	    // lives left
	    mPaint.setARGB(255, 255, 255, 255);
	    // The lives count is drawn smaller, white and bold at a fixed offset from the status bar's
	    // right edge.
	    mPaint.setTextSize(11.0f * mScale);
	    mPaint.setTypeface(Typeface.DEFAULT_BOLD);
	    c.drawText(mLivesBuffer, 0, mLivesBuffer.length(),
	    		mStatusBarRect.right - 73.0f * mScale, 
	    		mStatusBarRect.top + 14.0f * mScale, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Every non-press event is reported as handled. Only a press can hit, so dragging a finger
		// across an animal does not score it again.
		if(event.getAction() != MotionEvent.ACTION_DOWN)
		{
			return true;
		}
		
		if(getGameState() == STATE_RUNNING)
		{
			if(mWave.onTouchEvent(event))
			{
				// Each hit adds 10, so hitting all ten animals of level 1 gives 100.
				setScore(GameEnvironment.score + 10);
			}
			
			return true;
		}
		
		// A press outside the running state returns false and is left unhandled here.
		return false;
	}
	
    private void setScore(int score)
    {
   	    // Writes the shared score, which the level-cleared and game-over boards later read from
   	    // GameEnvironment.
   	    GameEnvironment.score = score;
   	    
   	    /* update strings */
   	    mScoreBuffer.delete(0, mScoreBuffer.length());
   	    // A padding resource is chosen by digit count before the number is appended. For example,
   	    // 7 takes the first branch and 250 takes the double_zero branch. Scores of 10000 and above
   	    // get no prefix.
   	    if(GameEnvironment.score < 10)
	    {
	    	mScoreBuffer.append(getContext().getResources().getString(R.string.quadra_zero));
	    }
	    else if(GameEnvironment.score < 100)
	    {
	    	mScoreBuffer.append(getContext().getResources().getString(R.string.tripel_zero));
	    }
	    else if(GameEnvironment.score < 1000)
	    {
    		mScoreBuffer.append(getContext().getResources().getString(R.string.double_zero));
	    }
	    else if(GameEnvironment.score < 10000)
	    {
    		mScoreBuffer.append(getContext().getResources().getString(R.string.zero));
	    }
	    mScoreBuffer.append(score);
    }

    /**
     * Uses the same padding as setScore but only fills the display buffer; it does not change
     * GameEnvironment.
     */
    private void setRecordScore(int score)
    {
   	    mRecordScoreBuffer.delete(0, mRecordScoreBuffer.length());
   	    if(score < 10)
	    {
    		mRecordScoreBuffer.append(getContext().getResources().getString(R.string.quadra_zero));
	    }
	    else if(score < 100)
	    {
    		mRecordScoreBuffer.append(getContext().getResources().getString(R.string.tripel_zero));
	    }
	    else if(score < 1000)
	    {
    		mRecordScoreBuffer.append(getContext().getResources().getString(R.string.double_zero));
	    }
	    else if(score < 10000)
	    {
    		mRecordScoreBuffer.append(getContext().getResources().getString(R.string.zero));
	    }
	    mRecordScoreBuffer.append(score);
    }
    
	@Override
	public void onMissed()
	{
		GameResourceManager.playSound(R.raw.mole_fail, 1.2f);
		GameResourceManager.vibrate(new long[]{0, 20, 20, 40}, -1);
		
		// Lives can reach 0 or below here; doUpdateGame turns that into game over at its check.
		GameEnvironment.lives--;
		mLivesBuffer.delete(0, mLivesBuffer.length());
		mLivesBuffer.append(GameEnvironment.lives);
	}

	private Bitmap getBackgroundBitmap(int level)
	{
		// Above 12, a random level from 0 to 11 is drawn on each call. Levels 4 and below use the
		// first background, 5 to 8 the second, and higher levels the third; for example, level 6
		// gives mBackground2.
		if(level > 12)
		{
			level = (int)(12 * Math.random());
		}
		
		if(level <= 4)
		{
			return mBackground1;
		}
		else if(level <= 8)
		{
			return mBackground2;
		}
		else
		{
			return mBackground3;
		}
	}
}

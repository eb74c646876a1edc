/*
 * Runs one play session of the mole game on top of GameView, with the current MoleLevelBase chosen
 * by the shared static GameEnvironment fields (level, score, lives, playType, playMode).
 * initGameView must run first, because it builds mLevels and places the progress mark. After that,
 * doUpdateGame advances the level each tick, and when a level ends it folds the result into
 * GameEnvironment and switches state. onStatusChanged reacts to each state switch by filling the
 * status board and pushing leaderboard scores. onNextEvent moves the state machine forward from
 * the board's current state. Highscores are written through MoleDatabase, and level and campaign
 * unlocks go to the "MolePrefsFile" SharedPreferences.
 */
package solberel.mole.engine;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Locale;

import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameEnvironment.PlayType;
import solberel.mole.core.GameResourceManager;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;

/**
 * Runs the mole game on top of GameView. It owns one MoleLevelBase per level index and always
 * picks the current one through GameEnvironment.level. It maps game states to status board
 * contents and records highscores and unlocks. States used here: ready, paused, running, new level
 * (before started), level cleared (won), level failed (lost), game over and game cleared (won).
 */
public class MoleGameView extends GameView
{
	// leaderboards ids
	public static final String LEADERBOARD_CAMPAIGN_ID = "YOUR_LEADERBOARD_CAMPAIGN_ID";
	/**
	 * getLeaderboardId picks one of these ids, and onStatusChanged hands it to
	 * mGoogleOutbox.setHighscore.
	 */
	public static final String LEADERBOARD_SURVIVAL_ID = "YOUR_LEADERBOARD_SURVIVAL_ID";
	public static final String LEADERBOARD_LEVEL_1_ID = "YOUR_LEADERBOARD_LEVEL_1_ID";
	public static final String LEADERBOARD_LEVEL_2_ID = "YOUR_LEADERBOARD_LEVEL_2_ID";
	public static final String LEADERBOARD_LEVEL_3_ID = "YOUR_LEADERBOARD_LEVEL_3_ID";
	public static final String LEADERBOARD_LEVEL_5_ID = "YOUR_LEADERBOARD_LEVEL_5_ID";
	public static final String LEADERBOARD_LEVEL_4_ID = "YOUR_LEADERBOARD_LEVEL_4_ID";
	public static final String LEADERBOARD_LEVEL_6_ID = "YOUR_LEADERBOARD_LEVEL_6_ID";
	public static final String LEADERBOARD_LEVEL_7_ID = "YOUR_LEADERBOARD_LEVEL_7_ID";
	public static final String LEADERBOARD_LEVEL_8_ID = "YOUR_LEADERBOARD_LEVEL_8_ID";
	public static final String LEADERBOARD_LEVEL_9_ID = "YOUR_LEADERBOARD_LEVEL_9_ID";
	public static final String LEADERBOARD_LEVEL_10_ID = "YOUR_LEADERBOARD_LEVEL_10_ID";
	public static final String LEADERBOARD_LEVEL_11_ID = "YOUR_LEADERBOARD_LEVEL_11_ID";
	public static final String LEADERBOARD_LEVEL_12_ID = "YOUR_LEADERBOARD_LEVEL_12_ID";
	public static final String LEADERBOARD_LEVEL_13_ID = "YOUR_LEADERBOARD_LEVEL_13_ID";
	public static final String LEADERBOARD_LEVEL_14_ID = "YOUR_LEADERBOARD_LEVEL_14_ID";
	public static final String LEADERBOARD_LEVEL_15_ID = "YOUR_LEADERBOARD_LEVEL_15_ID";
	public static final String LEADERBOARD_LEVEL_SECRECT_ID = "YOUR_LEADERBOARD_LEVEL_SECRECT_ID";
	
	public static final String LEADERBOARD_ANIMAL_ATTACK_ID = "YOUR_LEADERBOARD_ANIMAL_ATTACK_ID";
	public static final String LEADERBOARD_ANIMAL_ESCAPE_ID = "YOUR_LEADERBOARD_ANIMAL_ESCAPE_ID";
	public static final String LEADERBOARD_ANIMAL_JUMP_ID = "YOUR_LEADERBOARD_ANIMAL_JUMP_ID";
	
	/**
	 * Indexed directly by GameEnvironment.level, so every level number the game sets, including 16
	 * for the secret level, must be a valid index into the array MoleLevelCreator returns.
	 */
	private MoleLevelBase[] mLevels;
	/**
	 * Fraction of the maximum level score needed to clear a level, chosen from the play mode: 0.45
	 * for easy, 0.58 for medium, 0.70 for any other mode.
	 */
	private float mScorePercentToClearLevel;
	
	/**
	 * Best stored score for this play type and level (database rank 1), read only outside campaign
	 * play. It is shown on the before-started board, and doDraw compares against it to choose the
	 * bar colour.
	 */
	private int mBestScoreForLevel;
	/**
	 * mBestScoreForLevel as a fraction of the level's maximum score. For example, a best of 300
	 * with a maximum of 1000 gives 0.3, and the mark sits 30% along the bar.
	 */
	private float mBestScorePercentForLevel;
	
	/**
	 * -1 means the last result did not reach the top ten. Otherwise it holds the rank from 1 to
	 * 10, set by setNewHighscore and passed to the status board.
	 */
	private int mNewHighScoreRank = -1;
	
	private MoleDatabase mMoleDatabase;
	
	/**
	 * These buffers are reused every frame and refilled only when the value they show changes, so
	 * doDraw does not build new strings for unchanged numbers.
	 */
	private StringBuffer mTotalScore = new StringBuffer(20);
	private StringBuffer mTimeLeft = new StringBuffer(20);
	private StringBuffer mLevelScore = new StringBuffer(20);
	private StringBuffer mLives = new StringBuffer(20);
	private StringBuffer mToastNotification = new StringBuffer(30);
	
	/**
	 * These cache the numbers currently held in the buffers. Starting at -1 makes the first frame
	 * that sees a different value fill its buffer.
	 */
	private int mCurrentTimeLeft = -1, mCurrentTotalScore = -1, mCurrentLevelScore = -1, mCurrentLives = -1;

	// constructor
	public MoleGameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mMoleDatabase = new MoleDatabase(context);
		// doDraw resets this size at the start of every frame, because it switches to 11 for the
		// lives text.
		mPaint.setTextSize(14.0f * mScale);
	}
			
	/**
	 * Must run before any update, draw or loadState, since mLevels is created here. In campaign
	 * play the mark sits at the clear threshold. For example, a 200 px bar at 0.58 puts it 116 px
	 * from the fill's left edge, minus 5 * mScale, and 3 * mScale above the bar.
	 */
	public void initGameView(final Activity activity, int width, int height)
	{
		super.initGameView(activity, width, height);

		// reset vars
		if (GameEnvironment.playMode == GameEnvironment.PLAY_MODE_EASY)
			mScorePercentToClearLevel = 0.45f;
		else if (GameEnvironment.playMode == GameEnvironment.PLAY_MODE_MEDIUM)
			mScorePercentToClearLevel = 0.58f;
		else
			mScorePercentToClearLevel = 0.70f;
		
		// create levels
		mLevels = MoleLevelCreator.createLevels(getContext(),
												mLevelRect,
												mScorePercentToClearLevel);

		// load highscore
		if (GameEnvironment.playType == null || GameEnvironment.playType == PlayType.CAMPAIGN)
		{
			// offset score mark
			mProgressMarkRect.offset((int) (mProgressRectFill.left +
							             			(int)(mProgressRect.width() * mScorePercentToClearLevel) -
							             				5.0f * mScale),
									  		(int) (mProgressRect.top -
							        					3.00f * mScale));
		}
		else
		{
			// Other play types place the mark at the best stored score instead of the threshold,
			// looked up by play type ordinal and level.
			mBestScoreForLevel = mMoleDatabase.getScoreForPosition("highscore_phone", GameEnvironment.playType.ordinal(), GameEnvironment.level, 1);
			
			mBestScorePercentForLevel = (float)mBestScoreForLevel / (float)mLevels[GameEnvironment.level].getMaxLevelScore();
			
			// offset score mark
			mProgressMarkRect.offset((int) (mProgressRectFill.left +
			             								(int)(mProgressRect.width() * mBestScorePercentForLevel) -
			             									5.0f * mScale),
								  		 (int) (mProgressRect.top -
								        						3.00f * mScale));
		}
	}
	
	/**
	 * Writes the threshold and the best-score values, then the state of the current level only.
	 * The keys must match those read in loadState.
	 */
	public void saveState(ContentValues values)
	{
		super.saveState(values);
		
		values.put("mScorePercentToClearLevel", mScorePercentToClearLevel);
		values.put("mBestScoreForLevel", mBestScoreForLevel);
		values.put("mBestScorePercentForLevel", mBestScorePercentForLevel);
		
		// save level
		mLevels[GameEnvironment.level].saveState(values);
	}
	
	/**
	 * getAsFloat and getAsInteger return boxed values, so a key missing from values fails when the
	 * result is unboxed. The level state is loaded into whichever level GameEnvironment.level
	 * names at this point, so it must equal the level that was current when saved.
	 */
	public void loadState(ContentValues values)
	{
		super.loadState(values);
		
		mScorePercentToClearLevel = values.getAsFloat("mScorePercentToClearLevel");
		mBestScoreForLevel = values.getAsInteger("mBestScoreForLevel");
		mBestScorePercentForLevel = values.getAsFloat("mBestScorePercentForLevel");
		
		// load level
		mLevels[GameEnvironment.level].loadState(values);
	}

	// send statistic to leaderboard
	public void onStatusChanged(int oldState, int newState)
	{
		// Kept so that the pause branch of onNextEvent can return to the state that was active
		// before pausing.
		mOldGameState = oldState;
		
		switch (newState)
		{
			// Only survival play changes the board here; other play types leave whatever it
			// already shows.
			case STATE_READY:
				// if survival mode just display it
				if (GameEnvironment.playType == PlayType.SURVIVAL)
				{
					mStatusBoard.setTitleTextOnly(getResources().getString(R.string.survival_description));
					mStatusBoard.setButtonText(getContext().getResources().getString(R.string.start));
				}
				break;
				
			case STATE_RUNNING:
				mStatusBoard.setVisibility(View.INVISIBLE);
				break;
				
			case STATE_NEW_LEVEL: // before started
				// set text
				if (GameEnvironment.playType == PlayType.LEVEL)
				{
					// Level play shows its title plus the best stored score. Level 16 gets the
					// secret-level title and description in its place.
					String extra = getResources().getString(R.string.best_score) + ": " + mBestScoreForLevel;
					
					if (GameEnvironment.level == 16)
					{
						extra = getResources().getString(R.string.secret_level_description) + ":)" + "\n\n" + extra;
						mStatusBoard.setContent(getResources().getString(R.string.secret_level), extra, -1,-1, -1, -1);
					}
					else
						mStatusBoard.setContent(getResources().getString(R.string.level) + " " + GameEnvironment.level, extra, -1,-1, -1, -1);
				}
				else if (GameEnvironment.playType == PlayType.SURVIVAL)
				{
					// Survival uses the same layout, with its description placed above the best
					// score.
					String extra = getResources().getString(R.string.survival_description) + "\n\n" +
									getResources().getString(R.string.best_score) + ": " + mBestScoreForLevel;
					
					mStatusBoard.setContent(getResources().getString(R.string.survival), extra, -1,-1, -1, -1);
				}
				else
				{
					// Campaign play shows the lives left instead of a best score.
					String label = getResources().getString(R.string.lives_left) + ": " + GameEnvironment.lives;
					mStatusBoard.setContent(getResources().getString(R.string.level) + " " + GameEnvironment.level, label, -1,-1, -1, -1);
				}
				
				// set button text
				mStatusBoard.setButtonText(getContext().getResources().getString(R.string.start));
				
				// set
				mStatusBoard.setVisibility(View.VISIBLE);
				
				// recycle
				System.gc();
				
				// System.gc above runs on every new-level state, before play starts rather than
				// during it.
				break;
				
			case STATE_PAUSE:
				mStatusBoard.setTitleTextOnly(getResources().getString(R.string.game_paused));
				mStatusBoard.setButtonText(getResources().getString(R.string.resume));
				mStatusBoard.setVisibility(View.VISIBLE);
				break;
				
			// A failed level shows only that level's score, accuracy and reaction. -1 goes in the
			// slot where the campaign total is passed elsewhere.
			case STATE_LEVEL_FAILED: // level lost
				MoleLevelBase levelLost = mLevels[GameEnvironment.level];
				
				// set content
				mStatusBoard.setContent(getResources().getString(R.string.level_failed, GameEnvironment.level), null,
											levelLost.getLevelScore(), -1, levelLost.getAccuracyPercent(), levelLost.getReactionPercent());
				
				// set button text
				mStatusBoard.setButtonText(getContext().getResources().getString(R.string.next));
				mStatusBoard.setVisibility(View.VISIBLE);
				break;
				
			case STATE_LEVEL_CLEARED: // level won
				// unlockLevel runs for every cleared level in every play type. It only ever raises
				// the stored count, so replaying a lower level changes nothing.
				MoleLevelBase level = mLevels[GameEnvironment.level];
				
				// unlock level
				unlockLevel(GameEnvironment.level);
				
				// get leaderboard id
				String leaderboardId;
				
				// set content
				if (GameEnvironment.playType == PlayType.CAMPAIGN)
				{
					// GameEnvironment.score already includes this level's score, because
					// doUpdateGame adds it before switching to this state.
					mStatusBoard.setContent(getResources().getString(R.string.level_cleared, GameEnvironment.level), null,
													level.getLevelScore(), GameEnvironment.score, level.getAccuracyPercent(), level.getReactionPercent());
					
					mStatusBoard.setButtonText(getContext().getResources().getString(R.string.next));
					leaderboardId = getLeaderboardId(GameEnvironment.level);
				}
				else
				{
					if (GameEnvironment.playType == PlayType.SURVIVAL)
					{
						mStatusBoard.setContent(getResources().getString(R.string.survival), null,
								level.getLevelScore(), -1, level.getAccuracyPercent(), level.getReactionPercent());
						
						// -1 selects the survival board in getLeaderboardId.
						leaderboardId = getLeaderboardId(-1);
					}
					else
					{
						mStatusBoard.setContent(getResources().getString(R.string.level) + " " + GameEnvironment.level, null,
								level.getLevelScore(), -1, level.getAccuracyPercent(), level.getReactionPercent());
						
						leaderboardId = getLeaderboardId(GameEnvironment.level);
					}
					
					// Outside campaign play the board's button ends the session: onNextEvent
					// finishes the activity from this state.
					mStatusBoard.setButtonText(getContext().getResources().getString(R.string.end));
				}
				
				// set new highscore view
				mStatusBoard.setVisibility(View.VISIBLE, mNewHighScoreRank);

				// play defaul leaderboards + achievements
				mGoogleOutbox.setHighscore(leaderboardId, level.getLevelScore());
				// Both the set and the send happen on every cleared level, in campaign play as
				// well.
				mGoogleOutbox.sendToGoogleAsync(this);
				
				break;
				
			// The campaign total goes to the board chosen by -2, the campaign leaderboard.
			case STATE_GAME_CLEARED: // game won
				// cast message
				String text = String.format(Locale.US, "%s\n%s", getResources().getString(R.string.congratulations), getResources().getString(R.string.campaign_completed));
				
				// set content
				mStatusBoard.setContent(text, null,
								-1, GameEnvironment.score, (int)(GameEnvironment.accuracy * 100.0f), (int)(GameEnvironment.reaction * 100.0f));
				
				// Accuracy and reaction above are fractions turned into whole percents; for
				// example 0.873 becomes 87.
				mStatusBoard.setButtonText(getContext().getResources().getString(R.string.end));
				
				// set to visible
				mStatusBoard.setVisibility(View.VISIBLE, mNewHighScoreRank);
				
				// play defaul leaderboards + achievements
				mGoogleOutbox.setHighscore(getLeaderboardId(-2), GameEnvironment.score);
				mGoogleOutbox.sendToGoogleAsync(this);
				
				break;
				
			// Nothing is sent to a leaderboard here, and the button text is left as the
			// level-failed board set it.
			case STATE_GAME_OVER:
				// set content
				mStatusBoard.setContent(getResources().getString(R.string.game_over), null,
												-1, GameEnvironment.score, (int)(GameEnvironment.accuracy * 100.0f), (int)(GameEnvironment.reaction * 100.0f));
				
				// set to visible
				mStatusBoard.setVisibility(View.VISIBLE, mNewHighScoreRank);
				// mNewHighScoreRank here comes from the setNewHighscore call that onNextEvent
				// makes just before switching to game over.
				break;
		}
	}
	
	/**
	 * A false result from updateLevel is treated as the level having ended. The running check
	 * makes the end handling run once, because the state switch below leaves running.
	 */
	public void doUpdateGame()
	{
		// get current level
		MoleLevelBase level = mLevels[GameEnvironment.level];
		
		// update level
		if (!level.updateLevel() && getGameState() == STATE_RUNNING)
		{
			// campaign levels that were not cleared cost a life
			if (level.getLevelCleared() || GameEnvironment.playType == PlayType.LEVEL || GameEnvironment.playType == PlayType.SURVIVAL)
			{
				// The totals run across the whole session. Only cleared levels, and any level or
				// survival result, add to them; a failed campaign level adds nothing.
				GameEnvironment.score += level.getLevelScore();
				GameEnvironment.totalAccuracy += level.getAccuracy();
				GameEnvironment.totalReaction += level.getReaction();
				
				// This divides the running totals by the levels played: a campaign clears levels 1 to
				// level, other play one level. Example: totalAccuracy 1.8 at level 2 gives 1.8 / 2 = 0.9.
				int levelsPlayed = GameEnvironment.playType == PlayType.CAMPAIGN ? GameEnvironment.level : 1;
				GameEnvironment.accuracy = GameEnvironment.totalAccuracy / levelsPlayed;
				GameEnvironment.reaction = GameEnvironment.totalReaction / levelsPlayed;
				
				// add new highscore
				int rank = mMoleDatabase.getPositionForScore("highscore_phone", GameEnvironment.PlayType.LEVEL.ordinal(), GameEnvironment.level, mLevels[GameEnvironment.level].getLevelScore());
				// The level-won status board passes mNewHighScoreRank on, so the highscore has to
				// be recorded before switching to STATE_LEVEL_CLEARED. The rank is looked up before the new
				// score is added, so it is the position that score would take.
				setNewHighscore(GameEnvironment.PlayType.LEVEL.ordinal(), GameEnvironment.level, rank, mLevels[GameEnvironment.level].getLevelScore());
				
				
				// set state
				setGameState(STATE_LEVEL_CLEARED);
			}
			else
			{
				// Reaching zero lives is handled in onNextEvent, which turns the failed state into
				// game over.
				GameEnvironment.lives--;
				
				// set level lost
				setGameState(STATE_LEVEL_FAILED);
			}
		}
	}
	
	/**
	 * Draws the level first and the status bar over it. Per-frame text is drawn from the cached
	 * buffers.
	 */
	public void doDraw(Canvas c)
	{
		// get current level
		MoleLevelBase level = mLevels[GameEnvironment.level];
		
		// draw levels
		level.doDraw(c);
		
		// reset size
		mPaint.setTextSize(14.0f * mScale);
		
		// resize progress bar
		mProgressRectFill.right = mProgressRectFill.left + (int)(mProgressRect.width() * level.getMaxLevelScorePercent());
		
		// draw progress bar
		c.save();
		// Clipping to the fill rect shows only the filled part of the full-width bar bitmap. For
		// example, a 200 px bar at 0.4 makes the fill 80 px wide.
		c.clipRect(mProgressRectFill);
		
		// In a campaign the bar turns green once the level counts as cleared.
		if (GameEnvironment.playType == GameEnvironment.PlayType.CAMPAIGN)
		{
			if (level.getLevelCleared())
			{
				// draw green progress bar
				c.drawBitmap(mProgressBarGreen, null, mProgressRect, null);
				// The clip is restored before the mark is drawn, so the mark is not cut off by the
				// fill rect.
				c.restore();
				
				// draw mark
				c.drawBitmap(mProgressBarMarkFilled, null, mProgressMarkRect, null);
			}
			else
			{
				// draw red progress bar
				c.drawBitmap(mProgressBarRed, null, mProgressRect, null);
				c.restore();
				
				// draw mark
				c.drawBitmap(mProgressBarMark, null, mProgressMarkRect, null);
			}
		}
		else
		{
			// In other play types the bar turns green once the current score beats the best stored
			// score.
			if (level.getLevelScore() > mBestScoreForLevel)
			{
				// draw green progress bar
				c.drawBitmap(mProgressBarGreen, null, mProgressRect, null);
				c.restore();
				
				// draw mark
				c.drawBitmap(mProgressBarMarkFilled, null, mProgressMarkRect, null);
			}
			else
			{
				// draw red progress bar
				c.drawBitmap(mProgressBarRed, null, mProgressRect, null);
				c.restore();
				
				// draw mark
				c.drawBitmap(mProgressBarMark, null, mProgressMarkRect, null);
			}
		}
		
		// draw text
		mPaint.setARGB(255, 0, 0, 0);
		
		// determine total score
		int totalScore;
		
		// add level score
		if (GameEnvironment.playType == GameEnvironment.PlayType.CAMPAIGN)
			totalScore = GameEnvironment.score;
		else
			totalScore = level.getLevelScore();
		
		// check if score has chanced
		if (totalScore != mCurrentTotalScore)
		{
			// A zero string is chosen by digit count and prepended. For example, 42 falls in the
			// under-100 branch and gets quadra_zero before "42". Scores of 100000 or more get no
			// padding.
			mCurrentTotalScore = totalScore;
			
			// append 0
			mTotalScore.delete(0, mTotalScore.length());
			
			if (totalScore < 10)
				mTotalScore.append(getContext().getResources().getString(R.string.penta_zero));
			else if (totalScore < 100)
				mTotalScore.append(getContext().getResources().getString(R.string.quadra_zero));
			else if (totalScore < 1000)
				mTotalScore.append(getContext().getResources().getString(R.string.tripel_zero));
			else if (totalScore < 10000)
				mTotalScore.append(getContext().getResources().getString(R.string.double_zero));
			else if (totalScore < 100000)
				mTotalScore.append(getContext().getResources().getString(R.string.zero));
			
			// append score
			mTotalScore.append(totalScore);
		}
		
		// draw text
		if (GameEnvironment.playType == GameEnvironment.PlayType.CAMPAIGN)
		{
			// draw text
			c.drawText(getContext().getResources().getString(R.string.total) + ":", 0, getContext().getResources().getString(R.string.total).length() + 1, mStatusBarRect.left + 6.0f * mScale, mStatusBarRect.top + 14.0f * mScale, mPaint);
			// Label and value share a row 14 * mScale below the bar's top: the label at 6 * mScale
			// and the value at 46 * mScale from its left edge.
			c.drawText(mTotalScore, 0, mTotalScore.length(), mStatusBarRect.left + 46.0f * mScale, mStatusBarRect.top + 14.0f * mScale, mPaint);
		}
		else
		{
			// draw text
			c.drawText(getContext().getResources().getString(R.string.score) + ":", 0, getContext().getResources().getString(R.string.score).length() + 1, mStatusBarRect.left + 6.0f * mScale, mStatusBarRect.top + 14.0f * mScale, mPaint);
			c.drawText(mTotalScore, 0, mTotalScore.length(), mStatusBarRect.left + 46.0f * mScale, mStatusBarRect.top + 14.0f * mScale, mPaint);
		}
			
			
		// check if campaign mode
		if (GameEnvironment.playType == GameEnvironment.PlayType.CAMPAIGN)
		{
			// draw text
			mPaint.setARGB(255, 0, 0, 0);
			
			// draw text
			c.drawText(getContext().getResources().getString(R.string.score) + ":", 0, getContext().getResources().getString(R.string.score).length() + 1, mStatusBarRect.left + 6.0f * mScale, mStatusBarRect.top + 28.0f * mScale, mPaint);

			// draw level score
			int levelScore = level.getLevelScore();
			
			// check if level score has changed
			if (levelScore != mCurrentLevelScore)
			{
				// A negative level score gets the same padding as a single digit. This second row
				// sits 28 * mScale down.
				mCurrentLevelScore = levelScore;
				
				// clear string
				mLevelScore.delete(0, mLevelScore.length());
				
				if (levelScore < 0)
					mLevelScore.append(getContext().getResources().getString(R.string.penta_zero));
				else if (levelScore < 10)
					mLevelScore.append(getContext().getResources().getString(R.string.penta_zero));
				else if (levelScore < 100)
					mLevelScore.append(getContext().getResources().getString(R.string.quadra_zero));
				else if (levelScore < 1000)
					mLevelScore.append(getContext().getResources().getString(R.string.tripel_zero));
				else if (levelScore < 10000)
					mLevelScore.append(getContext().getResources().getString(R.string.double_zero));
				else if (levelScore < 100000)
					mLevelScore.append(getContext().getResources().getString(R.string.zero));

				// append
				mLevelScore.append(level.getLevelScore());
			}
			
			// draw level score
			c.drawText(mLevelScore, 0, mLevelScore.length(), mStatusBarRect.left + 46.0f * mScale, mStatusBarRect.top + 28.0f * mScale, mPaint);
		}
		
		// Black is set again because the campaign branch above is skipped in other play types.
		mPaint.setARGB(255, 0, 0, 0);
		
		// draw time
		int timeLeft = level.getTimeLeft();
		
		// Time below 10 gets double_zero, below 100 gets zero, and 100 or more gets no padding. It
		// is drawn 31 * mScale in from the bar's right edge.
		if (timeLeft != mCurrentTimeLeft)
		{
			mCurrentTimeLeft = timeLeft;
			
			// clear string
			mTimeLeft.delete(0, mTimeLeft.length());
			
			if (timeLeft < 10)
				mTimeLeft.append(getContext().getResources().getString(R.string.double_zero));
			else if (timeLeft < 100)
				mTimeLeft.append(getContext().getResources().getString(R.string.zero));

			// append
			mTimeLeft.append(level.getTimeLeft());
		}
		
		// draw text
		c.drawText(mTimeLeft, 0, mTimeLeft.length(), mStatusBarRect.right - 31.0f * mScale, mStatusBarRect.top + 14.0f * mScale, mPaint);
			
		// Lives are drawn in white, bold, at 11 scaled. The size is reset at the top of the next
		// frame.
		mPaint.setARGB(255, 255, 255, 255);
		
		// set smaller text size
		mPaint.setTextSize(11.0f * mScale);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		// draw amout of lifes
		if (GameEnvironment.lives != mCurrentLives)
		{
			mCurrentLives = GameEnvironment.lives;
			
			// clear string
			mLives.delete(0, mLives.length());
			
			mLives.append(GameEnvironment.lives);
		}
		
		// draw text
		c.drawText(mLives, 0, mLives.length(), mStatusBarRect.right - 73.0f * mScale, mStatusBarRect.top + 14.0f * mScale, mPaint);
		// Restoring the default typeface keeps the next frame's black text from being drawn bold.
		mPaint.setTypeface(Typeface.DEFAULT);
	}

	/**
	 * Only a press is looked at. Outside running, a press returns false and is not forwarded.
	 * Moves, releases and other actions always return true and are never forwarded.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		// check for state
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (getGameState() == STATE_RUNNING)
			{
				// forward event
				mLevels[GameEnvironment.level].onTouchEvent(event);
			}
			else
				return false;
		}
		
		return true;
	}
	
	/**
	 * Advances the state machine from the current state and returns true when it acted; the
	 * running state and any other unhandled state return false.
	 */
	public boolean onNextEvent()
	{
		// From ready, play goes to the before-started state, with the current level reset first.
		if (getGameState() == STATE_READY)
		{
			// start level
			mLevels[GameEnvironment.level].resetLevel();
			// The level is reset both on entering before started and again on entering running
			// (see STATE_NEW_LEVEL), so play always begins from a fresh level.
			setGameState(STATE_NEW_LEVEL);
			
			return true;
		}
		else if (getGameState() == STATE_LEVEL_FAILED)
		{
			// At zero lives the session total is ranked under the real play type, so campaign
			// results land in the campaign table.
			if (GameEnvironment.lives == 0)
			{
				// add new highscore
				int rank = mMoleDatabase.getPositionForScore("highscore_phone", GameEnvironment.playType.ordinal(), GameEnvironment.level, GameEnvironment.score);
				setNewHighscore(GameEnvironment.playType.ordinal(), GameEnvironment.level, rank, GameEnvironment.score);
				
				// set gane over
				setGameState(STATE_GAME_OVER);
			}
			else
			{
				// starn next level
				setGameState(STATE_NEW_LEVEL);
			}

			// This runs after the state switch and resets the level that is still current, since a
			// failed level keeps GameEnvironment.level unchanged.
			mLevels[GameEnvironment.level].resetLevel();
			
			return true;
		}
		else if (getGameState() == STATE_LEVEL_CLEARED)
		{
			// Level and survival play end the activity after one cleared level.
			if (GameEnvironment.playType != PlayType.CAMPAIGN)
			{	
				mActivity.finish();
				return true;
			}
			else
			{
				// check if next level is last level
				if (GameEnvironment.level == 15 || GameEnvironment.playType == PlayType.SURVIVAL)
				{
					// add finished campaign
					campaignCompleted(GameEnvironment.playMode);
					
					// add new highscore
					int rank = mMoleDatabase.getPositionForScore("highscore_phone", GameEnvironment.playType.ordinal(), GameEnvironment.level, GameEnvironment.score);
					// Campaign completion is recorded only after level 15 is cleared;
					// campaignCompleted runs first, so unlock messages show before the final
					// board.
					setNewHighscore(GameEnvironment.playType.ordinal(), GameEnvironment.level, rank, GameEnvironment.score);
					
					// GameEnvironment.level stays at 15 here, so the reset below acts on the last
					// level.
					setGameState(STATE_GAME_CLEARED);
				}
				else
				{
					// add next level
					GameEnvironment.level++;
					
					// add next level
					setGameState(STATE_NEW_LEVEL);
				}

				// After the increment above, this resets the next level, the one the new-level
				// board is about to start.
				mLevels[GameEnvironment.level].resetLevel();
				
				return true;
			}
		}
		else if (getGameState() == STATE_NEW_LEVEL)
		{
			// Resetting again right before running keeps the level fresh even if it changed while
			// the board was shown.
			mLevels[GameEnvironment.level].resetLevel();
			setGameState(STATE_RUNNING);
			
			return true;
		}
		else if (getGameState() == STATE_GAME_OVER || getGameState() == STATE_GAME_CLEARED)
		{
			// Both end states close the activity on the next button press.
			mActivity.finish();
			return true;
		}
		else if (getGameState() == STATE_PAUSE)
		{
			// check if game was loaded
			if (mLoadedOldGameState != -1)
			{
				// A state restored by loadState takes priority over mOldGameState. It is cleared
				// so that later pauses use mOldGameState.
				setGameState(mLoadedOldGameState);
				mLoadedOldGameState = -1;
			}
			else
				setGameState(mOldGameState);

			return true;
		}
		
		// Running and any other state not listed above are not handled here.
		return false;
	}
	
	/**
	 * Stores the highest cleared level number, not a count, and only raises it. For example, a
	 * stored 3 and a level of 5 store 5, while a level of 2 writes nothing. Level 16 is never
	 * stored. commit writes synchronously before the toast is shown.
	 */
	public void unlockLevel(int level)
	{
		// get preferences
		String key = getContext().getResources().getString(R.string.levels_unlocked);
		SharedPreferences preferences = getContext().getSharedPreferences("MolePrefsFile", Activity.MODE_PRIVATE);
		
		// get current unlocked levels
		int levelsUnlocked = preferences.getInt(key, 0);
		
		if (levelsUnlocked < level && level != 16)
		{
			SharedPreferences.Editor editor = preferences.edit();
			
			// replace levels unlocked
			editor.putInt(key, level);
			
			// commit
			editor.commit();
			
			// display message
			mToastNotification.delete(0, mToastNotification.length());
			
			mToastNotification.append(getContext().getResources().getString(R.string.level) + " ");
			mToastNotification.append(level);
			mToastNotification.append(" " + getContext().getResources().getString(R.string.unlocked).toLowerCase());
			
			Toast.makeText(getContext(), mToastNotification, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Easy unlocks 2 (medium), medium unlocks 3 (hard) and hard unlocks 4 (secret level). The
	 * stored value defaults to 1 and only rises. Any other mode leaves unlockNumber at 0, so
	 * nothing is written and no toast appears.
	 */
	public void campaignCompleted(int mode)
	{
		// get preferences
		String key = getContext().getResources().getString(R.string.campaigns_unlocked);
		SharedPreferences preferences = getContext().getSharedPreferences("MolePrefsFile", Activity.MODE_PRIVATE);
		
		// get campaigns unlocked
		int campaignsUnlocked = preferences.getInt(key, 1);
		String replacement = null;
		int unlockNumber = 0;
		
		// determine what to unlock
		if (mode == GameEnvironment.PLAY_MODE_EASY)
		{
			replacement = getContext().getResources().getString(R.string.medium);
			unlockNumber = 2;
		}
		else if (mode == GameEnvironment.PLAY_MODE_MEDIUM)
		{
			replacement = getContext().getResources().getString(R.string.hard);
			unlockNumber = 3;
		}
		else if (mode == GameEnvironment.PLAY_MODE_HARD)
		{
			replacement = getContext().getResources().getString(R.string.secret_level);
			unlockNumber = 4;
		}
		
		// now unlocl
		if (campaignsUnlocked < unlockNumber)
		{
			// A write and a toast happen only when the new value is higher than the stored one, so
			// completing easy twice notifies once.
			SharedPreferences.Editor editor = preferences.edit();
			
			// replace levels unlocked
			editor.putInt(key, unlockNumber);
			
			// commit
			editor.commit();
			
			// display message
			mToastNotification.delete(0, mToastNotification.length());
			
			mToastNotification.append(getContext().getResources().getString(R.string.campaign) + " ");
			mToastNotification.append(replacement);
			mToastNotification.append(" " + getContext().getResources().getString(R.string.unlocked).toLowerCase());
			
			Toast.makeText(getContext(), mToastNotification, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Records a score only for ranks 1 to 10 with a positive score. For example, rank 11 or a
	 * score of 0 leaves mNewHighScoreRank at -1 and writes nothing. The caller must look up rank
	 * before this call adds the score.
	 */
	public void setNewHighscore(int mode, int level, int rank, int score)
	{
		// reset rank
		mNewHighScoreRank = -1;
		
		if (rank <= 10 && score > 0)
		{
			// The database is opened just for this insert and closed right after it.
			mMoleDatabase.open();
			
			// play sound
			if (rank == 1)
				GameResourceManager.playSound(R.raw.new_highscore_pos1, 1.0f);
			else
				GameResourceManager.playSound(R.raw.new_highscore, 1.0f);
			
			// add highscore
			if (mode == PlayType.CAMPAIGN.ordinal())
				mMoleDatabase.addHighscore("highscore_phone", MoleDatabase.HIGHSCORE_TYPE_CAMPAIGN_ID, "", score, (int)(GameEnvironment.accuracy * 100.0f), (int)(GameEnvironment.reaction * 100.0f));
			else if (mode == PlayType.SURVIVAL.ordinal())
				mMoleDatabase.addHighscore("highscore_phone", MoleDatabase.HIGHSCORE_TYPE_SURVIVAL_ID, "", score, (int)(GameEnvironment.accuracy * 100.0f), (int)(GameEnvironment.reaction * 100.0f));
			else
				mMoleDatabase.addHighscore("highscore_phone", GameEnvironment.level + 2, "", score, getCurrentLevel().getAccuracyPercent(), getCurrentLevel().getReactionPercent());
			
			// Campaign and survival rows take the session averages from GameEnvironment. Level
			// rows take the current level's own percents, under type id level + 2.
			mMoleDatabase.close();
			
			// save position
			mNewHighScoreRank = rank;
		}
	}
	
	/**
	 * Valid only after initGameView, and returns whichever level GameEnvironment.level points to
	 * at call time.
	 */
	public MoleLevelBase getCurrentLevel()
	{
		return mLevels[GameEnvironment.level];
	}
	
	/**
	 * Maps -2 to the campaign board, -1 to the survival board and 2 to 16 to their own level
	 * boards.
	 */
	private String getLeaderboardId(int level)
	{
		switch (level)
		{
			case -2:
				return LEADERBOARD_CAMPAIGN_ID;
				
			case -1:
				return LEADERBOARD_SURVIVAL_ID;
				
			case 2:
				return LEADERBOARD_LEVEL_2_ID;
				
			case 3:
				return LEADERBOARD_LEVEL_3_ID;
				
			case 4:
				return LEADERBOARD_LEVEL_4_ID;
				
			case 5:
				return LEADERBOARD_LEVEL_5_ID;
				
			case 6:
				return LEADERBOARD_LEVEL_6_ID;
				
			case 7:
				return LEADERBOARD_LEVEL_7_ID;
				
			case 8:
				return LEADERBOARD_LEVEL_8_ID;
				
			case 9:
				return LEADERBOARD_LEVEL_9_ID;
				
			case 10:
				return LEADERBOARD_LEVEL_10_ID;
				
			case 11:
				return LEADERBOARD_LEVEL_11_ID;
				
			case 12:
				return LEADERBOARD_LEVEL_12_ID;
				
			case 13:
				return LEADERBOARD_LEVEL_13_ID;
				
			case 14:
				return LEADERBOARD_LEVEL_14_ID;
				
			case 15:
				return LEADERBOARD_LEVEL_15_ID;
				
			case 16:
				return LEADERBOARD_LEVEL_SECRECT_ID;
				
			// Level 1 and any value not listed above fall through to the level-1 board.
			default:
				return LEADERBOARD_LEVEL_1_ID;
		}
	}
}

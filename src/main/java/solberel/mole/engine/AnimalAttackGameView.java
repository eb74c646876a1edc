/*
 * Runs the animal attack game on top of GameView. initGameView builds the wave over the full view
 * area and loads the stored record. On each tick, doUpdateGame advances the wave and picks game
 * over or level cleared. onNextEvent steps the state machine, and onStatusChanged fills the status
 * board, swaps the background, starts each wave and saves a new record. Level, lives and score
 * live in static GameEnvironment fields shared with the wave, and cached text buffers let doDraw
 * paint the status bar without building strings each frame.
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

/**
 * Implements AnimalAttackWave.Listener so the wave can report each animal that falls off screen.
 * The game states from STATE_PAUSE to STATE_GAME_CLEARED drive the status board and the flow in
 * onNextEvent.
 */
public class AnimalAttackGameView extends GameView implements AnimalAttackWave.Listener {

    /**
     * Key in the default SharedPreferences for the best score. It is read in initGameView and
     * written only at game over.
     */
    private static final String PREFS_ANIMAL_ATTACK_RECORD = "animalAttackRecord";
    /**
     * Created in initGameView, which must run before any state change, update, draw or touch
     * reaches this view.
     */
    private AnimalAttackWave mWave;

    //dont create/calculate these objects every time onDraw is called
    private StringBuffer mScoreBuffer = new StringBuffer(20);
    private StringBuffer mRecordScoreBuffer = new StringBuffer(20);
    private StringBuffer mLivesBuffer = new StringBuffer(20);
    /**
     * Built once in initGameView. mWaveString is rebuilt in onNextEvent whenever the level rises.
     */
    private String mWaveString, mScoreString, mRecordString;

    /**
     * Spans (0,0) to the view size and is shared with the wave, which uses it for spawn positions,
     * side walls and the bottom edge.
     */
    private Rect mGameRect;

    private Bitmap mStatusBarBitmap;
    private Bitmap mBackground1, mBackground2, mBackground3;
    /**
     * Chosen by getBackgroundBitmap at init and again on every new level.
     */
    private Bitmap mCurrentBackgroundBitmap;


    //stored at start so no need to read from file all the time.
    private int mRecord;

    public AnimalAttackGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initGameView(Activity activity, int width, int height) {
        super.initGameView(activity, width, height);
        mGameRect = new Rect(0,0,width,height);
        mWave = new AnimalAttackWave(mGameRect, this, getContext());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Falls back to 0 when no record has been saved yet.
        mRecord = prefs.getInt(PREFS_ANIMAL_ATTACK_RECORD, 0);
        setRecordScore(mRecord);
        // Also resets GameEnvironment.score, so every init starts the score at zero.
        setScore(0);
        mLivesBuffer.append(GameEnvironment.lives);
        mWaveString = getResources().getString(R.string.level) + " "  + GameEnvironment.level;
        mScoreString = getContext().getResources().getString(R.string.score) + ":";
        mRecordString = getContext().getResources().getString(R.string.record) + ":";

        mStatusBarBitmap = GameResourceManager.getBitmap(R.drawable.statusbar_animal_attack_bg);
        mBackground1 = GameResourceManager.getBitmap(R.drawable.ui_start_background);
        mBackground2 = GameResourceManager.getBitmap(R.drawable.world_ice_clean);
        mBackground3 = GameResourceManager.getBitmap(R.drawable.world_sand_clean);
        mCurrentBackgroundBitmap = getBackgroundBitmap(GameEnvironment.level);
    }

    @Override
    public void onStatusChanged(int oldGameState, int newGameState) {

        // Remembered so that resuming from pause returns to the state that was left.
        mOldGameState = oldGameState;

        // mOldGameState is written before the switch, so the pause case already holds the state
        // that pause interrupted.
        switch(newGameState) {
            // Game paused
            case STATE_PAUSE:
                mStatusBoard.setTitleTextOnly(getResources().getString(R.string.game_paused));
                mStatusBoard.setButtonText( getResources().getString(R.string.resume));
                mStatusBoard.setVisibility(View.VISIBLE);
                break;
            // Game normal (outside of level menu)
            case STATE_RUNNING:
                mStatusBoard.setVisibility(View.INVISIBLE);
                break;

            // Start level menu
            case STATE_NEW_LEVEL:
                // STATE_NEW_LEVEL is reached only after GameEnvironment.level is final, since
                // onNextEvent increments it before leaving STATE_LEVEL_CLEARED. The background and
                // the new wave therefore match the shown level.
                mCurrentBackgroundBitmap = getBackgroundBitmap(GameEnvironment.level);
                mWave.newWave(GameEnvironment.level);

                // Level 1 shows the game title and description, and later levels show the level
                // number and lives left.
                if (GameEnvironment.level == 1) {
                    mStatusBoard.setContent(getResources().getString(R.string.animal_attack_title), getResources().getString(R.string.animal_attack_description), -1, -1, -1, -1);
                } else {
                    mStatusBoard.setContent(getResources().getString(R.string.level) + " " + GameEnvironment.level, getResources().getString(R.string.lives_left) + ": " + GameEnvironment.lives, -1, -1, -1, -1);
                }
                mStatusBoard.setButtonText(getContext().getResources().getString(R.string.start));
                mStatusBoard.setVisibility(View.VISIBLE);
                break;
            //Level end dialog
            case STATE_LEVEL_CLEARED:
                // The level_cleared string is formatted with the level just finished, because the
                // increment happens only when onNextEvent leaves this state.
                mStatusBoard.setContent(getResources().getString(R.string.level_cleared, GameEnvironment.level), null, GameEnvironment.score,-1,-1,-1);
                mStatusBoard.setButtonText(getContext().getResources().getString(R.string.next));
                mStatusBoard.setVisibility(View.VISIBLE);
                break;
            // Post game dialog
            case STATE_LEVEL_FAILED:
                mStatusBoard.setButtonText(getContext().getResources().getString(R.string.next));
                mStatusBoard.setVisibility(View.VISIBLE);
                break;
            // Game over
            case STATE_GAME_OVER:
                mStatusBoard.setContent(getResources().getString(R.string.game_over), null, GameEnvironment.score, -1, -1, -1);
                // Only a score strictly above the record loaded at init counts, so equalling the
                // record does not overwrite it.
                if(GameEnvironment.score > mRecord) {
                    GameResourceManager.playSound(R.raw.new_highscore_pos1, 1.0f);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(PREFS_ANIMAL_ATTACK_RECORD, GameEnvironment.score);
                    // apply() commits the preference in memory at once and writes to disk in the
                    // background.
                    editor.apply();
                    mStatusBoard.setVisibility(View.VISIBLE, 1);
                } else {
                    mStatusBoard.setVisibility(View.VISIBLE);
                }
                // The score is submitted on every game over, whether or not it beat the record.
                mGoogleOutbox.setHighscore("LEADERBOARD_ID_PLACEHOLDER", GameEnvironment.score);
                mGoogleOutbox.sendToGoogleAsync(this);
                break;

        }
    }

    @Override
    public boolean onNextEvent() {
        // Flow: level failed -> game over, level cleared -> next level -> new level, new level ->
        // running, game over or cleared closes the activity, pause resumes. Other states return
        // false and leave the event unhandled.
        if(getGameState() == STATE_LEVEL_FAILED) {
            setGameState(STATE_GAME_OVER);
            return true;

        } else if (getGameState() == STATE_LEVEL_CLEARED) {
            GameEnvironment.level++;
            // doDraw only paints the cached string, so the level label must be rebuilt here when
            // the level changes.
            mWaveString = getResources().getString(R.string.level) + " "  + GameEnvironment.level;
            setGameState(STATE_NEW_LEVEL);
            return true;

        } else if (getGameState() == STATE_NEW_LEVEL){
            setGameState(STATE_RUNNING);
            return true;
        } else if (getGameState() == STATE_GAME_OVER || getGameState() == STATE_GAME_CLEARED){
            mActivity.finish();
            return true;
        } else if (getGameState() == STATE_PAUSE){
            // A value of -1 means no loaded state. A loaded state wins once and is then cleared,
            // so later pauses resume to mOldGameState, for example pausing during STATE_RUNNING
            // returns to STATE_RUNNING.
            if(mLoadedOldGameState != -1) {
                setGameState(mLoadedOldGameState);
                mLoadedOldGameState = -1;
            } else {
                setGameState(mOldGameState);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void doUpdateGame() {
        // The wave runs first, so animals missed in this tick have already cost lives before the
        // checks below.
        mWave.update();

        // The lives check comes first: if the last animal falls and takes the last life, the
        // result is game over, not level cleared.
        if (GameEnvironment.lives <= 0) {
            setGameState(STATE_GAME_OVER);
        } else if (mWave.getAnimalsLeftToPunch() <= 0 && mWave.getAnimalsCount() == 0) {
            setGameState(STATE_LEVEL_CLEARED);
        }
    }

    @Override
    public void doDraw(Canvas canvas) {

        // Stretches the background to fill the whole game rect.
        canvas.drawBitmap(mCurrentBackgroundBitmap, null, mGameRect, null);

        canvas.drawBitmap(mStatusBarBitmap, null, mStatusBarRect, null);
        mWave.draw(canvas);

        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setARGB(255, 0, 0, 0);
        // Offsets are in scaled units: labels sit at x 6 and values at x 56, with rows at y 14 and
        // 28, and the level label at x 145.
        mPaint.setTextSize(14 * mScale);
        canvas.drawText(mScoreString, 0, mScoreString.length(), mStatusBarRect.left + (6 * mScale), mStatusBarRect.top + (14 * mScale), mPaint);
        canvas.drawText(mScoreBuffer, 0, mScoreBuffer.length(), mStatusBarRect.left + (56 * mScale), mStatusBarRect.top + (14 * mScale), mPaint);
        canvas.drawText(mRecordString, 0, mRecordString.length(), mStatusBarRect.left + (6 * mScale), mStatusBarRect.top + (28 * mScale), mPaint);
        canvas.drawText(mRecordScoreBuffer, 0, mRecordScoreBuffer.length(), mStatusBarRect.left + (56 * mScale), mStatusBarRect.top + (28 * mScale), mPaint);
        canvas.drawText(mWaveString, 0, mWaveString.length(), mStatusBarRect.left + (145 * mScale), mStatusBarRect.top + (14 * mScale), mPaint);
        mPaint.setARGB(255, 255, 255, 255);
        mPaint.setTextSize(11 * mScale);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Lives are drawn in white bold, 73 scaled units left of the status bar's right edge.
        canvas.drawText(mLivesBuffer, 0, mLivesBuffer.length(), mStatusBarRect.right - (73 * mScale), mStatusBarRect.top + (14 * mScale), mPaint);

    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN can hit. Other actions return true so the rest of the gesture stays
        // consumed. A down outside STATE_RUNNING returns false.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {

            if(getGameState() == STATE_RUNNING) {
                if(mWave.onTouchEvent(event)) {
                    // Each successful tap adds 10 points. Since the wave removes at most one
                    // animal per touch, a tap never scores twice.
                    setScore(GameEnvironment.score + 10);
                }
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Writes GameEnvironment.score, then rebuilds the buffer as a padding string chosen by
     * magnitude plus the number. For example, 50 gets the tripel_zero prefix, and scores of 10000
     * or more get no prefix.
     */
    private void setScore(int newScore) {
        GameEnvironment.score = newScore;
        mScoreBuffer.delete(0, mScoreBuffer.length());
        if (GameEnvironment.score < 10) {
            mScoreBuffer.append(getContext().getResources().getString(R.string.quadra_zero));
        } else if (GameEnvironment.score < 100){
            mScoreBuffer.append(getContext().getResources().getString(R.string.tripel_zero));
        } else if (GameEnvironment.score < 1000){
            mScoreBuffer.append(getContext().getResources().getString(R.string.double_zero));
        } else if (GameEnvironment.score < 10000){
            mScoreBuffer.append(getContext().getResources().getString(R.string.zero));
        }
        mScoreBuffer.append(GameEnvironment.score);
    }


    /**
     * Uses the same padding rule as setScore but only updates the displayed record, never
     * GameEnvironment.score.
     */
    private void setRecordScore(int newScore) {
        mRecordScoreBuffer.delete(0, mRecordScoreBuffer.length());
        if (newScore < 10) {
            mRecordScoreBuffer.append(getContext().getResources().getString(R.string.quadra_zero));
        } else if (newScore < 100){
            mRecordScoreBuffer.append(getContext().getResources().getString(R.string.tripel_zero));
        } else if (newScore < 1000){
            mRecordScoreBuffer.append(getContext().getResources().getString(R.string.double_zero));
        } else if (newScore < 10000){
            mRecordScoreBuffer.append(getContext().getResources().getString(R.string.zero));
        }
        mRecordScoreBuffer.append(newScore);
    }


    @Override
    public void onMissedAnimal() {
        GameResourceManager.playSound(R.raw.mole_fail, 1.2f);
        GameResourceManager.vibrate(new long[]{0, 20, 20, 40}, -1);
        GameEnvironment.lives--;
        mLivesBuffer.delete(0, mLivesBuffer.length());
        mLivesBuffer.append(GameEnvironment.lives);
    }

    private Bitmap getBackgroundBitmap(int level) {
        // Levels 1 to 12 map directly: up to 4 gives the first background, 5 to 8 the second,
        // higher the third. Above 12, a random value from 0 to 11 is used, for example 10 gives
        // the third.
        int newLevel = level;
        if(level > 12) {
            newLevel = (int) (Math.random() * 12);
        }
        if(newLevel <= 4) {
            return mBackground1;
        } else if (newLevel <= 8){
            return mBackground2;
        } else {
            return mBackground3;
        }
    }

}

package solberel.mole.engine;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameResourceManager;
import solberel.mole.ui.R;

/**
 * This class is responsible for keeping all level related information.
 */
public abstract class MoleLevelBase {
    //Level info variables
    protected MoleBase[] mMoles;
    protected Bitmap mBackgroundBitmap;
    protected Bitmap mStatusBarBitmap;
    protected Bitmap mStatusBarOnelineBitmap;
    protected Rect mRect;
    protected Paint mPaint;
    protected Matrix mBackgroundMatrix;
    //Level bonus multipliers
    public float mAccuracyBonusMultiplier = .5f;
    public float mReactionBonusMultiplier = .5f;
    //Level grid/board info
    protected int mXTiles;
    protected int mYTiles;
    protected int mTileWidth;
    protected int mTileHeight;
    //Basic level stats
    protected int mMisses;
    protected float mAccuracy;
    protected int mAccuracyBonusScore;
    protected float mReaction;
    protected int mReactionBonusScore;
    protected int mLevelSeconds; //maximum time for this level.
    protected int mScoreToClearLevel;
    protected int mLevelScore;
    protected int mMaxLevelScore;
    //Level status variables
    protected float mLevelSecondsElapsed;
    protected int mMaxSurvivalLives = 5;
    protected int mCurrentSurvivalLives = 5;
    protected boolean mLevelCleared;
    //Leveldependant background bitmaps
    protected Bitmap mBackgroundBitmapSurvival1;
    protected Bitmap mBackgroundBitmapSurvival2;
    protected Bitmap mBackgroundBitmapSurvival3;

    public MoleLevelBase() {
        //Initialize
        mLevelSecondsElapsed = 0;

        //Initialize our paint object.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //Initialize our matrix
        mBackgroundMatrix = new Matrix();
    }

    /**
     * Integer division drops the remainder: 480 px across 7 tiles gives 68 px tiles and 4 px
     * unused.
     */
    protected void updateGridSize(int width, int height) {
        mTileWidth = width / mXTiles;
        mTileHeight = height / mYTiles;
    }

    /**
     * Keys are the field names, and loadState reads the same keys. A mole is saved under its index
     * only once the elapsed time has reached its appear second.
     */
    public void saveState(ContentValues values) {
        values.put("mMisses", mMisses);
        values.put("mAccuracy", mAccuracy);
        values.put("mAccuracyBonusScore", mAccuracyBonusScore);
        values.put("mReaction", mReaction);
        values.put("mReactionBonusScore", mReactionBonusScore);
        values.put("mLevelScore", mLevelScore);
        values.put("mCurrentSurvivalLives", mCurrentSurvivalLives);
        values.put("mLevelSecondsElapsed", mLevelSecondsElapsed);
        values.put("mLevelCleared", mLevelCleared);
        int moleCount = mMoles.length;
        //Save moles one a time
        for (int i = 0; i < moleCount; i++) {
            //Only save states for moles that are reached
            if (mLevelSecondsElapsed >= mMoles[i].getAppearSecond())
                mMoles[i].saveState(values, i);
        }
    }

    /**
     * mMoles must already be set by setupLevel. A missing key makes a getter return null, and
     * unboxing that throws. The mole check uses the restored elapsed time, so the same moles that
     * were saved are loaded.
     */
    public void loadState(ContentValues values) {
        mMisses = values.getAsInteger("mMisses");
        mAccuracy = values.getAsFloat("mAccuracy");
        mAccuracyBonusScore = values.getAsInteger("mAccuracyBonusScore");
        mReaction = values.getAsFloat("mReaction");
        mReactionBonusScore = values.getAsInteger("mReactionBonusScore");
        mLevelScore = values.getAsInteger("mLevelScore");
        mCurrentSurvivalLives = values.getAsInteger("mCurrentSurvivalLives");
        mLevelSecondsElapsed = values.getAsFloat("mLevelSecondsElapsed");
        mLevelCleared = values.getAsBoolean("mLevelCleared");
        int moleCount = mMoles.length;
        //Load moles one a time
        for (int i = 0; i < moleCount; i++) {
            //Only load states for moles that are reached
            if (mLevelSecondsElapsed >= mMoles[i].getAppearSecond())
                mMoles[i].loadState(values, i);
        }
    }

    abstract public void resetLevel();

    public void setupLevel(Bitmap bgBitmap, int levelSeconds, float maxLevelScorePercent, MoleBase[] moles) {
        mStatusBarBitmap = GameResourceManager.getBitmap(R.drawable.statusbar_bg);
        mStatusBarOnelineBitmap = GameResourceManager.getBitmap(R.drawable.statusbar_oneline_bg);
        mBackgroundBitmapSurvival1 = GameResourceManager.getBitmap(R.drawable.world_grass);
        mBackgroundBitmapSurvival2 = GameResourceManager.getBitmap(R.drawable.world_ice);
        mBackgroundBitmapSurvival3 = GameResourceManager.getBitmap(R.drawable.world_sand);
        //Assign the bitmap to display for this level
        this.mBackgroundBitmap = bgBitmap;
        //Assign our mole objects
        this.mMoles = moles;
        //Assign level seconds
        this.mLevelSeconds = levelSeconds;

        // Only positive mole values count. Moles worth 10, 20 and -5 give 30, so with both
        // multipliers at .5 the max is 30 + 15 + 15 = 60, and a percent of .5 needs 30 to clear.
        int maxScoreFromMoles = 0;
        for (int i = 0; i < mMoles.length; i++) {
            int value = mMoles[i].getValue();
            if (value > 0)
                maxScoreFromMoles += value;
        }
        //Calculate our max score
        mMaxLevelScore = maxScoreFromMoles + (int) (mReactionBonusMultiplier * maxScoreFromMoles) + (int) (mAccuracyBonusMultiplier * maxScoreFromMoles);
        mScoreToClearLevel = (int) (mMaxLevelScore * maxLevelScorePercent);
    }

    /**
     * Method is called by our level to update all game objects it is managing
     *
     * @return true if the level can continue
     */
    public boolean updateLevel() {
        //Update our time.
        mLevelSecondsElapsed += (GameEnvironment.deltaTime / 1000.0);
        mReaction = 0;
        mAccuracy = 0;
        int hitMoles = 0;
        double moleScore = 0;
        // Lives restart from the maximum each frame and lose one per mistake found in this pass,
        // so the count reflects every mistake so far.
        mCurrentSurvivalLives = mMaxSurvivalLives;
        //All code related to our game
        for (int i = 0, array_size = mMoles.length; i < array_size; i++) {
            //Update our "Moles"
            mMoles[i].updateMole(mLevelSecondsElapsed);
            // Only shown moles with a positive value feed reaction and accuracy, whether they
            // were hit or not.
            if (mMoles[i].hasBeenShown() && mMoles[i].getValue() > 0) {
                mReaction = mReaction + mMoles[i].getReaction();
                mAccuracy = mAccuracy + mMoles[i].getAccuracy();
                hitMoles++;
            }
            // Every hit mole adds its value, so a hit mole with a negative value takes it off.
            moleScore += mMoles[i].getScore();
            //In survival mode every missed good mole or hit bad mole costs a life
            if (GameEnvironment.playType == GameEnvironment.PlayType.SURVIVAL) {
                if (mMoles[i].hasBeenShown()) {
                    int value = mMoles[i].getValue();
                    //Check mistakes
                    if (mCurrentSurvivalLives > 0) {
                        //Player destroys Bad mole or misses Good mole
                        if ((!mMoles[i].hasBeenHit() && value > 0) || (mMoles[i].hasBeenHit() && value < 0)) {
                            GameEnvironment.lives = --mCurrentSurvivalLives;
                        }
                    }
                }
            }
        }
        //Calculate accuracy and reaction %
        if (hitMoles > 0) {
            mReaction = mReaction / (float) hitMoles;
            mAccuracy = mAccuracy / (float) (hitMoles + mMisses);
        }
        //Calculate bonusses
        mReactionBonusScore = (int) ((mReaction * moleScore) * mReactionBonusMultiplier);
        mAccuracyBonusScore = (int) ((mAccuracy * moleScore) * mAccuracyBonusMultiplier);
        mLevelScore = (int) (moleScore + mReactionBonusScore + mAccuracyBonusScore);
        //No negative score
        if (mLevelScore < 0)
            mLevelScore = 0;
        //Check for level cleared
        if (mLevelScore >= mScoreToClearLevel) {
            mLevelCleared = true;
        } else {
            mLevelCleared = false;
        }
        //return true if time left AND lives left.
        return !(mLevelSecondsElapsed >= mLevelSeconds) && GameEnvironment.lives > 0;
    }

    /**
     * Method is responsible for drawing the main game when running.
     *
     * @param canvas the canvas to draw on
     */
    public void doDraw(Canvas canvas) {
        //Draw our background first
        if (GameEnvironment.playType == GameEnvironment.PlayType.SURVIVAL) {
            // The survival background changes at 45 and 90 seconds elapsed.
            if (mLevelSecondsElapsed >= 90) {
                canvas.drawBitmap(mBackgroundBitmapSurvival3, null, MoleGameView.sScreenRect, null);
            } else if (mLevelSecondsElapsed >= 45) {
                canvas.drawBitmap(mBackgroundBitmapSurvival2, null, MoleGameView.sScreenRect, null);
            } else {
                canvas.drawBitmap(mBackgroundBitmapSurvival1, null, MoleGameView.sScreenRect, null);
            }
        } else {
            //Draw our bitmap to fit the screen, ignore aspect ration.
            canvas.drawBitmap(mBackgroundBitmap, null, MoleGameView.sScreenRect, null);
        }
        //Draw the scorebar on top
        if (GameEnvironment.playType == GameEnvironment.PlayType.CAMPAIGN)
            canvas.drawBitmap(mStatusBarBitmap, null, MoleGameView.mStatusBarRect, null);
        else
            canvas.drawBitmap(mStatusBarOnelineBitmap, null, MoleGameView.mStatusBarRectOneLine, null);

        //Draw our moles on top
        for (int i = 0, array_size = mMoles.length; i < array_size; i++) {
            mMoles[i].doDraw(canvas);
        }
    }

    /**
     * A touch outside mRect is ignored and is not counted as a miss. The first mole that accepts
     * the touch ends the loop, so at most one mole is hit. A touch inside mRect that hits nothing
     * raises mMisses and lowers accuracy at the next update.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean hit = false;
        Point hitPoint = new Point((int) event.getX(), (int) event.getY());
        //Only recieve input if within bounds
        if (mRect.contains(hitPoint.x, hitPoint.y)) {
            //Hit all moles, but only 1 gets hit
            //Check all moles to see if we hit
            for (int i = 0, array_size = mMoles.length; i < array_size; i++) {
                //Return true if one of our moles handle the event
                if (mMoles[i].onHit(new Point(hitPoint.x, hitPoint.y), mLevelSecondsElapsed)) {
                    hit = true;
                    break;
                }
            }
            //if not hit, increase missed
            if (!hit)
                mMisses++;
        }
        return hit;
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public int getAccuracyPercent() {
        // The cast truncates: 0.678 gives 67.
        return (int) (mAccuracy * 100);
    }

    public float getReaction() {
        return mReaction;
    }

    public int getReactionPercent() {
        return (int) (mReaction * 100);
    }

    public int getAccuracyBonusScore() {
        return mAccuracyBonusScore;
    }

    public int getReactionBonusScore() {
        return mReactionBonusScore;
    }

    public int getScoreToClearLevel() {
        return mScoreToClearLevel;
    }

    public int getLevelScore() {
        return mLevelScore;
    }

    public boolean getLevelCleared() {
        return mLevelCleared;
    }

    public int getTimeLeft() {
        return (int) (mLevelSeconds - mLevelSecondsElapsed);
    }

    public int getMaxLevelScore() {
        return mMaxLevelScore;
    }

    /**
     * @return the level score as a fraction of the maximum level score
     */
    public float getMaxLevelScorePercent() {
        // If no mole has a positive value, mMaxLevelScore is 0 and this float division gives NaN
        // or infinity instead of throwing.
        return (float) mLevelScore / (float) mMaxLevelScore;
    }

}

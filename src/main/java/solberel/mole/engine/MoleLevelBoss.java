package solberel.mole.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import solberel.mole.core.GameEnvironment;

/**
 * This class is responsible for keeping all level related information.
 */
public class MoleLevelBoss extends MoleLevelBase {

    /**
     * The boss uses lower bonus multipliers than the base .5. They are set here so that
     * setupLevel's max score already uses them.
     */
    public MoleLevelBoss(int xTiles, int yTiles, Rect rect) {
        super();

        //Assign the grid size first
        mXTiles = xTiles;
        mYTiles = yTiles;
        mRect = rect;
        updateGridSize(this.mRect.width(), this.mRect.height());

        //Setup bonus multipliers
        mAccuracyBonusMultiplier = .30f;
        mReactionBonusMultiplier = .30f;
    }


    /**
     * As in MoleLevel, survival lives are left untouched here.
     */
    @Override
    public void resetLevel() {
        //Timer
        mLevelSecondsElapsed = 0;

        //Reset our stats.
        mMisses = 0;
        mAccuracy = 0;
        mAccuracyBonusScore = 0;
        mReaction = 0;
        mReactionBonusScore = 0;
        mLevelScore = 0;
        mLevelCleared = false;
        //Reset moles
        for (int i = 0; i < mMoles.length; i++) {
            mMoles[i].resetMole();
        }
    }

    @Override
    public void setupLevel(Bitmap bgBitmap, int levelSeconds, float maxLevelScorePercent, MoleBase[] moles) {
        super.setupLevel(bgBitmap, levelSeconds, maxLevelScorePercent, moles);
        for (int i = 0; i < mMoles.length; i++) {
            // Each mole is given both setupMole overloads, the rect-only one first.
            mMoles[i].setupMole(this.mRect);
            mMoles[i].setupMole(this.mRect, this.mTileWidth, this.mTileHeight);
        }
    }

    /**
     * Method is responsible for drawing the main game when running.
     *
     * @param canvas the canvas to draw on
     */
    @Override
    public void doDraw(Canvas canvas) {
        //Draw our bitmap to fit the screen, ignore aspect ration.
        canvas.drawBitmap(mBackgroundBitmap, null, MoleGameView.sScreenRect, null);
        //Draw the scorebar on top
        if (GameEnvironment.playType == GameEnvironment.PlayType.CAMPAIGN)
            canvas.drawBitmap(mStatusBarBitmap, null, MoleGameView.mStatusBarRect, null);
        else
            canvas.drawBitmap(mStatusBarOnelineBitmap, null, MoleGameView.mStatusBarRectOneLine, null);
        //Reverse draw our moles on top
        for (int i = mMoles.length - 1; i >= 0; i--) {
            mMoles[i].doDraw(canvas);
        }
    }
}

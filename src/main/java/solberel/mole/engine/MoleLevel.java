package solberel.mole.engine;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * This class is responsible for keeping all level related information.
 */
public class MoleLevel extends MoleLevelBase {

    /**
     * mRect and the tile counts must be set before updateGridSize, because it reads the rect size
     * and divides by the counts. A count of zero throws an ArithmeticException.
     */
    public MoleLevel(int xTiles, int yTiles, Rect rect) {
        //WE need a reference to our drawing rectangle
        this.mRect = rect;

        //Assign the grid size first
        mXTiles = xTiles;
        mYTiles = yTiles;
        updateGridSize(mRect.width(), mRect.height());
    }


    /**
     * Survival lives are not reset here.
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
        // super.setupLevel assigns mMoles, so this loop must run after it.
        for (int i = 0; i < mMoles.length; i++) {
            mMoles[i].setupMole(this.mRect, this.mTileWidth, this.mTileHeight);
        }
    }
}

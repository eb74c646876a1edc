package solberel.mole.engine;

import android.content.ContentValues;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import solberel.mole.core.GameResourceManager;
import solberel.mole.core.GameSprite;
import solberel.mole.ui.R;

/**
 * What every mole shares: it is up from its appear second until it is hit or its time up has
 * passed. It has been shown once its turn is over, hit or not, so the level counts a good mole
 * as missed only after it went down again.
 */
public abstract class MoleBase {

    /**
     * Value in points, seconds up and bitmap. Types 1 to 3 are the grass world's, 4 to 6 ice, 7 to
     * 9 sand and 10 to 12 the secret level; within a world the higher number is worth more and
     * stays up less. A _FLAG type is a bad mole with a negative value.
     */
    public enum MoleType {
        MOLE_1(10, 2.0f, R.drawable.mole_monkey),
        MOLE_2(20, 1.7f, R.drawable.mole_zebra),
        MOLE_3(30, 1.4f, R.drawable.mole_elephant),
        MOLE_4(15, 1.8f, R.drawable.mole_panda),
        MOLE_5(25, 1.5f, R.drawable.mole_whale),
        MOLE_6(35, 1.2f, R.drawable.mole_hippo),
        MOLE_7(20, 1.6f, R.drawable.mole_turtle),
        MOLE_8(30, 1.3f, R.drawable.mole_rhino),
        MOLE_9(40, 1.0f, R.drawable.mole_koala),
        MOLE_10(25, 1.4f, R.drawable.mole_tiger),
        MOLE_11(35, 1.1f, R.drawable.mole_snake),
        MOLE_12(45, 0.9f, R.drawable.mole_lion),
        MOLE_1_FLAG(-10, 2.0f, R.drawable.mole_monkey),
        MOLE_2_FLAG(-20, 1.7f, R.drawable.mole_zebra),
        MOLE_3_FLAG(-30, 1.4f, R.drawable.mole_elephant),
        MOLE_4_FLAG(-15, 1.8f, R.drawable.mole_panda),
        MOLE_5_FLAG(-25, 1.5f, R.drawable.mole_whale),
        MOLE_6_FLAG(-35, 1.2f, R.drawable.mole_hippo),
        MOLE_7_FLAG(-20, 1.6f, R.drawable.mole_turtle),
        MOLE_8_FLAG(-30, 1.3f, R.drawable.mole_rhino),
        MOLE_9_FLAG(-40, 1.0f, R.drawable.mole_koala),
        MOLE_10_FLAG(-25, 1.4f, R.drawable.mole_tiger),
        MOLE_11_FLAG(-35, 1.1f, R.drawable.mole_snake),
        BOSS_1_MOLE_1(40, 2.5f, R.drawable.mole_boss_grass),
        BOSS_1_MOLE_2(60, 2.0f, R.drawable.mole_boss_grass),
        BOSS_2_MOLE_1(50, 2.3f, R.drawable.mole_boss_ice),
        BOSS_2_MOLE_2(70, 1.8f, R.drawable.mole_boss_ice),
        BOSS_3_MOLE_1(60, 2.1f, R.drawable.mole_boss_sand),
        BOSS_3_MOLE_2(80, 1.6f, R.drawable.mole_boss_sand);

        private final int mValue;
        private final float mSecondsUp;
        private final int mBitmapId;

        MoleType(int value, float secondsUp, int bitmapId) {
            mValue = value;
            mSecondsUp = secondsUp;
            mBitmapId = bitmapId;
        }

        public int getValue() {
            return mValue;
        }

        public float getSecondsUp() {
            return mSecondsUp;
        }

        public int getBitmapId() {
            return mBitmapId;
        }
    }

    protected final MoleType mType;
    protected final float mAppearSecond;
    protected final GameSprite mSprite;
    protected boolean mUp;
    protected boolean mShown;
    protected boolean mHit;
    protected float mHitSecond;

    protected MoleBase(MoleType type, float appearSecond) {
        mType = type;
        mAppearSecond = appearSecond;
        mSprite = new GameSprite(GameResourceManager.getBitmap(type.getBitmapId()));
    }

    public float getAppearSecond() {
        return mAppearSecond;
    }

    public int getValue() {
        return mType.getValue();
    }

    protected boolean isUpAt(float levelSeconds) {
        return !mHit && levelSeconds >= mAppearSecond && levelSeconds < mAppearSecond + mType.getSecondsUp();
    }

    public void updateMole(float levelSeconds) {
        mUp = isUpAt(levelSeconds);
        if (levelSeconds >= mAppearSecond + mType.getSecondsUp())
            mShown = true;
    }

    public boolean hasBeenShown() {
        return mShown;
    }

    public boolean hasBeenHit() {
        return mHit;
    }

    /**
     * Whether the point lies on this mole where it is placed.
     */
    protected abstract boolean contains(Point point);

    /**
     * A tap counts only while the mole is up and on it.
     */
    public boolean onHit(Point point, float levelSeconds) {
        if (!isUpAt(levelSeconds) || !contains(point))
            return false;
        tap(levelSeconds);
        return true;
    }

    /**
     * A counted tap. A plain mole is hit by the first one.
     */
    protected void tap(float levelSeconds) {
        hit(levelSeconds);
    }

    /**
     * A good hit plays the hit sound; a bad mole plays the fail sound and vibrates.
     */
    protected void hit(float levelSeconds) {
        mHit = true;
        mShown = true;
        mUp = false;
        mHitSecond = levelSeconds;
        if (getValue() > 0) {
            GameResourceManager.playSound(R.raw.mole_hit, 1.0f);
        } else {
            GameResourceManager.playSound(R.raw.mole_fail, 1.0f);
            GameResourceManager.vibrate(new long[]{0, 20, 20, 40}, -1);
        }
    }

    public int getScore() {
        return mHit ? getValue() : 0;
    }

    public float getAccuracy() {
        return mHit ? 1 : 0;
    }

    /**
     * 1 minus the share of its time up that passed before the hit: a hit half way up gives 0.5.
     */
    public float getReaction() {
        return mHit ? 1 - (mHitSecond - mAppearSecond) / mType.getSecondsUp() : 0;
    }

    public void resetMole() {
        mUp = false;
        mShown = false;
        mHit = false;
        mHitSecond = 0;
    }

    public void doDraw(Canvas canvas) {
        if (mUp)
            mSprite.doDraw(canvas);
    }

    public void saveState(ContentValues values, int index) {
        values.put("moleShown" + index, mShown);
        values.put("moleHit" + index, mHit);
        values.put("moleHitSecond" + index, mHitSecond);
    }

    public void loadState(ContentValues values, int index) {
        mShown = values.getAsBoolean("moleShown" + index);
        mHit = values.getAsBoolean("moleHit" + index);
        mHitSecond = values.getAsFloat("moleHitSecond" + index);
    }

    /**
     * Places a mole that is placed by the level rect alone. Kinds placed otherwise ignore it.
     */
    public void setupMole(Rect levelRect) {
    }

    /**
     * Places a mole that is placed in the level's grid. Kinds placed otherwise ignore it.
     */
    public void setupMole(Rect levelRect, int tileWidth, int tileHeight) {
    }
}

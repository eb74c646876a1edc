package solberel.mole.engine;

import android.content.ContentValues;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * One move of a boss: a part whose box is size, centred on position and kept inside the level
 * rect, drawn stretched to that box. Each tap while up takes (1 - armorForce) off its health; it
 * is hit once its health is 0 or less. While up it sways sideways by waveForce times its width,
 * turns through turnDegrees and rises risePixels from below its place as it comes up; a tap
 * that leaves it standing knocks it back knockPixels.
 */
public class MoleBoss extends MoleBase {

    /**
     * Share of the time up that rising, or coming back from a knock, takes.
     */
    private static final float RISE_SHARE = 0.25f;

    private final Point mSize;
    private final Rect mBox = new Rect();
    private final float mArmorForce;
    private final float mHealthForce;
    private final float mWaveForce;
    private final float mTurnDegrees;
    private final int mKnockPixels;
    private final int mRisePixels;
    private float mHealth;
    private float mKnockSecond = -1;
    private float mTurn;

    public MoleBoss(MoleType move, float appearSecond, Point size, Point position, float armorForce,
            float healthForce, float waveForce, float turnDegrees, int knockPixels, int risePixels) {
        super(move, appearSecond);
        mSize = size;
        mBox.set(0, 0, size.x, size.y);
        mBox.offset(position.x - size.x / 2, position.y - size.y / 2);
        mArmorForce = armorForce;
        mHealthForce = healthForce;
        mWaveForce = waveForce;
        mTurnDegrees = turnDegrees;
        mKnockPixels = knockPixels;
        mRisePixels = risePixels;
        mHealth = healthForce;
        mSprite.setScale((float) size.x / mSprite.getCurrentWidth(), (float) size.y / mSprite.getCurrentHeight());
    }

    @Override
    public void setupMole(Rect levelRect) {
        int dx = Math.max(levelRect.left - mBox.left, Math.min(0, levelRect.right - mBox.right));
        int dy = Math.max(levelRect.top - mBox.top, Math.min(0, levelRect.bottom - mBox.bottom));
        mBox.offset(dx, dy);
    }

    @Override
    public void updateMole(float levelSeconds) {
        super.updateMole(levelSeconds);
        if (!mUp)
            return;
        float secondsUp = mType.getSecondsUp();
        float upShare = (levelSeconds - mAppearSecond) / secondsUp;
        float x = mBox.exactCenterX() + mWaveForce * mSize.x * (float) Math.sin(upShare * 2 * Math.PI);
        float y = mBox.exactCenterY() + mRisePixels * Math.max(0, 1 - upShare / RISE_SHARE);
        if (mKnockSecond >= 0)
            y += mKnockPixels * Math.max(0, 1 - (levelSeconds - mKnockSecond) / (secondsUp * RISE_SHARE));
        mSprite.setPosition(x, y);
        mTurn = mTurnDegrees * upShare;
        mSprite.setRotate(mTurn);
    }

    /**
     * Tests the part where it is drawn: the point is turned back about its current centre and
     * checked against the sprite's box, which is its size.
     */
    @Override
    protected boolean contains(Point point) {
        double radians = Math.toRadians(-mTurn);
        float dx = point.x - mSprite.getPosX();
        float dy = point.y - mSprite.getPosY();
        return mSprite.contains(mSprite.getPosX() + (float) (dx * Math.cos(radians) - dy * Math.sin(radians)),
                mSprite.getPosY() + (float) (dx * Math.sin(radians) + dy * Math.cos(radians)));
    }

    @Override
    protected void tap(float levelSeconds) {
        mHealth -= 1 - mArmorForce;
        if (mHealth <= 0)
            hit(levelSeconds);
        else
            mKnockSecond = levelSeconds;
    }

    @Override
    public void resetMole() {
        super.resetMole();
        mHealth = mHealthForce;
        mKnockSecond = -1;
    }

    @Override
    public void saveState(ContentValues values, int index) {
        super.saveState(values, index);
        values.put("moleHealth" + index, mHealth);
    }

    @Override
    public void loadState(ContentValues values, int index) {
        super.loadState(values, index);
        mHealth = values.getAsFloat("moleHealth" + index);
    }
}

/*
 * Places a mole in one cell of the level grid and scales its sprite by the shared mole scale. A
 * type with a negative value also gets a flag sprite. setupMole turns the cell into pixels from
 * the level rect and tile size and centres both sprites there. Taps are tested against the whole
 * cell, and the flag is drawn after the animal, so it shows on top.
 */
package solberel.mole.engine;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import solberel.mole.core.GameResourceManager;
import solberel.mole.core.GameSprite;
import solberel.mole.core.GameView;
import solberel.mole.ui.R;

/**
 * A mole in one cell of the level's grid (x 0..2, y 0..3 from the top left). A tap in that cell
 * hits it. A bad mole carries a flag over its animal.
 */
public class Mole extends MoleBase {

    private final Point mCell;
    private final Rect mCellRect = new Rect();
    private GameSprite mFlagSprite;

    public Mole(MoleType type, float appearSecond, Point cell) {
        super(type, appearSecond);
        mCell = cell;
        mSprite.setScale(GameView.sMoleScale, GameView.sMoleScale);
        if (type.getValue() < 0) {
            mFlagSprite = new GameSprite(GameResourceManager.getBitmap(R.drawable.mole_flag));
            mFlagSprite.setScale(GameView.sMoleScale, GameView.sMoleScale);
        }
    }

    @Override
    public void setupMole(Rect levelRect, int tileWidth, int tileHeight) {
        // With levelRect.left 10, a tile width of 100 and cell x 2, left is 210 and the cell spans
        // 210 to 310.
        int left = levelRect.left + mCell.x * tileWidth;
        int top = levelRect.top + mCell.y * tileHeight;
        mCellRect.set(left, top, left + tileWidth, top + tileHeight);
        mSprite.setPosition(mCellRect.exactCenterX(), mCellRect.exactCenterY());
        if (mFlagSprite != null)
            mFlagSprite.setPosition(mCellRect.exactCenterX(), mCellRect.exactCenterY());
    }

    @Override
    protected boolean contains(Point point) {
        // The whole cell is the tap area, not only the sprite's bounds.
        return mCellRect.contains(point.x, point.y);
    }

    @Override
    public void doDraw(Canvas canvas) {
        super.doDraw(canvas);
        // Drawn after super.doDraw so the flag lies over the animal, and only while up, like the
        // animal itself.
        if (mUp && mFlagSprite != null)
            mFlagSprite.doDraw(canvas);
    }
}

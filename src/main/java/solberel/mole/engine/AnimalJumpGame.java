/*
 * Runs a vertical jumping game in which an animal sprite bounces upward from brick to brick.
 * newGame must run first: it builds a wide base brick, the animal and ten more bricks. Each update
 * moves the animal, scrolls the bricks down while the animal is held at mid-screen, checks for
 * landings and refills the brick list. Vertical speed is driven by ObjectAnimators through
 * setSpeedY: a jump eases from JUMP_SPEED to zero, and Animal.update then starts a fall. Brick
 * spacing, width, motion and breaking odds come from GameEnvironment.score thresholds.
 */
package solberel.mole.engine;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameResourceManager;
import solberel.mole.core.GameSprite;
import solberel.mole.ui.R;

class AnimalJumpGame {
    private final Rect mGameRect;
    private final Context mContext;
    private final Listener mListener;
    private Animal mAnimal;
    private Paint mPaint = new Paint();
    private List<Brick> mBricks = new ArrayList<>();
    /**
     * Grows by a hundredth of each pixel scrolled, so it tracks height climbed.
     */
    private float mScore;
    /**
     * Negative, because screen y grows downward, so this speed moves the animal up.
     */
    private int JUMP_SPEED;
    private int BRICK_HEIGHT;
    private int mBrickColor;

    AnimalJumpGame(Rect gameRect, Listener listener, Context context) {
        mGameRect = gameRect;
        mListener = listener;
        mContext = context.getApplicationContext();
        mPaint.setAntiAlias(true);
        JUMP_SPEED = dpToPx(-800);
        BRICK_HEIGHT = dpToPx(20);
    }

    void newGame() {
        mScore = 0;
        mBricks.add(new Brick(dpToPx(150),
                BRICK_HEIGHT,
                mGameRect.centerX(),
                mGameRect.height() - BRICK_HEIGHT/2));
        mAnimal = new Animal();
        mAnimal.setPosition(mGameRect.centerX(), mBricks.get(0).getTop() - mAnimal.getHeight()/2);
        mAnimal.basePosY = mBricks.get(0).getTop();
        mAnimal.turnBottomPosY = mAnimal.basePosY;

        // Each new brick is placed above the last one, so these stack upward from the base.
        for(int number = 0; number < 10; number++) {
            addBrick();
        }
    }

    void update() {
        mAnimal.update();

        double deltaTimeSeconds = GameEnvironment.deltaTime / 1000.0;
        float distance = 0;

        // Walking backward lets remove(i) drop a brick without shifting the indices still to be
        // visited.
        for (int i = mBricks.size() -1 ; i>=0; i--) {
            Brick brick = mBricks.get(i);
            // Animal.update clamps the sprite at half the height, so this exact match holds only
            // while the animal is pinned there. The screen then scrolls instead of the animal
            // moving.
            if(mAnimal.speedY != 0 && mAnimal.sprite.getPosY() == mGameRect.height() * 0.5f) {
                // speedY is negative while rising, so distance is negative: the bricks move down
                // by it, and below the loop the score grows by it once.
                distance = (float)(mAnimal.speedY * deltaTimeSeconds);
                brick.setPosition(brick.posX, brick.posY - distance);
            }
            brick.update();
            // A landing on a breaking brick removes it from mBricks here.
            mAnimal.checkBrickJumpCollision(brick);
            if (!brick.isOnScreen()) {
                mBricks.remove(i);
            }
        }
        // Example: density 2 gives JUMP_SPEED -1600 px/s; a 16 ms frame gives distance -25.6, so
        // bricks drop 25.6 px and the score rises by 0.256.
        mScore -= distance/100.0f;

        while (mBricks.size() < 10) {
            addBrick();
        }
    }

    void draw(Canvas canvas) {
        for (Brick b : mBricks) {
            b.draw(canvas);
        }
        if(mAnimal != null) {
            mAnimal.draw(canvas);
        }
    }

    boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Holding the right half of the game rect moves right at 250 dp/s, otherwise left.
                // Releasing stops horizontal motion.
                mAnimal.speedX = dpToPx(event.getX() > mGameRect.centerX() ? 250 : -250);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mAnimal.speedX = 0.0f;
                break;
            default:
                break;
        }
        // Returning true on ACTION_DOWN keeps the later MOVE and UP events coming to this handler.
        return true;
    }

    int getScore() {
        return (int)mScore;
    }

    void setBrickColor(int color) {
        mBrickColor = color;
    }

    private void addBrick() {
        float y = mGameRect.height() - BRICK_HEIGHT/2;
        if (mBricks.size() > 0) {
            // The last list entry is the newest and therefore highest brick.
            Brick last = mBricks.get(mBricks.size() -1);
            y = last.posY - getBrickSpacing();
        }

        float width = getBrickWidth();
        Brick brick = new Brick(width,
                BRICK_HEIGHT,
                (int)((width/2) + Math.random() * (mGameRect.width() - width)),
                y);
        brick.setMoving(Math.random() <= getMovingBricksPercent());
        // getBreakingBricksPercent reads isMovingX, so setMoving must come first.
        brick.setBreaks(Math.random() <= getBreakingBricksPercent(brick));
        mBricks.add(brick);
    }

    private float getBrickSpacing() {
        float spacing;
        if (GameEnvironment.score < 3000) {
            spacing = dpToPx(85);
        } else if (GameEnvironment.score < 6000) {
            spacing = dpToPx(95);
        } else if (GameEnvironment.score < 10000) {
            spacing = dpToPx(100);
        } else {
            spacing = dpToPx(110);
        }
        // Varies by plus or minus half. Example: score under 3000 at density 2 gives 170, so the
        // gap falls between 85 and 255 px.
        return spacing + (float)(Math.random() - 0.5) * spacing;
    }

    private float getBrickWidth() {
        float width;
        if (GameEnvironment.score < 3000) {
            width = dpToPx(95);
        } else if (GameEnvironment.score < 6000) {
            width = dpToPx(85);
        } else if (GameEnvironment.score < 10000) {
            width = dpToPx(75);
        } else {
            width = dpToPx(60);
        }
        // Varies by plus or minus a quarter, so a 190 px base width yields 142.5 to 237.5 px.
        return width + (float)(Math.random() - 0.5) * width * 0.5f;
    }

    private float getMovingBricksPercent() {
        float percent;
        if (GameEnvironment.score < 3000) {
            percent = 0.15f;
        } else if (GameEnvironment.score < 6000) {
            percent = 0.25f;
        } else if (GameEnvironment.score < 10000) {
            percent = 0.35f;
        } else {
            percent = 0.5f;
        }
        return percent;
    }

    private float getBreakingBricksPercent(Brick brick) {
        float percent;
        if (GameEnvironment.score < 3000) {
            // At lower scores moving bricks get a zero rate, so they effectively never break.
            percent = brick.isMovingX ? 0.0f : 0.15f;
        } else if (GameEnvironment.score < 6000) {
            percent = brick.isMovingX ? 0.0f : 0.3f;
        } else if (GameEnvironment.score < 10000) {
            percent = 0.4f;
        } else {
            percent = 0.5f;
        }
        return percent;
    }

    private int dpToPx(int dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, for negative values too.
        return (int)(dp * density);
    }

    public class Animal {
        GameSprite sprite;
        float speedX;
        float speedY;
        float basePosY;
        float turnBottomPosY;

        Animal() {
            // Size and image come from the animal picked for this context.
            AnimalJumpPickerView.PickedAnimal pickedAnimal = AnimalJumpPickerView.getPickedAnimal(mContext);
            sprite = new GameSprite(GameResourceManager.getBitmap(pickedAnimal.getDrawableId()));
            sprite.setScale(pickedAnimal.getImageScale(), pickedAnimal.getImageScale());
        }

        void setPosition(float x, float y) {
            sprite.setPosition(x, y);
        }

        float getHeight() {
            return sprite.getCurrentHeight() * sprite.getScaleY();
        }

        float getWidth() {
            return sprite.getCurrentWidth() * sprite.getScaleX();
        }

        float getTop() {
            return sprite.getPosY() - getHeight()/2;
        }

        float getBottom() {
            return sprite.getPosY() + getHeight()/2;
        }

        float getLeft() {
            return sprite.getPosX() - getWidth()/2;
        }

        float getRight() {
            return sprite.getPosX() + getWidth()/2;
        }

        void checkBrickJumpCollision(Brick brick) {
            // A landing needs several things at once: the animal must be falling and its bottom
            // inside the brick's vertical span. The brick's top must be no higher than the
            // animal's bottom when the fall began, and the two must overlap horizontally.
            if (speedY>0
                    && brick.getTop() <= getBottom()
                    &&  brick.getBottom() > getBottom()
                    && turnBottomPosY <= brick.getTop()
                    && brick.getLeft() <= getRight()
                    && brick.getRight() >= getLeft()) {
                basePosY = brick.getTop();
                jump();
                if(brick.breaks) {
                    mBricks.remove(brick);
                }
            }
        }

        void jump() {
            GameResourceManager.playSound(R.raw.jump, 1f, 0.4f);
            // ObjectAnimator sets the "speedY" property through the public setSpeedY. Over 500 ms
            // it eases from the upward speed to zero.
            ObjectAnimator jumpAnimator = ObjectAnimator.ofFloat(this, "speedY", JUMP_SPEED, 0f);
            jumpAnimator.setDuration(500)
                    .setInterpolator(new DecelerateInterpolator(0.4f));
            jumpAnimator.start();
            // Counts each landing jump.
            GameEnvironment.customValue1++;
        }

        void fall() {
            turnBottomPosY = getBottom();
            // It starts at 1 rather than 0 so the next update does not see zero and start another
            // fall. It ends at the downward speed, which then stays until a landing.
            ObjectAnimator fallAnimator = ObjectAnimator.ofFloat(this, "speedY", 1f, -JUMP_SPEED);
            fallAnimator.setDuration(500)
                    .setInterpolator(new AccelerateInterpolator(0.4f));
            fallAnimator.start();
        }

        public void setSpeedY(float y) {
            speedY = y;
        }

        void draw(Canvas canvas) {
            sprite.doDraw(canvas);
        }

        void update() {
            double deltaTimeSeconds = GameEnvironment.deltaTime / 1000.0;

            if(speedY == 0) {
                fall();
            }

            sprite.setPosition(sprite.getPosX() + (float)(speedX * deltaTimeSeconds),
                    Math.max(mGameRect.height() * 0.5f, sprite.getPosY() + (float)(speedY * deltaTimeSeconds)));

            // we're off screen to the right; put us back;
            if (getLeft() > mGameRect.width()) {
                // Wrapping puts the centre on the opposite edge, so half the sprite reappears at
                // once.
                sprite.setPosition(0, sprite.getPosY());
            // we're off screen to the left; put us back;
            } else if (getRight() < 0) {
                sprite.setPosition(mGameRect.width(), sprite.getPosY());
            }

            // Dropping fully below the bottom ends the game through the listener.
            if(getTop() > mGameRect.height()) {
                mListener.onDead();
            }
        }
    }

    public class Brick {
        float posX;
        float posY;
        float width;
        float height;
        /**
         * Each brick converts its own speed, in pixels per second.
         */
        private int SPEED =dpToPx(200);
        float speedX = SPEED;
        /**
         * Milliseconds left before the direction is chosen again.
         */
        long timeUntilTurn = 1500L;
        boolean isMovingX;
        boolean breaks;

        Brick(float width, float height, float posX, float posY) {
            this.width = width;
            this.height = height;
            this.posX = posX;
            this.posY = posY;
        }

        boolean isOnScreen() {
            // Bricks scroll down, so a brick leaves only past the bottom edge.
            return getTop() < mGameRect.height();
        }

        void setMoving(boolean isMoving) {
            this.isMovingX = isMoving;
        }

        void setBreaks(boolean breaks) {
            this.breaks = breaks;
        }

        void setPosition(float x, float y) {
            posX = x;
            posY = y;
        }

        float getTop() {
            return posY - height/2;
        }

        float getBottom() {
            return posY + height/2;
        }

        float getLeft() {
            return posX - width/2;
        }

        float getRight() {
            return posX + width/2;
        }

        void draw(Canvas canvas){
            // Alpha is set after setColor because setColor also replaces the paint's alpha.
            mPaint.setColor(mBrickColor);
            float fadeTop = 0.12f;
            if(GameEnvironment.score >= 3000 && GameEnvironment.score < 6000) {
                fadeTop = 0.15f;
            }
            // Bricks whose top is in the upper strip of the rect are drawn fully transparent.
            int alpha = getTop() > mGameRect.height() * fadeTop ? 255 : 0;
            if(breaks && alpha > 120) {
                // Breaking bricks are capped at partial transparency so they look different.
                alpha = 120;
            }
            mPaint.setAlpha(alpha);
            canvas.drawRect(posX - width/2,
                    posY - height/2,
                    posX + width/2,
                    posY + height/2,
                    mPaint);
        }

        void update() {
            double deltaTimeSeconds = GameEnvironment.deltaTime / 1000.0;
            // Counts down by the frame time in milliseconds.
            timeUntilTurn = (long)(timeUntilTurn - GameEnvironment.deltaTime);
            if (timeUntilTurn < 0 || getLeft() <= 0 || getRight() >= mGameRect.width()) {
                timeUntilTurn = 1500L;
                // Left is chosen only when touching the right edge. Otherwise, including a timer
                // expiry mid-screen, the brick heads right.
                speedX = getRight() >= mGameRect.width() ? -SPEED : SPEED;
            }
            // Non-moving bricks still run the timer but stay in place.
            float distance = isMovingX ? (float)(speedX * deltaTimeSeconds) : 0.0f;
            setPosition(posX + distance, posY);
        }
    }

    interface Listener{
        void onDead();
    }
}

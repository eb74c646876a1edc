/*
 * Manages the falling animals of one level. newWave sets the wave size, spawn rates and fall speed
 * from the level, and must run before update. Each update spawns at most one animal by the rate
 * rule, moves every animal, and removes any that passed the bottom, telling the listener.
 * onTouchEvent removes the first animal under the touch, and draw paints the rest. The inner
 * Animal reads the wave's level, game rect and dpToPx.
 */
package solberel.mole.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import solberel.mole.core.GameEnvironment;
import solberel.mole.core.GameResourceManager;
import solberel.mole.core.GameSprite;
import solberel.mole.ui.R;

class AnimalAttackWave {

    private final Listener mListener;

    /**
     * Non-static, so each animal uses the enclosing wave's mLevel, mGameRect and dpToPx when
     * moving.
     */
    public class Animal {

        GameSprite sprite;
        float speedX, speedY;
        /**
         * Seconds left before the next random horizontal speed; reset to 1.0 after each change or
         * wall bounce.
         */
        double timeUntilNextXChange;

        Animal(Bitmap b) {
            sprite = new GameSprite(b);
            sprite.setScale(0.6f, 0.6f);
            // Starts fully transparent and fades in during update.
            sprite.setAlpha(0);
        }

        /**
         * Plays the hit sound as a side effect whenever the point lies inside the sprite.
         */
        boolean isHit(float x, float y) {
            if (sprite.contains(x, y)) {
                GameResourceManager.playSound(R.raw.mole_hit, 1.3f);
                return true;
            }
            return false;
        }

        void setPosition(float x, float y) {
            sprite.setPosition(x, y);
        }

        void draw(Canvas c) {
            sprite.doDraw(c);
        }

        void update() {
            // deltaTime is taken as milliseconds and turned into seconds for all speeds below.
            double elapsed = GameEnvironment.deltaTime / 1000.0;
            timeUntilNextXChange -= elapsed;

            if (timeUntilNextXChange <= 0) {
                // A random factor in (-0.5, 0.5) scales (150 + 3·level) dp/s, so at level 1 and
                // density 1 the sideways speed is within ±76.5 px/s.
                speedX = (float) (Math.random() - 0.5) * (dpToPx(150) + mLevel * dpToPx(SPEED_INCREASE_PER_LEVEL));
                timeUntilNextXChange = 1.0;
            }

            float vyf = (float) (speedY * elapsed);
            float vxf = (float) (speedX * elapsed);

            // If the next step would bring the centre within half the scaled width of a side, the
            // speed is forced away from that wall at (50 + 3·level) dp/s. The timer is reset so
            // the speed is not re-randomized back at once.
            if(sprite.getPosX() + vxf < sprite.getCurrentWidth() * sprite.getScaleX() / 2) {
                speedX = dpToPx(50) + mLevel * dpToPx(SPEED_INCREASE_PER_LEVEL);
                timeUntilNextXChange = 1.0;
            } else if (sprite.getPosX() + vxf > mGameRect.width() - sprite.getCurrentWidth() * sprite.getScaleX() / 2) {
                speedX = dpToPx(-50) + mLevel * dpToPx(-SPEED_INCREASE_PER_LEVEL);
                timeUntilNextXChange = 1.0;
            }
            sprite.setPosition(sprite.getPosX() + vxf, sprite.getPosY() + vyf);

            // Alpha grows by 765 per second, reaching full opacity in about a third of a second. A
            // 16 ms tick adds 12.
            if (sprite.getAlpha() < 255) {
                sprite.setAlpha(sprite.getAlpha() + (int)(elapsed * 255 * 3));
            }
        }
    }

    /**
     * Extra dp per second added per level to both sideways and falling speeds.
     */
    private static int SPEED_INCREASE_PER_LEVEL = 3;

    private final Context mContext;
    private final Rect mGameRect;
    /**
     * mSpawnedAnimals counts spawns, not hits, and only newWave resets it.
     */
    private int mLevel, mTotalAnimals, mSpawnedAnimals;
    private float mSpawnsPerSecond;
    private float mLowDensitySpawnsPerSecond;
    private double mSecondsElapsed;
    private double mLastSpawnTime;
    private float mSpeed;
    /**
     * While fewer animals than this are on screen, the shorter low-density spawn interval applies.
     */
    private int mDensity;
    private List<Animal> mAnimals = new ArrayList<>();

    interface Listener {
        void onMissedAnimal();
    }

    AnimalAttackWave(Rect gameRect, Listener listener, Context context) {
        mGameRect = gameRect;
        mListener = listener;
        mContext = context.getApplicationContext();
    }

    int getAnimalsCount() {
        return mAnimals.size();
    }

    int getAnimalsLeftToPunch() {
        // Counts animals still to spawn. Hits and misses leave it unchanged.
        return mTotalAnimals - mSpawnedAnimals;
    }

    void newWave(int level) {
        mLevel = level;
        mAnimals.clear();
        // Example: level 3 gives 26 animals and 2.1 spawns per second, about one every 0.48 s.
        // With fewer than 10 animals on screen, one may spawn every 0.2 s.
        mTotalAnimals = mLevel * 2 + 20;
        mSpawnedAnimals = 0;
        mSecondsElapsed = 0;
        mLastSpawnTime = 0;
        mSpawnsPerSecond = 1.5f + mLevel * 0.2f;
        mLowDensitySpawnsPerSecond = 5f;
        mDensity = 10 ;
        // Base fall speed. Each animal's speedY is drawn from [mSpeed, 2·mSpeed).
        mSpeed = dpToPx(50) + (mLevel * dpToPx(SPEED_INCREASE_PER_LEVEL));
    }

    private void spawnNewAnimal(Bitmap b) {
        Animal animal = new Animal(b);

        float x = (float) (Math.random() * mGameRect.width());
        // x spans the full width, and y starts between 10% and 35% of the height.
        float y = mGameRect.height() * 0.1f + (float) (Math.random() * mGameRect.height() / 4.0);

        animal.setPosition(x, y);
        animal.speedY = mSpeed + (float) (Math.random() * (mSpeed));
        mAnimals.add(animal);

        mSpawnedAnimals++;
    }

    void update() {
        mSecondsElapsed += GameEnvironment.deltaTime / 1000.0;

        double timeSinceLastSpawn = mSecondsElapsed - mLastSpawnTime;

        /*
         * Spawn Rate Algorithm:
         *
         * Only spawn if:
         *  (a) not all animals of the wave have been spawned yet and
         *      (
         *          (b) enough time has passed to meet the spawn frequency OR
         *          (c) there are too few animals to meet the density and the shorter low density interval has passed
         *      )
         */
        if (mSpawnedAnimals < mTotalAnimals && (timeSinceLastSpawn > 1f / mSpawnsPerSecond || (mAnimals.size() < mDensity && timeSinceLastSpawn > 1f / mLowDensitySpawnsPerSecond))) {
            // One shared timestamp restarts both intervals, and at most one animal spawns per
            // update.
            mLastSpawnTime = mSecondsElapsed;
            spawnNewAnimal(getAnimalBitmap(mLevel));
        }

        // Iterates backwards so remove(i) does not skip the element that shifts into slot i.
        for (int i = mAnimals.size() - 1; i >= 0; i--) {
            Animal animal = mAnimals.get(i);

            animal.update();

            float spriteRadius = animal.sprite.getCurrentHeight() * animal.sprite.getScaleY() / 2;
            // An animal is removed once its y minus half its scaled height exceeds the rect
            // height.
            if (animal.sprite.getPosY() - spriteRadius > mGameRect.height()) {
                mAnimals.remove(i);

                // The listener runs after removal, so the view's clear check never sees this
                // animal again.
                mListener.onMissedAnimal();
            }
        }
    }

    void draw(Canvas c) {
        // Painted from last to first, so index 0, the oldest, ends on top, and onTouchEvent tests
        // index 0 first.
        for (int i = mAnimals.size() - 1; i >= 0; i--) {
            mAnimals.get(i).draw(c);
        }
    }

    boolean onTouchEvent(MotionEvent event) {
        int animalsSize = mAnimals.size();
        for (int i = 0; i < animalsSize; i++) {
            Animal a = mAnimals.get(i);

            if (a.isHit(event.getX(), event.getY())) {
                // Returning right after removal avoids the shifted indices. No listener call is
                // made for a hit.
                mAnimals.remove(i);

                return true;
            }
        }
        return false;
    }

    private int dpToPx(int dp) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Truncates toward zero, for example 3 dp at density 1.5 gives 4 px.
        return (int) (dp * metrics.density);
    }

    private Bitmap getAnimalBitmap(int level) {
        int newLevel = level;
        // Above level 12 a random value from 0 to 11 is used, and 0 falls through to the lion
        // fallback.
        if(level > 12) {
            newLevel = (int) (Math.random() * 12);
        }
        switch (newLevel) {
            case 1:
                return GameResourceManager.getBitmap(R.drawable.mole_monkey);
            case 2:
                return GameResourceManager.getBitmap(R.drawable.mole_zebra);
            case 3:
                return GameResourceManager.getBitmap(R.drawable.mole_elephant);
            case 4:
                return GameResourceManager.getBitmap(R.drawable.mole_panda);
            case 5:
                return GameResourceManager.getBitmap(R.drawable.mole_whale);
            case 6:
                return GameResourceManager.getBitmap(R.drawable.mole_hippo);
            case 7:
                return GameResourceManager.getBitmap(R.drawable.mole_turtle);
            case 8:
                return GameResourceManager.getBitmap(R.drawable.mole_rhino);
            case 9:
                return GameResourceManager.getBitmap(R.drawable.mole_koala);
            case 10:
                return GameResourceManager.getBitmap(R.drawable.mole_tiger);
            case 11:
                return GameResourceManager.getBitmap(R.drawable.mole_snake);
            case 12:
                return GameResourceManager.getBitmap(R.drawable.mole_lion);
        }
        return GameResourceManager.getBitmap(R.drawable.mole_lion);
    }

}

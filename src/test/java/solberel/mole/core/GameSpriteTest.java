/*
 * Drives GameSprite only through its public methods. It checks how frames advance in loop and once
 * modes, how stop and blank command frames end or empty the animation, and where drawing puts
 * pixels under position, offset, scale and rotation, along with contains() hit tests. Native
 * graphics mode gives real pixels, so the helpers fill bitmaps solid red and render the sprite
 * onto a transparent canvas, where each pixel reads either Color.RED or 0.
 */
package solberel.mole.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import solberel.mole.AppTest;
import solberel.mole.core.GameSpriteFrame.Command;

/** Job 16: GameSprite frames, loop and once modes, command frames, draw transform, contains(). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSpriteTest extends AppTest {

    /**
     * A solid red fill makes any pixel the sprite covers read exactly Color.RED, so coverage can
     * be checked pixel by pixel.
     */
    private static Bitmap bitmap(int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    /**
     * The 100x100 target starts fully transparent, so every pixel the sprite does not cover reads
     * 0.
     */
    private static Bitmap drawn(GameSprite sprite) {
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        sprite.doDraw(new Canvas(out));
        return out;
    }

    /**
     * Frames are added in the given order, then the mode is set and the animation started, so each
     * test begins on frame 0 with no time played.
     */
    private static GameSprite sprite(int mode, GameSpriteFrame... frames) {
        GameSprite sprite = new GameSprite();
        for (GameSpriteFrame frame : frames) {
            sprite.addFrame(frame);
        }
        sprite.setAnimationMode(mode);
        sprite.startAnimation();
        return sprite;
    }

    @Test
    public void loopsFramesAndDrawsCentred() {
        Bitmap a = bitmap(10, 10);
        Bitmap b = bitmap(10, 10);
        GameSprite sprite = sprite(GameSprite.MODE_ANIMATION_LOOP,
                new GameSpriteFrame(a, 100), new GameSpriteFrame(b, 100));
        // Each frame lasts 100 ms: after 60 ms the sprite is still on a, after 110 ms it is past
        // a's 100 ms and on b, and after 210 ms b's time is spent too and loop mode wraps back to
        // a.
        sprite.updateAnimation(60);
        assertSame(a, sprite.getCurrentBitmap());
        sprite.updateAnimation(50);
        assertSame(b, sprite.getCurrentBitmap());
        sprite.updateAnimation(100);
        assertSame(a, sprite.getCurrentBitmap());

        // A 10x10 bitmap centred on 50,50 starts at 50 - 5 = 45 and ends at 45 + 10 - 1 = 54, so
        // 45 and 54 are red and 44 and 55 stay empty.
        sprite.setPosition(50, 50);
        Bitmap out = drawn(sprite);
        assertEquals(Color.RED, out.getPixel(45, 45));
        assertEquals(Color.RED, out.getPixel(54, 54));
        assertEquals(0, out.getPixel(44, 50));
        assertEquals(0, out.getPixel(55, 50));
    }

    @Test
    public void onceModeAndCommandFramesStopTheAnimation() {
        Bitmap a = bitmap(4, 4);
        Bitmap b = bitmap(4, 4);
        GameSprite once = sprite(GameSprite.MODE_ANIMATION_ONCE,
                new GameSpriteFrame(a, 10), new GameSpriteFrame(b, 10));
        // After 20 ms both 10 ms frames are spent, and once mode holds the last frame b instead of
        // wrapping to a.
        once.updateAnimation(10);
        once.updateAnimation(10);
        assertSame(b, once.getCurrentBitmap());

        // The third frame is a stop command: at 30 ms the loop reaches it, stops, and keeps
        // showing b rather than wrapping.
        GameSprite keep = sprite(GameSprite.MODE_ANIMATION_LOOP, new GameSpriteFrame(a, 10),
                new GameSpriteFrame(b, 10), new GameSpriteFrame(Command.STOP_ANIMATION_KEEP_PREVIOUS_FRAME));
        keep.updateAnimation(10);
        keep.updateAnimation(10);
        keep.updateAnimation(10);
        assertSame(b, keep.getCurrentBitmap());

        // The blank-frame command stops on its own slot, position 1, and leaves no bitmap to draw.
        GameSprite stop = sprite(GameSprite.MODE_ANIMATION_LOOP, new GameSpriteFrame(a, 10),
                new GameSpriteFrame(Command.STOP_ANIMATION_BLANK_FRAME));
        stop.updateAnimation(10);
        stop.updateAnimation(10);
        assertEquals(1, stop.getCurrentFramePosition());
        assertNull(stop.getCurrentBitmap());

        // addBlankFrame puts an empty frame between a and b, and the default mode is used. While
        // it is current nothing is drawn and contains() is false, and one more millisecond moves
        // on to b.
        GameSprite blank = new GameSprite();
        blank.addFrame(new GameSpriteFrame(a, 10));
        blank.addBlankFrame();
        blank.addFrame(new GameSpriteFrame(b, 10));
        blank.startAnimation();
        blank.setPosition(50, 50);
        blank.updateAnimation(10);
        assertEquals(1, blank.getCurrentFramePosition());
        assertEquals(0, drawn(blank).getPixel(50, 50));
        assertFalse(blank.contains(50, 50));
        blank.updateAnimation(1);
        assertSame(b, blank.getCurrentBitmap());
    }

    @Test
    public void drawAppliesOffsetScaleAndRotationAndContainsUsesTheScaledBox() {
        GameSprite sprite = new GameSprite();
        // This frame's extra arguments shift the 10x4 bitmap: a centred bitmap would span x 45 to
        // 54, but it draws from 50 to 59, so 49 stays empty on row 49.
        sprite.addFrame(new GameSpriteFrame(bitmap(10, 4), 5, 0));
        sprite.setPosition(50, 50);
        Bitmap out = drawn(sprite);
        assertEquals(Color.RED, out.getPixel(50, 49));
        assertEquals(0, out.getPixel(49, 49));
        assertEquals(Color.RED, out.getPixel(59, 49));

        // Scale 2 makes the 10x4 bitmap 20x8 around 50,50, so x runs from 40 to 60 and y from 46
        // to 54. The test shows contains() treats the left edge 40 and the bottom edge 54 as
        // outside, while 40.5 is inside.
        sprite = new GameSprite(bitmap(10, 4));
        sprite.setPosition(50, 50);
        sprite.setScale(2, 2);
        out = drawn(sprite);
        assertEquals(Color.RED, out.getPixel(40, 47));
        assertEquals(Color.RED, out.getPixel(59, 51));
        assertTrue(sprite.contains(40.5f, 50));
        assertFalse(sprite.contains(40, 50));
        assertFalse(sprite.contains(50, 54));

        // A 90 degree turn stands the 10x4 box upright, about x 48 to 51 and y 45 to 54. Pixel
        // 46,50 lay inside the unturned box but is now empty, and 50,46 is now red.
        sprite.setScale(1, 1);
        sprite.setRotate(90);
        out = drawn(sprite);
        assertEquals(Color.RED, out.getPixel(50, 46));
        assertEquals(0, out.getPixel(46, 50));
    }
}

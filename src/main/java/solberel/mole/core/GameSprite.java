/*
 * Plays a frame-by-frame bitmap animation and draws the current frame onto a Canvas.
 * updateAnimation subtracts elapsed time from the current frame's delay. When that time runs out,
 * nextFrameNumber advances, obeys any stop command on the new frame, and at the end either wraps
 * or halts depending on the mode. doDraw draws the current bitmap centred on the position, scaled
 * and rotated about its centre, with the set alpha. startAnimation needs a current frame to exist.
 */
package solberel.mole.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;

import solberel.mole.core.GameSpriteFrame.Command;

public class GameSprite {

	private int mCurrentFrame = 0;
	/**
	 * Time left on the current frame, in the same unit as the elapsed times and frame delays.
	 */
	private long mCurrentTimeLeft;
	
	private ArrayList<GameSpriteFrame> mFrames;
	
	private final int ANIMATION_STATE_RUNNING = 1;
	private final int ANIMATION_STATE_STOPPED = 2;
	
	public static final int MODE_ANIMATION_LOOP = 1;
	public static final int MODE_ANIMATION_ONCE = 2;
	
	/**
	 * Defaults to 0, which is not MODE_ANIMATION_ONCE, so a sprite whose mode is never set wraps
	 * like a looping one.
	 */
	private int mAnimationMode;
	private int mAnimationState = ANIMATION_STATE_STOPPED;
	
	private float mPosX;
	private float mPosY;
	
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mRotateDegrees;
	private Matrix mTranslateMatrix = new Matrix();
	private Matrix mScaleMatrix = new Matrix();
	private Matrix mRotateMatrix = new Matrix();
	private Matrix mFinalMatrix = new Matrix();

	private Paint mPaint = new Paint();
	
	private int mAlpha = 255;
	
	public GameSprite() {
		mFrames = new ArrayList<GameSpriteFrame>();
	}
	
	public GameSprite(Bitmap bitmap) {
		mFrames = new ArrayList<GameSpriteFrame>();
		mFrames.add(new GameSpriteFrame(bitmap));
	}
	
	public void addFrame(GameSpriteFrame frame) {
		mFrames.add(frame);
	}
	
	public void addBlankFrame() {
		addFrame(new GameSpriteFrame(Command.BLANK_FRAME));
	}
	
	public void updateAnimation(long elapsedTime) {
		if (mAnimationState != ANIMATION_STATE_RUNNING)
			return;
		
		// Any overshoot is dropped. With a delay of 100 and steps of 30, the timer goes 70, 40,
		// 10, -20, and then the next frame starts with its full delay.
		mCurrentTimeLeft = mCurrentTimeLeft - elapsedTime;
		if (mCurrentTimeLeft <= 0) {
			nextFrameNumber();
			mCurrentTimeLeft = getDelayForCurrentFrame(); 
		}		
	}
	
	private void nextFrameNumber() {
		mCurrentFrame++;
		GameSpriteFrame frame = getCurrentFrame();
		if (frame != null) {
			Command c = frame.getCommand();
			switch (c) {
			case STOP_ANIMATION_KEEP_PREVIOUS_FRAME:
				// Halt on the previous frame.
				setAnimationState(ANIMATION_STATE_STOPPED);
				mCurrentFrame--;
				break;
			case STOP_ANIMATION_BLANK_FRAME:
				// Halt on this frame. 
				setAnimationState(ANIMATION_STATE_STOPPED);
				break;
			// BLANK_FRAME and NONE fall through here; a command frame has no bitmap, so it draws
			// nothing for its delay.
			default:
				break;
			}
		}
		// With three frames, stepping from index 2 to 3 wraps to 0 in loop mode; in once mode the
		// sprite stops and stays on index 2.
		if (mCurrentFrame >= mFrames.size()) {
			if (mAnimationMode != MODE_ANIMATION_ONCE) {
				// Reset animation to first frame.
				mCurrentFrame = 0;
			} else {
				setAnimationState(ANIMATION_STATE_STOPPED);
				mCurrentFrame--;
			}
		}
	}
	
	public void doDraw(Canvas canvas) {
		
		Bitmap bitmap = getCurrentBitmap();
		
		if (bitmap == null)
			return;
	
		GameSpriteFrame frame = getCurrentFrame();
		
		// Integer halves centre the bitmap, so a 64x32 bitmap at (100, 50) with no offset starts
		// at (68, 34).
		float sx = mPosX - bitmap.getWidth()/2 + frame.getOffsetX();
		float sy = mPosY - bitmap.getHeight()/2 + frame.getOffsetY();
		
		mTranslateMatrix.setTranslate(sx, sy);
		
		mRotateMatrix.setRotate(mRotateDegrees, bitmap.getWidth()/2, bitmap.getHeight()/2);
		mScaleMatrix.setScale(mScaleX, mScaleY, bitmap.getWidth()/2, bitmap.getHeight()/2);

		mFinalMatrix.reset();
		
		// setConcat(a, b) applies b first, so the bitmap is scaled, then rotated about its own
		// centre, then translated.
		mFinalMatrix.setConcat(mRotateMatrix, mScaleMatrix);
		
		mFinalMatrix.setConcat(mTranslateMatrix, mFinalMatrix);
		mPaint.setAlpha(mAlpha);
		canvas.drawBitmap(bitmap, mFinalMatrix, mPaint);		
	}

	private long getDelayForCurrentFrame() {
		if (mCurrentFrame >= mFrames.size())
			return 0;
		else
			return mFrames.get(mCurrentFrame).getDelay();
	}
	
	public GameSpriteFrame getCurrentFrame() {
		if (mCurrentFrame >= mFrames.size())
			return null;
		else
			return mFrames.get(mCurrentFrame);
	}
	
	public int getCurrentFramePosition() {
		return mCurrentFrame;
	}
	
	private void setAnimationState(int state) {
		mAnimationState = state;
	}
	
	public Bitmap getCurrentBitmap() {
		if (mCurrentFrame >= mFrames.size())
			return null;
		else
			return mFrames.get(mCurrentFrame).getBitmap();
	}
	
	public void startAnimation() {
		GameSpriteFrame frame = getCurrentFrame();
		// Restarts the timer from the current frame's delay without changing the frame index.
		mCurrentTimeLeft = frame.getDelay();
		setAnimationState(ANIMATION_STATE_RUNNING);
	}
		
	public void stopAnimation() {
		setAnimationState(ANIMATION_STATE_STOPPED);
		mCurrentFrame = 0;
	}
	
	public void setCurrentFramePosition(int frameNumber) {
		// Ignored in loop mode. An index at or past the frame count makes the getters return null,
		// and doDraw then draws nothing.
		if (mAnimationMode == MODE_ANIMATION_LOOP) {
			// Not possible
			return;
		}
		mCurrentFrame = frameNumber;
	}
	
	public void setAnimationMode(int mode) {
		mAnimationMode = mode;
	}
	
	public void setPosition(float x, float y) {
		mPosX = x;
		mPosY = y;
	}
	
	public float getPosX() {
		return mPosX;
	}
	
	public float getPosY() {
		return mPosY;
	}

	public void setScale(float sx, float sy) {
		mScaleX = sx;
		mScaleY = sy;
	}

	public float getScaleX() {
		return mScaleX;
	}
	
	public float getScaleY() {
		return mScaleY;
	}
	
	public int getAlpha() {
		return mAlpha;
	}
	
	public void setAlpha(int alpha) {
		mAlpha = alpha;
		if (mAlpha > 255)
			mAlpha = 255;
	}
	
	public boolean contains(float x, float y) {
		// Tests against the scaled, axis-aligned box around the position, ignoring rotation and
		// frame offsets. Edges are excluded, and with no bitmap the size is zero, so the result is
		// false.
		return x > mPosX - getCurrentWidth()*mScaleX/2 
				&&
				x < mPosX + getCurrentWidth()*mScaleX/2
				&&
				y > mPosY - getCurrentHeight()*mScaleY/2
				&&
				y < mPosY + getCurrentHeight()*mScaleY/2;
	}

	public void setRotate(float degrees) {
		mRotateDegrees = degrees;
	}

	public int getCurrentWidth() {
		Bitmap bitmap = getCurrentBitmap();
		if (bitmap == null)
			return 0;
		else
			return bitmap.getWidth();
	}
	
	public int getCurrentHeight() {
		Bitmap bitmap = getCurrentBitmap();
		if (bitmap == null)
			return 0;
		else
			return bitmap.getHeight();
	}
}

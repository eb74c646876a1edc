/*
 * Holds one animation step: a bitmap, how long it is shown, a pixel offset added to the sprite's
 * centred position, and a command that GameSprite acts on when it reaches this frame.
 */
package solberel.mole.core;

import android.graphics.Bitmap;

public class GameSpriteFrame {
	
	public static enum Command {
		NONE,
		BLANK_FRAME,
		STOP_ANIMATION_KEEP_PREVIOUS_FRAME,
		STOP_ANIMATION_BLANK_FRAME
	}
	
	private Bitmap mBitmap;
	private long mDelay = 0;
	private Command mCommand = Command.NONE;
	
	private int mDx;
	private int mDy;
	
	public GameSpriteFrame(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public GameSpriteFrame(Bitmap bitmap, int dx, int dy) {
		mBitmap = bitmap;
		mDx = dx;
		mDy = dy;
	}

	public GameSpriteFrame(Bitmap bitmap, long delay) {
		mBitmap = bitmap;
		mDelay = delay;
	}

	public GameSpriteFrame(Bitmap bitmap, long delay, int dx, int dy) {
		mBitmap = bitmap;
		mDelay = delay;
		mDx = dx;
		mDy = dy;
	}

	/**
	 * A command frame has no bitmap and a delay of 0, so it draws nothing and is left on the next
	 * update unless its command stops the animation.
	 */
	public GameSpriteFrame(Command command) {
		mCommand = command;
	}
	
	public Bitmap getBitmap() {
		return mBitmap;
	}
	
	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}
	
	public long getDelay() {
		return mDelay;
	}
	
	public void setDelay(long delay) {
		mDelay = delay;
	}
	
	public Command getCommand() {
		return mCommand;
	}
	
	public boolean hasCommand() {
		return mCommand != Command.NONE;
	}
	
	public int getOffsetX() { return mDx; }
	
	public void setOffsetX(int dx) { mDx = dx; }
	
	public int getOffsetY() { return mDy; }
	
	public void setOffsetY(int dy) { mDy = dy; }
}

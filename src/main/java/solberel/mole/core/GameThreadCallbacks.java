/*
 * Game-loop hooks: one updates state, the other paints onto a given Canvas.
 */
package solberel.mole.core;

import android.graphics.Canvas;

public interface GameThreadCallbacks {

	public void doUpdateGame();
	
	public void doDraw(Canvas canvas);
	
}

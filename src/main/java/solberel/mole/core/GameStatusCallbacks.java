/*
 * Receives the old and the new integer status on each status change.
 */
package solberel.mole.core;

public interface GameStatusCallbacks {

	void onStatusChanged(int oldStatus, int newStatus);
	
}

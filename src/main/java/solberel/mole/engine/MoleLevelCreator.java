/*
 * Builds the 17 levels returned by createLevels from fixed spawn timetables. generatePhase and
 * generateBossPhase each take a pattern number, a start time and a duration. Each writes a fixed
 * block of Mole or MoleBoss entries into the caller's array, beginning at a given slot, and times
 * every entry at start plus a fraction of duration. Each returns how many slots it filled.
 * createLevels chains these calls, feeding each return value back in as the next slot index. It
 * then hands each filled array and a background bitmap to a MoleLevel or MoleLevelBoss through
 * setupLevel. Every array is sized to exactly the sum of the counts written into it.
 */
package solberel.mole.engine;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import solberel.mole.core.GameResourceManager;
import solberel.mole.engine.MoleBase.MoleType;
import solberel.mole.ui.R;

/**
 * Has no fields and only static methods, so calls share no state of their own. The only outside
 * value read while building entries is MoleGameView.mScale, inside generateBossPhase. createLevels
 * is the one method that calls the other two.
 */
public class MoleLevelCreator {

	/**
	 * Writes the spawn block for pattern type into objects, beginning at slot index, and returns
	 * the block's entry count so the caller can add it to index for the next block. Each entry is
	 * due at start + f * duration with f at most 1, and every case has an entry at f = 1, so a
	 * block ends exactly at start + duration. A type with no case writes nothing and returns 0. If
	 * objects is shorter than index + count, an ArrayIndexOutOfBoundsException is thrown after the
	 * block's earlier slots have been written.
	 */
	public static int generatePhase(int type, float start, float duration, int index, MoleBase[] objects){
		// Each case sets this to one more than its highest slot offset, and every offset from 0 to
		// count - 1 is written exactly once. The returned value therefore leaves no null slot
		// inside the block. If a case's count and its writes disagreed, the next block chained by
		// createLevels would either overwrite this block's tail or leave null slots between the
		// two.
		int count = 0;
		MoleBase obj;
		
		// Case labels are pattern ids, not a sequence: 1 to 7, 11 to 15 and 66, 77, 88, 99 are
		// separate patterns that createLevels selects by number. The 30-entry cases sit on two
		// time grids, one shared by cases 4 and 6 and the other by cases 5 and 7. The 41-entry
		// cases repeat one of these grids in slots 0 to 29 and add eleven extra entries in slots
		// 30 to 40.
		switch(type){
		// Twelve entries, all from the MOLE_1 and MOLE_2 families. Slots 0 to 9 hold ten plain
		// entries, one at each tenth of duration from 0.1 to 1.0, and slots 10 and 11 hold two
		// flagged ones. In levels[1], where start is 0 and duration is 8, slot 0 is due at 0.8 and
		// slot 9 at 8.0.
		case 1:
			
			count = 12;
			
			// Each Mole gets a type, an absolute due time and a cell. In every case of this method
			// x stays within 0..2 and y within 0..3, which matches the 3 and 4 that createLevels
			// passes to every level constructor. Only Mole objects are stored here, so Java array
			// covariance lets createLevels pass its Mole[] arrays as the MoleBase[] parameter.
			obj = new Mole(MoleType.MOLE_1, start + 0.1f * duration, new Point(0, 0));
			objects[index + 0] = obj;
			
			// Cells repeat within a block, and only the times separate those repeats. Slots 1 and
			// 6 both use cell (2,1), at 0.2 and 0.7 of duration; with duration 8 that is 1.6 and
			// 5.6.
			obj = new Mole(MoleType.MOLE_2, start + 0.2f * duration, new Point(2, 1));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.3f * duration, new Point(2, 2));
			objects[index + 2] = obj;

			obj = new Mole(MoleType.MOLE_1, start + 0.4f * duration, new Point(1, 0));
			objects[index + 3] = obj;

			obj = new Mole(MoleType.MOLE_2, start + 0.5f * duration, new Point(1, 3));
			objects[index + 4] = obj;

			obj = new Mole(MoleType.MOLE_1, start + 0.6f * duration, new Point(2, 3));
			objects[index + 5] = obj;

			obj = new Mole(MoleType.MOLE_2, start + 0.7f * duration, new Point(2, 1));
			objects[index + 6] = obj;

			obj = new Mole(MoleType.MOLE_2, start + 0.8f * duration, new Point(1, 0));
			objects[index + 7] = obj;

			obj = new Mole(MoleType.MOLE_2, start + 0.9f * duration, new Point(0, 1));
			objects[index + 8] = obj;
			
			// f = 1f puts this entry at exactly start + duration. In levels[2] that is 0 + 9 = 9,
			// which is the start passed to the case 2 block that follows it there.
			obj = new Mole(MoleType.MOLE_1, start + 1f * duration, new Point(2, 0));
			objects[index + 9] = obj;
			
			// The two flagged entries take the last two slots and are written 11 before 10. Their
			// times, 0.75 and 0.45 of duration, fall among the plain entries, so slot order here
			// is not time order: slot 10 is due before slots 5 to 9.
			obj = new Mole(MoleType.MOLE_1_FLAG, start + 0.75f * duration, new Point(2, 2));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_2_FLAG, start + 0.45f * duration, new Point(0, 0));
			objects[index + 10] = obj;
			
			break;
		// Sixteen entries. Slots 0 to 11 step by 0.075 of duration from 0.075 to 0.9, slot 12 is
		// due at 1.0, and slots 13 to 15 hold three flagged entries. In levels[2] this block
		// starts at 9 with duration 9, so its first entry is due at 9 + 0.675 = 9.675 and slot 12
		// at 18.
		case 2:

			count = 16;

			// Twelve steps of 0.075 reach 0.9. With duration 8, as in levels[3], entries come 0.6
			// apart, beginning at 0.6.
			obj = new Mole(MoleType.MOLE_1, start + 0.075f * duration, new Point(2, 3));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.15f * duration, new Point(1, 3));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.225f * duration, new Point(2, 2));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.3f * duration, new Point(1, 2));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.375f * duration, new Point(0, 2));
			objects[index + 4] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.45f * duration, new Point(0, 1));
			objects[index + 5] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.525f * duration, new Point(2, 3));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.6f * duration, new Point(1, 3));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.675f * duration, new Point(2, 2));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.75f * duration, new Point(0, 0));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.825f * duration, new Point(1, 1));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.9f * duration, new Point(1, 2));
			objects[index + 11] = obj;
			
			// This is the only entry of the block at 1.0. The gap from 0.9 up to it is 0.1 of
			// duration, longer than the 0.075 steps before it.
			obj = new Mole(MoleType.MOLE_2, start + 1f * duration, new Point(0, 3));
			objects[index + 12] = obj;
			
			// Flagged entries reuse the times of plain entries but in other cells. Slot 13 is due
			// with slot 3 at 0.3 of duration, in (1,1) against (1,2). Slot 14 is due with slot 7
			// at 0.6, in (0,3) against (1,3).
			obj = new Mole(MoleType.MOLE_2_FLAG, start + 0.3f * duration, new Point(1, 1));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_1_FLAG, start + 0.6f * duration, new Point(0, 3));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_2_FLAG, start + 0.8f * duration, new Point(2, 1));
			objects[index + 15] = obj;
			
			break;
			
		// Twenty-four entries, adding MOLE_3 entries at slots 1, 6, 10, 13 and 17. Slots 0 to 19
		// hold one entry per 0.05 step from 0.05 to 1.0, in time order. Slots 20 to 23 hold four
		// flagged entries. The statements do not follow slot order, because slots 13 and 17 are
		// written after slot 19.
		case 3:
			
			count = 24;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.05f * duration, new Point(0, 2));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.1f * duration, new Point(2, 0));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.15f * duration, new Point(1, 0));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.2f * duration, new Point(2, 1));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.25f * duration, new Point(0, 0));
			objects[index + 4] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.3f * duration, new Point(1, 3));
			objects[index + 5] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.35f * duration, new Point(1, 2));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.4f * duration, new Point(2, 3));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.45f * duration, new Point(2, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.5f * duration, new Point(0, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.55f * duration, new Point(1, 0));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.6f * duration, new Point(1, 1));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.65f * duration, new Point(1, 3));
			objects[index + 12] = obj;
			
			// Slot 13 is skipped here and written near the end of the case, so the block has a
			// null gap until then. Removing or reordering those later statements would leave a
			// null inside the returned count.
			obj = new Mole(MoleType.MOLE_2, start + 0.75f * duration, new Point(2, 1));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.8f * duration, new Point(2, 0));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.85f * duration, new Point(0, 0));
			objects[index + 16] = obj;
			
			// Jumps from slot 16 to slot 18 for the same reason: slot 17, due at 0.9 of duration,
			// is written further down.
			obj = new Mole(MoleType.MOLE_2, start + 0.95f * duration, new Point(2, 2));
			objects[index + 18] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 1f * duration, new Point(0, 3));
			objects[index + 19] = obj;
			
			// These two fill slots 13 and 17 at 0.7 and 0.9 of duration, completing the 0.05 grid
			// in slots 0 to 19.
			obj = new Mole(MoleType.MOLE_3, start + 0.7f * duration, new Point(2, 3));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.9f * duration, new Point(1, 2));
			objects[index + 17] = obj;
			
			// Flagged entries are written to slots 22, 20, 23 and 21, in that order. Slots 20 and
			// 23 share cell (1,1), at 0.25 and 0.9 of duration. Slot 23 is due together with slot
			// 17 at 0.9.
			obj = new Mole(MoleType.MOLE_1_FLAG, start + 0.7f * duration, new Point(0, 2));
			objects[index + 22] = obj;

			obj = new Mole(MoleType.MOLE_2_FLAG, start + 0.25f * duration, new Point(1, 1));
			objects[index + 20] = obj;

			obj = new Mole(MoleType.MOLE_2_FLAG, start + 0.9f * duration, new Point(1, 1));
			objects[index + 23] = obj;

			obj = new Mole(MoleType.MOLE_3_FLAG, start + 0.5f * duration, new Point(2, 2));
			objects[index + 21] = obj;

			break;
			
		// Thirty entries from the MOLE_1 to MOLE_4 families, with flagged entries mixed into the
		// sequence instead of placed at the end. Slot order equals time order here. Several times,
		// such as 0.1, 0.2 and 0.3 of duration, carry two entries in different cells. Case 66
		// repeats these times and cells in its slots 0 to 29.
		case 4:
			
			count = 30;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.05f * duration, new Point(1, 3));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.1f * duration, new Point(2, 3));
			objects[index + 1] = obj;
			
			// Shares 0.1 of duration with slot 1 but uses a different cell. In the first block of
			// levels[0], where start is 0 and duration is 10, both are due at 1.0.
			obj = new Mole(MoleType.MOLE_4, start + 0.1f * duration, new Point(0, 2));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_3_FLAG, start + 0.15f * duration, new Point(2, 1));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.2f * duration, new Point(2, 2));
			objects[index + 4] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.2f * duration, new Point(2, 0));
			objects[index + 5] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.25f * duration, new Point(0, 1));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.3f * duration, new Point(0, 2));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.3f * duration, new Point(1, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.35f * duration, new Point(1, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.375f * duration, new Point(0, 3));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_2_FLAG, start + 0.4f * duration, new Point(1, 2));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.45f * duration, new Point(0, 0));
			objects[index + 12] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.5f * duration, new Point(2, 0));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.55f * duration, new Point(2, 3));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_3_FLAG, start + 0.55f * duration, new Point(1, 0));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.6f * duration, new Point(1, 1));
			objects[index + 16] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.65f * duration, new Point(0, 3));
			objects[index + 17] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.675f * duration, new Point(2, 1));
			objects[index + 18] = obj;			

			obj = new Mole(MoleType.MOLE_1_FLAG, start + 0.7f * duration, new Point(0, 1));
			objects[index + 19] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.75f * duration, new Point(0, 2));
			objects[index + 20] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.75f * duration, new Point(1, 3));
			objects[index + 21] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.80f * duration, new Point(2, 0));
			objects[index + 22] = obj;			

			obj = new Mole(MoleType.MOLE_2, start + 0.85f * duration, new Point(2, 3));
			objects[index + 23] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.875f * duration, new Point(0, 0));
			objects[index + 24] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.90f * duration, new Point(2, 1));
			objects[index + 25] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.95f * duration, new Point(0, 3));
			objects[index + 26] = obj;
			// The block ends with two pairs, at 0.95 and at 1.0 of duration. With start 0 and
			// duration 10 these fall at 9.5 and 10, and 10 is also the start of the case 5 block
			// that follows in levels[0].
			obj = new Mole(MoleType.MOLE_3_FLAG, start + 0.95f * duration, new Point(1, 2));
			objects[index + 27] = obj;

			obj = new Mole(MoleType.MOLE_4, start + 1f * duration, new Point(1, 1));
			objects[index + 28] = obj;
			obj = new Mole(MoleType.MOLE_4, start + 1f * duration, new Point(1, 0));
			objects[index + 29] = obj;
			break;
			
		// Thirty entries from the MOLE_1 to MOLE_5 families, in time order. They sit on a second
		// grid with times such as 0.175, 0.575 and 0.975 that case 4 lacks. Case 7 repeats these
		// exact times and cells with other types. Cases 77 and 99 repeat them in their slots 0 to
		// 29.
		case 5:
			
			count = 30;
			
			// levels[0] runs this case once, from 10 to 20, so this first entry is due at 10 +
			// 0.05 × 10 = 10.5.
			obj = new Mole(MoleType.MOLE_5, start + 0.05f * duration, new Point(0, 2));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.1f * duration, new Point(2, 2));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.15f * duration, new Point(0, 1));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.175f * duration, new Point(2, 3));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_1_FLAG, start + 0.2f * duration, new Point(0, 0));
			objects[index + 4] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.25f * duration, new Point(2, 1));
			objects[index + 5] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.25f * duration, new Point(0, 3));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.3f * duration, new Point(1, 2));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.35f * duration, new Point(1, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.375f * duration, new Point(1, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.4f * duration, new Point(2, 2));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.45f * duration, new Point(0, 0));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.45f * duration, new Point(1, 1));
			objects[index + 12] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.5f * duration, new Point(0, 3));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.55f * duration, new Point(2, 0));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.575f * duration, new Point(0, 2));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_3_FLAG, start + 0.6f * duration, new Point(1, 2));
			objects[index + 16] = obj;
			
			obj = new Mole(MoleType.MOLE_1, start + 0.65f * duration, new Point(2, 3));
			objects[index + 17] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.65f * duration, new Point(1, 3));
			objects[index + 18] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.7f * duration, new Point(2, 2));
			objects[index + 19] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.75f * duration, new Point(0, 0));
			objects[index + 20] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.775f * duration, new Point(0, 1));
			objects[index + 21] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.80f * duration, new Point(1, 0));
			objects[index + 22] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.85f * duration, new Point(2, 1));
			objects[index + 23] = obj;
			
			obj = new Mole(MoleType.MOLE_1_FLAG, start + 0.85f * duration, new Point(2, 0));
			objects[index + 24] = obj;

			obj = new Mole(MoleType.MOLE_5, start + 0.9f * duration, new Point(0, 2));
			objects[index + 25] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.95f * duration, new Point(0, 3));
			objects[index + 26] = obj;

			obj = new Mole(MoleType.MOLE_3, start + 0.975f * duration, new Point(1, 2));
			objects[index + 27] = obj;

			obj = new Mole(MoleType.MOLE_2_FLAG, start + 1f * duration, new Point(1, 1));
			objects[index + 28] = obj;
			obj = new Mole(MoleType.MOLE_5, start + 1f * duration, new Point(0, 1));
			objects[index + 29] = obj;
			break;

		// Thirty entries from the MOLE_2 to MOLE_6 families. Times match case 4 slot for slot, and
		// cells match too, except in slots 2 and 3. Case 88 repeats these times and cells in its
		// slots 0 to 29. levels[0] runs this case seven times, with durations falling from 10 to
		// 6.5.
		case 6:
			
			count = 30;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.05f * duration, new Point(1, 3));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.1f * duration, new Point(2, 3));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.1f * duration, new Point(2, 1));
			objects[index + 2] = obj;
			
			// The first time levels[0] uses this case, start is 20 and duration is 10, so this
			// MOLE_6 is due at 21.5.
			obj = new Mole(MoleType.MOLE_6, start + 0.15f * duration, new Point(0, 0));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_3_FLAG, start + 0.2f * duration, new Point(2, 2));
			objects[index + 4] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.2f * duration, new Point(2, 0));
			objects[index + 5] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.25f * duration, new Point(0, 1));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.3f * duration, new Point(0, 2));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.3f * duration, new Point(1, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_6_FLAG, start + 0.35f * duration, new Point(1, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.375f * duration, new Point(0, 3));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.4f * duration, new Point(1, 2));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_3_FLAG, start + 0.45f * duration, new Point(0, 0));
			objects[index + 12] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.5f * duration, new Point(2, 0));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.55f * duration, new Point(2, 3));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.55f * duration, new Point(1, 0));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.6f * duration, new Point(1, 1));
			objects[index + 16] = obj;
			
			obj = new Mole(MoleType.MOLE_2_FLAG, start + 0.65f * duration, new Point(0, 3));
			objects[index + 17] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.675f * duration, new Point(2, 1));
			objects[index + 18] = obj;			

			obj = new Mole(MoleType.MOLE_3, start + 0.7f * duration, new Point(0, 1));
			objects[index + 19] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.75f * duration, new Point(0, 2));
			objects[index + 20] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.75f * duration, new Point(1, 3));
			objects[index + 21] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.80f * duration, new Point(2, 0));
			objects[index + 22] = obj;			

			obj = new Mole(MoleType.MOLE_3_FLAG, start + 0.85f * duration, new Point(2, 3));
			objects[index + 23] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.875f * duration, new Point(0, 0));
			objects[index + 24] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.90f * duration, new Point(2, 1));
			objects[index + 25] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.95f * duration, new Point(0, 3));
			objects[index + 26] = obj;
			obj = new Mole(MoleType.MOLE_3, start + 0.95f * duration, new Point(1, 2));
			objects[index + 27] = obj;

			obj = new Mole(MoleType.MOLE_6, start + 1f * duration, new Point(1, 1));
			objects[index + 28] = obj;
			obj = new Mole(MoleType.MOLE_5, start + 1f * duration, new Point(1, 0));
			objects[index + 29] = obj;
			break;
			
		// Thirty entries from the MOLE_2 to MOLE_6 families, on case 5's times and cells. In
		// levels[0] every case 7 block directly follows a case 6 block of equal duration. For
		// example, 30 to 40 follows 20 to 30, and 49 to 58 follows 40 to 49.
		case 7:
			
			count = 30;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.05f * duration, new Point(0, 2));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.1f * duration, new Point(2, 2));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.15f * duration, new Point(0, 1));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.175f * duration, new Point(2, 3));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_2_FLAG, start + 0.2f * duration, new Point(0, 0));
			objects[index + 4] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.25f * duration, new Point(2, 1));
			objects[index + 5] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.25f * duration, new Point(0, 3));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.30f * duration, new Point(1, 2));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_6_FLAG, start + 0.35f * duration, new Point(1, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.375f * duration, new Point(1, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_3, start + 0.4f * duration, new Point(2, 2));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.45f * duration, new Point(0, 0));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.45f * duration, new Point(1, 1));
			objects[index + 12] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.50f * duration, new Point(0, 3));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.55f * duration, new Point(2, 0));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.575f * duration, new Point(0, 2));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.6f * duration, new Point(1, 2));
			objects[index + 16] = obj;
			
			obj = new Mole(MoleType.MOLE_3_FLAG, start + 0.65f * duration, new Point(2, 3));
			objects[index + 17] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.65f * duration, new Point(1, 3));
			objects[index + 18] = obj;
			
			obj = new Mole(MoleType.MOLE_2, start + 0.7f * duration, new Point(2, 2));
			objects[index + 19] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.75f * duration, new Point(0, 0));
			objects[index + 20] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.775f * duration, new Point(0, 1));
			objects[index + 21] = obj;			

			obj = new Mole(MoleType.MOLE_3, start + 0.80f * duration, new Point(1, 0));
			objects[index + 22] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.85f * duration, new Point(2, 1));
			objects[index + 23] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.85f * duration, new Point(2, 0));
			objects[index + 24] = obj;
			
			obj = new Mole(MoleType.MOLE_3_FLAG, start + 0.90f * duration, new Point(0, 2));
			objects[index + 25] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.95f * duration, new Point(0, 3));
			objects[index + 26] = obj;
			obj = new Mole(MoleType.MOLE_2, start + 0.975f * duration, new Point(1, 2));
			objects[index + 27] = obj;

			obj = new Mole(MoleType.MOLE_6, start + 1f * duration, new Point(1, 1));
			objects[index + 28] = obj;
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 1f * duration, new Point(0, 1));
			objects[index + 29] = obj;
			break;
			
		// Forty-one entries from the MOLE_4 to MOLE_6 families. Slots 0 to 29 repeat case 6's
		// times and cells with other types. Slots 30 to 40 add eleven entries, and each is due
		// together with one of slots 0 to 29. The statements follow time order, so writes
		// alternate between the two slot ranges.
		case 88:
			
			count = 41;

			obj = new Mole(MoleType.MOLE_4, start + 0.05f * duration, new Point(1, 3));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.10f * duration, new Point(2, 3));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.1f * duration, new Point(2, 1));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.15f * duration, new Point(0, 0));
			objects[index + 3] = obj;
			
			// Slot 30 is the first extra, written between slots 3 and 4, so slots are not filled
			// in index order. With the first block of levels[8], where start is 0 and duration is
			// 12, it is due with slot 3 at 1.8.
			obj = new Mole(MoleType.MOLE_6_FLAG, start + 0.15f * duration, new Point(1, 0));
			objects[index + 30] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.2f * duration, new Point(2, 2));
			objects[index + 4] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.2f * duration, new Point(2, 0));
			objects[index + 5] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.25f * duration, new Point(0, 1));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.25f * duration, new Point(1, 2));
			objects[index + 31] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.3f * duration, new Point(0, 2));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.3f * duration, new Point(1, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.35f * duration, new Point(1, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.35f * duration, new Point(1, 1));
			objects[index + 32] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.375f * duration, new Point(0, 3));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.4f * duration, new Point(1, 2));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.45f * duration, new Point(0, 0));
			objects[index + 12] = obj;
			
			obj = new Mole(MoleType.MOLE_6_FLAG, start + 0.45f * duration, new Point(0, 1));
			objects[index + 33] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.5f * duration, new Point(2, 0));
			objects[index + 13] = obj;
			
			// Not every extra is flagged: slot 34 is a plain MOLE_4, due with slot 13 at 0.5 of
			// duration. Slots 36 and 38 are plain as well.
			obj = new Mole(MoleType.MOLE_4, start + 0.5f * duration, new Point(2, 2));
			objects[index + 34] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.55f * duration, new Point(2, 3));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.55f * duration, new Point(1, 0));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.6f * duration, new Point(1, 1));
			objects[index + 16] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.6f * duration, new Point(1, 3));
			objects[index + 35] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.65f * duration, new Point(0, 3));
			objects[index + 17] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.65f * duration, new Point(1, 2));
			objects[index + 36] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.675f * duration, new Point(2, 1));
			objects[index + 18] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.7f * duration, new Point(0, 1));
			objects[index + 19] = obj;
			
			obj = new Mole(MoleType.MOLE_6_FLAG, start + 0.7f * duration, new Point(2, 2));
			objects[index + 37] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.75f * duration, new Point(0, 2));
			objects[index + 20] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.75f * duration, new Point(1, 3));
			objects[index + 21] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.8f * duration, new Point(2, 0));
			objects[index + 22] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.8f * duration, new Point(1, 1));
			objects[index + 38] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.85f * duration, new Point(2, 3));
			objects[index + 23] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.85f * duration, new Point(1, 0));
			objects[index + 39] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.875f * duration, new Point(0, 0));
			objects[index + 24] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.9f * duration, new Point(2, 1));
			objects[index + 25] = obj;
			
			obj = new Mole(MoleType.MOLE_6_FLAG, start + 0.9f * duration, new Point(1, 3));
			objects[index + 40] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.95f * duration, new Point(0, 3));
			objects[index + 26] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.95f * duration, new Point(1, 2));
			objects[index + 27] = obj;

			obj = new Mole(MoleType.MOLE_6, start + 1f * duration, new Point(1, 1));
			objects[index + 28] = obj;
			obj = new Mole(MoleType.MOLE_5, start + 1f * duration, new Point(1, 0));
			objects[index + 29] = obj;
			
			break;
			
		// Forty-one entries from the MOLE_4 and MOLE_5 families only. Slots 0 to 29 reuse case 5's
		// times and cells. Slots 30 to 40 add one entry each at 0.1, 0.2, 0.3, 0.35, 0.4, 0.5,
		// 0.6, 0.7, 0.8, 0.9 and 0.95 of duration. Cases 99, 11 and 13 use these same 41 times.
		case 77:
			
			count = 41;

			obj = new Mole(MoleType.MOLE_5, start + 0.05f * duration, new Point(0, 2));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.10f * duration, new Point(2, 2));
			objects[index + 1] = obj;
			
			// This is a plain MOLE_5 in the extra range. In the second block of levels[7], which
			// starts at 13 with duration 12, it lands in slot 41 + 30 = 71 and is due at 14.2.
			obj = new Mole(MoleType.MOLE_5, start + 0.1f * duration, new Point(1, 0));
			objects[index + 30] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.15f * duration, new Point(0, 1));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.175f * duration, new Point(2, 3));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.2f * duration, new Point(0, 0));
			objects[index + 4] = obj;

			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.2f * duration, new Point(0, 2));
			objects[index + 31] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.25f * duration, new Point(2, 1));
			objects[index + 5] = obj;

			obj = new Mole(MoleType.MOLE_4, start + 0.25f * duration, new Point(0, 3));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.3f * duration, new Point(1, 2));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.3f * duration, new Point(2, 0));
			objects[index + 32] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.35f * duration, new Point(1, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.35f * duration, new Point(0, 1));
			objects[index + 33] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.375f * duration, new Point(1, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.40f * duration, new Point(2, 2));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.4f * duration, new Point(2, 3));
			objects[index + 34] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.45f * duration, new Point(0, 0));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.45f * duration, new Point(1, 1));
			objects[index + 12] = obj;

			obj = new Mole(MoleType.MOLE_4, start + 0.50f * duration, new Point(0, 3));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.5f * duration, new Point(1, 0));
			objects[index + 35] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.55f * duration, new Point(2, 0));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.575f * duration, new Point(0, 2));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.6f * duration, new Point(1, 2));
			objects[index + 16] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.6f * duration, new Point(2, 1));
			objects[index + 36] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.65f * duration, new Point(2, 3));
			objects[index + 17] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.65f * duration, new Point(1, 3));
			objects[index + 18] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.7f * duration, new Point(2, 2));
			objects[index + 19] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.7f * duration, new Point(0, 3));
			objects[index + 37] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.75f * duration, new Point(0, 0));
			objects[index + 20] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.775f * duration, new Point(0, 1));
			objects[index + 21] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.80f * duration, new Point(1, 0));
			objects[index + 22] = obj;

			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.8f * duration, new Point(1, 1));
			objects[index + 38] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.85f * duration, new Point(2, 1));
			objects[index + 23] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.85f * duration, new Point(2, 0));
			objects[index + 24] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.9f * duration, new Point(0, 2));
			objects[index + 25] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.90f * duration, new Point(1, 3));
			objects[index + 39] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.95f * duration, new Point(0, 3));
			objects[index + 26] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.95f * duration, new Point(0, 0));
			objects[index + 40] = obj;

			obj = new Mole(MoleType.MOLE_5, start + 0.975f * duration, new Point(1, 2));
			objects[index + 27] = obj;

			obj = new Mole(MoleType.MOLE_5, start + 1f * duration, new Point(1, 1));
			objects[index + 28] = obj;
			obj = new Mole(MoleType.MOLE_5, start + 1f * duration, new Point(0, 1));
			objects[index + 29] = obj;
			
			break;
			
		// Forty-one entries from the MOLE_4 to MOLE_6 families, on case 77's 41 times. Cells match
		// case 77 in every slot except slot 30, which uses (1,3) where case 77 uses (1,0).
		// levels[9] runs this case twice, with a case 88 block between the two runs.
		case 99:
			
			count = 41;

			obj = new Mole(MoleType.MOLE_4, start + 0.05f * duration, new Point(0, 2));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.10f * duration, new Point(2, 2));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.1f * duration, new Point(1, 3));
			objects[index + 30] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.15f * duration, new Point(0, 1));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.175f * duration, new Point(2, 3));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.2f * duration, new Point(0, 0));
			objects[index + 4] = obj;

			obj = new Mole(MoleType.MOLE_6_FLAG, start + 0.2f * duration, new Point(0, 2));
			objects[index + 31] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.25f * duration, new Point(2, 1));
			objects[index + 5] = obj;

			obj = new Mole(MoleType.MOLE_5, start + 0.25f * duration, new Point(0, 3));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.3f * duration, new Point(1, 2));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.3f * duration, new Point(2, 0));
			objects[index + 32] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.35f * duration, new Point(1, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.35f * duration, new Point(0, 1));
			objects[index + 33] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.375f * duration, new Point(1, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.40f * duration, new Point(2, 2));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.40f * duration, new Point(2, 3));
			objects[index + 34] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.45f * duration, new Point(0, 0));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.45f * duration, new Point(1, 1));
			objects[index + 12] = obj;

			obj = new Mole(MoleType.MOLE_6, start + 0.50f * duration, new Point(0, 3));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.5f * duration, new Point(1, 0));
			objects[index + 35] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.55f * duration, new Point(2, 0));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.575f * duration, new Point(0, 2));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.6f * duration, new Point(1, 2));
			objects[index + 16] = obj;
			
			obj = new Mole(MoleType.MOLE_6_FLAG, start + 0.6f * duration, new Point(2, 1));
			objects[index + 36] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.65f * duration, new Point(2, 3));
			objects[index + 17] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.65f * duration, new Point(1, 3));
			objects[index + 18] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.7f * duration, new Point(2, 2));
			objects[index + 19] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.70f * duration, new Point(0, 3));
			objects[index + 37] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.75f * duration, new Point(0, 0));
			objects[index + 20] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.775f * duration, new Point(0, 1));
			objects[index + 21] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.8f * duration, new Point(1, 0));
			objects[index + 22] = obj;

			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.8f * duration, new Point(1, 1));
			objects[index + 38] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.85f * duration, new Point(2, 1));
			objects[index + 23] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.85f * duration, new Point(2, 0));
			objects[index + 24] = obj;
			
			obj = new Mole(MoleType.MOLE_6, start + 0.9f * duration, new Point(0, 2));
			objects[index + 25] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.9f * duration, new Point(1, 3));
			objects[index + 39] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.95f * duration, new Point(0, 3));
			objects[index + 26] = obj;
			
			obj = new Mole(MoleType.MOLE_6_FLAG, start + 0.95f * duration, new Point(0, 0));
			objects[index + 40] = obj;

			obj = new Mole(MoleType.MOLE_6, start + 0.975f * duration, new Point(1, 2));
			objects[index + 27] = obj;

			obj = new Mole(MoleType.MOLE_6, start + 1f * duration, new Point(1, 1));
			objects[index + 28] = obj;
			obj = new Mole(MoleType.MOLE_4, start + 1f * duration, new Point(0, 1));
			objects[index + 29] = obj;
			
			break;

		// Forty-one entries from the MOLE_4 and MOLE_5 families, on case 88's 41 times. Cells
		// match case 88 except in slots 2 and 3, because slots 0 to 29 follow case 4's cells where
		// case 88 follows case 6's. levels[6] runs this case twice.
		case 66:
			
			count = 41;

			obj = new Mole(MoleType.MOLE_4, start + 0.05f * duration, new Point(1, 3));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.1f * duration, new Point(2, 3));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.1f * duration, new Point(0, 2));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.15f * duration, new Point(2, 1));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.15f * duration, new Point(1, 0));
			objects[index + 30] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.2f * duration, new Point(2, 2));
			objects[index + 4] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.2f * duration, new Point(2, 0));
			objects[index + 5] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.25f * duration, new Point(0, 1));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.25f * duration, new Point(1, 2));
			objects[index + 31] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.3f * duration, new Point(0, 2));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.3f * duration, new Point(1, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.35f * duration, new Point(1, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.35f * duration, new Point(1, 1));
			objects[index + 32] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.375f * duration, new Point(0, 3));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.4f * duration, new Point(1, 2));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.45f * duration, new Point(0, 0));
			objects[index + 12] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.45f * duration, new Point(0, 1));
			objects[index + 33] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.5f * duration, new Point(2, 0));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.5f * duration, new Point(2, 2));
			objects[index + 34] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.55f * duration, new Point(2, 3));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.55f * duration, new Point(1, 0));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.6f * duration, new Point(1, 1));
			objects[index + 16] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.6f * duration, new Point(1, 3));
			objects[index + 35] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.65f * duration, new Point(0, 3));
			objects[index + 17] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.65f * duration, new Point(1, 2));
			objects[index + 36] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.675f * duration, new Point(2, 1));
			objects[index + 18] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.7f * duration, new Point(0, 1));
			objects[index + 19] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.7f * duration, new Point(2, 2));
			objects[index + 37] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.75f * duration, new Point(0, 2));
			objects[index + 20] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.75f * duration, new Point(1, 3));
			objects[index + 21] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.8f * duration, new Point(2, 0));
			objects[index + 22] = obj;
			
			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.8f * duration, new Point(1, 1));
			objects[index + 38] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.85f * duration, new Point(2, 3));
			objects[index + 23] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.85f * duration, new Point(1, 0));
			objects[index + 39] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.875f * duration, new Point(0, 0));
			objects[index + 24] = obj;
			
			obj = new Mole(MoleType.MOLE_4, start + 0.9f * duration, new Point(2, 1));
			objects[index + 25] = obj;
			
			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.9f * duration, new Point(1, 3));
			objects[index + 40] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.95f * duration, new Point(0, 3));
			objects[index + 26] = obj;
			
			obj = new Mole(MoleType.MOLE_5, start + 0.95f * duration, new Point(1, 2));
			objects[index + 27] = obj;

			obj = new Mole(MoleType.MOLE_4, start + 1f * duration, new Point(1, 1));
			objects[index + 28] = obj;
			obj = new Mole(MoleType.MOLE_4, start + 1f * duration, new Point(1, 0));
			objects[index + 29] = obj;
			
			break;

		// Forty-one entries from the MOLE_7 and MOLE_8 families, on case 77's 41 times. levels[11]
		// runs this case twice, from 0 to 10 and from 10 to 20.
		case 11:
			
			count = 41;

			// The MOLE_7 to MOLE_9 families appear only in cases 11 to 14 of this method and in
			// generateBossPhase case 33.
			obj = new Mole(MoleType.MOLE_7, start + 0.05f * duration, new Point(0, 2));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.1f * duration, new Point(2, 2));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.1f * duration, new Point(1, 3));
			objects[index + 30] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.15f * duration, new Point(0, 1));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.175f * duration, new Point(2, 3));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.2f * duration, new Point(0, 0));
			objects[index + 4] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.2f * duration, new Point(0, 2));
			objects[index + 31] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.25f * duration, new Point(2, 1));
			objects[index + 5] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.25f * duration, new Point(0, 3));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.3f * duration, new Point(1, 2));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_7_FLAG, start + 0.3f * duration, new Point(2, 0));
			objects[index + 32] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.35f * duration, new Point(1, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_7_FLAG, start + 0.35f * duration, new Point(0, 1));
			objects[index + 33] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.375f * duration, new Point(1, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.4f * duration, new Point(2, 2));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.4f * duration, new Point(2, 3));
			objects[index + 34] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.45f * duration, new Point(0, 0));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.45f * duration, new Point(1, 1));
			objects[index + 12] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.5f * duration, new Point(0, 3));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.5f * duration, new Point(1, 0));
			objects[index + 35] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.55f * duration, new Point(2, 0));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.575f * duration, new Point(0, 2));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.6f * duration, new Point(1, 2));
			objects[index + 16] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.6f * duration, new Point(2, 1));
			objects[index + 36] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.65f * duration, new Point(2, 3));
			objects[index + 17] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.65f * duration, new Point(1, 3));
			objects[index + 18] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.7f * duration, new Point(2, 2));
			objects[index + 19] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.7f * duration, new Point(0, 3));
			objects[index + 37] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.75f * duration, new Point(0, 0));
			objects[index + 20] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.775f * duration, new Point(0, 1));
			objects[index + 21] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.8f * duration, new Point(1, 0));
			objects[index + 22] = obj;
			
			obj = new Mole(MoleType.MOLE_7_FLAG, start + 0.8f * duration, new Point(1, 1));
			objects[index + 38] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.85f * duration, new Point(2, 1));
			objects[index + 23] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.85f * duration, new Point(2, 0));
			objects[index + 24] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.9f * duration, new Point(0, 2));
			objects[index + 25] = obj;
			
			obj = new Mole(MoleType.MOLE_7_FLAG, start + 0.9f * duration, new Point(1, 3));
			objects[index + 39] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.95f * duration, new Point(0, 3));
			objects[index + 26] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.95f * duration, new Point(0, 0));
			objects[index + 40] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.975f * duration, new Point(1, 2));
			objects[index + 27] = obj;

			obj = new Mole(MoleType.MOLE_8, start + 1f * duration, new Point(1, 1));
			objects[index + 28] = obj;
			obj = new Mole(MoleType.MOLE_8, start + 1f * duration, new Point(0, 1));
			objects[index + 29] = obj;
			
			break;

		// Forty-one entries from the MOLE_7 and MOLE_8 families, on case 88's 41 times. levels[12]
		// runs this case from 0 to 10 and then from 10 to 19.
		case 12:
			
			count = 41;

			obj = new Mole(MoleType.MOLE_8, start + 0.05f * duration, new Point(1, 3));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.1f * duration, new Point(2, 3));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.1f * duration, new Point(0, 2));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.15f * duration, new Point(2, 1));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_7_FLAG, start + 0.15f * duration, new Point(1, 0));
			objects[index + 30] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.2f * duration, new Point(2, 2));
			objects[index + 4] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.2f * duration, new Point(2, 0));
			objects[index + 5] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.25f * duration, new Point(0, 1));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.25f * duration, new Point(1, 2));
			objects[index + 31] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.3f * duration, new Point(0, 2));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.3f * duration, new Point(1, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.35f * duration, new Point(1, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.35f * duration, new Point(1, 1));
			objects[index + 32] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.375f * duration, new Point(0, 3));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.4f * duration, new Point(1, 2));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.45f * duration, new Point(0, 0));
			objects[index + 12] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.45f * duration, new Point(0, 1));
			objects[index + 33] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.5f * duration, new Point(2, 0));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.5f * duration, new Point(2, 2));
			objects[index + 34] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.55f * duration, new Point(2, 3));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.55f * duration, new Point(1, 0));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.6f * duration, new Point(1, 1));
			objects[index + 16] = obj;
			
			obj = new Mole(MoleType.MOLE_7_FLAG, start + 0.6f * duration, new Point(1, 3));
			objects[index + 35] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.65f * duration, new Point(0, 3));
			objects[index + 17] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.65f * duration, new Point(1, 2));
			objects[index + 36] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.675f * duration, new Point(2, 1));
			objects[index + 18] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.7f * duration, new Point(0, 1));
			objects[index + 19] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.7f * duration, new Point(2, 2));
			objects[index + 37] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.75f * duration, new Point(0, 2));
			objects[index + 20] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.75f * duration, new Point(1, 3));
			objects[index + 21] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.8f * duration, new Point(2, 0));
			objects[index + 22] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.8f * duration, new Point(1, 1));
			objects[index + 38] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.85f * duration, new Point(2, 3));
			objects[index + 23] = obj;
			
			obj = new Mole(MoleType.MOLE_7_FLAG, start + 0.85f * duration, new Point(1, 0));
			objects[index + 39] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.875f * duration, new Point(0, 0));
			objects[index + 24] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.9f * duration, new Point(2, 1));
			objects[index + 25] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.9f * duration, new Point(1, 3));
			objects[index + 40] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.95f * duration, new Point(0, 3));
			objects[index + 26] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.95f * duration, new Point(1, 2));
			objects[index + 27] = obj;

			obj = new Mole(MoleType.MOLE_7, start + 1f * duration, new Point(1, 1));
			objects[index + 28] = obj;
			obj = new Mole(MoleType.MOLE_8, start + 1f * duration, new Point(1, 0));
			objects[index + 29] = obj;
			
			break;

		// Forty-one entries mixing the MOLE_7, MOLE_8 and MOLE_9 families, on case 77's times.
		// levels[13] runs this case twice with duration 9. levels[14] places it between two case
		// 14 blocks, from 9 to 18.
		case 13:
			
			count = 41;

			obj = new Mole(MoleType.MOLE_8, start + 0.05f * duration, new Point(0, 2));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.1f * duration, new Point(2, 2));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.1f * duration, new Point(1, 3));
			objects[index + 30] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.15f * duration, new Point(0, 1));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.175f * duration, new Point(2, 3));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.2f * duration, new Point(0, 0));
			objects[index + 4] = obj;
			
			obj = new Mole(MoleType.MOLE_9_FLAG, start + 0.2f * duration, new Point(0, 2));
			objects[index + 31] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.25f * duration, new Point(2, 1));
			objects[index + 5] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.25f * duration, new Point(0, 3));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.3f * duration, new Point(1, 2));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.3f * duration, new Point(2, 0));
			objects[index + 32] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.35f * duration, new Point(1, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_7_FLAG, start + 0.35f * duration, new Point(0, 1));
			objects[index + 33] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.375f * duration, new Point(1, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.4f * duration, new Point(2, 2));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.4f * duration, new Point(2, 3));
			objects[index + 34] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.45f * duration, new Point(0, 0));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.45f * duration, new Point(1, 1));
			objects[index + 12] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.5f * duration, new Point(0, 3));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_9_FLAG, start + 0.5f * duration, new Point(1, 0));
			objects[index + 35] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.55f * duration, new Point(2, 0));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.575f * duration, new Point(0, 2));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.6f * duration, new Point(1, 2));
			objects[index + 16] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.6f * duration, new Point(2, 1));
			objects[index + 36] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.65f * duration, new Point(2, 3));
			objects[index + 17] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.65f * duration, new Point(1, 3));
			objects[index + 18] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.7f * duration, new Point(2, 2));
			objects[index + 19] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.7f * duration, new Point(0, 3));
			objects[index + 37] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.75f * duration, new Point(0, 0));
			objects[index + 20] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.775f * duration, new Point(0, 1));
			objects[index + 21] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.8f * duration, new Point(1, 0));
			objects[index + 22] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.8f * duration, new Point(1, 1));
			objects[index + 38] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.85f * duration, new Point(2, 1));
			objects[index + 23] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.85f * duration, new Point(2, 0));
			objects[index + 24] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.9f * duration, new Point(0, 2));
			objects[index + 25] = obj;
			
			obj = new Mole(MoleType.MOLE_9_FLAG, start + 0.9f * duration, new Point(1, 3));
			objects[index + 39] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.95f * duration, new Point(0, 3));
			objects[index + 26] = obj;
			
			// This flagged entry lands in the block's last slot. In the second block of
			// levels[13], which starts at 9 with duration 9, that is array slot 81, due at 9 +
			// 0.95 × 9 = 17.55.
			obj = new Mole(MoleType.MOLE_7_FLAG, start + 0.95f * duration, new Point(0, 0));
			objects[index + 40] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.975f * duration, new Point(1, 2));
			objects[index + 27] = obj;

			obj = new Mole(MoleType.MOLE_9, start + 1f * duration, new Point(1, 1));
			objects[index + 28] = obj;
			obj = new Mole(MoleType.MOLE_9, start + 1f * duration, new Point(0, 1));
			objects[index + 29] = obj;
			
			break;

		// Forty-one entries from the MOLE_7 to MOLE_9 families, on case 88's times. levels[14]
		// runs this case from 0 to 9 and again from 18 to 26 with duration 8. So f = 0.5 falls at
		// 4.5 in the first run and at 22 in the last.
		case 14:
			
			count = 41;

			obj = new Mole(MoleType.MOLE_7, start + 0.05f * duration, new Point(1, 3));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.1f * duration, new Point(2, 3));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.1f * duration, new Point(2, 1));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.15f * duration, new Point(0, 0));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_7_FLAG, start + 0.15f * duration, new Point(1, 0));
			objects[index + 30] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.2f * duration, new Point(2, 2));
			objects[index + 4] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.2f * duration, new Point(2, 0));
			objects[index + 5] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.25f * duration, new Point(0, 1));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_9_FLAG, start + 0.25f * duration, new Point(1, 2));
			objects[index + 31] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.3f * duration, new Point(0, 2));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.3f * duration, new Point(1, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.35f * duration, new Point(1, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.35f * duration, new Point(1, 1));
			objects[index + 32] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.375f * duration, new Point(0, 3));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.4f * duration, new Point(1, 2));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.45f * duration, new Point(0, 0));
			objects[index + 12] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.45f * duration, new Point(0, 1));
			objects[index + 33] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.5f * duration, new Point(2, 0));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.5f * duration, new Point(2, 2));
			objects[index + 34] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.55f * duration, new Point(2, 3));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.55f * duration, new Point(1, 0));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.6f * duration, new Point(1, 1));
			objects[index + 16] = obj;
			
			obj = new Mole(MoleType.MOLE_9_FLAG, start + 0.6f * duration, new Point(1, 3));
			objects[index + 35] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.65f * duration, new Point(0, 3));
			objects[index + 17] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.65f * duration, new Point(1, 2));
			objects[index + 36] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.675f * duration, new Point(2, 1));
			objects[index + 18] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.7f * duration, new Point(0, 1));
			objects[index + 19] = obj;
			
			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.7f * duration, new Point(2, 2));
			objects[index + 37] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.75f * duration, new Point(0, 2));
			objects[index + 20] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.75f * duration, new Point(1, 3));
			objects[index + 21] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.8f * duration, new Point(2, 0));
			objects[index + 22] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.8f * duration, new Point(1, 1));
			objects[index + 38] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.85f * duration, new Point(2, 3));
			objects[index + 23] = obj;
			
			obj = new Mole(MoleType.MOLE_7_FLAG, start + 0.85f * duration, new Point(1, 0));
			objects[index + 39] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.875f * duration, new Point(0, 0));
			objects[index + 24] = obj;
			
			obj = new Mole(MoleType.MOLE_8, start + 0.9f * duration, new Point(2, 1));
			objects[index + 25] = obj;
			
			obj = new Mole(MoleType.MOLE_9_FLAG, start + 0.9f * duration, new Point(1, 3));
			objects[index + 40] = obj;
			
			obj = new Mole(MoleType.MOLE_7, start + 0.95f * duration, new Point(0, 3));
			objects[index + 26] = obj;
			
			obj = new Mole(MoleType.MOLE_9, start + 0.95f * duration, new Point(1, 2));
			objects[index + 27] = obj;

			obj = new Mole(MoleType.MOLE_7, start + 1f * duration, new Point(1, 1));
			objects[index + 28] = obj;
			obj = new Mole(MoleType.MOLE_9, start + 1f * duration, new Point(1, 0));
			objects[index + 29] = obj;
			
			break;

		// Forty-one entries, only from the MOLE_10 to MOLE_12 families, on case 88's times. Only
		// levels[16] uses this case, three times: from 0 to 9, from 9 to 17 and from 17 to 25.
		case 15:
			
			count = 41;

			obj = new Mole(MoleType.MOLE_10, start + 0.05f * duration, new Point(1, 3));
			objects[index + 0] = obj;
			
			obj = new Mole(MoleType.MOLE_11, start + 0.1f * duration, new Point(2, 3));
			objects[index + 1] = obj;
			
			obj = new Mole(MoleType.MOLE_11, start + 0.1f * duration, new Point(2, 1));
			objects[index + 2] = obj;
			
			obj = new Mole(MoleType.MOLE_12, start + 0.15f * duration, new Point(0, 0));
			objects[index + 3] = obj;
			
			obj = new Mole(MoleType.MOLE_10_FLAG, start + 0.15f * duration, new Point(1, 0));
			objects[index + 30] = obj;
			
			obj = new Mole(MoleType.MOLE_12, start + 0.2f * duration, new Point(2, 2));
			objects[index + 4] = obj;
			
			obj = new Mole(MoleType.MOLE_11, start + 0.2f * duration, new Point(2, 0));
			objects[index + 5] = obj;
			
			obj = new Mole(MoleType.MOLE_10, start + 0.25f * duration, new Point(0, 1));
			objects[index + 6] = obj;
			
			obj = new Mole(MoleType.MOLE_11_FLAG, start + 0.25f * duration, new Point(1, 2));
			objects[index + 31] = obj;
			
			obj = new Mole(MoleType.MOLE_12, start + 0.3f * duration, new Point(0, 2));
			objects[index + 7] = obj;
			
			obj = new Mole(MoleType.MOLE_11, start + 0.3f * duration, new Point(1, 0));
			objects[index + 8] = obj;
			
			obj = new Mole(MoleType.MOLE_12, start + 0.35f * duration, new Point(1, 3));
			objects[index + 9] = obj;
			
			obj = new Mole(MoleType.MOLE_10_FLAG, start + 0.35f * duration, new Point(1, 1));
			objects[index + 32] = obj;
			
			obj = new Mole(MoleType.MOLE_10, start + 0.375f * duration, new Point(0, 3));
			objects[index + 10] = obj;
			
			obj = new Mole(MoleType.MOLE_12, start + 0.4f * duration, new Point(1, 2));
			objects[index + 11] = obj;
			
			obj = new Mole(MoleType.MOLE_11, start + 0.45f * duration, new Point(0, 0));
			objects[index + 12] = obj;
			
			obj = new Mole(MoleType.MOLE_11_FLAG, start + 0.45f * duration, new Point(0, 1));
			objects[index + 33] = obj;
			
			obj = new Mole(MoleType.MOLE_12, start + 0.5f * duration, new Point(2, 0));
			objects[index + 13] = obj;
			
			obj = new Mole(MoleType.MOLE_12, start + 0.5f * duration, new Point(2, 2));
			objects[index + 34] = obj;
			
			obj = new Mole(MoleType.MOLE_10, start + 0.55f * duration, new Point(2, 3));
			objects[index + 14] = obj;
			
			obj = new Mole(MoleType.MOLE_11, start + 0.55f * duration, new Point(1, 0));
			objects[index + 15] = obj;
			
			obj = new Mole(MoleType.MOLE_11, start + 0.6f * duration, new Point(1, 1));
			objects[index + 16] = obj;
			
			obj = new Mole(MoleType.MOLE_10_FLAG, start + 0.6f * duration, new Point(1, 3));
			objects[index + 35] = obj;
			
			obj = new Mole(MoleType.MOLE_12, start + 0.65f * duration, new Point(0, 3));
			objects[index + 17] = obj;
			
			obj = new Mole(MoleType.MOLE_10, start + 0.65f * duration, new Point(1, 2));
			objects[index + 36] = obj;
			
			obj = new Mole(MoleType.MOLE_11, start + 0.675f * duration, new Point(2, 1));
			objects[index + 18] = obj;
			
			obj = new Mole(MoleType.MOLE_12, start + 0.7f * duration, new Point(0, 1));
			objects[index + 19] = obj;
			
			obj = new Mole(MoleType.MOLE_11_FLAG, start + 0.7f * duration, new Point(2, 2));
			objects[index + 37] = obj;
			
			obj = new Mole(MoleType.MOLE_10, start + 0.75f * duration, new Point(0, 2));
			objects[index + 20] = obj;
			
			obj = new Mole(MoleType.MOLE_10, start + 0.75f * duration, new Point(1, 3));
			objects[index + 21] = obj;
			
			obj = new Mole(MoleType.MOLE_12, start + 0.8f * duration, new Point(2, 0));
			objects[index + 22] = obj;
			
			obj = new Mole(MoleType.MOLE_11, start + 0.8f * duration, new Point(1, 1));
			objects[index + 38] = obj;
			
			obj = new Mole(MoleType.MOLE_12, start + 0.85f * duration, new Point(2, 3));
			objects[index + 23] = obj;
			
			obj = new Mole(MoleType.MOLE_10_FLAG, start + 0.85f * duration, new Point(1, 0));
			objects[index + 39] = obj;
			
			obj = new Mole(MoleType.MOLE_10, start + 0.875f * duration, new Point(0, 0));
			objects[index + 24] = obj;
			
			obj = new Mole(MoleType.MOLE_11, start + 0.9f * duration, new Point(2, 1));
			objects[index + 25] = obj;
			
			obj = new Mole(MoleType.MOLE_11_FLAG, start + 0.9f * duration, new Point(1, 3));
			objects[index + 40] = obj;
			
			obj = new Mole(MoleType.MOLE_12, start + 0.95f * duration, new Point(0, 3));
			objects[index + 26] = obj;
			
			obj = new Mole(MoleType.MOLE_11, start + 0.95f * duration, new Point(1, 2));
			objects[index + 27] = obj;

			obj = new Mole(MoleType.MOLE_10, start + 1f * duration, new Point(1, 1));
			objects[index + 28] = obj;
			obj = new Mole(MoleType.MOLE_12, start + 1f * duration, new Point(1, 0));
			objects[index + 29] = obj;
			
			break;
		}
		
		// This value counts slots relative to index, not an absolute slot. createLevels adds it to
		// its running total to get the next free slot.
		return count;
	}
	
	/**
	 * Works like generatePhase: it writes one pattern into objects starting at index and returns
	 * how many entries it wrote. An unmatched type writes nothing and returns 0. Cases 1 to 3
	 * build 15 MoleBoss entries. Their size and position are computed during the call from
	 * MoleGameView.mScale and screenRect, so both must already hold their final values. Cases 11,
	 * 22 and 33 build 10 plain Mole entries. These case numbers are separate from generatePhase's:
	 * case 11 here has nothing to do with generatePhase case 11. Precondition: objects.length >=
	 * index + count, and objects must accept MoleBoss entries.
	 */
	public static int generateBossPhase(int type, float start, float duration, int index, MoleBase[] objects, Rect screenRect){
		int count = 0;
		MoleBase obj;
		// move, size and position are rebuilt for each entry, so every MoleBoss receives its own
		// new Point objects.
		MoleType move;
		Point position;
		Point size;
		// Each boss case sets these three again to 0.4, 0 and 1, the same values they start with.
		// Every MoleBoss built by this method therefore receives identical force arguments. Cases
		// 11, 22 and 33 build plain Mole entries and do not pass these values.
		float armorForce = 0.4f;
		float waveForce = 0f;
		float healthForce = 1f;
		
		switch (type) {
		
		// Fifteen MoleBoss entries, mixing BOSS_1_MOLE_1 and BOSS_1_MOLE_2. They fall at 0.05,
		// 0.1, 0.2, 0.25, 0.3, 0.4, 0.45, 0.5, 0.6, 0.65, 0.7, 0.8, 0.85, 0.9 and 1.0 of duration.
		// Cases 2 and 3 repeat these times, the sizes, the type order and the 300f or 360f
		// argument of each slot. levels[5] runs this case twice, from 0 to 12 and from 12 to 23.
		case 1:

			armorForce = 0.4f;
			waveForce = 0f;
			healthForce = 1f;
			count = 15;

			move = MoleType.BOSS_1_MOLE_1;
			// Each size is a base pixel pair multiplied by MoleGameView.mScale and truncated by
			// the int cast. If mScale is 0.75, then 170 and 120 become 127 and 90.
			size = new Point((int)(170 * MoleGameView.mScale), (int)(120 * MoleGameView.mScale));
			// Position is a fraction of screenRect.right and .bottom, not of width and height, so
			// the fractions equal screen proportions only when the rect starts at (0, 0). The
			// product is a double and the int cast truncates toward zero. With right = 800, a
			// factor of 0.5 gives x = 400.
			position = new Point((int)(screenRect.right * 0.3), (int)(screenRect.bottom * 0.4));
			// In this case both the ninth and tenth arguments scale with mScale. At mScale 1.5
			// they are 30 and 67, since 45 × 1.5 = 67.5 truncates to 67.
			obj = new MoleBoss(move, start + 0.05f * duration, size, position, armorForce, healthForce, waveForce, 300f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 0] = obj;
			
			move = MoleType.BOSS_1_MOLE_1;
			size = new Point((int)(100 * MoleGameView.mScale), (int)(220 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.7), (int)(screenRect.bottom * 0.5));
			obj = new MoleBoss(move, start + 0.1f * duration, size, position, armorForce, healthForce, waveForce, 360f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 1] = obj;
			
			move = MoleType.BOSS_1_MOLE_2;
			size = new Point((int)(130 * MoleGameView.mScale), (int)(100 * MoleGameView.mScale));
			// Across the three boss cases, x fractions run from 0.1 to 0.8 of screenRect.right and
			// y fractions from 0.1 to 0.6 of screenRect.bottom. With right 1080 and bottom 1920,
			// the pair (0.2, 0.2) gives (216, 384).
			position = new Point((int)(screenRect.right * 0.2), (int)(screenRect.bottom * 0.2));
			obj = new MoleBoss(move, start + 0.2f * duration, size, position, armorForce, healthForce, waveForce, 300f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 2] = obj;

			move = MoleType.BOSS_1_MOLE_1;
			size = new Point((int)(100 * MoleGameView.mScale), (int)(190 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.3), (int)(screenRect.bottom * 0.3));
			obj = new MoleBoss(move, start + 0.25f * duration, size, position, armorForce, healthForce, waveForce, 300f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 3] = obj;

			move = MoleType.BOSS_1_MOLE_1;
			size = new Point((int)(170 * MoleGameView.mScale), (int)(200 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.8), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 0.30f * duration, size, position, armorForce, healthForce, waveForce, 360f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 4] = obj;

			move = MoleType.BOSS_1_MOLE_2;
			size = new Point((int)(200 * MoleGameView.mScale), (int)(110 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.5), (int)(screenRect.bottom * 0.4));
			obj = new MoleBoss(move, start + 0.4f * duration, size, position, armorForce, healthForce, waveForce, 360f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 5] = obj;

			move = MoleType.BOSS_1_MOLE_1;
			size = new Point((int)(130 * MoleGameView.mScale), (int)(160 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.30), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 0.45f * duration, size, position, armorForce, healthForce, waveForce, 360f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 6] = obj;

			move = MoleType.BOSS_1_MOLE_1;
			size = new Point((int)(150 * MoleGameView.mScale), (int)(150 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.80), (int)(screenRect.bottom * 0.1));
			obj = new MoleBoss(move, start + 0.5f * duration, size, position, armorForce, healthForce, waveForce, 300f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 7] = obj;

			move = MoleType.BOSS_1_MOLE_1;
			size = new Point((int)(190 * MoleGameView.mScale), (int)(110 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.10), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 0.60f * duration, size, position, armorForce, healthForce, waveForce, 360f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 8] = obj;

			move = MoleType.BOSS_1_MOLE_1;
			size = new Point((int)(100 * MoleGameView.mScale), (int)(125 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.80), (int)(screenRect.bottom * 0.4));
			obj = new MoleBoss(move, start + 0.65f * duration, size, position, armorForce, healthForce, waveForce, 300f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 9] = obj;

			move = MoleType.BOSS_1_MOLE_2;
			size = new Point((int)(180 * MoleGameView.mScale), (int)(145 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.40), (int)(screenRect.bottom * 0.2));
			obj = new MoleBoss(move, start + 0.70f * duration, size, position, armorForce, healthForce, waveForce, 300f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 10] = obj;

			move = MoleType.BOSS_1_MOLE_1;
			size = new Point((int)(130 * MoleGameView.mScale), (int)(220 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.50), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 0.80f * duration, size, position, armorForce, healthForce, waveForce, 360f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 11] = obj;

			move = MoleType.BOSS_1_MOLE_2;
			size = new Point((int)(150 * MoleGameView.mScale), (int)(150 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.80), (int)(screenRect.bottom * 0.4));
			obj = new MoleBoss(move, start + 0.85f * duration, size, position, armorForce, healthForce, waveForce, 360f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 12] = obj;

			move = MoleType.BOSS_1_MOLE_2;
			size = new Point((int)(140 * MoleGameView.mScale), (int)(170 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.7), (int)(screenRect.bottom * 0.5));
			obj = new MoleBoss(move, start + 0.90f * duration, size, position, armorForce, healthForce, waveForce, 360f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 13] = obj;

			move = MoleType.BOSS_1_MOLE_1;
			size = new Point((int)(100 * MoleGameView.mScale), (int)(190 * MoleGameView.mScale));
			// The last entry reuses slot 3's 100 by 190 base size and is due at 1.0 of duration.
			// In the second run of levels[5], which starts at 12 with duration 11, that is 23.
			position = new Point((int)(screenRect.right * 0.8), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 1f * duration, size, position, armorForce, healthForce, waveForce, 300f, (int) (20 * MoleGameView.mScale), (int) (45 * MoleGameView.mScale));
			objects[index + 14] = obj;

			break;
			
		// Same layout as case 1, with BOSS_2 types and a different set of positions. The ninth
		// argument here is the literal 20 rather than 20 scaled by mScale. At mScale 1.5 this case
		// therefore passes 20 where case 1 passes 30. levels[10] runs this case three times, each
		// with duration 9.
		case 2:

			armorForce = 0.4f;
			waveForce = 0f;
			healthForce = 1f;
			count = 15;

			move = MoleType.BOSS_2_MOLE_1;
			size = new Point((int)(170 * MoleGameView.mScale), (int)(120 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.3), (int)(screenRect.bottom * 0.4));
			obj = new MoleBoss(move, start + 0.05f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 0] = obj;
			
			move = MoleType.BOSS_2_MOLE_1;
			size = new Point((int)(100 * MoleGameView.mScale), (int)(220 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.7), (int)(screenRect.bottom * 0.5));
			obj = new MoleBoss(move, start + 0.1f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 1] = obj;
			
			move = MoleType.BOSS_2_MOLE_2;
			size = new Point((int)(130 * MoleGameView.mScale), (int)(100 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.2), (int)(screenRect.bottom * 0.2));
			obj = new MoleBoss(move, start + 0.2f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 2] = obj;

			move = MoleType.BOSS_2_MOLE_1;
			size = new Point((int)(100 * MoleGameView.mScale), (int)(190 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.3), (int)(screenRect.bottom * 0.3));
			obj = new MoleBoss(move, start + 0.25f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 3] = obj;

			move = MoleType.BOSS_2_MOLE_1;
			size = new Point((int)(170 * MoleGameView.mScale), (int)(200 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.8), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 0.30f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 4] = obj;

			move = MoleType.BOSS_2_MOLE_2;
			size = new Point((int)(200 * MoleGameView.mScale), (int)(110 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.5), (int)(screenRect.bottom * 0.4));
			obj = new MoleBoss(move, start + 0.4f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 5] = obj;

			move = MoleType.BOSS_2_MOLE_1;
			size = new Point((int)(130 * MoleGameView.mScale), (int)(160 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.30), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 0.45f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 6] = obj;

			move = MoleType.BOSS_2_MOLE_1;
			size = new Point((int)(150 * MoleGameView.mScale), (int)(150 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.80), (int)(screenRect.bottom * 0.3));
			obj = new MoleBoss(move, start + 0.5f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 7] = obj;

			move = MoleType.BOSS_2_MOLE_1;
			size = new Point((int)(190 * MoleGameView.mScale), (int)(110 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.30), (int)(screenRect.bottom * 0.2));
			obj = new MoleBoss(move, start + 0.60f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 8] = obj;

			move = MoleType.BOSS_2_MOLE_1;
			size = new Point((int)(100 * MoleGameView.mScale), (int)(125 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.80), (int)(screenRect.bottom * 0.5));
			obj = new MoleBoss(move, start + 0.65f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 9] = obj;

			move = MoleType.BOSS_2_MOLE_2;
			size = new Point((int)(180 * MoleGameView.mScale), (int)(145 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.20), (int)(screenRect.bottom * 0.4));
			obj = new MoleBoss(move, start + 0.70f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 10] = obj;

			move = MoleType.BOSS_2_MOLE_1;
			size = new Point((int)(130 * MoleGameView.mScale), (int)(220 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.80), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 0.80f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 11] = obj;

			move = MoleType.BOSS_2_MOLE_2;
			size = new Point((int)(150 * MoleGameView.mScale), (int)(150 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.70), (int)(screenRect.bottom * 0.4));
			obj = new MoleBoss(move, start + 0.85f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 12] = obj;

			move = MoleType.BOSS_2_MOLE_2;
			size = new Point((int)(140 * MoleGameView.mScale), (int)(170 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.4), (int)(screenRect.bottom * 0.3));
			obj = new MoleBoss(move, start + 0.90f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 13] = obj;

			move = MoleType.BOSS_2_MOLE_1;
			size = new Point((int)(100 * MoleGameView.mScale), (int)(190 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.2), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 1f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 14] = obj;

			break;
			
		// Same times, sizes and type order as cases 1 and 2, with BOSS_3 types. Its positions
		// differ from both. The ninth argument is the unscaled 20, as in case 2. levels[15] runs
		// this case three times with duration 8, covering 0 to 24.
		case 3:

			armorForce = 0.4f;
			waveForce = 0f;
			healthForce = 1f;
			count = 15;

			move = MoleType.BOSS_3_MOLE_1;
			size = new Point((int)(170 * MoleGameView.mScale), (int)(120 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.3), (int)(screenRect.bottom * 0.3));
			obj = new MoleBoss(move, start + 0.05f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 0] = obj;
			
			move = MoleType.BOSS_3_MOLE_1;
			size = new Point((int)(100 * MoleGameView.mScale), (int)(220 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.6), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 0.1f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 1] = obj;
			
			move = MoleType.BOSS_3_MOLE_2;
			size = new Point((int)(130 * MoleGameView.mScale), (int)(100 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.4), (int)(screenRect.bottom * 0.5));
			obj = new MoleBoss(move, start + 0.2f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 2] = obj;

			move = MoleType.BOSS_3_MOLE_1;
			size = new Point((int)(100 * MoleGameView.mScale), (int)(190 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.8), (int)(screenRect.bottom * 0.2));
			obj = new MoleBoss(move, start + 0.25f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 3] = obj;

			move = MoleType.BOSS_3_MOLE_1;
			size = new Point((int)(170 * MoleGameView.mScale), (int)(200 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.5), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 0.30f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 4] = obj;

			move = MoleType.BOSS_3_MOLE_2;
			size = new Point((int)(200 * MoleGameView.mScale), (int)(110 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.7), (int)(screenRect.bottom * 0.5));
			obj = new MoleBoss(move, start + 0.4f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 5] = obj;

			move = MoleType.BOSS_3_MOLE_1;
			size = new Point((int)(130 * MoleGameView.mScale), (int)(160 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.30), (int)(screenRect.bottom * 0.3));
			obj = new MoleBoss(move, start + 0.45f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 6] = obj;

			move = MoleType.BOSS_3_MOLE_1;
			size = new Point((int)(150 * MoleGameView.mScale), (int)(150 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.80), (int)(screenRect.bottom * 0.1));
			obj = new MoleBoss(move, start + 0.5f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 7] = obj;

			move = MoleType.BOSS_3_MOLE_1;
			size = new Point((int)(190 * MoleGameView.mScale), (int)(110 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.10), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 0.60f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 8] = obj;

			move = MoleType.BOSS_3_MOLE_1;
			size = new Point((int)(100 * MoleGameView.mScale), (int)(125 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.80), (int)(screenRect.bottom * 0.4));
			obj = new MoleBoss(move, start + 0.65f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 9] = obj;

			move = MoleType.BOSS_3_MOLE_2;
			size = new Point((int)(180 * MoleGameView.mScale), (int)(145 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.4), (int)(screenRect.bottom * 0.2));
			obj = new MoleBoss(move, start + 0.70f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 10] = obj;

			move = MoleType.BOSS_3_MOLE_1;
			size = new Point((int)(130 * MoleGameView.mScale), (int)(220 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.50), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 0.80f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 11] = obj;

			move = MoleType.BOSS_3_MOLE_2;
			size = new Point((int)(150 * MoleGameView.mScale), (int)(150 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.80), (int)(screenRect.bottom * 0.4));
			obj = new MoleBoss(move, start + 0.85f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 12] = obj;

			move = MoleType.BOSS_3_MOLE_2;
			size = new Point((int)(140 * MoleGameView.mScale), (int)(170 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.7), (int)(screenRect.bottom * 0.5));
			obj = new MoleBoss(move, start + 0.90f * duration, size, position, armorForce, healthForce, waveForce, 360f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 13] = obj;

			move = MoleType.BOSS_3_MOLE_1;
			size = new Point((int)(100 * MoleGameView.mScale), (int)(190 * MoleGameView.mScale));
			position = new Point((int)(screenRect.right * 0.8), (int)(screenRect.bottom * 0.6));
			obj = new MoleBoss(move, start + 1f * duration, size, position, armorForce, healthForce, waveForce, 300f, 20, (int) (45 * MoleGameView.mScale));
			objects[index + 14] = obj;

			break;

		// Ten plain Mole entries from the MOLE_1 to MOLE_3 families, all in row y = 3, with x
		// running 0, 1, 2 three times and then 1. Times are 0.1, 0.2, 0.3, 0.3, 0.5, 0.6, 0.7,
		// 0.7, 0.9 and 1.0 of duration. Cases 22 and 33 keep these times and cells and change only
		// the types.
		case 11:

			count = 10;

			// levels[5] starts this case at 0 with duration 12, the same span as its first boss
			// block. This entry is therefore due at 1.2, while that boss block is still running.
			obj = new Mole(MoleType.MOLE_3, start + 0.1f * duration, new Point(0, 3));
			objects[index + 0] = obj;

			obj = new Mole(MoleType.MOLE_2, start + 0.2f * duration, new Point(1, 3));
			objects[index + 1] = obj;

			obj = new Mole(MoleType.MOLE_1, start + 0.3f * duration, new Point(2, 3));
			objects[index + 2] = obj;

			// Slot 3 is due together with slot 2 at 0.3 of duration. It uses cell (0,3), which
			// slot 0 already used at 0.1.
			obj = new Mole(MoleType.MOLE_3_FLAG, start + 0.3f * duration, new Point(0, 3));
			objects[index + 3] = obj;

			obj = new Mole(MoleType.MOLE_2, start + 0.5f * duration, new Point(1, 3));
			objects[index + 4] = obj;

			obj = new Mole(MoleType.MOLE_1_FLAG, start + 0.6f * duration, new Point(2, 3));
			objects[index + 5] = obj;

			obj = new Mole(MoleType.MOLE_3, start + 0.7f * duration, new Point(0, 3));
			objects[index + 6] = obj;

			obj = new Mole(MoleType.MOLE_2_FLAG, start + 0.7f * duration, new Point(1, 3));
			objects[index + 7] = obj;

			obj = new Mole(MoleType.MOLE_1, start + 0.9f * duration, new Point(2, 3));
			objects[index + 8] = obj;

			obj = new Mole(MoleType.MOLE_3, start + 1f * duration, new Point(1, 3));
			objects[index + 9] = obj;

			break;

		// Same times and cells as case 11, with MOLE_4 to MOLE_6 types. levels[10] runs this case
		// three times, over the same spans as its three case 2 boss blocks.
		case 22:

			count = 10;

			obj = new Mole(MoleType.MOLE_4, start + 0.1f * duration, new Point(0, 3));
			objects[index + 0] = obj;

			obj = new Mole(MoleType.MOLE_6, start + 0.2f * duration, new Point(1, 3));
			objects[index + 1] = obj;

			obj = new Mole(MoleType.MOLE_5, start + 0.3f * duration, new Point(2, 3));
			objects[index + 2] = obj;

			obj = new Mole(MoleType.MOLE_5_FLAG, start + 0.3f * duration, new Point(0, 3));
			objects[index + 3] = obj;

			obj = new Mole(MoleType.MOLE_6, start + 0.5f * duration, new Point(1, 3));
			objects[index + 4] = obj;

			obj = new Mole(MoleType.MOLE_4_FLAG, start + 0.6f * duration, new Point(2, 3));
			objects[index + 5] = obj;

			obj = new Mole(MoleType.MOLE_5, start + 0.7f * duration, new Point(0, 3));
			objects[index + 6] = obj;

			obj = new Mole(MoleType.MOLE_4, start + 0.7f * duration, new Point(1, 3));
			objects[index + 7] = obj;

			obj = new Mole(MoleType.MOLE_6_FLAG, start + 0.9f * duration, new Point(2, 3));
			objects[index + 8] = obj;

			obj = new Mole(MoleType.MOLE_5, start + 1f * duration, new Point(1, 3));
			objects[index + 9] = obj;

			break;

		// Same times and cells as case 11, with MOLE_7 to MOLE_9 types. levels[15] runs this case
		// three times, over the same spans as its three case 3 boss blocks.
		case 33:

			count = 10;

			obj = new Mole(MoleType.MOLE_9, start + 0.1f * duration, new Point(0, 3));
			objects[index + 0] = obj;

			obj = new Mole(MoleType.MOLE_7, start + 0.2f * duration, new Point(1, 3));
			objects[index + 1] = obj;

			obj = new Mole(MoleType.MOLE_9, start + 0.3f * duration, new Point(2, 3));
			objects[index + 2] = obj;

			obj = new Mole(MoleType.MOLE_8_FLAG, start + 0.3f * duration, new Point(0, 3));
			objects[index + 3] = obj;

			obj = new Mole(MoleType.MOLE_8, start + 0.5f * duration, new Point(1, 3));
			objects[index + 4] = obj;

			obj = new Mole(MoleType.MOLE_7_FLAG, start + 0.6f * duration, new Point(2, 3));
			objects[index + 5] = obj;

			obj = new Mole(MoleType.MOLE_9, start + 0.7f * duration, new Point(0, 3));
			objects[index + 6] = obj;

			obj = new Mole(MoleType.MOLE_7, start + 0.7f * duration, new Point(1, 3));
			objects[index + 7] = obj;

			obj = new Mole(MoleType.MOLE_8, start + 0.9f * duration, new Point(2, 3));
			objects[index + 8] = obj;

			obj = new Mole(MoleType.MOLE_9_FLAG, start + 1f * duration, new Point(1, 3));
			objects[index + 9] = obj;

			break;
			
		}
		
		return count;
	}

	/**
	 * Builds every level eagerly in one call: each spawn object is created here, and
	 * GameResourceManager.getBitmap is called once per level. screenRect is passed to every level
	 * constructor and to generateBossPhase. scorePercentToClearLevel is passed unchanged to every
	 * setupLevel call.
	 */
	public static MoleLevelBase[] createLevels(Context context, Rect screenRect, float scorePercentToClearLevel) {
		// Each slot from 0 to 16 is assigned below, so no null level is returned. Slots 5, 10 and
		// 15 hold MoleLevelBoss; the others hold MoleLevel.
		MoleLevelBase[] levels = new MoleLevelBase[17];

		// 480 = 16 blocks × 30 entries: one case 4 block, one case 5 block, and seven blocks each
		// of cases 6 and 7.
		Mole[] mole = new Mole [480];
		int count = 0;
		
		// Each call receives the running count as its slot index and adds its own count, so blocks
		// sit back to back in slots 0 to 29, 30 to 59, and so on. Each start equals the previous
		// start plus the previous duration, so blocks follow one another in time with no gap or
		// overlap.
		count += generatePhase(4, 0f, 10f, count, mole);
		count += generatePhase(5, 10f, 10f, count, mole);
		count += generatePhase(6, 20f, 10f, count, mole);
		count += generatePhase(7, 30f, 10f, count, mole);
		
		// From here durations shrink in pairs, 9, 8.5, 8, 7.5, 7 and 6.5, so the same two 30-entry
		// patterns play faster each time. The last block starts at 126.5 and ends at 133.
		count += generatePhase(6, 40f, 9f, count, mole);
		count += generatePhase(7, 49f, 9f, count, mole);
		count += generatePhase(6, 58f, 8.5f, count, mole);
		count += generatePhase(7, 66.5f, 8.5f, count, mole);
		
		count += generatePhase(6, 75f, 8f, count, mole);
		count += generatePhase(7, 83f, 8f, count, mole);
		count += generatePhase(6, 91f, 7.5f, count, mole);
		count += generatePhase(7, 98.5f, 7.5f, count, mole);
		
		count += generatePhase(6, 106f, 7f, count, mole);
		count += generatePhase(7, 113f, 7f, count, mole);
		count += generatePhase(6, 120f, 6.5f, count, mole);
		count += generatePhase(7, 126.5f, 6.5f, count, mole);
		
		// levels[0] is the long 480-entry level built from cases 4 to 7. The short cases 1 to 3
		// feed levels[1] to levels[4].
		levels[0] = new MoleLevel(3, 4, screenRect);
		levels[0].setupLevel(GameResourceManager.getBitmap(R.drawable.world_grass), 130, scorePercentToClearLevel, mole);		
		
		// Twelve slots hold one case 1 block, which is exactly its count. No block follows, so the
		// returned count is not kept.
		Mole[] mole1 = new Mole [12];

		generatePhase(1, 0f, 8f, 0, mole1);

		levels[1] = new MoleLevel(3, 4, screenRect);
		// In levels[1] to levels[16], the number passed after the bitmap is 2 or 3 above the last
		// due time in the array. Here the last entry is due at 8 and the number is 10.
		levels[1].setupLevel(GameResourceManager.getBitmap(R.drawable.world_grass), 10, scorePercentToClearLevel, mole1);

		// 28 = 12 slots for case 1 + 16 for case 2.
		Mole[] mole2 = new Mole [28];
		
		// The returned 12 becomes the slot index of the case 2 block. Its start of 9 is where the
		// case 1 block ends.
		int index = generatePhase(1, 0f, 9f, 0, mole2);
		generatePhase(2, 9f, 9f, index, mole2);

		levels[2] = new MoleLevel(3, 4, screenRect);
		levels[2].setupLevel(GameResourceManager.getBitmap(R.drawable.world_grass), 20, scorePercentToClearLevel, mole2);

		// 40 = 16 slots for case 2 + 24 for case 3. The case 3 block runs from 8 to 18, with the
		// longer duration of 10.
		Mole[] mole3 = new Mole [40];
		
		index = generatePhase(2, 0f, 8f, 0, mole3);
		generatePhase(3, 8f, 10f, index, mole3);

		levels[3] = new MoleLevel(3, 4, screenRect);
		levels[3].setupLevel(GameResourceManager.getBitmap(R.drawable.world_grass), 20, scorePercentToClearLevel, mole3);

		// 48 = 2 × 24: case 3 runs twice, the second time compressed into duration 8. So slot 24
		// is due at 10 + 0.05 × 8 = 10.4.
		Mole[] mole4 = new Mole [48];
		
		index = generatePhase(3, 0f, 10f, 0, mole4);
		generatePhase(3, 10f, 8f, index, mole4);

		levels[4] = new MoleLevel(3, 4, screenRect);
		levels[4].setupLevel(GameResourceManager.getBitmap(R.drawable.world_grass), 20, scorePercentToClearLevel, mole4);
		
		// 50 = 2 × 15 boss entries + 2 × 10 plain entries. Its element type is MoleBase, unlike
		// the Mole[] arrays of the plain levels, because it also receives MoleBoss entries.
		MoleBase[] mole11 = new MoleBase [50];
		
		// The two boss blocks fill slots 0 to 29 and span times 0 to 23. index advances by each
		// returned count, as count does in the plain levels.
		index = generateBossPhase(1, 0f, 12f, 0, mole11, screenRect);
		index += generateBossPhase(1, 12f, 11f, index, mole11, screenRect);
		// The plain case 11 blocks restart at times 0 and 12, so they run alongside the boss
		// blocks rather than after them, and they fill slots 30 to 49. Slot order thus puts every
		// boss entry before any plain entry, even though their times interleave.
		index += generateBossPhase(11, 0f, 12f, index, mole11, screenRect);
		generateBossPhase(11, 12f, 11f, index, mole11, screenRect);

		// Built with the same 3, 4 and screenRect arguments as the plain levels.
		levels[5] = new MoleLevelBoss(3, 4, screenRect);
		// Uses the world_grass_boss background. The number 26 is 3 above the last due time, 23.
		levels[5].setupLevel(GameResourceManager.getBitmap(R.drawable.world_grass_boss), 26, scorePercentToClearLevel, mole11);
		
		// count still holds 480 from levels[0], so it is reset here. Without the reset, the first
		// case 66 block would start at slot 480 and overrun the 82-slot array.
		count = 0;

		// 82 = 2 × 41. Case 66 runs from 0 to 14 and then from 14 to 27.
		Mole[] mole66 = new Mole [82];

		count += generatePhase(66, 0f, 14f, count, mole66);
		count += generatePhase(66, 14f, 13f, count, mole66);

		levels[6] = new MoleLevel(3, 4, screenRect);
		// levels[6] to levels[9] switch to the world_ice background.
		levels[6].setupLevel(GameResourceManager.getBitmap(R.drawable.world_ice), 30, scorePercentToClearLevel, mole66);

		count = 0;

		Mole[] mole77 = new Mole [82];

		// Case 77 runs twice, from 0 to 13 and from 13 to 25.
		count += generatePhase(77, 0f, 13f, count, mole77);
		count += generatePhase(77, 13f, 12f, count, mole77);

		levels[7] = new MoleLevel(3, 4, screenRect);
		levels[7].setupLevel(GameResourceManager.getBitmap(R.drawable.world_ice), 28, scorePercentToClearLevel, mole77);

		count = 0;

		Mole[] mole88 = new Mole [82];

		// Case 88 runs twice, from 0 to 12 and from 12 to 23. Across levels[6] to levels[8], the
		// first block's duration drops from 14 to 13 to 12.
		count += generatePhase(88, 0f, 12f, count, mole88);
		count += generatePhase(88, 12f, 11f, count, mole88);

		levels[8] = new MoleLevel(3, 4, screenRect);
		levels[8].setupLevel(GameResourceManager.getBitmap(R.drawable.world_ice), 26, scorePercentToClearLevel, mole88);

		count = 0;

		// 123 = 3 × 41 for case 99, case 88 and case 99 again. They run 0 to 11, 11 to 21 and 21
		// to 30, with durations 11, 10 and 9.
		Mole[] mole99 = new Mole [123];

		count += generatePhase(99, 0f, 11f, count, mole99);
		count += generatePhase(88, 11f, 10f, count, mole99);		
		count += generatePhase(99, 21f, 9f, count, mole99);

		levels[9] = new MoleLevel(3, 4, screenRect);
		levels[9].setupLevel(GameResourceManager.getBitmap(R.drawable.world_ice), 33, scorePercentToClearLevel, mole99);
		
		// 75 = 3 × 15 boss entries + 3 × 10 plain entries. Boss blocks take slots 0 to 44 and
		// plain blocks take slots 45 to 74.
		MoleBase[] mole22 = new MoleBase [75];
		
		index = generateBossPhase(2, 0f, 9f, 0, mole22, screenRect);
		index += generateBossPhase(2, 9f, 9f, index, mole22, screenRect);
		index += generateBossPhase(2, 18f, 9f, index, mole22, screenRect);
		// The plain case 22 blocks restart at 0, 9 and 18, with the same starts and durations as
		// the three boss blocks, so each plain block overlaps a boss block in time.
		index += generateBossPhase(22, 0f, 9f, index, mole22, screenRect);
		index += generateBossPhase(22, 9f, 9f, index, mole22, screenRect);
		generateBossPhase(22, 18f, 9f, index, mole22, screenRect);

		levels[10] = new MoleLevelBoss(3, 4, screenRect);
		// Uses the world_ice_boss background. The number 30 is 3 above the last due time, 27.
		levels[10].setupLevel(GameResourceManager.getBitmap(R.drawable.world_ice_boss), 30, scorePercentToClearLevel, mole22);
		
		count = 0;

		// Feeds levels[11]. levels[11] to levels[14] use the world_sand background.
		Mole[] mole13 = new Mole [82];

		// Case 11 runs twice with duration 10, ending at 20.
		count += generatePhase(11, 0f, 10f, count, mole13);
		count += generatePhase(11, 10f, 10f, count, mole13);

		levels[11] = new MoleLevel(3, 4, screenRect);
		levels[11].setupLevel(GameResourceManager.getBitmap(R.drawable.world_sand), 23, scorePercentToClearLevel, mole13);

		count = 0;

		Mole[] mole14 = new Mole [82];

		// Case 12 runs from 0 to 10 and then from 10 to 19.
		count += generatePhase(12, 0f, 10f, count, mole14);
		count += generatePhase(12, 10f, 9f, count, mole14);

		levels[12] = new MoleLevel(3, 4, screenRect);
		levels[12].setupLevel(GameResourceManager.getBitmap(R.drawable.world_sand), 22, scorePercentToClearLevel, mole14);

		count = 0;

		Mole[] mole15 = new Mole [82];

		// Case 13 runs twice with duration 9, from 0 to 9 and from 9 to 18.
		count += generatePhase(13, 0f, 9f, count, mole15);
		count += generatePhase(13, 9f, 9f, count, mole15);

		levels[13] = new MoleLevel(3, 4, screenRect);
		levels[13].setupLevel(GameResourceManager.getBitmap(R.drawable.world_sand), 21, scorePercentToClearLevel, mole15);

		count = 0;

		// 123 = 3 × 41 for case 14, case 13 and case 14 again. They run 0 to 9, 9 to 18 and 18 to
		// 26.
		Mole[] mole16 = new Mole [123];

		count += generatePhase(14, 0f, 9f, count, mole16);
		count += generatePhase(13, 9f, 9f, count, mole16);
		count += generatePhase(14, 18f, 8f, count, mole16);

		levels[14] = new MoleLevel(3, 4, screenRect);
		levels[14].setupLevel(GameResourceManager.getBitmap(R.drawable.world_sand), 28, scorePercentToClearLevel, mole16);

		MoleBase[] mole33 = new MoleBase [75];
		
		// Three case 3 boss blocks, each of duration 8, cover 0 to 24. Three case 33 plain blocks
		// follow in the array over the same three spans.
		index = generateBossPhase(3, 0f, 8f, 0, mole33, screenRect);
		index += generateBossPhase(3, 8f, 8f, index, mole33, screenRect);
		index += generateBossPhase(3, 16f, 8f, index, mole33, screenRect);
		index += generateBossPhase(33, 0f, 8f, index, mole33, screenRect);
		index += generateBossPhase(33, 8f, 8f, index, mole33, screenRect);
		generateBossPhase(33, 16f, 8f, index, mole33, screenRect);

		levels[15] = new MoleLevelBoss(3, 4, screenRect);
		// Uses the world_sand_boss background. The number 27 is 3 above the last due time, 24.
		levels[15].setupLevel(GameResourceManager.getBitmap(R.drawable.world_sand_boss), 27, scorePercentToClearLevel, mole33);
		
		count = 0;

		// Feeds levels[16], a plain MoleLevel on the world_sand background that comes after the
		// last boss level.
		Mole[] mole17 = new Mole [123];

		// Case 15 runs from 0 to 9, from 9 to 17 and from 17 to 25.
		count += generatePhase(15, 0f, 9f, count, mole17);
		count += generatePhase(15, 9f, 8f, count, mole17);
		count += generatePhase(15, 17f, 8f, count, mole17);
		
		levels[16] = new MoleLevel(3, 4, screenRect);
		levels[16].setupLevel(GameResourceManager.getBitmap(R.drawable.world_sand), 27, scorePercentToClearLevel, mole17);

		// Every level, spawn array and bitmap lookup has been built by this point. Nothing is
		// created lazily after this method returns.
		return levels;
    }
	
}

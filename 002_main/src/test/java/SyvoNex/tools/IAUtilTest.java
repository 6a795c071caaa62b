/*
 * Checks the engine's static helpers, one group per test: rectangle, point and circle collision,
 * bounded random numbers and clamping, growing and shrinking arrays at an index, string splitting,
 * the skill command stack that spots a double tap, and loading resources that do not exist. The
 * command test clears the shared stack before it starts, because that stack is static state.
 */
package SyvoNex.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules of the engine's tools that the game's jobs rest on (the drawing is tested through the game). */
public class IAUtilTest {

	@Test
	public void rectanglesCollideOnlyWhenTheyOverlap() {
		// Rectangles are given as x, y, width, height; an overlap of one pixel at 9,9 already
		// counts as a collision.
		assertTrue(IAUtil.cdRect(0, 0, 10, 10, 9, 9, 10, 10));
		// The second rectangle starts at x 10, where the first one ends, so edges that only touch
		// do not collide.
		assertFalse("touching edges", IAUtil.cdRect(0, 0, 10, 10, 10, 0, 10, 10));
		assertFalse(IAUtil.cdRect(0, 0, 10, 10, 0, 10, 10, 10));
		assertTrue("one inside the other", IAUtil.cdRect(0, 0, 100, 100, 40, 40, 2, 2));
		assertTrue(IAUtil.cdPointRect(-30, 30, -30, 30, 60, 60));
		assertFalse(IAUtil.cdPointRect(30, 30, -30, 30, 60, 60));
		assertTrue(IAUtil.isPointInRect(5, 89, 0, 0, 10, 90));
		// Circles at 0,0 with radius 5 and at 6,0 with radius 2: the distance of 6 is under the
		// radius sum of 7. At a distance of exactly 7 (next line) they do not collide.
		assertTrue(IAUtil.cdRound(0, 0, 5, 6, 0, 2));
		assertFalse(IAUtil.cdRound(0, 0, 5, 7, 0, 2));
	}

	@Test
	public void randomBoundsAreBothIncludedAndClampHolds() {
		boolean low = false, high = false;
		// 2000 draws from seven values make it practically certain that both ends, 0 and 6, come
		// up if they can.
		for (int i = 0; i < 2000; i++) {
			int r = IAUtil.getRandom(0, 6);
			assertTrue(r >= 0 && r <= 6);
			low |= r == 0;
			high |= r == 6;
		}
		assertTrue(low && high);
		assertEquals(3, IAUtil.getRandom(3, 3));
		// MinMax clamps the first argument into the range from the second to the third.
		assertEquals(0, IAUtil.MinMax(-4, 0, 5));
		assertEquals(5, IAUtil.MinMax(9, 0, 5));
		assertTrue(IAUtil.getSubBoolean(0x120, 480));
		assertFalse(IAUtil.getSubBoolean(0x10, 480));
	}

	@Test
	public void arraysGrowAndShrinkAtAnIndexAndStringsSplit() {
		// A positive count inserts that many zero entries at the index, and a negative count
		// removes entries. Here -2 at index 1 drops the 2 and the 3 from {1,2,3,4}.
		assertArrayEquals(new byte[] { 0, 1, 2 }, IAUtil.resizeArray(new byte[] { 1, 2 }, 0, 1));
		assertArrayEquals(new short[] { 1, 2, 0 }, IAUtil.resizeArray(new short[] { 1, 2 }, 2, 1));
		assertArrayEquals(new short[] { 1, 4 }, IAUtil.resizeArray(new short[] { 1, 2, 3, 4 }, 1, -2));
		assertArrayEquals(new String[] { "a", null, "b" }, IAUtil.resizeArray(new String[] { "a", "b" }, 1, 1));
		// Spaces are kept, and a trailing separator yields a final empty string.
		assertArrayEquals(new String[] { "Game", " N7610", "" }, IAUtil.splitString("Game, N7610,", ','));
	}

	@Test
	public void aDoubleTapIsSeenOnceAndOnlyWhileFresh() {
		byte[] rightTwice = { 4, 4 };
		// The stack is static and shared by every test, so it is emptied before the sequence
		// below.
		IAUtil.clearSkillCommandStack();
		IAUtil.addCommand(4, 3);
		IAUtil.addCommand(0, 3);
		IAUtil.addCommand(0, 3);
		// So far the stack holds only one 4 (then two 0 entries), so there is no match yet.
		assertFalse(IAUtil.compareSkillCommand(rightTwice));
		IAUtil.addCommand(4, 3);
		assertTrue(IAUtil.compareSkillCommand(rightTwice));
		// A match is used up once it is found, so the same check straight after fails.
		assertFalse("counted once", IAUtil.compareSkillCommand(rightTwice));

		IAUtil.addCommand(4, 3);
		for (int i = 0; i < 4; i++) {
			IAUtil.addCommand(0, 3);
		}
		IAUtil.addCommand(4, 3);
		// Four 0 entries between the two 4s put them too far apart for a double tap, although two
		// 0 entries were close enough above.
		assertFalse("taps too far apart", IAUtil.compareSkillCommand(rightTwice));
		IAUtil.addCommand(3, 3);
		IAUtil.addCommand(4, 3);
		assertFalse("other direction between", IAUtil.compareSkillCommand(rightTwice));
	}

	@Test
	public void aMissingPackOrFileGivesNothing() {
		// A missing pack gives 0 and a missing file gives null, not an exception.
		assertEquals(0, IAUtil.openPack("/none.pak"));
		assertEquals(null, IAUtil.loadFile("/none.bin"));
	}
}

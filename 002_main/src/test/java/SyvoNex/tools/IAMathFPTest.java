/*
 * Checks the fixed-point helpers on a format where one is 64 (six fraction bits): conversion both
 * ways, multiply, divide, absolute value, square root, and sine and cosine taking degrees. Each
 * test calls the static methods directly and compares them with values worked out by hand.
 */
package SyvoNex.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IAMathFPTest {

	@Test
	public void fixedPointHasSixFractionBits() {
		assertEquals(64, IAMathFP.toFP(1));
		// toFP(3) + 63 is 255, and dropping the six fraction bits gives 3, so toInt cuts off the
		// fraction rather than rounding it.
		assertEquals(3, IAMathFP.toInt(IAMathFP.toFP(3) + 63));
		// A raw -1 is -1/64, and the result is -1 rather than 0, so negative values round down
		// instead of toward zero.
		assertEquals(-1, IAMathFP.toInt(-1));
		assertEquals(IAMathFP.toFP(6), IAMathFP.mul(IAMathFP.toFP(2), IAMathFP.toFP(3)));
		// 3 / 4 is 0.75, and 0.75 × 64 = 48 in raw units.
		assertEquals(48, IAMathFP.div(IAMathFP.toFP(3), IAMathFP.toFP(4)));
		// no overflow for the large values the sprite code divides (toFP(w) << 6 past 2^31)
		assertEquals(IAMathFP.toFP(100000), IAMathFP.div(IAMathFP.toFP(200000), IAMathFP.toFP(2)));
		assertEquals(IAMathFP.toFP(40000), IAMathFP.mul(IAMathFP.toFP(200), IAMathFP.toFP(200)));
		assertEquals(7, IAMathFP.abs(-7));
	}

	@Test
	public void sqrtOfFixedPointIsFixedPoint() {
		assertEquals(IAMathFP.toFP(50), IAMathFP.sqrt(IAMathFP.toFP(2500)));
		// √2 × 64 is about 90.5, and the result is cut down to 90.
		assertEquals(90, IAMathFP.sqrt(IAMathFP.toFP(2))); // 1.414 * 64
		// toFP(25000000) is 1.6 billion raw, close to the int limit, so the square root must not
		// overflow on the way.
		assertEquals(IAMathFP.toFP(5000), IAMathFP.sqrt(IAMathFP.toFP(25000000)));
		assertEquals(0, IAMathFP.sqrt(0));
	}

	@Test
	public void sinAndCosTakeDegreesInFixedPoint() {
		assertEquals(64, IAMathFP.sin(IAMathFP.toFP(90)));
		assertEquals(0, IAMathFP.sin(0));
		assertEquals(64, IAMathFP.cos(0));
		assertEquals(-64, IAMathFP.cos(IAMathFP.toFP(180)));
		// sin 45° is about 0.707, and 0.707 × 64 ≈ 45.25, which is cut to 45.
		assertEquals(45, IAMathFP.sin(IAMathFP.toFP(45)));
		// the angle keeps growing in the callers: whole turns are taken off
		assertEquals(IAMathFP.sin(IAMathFP.toFP(30)), IAMathFP.sin(IAMathFP.toFP(30 + 360 * 50)));
	}
}

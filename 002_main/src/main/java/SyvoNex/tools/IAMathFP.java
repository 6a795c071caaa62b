package SyvoNex.tools;

/**
 * Fixed-point maths of the engine: 6 fraction bits, so 1.0 is 64 (toFP(1) == 64). Angles are
 * degrees in the same fixed point (toFP(90) is a right angle); sin and cos return fixed point.
 */
public class IAMathFP {

	private static final int SHIFT = 6;

	public static int toFP(int i) {
		return i << SHIFT;
	}

	public static int toInt(int fp) {
		return fp >> SHIFT;
	}

	public static int mul(int a, int b) {
		return (int) (((long) a * b) >> SHIFT);
	}

	public static int div(int a, int b) {
		return (int) (((long) a << SHIFT) / b);
	}

	/** Square root of a fixed-point value, in fixed point: sqrt(toFP(2500)) == toFP(50). */
	public static int sqrt(int a) {
		if (a <= 0) {
			return 0;
		}
		long n = (long) a << SHIFT;
		long r = (long) Math.sqrt((double) n);
		while (r * r > n) {
			r--;
		}
		while ((r + 1) * (r + 1) <= n) {
			r++;
		}
		return (int) r;
	}

	public static int sin(int degFP) {
		return (int) Math.floor(Math.sin(Math.toRadians((degFP % (360 << SHIFT)) / 64.0)) * 64 + 0.5);
	}

	public static int cos(int degFP) {
		return (int) Math.floor(Math.cos(Math.toRadians((degFP % (360 << SHIFT)) / 64.0)) * 64 + 0.5);
	}

	public static int abs(int a) {
		return a < 0 ? -a : a;
	}
}

package app.ads;

import java.util.Random;

public class RandomUtil {
	private static final Random random = new Random();

	/**
	 * Returns a value from 0 to n-1. n must be positive, or Random throws.
	 */
	public static int nextInt(int n) {
		return random.nextInt(n);
	}
}

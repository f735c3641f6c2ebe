/*
 * Provides static numeric helpers: a three-way compare for ints and longs that returns -1, 0 or 1,
 * clamping to [min, max], and the affine map x * scale + offset.
 */
package com.alvotia.core;

public final class MathUtils {

	private MathUtils() {}

	public static int compare(int x, int y) {
		return x < y ? -1 : x == y ? 0 : 1;
	}

	/**
	 * If min exceeds max, the result is min.
	 */
	public static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	public static int compare(long x, long y) {
		return x < y ? -1 : x == y ? 0 : 1;
	}

	public static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}

	public static double affine(double x, double offset, double scale) {
		return x * scale + offset;
	}
}

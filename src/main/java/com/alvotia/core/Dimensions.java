/*
 * Holds a width and height pair with value equality. Two instances are equal when both numbers
 * match, and the hash is 31 * width + height, so (2, 5) hashes to 67.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class Dimensions {
	private int width;
	private int height;

	public Dimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Dimensions that = (Dimensions) o;

		if (width != that.width) return false;
		return height == that.height;
	}

	@Override
	public int hashCode() {
		int result = width;
		result = 31 * result + height;
		return result;
	}

	public int getHeight() {
		return height;
	}

	@NonNull
	@Override
	public String toString() {
		// Returns Object's default text (class name and hash), not the width and height.
		return super.toString();
	}
}

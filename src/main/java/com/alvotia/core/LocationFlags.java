/*
 * Declares three int flag constants, 1, 2 and 4, each a distinct bit, and a FlagSource annotation
 * with no members that is kept only in source.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocationFlags implements Component {
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_FOUR = 4;

	@Retention(RetentionPolicy.SOURCE)
	public @interface FlagSource {}

}

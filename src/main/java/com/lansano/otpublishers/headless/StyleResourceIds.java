/*
 * One int constant, styleIdA, which javac copies into the classes that read it.
 */
package com.lansano.otpublishers.headless;

public final class StyleResourceIds {

    public static final int styleIdA = 2131886803;
}

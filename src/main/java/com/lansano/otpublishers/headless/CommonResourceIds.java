/*
 * Four distinct int constants rise from commonIdA to commonIdD; javac copies each into the classes
 * that read it.
 */
package com.lansano.otpublishers.headless;

public final class CommonResourceIds {

    public static final int commonIdA = 2131165362;
    public static final int commonIdB = 2131165385;
    public static final int commonIdC = 2131165473;
    public static final int commonIdD = 2131165474;
}

package com.alvotia.core;

/**
 * Bus event telling the standby bucket tracker to check the app's standby bucket again.
 */
public class Describable implements Signal {
}

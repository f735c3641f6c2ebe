package com.alvotia.core;

/**
 * Lifecycle signal on the bus: components that receive it pause their work (onPause).
 */
public class PauseSignal implements Signal {
}

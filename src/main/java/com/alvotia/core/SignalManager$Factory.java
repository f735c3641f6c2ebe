package com.alvotia.core;

/**
 * Factory that {@link ServiceRegistry2} may hold in place of SignalManager's own construction.
 */
public interface SignalManager$Factory extends BaseProvider {
}

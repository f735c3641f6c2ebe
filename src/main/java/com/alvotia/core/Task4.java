/*
 * Single-method callback interface, so a lambda can implement it.
 */
package com.alvotia.core;

public interface Task4 {
    void execute();
}

/*
 * An empty base class that implements Component and adds nothing to it.
 */
package com.alvotia.core;

public class BaseComponent implements Component{}

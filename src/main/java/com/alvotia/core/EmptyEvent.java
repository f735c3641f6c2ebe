package com.alvotia.core;

/** Posted on the event bus once every child component has been created. */
public class EmptyEvent implements Component {}

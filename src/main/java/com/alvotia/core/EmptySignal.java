package com.alvotia.core;

public class EmptySignal implements Signal {}

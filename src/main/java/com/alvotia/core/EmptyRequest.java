package com.alvotia.core;

public class EmptyRequest implements Signal {
}

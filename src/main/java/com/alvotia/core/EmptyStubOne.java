package com.alvotia.core;

public final class EmptyStubOne {
}

package com.alvotia.core;

public interface ResponseFactory {
    EventResult create(Component component);
}

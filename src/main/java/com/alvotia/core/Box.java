package com.alvotia.core;

/**
 * Generic holder for a single mutable value.
 */
public class Box<T> {
    private T value;

    /**
     * Default constructor.
     */
    public Box() {
    }

    /**
     * Constructor that allows to initialize instances of this class with a certain value.
     *
     * @param value The value to initialize this Box with.
     */
    public Box(T value) {
        this.value = value;
    }

    /**
     * Get the value of this Box.
     *
     * @return The value of this Box.
     */
    public T getValue() {
        return value;
    }

    /**
     * Set the value of this Box.
     *
     * @param value The new value of this Box.
     */
    public void setValue(T value) {
        this.value = value;
    }

    /**
     * Clear the value in this Box.
     */
    public void clear() {
        value = null;
    }
}

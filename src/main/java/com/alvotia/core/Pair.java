/*
 * Generic serializable pair of two values, with no setters. Equality checks both components, and
 * the hash is the sum of the two component hashes, e.g. 3 and 5 give 8, the same as the swapped
 * pair. Serialization succeeds only when both components are serializable.
 */
package com.alvotia.core;

import java.io.Serializable;

public class Pair<F, S> implements Serializable {
    private F first;
    private S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) return false;
        Pair<?, ?> rhs = (Pair<?, ?>) o;
        return rhs.first.equals(this.first) && rhs.second.equals(this.second);
    }

    @Override
    public int hashCode() {
        return first.hashCode() + second.hashCode();
    }
}

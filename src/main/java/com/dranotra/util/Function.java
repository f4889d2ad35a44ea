package com.dranotra.util;

/**
 * Turns one value into another. Lists.transform applies it to every element of a list.
 */
public interface Function<F, T> {
    T apply(F input);
}

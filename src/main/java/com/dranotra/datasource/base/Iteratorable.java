package com.dranotra.datasource.base;

/**
 * Sequential data interface.
 */
public interface Iteratorable {

    /** Try to fetch record of next index. */
    boolean next();

    /** Reset index position for beginning. */
    boolean reset();

}

/*
 * Gives each stored object a long key that the DAOs read and assign.
 */
package com.dranotra.service.storage.db;

public interface Model {
    long getKey();
    void setKey(long key);
}

package com.dranotra.datasource.base;

/**
 * Iterator interface for data retrieving, according to sequential records from
 * server.
 */
public interface IteratorDatasource<T> extends Datasource<T>, Iteratorable {
}

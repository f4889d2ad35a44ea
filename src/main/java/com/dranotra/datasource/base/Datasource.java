package com.dranotra.datasource.base;

/**
 * Shared contract for every datasource. BaseDatasource delegates these calls to an optional source
 * and returns false when there is none.
 */
public interface Datasource<T> {
    /**
     * Execute the operation defined by the datasource.
     * <p>Notice:</p>
     * <p>
     * Don't invoke this method directly within retrieving datasource
     * constructor because its return result always is <code>false</code>
     * probably.
     * </p>
     * @return <code>true</code> if load succeeded.
     */
    boolean load();

    /** Stop pending operations invoked by this data util. */
    void stop();

    /** Returns is this data util in loading progress. */
    boolean isLoading();

    /** Set result returned from source data util. */
    void setCallback(Callback<T> callback);
}

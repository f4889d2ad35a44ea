package com.dranotra.datasource.base;

import java.util.Map;

/**
 * Index to point out which record will be returned for next fetch.
 */
public interface Index {

    /** Try to fetch record of next index. */
    void next();

    /** Try to retrieve record of before index right now. */
    void before();

    /** Reset index position for beginning. */
    void reset();

    /** Get all parameters will be set to next request. */
    Map<String, String> getParams();

    /** Set all parameters will be used to next request. */
    void setParams(Map<String, String> params);

}

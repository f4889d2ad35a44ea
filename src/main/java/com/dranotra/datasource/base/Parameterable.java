package com.dranotra.datasource.base;

import java.util.Map;

/**
 * The parametric extended interface of data util. Specially designed for
 * networking data loading.
 */
public interface Parameterable {

    /** Get all parameters will be set to next request. */
    Map<String, String> getParams();

    /** Set all parameters will be used to next request. */
    void setParams(Map<String, String> params);

}

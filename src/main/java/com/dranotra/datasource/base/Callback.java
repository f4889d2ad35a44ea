/*
 * Receives the loading, reset, success and error notifications of a datasource.
 */
package com.dranotra.datasource.base;

import com.dranotra.data.entity.base.ErrorEntity;

public interface Callback<T> {
    void onLoading();

    void onReset();

    void onSuccess(T t);

    void onError(ErrorEntity error);
}

/*
 * Holds one value of any type, set once at construction and returned unchanged by obj().
 */
package com.dranotra.ui.model.base;

public abstract class BaseModel<T> {

    private T obj;

    public BaseModel(T obj) {
        this.obj = obj;
    }

    public T obj() {
        return this.obj;
    }
}

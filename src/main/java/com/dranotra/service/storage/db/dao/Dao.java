/*
 * Contract for key-based save, update, delete, single lookup and full listing of models.
 */
package com.dranotra.service.storage.db.dao;

import com.dranotra.service.storage.db.Model;

import java.util.List;

public interface Dao<T extends Model> {
    long save(T object);
    void update(T object);
    void delete(T object);
    T get(long id);
    List<T> list();
}

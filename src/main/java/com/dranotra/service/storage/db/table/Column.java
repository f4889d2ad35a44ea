/*
 * Marks a model field as a table column; kept at runtime so BaseTable can read its name, its type
 * (TEXT by default) and its key flag by reflection.
 */
package com.dranotra.service.storage.db.table;

import android.support.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Column {
    @NonNull String name();
    @NonNull ColumnType type() default ColumnType.TEXT;
    boolean isKey() default false;
}

/*
 * SQLite column types; getStringType upper-cases the stored name under Locale.ROOT, so INTEGER
 * yields "INTEGER" whatever the device locale is.
 */
package com.dranotra.service.storage.db.table;

import android.support.annotation.NonNull;

import java.util.Locale;

public enum ColumnType {

    TEXT("text"),
    INTEGER("integer"),
    REAL("real"),
    BLOB("blob"),
    NONE("none"),
    NUMERIC("numeric");

    private String name;

    ColumnType(String n) {
        this.name = n;
    }

    @NonNull
    public String getStringType() {
        return this.name.toUpperCase(Locale.ROOT);
    }
}

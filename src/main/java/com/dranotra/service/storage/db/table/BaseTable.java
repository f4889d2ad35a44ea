/*
 * Generic table helper that derives the SQLite schema and the row mapping from the model class's
 * @Column fields by reflection. onCreate builds CREATE TABLE from listColumn, and subclasses call
 * it from onUpdate when an older schema lacks the table. retrieveContentValue turns a model into
 * ContentValues for writing, and setCusorToObject builds a model back from a cursor row and sets
 * its key from the ID column. Conversion errors for a single field are logged and that field is
 * skipped, not thrown.
 */
package com.dranotra.service.storage.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.dranotra.service.storage.db.Model;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class BaseTable<T extends Model> {
    /**
     * Table name used in CREATE TABLE and, by subclasses, in their ALTER TABLE statements.
     */
    protected String mName;
    protected Class<T> clazz;
    private static final String CONSTANT_PRIMARY_KEY = "PRIMARY KEY AUTOINCREMENT";
    public static final String CONSTANT_ID_KEY = "ID";
    private static final String CONSTANT_SPACE = " ";
    private static final String CONSTANT_COLUMN_SEPALATE = ",";

    public BaseTable(String name, Class<T> tClass) {
        this.mName = name;
        this.clazz = tClass;
    }

    /**
     * For a model with no key column, the statement reads "name TYPE" for each column,
     * comma-separated, followed by ",ID INTEGER PRIMARY KEY AUTOINCREMENT".
     */
    public void onCreate(@NonNull SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(mName).append(" ( ");
        List<Column> list = listColumn();
        boolean isKey = false;
        for (Column column : list) {
            sb.append(column.name()).append(CONSTANT_SPACE);
            sb.append(column.type().getStringType());
            if (column.isKey()) {
                sb.append(column.name()).append(CONSTANT_SPACE);
                sb.append(CONSTANT_PRIMARY_KEY).append(CONSTANT_SPACE);
                isKey = true;
            }
            // Adds a comma between columns but not after the last one, because the ID clause
            // brings its own leading comma.
            if (list.indexOf(column) != list.size() - 1) {
                sb.append(CONSTANT_COLUMN_SEPALATE);
            }
        }
        // Without a column marked as key, an auto-increment ID column is added
        if (!isKey) {
            sb.append(CONSTANT_COLUMN_SEPALATE);
            sb.append(CONSTANT_ID_KEY).append(CONSTANT_SPACE);
            sb.append(ColumnType.INTEGER.getStringType()).append(CONSTANT_SPACE);
            sb.append(CONSTANT_PRIMARY_KEY).append(CONSTANT_SPACE);
        }
        sb.append(" ) ");
        // IF NOT EXISTS lets subclasses call onCreate from onUpdate without failing when the table
        // is already there.
        db.execSQL(sb.toString());
    }

    public abstract void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);

    @NonNull
    public ContentValues retrieveContentValue(T model) {
        ContentValues values = new ContentValues();
        Field[] field = clazz.getDeclaredFields();
        for (Field item : field) {
            Column column = item.getAnnotation(Column.class);
            if (column != null) {
                item.setAccessible(true);
                try {
                    switch (column.type()) {
                        case BLOB:
                            values.put(column.name(), (byte[]) item.get(model));
                            break;
                        case NONE:
                            values.put(column.name(), (byte[]) item.get(model));
                            break;
                        case REAL:
                            // A field that cannot widen to float throws IllegalArgumentException;
                            // it is logged and the column is left out of the values.
                            values.put(column.name(), item.getFloat(model));
                            break;
                        case INTEGER:
                            values.put(column.name(), item.getInt(model));
                            break;
                        case TEXT: {
                            Object value = item.get(model);
                            // Null stays SQL NULL; any other object is stored as its toString
                            // text.
                            values.put(column.name(), value != null ? value.toString() : null);
                            break;
                        }
                        case NUMERIC:
                            values.put(column.name(), item.getDouble(model));
                            break;
                    }
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    Timber.i(e, "Error cannot convert Column.");
                }
            }
        }
        return values;
    }

    @NonNull
    public List<Column> listColumn() {
        Field[] field = clazz.getDeclaredFields();
        List<Column> mList = new ArrayList<>();
        for (Field item : field) {
            Column column = item.getAnnotation(Column.class);
            if (column != null) {
                mList.add(column);
            }
        }
        return mList;
    }

    @NonNull
    public List<String> listColumnName() {
        Field[] field = clazz.getDeclaredFields();
        List<String> mList = new ArrayList<>();
        for (Field item : field) {
            Column column = item.getAnnotation(Column.class);
            if (column != null) {
                mList.add(column.name());
            }
        }
        return mList;
    }

    /**
     * The cursor must already sit on a row that includes the ID column and each mapped column.
     * Values go into the fields directly, without passing through the model's constructor.
     */
    public T setCusorToObject(@NonNull Cursor cursor) throws InstantiationException, IllegalAccessException {
        T t = clazz.newInstance();
        Field[] field = clazz.getDeclaredFields();
        t.setKey(cursor.getLong(cursor.getColumnIndex(CONSTANT_ID_KEY)));
        for (int i = 0; i < field.length; i++) {
            Column column = field[i].getAnnotation(Column.class);
            if (column != null) {
                field[i].setAccessible(true);
                int index = cursor.getColumnIndex(column.name());
                try {
                    switch (column.type()) {
                        case BLOB:
                            field[i].set(t, cursor.getBlob(index));
                            break;
                        case NONE:
                            field[i].set(t, cursor.getBlob(index));
                            break;
                        case REAL:
                            field[i].setFloat(t, cursor.getFloat(index));
                            break;
                        case INTEGER:
                            // Message.read gets its stored 0 or 1 back here, which getRead then
                            // compares with 1.
                            field[i].setInt(t, cursor.getInt(index));
                            break;
                        case TEXT:
                            // The raw string is kept as is, so JSON columns such as
                            // Message.purchaseOrder remain text until their getters parse them.
                            field[i].set(t, cursor.getString(index));
                            break;
                        case NUMERIC:
                            field[i].setDouble(t, cursor.getDouble(index));
                            break;
                    }
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    Timber.i(e, "Error cannot convert Column.");
                }
            }
        }
        return t;
    }

    public String getName() {
        return mName;
    }
}

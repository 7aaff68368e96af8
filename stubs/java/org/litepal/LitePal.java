/*
 * Stand-in for LitePal, which no registry here serves: the calls the app makes, over
 * android.database.sqlite. Each bean class gets a table of its own, made when first needed, with an
 * id and a column for each of its String, boolean, int and long fields.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static final String DATABASE_NAME = "litepal.db";
    private static final Set<Class<?>> madeTables = new HashSet<>();
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        madeTables.clear();
        database = context.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        List<Field> fields = columnsOf(modelClass);
        List<T> models = new ArrayList<>();
        try (Cursor cursor = tableOf(modelClass).query(tableName(modelClass), null, null, null, null, null, "id")) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.isNull(index) ? null : cursor.getString(index));
                    } else if (type == boolean.class) {
                        field.setBoolean(model, cursor.getInt(index) != 0);
                    } else if (type == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    } else {
                        field.setLong(model, cursor.getLong(index));
                    }
                }
                ((LitePalSupport) model).assignId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
        return models;
    }

    /** The database, with the table of this class made if it is not there yet. */
    public static SQLiteDatabase tableOf(Class<?> modelClass) {
        if (!madeTables.add(modelClass)) return database;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(modelClass)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnsOf(modelClass)) {
            sql.append(", \"").append(field.getName()).append(field.getType() == String.class ? "\" TEXT" : "\" INTEGER");
        }
        database.execSQL(sql.append(")").toString());
        return database;
    }

    /** The quoted name of the table of this class. */
    public static String tableName(Class<?> modelClass) {
        return "\"" + modelClass.getSimpleName() + "\"";
    }

    /** The fields of this class that are stored: String, boolean, int and long, not static, transient or ignored. */
    public static List<Field> columnsOf(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            Class<?> type = field.getType();
            Column column = field.getAnnotation(Column.class);
            boolean simple = type == String.class || type == boolean.class || type == int.class || type == long.class;
            if (simple && !field.isSynthetic() && (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0
                    && (column == null || !column.ignore())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}

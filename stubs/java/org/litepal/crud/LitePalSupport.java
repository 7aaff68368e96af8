/*
 * Stand-in for LitePal's LitePalSupport, which no registry here serves: save, delete and isSaved
 * over the table that LitePal makes for the bean's class. A bean is saved while it has a row id.
 */
package org.litepal.crud;

import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.List;

public class LitePalSupport {
    private transient long id;

    /** Inserts the bean the first time, and updates its row after that. */
    public boolean save() {
        List<Field> fields = LitePal.columnsOf(getClass());
        StringBuilder sql = new StringBuilder();
        if (isSaved()) {
            sql.append("UPDATE ").append(LitePal.tableName(getClass())).append(" SET id = id");
            for (Field field : fields) sql.append(", \"").append(field.getName()).append("\" = ?");
            sql.append(" WHERE id = ?");
        } else {
            StringBuilder parameters = new StringBuilder();
            sql.append("INSERT INTO ").append(LitePal.tableName(getClass())).append(" (id");
            for (Field field : fields) {
                sql.append(", \"").append(field.getName()).append('"');
                parameters.append(", ?");
            }
            sql.append(") VALUES (NULL").append(parameters).append(')');
        }
        try (SQLiteStatement statement = LitePal.tableOf(getClass()).compileStatement(sql.toString())) {
            for (int i = 0; i < fields.size(); i++) {
                Object value = fields.get(i).get(this);
                if (value == null) {
                    statement.bindNull(i + 1);
                } else if (value instanceof Boolean) {
                    statement.bindLong(i + 1, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    statement.bindLong(i + 1, ((Number) value).longValue());
                } else {
                    statement.bindString(i + 1, (String) value);
                }
            }
            if (isSaved()) {
                statement.bindLong(fields.size() + 1, id);
                return statement.executeUpdateDelete() > 0;
            }
            id = Math.max(statement.executeInsert(), 0);
            return isSaved();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot save " + getClass().getName(), e);
        }
    }

    /** Removes the bean's row; the bean is unsaved again. */
    public int delete() {
        if (!isSaved()) return 0;
        int rows = LitePal.tableOf(getClass()).delete(LitePal.tableName(getClass()), "id = ?", new String[]{String.valueOf(id)});
        id = 0;
        return rows;
    }

    public boolean isSaved() {
        return id > 0;
    }

    /** Marks a bean read back from its table as saved under that row id. */
    public void assignId(long id) {
        this.id = id;
    }
}

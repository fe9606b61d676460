// Stand-in for LitePal's LitePal (org.litepal), not served by any registry: a small SQLite store.
// assets/litepal.xml names the database (<dbname value>), its version and the mapped classes
// (<mapping class>); each mapped class gets one table (simple class name lower-cased) with an
// "id" row key and one column per declared non-static field (field name lower-cased).
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {

    private static Helper helper;

    /**
     * Only the class is taken, so every row of the table comes back; LitePal's findAll also takes
     * ids and then loads just those rows.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        List<Field> fields = fieldsOf(modelClass);
        Cursor cursor = database().query(tableOf(modelClass), null, null, null, null, null, "id");
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName().toLowerCase());
                    if (column >= 0) {
                        field.set(model, readColumn(cursor, column, field.getType()));
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its arguments. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return database().delete(tableOf(modelClass), where, args);
    }

    /** Used by LitePalSupport.save(): updates row rowId, or inserts a row; returns its id, -1 on failure. */
    public static long saveRow(Object model, long rowId) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fieldsOf(model.getClass())) {
                putColumn(values, field.getName().toLowerCase(), field.get(model));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = tableOf(model.getClass());
        if (rowId > 0 && database().update(table, values, "id = ?", new String[]{String.valueOf(rowId)}) > 0) {
            return rowId;
        }
        return database().insert(table, null, values);
    }

    private static synchronized SQLiteDatabase database() {
        Context context = LitePalApplication.getContext();
        if (helper == null || helper.context != context) {
            if (helper != null) helper.close();
            helper = new Helper(context);
        }
        return helper.getWritableDatabase();
    }

    private static String tableOf(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** Declared non-static, non-transient fields of the class and its superclasses below LitePalSupport. */
    private static List<Field> fieldsOf(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static void putColumn(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object readColumn(Cursor cursor, int column, Class<?> type) {
        boolean isNull = cursor.isNull(column);
        if (type == String.class) return isNull ? null : cursor.getString(column);
        if (isNull && !type.isPrimitive()) return null;
        if (type == double.class || type == Double.class) return cursor.getDouble(column);
        if (type == float.class || type == Float.class) return cursor.getFloat(column);
        if (type == int.class || type == Integer.class) return cursor.getInt(column);
        if (type == long.class || type == Long.class) return cursor.getLong(column);
        return cursor.getInt(column) != 0;
    }

    /**
     * Only String, floating, integral and boolean fields get a column type here. A field of any
     * other type returns null and fieldsOf leaves it out, whereas LitePal also stores Date, short,
     * char and byte[] fields.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) return "INTEGER";
        return null;
    }

    private static class Helper extends SQLiteOpenHelper {
        final Context context;
        final List<String> classNames;

        Helper(Context context) {
            this(context, readConfig(context));
        }

        private Helper(Context context, String[] config) {
            super(context, config[0], null, Integer.parseInt(config[1]));
            this.context = context;
            this.classNames = Arrays.asList(config).subList(2, config.length);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createTables(db);
        }

        /** Creates missing tables, and adds columns for fields that have none yet. */
        private void createTables(SQLiteDatabase db) {
            for (String name : classNames) {
                Class<?> modelClass;
                try {
                    modelClass = Class.forName(name, true, context.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("litepal.xml maps a missing class: " + name, e);
                }
                String table = tableOf(modelClass);
                db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
                List<String> columns = new ArrayList<>();
                Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                }
                cursor.close();
                for (Field field : fieldsOf(modelClass)) {
                    String column = field.getName().toLowerCase();
                    if (!columns.contains(column)) {
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + sqlType(field.getType()));
                    }
                }
            }
        }

        /** {dbname, version, mapped class names...} from assets/litepal.xml */
        private static String[] readConfig(Context context) {
            String dbName = null;
            String version = "1";
            List<String> config = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                // Tags other than dbname, version and mapping, such as cases and storage, are
                // skipped. Names are therefore always lower-cased, and the file stays in the
                // default database directory, whereas LitePal follows those settings.
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) continue;
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = parser.getAttributeValue(null, "value");
                    } else if ("mapping".equals(parser.getName())) {
                        config.add(parser.getAttributeValue(null, "class"));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            if (dbName == null) {
                throw new IllegalStateException("assets/litepal.xml has no <dbname value>");
            }
            config.add(0, dbName.endsWith(".db") ? dbName : dbName + ".db");
            config.add(1, version);
            return config.toArray(new String[0]);
        }
    }
}

// Stand-in for com.litesuits.orm.LiteOrm: a small ORM over android.database.sqlite. A class's table (name from
// @Table) is made on first use from its declared non-static, non-transient fields, superclasses included; each
// field is a column of its name. Numbers, booleans and strings are stored as such, byte[] as a BLOB, any other
// value as a serialized BLOB. Values are always bound as parameters.
package com.litesuits.orm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

public class LiteOrm implements DataBase {

	private final SQLiteDatabase db;

	private LiteOrm(Context context, String name) {
		db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
	}

	public static LiteOrm newInstance(Context context, String name) {
		return new LiteOrm(context, name);
	}

	@Override
	public long save(Object entity) {
		return insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public long insert(Object entity) {
		return insert(entity, SQLiteDatabase.CONFLICT_NONE);
	}

	private long insert(Object entity, int conflict) {
		Field key = key(entity.getClass());
		boolean autoKey = key != null && isAutoKeyUnset(entity, key);
		ContentValues values = values(entity, autoKey ? key : null);
		long id = db.insertWithOnConflict(table(entity.getClass()), null, values, conflict);
		if (id != -1 && autoKey) {
			set(entity, key, (int) id);
		}
		return id;
	}

	@Override
	public int update(Object entity, ConflictAlgorithm conflictAlgorithm) {
		Field key = key(entity.getClass());
		return db.updateWithOnConflict(table(entity.getClass()), values(entity, key),
				"\"" + key.getName() + "\"=?", new String[] { String.valueOf(get(entity, key)) },
				conflictAlgorithm.algorithm);
	}

	@Override
	public int delete(Object entity) {
		Field key = key(entity.getClass());
		return delete(entity.getClass(), WhereBuilder.create().equals(key.getName(), get(entity, key)));
	}

	@Override
	public int delete(Class<?> claxx, WhereBuilder where) {
		return db.delete(table(claxx), where.getWhere(), where.getWhereArgs());
	}

	@Override
	public int deleteAll(Class<?> claxx) {
		return db.delete(table(claxx), null, null);
	}

	@Override
	public <T> ArrayList<T> query(QueryBuilder<T> qb) {
		Class<T> claxx = qb.getQueryClass();
		WhereBuilder where = qb.getWhereBuilder();
		Cursor cursor = db.query(table(claxx), null, where.getWhere(), where.getWhereArgs(), null, null,
				qb.getOrderBy(), qb.getLimit());
		ArrayList<T> list = new ArrayList<T>();
		try {
			List<Field> fields = fields(claxx);
			while (cursor.moveToNext()) {
				T entity = newInstance(claxx);
				for (Field f : fields) {
					int i = cursor.getColumnIndex(f.getName());
					if (i >= 0) {
						read(cursor, i, entity, f);
					}
				}
				list.add(entity);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	@Override
	public <T> ArrayList<T> queryAll(Class<T> claxx) {
		return query(new QueryBuilder<T>(claxx));
	}

	@Override
	public long queryCount(Class<?> claxx) {
		return DatabaseUtils.queryNumEntries(db, table(claxx));
	}

	@Override
	public void close() {
		db.close();
	}

	/** The class's table name, after making the table if it is missing. */
	private String table(Class<?> claxx) {
		Table table = claxx.getAnnotation(Table.class);
		String name = table != null ? table.value() : claxx.getSimpleName();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
		List<Field> fields = fields(claxx);
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			sql.append(i > 0 ? ", \"" : "\"").append(f.getName()).append("\" ").append(columnType(f.getType()));
			PrimaryKey key = f.getAnnotation(PrimaryKey.class);
			if (key != null) {
				sql.append(key.value() == PrimaryKey.AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
			if (f.isAnnotationPresent(NotNull.class)) {
				sql.append(" NOT NULL");
			}
		}
		db.execSQL(sql.append(')').toString());
		return name;
	}

	private static String columnType(Class<?> type) {
		if (type == int.class || type == long.class || type == boolean.class) {
			return "INTEGER";
		}
		if (type == double.class || type == float.class) {
			return "REAL";
		}
		return type == String.class ? "TEXT" : "BLOB";
	}

	private static List<Field> fields(Class<?> claxx) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	/** The @PrimaryKey field, or null. */
	private static Field key(Class<?> claxx) {
		for (Field f : fields(claxx)) {
			if (f.isAnnotationPresent(PrimaryKey.class)) {
				return f;
			}
		}
		return null;
	}

	/** An AUTO_INCREMENT key (an int) still 0: the database is to number the row. */
	private static boolean isAutoKeyUnset(Object entity, Field key) {
		return key.getAnnotation(PrimaryKey.class).value() == PrimaryKey.AssignType.AUTO_INCREMENT
				&& (Integer) get(entity, key) == 0;
	}

	/** The object's columns, leaving out the field skip. */
	private static ContentValues values(Object entity, Field skip) {
		ContentValues values = new ContentValues();
		for (Field f : fields(entity.getClass())) {
			if (f.equals(skip)) {
				continue;
			}
			String name = f.getName();
			Object v = get(entity, f);
			if (v == null) {
				values.putNull(name);
			} else if (v instanceof Integer || v instanceof Long) {
				values.put(name, ((Number) v).longValue());
			} else if (v instanceof Double || v instanceof Float) {
				values.put(name, ((Number) v).doubleValue());
			} else if (v instanceof Boolean) {
				values.put(name, (Boolean) v ? 1 : 0);
			} else if (v instanceof String) {
				values.put(name, (String) v);
			} else if (v instanceof byte[]) {
				values.put(name, (byte[]) v);
			} else {
				values.put(name, serialize(v));
			}
		}
		return values;
	}

	private static void read(Cursor cursor, int i, Object entity, Field f) {
		Class<?> type = f.getType();
		if (cursor.isNull(i)) {
			if (!type.isPrimitive()) {
				set(entity, f, null);
			}
		} else if (type == int.class) {
			set(entity, f, cursor.getInt(i));
		} else if (type == long.class) {
			set(entity, f, cursor.getLong(i));
		} else if (type == double.class) {
			set(entity, f, cursor.getDouble(i));
		} else if (type == float.class) {
			set(entity, f, cursor.getFloat(i));
		} else if (type == boolean.class) {
			set(entity, f, cursor.getInt(i) != 0);
		} else if (type == String.class) {
			set(entity, f, cursor.getString(i));
		} else if (type == byte[].class) {
			set(entity, f, cursor.getBlob(i));
		} else {
			set(entity, f, deserialize(cursor.getBlob(i)));
		}
	}

	private static byte[] serialize(Object v) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(v);
			out.close();
			return bytes.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Object deserialize(byte[] data) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Makes an object through its shortest constructor, given default values; the fields are set after. */
	private static <T> T newInstance(Class<T> claxx) {
		try {
			Constructor<?> ctor = null;
			for (Constructor<?> c : claxx.getDeclaredConstructors()) {
				if (ctor == null || c.getParameterTypes().length < ctor.getParameterTypes().length) {
					ctor = c;
				}
			}
			ctor.setAccessible(true);
			Class<?>[] types = ctor.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
			}
			return claxx.cast(ctor.newInstance(args));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Object get(Object entity, Field f) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void set(Object entity, Field f, Object v) {
		try {
			f.set(entity, v);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}

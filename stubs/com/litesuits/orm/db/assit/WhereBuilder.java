// Stand-in for com.litesuits.orm.db.assit.WhereBuilder: a WHERE clause with its values, joined by AND.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {

	private final StringBuilder where = new StringBuilder();
	private final List<Object> whereArgs = new ArrayList<Object>();

	public static WhereBuilder create() {
		return new WhereBuilder();
	}

	/** Adds a clause with ? placeholders and their values. */
	public WhereBuilder where(String clause, Object[] args) {
		if (where.length() > 0) {
			where.append(" AND ");
		}
		where.append('(').append(clause).append(')');
		whereArgs.addAll(Arrays.asList(args));
		return this;
	}

	/** Adds column = value. */
	public WhereBuilder equals(String column, Object value) {
		return where("\"" + column + "\"=?", new Object[] { value });
	}

	/** The clause, or null when there is none. */
	public String getWhere() {
		return where.length() == 0 ? null : where.toString();
	}

	/** The values as SQLite binds them; a boolean is 1 or 0. */
	public String[] getWhereArgs() {
		String[] args = new String[whereArgs.size()];
		for (int i = 0; i < args.length; i++) {
			Object v = whereArgs.get(i);
			args[i] = v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v);
		}
		return args;
	}
}

// Stand-in for com.litesuits.orm.db.DataBase: what the app does with a database opened by LiteOrm.newInstance.
package com.litesuits.orm.db;

import java.util.ArrayList;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

public interface DataBase {

	/** Inserts the object, or replaces the row with its key; returns the row id. */
	long save(Object entity);

	/** Inserts the object; returns the row id. */
	long insert(Object entity);

	/** Rewrites the row with the object's key; returns the number of rows changed. */
	int update(Object entity, ConflictAlgorithm conflictAlgorithm);

	int delete(Object entity);

	int delete(Class<?> claxx, WhereBuilder where);

	int deleteAll(Class<?> claxx);

	<T> ArrayList<T> query(QueryBuilder<T> qb);

	<T> ArrayList<T> queryAll(Class<T> claxx);

	long queryCount(Class<?> claxx);

	void close();
}

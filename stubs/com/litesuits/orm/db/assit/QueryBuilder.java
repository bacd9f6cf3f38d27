// Stand-in for com.litesuits.orm.db.assit.QueryBuilder: the rows of one entity class to read, with order and limit.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {

	private final Class<T> claxx;
	private WhereBuilder whereBuilder = WhereBuilder.create();
	private String orderBy;
	private String limit;

	public QueryBuilder(Class<T> claxx) {
		this.claxx = claxx;
	}

	public QueryBuilder<T> where(WhereBuilder where) {
		whereBuilder = where;
		return this;
	}

	public QueryBuilder<T> where(String where, Object[] whereArgs) {
		whereBuilder.where(where, whereArgs);
		return this;
	}

	public QueryBuilder<T> orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	public QueryBuilder<T> limit(int start, int length) {
		limit = start + "," + length;
		return this;
	}

	public Class<T> getQueryClass() {
		return claxx;
	}

	public WhereBuilder getWhereBuilder() {
		return whereBuilder;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getLimit() {
		return limit;
	}
}

package com.techcenter.dbcore.query;

/**
 * Stand-in for the database library's sort order, which no registry serves.
 */
public class QueryOrder {
	private final String sql;

	private QueryOrder(String sql) {
		this.sql = sql;
	}

	public static QueryOrder asc(String column) {
		return new QueryOrder(column + " ASC");
	}

	public String getSql() {
		return sql;
	}
}

package com.techcenter.dbcore.query;

import java.util.List;

/**
 * Stand-in for the database library's query condition, which no registry serves: a WHERE
 * condition with '?' placeholders and the values to bind to them, in order.
 */
public class QueryCriterion {
	private final String sql;
	private final List<Object> values;

	QueryCriterion(String sql, List<Object> values) {
		this.sql = sql;
		this.values = values;
	}

	public String getSql() {
		return sql;
	}

	public List<Object> getValues() {
		return values;
	}
}

package com.techcenter.dbcore.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;

/**
 * Stand-in for the database library's condition builder, which no registry serves. Columns are
 * written into the SQL as given; values are bound as parameters.
 */
public class QueryExpression {
	public static QueryCriterion eq(String column, Object value) {
		return compare(column, "=", value);
	}

	public static QueryCriterion ne(String column, Object value) {
		return compare(column, "<>", value);
	}

	public static QueryCriterion gt(String column, Object value) {
		return compare(column, ">", value);
	}

	public static QueryCriterion le(String column, Object value) {
		return compare(column, "<=", value);
	}

	public static QueryCriterion and(QueryCriterion... criteria) {
		return join(" AND ", criteria);
	}

	public static QueryCriterion or(QueryCriterion... criteria) {
		return join(" OR ", criteria);
	}

	private static QueryCriterion compare(String column, String operator, Object value) {
		return new QueryCriterion(column + " " + operator + " ?", Collections.singletonList(value));
	}

	private static QueryCriterion join(String operator, QueryCriterion[] criteria) {
		StringJoiner sql = new StringJoiner(operator, "(", ")");
		List<Object> values = new ArrayList<Object>();
		for (QueryCriterion criterion : criteria) {
			sql.add(criterion.getSql());
			values.addAll(criterion.getValues());
		}
		return new QueryCriterion(sql.toString(), values);
	}
}

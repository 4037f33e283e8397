package com.techcenter.dbcore.query;

import java.util.StringJoiner;

/**
 * Stand-in for the database library's list of sort orders, which no registry serves.
 */
public class QueryOrderList {
	private final QueryOrder[] orders;

	public QueryOrderList(QueryOrder... orders) {
		this.orders = orders;
	}

	/**
	 * " ORDER BY a ASC, b ASC", or "" when the list is empty.
	 */
	public String getSql() {
		StringJoiner sql = new StringJoiner(", ", " ORDER BY ", "");
		sql.setEmptyValue("");
		for (QueryOrder order : orders) {
			sql.add(order.getSql());
		}
		return sql.toString();
	}
}

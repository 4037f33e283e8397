/*
 * Reads TL_BLACKLIST rows that match a built condition into TlBlackList beans, in a given order
 * and capped at a row count. It also deletes rows by their NUMSEQID in one JDBC batch.
 */
package com.welrevel.db.dao;

import com.welrevel.db.model.TlBlackList;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryOrderList;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 黑名单表TL_BLACKLIST的读取与删除
 */
public class TlBlackListDAO {
	private DataSource dataSource;

	/**
	 * A fetch size of -1 leaves the driver's default, because JdbcTemplate only applies settings
	 * other than -1.
	 */
	public List<TlBlackList> findLimitByCondition(QueryCriterion qc, QueryOrderList qoList, int maxCount) {
		return findLimitByCondition(qc, qoList, maxCount, -1);
	}

	/**
	 * 按条件和顺序查询,最多返回maxCount条
	 */
	public List<TlBlackList> findLimitByCondition(QueryCriterion qc, QueryOrderList qoList, int maxCount, int fetchSize) {
		JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
		jdbcTemplate.setMaxRows(maxCount);
		jdbcTemplate.setFetchSize(fetchSize);
		// qoList must be non-null, because its ORDER BY text is appended directly; the condition's
		// values bind to its '?' placeholders in order.
		String sql = "SELECT NUMSEQID, NUMSVCID, NUMTYPE, VC2MOBILE FROM TL_BLACKLIST WHERE " + qc.getSql() + qoList.getSql();
		return jdbcTemplate.query(sql, new BeanPropertyRowMapper<TlBlackList>(TlBlackList.class), qc.getValues().toArray());
	}

	/**
	 * 按NUMSEQID批量删除
	 */
	public void deleteBatch(List<TlBlackList> list) {
		// An empty list returns before any statement is sent.
		if (list.isEmpty()) {
			return;
		}
		List<Object[]> args = new ArrayList<Object[]>();
		for (TlBlackList blackList : list) {
			args.add(new Object[] { blackList.getNumseqid() });
		}
		// Sends one DELETE per row, each bound to that row's NUMSEQID, in a single batch.
		new JdbcTemplate(dataSource).batchUpdate("DELETE FROM TL_BLACKLIST WHERE NUMSEQID = ?", args);
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
}

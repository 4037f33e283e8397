/*
 * Reads every TL_GW_BLACKLIST row that matches a condition into TlGwBlackList beans, optionally
 * ordered, through a JdbcTemplate made afresh on the injected DataSource for each call.
 */
package com.welrevel.db.dao;

import com.welrevel.db.model.TlGwBlackList;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryOrderList;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 网关通道黑名单表TL_GW_BLACKLIST的读取
 */
public class TlGwBlackListDAO {
	private DataSource dataSource;

	/**
	 * 按条件查询所有记录,qoList为null时不排序
	 */
	public List<TlGwBlackList> findAllByCondition(QueryCriterion qc, QueryOrderList qoList, int fetchSize) {
		JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
		jdbcTemplate.setFetchSize(fetchSize);
		// No max-row limit is set here, so the result holds every matching row; a null qoList adds
		// no ORDER BY.
		String sql = "SELECT NUMSEQID, NUMGWID, NUMTYPE, VC2MOBILE FROM TL_GW_BLACKLIST WHERE " + qc.getSql()
				+ (qoList == null ? "" : qoList.getSql());
		return jdbcTemplate.query(sql, new BeanPropertyRowMapper<TlGwBlackList>(TlGwBlackList.class), qc.getValues().toArray());
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
}

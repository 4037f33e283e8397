package com.techcenter.dbcore.dbbase;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the database library's finder, which no registry serves: runs one SQL through
 * Spring's JdbcTemplate and maps each row's columns to the bean's properties by name.
 */
public class SimpleFindDAO implements ISimpleFindDAO {
	private DataSource dataSource;
	private String sql;
	private Class<?> beanClass;

	@Override
	@SuppressWarnings("unchecked")
	public <T> List<T> findBySql() {
		return (List<T>) new JdbcTemplate(dataSource).query(sql, new BeanPropertyRowMapper<>(beanClass));
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setBeanClass(Class<?> beanClass) {
		this.beanClass = beanClass;
	}
}

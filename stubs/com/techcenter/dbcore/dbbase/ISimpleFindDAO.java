package com.techcenter.dbcore.dbbase;

import java.util.List;

/**
 * Stand-in for the database library's single-query finder, which no registry serves.
 */
public interface ISimpleFindDAO {
	/**
	 * The rows of the configured SQL, as beans of the configured class.
	 */
	public <T> List<T> findBySql();
}

package com.techcenter.blacklist.dbfilememory;

import com.techcenter.blacklist.BlackListException;

import java.io.File;

/**
 * Stand-in for the blacklist library's file form of a list, which no registry serves.
 */
public interface IDbFMBlackFile {
	public void validate() throws BlackListException;

	public File getBlackFile();

	/**
	 * Reads the file into a new memory made by memory.newMemory().
	 */
	public IDbFMBlackMemory<Long, Long, Integer> file2MemAll(IDbFMBlackMemory<?, ?, ?> memory);
}

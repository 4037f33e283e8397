package com.techcenter.blacklist.dbfilememory;

/**
 * Stand-in for the blacklist library's list, which no registry serves: a database, a file and a
 * memory. The full sync rewrites the file from the database and loads it into a new memory; the
 * incremental sync applies new rows to the current memory.
 */
public abstract class AbstractDbFMBlackList {
	private String blackName;
	private IDbFMBlackListDAO<IDbFMBlackMemory<Long, Long, Integer>> blackListDAO;
	private IDbFMBlackFile blackFile;
	private volatile IDbFMBlackMemory<Long, Long, Integer> blackMemory;

	public void syncAll() {
		blackListDAO.syncDB2FileAll(blackFile);
		blackMemory = blackFile.file2MemAll(blackMemory);
	}

	public void syncDB2MemInc() {
		blackListDAO.syncDB2MemInc(blackMemory);
	}

	public String getBlackName() {
		return blackName;
	}

	public void setBlackName(String blackName) {
		this.blackName = blackName;
	}

	public void setBlackListDAO(IDbFMBlackListDAO<IDbFMBlackMemory<Long, Long, Integer>> blackListDAO) {
		this.blackListDAO = blackListDAO;
	}

	public void setBlackFile(IDbFMBlackFile blackFile) {
		this.blackFile = blackFile;
	}

	public void setBlackMemory(IDbFMBlackMemory<Long, Long, Integer> blackMemory) {
		this.blackMemory = blackMemory;
	}

	protected IDbFMBlackMemory<Long, Long, Integer> getBlackMemory() {
		return blackMemory;
	}
}

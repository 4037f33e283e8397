package com.techcenter.blacklist.dbfilememory;

/**
 * Stand-in for the blacklist library's database side of a list, which no registry serves.
 */
public interface IDbFMBlackListDAO<M> {
	public void syncDB2FileAll(IDbFMBlackFile dbBlackFile);

	public void syncDB2MemInc(M dbBlackMemory);
}

/*
 * Declares the full, incremental and blacklist-file synchronization entry points.
 */
package com.welrevel.blacklist.gw;

/**
 * 黑名单数据同步接口
 */
public interface IGwBlackListSync {
	/**
	 * 实现全量同步
	 */
	public void syncAll();
	
	/**
	 * 实现增量量同步
	 */
	public void syncInc();

	public void syncFromBlackFile();
}

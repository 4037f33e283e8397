package com.welrevel.blacklist.share;

/**
 * 共享网关通道黑名单同步接口
 */
public interface IShareBlackListSync {
	/**
	 * 实现全量同步
	 */
	public void syncAll();
	
	/**
	 * 实现增量量同步
	 */
	public void syncInc();
}

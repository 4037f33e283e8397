package com.welrevel.blacklist.share;

import kyotocabinet.DB;

/**
 * 通道黑名单从文件同步到KC库
 * 
 */
interface IShareBlackListFile {
	/**
	 * 向KC库全量同步数据
	 * @param db ：KC库的对象
	 */
	public void syncFileKCAll(DB db);
	
	/**
	 * 向KC库增量同步数据
	 * @param db ：KC库的对象
	 */
	public void syncFileKCInc(DB db);
}

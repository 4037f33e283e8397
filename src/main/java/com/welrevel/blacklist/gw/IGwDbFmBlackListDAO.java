package com.welrevel.blacklist.gw;

import kyotocabinet.DB;

/**
 * 通道知名单从WMS库同步到KC接口
 * 
 */
interface IGwDbFmBlackListDAO {
	/**
	 * 向KC库全量同步数据
	 * @param db ：KC库的对象
	 */
	public void syncDB2KCAll(DB db);
	
	/**
	 * 向KC库增量同步数据
	 * @param db ：KC库的对象
	 */
	public void syncDB2KCInc(DB db);
}

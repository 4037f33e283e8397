/*
 * Timer-driven task whose start() triggers one incremental blacklist sync through the injected
 * IGwBlackListSync. init() does nothing, so the sync service must be set before the first start().
 */
package com.welrevel.blacklist.gw;

import com.lxt2.framework.base.BaseTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通道黑名单增量同步程序，由定时器周期调用执行(用于触发通道黑名单同步)
 */
public class BlackListIncrementSyncTask extends BaseTask {
	private final static Logger logger = LoggerFactory.getLogger("LOGGER_CONTROL");
	
	private IGwBlackListSync gwBlackListSync = null;
	
	public BlackListIncrementSyncTask() {
		super();
	}

	/**
	 * 外部接口，设置通道黑名单同步接口服务
	 * @param gwBlackListSync
	 */
	public void setGwBlackListSync(IGwBlackListSync gwBlackListSync) {
		this.gwBlackListSync = gwBlackListSync;
	}

	public void init() throws Exception {
		
	}

	public void start() throws Exception {
		if(logger.isInfoEnabled()) {
			logger.info("网关通道黑名单增量同步开始");
		}
		
		// An exception from the sync leaves start() before the end log line is written.
		gwBlackListSync.syncInc();
		
		if(logger.isInfoEnabled()) {
			logger.info("网关通道黑名单增量同步结束");
		}
	}
}

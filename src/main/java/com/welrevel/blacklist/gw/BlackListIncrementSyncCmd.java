/*
 * Command that runs one incremental blacklist sync through the injected IGwBlackListSync each time
 * it is executed, with info logs around the call.
 */
package com.welrevel.blacklist.gw;

import com.lxt2.framework.base.ICommand;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 黑名单增量同步程序，由命令触发执行(用于触发通道黑名单同步)
 */
public class BlackListIncrementSyncCmd implements ICommand<Boolean> {
	private final static Logger logger = LoggerFactory.getLogger("LOGGER_CONTROL");
	
	private IGwBlackListSync gwBlackListSync = null;

	/**
	 * 外部接口，设置通道黑名单同步接口服务
	 * @param gwBlackListSync
	 */
	public void setGwBlackListSync(IGwBlackListSync gwBlackListSync) {
		this.gwBlackListSync = gwBlackListSync;
	}

	public BlackListIncrementSyncCmd() {
		super();
	}

	/**
	 * The string argument is not read. The result is true whenever syncInc() returns normally; a
	 * failure comes out as a thrown exception, never as false.
	 */
	@Override
	public Boolean execute(String obj) throws Exception {
		if(logger.isInfoEnabled()) {
			logger.info("网关通道黑名单增量同步开始");
		}
		
		gwBlackListSync.syncInc();
		
		if(logger.isInfoEnabled()) {
			logger.info("网关通道黑名增量同步结束");
		}
		return true;
	}

}

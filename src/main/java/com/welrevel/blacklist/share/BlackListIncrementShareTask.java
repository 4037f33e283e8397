/*
 * Its start runs a full shared-gateway blacklist sync through the injected IShareBlackListSync and
 * logs its start and end. init does nothing, so setShareBlackListSync must be called before start.
 */
package com.welrevel.blacklist.share;

import com.lxt2.framework.base.BaseTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackListIncrementShareTask extends BaseTask{
	private static final Logger logger = LoggerFactory.getLogger("LOGGER_CONTROL");
	
	private IShareBlackListSync shareBlackListSync;
	
	public void start() throws Exception {
		if(logger.isInfoEnabled()){
			logger.info("共享网关通道黑名单同步开始");
		}
		// Any exception thrown by syncAll propagates out of start.
		shareBlackListSync.syncAll();
		
		if(logger.isInfoEnabled()){
			logger.info("共享网关通道黑名单同步结束");
		}

	}

	public void init() throws Exception {
		
	}
	//////////////////////////////////////////////////SETTER
	/**
	 * @param shareBlackListSync the shareBlackListSync to set
	 */
	public void setShareBlackListSync(IShareBlackListSync shareBlackListSync) {
		this.shareBlackListSync = shareBlackListSync;
	}

}

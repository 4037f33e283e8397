/*
 * Runs an incremental shared-gateway blacklist sync through the injected IShareBlackListSync and
 * logs its start and end to the LOGGER_CONTROL logger. The param argument is ignored, and the
 * setter must run before execute.
 */
package com.welrevel.blacklist.share;

import com.lxt2.framework.base.ICommand;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackListIncrementShareCmd implements ICommand<Boolean>{
	private static final Logger logger = LoggerFactory.getLogger("LOGGER_CONTROL");
	
	private IShareBlackListSync shareBlackListSync;
	
	@Override
	public Boolean execute(String param) throws Exception {
		if(logger.isInfoEnabled()){
			logger.info("共享网关通道黑名单同步开始");
		}
		shareBlackListSync.syncInc();
		
		if(logger.isInfoEnabled()){
			logger.info("共享网关通道黑名同步结束");
		}

		// The result does not report what the sync applied; only an exception thrown by syncInc
		// leaves execute without it.
		return true;
	}

	//////////////////////////////////////////////////SETTER
	/**
	 * @param shareBlackListSync the shareBlackListSync to set
	 */
	public void setShareBlackListSync(IShareBlackListSync shareBlackListSync) {
		this.shareBlackListSync = shareBlackListSync;
	}

}

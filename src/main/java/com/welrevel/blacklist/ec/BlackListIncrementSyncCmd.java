/*
 * Runs an incremental database-to-memory sync of one injected blacklist as a command, logging the
 * blacklist name before and after. The setter must be called before execute. The param argument is
 * ignored, and TRUE is returned once syncDB2MemInc returns.
 */
package com.welrevel.blacklist.ec;

import com.lxt2.framework.base.ICommand;
import com.techcenter.blacklist.dbfilememory.AbstractDbFMBlackList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackListIncrementSyncCmd implements ICommand<Boolean> {
	private static final Logger logger = LoggerFactory.getLogger("LOGGER_CONTROL");
	private AbstractDbFMBlackList tractDbFMBlackList;
	public void setTractDbFMBlackList(AbstractDbFMBlackList tractDbFMBlackList) {
		this.tractDbFMBlackList = tractDbFMBlackList;
	}
	@Override
	public Boolean execute(String param) throws Exception {
		if (logger.isInfoEnabled()) {
			logger.info("{}增量同步开始", tractDbFMBlackList.getBlackName());
		}
		// An exception from the sync leaves execute here, so the closing log line and the TRUE
		// result are skipped.
		tractDbFMBlackList.syncDB2MemInc();
		if (logger.isInfoEnabled()) {
			logger.info("{}增量同步结束", tractDbFMBlackList.getBlackName());
		}
		return Boolean.TRUE;
	}

}

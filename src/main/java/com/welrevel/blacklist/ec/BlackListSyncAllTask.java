/*
 * Scheduled-task form of the full resync: start calls syncAll on the injected blacklist between
 * two info log lines. init does nothing, so the setter must supply the blacklist before start
 * runs.
 */
package com.welrevel.blacklist.ec;

import com.lxt2.framework.base.BaseTask;
import com.techcenter.blacklist.dbfilememory.AbstractDbFMBlackList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackListSyncAllTask extends BaseTask {
	private static final Logger logger = LoggerFactory.getLogger("LOGGER_CONTROL");
	private AbstractDbFMBlackList tractDbFMBlackList;

	public void setTractDbFMBlackList(AbstractDbFMBlackList tractDbFMBlackList) {
		this.tractDbFMBlackList = tractDbFMBlackList;
	}

	public void start() throws Exception {
		if (logger.isInfoEnabled()) {
			logger.info("{}全量同步开始", tractDbFMBlackList.getBlackName());
		}
		tractDbFMBlackList.syncAll();
		if (logger.isInfoEnabled()) {
			logger.info("{}全量同步结束", tractDbFMBlackList.getBlackName());
		}
	}

	public void init() throws Exception {
	}
}

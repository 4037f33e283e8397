/*
 * Triggers a full resync of one injected blacklist through syncAll. The param argument is ignored,
 * and TRUE is returned after the call returns. The setter must run first, since the blacklist name
 * is read for logging.
 */
package com.welrevel.blacklist.ec;

import com.lxt2.framework.base.ICommand;
import com.techcenter.blacklist.dbfilememory.AbstractDbFMBlackList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackListSyncAllCmd implements ICommand<Boolean> {
	private static final Logger logger = LoggerFactory.getLogger("LOGGER_CONTROL");
	private AbstractDbFMBlackList tractDbFMBlackList;

	public void setTractDbFMBlackList(AbstractDbFMBlackList tractDbFMBlackList) {
		this.tractDbFMBlackList = tractDbFMBlackList;
	}

	@Override
	public Boolean execute(String param) throws Exception {
		if (logger.isInfoEnabled()) {
			logger.info("{}全量同步开始", tractDbFMBlackList.getBlackName());
		}
		// Any exception from syncAll leaves execute before the end log and the return value.
		tractDbFMBlackList.syncAll();
		if (logger.isInfoEnabled()) {
			logger.info("{}全量同步结束", tractDbFMBlackList.getBlackName());
		}
		return Boolean.TRUE;
	}
}

/*
 * Parses a command parameter string into a map and runs one of four syncs: full or incremental, on
 * either the system or the channel blacklist. Both StandardBlackList instances are injected
 * through setters, and only the chosen one is touched per call.
 */
package com.welrevel.blacklist.ec;

import com.lxt2.base.command.CommandUtil;
import com.lxt2.framework.base.ICommand;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackListSyncCmd implements ICommand<Boolean> {
	private static final Logger logger = LoggerFactory.getLogger("LOGGER_CONTROL");
	private StandardBlackList systemBlackList;
	private StandardBlackList channelBlackList;

	@Override
	public Boolean execute(String param) throws Exception {
		Map<String, String> mapConversion = CommandUtil.paramParseNormal(param);
		String datatype = mapConversion.get("datatype"); // 0:系统黑名单, 1:通道黑名单
		String synctype = mapConversion.get("synctype"); // 0:增量,1:全量
		// Anything other than exactly "1" becomes "0". A missing key gives null, which isNumeric
		// rejects, so equals is never called on null. For example, datatype=2 or no datatype both
		// select the system list.
		if (!StringUtils.isNumeric(datatype) || !datatype.equals("1")) {
			datatype = "0";
		}
		if (!StringUtils.isNumeric(synctype) || !synctype.equals("1")) {
			synctype = "0";
		}
		// datatype 1 selects the channel list, otherwise the system list. Inside each branch,
		// synctype 1 selects syncAll, otherwise syncDB2MemInc.
		if (datatype.equals("1")) {
			if (synctype.equals("1")) {
				if (logger.isInfoEnabled()) {
					logger.info("通道黑名单全量同步开始");
				}
				channelBlackList.syncAll();
				if (logger.isInfoEnabled()) {
					logger.info("通道黑名单全量同步结束");
				}
			} else {
				if (logger.isInfoEnabled()) {
					logger.info("通道黑名单增量同步开始");
				}
				channelBlackList.syncDB2MemInc();
				if (logger.isInfoEnabled()) {
					logger.info("通道黑名单增量同步结束");
				}
			}
		} else {
			if (synctype.equals("1")) {
				if (logger.isInfoEnabled()) {
					logger.info("系统黑名单全量同步开始");
				}
				systemBlackList.syncAll();
				if (logger.isInfoEnabled()) {
					logger.info("系统黑名单全量同步结束");
				}
			} else {
				if (logger.isInfoEnabled()) {
					logger.info("系统黑名单增量同步开始");
				}
				systemBlackList.syncDB2MemInc();
				if (logger.isInfoEnabled()) {
					logger.info("系统黑名单增量同步结束");
				}
			}
		}
		// Returns null whichever branch ran. A sync failure reaches the caller as an exception
		// instead.
		return null;
	}

	public void setSystemBlackList(StandardBlackList systemBlackList) {
		this.systemBlackList = systemBlackList;
	}

	public void setChannelBlackList(StandardBlackList channelBlackList) {
		this.channelBlackList = channelBlackList;
	}
}

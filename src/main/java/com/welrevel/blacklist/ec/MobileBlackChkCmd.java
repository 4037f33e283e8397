/*
 * Parses a request string into mobile and ecid, and rejects the request with a logged exception
 * when ecid is not numeric or either value is blank. It then asks one of two injected blacklists.
 * Both setters must be called before execute.
 */
package com.welrevel.blacklist.ec;

import com.lxt2.base.command.CommandUtil;
import com.lxt2.framework.base.ICommand;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 移动号码黑名单校验命令，
 * 判断某个号码是否在黑名单中
 * <br>
 * mobile表示手机号码<br>
 * ecid表示通道编号，0表示校验系统黑名单，其它表示校验渠道黑名单<br>
 */
public class MobileBlackChkCmd implements ICommand<Boolean> {

	/** 命令日志专用 */
	private static final Logger logger = LoggerFactory.getLogger("LOGGER_CONTROL");


	/** 系统黑名单接口 */
	private StandardBlackList systemBlackList;

	/** 通道黑名单接口 */
	private StandardBlackList channelBlackList;

	@Override
	public Boolean execute(String param) throws Exception {
		Map<String, String> mapConversion = CommandUtil.paramParseNormal(param);
		String mobile = mapConversion.get("mobile"); 
		String ecid = mapConversion.get("ecid");

		// isNumeric gives false for null, so a missing ecid fails here with the integer message.
		// An empty ecid passes this test and is caught by the blank check below.
		if (!StringUtils.isNumeric(ecid)) {
			String errorMsg = "请求信息中通道编号(ecid)必须是(>=0的整数)";
			if (logger.isWarnEnabled()) {
				logger.warn(errorMsg);
			}
			throw new Exception(errorMsg);
		}

		if (StringUtils.isBlank(ecid)) {
			String errorMsg = "请求信息中没有通道编号(ecid)";
			if (logger.isWarnEnabled()) {
				logger.warn(errorMsg);
			}
			throw new Exception(errorMsg);
		}


		if (StringUtils.isBlank(mobile)) {
			String errorMsg = "请求信息中没有手机号码(mobile)";
			if (logger.isWarnEnabled()) {
				logger.warn(errorMsg);
			}
			throw new Exception(errorMsg);
		}

		// Only the exact string "0" picks the system list; "00" is numeric but not equal, so it
		// goes to the channel list. A channel lookup uses mobile and ecid joined as one string,
		// e.g. mobile 139 and ecid 5 give the key 1395.
		if ("0".equals(ecid)) {
			// 校验系统黑名单
			return systemBlackList.isBlack(mobile);
		} else{
			// 校验渠道相关的黑名单
			return channelBlackList.isBlack(mobile + ecid);
		}
	}

	public void setSystemBlackList(StandardBlackList systemBlackList) {
		this.systemBlackList = systemBlackList;
	}

	public void setChannelBlackList(StandardBlackList channelBlackList) {
		this.channelBlackList = channelBlackList;
	}
	
	
}

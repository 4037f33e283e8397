package com.welrevel.blacklist.share;

/**
 * 共享网关通道黑名单同步
 */
public interface IShareBlackList {
	/**
	 * ShareBlackList opens its KC store here, so call it before isBlack.
	 */
	public void init();
	
	/**
	 * 是否是通道的黑手机号码
	 * @param gatewayId : 通道标识
	 * @param mobile : 手机号码
	 * @return : 是：true/否：false
	 */
	public boolean isBlack(short gatewayId, String mobile);
}

package com.welrevel.blacklist.gw;

/**
 * 通道黑名单
 */
public interface IGwBlackList {
	public void init();
	
	/**
	 * 是否是通道的黑手机号码
	 * @param gatewayId : 通道标识
	 * @param mobile : 手机号码
	 * @return : 是：true/否：false
	 */
	public boolean isBlack(short gatewayId, String mobile);
}

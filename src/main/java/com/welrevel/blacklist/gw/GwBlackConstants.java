package com.welrevel.blacklist.gw;

/**
 * 经过网关黑名单相关常量
 */
public class GwBlackConstants {

	/**
	 * 在黑名单中
	 */
	public static final int STATUS_BLACK = 1;
	/**
	 * 已删除黑名单
	 */
	public static final int STATUS_BLACKREMOVE = -3;

}

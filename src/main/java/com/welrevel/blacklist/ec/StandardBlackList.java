/*
 * Checks a key against the list's current memory; a channel key is the mobile with the channel
 * appended, so 13900000001 and 5 give 139000000015.
 */
package com.welrevel.blacklist.ec;

import com.techcenter.blacklist.dbfilememory.AbstractDbFMBlackList;

/**
 * 标准黑名单:数据库、文件、内存三级,按号码(渠道黑名单为号码+通道编号)校验
 */
public class StandardBlackList extends AbstractDbFMBlackList {
	/**
	 * key为手机号码,或手机号码+通道编号
	 */
	public boolean isBlack(String key) {
		return getBlackMemory().containsKey(new EcBlackEntity(0, 0, 0, key).getMemoryKey());
	}
}

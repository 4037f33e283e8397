/*
 * Plain holder for one mobile number and one gateway identifier, both kept as unparsed strings;
 * the setters accept any value, null included.
 */
package com.welrevel.blacklist.share;

/**
 * 共享网关通道黑名单文件的一行:手机号码和通道标识(逗号分隔)
 */
public class ShareBlackEntity {
	private String mobile;
	private String gatewayId;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(String gatewayId) {
		this.gatewayId = gatewayId;
	}
}

/*
 * Serializable holder for one gateway blacklist record: a sequence id, a gateway id, a status and
 * a mobile number. The defaults are 0, 0, 0 and an empty string.
 */
package com.welrevel.blacklist.gw;

import java.io.Serializable;

/**
 * 经过网关黑名单实体
 */
public class GwBlackEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 序号
	 */
	private long id = 0L;
	/**
	 * 通道id
	 */
	private short gatewayId = 0;
	/**
	 * 布控状态
	 * 			1，0为目标 ; -3为已删除
	 */
	private int status = 0;	
	/**
	 * 手机号
	 */
	private String mobile = "";
	
	public GwBlackEntity() {
		
	}

	/**
	 * Stores all four values as given, with no range or null checks, so mobile can be null here
	 * despite the empty-string default.
	 */
	public GwBlackEntity(final long id, final short gatewayId,final int status, final String mobile) {		
		this.id = id;
		this.gatewayId = gatewayId;		
		this.status = status;
		this.mobile = mobile;
	}

	public long getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public String getMobile() {
		return mobile;
	}
	
	public short getGatewayId() {
		return gatewayId;
	}
	public void setGatewayId(short gatewayId) {
		this.gatewayId = gatewayId;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
}

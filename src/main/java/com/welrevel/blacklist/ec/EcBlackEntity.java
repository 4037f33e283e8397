/*
 * Holds one blacklist row (id, ecid, status, mobile) and derives a numeric memory key from mobile
 * and ecid when it is constructed. Rows round-trip through a comma-separated line: toFileData
 * writes it and getInstanceByFileLine parses it back.
 */
package com.welrevel.blacklist.ec;

import com.techcenter.blacklist.BlackListException;

public class EcBlackEntity {
	private int id = 0;
	private int ecid = 0;
	private int status = 0;
	private String mobile = "";
	private long memoryKey = 0;
	public EcBlackEntity(int id, int ecid, int status, String mobile) {
		super();
		this.id = id;
		this.ecid = ecid;
		this.status = status;
		this.mobile = mobile;
		calMemoryKey();
	}
	private void calMemoryKey() {
		// A zero ecid keys on the mobile alone. Otherwise the ecid digits are appended; for
		// example, mobile 138 with ecid 5 gives the string 1385 and the key 1385.
		String tempkey = ecid == 0 ? mobile : mobile + ecid;
		long key = 0;
		for (int i = 0; i < tempkey.length(); i++) {
			key = key * 10;
			// Each character adds its offset from '0' as a decimal digit. Characters are not
			// checked to be digits, so non-digit input yields some number instead of an error.
			key += tempkey.charAt(i) - '0';
		}
		memoryKey = key;
	}
	
	public String toFileData() {
		return id + "," + ecid + "," + status + "," + mobile;
	}

	public int getId() {
		return id;
	}
	public int getEcid() {
		return ecid;
	}
	public int getStatus() {
		return status;
	}
	public String getMobile() {
		return mobile;
	}
	public long getMemoryKey() {
		return memoryKey;
	}
	/**
	 * 根据文件一行信息解析为EcBlackEntity
	 */
	public static EcBlackEntity getInstanceByFileLine(String fileLine) {
		String[] list = fileLine.split(",");
		// A mobile containing a comma splits into more than four fields and is rejected here with
		// code -4.
		if (list.length != 4) {
			String errorMsg = "文件数据读取错误,此行格式不正确:" + fileLine;
			throw new BlackListException(-4, errorMsg);
		}
		try {
			int id = Integer.parseInt(list[0]);
			int ecid = Integer.parseInt(list[1]);
			int status = Integer.parseInt(list[2]);
			String mobile = list[3];
			EcBlackEntity entity = new EcBlackEntity(id, ecid, status, mobile);
			return entity;
		} catch (Exception e) {
			String errorMsg = "文件数据读取错误,此行格式不正确:" + fileLine;
			throw new BlackListException(-4, errorMsg, e);
		}
	}
}

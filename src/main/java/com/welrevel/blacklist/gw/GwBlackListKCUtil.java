/*
 * Reads and writes blacklist entries in a Kyoto Cabinet DB under two key schemes. One key is the
 * mobile string's bytes, with a 4-byte int status. The other is the 7-byte gateway-plus-number key
 * from genKey, with a 1-byte status. A fixed key holds the last sequence id.
 */
package com.welrevel.blacklist.gw;

import java.nio.ByteBuffer;

import kyotocabinet.DB;

public class GwBlackListKCUtil {


	/**
	 * Returns -1 when absent, so a stored status of -1 looks the same as a missing entry.
	 */
	public static int get(String mobile, DB db) {
		byte[] value = db.get(mobile.getBytes());
		if(value == null){
			return -1;
		}
		ByteBuffer buffer = ByteBuffer.wrap(value);
		return buffer.getInt();
	}

	/**
	 * Reports presence only: 1 if the key exists, -1 if not. The stored byte is never read.
	 */
	public static int get(short gatewayId, String mobile, DB db) {
		byte[] keyV = genKey(gatewayId, mobile);
		byte[] value = db.get(keyV);
		if(value == null){
			return -1;
		}
		return 1;
	}
	
	private static final String  LAST_SEQ_ID = "LAST_SEQ_ID";
	public static long getLastSeqId(DB db) {
		byte[] value = db.get(LAST_SEQ_ID.getBytes());
		if(value == null){
			return 0;
		}
		ByteBuffer buffer = ByteBuffer.wrap(value);
		return buffer.getLong();
	}
	
	public static void setLastSeqId(DB db, Long seqid) {
		ByteBuffer buffer = ByteBuffer.allocate(16);
		buffer.putLong(seqid);
		byte[] data = buffer.array();
		db.set(LAST_SEQ_ID.getBytes(), data);
	}

	
	/**
	 * Does not overwrite: an existing entry keeps its old status.
	 */
	public static void set(String mobile, DB db, int status){	
		
		ByteBuffer buffer = ByteBuffer.allocate(16);
		buffer.putInt(status);
		byte[] data = buffer.array();
		if(get(mobile, db) != -1){
			return ;
		}
		db.set(mobile.getBytes(), data);
	}
	
	/**
	 * Overwrites any existing entry and keeps only the low byte of status.
	 */
	public static void set(short gatewayId, String mobile, int status, DB db){
		byte[] keyV = genKey(gatewayId, mobile);
		ByteBuffer buffer = ByteBuffer.allocate(1);
		buffer.put((byte)status);
		byte[] valV = buffer.array();
		db.set(keyV, valV);
	}
	
	public static void remove(String mobile, DB db){
		if(get(mobile, db) == -1){
			return ;
		}
		db.remove(mobile.getBytes());
	}
	public static void remove(short gatewayId, String mobile, DB db){
		if(get(gatewayId, mobile, db) == -1){
			return ;
		}
		byte[] keyV = genKey(gatewayId, mobile);
		db.remove(keyV);
	}
	
	/**
	 * 生成7字节的key：2字节网关id + 手机号数值第8~39位(int) + 手机号数值低8位(byte)
	 */
	public static byte[] genKey(short gatewayId, String mobile){
		if(mobile == null || mobile.length() < 1) return null;
		long tmp = 0;
		for(int i=0; i<mobile.length(); ++i){
			tmp *= 10;
			tmp += (mobile.charAt(i) - '0');
		}
		// Bits 8 to 39 go into hi and bits 0 to 7 into low; higher bits are dropped. Example:
		// "13800000000" is 0x3368B4A00, which gives hi 0x03368B4A and low 0x00, so gateway 5
		// yields the key 00 05 03 36 8B 4A 00.
		int hi = (int)((tmp&0xFFFFFFFF00L)>>8);
		byte low = (byte)(tmp&0xFF);
		
		ByteBuffer buffer = ByteBuffer.allocate((Short.SIZE + Integer.SIZE + Byte.SIZE)/Byte.SIZE);
		buffer.putShort(gatewayId);
		buffer.putInt(hi);
		buffer.put(low);
		return buffer.array();
	}   

}

package com.welrevel.blacklist.share;

import java.nio.ByteBuffer;

import kyotocabinet.DB;

public class ShareBlackListKCUtil {
	//手机号码字节数组长度
	private static final int mobileLen = 5;
	
	/**
	 * 获取手机号码对应的通道标识数据
	 * @param mobile : 手机号码
	 * @param db : KC库的对象
	 * @return : 以short序列存放的通道标识字节数组，不存在时返回null
	 */
	public static byte[] get(String mobile, DB db){
		byte[] keyV = genKey(mobile);
		byte[] a = db.get(keyV);
		if (a == null) { //判断取出来的a是否为空，如果为空，则返回null
			return null;
			
		} else {
			return a;
		}
	}
	
	/**
	 *  设置通道黑名单
	 * @param gatewayId : 通道标识
	 * @param mobile : 手机号码
	 * @param db : KC库的对象
	 */
	public static void set(String gatewayId, String mobile, DB db){	
		byte[] keyV = genKey(mobile);
		// Setting gateway "0" behaves as a removal.
		if (gatewayId.equals("0")) {
			remove(mobile, db);
				
		} else {
			String[] str = gatewayId.split(",");
			// Two bytes per id. Short.valueOf throws on non-numeric text or values above 32767.
			int num = str.length * 2;//计算字节长度
			ByteBuffer b = ByteBuffer.allocate(num);//分配内存
			for (String a: str) { //遍历数组，将通道标识转成short放入bytebuffer中
				b.putShort(Short.valueOf(a));
			}
			byte[] valV = b.array();
			db.set(keyV, valV);
        }
			
	}
	
	/**
	 * 移除通道黑名单数据
	 * @param mobile : 手机号码
	 * @param db : KC库的对象
	 */
	public static void remove(String mobile, DB db){
		if(get(mobile,db) == null)
			return;
		
		byte[] keyV = genKey(mobile);
        db.remove(keyV);
	}

	/**
	 * 将手机号码转换为5字节的key
	 * @param mobile
	 * @return
	 */
	public static byte[] genKey(String mobile){
		
		// Null or empty mobile yields a null key.
		if(mobile == null || mobile.length() < 1)
			return null;

		long tmp = 0;
		// Digits are accumulated as a decimal number. An 11-digit number stays below 2^40 (about
		// 1.1e12), so it fits in the 5 key bytes.
		for(int i = 0;i<mobile.length();i++) {
			tmp *=10;
			tmp += mobile.charAt(i) - '0';
		} 
		// Bits 8 to 39 go into the int and bits 0 to 7 into the final byte. Bits above 39 are
		// dropped.
		int hi = (int)((tmp & 0x000000ffffffff00L) >> 8);	
		byte low = (byte)(tmp  & 0x00000000000000ff);
		
		ByteBuffer b = ByteBuffer.allocate(mobileLen);
		b.putInt(hi);
		b.put(low);
		
		return b.array();
	}
	
	public static void main(String[] arg){
	}
}

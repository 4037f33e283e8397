/*
 * Keeps a Kyoto Cabinet tree database of blacklisted mobile numbers and answers per-gateway
 * lookups against it. init creates the KC directory and opens or creates blacklist.kch under
 * kcPath. syncAll and syncInc pass that same DB to the injected IShareBlackListFile, which fills
 * it from files. isBlack reads the value stored for a mobile as a list of 2-byte gateway ids. init
 * has to run before syncs and lookups use the DB.
 */
package com.welrevel.blacklist.share;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import kyotocabinet.DB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShareBlackList implements IShareBlackList,IShareBlackListSync{
	private static final Logger logger = LoggerFactory.getLogger(ShareBlackList.class);
	private String kcPath = "";
	private IShareBlackListFile fileShare = null;
	/**
	 * Stays unopened until init() succeeds. An init failure, or a KC that cannot be opened, is only
	 * logged.
	 */
	private DB db = new DB();
	
	public ShareBlackList(){}
	public ShareBlackList(String kcPath){
		this.kcPath = kcPath;
	}
	
	@Override
	/**
	 * 黑名单文件全量同步到KC
	 */
	public void syncAll() {
		// Without an injected file source the sync only logs a warning and returns.
		if(fileShare == null){
			logger.warn("没有注入黑名单数据库，不能进行黑名单数据库向KC全量同步");
			return;
		}
		
		logger.info("开始网关通道黑名数据库向KC全量同步");
		try {
			if(logger.isDebugEnabled()){
				logger.debug("通道黑名单全量加载开始..");
			}
			fileShare.syncFileKCAll(db);
			if(logger.isDebugEnabled()){
				logger.debug("通道黑名单全量加载结束..");
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		} 
		logger.info("结束网关通道黑名数据库向KC全量同步");
	}

	@Override
	public void syncInc() {
		if(fileShare == null){
			logger.warn("没有注入黑名单数据库，不能进行黑名单数据库向KC全量同步");
			return;
		}
		
		logger.info("开始网关通道黑名数据库向KC全量同步");
		try {
			if(logger.isDebugEnabled()){
				logger.debug("通道黑名单全量加载开始..");
			}
			fileShare.syncFileKCInc(db);
			if(logger.isDebugEnabled()){
				logger.debug("通道黑名单全量加载结束..");
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		} 
		logger.info("结束网关通道黑名数据库向KC全量同步");
	}

	@Override
	public void init(){
		try{
			this.createKcDir();
			this.openKC();
		}catch(Exception e){
			logger.error(e.getMessage());
		}	
	}	
	
	private void openKC() {
		//打开或创建KC数据库
		if(kcPath == null)
			return;		
		// kcPath is concatenated directly, so it needs a trailing separator: "/data/kc/" yields
		// "/data/kc/blacklist.kch". OAUTOTRAN makes each update its own transaction.
		if (!db.open(this.kcPath + "blacklist" + ".kch#type=tree#dfunit=10", DB.OWRITER | DB.OCREATE | DB.OAUTOTRAN)) {
			logger.error("打开KC数据库失败: " + this.kcPath + "blacklist.kch");
		}
	}
	
	private void createKcDir() {
		if(kcPath == null)
			return;
		File file = new File(kcPath);
		if(!file.exists()){
        	// mkdir creates only the last level and its result is ignored; a missing parent shows
        	// up as an open failure logged by openKC.
        	file.mkdir();
		}
	}
	
	@Override
	//是否是通道的黑手机号码
	public boolean isBlack(short gatewayId, String mobile){
		byte[] b = ShareBlackListKCUtil.get(mobile, db);
		Set<Short> set = new HashSet<Short>();
		
		// No entry for the mobile means it is blacklisted on no gateway.
		if (b == null) {
			return false;
		} else {
			ByteBuffer bb = ByteBuffer.wrap(b);
			// Each gateway id is a big-endian 2-byte short, so bytes 00 05 00 0C give {5, 12} and
			// isBlack(12, mobile) is true; an odd trailing byte is not read.
			int sum = b.length/2;
			for (int i = 0; i < sum; i++) {
				set.add(bb.getShort());
			}
		} 
			
		return set.contains(gatewayId);
		
	}
	
	////////////////////////////////////////setter
	/**
	 * @param kcPath the kcPath to set
	 */
	public void setKcPath(String kcPath) {
		this.kcPath = kcPath;
	}
	/**
	 * @return the kcPath
	 */
	public String getKcPath() {
		return kcPath;
	}
	/**
	 * @param fileShare the fileShare to set
	 */
	public void setFileShare(IShareBlackListFile fileShare) {
		this.fileShare = fileShare;
	}
	/**
	 * @return the fileShare
	 */
	public IShareBlackListFile getFileShare() {
		return fileShare;
	}
}

/*
 * Gateway blacklist service over one Kyoto Cabinet database. init() creates the cache and file
 * directories and opens the database. After that, isBlack answers lookups and the three sync
 * methods fill the database from the DAO or from files. Every method uses the same DB object, so
 * init() must run before any lookup or sync.
 */
package com.welrevel.blacklist.gw;

import java.io.File;

import kyotocabinet.DB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通道黑名单基类
 */
public class GwBlackList implements IGwBlackListSync, IGwBlackList{
	private static final Logger logger = LoggerFactory.getLogger(GwBlackList.class);
	
	/**
	 * 黑名单数据库接口
	 */
	private IGwDbFmBlackListDAO gwBlackDAO = null;
	/**
	 * kc缓存的路径
	 */
	private String kcPath = "";
	/**
	 * 布控文件的目录,包括同步加载和备份目录
	 */
	private String blkFileDir = "";
	
	/**
	 * 备份文件目录
	 */
	private String bakDir = "backupfiles/";
	
	/**
	 * One handle for the object's lifetime. openKC opens it during init(), and every lookup and
	 * sync passes it on to the helper classes.
	 */
	private DB db = new DB();


	public GwBlackList(final String kcPath) {
		this.kcPath = kcPath;
	}
	
	public GwBlackList(final String kcPath, final String blkFileDir) {
		this.kcPath = kcPath;
		this.blkFileDir = blkFileDir;
	}
	
	/**
	 * Exceptions from the directory steps are logged, not thrown, and openKC reports a failed open
	 * only in the log. Callers therefore cannot tell from init() whether the database is usable.
	 */
	@Override
	public void init() {
		try{
			createKcDir();
			createBlkFileDir();
			openKC();
		}catch(Exception e){
			logger.error(e.getMessage());
		}	
	}

	/**
	 * Returns true for any stored key under this gateway and mobile, whatever status byte was
	 * written, since the two-argument get yields only 1 or -1.
	 */
	@Override
	public boolean isBlack(final short gatewayId, final String mobile) {
		int status = GwBlackListKCUtil.get(gatewayId, mobile, db);
		if(status == -1){
			return false;
		}else{
			return true;
		}
	}

	@Override
	public void syncAll() {
		
		// Without a DAO the sync is skipped with a warning and no exception, whereas a DAO failure
		// is logged and rethrown as IllegalStateException.
		if(gwBlackDAO == null){
			logger.warn("没有注入黑名单数据库，不能进行黑名单数据库向KC全量同步");
			return ;
		}
		
		logger.info("开始网关通道黑名数据库向KC全量同步");
		try {
			if(logger.isDebugEnabled()){
				logger.debug("通道黑名单全量加载开始..");
			}
			
			gwBlackDAO.syncDB2KCAll(db);
			
			if(logger.isDebugEnabled()){
				logger.debug("通道黑名单全量加载结束..");
			}
		} catch (Exception e) {
			logger.error(e.getMessage());		
			throw new IllegalStateException(e.getMessage(), e);
		}
		logger.info("结束网关通道黑名数据库向KC全量同步");

	}

	@Override
	public void syncInc() {
		
		if(gwBlackDAO == null){
			logger.warn("没有注入网关通道黑名单数据库，不能进行黑名单数据库向KC增量同步");
			return ;
		}
		
		logger.info("开始网关通道黑名数据库向KC增量同步");
		try {
			if(logger.isDebugEnabled()){
				logger.debug("通道黑名单增量加载开始..");
			}
			gwBlackDAO.syncDB2KCInc(db);
			if(logger.isDebugEnabled()){
				logger.debug("通道黑名单增量加载结束..");
			}
		} catch (Exception e) {
			logger.error(e.getMessage());		
			throw new IllegalStateException(e.getMessage(), e);
		}
		logger.info("结束黑名单数据库向KC增量同步");		
	}

	@Override
	public void syncFromBlackFile() {
		logger.info("开始网关通道黑名文件向KC同步加载");
		try {
			if(logger.isDebugEnabled()){
				logger.debug("通道黑名单文件同步加载开始..");
			}
			// The paths are passed as stored, so blkFileDir must end with a separator for the file
			// names and bakDir to be appended correctly.
			GwBlackFileUtil.syncBlackFile2KC(blkFileDir, bakDir, db);
			if(logger.isDebugEnabled()){
				logger.debug("通道黑名单文件同步加载结束..");
			}
		} catch (Exception e) {
			logger.error(e.getMessage());		
			throw new IllegalStateException(e.getMessage(), e);
		}
		logger.info("结束网关通道黑名文件向KC同步加载");		
	}
	
	/**
	 * 根据配置，创建KC存储数据库文件的路径
	 */
	private void createKcDir(){
		if(kcPath == null){
			return ;
		}
		
		File file = new File(kcPath);
		if(!file.exists()){
			file.mkdir();
		}
	}
	
	/**
	 * 创建同步文件的路径
	 */
	private void createBlkFileDir(){
		if(blkFileDir == null){
			return;
		}
		
		File file = new File(blkFileDir);
		if(!file.exists()){
			file.mkdir();
		}
		
		// Example: blkFileDir "/data/blk/" gives the backup directory "/data/blk/backupfiles/".
		// mkdir makes only one level here.
		File bakFile = new File(blkFileDir+bakDir);
		if(!bakFile.exists()){
			bakFile.mkdir();
		}
	}
	
	
	/**
	 * 打开KC
	 */
	private void openKC(){
		if(kcPath == null){
			return ;
		}
		// type=tree selects the B+ tree file database, OCREATE creates the file when it is absent,
		// and OAUTOTRAN runs each update in its own transaction.
		if(!db.open(kcPath+"blacklist.idx#type=tree#dfunit=10", DB.OWRITER | DB.OCREATE | DB.OAUTOTRAN)){
			logger.error("打开KC数据库失败: " + kcPath + "blacklist.idx");
		}
	}

	/**
	 * 获取通道接口服务
	 * @return
	 */
	public IGwDbFmBlackListDAO getGwBlackDAO() {
		return gwBlackDAO;
	}

	/**
	 * 设置通道接口服务
	 * @param gwBlackDAO
	 */
	public void setGwBlackDAO(IGwDbFmBlackListDAO gwBlackDAO) {
		this.gwBlackDAO = gwBlackDAO;
	}

	public String getKcPath() {
		return kcPath;
	}

	public void setKcPath(String kcPath) {
		this.kcPath = kcPath;
	}

	public void setBlkFileDir(String blkFileDir) {
		this.blkFileDir = blkFileDir;
	}

}

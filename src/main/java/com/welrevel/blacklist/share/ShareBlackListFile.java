/*
 * Applies blacklist files from a directory to a KC database, then moves each processed file into a
 * backup directory. Files are handled in name order, and each line holds "mobile<TAB>gatewayIds".
 * Gateway "0" removes the mobile, and any other value replaces its whole gateway list through
 * ShareBlackListKCUtil.set. Full and incremental sync do the same work. Only the String
 * constructor derives newFilePath and creates both directories.
 */
package com.welrevel.blacklist.share;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.TreeSet;

import kyotocabinet.DB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShareBlackListFile implements IShareBlackListFile {
	private static final Logger logger = LoggerFactory.getLogger(ShareBlackListFile.class);
	private String filePath = "";
	private String newFilePath = "";
	
	public ShareBlackListFile(){}
	public ShareBlackListFile(String filePath){
		this.filePath = filePath;
		// filePath must end with a separator. The backup directory sits inside the scanned
		// directory; getFileNames lists only plain files, so it is skipped.
		this.newFilePath = filePath + "backupfiles/";
		
		this.createDirs();
	}

	@Override
	//黑名单文件全量同步到KC
	public void syncFileKCAll(DB db) {
		TreeSet<String> tSet = getFileNames();
		this.readFile(tSet, db);
	}

	@Override
	public void syncFileKCInc(DB db) {
		TreeSet<String> tSet = getFileNames();
		this.readFile(tSet, db);
	}
	
	private void readFile(TreeSet<String> tSet,DB db){
		if (tSet == null || tSet.size() == 0 ) return;
		for (String str : tSet) {
			// Any name containing ".tmp" is skipped, including "a.tmp.txt", not just names ending
			// in it.
			if(str.lastIndexOf(".tmp") != -1 )continue;
         	File file = new File(filePath + str);
         	Reader in = null;
             //缓冲字符输入流
             BufferedReader br = null ;
             String line = null;
             try{
             	//创建输入流
                 in = new InputStreamReader(new FileInputStream(file),"GBK");//必须指定文件的编码
                 //使用BufferredReader，中间插入缓冲数据流
                 br = new BufferedReader(in);
                 line = br.readLine();
                 while (line!=null){//循环读取文件中的每一行
                 	// A malformed line is logged and skipped, and the rest of the file is still
                 	// applied.
                 	ShareBlackEntity sh = parseLine(line);
                 	if(sh != null){
     					String gatewayId = sh.getGatewayId();
     					String mobile = sh.getMobile();
     					if ("0".endsWith(gatewayId)) {
     						ShareBlackListKCUtil.remove(mobile, db);
     					} else {
     						// set overwrites instead of merging: "13800000000\t3,7" stores
     						// gateways 3 and 7, and a later line "13800000000\t9" leaves only 9,
     						// so with name ordering the later file wins.
     						ShareBlackListKCUtil.set(gatewayId, mobile, db);
     					}	
					}
                 	line = br.readLine();                           
                 }
                 in.close();
                 br.close();
                 // A file is backed up and deleted only after all its lines are applied and its
                 // copy is made. If an exception occurs first, the file stays and is read again
                 // next run.
                 String oldPath = filePath + str ;
                 String newPath = newFilePath + str ;
                 this.copyFile(oldPath, newPath);
                 
                 this.delFile(oldPath.trim());
         	}catch(Exception e){
         		// A failure is only printed, and the loop moves on to the next file. Lines applied
         		// before the failure stay in the KC and are applied again when the file is
         		// re-read, which repeats the same set or remove.
         		e.printStackTrace();
         	}finally{
         		try{
         			if(br != null) br.close();
         		}catch(Exception e){
         		}
         	}
		}	
	}
	
	private ShareBlackEntity parseLine(String line) throws Exception{
		if(line == null)return null;
		String[] split = line.split("\\t");
		// Exactly one tab is required; "m\ta\tb" is rejected, and so is "m\t", because split drops
		// the trailing empty field.
		if(split.length != 2){
			logger.error("文件内容错误！{}",line);
		}else{
			ShareBlackEntity sh = new ShareBlackEntity();
			sh.setMobile(split[0]);
			sh.setGatewayId(split[1]);
			return sh;
		}	
		return null;
	}
	
	private TreeSet<String> getFileNames () {
		TreeSet<String> tSet = null;
        File file = new File(this.filePath);
        
        // Returns null for an empty or missing directory; readFile treats that as nothing to do.
        File[] files = file.listFiles();
        if (files == null || files.length == 0){
        	if(logger.isWarnEnabled())
        		logger.warn("用户信息文件为空！");       	
		}else {		
			tSet = new TreeSet<String>();	
            for(File f : files){
                if(f.isFile()){
                	tSet.add(f.getName());
                }
            }
		}

        return tSet;
	}
	
	private void copyFile (String oldPath,String newPath) {
		InputStream inStream = null;
		FileOutputStream fs = null;
		try {
	        int bytesum = 0;
	        int byteread = 0;
	        File oldfile = new File(oldPath);
	        if (oldfile.exists()) { //文件存在
            inStream = new FileInputStream(oldPath); //读入原文件
            // An existing backup with the same name is overwritten.
            fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            while ( (byteread = inStream.read(buffer)) != -1) {
	            bytesum += byteread; //字节数 文件大小
	            fs.write(buffer, 0, byteread);
	        	}
            inStream.close();
            fs.close();
	    	}
	    	}
	    	catch (Exception e) {
	            logger.error ("复制单个文件操作出错");
	            // readFile then keeps the original file.
	            throw new IllegalStateException(e);
			} finally {
				try {
					if (inStream != null) inStream.close();
				} catch (Exception e) {
				}
				try {
					if (fs != null) fs.close();
				} catch (Exception e) {
				}
			}
	}
	
	private void delFile (String filePath) {
		try {
		    File delFile = new File(filePath);
            // The result of delete is ignored; a file that cannot be deleted is processed again on
            // the next run.
            delFile.delete();		
		}
		catch (Exception e) {
	            logger.error("删除文件操作出错");
	            e.printStackTrace();
		}
	}
	
	public String getNewFilePath() {
		return newFilePath;
	}
	
	/**
	 * Does not create the directory; if it is missing copyFile throws, and the source file is
	 * kept.
	 */
	public void setNewFilePath(String newFilePath) {
		this.newFilePath = newFilePath;
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	/**
	 * newFilePath is not updated here, so backups keep going to the old backup directory.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	private void createDirs(){
		File blkDir = new File(filePath);
		File bakDir = new File(newFilePath);
		
		if(!blkDir.exists()){
			// mkdirs also creates any missing parent directories.
			blkDir.mkdirs();
		}
		
		if(!bakDir.exists()){
			bakDir.mkdirs();
		}
	}
	
}

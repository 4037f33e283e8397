/*
 * Loads gateway blacklist entries from the text files in one directory into a Kyoto Cabinet
 * database. syncBlackFile2KC reads the files in name order and turns each line into a set or a
 * remove through GwBlackListKCUtil. It then copies each file into a backup subdirectory with
 * backupGwBlkFile and deletes the original. Directory paths are joined to names by string
 * concatenation, so they must end with a separator.
 */
package com.welrevel.blacklist.gw;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import kyotocabinet.DB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通道黑名单文件同步加载实用类
 * 文件每行格式：手机号\t网关id\t状态
 */
public class GwBlackFileUtil {
	private final static Logger logger = LoggerFactory.getLogger(GwBlackFileUtil.class);
	private static String DIRTY_SEP = "\t";

	public static void syncBlackFile2KC(String blkFileDir, String bakDir, DB db) {
		File fileDir = new File(blkFileDir);
		// A null result (the path is not a readable directory) and an empty directory both end the
		// call with nothing loaded.
		File[] files = fileDir.listFiles();
		if (files == null || files.length == 0) {
			return;
		}

	    // A TreeSet keeps the names in String order, so "a.txt" loads before "b.txt".
	    // Subdirectories, including the backup directory, are left out.
	    Set<String> fileNameSet = new TreeSet<String>();
		for (int i = 0; i < files.length; i++) {
			File tempFile = files[i];
			if (tempFile.isFile()) {
				fileNameSet.add(tempFile.getName());
			} else if (tempFile.isDirectory()) {

			}
		}
		Iterator<String> iter = fileNameSet.iterator();
		File blackFile = null;
		BufferedReader br = null;
		while(iter.hasNext()){
			String fileName = iter.next();
			String line = null;
			//文件同步加载
			try {
				// With blkFileDir "/data/blk/" and the name "a.txt", this opens "/data/blk/a.txt".
				blackFile = new File(blkFileDir+fileName);
				br = new BufferedReader(new FileReader(blackFile));
				while ((line = br.readLine()) != null) {
					if (line == null || "".equals(line)) {
						continue;
					}
					// A line with fewer than three fields or a non-numeric id is logged and skipped;
					// the rest of that file is still loaded.
					String[] strArr = line.split(DIRTY_SEP);					
					String mobile = strArr[0];
					short gatewayId;
					int status;
					try {
						gatewayId = Short.parseShort(strArr[1]);
						status = Integer.parseInt(strArr[2]);
					} catch (RuntimeException e) {
						logger.error("通道黑名单文件内容错误: " + line);
						continue;
					}

					// Example: "13800000000\t5\t-3" removes the key for gateway 5, while
					// "13800000000\t5\t1" writes it with status 1. Any status other than -3 is
					// written.
					if (status == GwBlackConstants.STATUS_BLACKREMOVE) {
						GwBlackListKCUtil.remove(gatewayId, mobile, db);
					} else {					
						GwBlackListKCUtil.set(gatewayId, mobile, status, db);
					}
				}
				br.close();
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				try {
					if (br != null) br.close();
				} catch (Exception e) {
				}
			}
			// Runs even when loading failed, so each file is moved to the backup directory whether
			// or not all its lines were loaded. A failed backup throws, so the file is kept.
			backupGwBlkFile(blackFile, blkFileDir + bakDir);
			// Reached only after backupGwBlkFile returns. When the backup throws, the whole loop
			// stops, so files later in name order stay in place until the next call.
			blackFile.delete();

		}
	}
	
	/**
	 * 备份通道黑名单文件
	 * 
	 * @param blackFile
	 * @param bakPath
	 */
	public static void backupGwBlkFile(File blackFile, String bakPath) {

		// mkdir creates only the last path level, so blkFileDir itself must already exist.
		File bakFileDir = new File(bakPath);
		if (!bakFileDir.exists()) {
			bakFileDir.mkdir();
		}

		File bakFile = null;
		FileInputStream fis = null;
		FileOutputStream fos = null;

		try {
			// Example: blackFile "/data/blk/a.txt" with bakPath "/data/blk/backupfiles/" gives
			// "/data/blk/backupfiles/a.txt".
			bakFile = new File(bakPath + blackFile.getName());
			// 如果之前已有同名备份文件，将被覆盖
			bakFile.createNewFile();
			fis = new FileInputStream(blackFile);
			fos = new FileOutputStream(bakFile);
			byte[] buf = new byte[1024];
			int i = 0;
			while ((i = fis.read(buf)) != -1) {
				fos.write(buf, 0, i);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("通道黑名单文件 " + blackFile.getName() + " 备份失败", e);
		} finally {
			try {
				fis.close();
				fos.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		if(logger.isDebugEnabled()){
			logger.debug("通道黑名单文件 "+blackFile.getName()+" 备份完成.");
		}
	}
}

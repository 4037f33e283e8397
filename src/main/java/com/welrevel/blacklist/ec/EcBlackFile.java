/*
 * Wraps the on-disk blacklist file. validate makes sure the path is a regular file, creating
 * missing parent directories and an empty file. file2MemAll rebuilds a fresh memory from the
 * file's lines. Each line is parsed by EcBlackEntity and put by its memory key. A bad line is
 * logged and skipped, and the id of the last good line becomes the new memory's last database
 * index.
 */
package com.welrevel.blacklist.ec;

import com.techcenter.blacklist.BlackListException;
import com.techcenter.blacklist.dbfilememory.IDbFMBlackFile;
import com.techcenter.blacklist.dbfilememory.IDbFMBlackMemory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EcBlackFile implements IDbFMBlackFile {
	private static Logger logger = LoggerFactory.getLogger(EcBlackFile.class);
	/*
	 * 黑名单文件路径(包含文件名称)
	 */
	private String blackFilePath;
	private File fileBlackFile;
	public EcBlackFile(String blackFilePath) {
		super();
		this.blackFilePath = blackFilePath;
		this.fileBlackFile = new File(this.blackFilePath);
	}
	
	/*
	 * 根据blackFile重新验证目标黑名单文件的合法性
	 */
	@Override
	public void validate() throws BlackListException {
		if (!fileBlackFile.exists()) {
			File parentDir = fileBlackFile.getParentFile();
			if (parentDir != null) {
				// If mkdirs cannot create the directories, the failure surfaces as an IOException
				// from createNewFile below.
				parentDir.mkdirs();
			}
			try {
				fileBlackFile.createNewFile();
				if (!fileBlackFile.isFile()) {
					String errorMsg = "目的文件名IO错误: 不是文件";
					throw new BlackListException(-4, errorMsg);
				}
			} catch (IOException e) {
				String errorMsg = "目的文件名IO错误: " + e.getMessage();
				throw new BlackListException(-4, errorMsg, e);
			}
		} else {
			if (!fileBlackFile.isFile()) {
				String errorMsg = "目的文件名IO错误: 不是文件";
				throw new BlackListException(-4, errorMsg);
			}
		}
	}

	public String getBlackFilePath() {
		return blackFilePath;
	}

	@Override
	public File getBlackFile() {
		return fileBlackFile;
	}

	/**
	 * 读取黑名单文件,并加载到IDbFMBlackMemory
	 */
	public IDbFMBlackMemory<Long, Long, Integer> file2MemAll(IDbFMBlackMemory<?, ?, ?> memory) {
		// validate may create an empty file, in which case the returned memory is empty with last
		// index 0.
		validate();
		// 所有写入黑名单新实例
		IDbFMBlackMemory<Long, Long, Integer> blackMemNew = memory.newMemory();
		long lastIndexInDB = 0;
		BufferedReader blackBr = null;
		try {
			blackBr = new BufferedReader(new InputStreamReader(new FileInputStream(fileBlackFile)));
			String line = null;
			while ((line = blackBr.readLine()) != null) {
				try {
					EcBlackEntity entity = EcBlackEntity.getInstanceByFileLine(line);
					blackMemNew.put(entity.getMemoryKey(), entity.getStatus());
					// The index follows file order, so the last parsed line wins; for example, ids
					// 3, 7, 9 leave 9. The DB dump writes lines in ascending NUMSEQID.
					lastIndexInDB = entity.getId();
				} catch (Exception e) {
					if (logger.isErrorEnabled()) {
						logger.error(e.getMessage(), e);
					}
				}
			}
			blackMemNew.setLastIndexInDB(lastIndexInDB);
			return blackMemNew;
		} catch (Exception e) {
			String errorMsg = "目的文件名IO错误: " + e.getMessage();
			throw new BlackListException(-4, errorMsg, e);
		} finally {
			if (blackBr != null) {
				try {
					blackBr.close();
				} catch (IOException e) {
				}
			}
		}
	}

}

/*
 * Pages blacklist rows out of the tl_blacklist table in ascending NUMSEQID order. It either dumps
 * them all to the blacklist file or applies new rows to an in-memory blacklist. Subclasses supply
 * the query criteria for each direction and decide which status counts as a removal. Both syncs
 * page by key: each query asks for up to 3000 rows above the last sequence id seen, and paging
 * stops when a page comes back empty. tlBlackListDAO must be injected before either sync runs.
 */
package com.welrevel.blacklist.ec;

import com.welrevel.db.dao.TlBlackListDAO;
import com.welrevel.db.model.TlBlackList;
import com.techcenter.blacklist.BlackListException;
import com.techcenter.blacklist.dbfilememory.IDbFMBlackFile;
import com.techcenter.blacklist.dbfilememory.IDbFMBlackListDAO;
import com.techcenter.blacklist.dbfilememory.IDbFMBlackMemory;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryOrder;
import com.techcenter.dbcore.query.QueryOrderList;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract public class EcBlackListBaseDAO implements IDbFMBlackListDAO<IDbFMBlackMemory<Long, Long, Integer>> {
	/**
	 * tl_blacklist表的字段查询batch条数
	 */
	private static final int FETCH_SIZE = 200;
	private TlBlackListDAO tlBlackListDAO;
	
	/**
	 * The table's numeric columns are narrowed to int, and the entity computes its memory key
	 * while being built here.
	 */
	private EcBlackEntity convert2EcBlackEntity(TlBlackList blackList) {
		int id = blackList.getNumseqid().intValue();
		int ecid = blackList.getNumsvcid().intValue();
		int status = blackList.getNumtype().intValue();
		String mobile = blackList.getVc2mobile();
		EcBlackEntity entity = new EcBlackEntity(id, ecid, status, mobile);
		return entity;
	}
	
	/**
	 * DB黑名单写入目的文件,全量初始化使用
	 */
	public void syncDB2FileAll(IDbFMBlackFile dbBlackFile) {
		dbBlackFile.validate();
		/* 从黑名单tl_blacklist表读取的开始行。减少读取表重复行 */
		int seqId = 0;
		/* 每次查询的最大条数 */
		int maxCount = 3000;
		/* tl_blacklist表的字段查询条件 */
		QueryCriterion qc = getDB2FileAllQC(seqId);
		QueryOrder qo = QueryOrder.asc("NUMSEQID");
		QueryOrderList qoList = new QueryOrderList(qo);
		
		PrintWriter hlWriter = null;
		List<TlBlackList> recordList = null;
		try {
			// Opened with append false, so every full sync truncates and rewrites the file.
			// Autoflush is true, so each println is flushed.
			hlWriter = new PrintWriter(new FileWriter(dbBlackFile.getBlackFile(), false), true);
			recordList = tlBlackListDAO.findLimitByCondition(qc,
					qoList, maxCount, FETCH_SIZE);
			while (recordList != null && recordList.size() > 0) {
				for (int i = 0; i < recordList.size(); i++) {
					TlBlackList blackList = recordList.get(i);
					EcBlackEntity entity = convert2EcBlackEntity(blackList);
					hlWriter.println(entity.toFileData());
				}
				// The next page starts after this page's last sequence id. For example, a page
				// ending at 5012 is followed by a query for NUMSEQID greater than 5012.
				seqId = recordList.get(recordList.size() - 1)
						.getNumseqid().intValue();
				qc = getDB2FileAllQC(seqId);
				recordList = tlBlackListDAO.findLimitByCondition(qc, qoList,
						maxCount);
			}
		} catch (Exception e) {
			// Any failure, including one from the DAO, is wrapped with code -4. Lines printed
			// before the failure stay in the truncated file.
			String errorMsg = "目的文件名IO错误: " + e.getMessage();
			throw new BlackListException(-4, errorMsg, e);
		} finally {
			if (hlWriter != null) {
				hlWriter.close();
			}
		}
	}

	/**
	 * DB黑名单增量同步到IDbFMBlackMemory
	 */
	public void syncDB2MemInc(IDbFMBlackMemory<Long, Long, Integer> dbBlackMemory) {
		/* 每次查询的最大条数 */
		int maxCount = 3000;
		// Starts from the index the memory recorded at its last load or sync, so only newer rows
		// are read.
		long seqId = dbBlackMemory.getLastIndexInDB();
		/* tl_blacklist表的字段查询条件 */
		QueryCriterion qc = getDB2MemIncQC(seqId);
		QueryOrder qo = QueryOrder.asc("NUMSEQID");
		QueryOrderList qoList = new QueryOrderList(qo);
		
		List<TlBlackList> delList = new ArrayList<TlBlackList>();
		List<TlBlackList> recordList = tlBlackListDAO.findLimitByCondition(qc, qoList,
				maxCount, FETCH_SIZE);
		// Collects additions by memory key. A later row for the same key replaces the earlier
		// status.
		Map<Long, Integer> tempMap = new HashMap<Long, Integer>();
		long lastIndexInDB = 0;
		while (recordList != null && recordList.size() > 0) {
			for (int i = 0; i < recordList.size(); i++) {
				TlBlackList blackList = recordList.get(i);
				EcBlackEntity entity = convert2EcBlackEntity(blackList);
				// Removals go to memory at once and also drop an addition collected earlier in this
				// run. Additions are collected and applied after all pages are read.
				if (isBlackRemove(entity)) {
					// 已解除的黑名单从内存黑名单中删除
					dbBlackMemory.remove(entity.getMemoryKey());
					tempMap.remove(entity.getMemoryKey());
				} else {
					tempMap.put(entity.getMemoryKey(), entity.getStatus());
					// Only additions move the index. Removal rows after the last addition are
					// fetched again by the next run, where removing them again changes nothing.
					lastIndexInDB = entity.getId();
				}
			}
			seqId = recordList.get(recordList.size() - 1).getNumseqid().intValue();
			qc = getDB2MemIncQC(seqId);
			recordList = tlBlackListDAO.findLimitByCondition(qc, qoList, maxCount);
		}
		tlBlackListDAO.deleteBatch(delList);
		// The index is stored only when something was added. If a removal is followed by a
		// re-addition for the same key, the addition stays in tempMap and is put back here.
		if (tempMap.size() > 0) {
			dbBlackMemory.putAll(tempMap);
			dbBlackMemory.setLastIndexInDB(lastIndexInDB);
		}
	}
	
	/**
	 * tl_blacklist表的字段查询QC(每个业务相关),DB2File使用
	 */
	abstract protected QueryCriterion getDB2FileAllQC(long seqId);
	
	/**
	 * tl_blacklist表的字段查询QC(每个业务相关),DB2Mem使用
	 */
	abstract protected QueryCriterion getDB2MemIncQC(long seqId);
	
	/*
	 * 判断黑名单状态是否为已解除
	 */
	abstract protected boolean isBlackRemove(EcBlackEntity entity);
	
	public void setTlBlackListDAO(TlBlackListDAO tlBlackListDAO) {
		this.tlBlackListDAO = tlBlackListDAO;
	}
}

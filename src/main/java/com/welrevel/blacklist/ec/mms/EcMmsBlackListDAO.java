/*
 * Supplies the base DAO with query conditions for MMS blacklist rows, one for a full load and one
 * for an incremental load. Both keep rows with NUMSEQID above a given sequence and share one
 * service-number condition. The full query takes only black rows, while the incremental query also
 * takes removal rows. isBlackRemove flags entities whose status equals the removal constant.
 */
package com.welrevel.blacklist.ec.mms;

import com.welrevel.blacklist.ec.EcBlackConstants;
import com.welrevel.blacklist.ec.EcBlackEntity;
import com.welrevel.blacklist.ec.EcBlackListBaseDAO;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryExpression;

/**
 * 彩信黑名单DAO，提供全量刷新和增量刷新的查询条件
 * 
 */
public class EcMmsBlackListDAO extends EcBlackListBaseDAO {
	
	public boolean isNumsvcid() {
		return numsvcid;
	}

	public void setNumsvcid(boolean numsvcid) {
		this.numsvcid = numsvcid;
	}

	public int getSvcID() {
		return svcID;
	}

	public void setSvcID(int svcID) {
		this.svcID = svcID;
	}

	// 是否是等于 ，如果为 true 代表 == ，如果为false 代表 !=
	private boolean numsvcid;
	
	// 业务编号
	private int svcID;

	/**
	 * 代表的是全量同步
	 */
	@Override
	protected QueryCriterion getDB2FileAllQC(long seqId) {
		QueryCriterion qc1 = getSvcIdQC();
		// Strictly greater, so the row at seqId itself is left out: seqId 100 takes rows from 101
		// up.
		QueryCriterion qc2 = QueryExpression.gt("NUMSEQID", seqId);
		QueryCriterion qc3 = QueryExpression.eq("NUMTYPE", EcBlackConstants.EC_STATUS_MMSBLACK);
		QueryCriterion qc = QueryExpression.and(qc1, qc2, qc3);
		return qc;
	}

	/**
	 * 增量刷新的查询条件
	 */
	@Override
	protected QueryCriterion getDB2MemIncQC(long seqId) {
		// The same NUMSVCID filter as the full query.
		QueryCriterion qc3 = getSvcIdQC();
		QueryCriterion qc1 = QueryExpression.gt("NUMSEQID", seqId);
		QueryCriterion qc21 = QueryExpression.eq("NUMTYPE", EcBlackConstants.EC_STATUS_MMSBLACK);
		QueryCriterion qc22 = QueryExpression.eq("NUMTYPE", EcBlackConstants.EC_STATUS_MMSBLACKMOVE);
		// Either type matches, so removals since seqId come back together with additions.
		QueryCriterion qc2 = QueryExpression.or(qc21, qc22);
		QueryCriterion qc = QueryExpression.and(qc1, qc2, qc3);
		return qc;
	}

	/**
	 * 全量和增量共用的业务编号条件
	 */
	private QueryCriterion getSvcIdQC() {
		// True keeps only rows of this svcID. False keeps rows of every other service, e.g. svcID
		// 3 with false matches NUMSVCID 1 and 7 but not 3.
		if (numsvcid) {
			return QueryExpression.eq("NUMSVCID", svcID);
		}
		return QueryExpression.ne("NUMSVCID", svcID);
	}

	/**
	 * 状态为-4表示该名单在增量中已删除
	 */
	@Override
	protected boolean isBlackRemove(EcBlackEntity entity) {
		if (entity.getStatus() == EcBlackConstants.EC_STATUS_MMSBLACKMOVE) {
			return true;
		}
		return false;
	}
}

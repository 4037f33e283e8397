/*
 * Concrete criteria for the base DAO, splitting rows by NUMSVCID. With the numsvcid flag set, only
 * rows whose NUMSVCID is 0 are read; otherwise only rows with a non-zero value. The full dump
 * selects status 1 rows only. The incremental query also selects status -3 rows, which
 * isBlackRemove reports as removals.
 */
package com.welrevel.blacklist.ec;

import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryExpression;

public class EcBlackListDAO extends EcBlackListBaseDAO {
	/**
	 * Set through configuration and false by default, which selects the rows with a non-zero
	 * NUMSVCID.
	 */
	private boolean numsvcid;

	public boolean isNumsvcid() {
		return numsvcid;
	}

	public void setNumsvcid(boolean numsvcid) {
		this.numsvcid = numsvcid;
	}

	@Override
	protected QueryCriterion getDB2FileAllQC(long seqId) {
		QueryCriterion qc1 = null;
		boolean numsvcid = isNumsvcid();
		if (numsvcid) {
			qc1 = QueryExpression.eq("NUMSVCID", 0);
		} else {
			qc1 = QueryExpression.ne("NUMSVCID", 0);
		}
		// Strictly greater than, so the row that ended the previous page is not read twice.
		QueryCriterion qc2 = QueryExpression.gt("NUMSEQID", seqId);
		QueryCriterion qc3 = QueryExpression.eq("NUMTYPE", EcBlackConstants.EC_STATUS_BLACK);
		QueryCriterion qc = QueryExpression.and(new QueryCriterion[]{qc1, qc2, qc3});
		return qc;
	}

	@Override
	protected QueryCriterion getDB2MemIncQC(long seqId) {
		QueryCriterion qc3 = null;
		boolean numsvcid = isNumsvcid();
		if (numsvcid) {
			qc3 = QueryExpression.eq("NUMSVCID", 0);
		} else {
			qc3 = QueryExpression.ne("NUMSVCID", 0);
		}
		QueryCriterion qc1 = QueryExpression.gt("NUMSEQID", seqId);
		QueryCriterion qc21 = QueryExpression.eq("NUMTYPE", EcBlackConstants.EC_STATUS_BLACK);
		QueryCriterion qc22 = QueryExpression.eq("NUMTYPE", EcBlackConstants.EC_STATUS_BLACKREMOVE);
		// Removal rows must match the incremental query, or isBlackRemove would never see them and
		// removed numbers would stay in memory.
		QueryCriterion qc2 = QueryExpression.or(qc21, qc22);
		QueryCriterion qc = QueryExpression.and(new QueryCriterion[]{qc1, qc2, qc3});
		return qc;
	}

	@Override
	protected boolean isBlackRemove(EcBlackEntity entity) {
		if (entity.getStatus() == EcBlackConstants.EC_STATUS_BLACKREMOVE) {
			return true;
		}
		return false;
	}

}

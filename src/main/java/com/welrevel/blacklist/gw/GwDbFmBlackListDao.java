/*
 * Copies gateway blacklist rows from the database into a Kyoto Cabinet DB in windows of sequence
 * ids. Each sync reads the current highest sequence id through maxSeqIDSqlDB and resumes from the
 * last sequence id stored in the KC by GwBlackListKCUtil. It then queries rows with NUMSEQID in
 * (seqId, seqId+queryMaxCount], writes each row into the KC and stores the new progress mark. The
 * full sync applies only STATUS_BLACK rows, while the incremental sync also turns
 * STATUS_BLACKREMOVE rows into deletions. Both DAO setters must be called before either sync.
 */
package com.welrevel.blacklist.gw;

import com.welrevel.db.dao.TlGwBlackListDAO;
import com.welrevel.db.model.TlGwBlackList;
import com.techcenter.dbcore.dbbase.ISimpleFindDAO;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryExpression;

import java.util.List;

import kyotocabinet.DB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通道知名单从WMS库同步到KC实现
 * 
 */
public class GwDbFmBlackListDao implements IGwDbFmBlackListDAO{
	private static final Logger logger = LoggerFactory.getLogger(GwDbFmBlackListDao.class);
	//单次最大执行的条数
	private int queryMaxCount = 3000;
	//单次加载记录条数
	private int fetchSize = 500;
	//查询黑名单最大序号的DAO
	private ISimpleFindDAO maxSeqIDSqlDB;
	//数据库操作DAO
	private TlGwBlackListDAO tlGwBlackListDAO;
	
	public void setMaxSeqIDSqlDB(ISimpleFindDAO maxSeqIDSqlDB) {
		this.maxSeqIDSqlDB = maxSeqIDSqlDB;
	}
	
	@Override
	public void syncDB2KCAll(DB db) {
		// The upper bound is read once, so rows added during the loop are picked up on the next
		// call.
		long maxSeqId = this.getMaxSeqId();
		long seqId  = GwBlackListKCUtil.getLastSeqId(db);
		QueryCriterion qc = null;
		List<TlGwBlackList> recordList = null;
		try {
			// Trace with a stored mark of 0, max 7000 and width 3000: windows (0,3000],
			// (3000,6000] and (6000,9000] run, storing 3000, 6000 and then 7000.
			while(seqId < maxSeqId){
				qc = getDB2KCAllQC(seqId, queryMaxCount);
				recordList = tlGwBlackListDAO.findAllByCondition(qc, null, fetchSize);
				for(int i = 0 ; i < recordList.size() ; i++){
					TlGwBlackList blackList = recordList.get(i);
					GwBlackEntity entity = this.convert2GwBlackEntity(blackList);
					GwBlackListKCUtil.set(entity.getGatewayId(), entity.getMobile(), entity.getStatus(), db);
				}
				seqId += queryMaxCount;
				// Clamping keeps the stored mark at the highest existing id, so ids between 7000
				// and 9000 inserted later are still read next time.
				if(seqId >= maxSeqId){
					GwBlackListKCUtil.setLastSeqId(db, maxSeqId);
				} else {
					GwBlackListKCUtil.setLastSeqId(db, seqId);
				}				
			}
		} catch (Exception e) {
			if(logger.isErrorEnabled())
				logger.error(e.getMessage());
		}
	}

	/**
	 * Returns the id of the first entity found; an empty result gives 0, and then neither sync
	 * loop runs.
	 */
	private long getMaxSeqId() {
		List<GwBlackEntity> gwBlackEntityList = this.maxSeqIDSqlDB.findBySql();
		if(gwBlackEntityList.size() == 0)
			return 0;
		return gwBlackEntityList.get(0).getId();
	}

	@Override
	public void syncDB2KCInc(DB db) {
		long maxSeqId = this.getMaxSeqId();
		long seqId  = GwBlackListKCUtil.getLastSeqId(db);
		QueryCriterion qc = null;
		List<TlGwBlackList> recordList = null;
		try {
			while(seqId < maxSeqId){
				qc = getDB2KCIncQC(seqId, queryMaxCount);
				recordList = tlGwBlackListDAO.findAllByCondition(qc, null, fetchSize);
				for(int i = 0 ; i < recordList.size() ; i++){
					TlGwBlackList blackList = recordList.get(i);
					GwBlackEntity entity = this.convert2GwBlackEntity(blackList);
					// Removal rows delete the gateway/mobile pair from the KC, and every other row
					// is stored with its status.
					if (entity.getStatus() == GwBlackConstants.STATUS_BLACKREMOVE) {
						GwBlackListKCUtil.remove(entity.getGatewayId(), entity.getMobile(), db);
					} else {
						GwBlackListKCUtil.set(entity.getGatewayId(), entity.getMobile(),entity.getStatus(), db);
					}
				}
				seqId += queryMaxCount;
				if(seqId >= maxSeqId){
					GwBlackListKCUtil.setLastSeqId(db, maxSeqId);
				} else {
					GwBlackListKCUtil.setLastSeqId(db, seqId);
				}				
			}
		} catch (Exception e) {
			if(logger.isErrorEnabled())
				logger.error(e.getMessage());
		}
	}

	protected QueryCriterion getDB2KCAllQC(long seqId, long queryMaxCount) {
		QueryCriterion qc11 = QueryExpression.gt("NUMSEQID",seqId);
		// Lower bound exclusive and upper bound inclusive, so adjacent windows never share an id.
		QueryCriterion qc12 = QueryExpression.le("NUMSEQID",seqId+queryMaxCount);
		QueryCriterion qc1  = QueryExpression.and(qc11,qc12);
		// Only add rows are selected here, so removals are not applied by the full sync.
		QueryCriterion qc2 = QueryExpression.eq("NUMTYPE", GwBlackConstants.STATUS_BLACK);
		QueryCriterion qc = QueryExpression.and(qc1, qc2);
		return qc;
	}
	
	protected QueryCriterion getDB2KCIncQC(long seqId, long queryMaxCount) {
		QueryCriterion qc11 = QueryExpression.gt("NUMSEQID",seqId);
		QueryCriterion qc12 = QueryExpression.le("NUMSEQID",seqId+queryMaxCount);
		QueryCriterion qc1  = QueryExpression.and(qc11,qc12);
		QueryCriterion qc21 = QueryExpression.eq("NUMTYPE", GwBlackConstants.STATUS_BLACK);//增加
		QueryCriterion qc22 = QueryExpression.eq("NUMTYPE", GwBlackConstants.STATUS_BLACKREMOVE);//去除
		QueryCriterion qc2 = QueryExpression.or(qc21, qc22);
		QueryCriterion qc = QueryExpression.and(qc2, qc1);
		return qc;
	}
	
	/**
	 * 将通道黑名单对象转换为EO
	 * @param gwBlackList
	 * @return
	 */
	private GwBlackEntity convert2GwBlackEntity(TlGwBlackList gwBlackList){
		long id = gwBlackList.getNumseqid();
		short gatewayId = gwBlackList.getNumgwid();
		int status = gwBlackList.getNumtype().intValue();
		String mobile = gwBlackList.getVc2mobile();
		GwBlackEntity entity = new GwBlackEntity(id,gatewayId,status,mobile);
		return entity;
	}

	/**
	 * 单次最大执行的条数
	 * @param queryMaxCount the queryMaxCount to set
	 */
	public void setQueryMaxCount(int queryMaxCount) {
		this.queryMaxCount = queryMaxCount;
	}

	/**
	 * @param tlGwBlackListDAO the tlGwBlackListDAO to set
	 */
	public void setTlGwBlackListDAO(TlGwBlackListDAO tlGwBlackListDAO) {
		this.tlGwBlackListDAO = tlGwBlackListDAO;
	}
	/**
	 * 单次加载记录条数
	 * @param fetchSize the fetchSize to set
	 */
	public void setFetchSize(int fetchSize) {
		this.fetchSize = fetchSize;
	}
}
